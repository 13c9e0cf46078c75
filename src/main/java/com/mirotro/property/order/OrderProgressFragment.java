package com.mirotro.property.order;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.mirotro.pmsweb.data.Order;
import com.mirotro.property.R;
import com.mirotro.property.activity.BaseFragment;
import com.mirotro.property.eventbus.OrderDetailEvent;
import com.mirotro.property.other.PictureBrowseActivity;
import com.mirotro.property.test.PictureAdapter;
import com.mirotro.property.test.PictureBean;
import com.mirotro.property.utils.DateUtils;
import com.mirotro.property.utils.ImageUriUtils;
import com.mirotro.property.view.CustomGridView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class OrderProgressFragment extends BaseFragment {
    private TextView tvFront;
    private TextView tvMiddle;
    private TextView tvAfter;
    private CustomGridView afterRecyclerView;

    private PictureAdapter frontPictureAdapter;
    private PictureAdapter dealPictureAdapter;
    private PictureAdapter afterPictureAdapter;

    private TextView txt_front_create_name;
    private TextView txt_front_create_time;
    private TextView txt_deal_create_name;
    private TextView txt_deal_create_time;
    private TextView txt_after_create_name;
    private TextView txt_after_create_time;

    private Order order;

    private List<PictureBean> pictureBeanList = new ArrayList<>();


    @Override
    public int getLayoutResource() {
        return R.layout.order_fragment_progress;
    }

    @Override
    public void setContentView() {
        EventBus.getDefault().register(this);
        initVew();
        order = (Order) getActivity().getIntent().getSerializableExtra("order");
        initData();
    }

    private void initVew() {
        tvFront = view.findViewById(R.id.txt_progress_front);
        tvMiddle = view.findViewById(R.id.txt_progress_middle);
        tvAfter = view.findViewById(R.id.txt_progress_after);
        txt_front_create_name = view.findViewById(R.id.txt_front_create_name);
        txt_front_create_time = view.findViewById(R.id.txt_front_create_time);
        txt_deal_create_name = view.findViewById(R.id.txt_deal_create_name);
        txt_deal_create_time = view.findViewById(R.id.txt_deal_create_time);
        afterRecyclerView = view.findViewById(R.id.progress_after_recyclerview);
        txt_after_create_name = view.findViewById(R.id.txt_after_create_name);
        txt_after_create_time = view.findViewById(R.id.txt_after_create_time);
    }

    private void initData() {
        if (order != null) {
            setData(order);
        }
    }

    private void setData(Order order) {
        if (order.status == 2) {
            tvFront.setBackground(getResources().getDrawable(R.drawable.repaie_progress_tv_select_bg));
        } else if (order.status == 3) {
            tvFront.setBackground(getResources().getDrawable(R.drawable.repaie_progress_tv_select_bg));
            tvMiddle.setBackground(getResources().getDrawable(R.drawable.repaie_progress_tv_select_bg));
        } else if (order.status == 4) {
            tvFront.setBackground(getResources().getDrawable(R.drawable.repaie_progress_tv_select_bg));
            tvMiddle.setBackground(getResources().getDrawable(R.drawable.repaie_progress_tv_select_bg));
            tvAfter.setBackground(getResources().getDrawable(R.drawable.repaie_progress_tv_select_bg));
        }

        txt_front_create_name.setText(order.mobileNo + "");

        if (order.deliveryTime1 == 0) {
            txt_front_create_time.setText("尽快");
        }else {
            txt_front_create_time.setText(DateUtils.getTimeToDate(order.deliveryTime1, null) + "-" + DateUtils.getTimeToDate(order.deliveryTime2, null));
        }
        txt_deal_create_name.setText(order.procUserName + "");
        txt_deal_create_time.setText(DateUtils.getTimeToDate(order.procTime, null) + "");
        txt_after_create_name.setText(order.closeUserName + "");
        txt_after_create_time.setText(DateUtils.getTimeToDate(order.closeTime, null) + "");

        pictureBeanList.clear();
        List<String> accomplishImageIdList = order.getAccomplishImageIdList();
        List<String> accomplishImagePathList = order.getAccomplishImagePathList();
        if (accomplishImageIdList != null && !accomplishImageIdList.isEmpty() && accomplishImagePathList != null && !accomplishImagePathList.isEmpty()) {
            for (int i = 0; i < accomplishImageIdList.size(); i++) {
                PictureBean pictureBean = new PictureBean();
                pictureBean.setUrl(ImageUriUtils.getRepairImageUri(accomplishImageIdList.get(i), accomplishImagePathList.get(i)) + "");
                pictureBean.setType(1);
                pictureBeanList.add(pictureBean);
            }
        }

        initAdapter(afterRecyclerView, afterPictureAdapter, pictureBeanList);
        afterRecyclerView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                onItemClickEvent(1, pictureBeanList, i);
            }
        });
    }

    private void onItemClickEvent(int type, List<PictureBean> pictureBeanList, int position) {
        ArrayList<String> stringlist = new ArrayList<>();
        for (PictureBean pictureBean : pictureBeanList) {
            if (!TextUtils.isEmpty(pictureBean.getUrl())) {
                stringlist.add(pictureBean.getUrl());
            }
        }
        Intent intent = new Intent(getActivity(), PictureBrowseActivity.class);
        intent.putExtra("pictureList", stringlist);
        intent.putExtra("position", position);
        startActivity(intent);
    }

    private void initAdapter(CustomGridView gridview, PictureAdapter pictureAdapter, List<PictureBean> pictureBeans) {
        if (pictureAdapter != null) {
            pictureAdapter.notifyDataSetChanged();
        } else {
            pictureAdapter = new PictureAdapter(getActivity(), pictureBeans);
            gridview.setAdapter(pictureAdapter);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(OrderDetailEvent orderDetailEvent) {
        if (orderDetailEvent.getOrder() != null) {
            order = orderDetailEvent.getOrder();
            initData();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
}
