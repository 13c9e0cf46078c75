/*
 * Lets staff attach up to six photos to one stage of a repair and submit that stage's status.
 * initData reads the Repair and the stage index options1 (0, 1 or 2) from the intent, then derives
 * photoNum from the images the repair already holds for that stage. The grid starts with one empty
 * placeholder whose tap opens a multi-select image picker. onActivityResult swaps the placeholder
 * for the compressed picked photos. submitStatus sends their bytes as Base64 with the status, and
 * on success posts a RepairListEvent and returns result 1 with refresh set.
 */
package com.mirotro.property.repair;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.mirotro.pmsweb.data.Repair;
import com.mirotro.pmsweb.messages.UpdateRepairStatusMsg;
import com.mirotro.pmsweb.messages.UpdateRepairStatusMsgRsp;
import com.mirotro.property.R;
import com.mirotro.property.activity.BaseHeadActivity;
import com.mirotro.property.bean.RepairListImageBean;
import com.mirotro.property.eventbus.RepairListEvent;
import com.mirotro.property.http.HttpHelper;
import com.mirotro.property.http.RxSubscriber;
import com.mirotro.property.interfac.OnItemClickListener;
import com.mirotro.property.repair.adapter.RepireAddImageAdapter;
import com.mirotro.property.test.PictureBean;
import com.mirotro.property.utils.ComUtils;
import com.mirotro.property.utils.ImageUriUtils;
import com.mirotro.property.utils.LogUtil;
import com.mirotro.property.utils.MsgUtils;
import com.mirotro.property.utils.SPUtil;
import com.mirotro.property.utils.ToastUtils;
import com.yuyh.library.imgsel.ISNav;
import com.yuyh.library.imgsel.common.ImageLoader;
import com.yuyh.library.imgsel.config.ISListConfig;

