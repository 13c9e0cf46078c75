/*
 * Shows one order in two swipeable tabs, details and progress, and adds a "处理" title-bar action to
 * move the order on. Both fragments receive the same order through one argument Bundle. The action
 * opens a one-level picker of accept/finish and starts `OrderDealActivity` with the chosen index.
 * Only finishing is started for a result; a code-1 result carrying refresh hides the action. Every
 * activity result is also passed on to the progress fragment, and the action is hidden for orders
 * already in status 4.
 */
package com.mirotro.property.order;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectChangeListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.mirotro.pmsweb.data.Order;
import com.mirotro.property.R;
import com.mirotro.property.activity.BaseHeadActivity;
import com.mirotro.property.view.TitleBarView;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述: 订单详情
 */

public class OrderDetailActivity extends BaseHeadActivity {
    private TabLayout tabLayout;
    private ViewPager viewPager;
    private OrderDetailFragment orderDetailFragment;
    private OrderProgressFragment orderProgressFragment;
    private Order order;
    /**
     * Picker options, filled on the first `dealState` call; index 0 is accept and index 1 is
     * finish, and that index is passed on as `options1`.
     */
    private List<String> stringList = new ArrayList<>();

    @Override
    public int getLayoutResource() {
        return R.layout.activity_order_detail;
    }

    @Override
    protected void setContentView() {
        // Views are found first because `initData` wires the tabs and pager.
        initView();
        initData();
    }

    private void initView() {
        tabLayout = (TabLayout) findViewById(R.id.complaint_detail_tabLayout);
        viewPager = (ViewPager) findViewById(R.id.complaint_detail_viewPager);
    }

    private void initData() {
        order = (Order) getIntent().getSerializableExtra("order");
        orderDetailFragment = new OrderDetailFragment();
        orderProgressFragment = new OrderProgressFragment();
        // A single Bundle is set on both fragments, so each reads the same order under "order".
        Bundle bundle = new Bundle();
        bundle.putSerializable("order", order);
        orderDetailFragment.setArguments(bundle);
        orderProgressFragment.setArguments(bundle);

        // 给TabLayout加入分割线
        LinearLayout linearLayout = (LinearLayout) tabLayout.getChildAt(0);
        linearLayout.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
        linearLayout.setDividerDrawable(ContextCompat.getDrawable(this, R.drawable.tab_vertical_divider));
        linearLayout.setDividerPadding(26);

        // Parallel lists: title i labels fragment i, and `getPageTitle` returns these titles so
        // the tabs match the pages after `setupWithViewPager`.
        final List<String> listTitles = new ArrayList<>();
        final List<Fragment> fragments = new ArrayList<>();
        listTitles.add("订单详情");
        listTitles.add("处理进度");
        fragments.add(orderDetailFragment);
        fragments.add(orderProgressFragment);
        for (int i = 0; i < listTitles.size(); i++) {
            tabLayout.addTab(tabLayout.newTab().setText(listTitles.get(i)));
        }
        FragmentPagerAdapter mAdapter = new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Override
            public int getCount() {
                return fragments.size();
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return listTitles.get(position);
            }
        };
        viewPager.setAdapter(mAdapter);
        tabLayout.setupWithViewPager(viewPager);
    }

    @Override
    protected void setTitlebarView() {
        titleBarView.setTitleBarText("订单详情");
        titleBarView.setRightTextOnClickListener("处理", new TitleBarView.OnRightTextOnClickListener() {
            @Override
            public void OnClick(View v) {
                dealState();
            }
        });

        // Status 4 is a finished order, so the action is hidden; while order is still null the
        // action stays visible.
        if (order != null && order.status == 4) {
            titleBarView.getRightText().setVisibility(View.GONE);
        } else {
            titleBarView.getRightText().setVisibility(View.VISIBLE);
        }
    }

    private void dealState() {
        // Options are added only when the list is empty, so repeated taps do not duplicate them.
        if (stringList == null || stringList.size() == 0) {
            stringList.add("已接单");
            stringList.add("已完成");
        }
        //条件选择器
        OptionsPickerView pvOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                Intent orderDeal = new Intent(OrderDetailActivity.this, OrderDealActivity.class);
                orderDeal.putExtra("order", order);
                orderDeal.putExtra("options1", options1);
                // Only finishing uses request code 1, which `onActivityResult` matches; after
                // accepting, the action stays available so the order can later be finished.
                if (options1 == 1) {
                    startActivityForResult(orderDeal, 1);
                } else {
                    startActivity(orderDeal);
                }
            }
        }).setOptionsSelectChangeListener(new OnOptionsSelectChangeListener() {
            @Override
            public void onOptionsSelectChanged(int options1, int options2, int options3) {

            }
        })
                .setSubmitText("确定")//确定按钮文字
                .setCancelText("取消")//取消按钮文字
                .setTitleText("请选择订单状态")//标题
                .setSubCalSize(16)//确定和取消文字大小
                .setTitleSize(18)//标题文字大小
                .setTitleColor(Color.BLACK)//标题文字颜色
                .setSubmitColor(this.getResources().getColor(R.color.theme_color))//确定按钮文字颜色
                .setCancelColor(this.getResources().getColor(R.color.theme_color))//取消按钮文字颜色
                .setTitleBgColor(0xFFF4F4F4)//标题背景颜色
                .setDividerColor(0xFFCCCCCC)
                .setBgColor(Color.WHITE)//滚轮背景颜色
                .setContentTextSize(18)//滚轮文字大小
                .isCenterLabel(true) //是否只显示中间选中项的label文字，false则每项item全部都带有label。
                .setSelectOptions(0, 0, 0)  //设置默认选中项
                .setOutSideCancelable(true)
                .isDialog(false)//是否显示为对话框样式
                .isRestoreItem(true) // 切换时是否还原，设置默认选中第一项。
                .setTextColorCenter(this.getResources().getColor(R.color.theme_color)) // 设置选中文本的颜色值
                .build();

        pvOptions.setPicker(stringList);//一级选择器
        pvOptions.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Matches `OrderDealActivity`'s success result (code 1 with refresh true): the order is
        // now finished, so the action is hidden.
        if (requestCode == 1 && resultCode == 1 && data != null &&
                data.getBooleanExtra("refresh", false)) {
            titleBarView.getRightText().setVisibility(View.GONE);
        }
        // Every result, whatever its codes, is forwarded to the progress fragment; the
        // `instanceof` test holds whenever the field is non-null.
        if (orderProgressFragment instanceof Fragment) {
            orderProgressFragment.onActivityResult(requestCode, resultCode, data);
        }
    }
}
