/*
 * Test screen for PictureAdapter: it fills a list with six beans that share one image URL, shows
 * them in a CustomGridView, and appends one more bean on each tap of text_tv1. The base class
 * takes the layout id from getLayoutResource and calls setContentView, which looks up the views
 * before binding data.
 */
package com.mirotro.property.test;

import android.view.View;
import android.widget.LinearLayout;

import com.mirotro.property.R;
import com.mirotro.property.activity.BaseHeadActivity;
import com.mirotro.property.view.CustomGridView;

import java.util.ArrayList;
import java.util.List;

public class TestActivity extends BaseHeadActivity {

    private LinearLayout linearLayout;
    private CustomGridView customGridView;
    private PictureAdapter pictureAdapter;
    private List<PictureBean> pictureBeanList = new ArrayList<>();
    @Override
    public int getLayoutResource() {
        return R.layout.activity_test;
    }

    @Override
    protected void setContentView() {
        initView();
        // initData needs customGridView from initView, so this order must stay.
        initData();
    }

    private void initView(){
        linearLayout = findViewById(R.id.test_linearlayout);
        customGridView = findViewById(R.id.test_custom_girdview);
    }

    private void initData() {
        String url = "http://203.0.113.10:8083/PMS-web/ImageApi?action=r&imageId=683b21e8143d45cdb91968138e760d94&imagePath=repair.2019.7";
        for (int i=0; i<6;i++){
            PictureBean pictureBean = new PictureBean();
            pictureBean.setUrl(""+url);
            pictureBeanList.add(pictureBean);
        }
        // The adapter holds this same list, so once it exists a refresh is enough to show the new
        // beans.
        if(pictureAdapter!=null){
            pictureAdapter.notifyDataSetChanged();
        }else{
            pictureAdapter = new PictureAdapter(this,pictureBeanList);
            customGridView.setAdapter(pictureAdapter);
        }
        findViewById(R.id.text_tv1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PictureBean pictureBean = new PictureBean();
                pictureBean.setUrl("http://203.0.113.10:8083/PMS-web/ImageApi?action=r&imageId=683b21e8143d45cdb91968138e760d94&imagePath=repair.2019.7");
                // Unlike the adapter's delete handler, nothing here caps the list at six.
                pictureBeanList.add(pictureBean);
                pictureAdapter.notifyDataSetChanged();
            }
        });

    }


    @Override
    protected void setTitlebarView() {
        titleBarView.setTitleBarText("测试啊");
    }
}
