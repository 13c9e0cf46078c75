/*
 * Renders an order's details in a header placed above a comment list, and re-renders them when an
 * `OrderDetailEvent` arrives with a new order. The fragment registers on EventBus in
 * `setContentView` and unregisters in `onDestroy`. The first order comes from the host activity's
 * intent. `initData` fills the header texts, the status icon and a thumbnail grid built from the
 * order items' image ids. It can be called again with a replacement order.
 */
package com.mirotro.property.order;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.mirotro.pmsweb.data.ComplaintComment;
import com.mirotro.pmsweb.data.Order;
import com.mirotro.pmsweb.data.OrderItem;
import com.mirotro.property.R;
import com.mirotro.property.activity.BaseFragment;
import com.mirotro.property.bean.RepairListImageBean;
import com.mirotro.property.eventbus.OrderDetailEvent;
import com.mirotro.property.order.adapter.CommentAdapter;
import com.mirotro.property.repair.adapter.RepairListImageAdapter;
import com.mirotro.property.utils.AppKeyBoardMgr;
import com.mirotro.property.utils.DateUtils;
import com.mirotro.property.view.LoadingView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class OrderDetailFragment extends BaseFragment {
    /**
     * Loading overlay attached to the fragment's `root_layout`.
     */
    private LoadingView loadingView;
    private SmartRefreshLayout smartRefreshLayout;
    private Order order;
    private TextView tvHouse;
    private ImageView ivStatus;
    private RecyclerView recyclerView;
    private TextView tvCreateName;
    private TextView tvCreatePhoto;
    private TextView tvCreateTime;
    private TextView tvAcceptName;
    private TextView tvAcceptTime;
    private TextView tvFinishName;
    private TextView tvFinishTime;
    private TextView tvDescription;
    private ListView listView;
    private List<ComplaintComment> commentList = new ArrayList<>();
    private CommentAdapter commentAdapter;
    private long commentTime = 0;
    private EditText edit_input;
    private TextView txt_send;

    @Override
    public int getLayoutResource() {
        return R.layout.order_fragment_detail;
    }

    @Override
    public void setContentView() {
        // Registering here pairs with the guarded unregister in `onDestroy`.
        EventBus.getDefault().register(this);
        initView();
        // The order is read from the host activity's intent rather than the fragment arguments;
        // `OrderDetailActivity` supplies both under "order".
        order = (Order) getActivity().getIntent().getSerializableExtra("order");
        initData();
    }

    private void initView() {
        smartRefreshLayout = (SmartRefreshLayout) view.findViewById(R.id.smartrefreshlayout);
        listView = (ListView) view.findViewById(R.id.listView);
        edit_input = (EditText) view.findViewById(R.id.edit_input);
        txt_send = (TextView) view.findViewById(R.id.txt_send);

        //初始化头部信息
        View headview = LayoutInflater.from(getActivity()).inflate(R.layout.order_detail_head_layout, null);
        tvHouse = (TextView) headview.findViewById(R.id.txt_house);
        ivStatus = (ImageView) headview.findViewById(R.id.img_status);
        recyclerView = (RecyclerView) headview.findViewById(R.id.recyclerview);
        tvCreateName = (TextView) headview.findViewById(R.id.txt_create_name);
        tvCreatePhoto = (TextView) headview.findViewById(R.id.txt_create_photo);
        tvCreateTime = (TextView) headview.findViewById(R.id.txt_create_time);
        tvAcceptName = (TextView) headview.findViewById(R.id.txt_accept_name);
        tvAcceptTime = (TextView) headview.findViewById(R.id.txt_accept_time);
        tvFinishName = (TextView) headview.findViewById(R.id.txt_finish_name);
        tvFinishTime = (TextView) headview.findViewById(R.id.txt_finish_time);
        tvDescription = (TextView) headview.findViewById(R.id.txt_description);


        // Three-column thumbnail grid with nested scrolling off, since it sits inside the list
        // header.
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 3);
        layoutManager.setOrientation(GridLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setNestedScrollingEnabled(false);

        // The header is added before `setAdapter`, which older Android versions require.
        listView.addHeaderView(headview);
        commentAdapter = new CommentAdapter(getActivity(), commentList);
        listView.setAdapter(commentAdapter);

        loadingView = new LoadingView.Builder(getActivity(), (ViewGroup) view.findViewById(R.id.root_layout))
                .setText("加载中...").create();

        AppKeyBoardMgr.hideInputMethod(getActivity());
    }

    private void initData() {
        // With no order, the header keeps its layout defaults.
        if (order != null) {
            tvHouse.setText(order.address + "");
            // Only statuses 2, 3 and 4 set an icon; any other value leaves the previous icon in
            // place, including across re-renders.
            if (order.status == 2) {
                ivStatus.setImageResource(R.mipmap.order_accept);
            } else if (order.status == 3) {
                ivStatus.setImageResource(R.mipmap.order_dealing);
            } else if (order.status == 4) {
                ivStatus.setImageResource(R.mipmap.order_finish);
            }

            tvCreateName.setText(order.userName + "");
            tvCreatePhoto.setText(order.mobileNo + "");
            // A `deliveryTime1` of 0 shows "尽快"; otherwise the start and end times are joined with
            // "-".
            if (order.deliveryTime1 == 0) {
                tvCreateTime.setText("尽快");
            } else {
                tvCreateTime.setText(DateUtils.getTimeToDate(order.deliveryTime1, null) + "-" + DateUtils.getTimeToDate(order.deliveryTime2, null));
            }


            tvAcceptName.setText(order.procUserName + "");
            tvAcceptTime.setText(DateUtils.getTimeToDate(order.procTime, null) + "");

            tvFinishName.setText(order.closeUserName + "");
            tvFinishTime.setText(DateUtils.getTimeToDate(order.closeTime, null) + "");

            tvDescription.setText(order.getGoodsDes() + "");

            // The list is rebuilt on every render. Only items with a non-empty `imageId` become
            // beans, so 3 items with one lacking an image give 2 thumbnails.
            List<RepairListImageBean> repairListImageBeanList = new ArrayList<>();
            List<OrderItem> orderItemList = order.getOrderItemList();
            if (orderItemList != null && !orderItemList.isEmpty()) {
                for (int i = 0; i < orderItemList.size(); i++) {
                    String imageId = orderItemList.get(i).imageId;
                    if (!TextUtils.isEmpty(imageId)) {
                        RepairListImageBean repairListImageBean = new RepairListImageBean();
                        repairListImageBean.setImageId(imageId);
                        repairListImageBeanList.add(repairListImageBean);
                    }
                }
            }

            // A new adapter is set on each render, replacing the old thumbnails.
            RepairListImageAdapter repairListImageAdapter = new RepairListImageAdapter(getActivity(), repairListImageBeanList, true);
            recyclerView.setAdapter(repairListImageAdapter);
            recyclerView.setNestedScrollingEnabled(false);
            recyclerView.setClickable(false);
            recyclerView.setPressed(false);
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
        // The guard skips `unregister` when registration never happened.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
}
