/*
 * Lets the user attach photos for one processing stage of a complaint and submit that stage as the
 * complaint's new status. initData reads the complaint and the chosen stage index from the intent,
 * sorts the complaint's existing images into three per-stage lists by image type, and sets
 * photoNum to the slots left out of six for that stage. The grid always starts with one empty
 * placeholder item; tapping it opens the image selector, and onActivityResult swaps the
 * placeholder for compressed images and re-adds it while there is room. On submit, the image bytes
 * are Base64-encoded into an UpdateComplaintStatusMsg; on success an event is posted and the
 * activity finishes with result code 0x01.
 */
package com.mirotro.property.complaint;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.mirotro.pmsweb.data.Complaint;
import com.mirotro.pmsweb.messages.UpdateComplaintStatusMsg;
import com.mirotro.pmsweb.messages.UpdateComplaintStatusMsgRsp;
import com.mirotro.property.R;
import com.mirotro.property.activity.BaseHeadActivity;
import com.mirotro.property.bean.RepairListImageBean;
import com.mirotro.property.eventbus.ComplaintListEvent;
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
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ComplaintDealActivity extends BaseHeadActivity implements View.OnClickListener {
    private TextView tvSubmit;
    private RepireAddImageAdapter repireAddImageAdapter;
    private RecyclerView recyclerView;
    private static final int REQUEST_CODE = 100;
    /**
     * Grid items: items with an icon path are picked photos, and an item with no icon is the "add
     * picture" placeholder, which is kept as the last item.
     */
    private List<RepairListImageBean> repairListImageBeanList = new ArrayList<>();
    /**
     * Slots left for new photos in the chosen stage, set in initData; it stays 0 when options1 is
     * not 0, 1 or 2.
     */
    private int photoNum;
    /**
     * Existing complaint images bucketed by image type 1, 2 and 3; this class only reads their
     * sizes to compute photoNum.
     */
    private List<PictureBean> pictureBeanList1 = new ArrayList<>();
    private List<PictureBean> pictureBeanList2 = new ArrayList<>();
    private List<PictureBean> pictureBeanList3 = new ArrayList<>();
    private Complaint complaint;
    /**
     * Stage index from the picker in ComplaintDetailActivity (0, 1 or 2), -1 if the extra is
     * absent; it is sent as the status, and options1 + 1 is sent as the image type.
     */
    private int options1 = -1;

    @Override
    public int getLayoutResource() {
        return R.layout.activity_complaint_deal;
    }

    /**
     * initView must run before initData only for the views; photoNum, set in initData, is read
     * later when the placeholder is tapped.
     */
    @Override
    protected void setContentView() {
        initView();
        initData();
    }

    private void initView() {
        tvSubmit = (TextView) findViewById(R.id.complaint_deal_add_submit);
        recyclerView = (RecyclerView) findViewById(R.id.complaint_deal_add_recyclerview);
        tvSubmit.setOnClickListener(this);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3);
        gridLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(gridLayoutManager);
        // Starting placeholder with no icon, so the first tap on an empty grid opens the selector.
        RepairListImageBean  repairListImageBean= new RepairListImageBean();
        repairListImageBeanList.add(repairListImageBean);
        repireAddImageAdapter = new RepireAddImageAdapter(this, repairListImageBeanList);
        recyclerView.setAdapter(repireAddImageAdapter);
        repireAddImageAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Only the placeholder has an empty icon, so tapping an already added photo does
                // nothing here.
                if (TextUtils.isEmpty(repairListImageBeanList.get(position).getIcon())) {
                    //增加图片
                    addPicture();
                }
            }
        });
    }

    private void initData() {
        complaint = (Complaint) getIntent().getSerializableExtra("complaint");
        options1 = getIntent().getIntExtra("options1", -1);
        pictureBeanList1.clear();
        pictureBeanList2.clear();
        pictureBeanList3.clear();
        if (complaint != null && complaint.imageIdList != null && complaint.imageIdList.size() >=0) {
            // imageTypeList and imagePathList are indexed with the same i as imageIdList, so they
            // must be at least as long.
            for (int i = 0; i < complaint.imageIdList.size(); i++) {
                //处理前
                PictureBean pictureBean1 = new PictureBean();
                if(complaint.imageTypeList.get(i) == 1){
                    pictureBean1.setUrl(ImageUriUtils.getRepairImageUri(complaint.imageIdList.get(i),complaint.imagePathList.get(i))+"");
                    pictureBean1.setType(1);
                    pictureBeanList1.add(pictureBean1);
                }
                //处理中
                PictureBean pictureBean2 = new PictureBean();
                if(complaint.imageTypeList.get(i) == 2){
                    pictureBean2.setUrl(ImageUriUtils.getRepairImageUri(complaint.imageIdList.get(i),complaint.imagePathList.get(i))+"");
                    pictureBean2.setType(1);
                    pictureBeanList2.add(pictureBean2);
                }
                //处理后
                PictureBean pictureBean3 = new PictureBean();
                if(complaint.imageTypeList.get(i) == 3){
                    pictureBean3.setUrl(ImageUriUtils.getRepairImageUri(complaint.imageIdList.get(i),complaint.imagePathList.get(i))+"");
                    pictureBean3.setType(1);
                    pictureBeanList3.add(pictureBean3);
                }
            }
        }
        // Example: options1 = 1 and the complaint already has two type-2 images, so photoNum = 6 -
        // 2 = 4.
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
        if (v.getId() != R.id.complaint_deal_add_submit) {
            return;
        }
        // Clicks that come within 800 ms of the previous one are dropped, so a double tap cannot
        // send the status twice.
        if (ComUtils.isFastDoubleClick(800)) {
            return;
        }
        submitStatus();
    }

    private void addPicture() {
            // The selector's image loader is set to Glide before every opening of the picker.
            ISNav.getInstance().init(new ImageLoader() {
                @Override
                public void displayImage(Context context, String path, ImageView imageView) {
                    Glide.with(context).load(path).into(imageView);
                }
            });

            // The max count adds 1 because repairListImageBeanList includes the placeholder: with
            // photoNum 6 and three photos plus the placeholder (size 4), up to 6 - 4 + 1 = 3 more
            // can be picked, filling the stage to six.
            ISListConfig config = new ISListConfig.Builder()
                    // 是否多选, 默认true
                    .multiSelect(true)
                    // 记住上次选中记录，仅当multiSelect为true的时候配置，默认为true
                    .rememberSelected(false)
                    // 按钮背景色
                    .btnBgColor(getResources().getColor(R.color.default_text_color))
                    // 按钮文字颜色
                    .btnTextColor(getResources().getColor(R.color.white))
                    // 设置状态栏颜色，默认使用主题色（对5.0以下无效）
                    .statusBarColor(getResources().getColor(R.color.default_text_color))
                    // 标题
                    .title("图片")
                    // 标题颜色
                    .titleColor(Color.WHITE)
                    // TitleBar背景色
                    .titleBgColor(getResources().getColor(R.color.default_text_color))
                    // 裁剪大小。needCrop为true的时候配置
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

    /**
     * 处理投诉状态
     */
    private void submitStatus(){
        // complaint comes from the intent extra read in initData and must be non-null here, since
        // its complaintId is read directly.
        UpdateComplaintStatusMsg updateComplaintStatusMsg = new UpdateComplaintStatusMsg();
        // The user id is read from shared preferences, with an empty string as default.
        updateComplaintStatusMsg.userId = SPUtil.get(this, "userId", "").toString();
        updateComplaintStatusMsg.complaintId = complaint.complaintId;
        updateComplaintStatusMsg.status = options1;
        // Image type is the stage index plus one, the same 1/2/3 numbering used to bucket images
        // in initData.
        updateComplaintStatusMsg.imageType = options1 + 1;
        ArrayList<String> imageDataListBeanList = new ArrayList<>();
        // The placeholder and any item whose file could not be read carry no bytes, so only real
        // photos are encoded.
        for (RepairListImageBean repairListImageBean : repairListImageBeanList) {
            if (repairListImageBean.getImage() != null && repairListImageBean.getImage().length >0) {
                imageDataListBeanList.add(MsgUtils.getBase64String(repairListImageBean.getImage()));
            }
        }
        updateComplaintStatusMsg.setImageDataList(imageDataListBeanList);
        HttpHelper.subscriber(HttpHelper.getInstance().observable(updateComplaintStatusMsg), new RxSubscriber(loadingView) {
            @Override
            protected void onSuccess(Object o) {
                UpdateComplaintStatusMsgRsp updateComplaintStatusMsgRsp = (UpdateComplaintStatusMsgRsp) o;
                // Only status 1 counts as success; any other response shows the server's
                // statusText.
                if(updateComplaintStatusMsgRsp != null && updateComplaintStatusMsgRsp.status == 1){
                    //处理成功后发送消息
                    EventBus.getDefault().post(new ComplaintListEvent(complaint.complaintId));
                    Intent intent=new Intent();
                    intent.putExtra("refresh",true);
                    setResult(0x01,intent);
                    finish();
                } else {
                    ToastUtils.showShort(ComplaintDealActivity.this, ""+updateComplaintStatusMsgRsp.statusText);
                }
            }
        });
    }

    @Override
    protected void setTitlebarView() {
        // The title suffix follows the stage index; for any other value the title is just "投诉".
        String title = "";
        if (options1 == 0) {
            title = "处理前";
        } else if (options1 == 1) {
            title = "处理中";
        } else if (options1 == 2) {
            title = "处理后";
        }
        titleBarView.setTitleBarText("投诉" + title);
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(requestCode==REQUEST_CODE) {
            if (resultCode == RESULT_OK) {
                if (data != null) {
                    // Selected file paths come back under the "result" key.
                    List<String> pathList = data.getStringArrayListExtra("result");
                    for (String path : pathList) {
                        LogUtil.e(path + "\n");
                    }
                    //删除最后的添加图片占位项
                    repairListImageBeanList.remove(repairListImageBeanList.size() - 1);
                    for (int i = 0; i < pathList.size(); i++) {
                        RepairListImageBean repairListImageBean = new RepairListImageBean();
                        repairListImageBean.setIcon(pathList.get(i));
                        try {
                            // If compression or reading throws, the item is left out, so the
                            // grid shows only the images that are submitted.
                            File newFile = new Compressor(this).compressToFile(new File(pathList.get(i)));
                            InputStream in = new FileInputStream(newFile);
                            byte[] b = new byte[in.available()];
                            in.read(b);
                            in.close();
                            repairListImageBean.setImage(b);
                        } catch (IOException e) {
                            e.printStackTrace();
                            continue;
                        }
                        repairListImageBeanList.add(repairListImageBean);
                    }
                    // Example with photoNum 6: after adding photos the list holds five items, so a
                    // placeholder is appended; with six photos none is added and no more can be
                    // picked.
                    if (repairListImageBeanList.size() < photoNum) {
                        RepairListImageBean repairListImageBean = new RepairListImageBean();
                        repairListImageBeanList.add(repairListImageBean);
                    }
                    // A full refresh is used because items were both removed and added.
                    repireAddImageAdapter.notifyDataSetChanged();
                }
            }
        }
    }
}
