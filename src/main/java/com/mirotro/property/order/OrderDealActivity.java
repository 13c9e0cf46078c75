/*
 * Lets a worker mark an order as accepted or finished, attaching completion photos when finishing,
 * and sends that status to the server. The caller passes the order and a picker index `options1`
 * in the intent. `initData` reads them, works out how many photos are still allowed, and hides the
 * photo grid when the order is only being accepted. The grid begins with one empty placeholder
 * bean; tapping it opens a multi-select image picker. `onActivityResult` swaps the placeholder for
 * compressed photo beans and adds it back while there is room. `submitStatus` encodes every
 * photo's bytes into a `DisposeOrderMsg`; on a status-1 reply it posts an `OrderListEvent`,
 * returns result code 1 with a refresh flag and finishes.
 */
package com.mirotro.property.order;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.mirotro.pmsweb.data.Order;
import com.mirotro.pmsweb.messages.DisposeOrderMsg;
import com.mirotro.pmsweb.messages.DisposeOrderMsgRsp;
import com.mirotro.property.R;
import com.mirotro.property.activity.BaseHeadActivity;
import com.mirotro.property.bean.RepairListImageBean;
import com.mirotro.property.eventbus.OrderListEvent;
import com.mirotro.property.http.HttpHelper;
import com.mirotro.property.http.RxSubscriber;
import com.mirotro.property.interfac.OnItemClickListener;
import com.mirotro.property.repair.adapter.RepireAddImageAdapter;
import com.mirotro.property.utils.ComUtils;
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

/**
 * 描述: 订单处理
 */

public class OrderDealActivity extends BaseHeadActivity implements View.OnClickListener {
    private TextView tvSubmit;
    private RecyclerView recyclerView;
    /**
     * Backing list shared with the grid adapter: beans with an icon path are chosen photos, and
     * the bean without one is the "add" placeholder, always kept as the last entry while more
     * photos may be added.
     */
    private List<RepairListImageBean> repairListImageBeanList = new ArrayList<>();
    private RepireAddImageAdapter repireAddImageAdapter;
    /**
     * Lets `onActivityResult` tell the picker's result apart from any other result.
     */
    private static final int REQUEST_CODE = 100;
    private Order order;
    /**
     * Picker index from the caller: 0 means accept, 1 means finish, and -1 means the extra was
     * absent; the status sent is this value plus 3.
     */
    private int options1 = -1;
    /**
     * How many photos this screen may still hold: six minus the order's existing completion
     * images, for example 6 - 2 = 4.
     */
    private int photoNum;

    @Override
    public int getLayoutResource() {
        return R.layout.activity_order_deal;
    }

    @Override
    protected void setContentView() {
        // `initView` runs first because `initData` hides `recyclerView`, which must already be
        // found.
        initView();
        initData();
    }