import id.zelory.compressor.Compressor;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class RepairDealActivity extends BaseHeadActivity implements View.OnClickListener {
    /**
     * des:报修处理流程
     */
    private TextView tvSubmit;
    /**
     * Passed in under the extra repair; submitStatus dereferences it, so it must be present before
     * submitting.
     */
    private Repair repair;

    /**
     * Request code for the image picker, matched again in onActivityResult.
     */
    private static final int REQUEST_CODE = 100;
    private RecyclerView recyclerView;
    private RepireAddImageAdapter repireAddImageAdapter;
    /**
     * Grid items: picked photos carry an icon path and compressed bytes, and an item without an
     * icon is the add-photo placeholder, kept last while more photos may be added.
     */
    private List<RepairListImageBean> repairListImageBeanList = new ArrayList<>();

    /**
     * Stage index from the picker in RepairDetailActivity: 0, 1 or 2, and -1 when the extra is
     * absent; it selects the title, the photo limit and the status sent.
     */
    private int options1 = -1;

    /**
     * Existing images of the repair split by image type 1, 2 and 3; here they serve only to count
     * how many the current stage already has.
     */
    private List<PictureBean> pictureBeanList1 = new ArrayList<>();
    private List<PictureBean> pictureBeanList2 = new ArrayList<>();
    private List<PictureBean> pictureBeanList3 = new ArrayList<>();

    private int photoNum;//照片数量总数减去原有数量

    @Override
    public int getLayoutResource() {
        return R.layout.activity_repair_deal;
    }

    @Override
    protected void setContentView() {
        initView();
        initData();
    }

    @Override
    protected void setTitlebarView() {
        String title = "";
        // With options1 still -1 no branch matches and the title is the bare prefix.
        if (options1 == 0) {
            title = "处理前";
        } else if (options1 == 1) {
            title = "处理中";
        } else if (options1 == 2) {
            title = "处理后";
        }
        titleBarView.setTitleBarText("报修" + title);
    }

    private void initView() {
        tvSubmit = (TextView) findViewById(R.id.repair_deal_add_submit);
        recyclerView = (RecyclerView) findViewById(R.id.repair_deal_add_recyclerview);
        tvSubmit.setOnClickListener(this);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3);
        gridLayoutManager.setOrientation(OrientationHelper.VERTICAL);
        recyclerView.setLayoutManager(gridLayoutManager);
        // An empty bean serves as the add button; the click listener below opens the picker only
        // for items whose icon is empty.
        RepairListImageBean repairListImageBean = new RepairListImageBean();
        repairListImageBeanList.add(repairListImageBean);
        repireAddImageAdapter = new RepireAddImageAdapter(this, repairListImageBeanList);
        recyclerView.setAdapter(repireAddImageAdapter);
        repireAddImageAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                //点击的是添加按钮
                if (TextUtils.isEmpty(repairListImageBeanList.get(position).getIcon())) {
                    addPicture();
                }
            }
        });
    }

    private void initData() {
        repair = (Repair) getIntent().getSerializableExtra("repair");
        options1 = getIntent().getIntExtra("options1", -1);
        //获取原有的图片显示
        pictureBeanList1.clear();
        pictureBeanList2.clear();
        pictureBeanList3.clear();
        // The loop indexes imageTypeList and imagePathList with positions from imageIdList, so the
        // three lists must be the same length.
        if (repair != null && repair.imageIdList != null && repair.imageIdList.size() >= 0) {
            for (int i = 0; i < repair.imageIdList.size(); i++) {
                PictureBean pictureBean1 = new PictureBean();
                // Each image lands in at most one of the three lists according to its type code;
                // the URL comes from ImageUriUtils with the image id and path.
                if (repair.imageTypeList.get(i) == 1) {
                    pictureBean1.setUrl(ImageUriUtils.getRepairImageUri(repair.imageIdList.get(i), repair.imagePathList.get(i)) + "");
                    pictureBean1.setType(1);
                    pictureBeanList1.add(pictureBean1);
                }
                PictureBean pictureBean2 = new PictureBean();
                if (repair.imageTypeList.get(i) == 2) {
                    pictureBean2.setUrl(ImageUriUtils.getRepairImageUri(repair.imageIdList.get(i), repair.imagePathList.get(i)) + "");
                    pictureBean2.setType(1);
                    pictureBeanList2.add(pictureBean2);
                }
                PictureBean pictureBean3 = new PictureBean();
                if (repair.imageTypeList.get(i) == 3) {
                    pictureBean3.setUrl(ImageUriUtils.getRepairImageUri(repair.imageIdList.get(i), repair.imagePathList.get(i)) + "");
                    pictureBean3.setType(1);
                    pictureBeanList3.add(pictureBean3);
                }
            }
        }
        // The limit is six per stage minus what that stage already holds, e.g. two existing type-2
        // images with options1 1 leave photoNum 4; with options1 -1 it stays 0.
        if (options1 == 0) {
            photoNum = 6 - pictureBeanList1.size();
        } else if (options1 == 1) {
            photoNum = 6 - pictureBeanList2.size();
        } else if (options1 == 2) {
            photoNum = 6 - pictureBeanList3.size();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.repair_deal_add_submit:
                // A true result from ComUtils.isFastDoubleClick(800) drops the tap, so a second
                // quick tap does not send a second request.
                if (ComUtils.isFastDoubleClick(800)) {
                    return;
                }
                submitStatus();
                break;
        }
    }

    /**
     * 加载图片
     */
    private void addPicture() {
        // Glide is registered as the picker's image loader on every call before the picker opens.
        // The maxNum set below is photoNum minus the grid size plus one, since the grid includes
        // the placeholder: photoNum 4 with two photos plus the placeholder allows 4 − 3 + 1 = 2
        // more.
        ISNav.getInstance().init(new ImageLoader() {
            @Override
            public void displayImage(Context context, String path, ImageView imageView) {
                Glide.with(context).load(path).into(imageView);
            }
        });
        // 自由配置选项
        ISListConfig config = new ISListConfig.Builder()
                // 是否多选
                .multiSelect(true)
                // 是否记住上次选中记录
                .rememberSelected(false)
                // “确定”按钮背景色
                .btnBgColor(getResources().getColor(R.color.default_text_color))
                // “确定”按钮文字颜色
                .btnTextColor(getResources().getColor(R.color.white))
                // 使用沉浸式状态栏
                .statusBarColor(getResources().getColor(R.color.default_text_color))
                // 标题
                .title("图片")
                // 标题文字颜色
                .titleColor(Color.WHITE)
                // TitleBar背景色
                .titleBgColor(getResources().getColor(R.color.default_text_color))
                // 裁剪大小
                .cropSize(1, 1, 200, 200)
                .needCrop(false)
                // 第一个是否显示相机
                .needCamera(true)
                // 最大选择图片数量
                .maxNum(photoNum - repairListImageBeanList.size() + 1)
                .build();
        // 跳转到图片选择器
        ISNav.getInstance().toListActivity(this, config, REQUEST_CODE);
    }

    private void submitStatus() {
        UpdateRepairStatusMsg updateRepairStatusMsg = new UpdateRepairStatusMsg();
        // The user id is read from SPUtil under the key userId, with an empty default.
        updateRepairStatusMsg.userId = SPUtil.get(this, "userId", "").toString();
        updateRepairStatusMsg.repairId = repair.repairId;
        // status sends the stage index, while imageType adds one so it matches the type codes 1 to
        // 3 that initData used to sort the existing images.
        updateRepairStatusMsg.status = options1;
        updateRepairStatusMsg.imageType = options1 + 1;
        ArrayList<String> imageDataListBeanList = new ArrayList<>();
        for (RepairListImageBean repairListImageBean : repairListImageBeanList) {
            // Only items holding compressed bytes are encoded, which leaves out the placeholder.
            if (repairListImageBean.getImage()!=null && repairListImageBean.getImage().length>0) {
                imageDataListBeanList.add(MsgUtils.getBase64String(repairListImageBean.getImage()));
            }
        }
        updateRepairStatusMsg.setImageDataList(imageDataListBeanList);
        HttpHelper.subscriber(HttpHelper.getInstance().observable(updateRepairStatusMsg), new RxSubscriber(loadingView) {
            @Override
            protected void onSuccess(Object o) {
                UpdateRepairStatusMsgRsp updateRepairStatusMsgRsp = (UpdateRepairStatusMsgRsp) o;
                // On a response status of 1, listeners get a RepairListEvent for this repair and
                // the caller gets result code 1 with refresh true, which RepairDetailActivity
                // checks before hiding its button; any other response shows statusText as a toast.
                if (updateRepairStatusMsgRsp != null && updateRepairStatusMsgRsp.status == 1) {
                    EventBus.getDefault().post(new RepairListEvent(repair.repairId));
                    Intent intent = new Intent();
                    intent.putExtra("refresh", true);
                    setResult(1, intent);// 提交到上一个界面
                    finish();
                } else {
                    ToastUtils.showShort(RepairDealActivity.this, updateRepairStatusMsgRsp.statusText + "");
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE && resultCode == RESULT_OK) {
            if (data != null) {
                // Paths come back as a string list under the key result.
                List<String> pathList = data.getStringArrayListExtra("result");
                for (String path : pathList) {
                    LogUtil.e(path + "\n");
                }
                //去除最后一位 添加的占位图片
                repairListImageBeanList.remove(repairListImageBeanList.size() - 1);
                for (int i = 0; i < pathList.size(); i++) {
                    final RepairListImageBean repairListImageBean = new RepairListImageBean();
                    repairListImageBean.setIcon(pathList.get(i));
                    try {
                        // If compression or reading fails, the photo is left out, so the grid shows
                        // only what is uploaded.
                        File file = new Compressor(this).compressToFile(new File(pathList.get(i)));
                        FileInputStream fis = new FileInputStream(file);
                        byte[] buffer = new byte[fis.available()];
                        fis.read(buffer);
                        fis.close();
                        repairListImageBean.setImage(buffer);
                    } catch (IOException e) {
                        e.printStackTrace();
                        continue;
                    }
                    repairListImageBeanList.add(repairListImageBean);
                }
                // A new placeholder returns only while there is room, e.g. photoNum 4 with four
                // photos now in the grid adds none, so the add button disappears.
                if (repairListImageBeanList.size()<photoNum) {
                    //默认一个空白选项
                    RepairListImageBean repairListImageBean = new RepairListImageBean();
                    repairListImageBeanList.add(repairListImageBean);
                }
                repireAddImageAdapter.notifyDataSetChanged();
            }
        }
    }
}