    private void initView() {
        tvSubmit = (TextView) findViewById(R.id.txt_deal_add_submit);
        recyclerView = (RecyclerView) findViewById(R.id.deal_add_recyclerview);

        tvSubmit.setOnClickListener(this);

        GridLayoutManager layoutManager = new GridLayoutManager(this, 3);
        layoutManager.setOrientation(GridLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);

        // Empty bean acting as the "add photo" placeholder cell.
        RepairListImageBean repairListImageBean = new RepairListImageBean();
        repairListImageBeanList.add(repairListImageBean);
        repireAddImageAdapter = new RepireAddImageAdapter(this, repairListImageBeanList);
        recyclerView.setAdapter(repireAddImageAdapter);

        repireAddImageAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Only the placeholder has no icon path, so only it opens the picker; taps on
                // chosen photos do nothing.
                if (TextUtils.isEmpty(repairListImageBeanList.get(position).getIcon())) {
                    addPicture();
                }
            }
        });

    }

    private void initData() {
        // The order extra must be present, because the image-list lookup below dereferences it.
        order = (Order) getIntent().getSerializableExtra("order");
        options1 = getIntent().getIntExtra("options1", -1);
        if (order.getAccomplishImageIdList() != null) {
            photoNum = 6 - order.getAccomplishImageIdList().size();
        } else {
            photoNum = 6;
        }
        //如果是接单就屏蔽上传图片
        if (options1 == 0) {
            // Accepting sends no photos, so the grid is hidden and the list stays with just the
            // placeholder, which carries no bytes.
            recyclerView.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.txt_deal_add_submit:
                //防止重复点击
                if (ComUtils.isFastDoubleClick(800L)) {
                    return;
                }
                submitStatus();
                break;
        }
    }

    private void addPicture() {
        // The picker's image loader is registered again on every call, loading thumbnails through
        // Glide.
        ISNav.getInstance().init(new ImageLoader() {
            @Override
            public void displayImage(Context context, String path, ImageView imageView) {
                Glide.with(context).load(path).into(imageView);
            }
        });
        // The selection limit uses `photoNum - size + 1`, where the +1 offsets the placeholder in
        // the list. For example, with photoNum 6 and 2 photos plus the placeholder, 6 - 3 + 1 = 4
        // more may be picked.
        ISListConfig config = new ISListConfig.Builder()
                .multiSelect(true)    // 是否多选
                .rememberSelected(false)// 再次调起是否记住上次选择
                .btnBgColor(getResources().getColor(R.color.default_text_color))
                // 按钮背景色
                .btnTextColor(getResources().getColor(R.color.white)) // 按钮文字颜色
                .statusBarColor(getResources().getColor(R.color.default_text_color)) // 状态栏颜色
                .title("图片") // 标题内容
                .titleColor(Color.WHITE) // 文字颜色
                .titleBgColor(getResources().getColor(R.color.default_text_color)) // 标题栏颜色
                .cropSize(1, 1, 200, 200) // 裁剪大小
                .needCrop(false)     // 是否裁剪
                .needCamera(true)    // 第一个是否是相机
                .maxNum(photoNum - repairListImageBeanList.size() + 1) // 最大选择图片数量
                .build();
        // 跳转到图片选择器
        ISNav.getInstance().toListActivity(OrderDealActivity.this, config, REQUEST_CODE);
    }

    //提交订单
    private void submitStatus() {
        DisposeOrderMsg msg = new DisposeOrderMsg();
        msg.userId = SPUtil.get(this, "userId", "").toString();
        msg.orderId = order.orderId;
        // Picker index 0 gives status 3 and index 1 gives status 4.
        msg.status = options1 + 3;//接单为3，完成为4
        ArrayList<String> imageDataListBeanList = new ArrayList<>();
        // Only beans holding bytes are encoded, which skips the placeholder.
        for (RepairListImageBean repairListImageBean : repairListImageBeanList) {
            if (repairListImageBean.getImage() != null && repairListImageBean.getImage().length > 0) {
                imageDataListBeanList.add(MsgUtils.getBase64String(repairListImageBean.getImage()));
            }
        }
        msg.imageDataList = imageDataListBeanList;
        // Finishing needs at least one photo; accepting may send an empty list.
        if (options1 == 1 && imageDataListBeanList.isEmpty()) {
            ToastUtils.showLong(this, "图片不能为空");
            return;
        }

        HttpHelper.subscriber(HttpHelper.getInstance().observable(msg), new RxSubscriber(loadingView) {
            @Override
            protected void onSuccess(Object t) {
                DisposeOrderMsgRsp rsp = (DisposeOrderMsgRsp) t;
                // Status 1 is the success case; any other status shows the server's `statusText`
                // and keeps the screen open.
                if (rsp != null && rsp.status == 1) {
                    //通知更新数据
                    EventBus.getDefault().post(new OrderListEvent(order.getOrderId()));
                    Intent intent = new Intent();
                    intent.putExtra("refresh", true);
                    // Result code 1 plus `refresh=true` is exactly what `OrderDetailActivity`
                    // checks before hiding its action button.
                    setResult(1, intent);
                    finish();
                } else {
                    ToastUtils.showShort(OrderDealActivity.this, rsp.statusText + "");
                }
            }
        });
    }

    @Override
    protected void setTitlebarView() {
        // The title suffix follows `options1`; with -1 only "订单" is shown.
        String title = "";
        if (options1 == 0) {
            title = "已接单";
        } else if (options1 == 1) {
            title = "已完成";
        }
        titleBarView.setTitleBarText("订单" + title);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE && resultCode == RESULT_OK && data != null) {
            // The picker returns the chosen file paths under the "result" key.
            List<String> pathList = data.getStringArrayListExtra("result");

            for (String path : pathList) {
                LogUtil.e(path + "\n");
            }
            //删除最后的
            repairListImageBeanList.remove(repairListImageBeanList.size() - 1);
            //压缩图片
            for (int i = 0; i < pathList.size(); i++) {
                RepairListImageBean repairListImageBean = new RepairListImageBean();
                repairListImageBean.setIcon(pathList.get(i));
                try {
                    // Each photo is compressed to a new file, then read whole into a buffer sized
                    // from `available()`; the bean keeps the path for display and the bytes for
                    // upload.
                    File newFile = new Compressor(OrderDealActivity.this).compressToFile(new File(pathList.get(i)));
                    InputStream fis = new FileInputStream(newFile);
                    byte[] tagetByte = new byte[fis.available()];
                    fis.read(tagetByte);
                    fis.close();
                    repairListImageBean.setImage(tagetByte);
                } catch (IOException e) {
                    // A photo that cannot be read is left out, so the grid shows only what is sent.
                    e.printStackTrace();
                    continue;
                }
                repairListImageBeanList.add(repairListImageBean);
            }
            // The placeholder comes back only while there is room. For example, with photoNum 4
            // and 4 photos none is added, so the picker can no longer be opened.
            if (repairListImageBeanList.size() < photoNum) {
                RepairListImageBean repairListImageBean = new RepairListImageBean();
                repairListImageBeanList.add(repairListImageBean);
            }
            repireAddImageAdapter.notifyDataSetChanged();
        }
    }
}
