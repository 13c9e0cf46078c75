/*
 * Shows one complaint in two tabs, a details fragment and a progress fragment, both given the same
 * Complaint through a shared Bundle. The title bar's "处理" action opens a picker of three
 * processing stages and launches ComplaintDealActivity with the complaint and the chosen stage
 * index. Only the "处理后" stage is started for a result; when that returns code 1 with refresh=true
 * the action is hidden. Every activity result is then passed on to the progress fragment.
 */
package com.mirotro.property.complaint;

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
import com.mirotro.pmsweb.data.Complaint;
import com.mirotro.property.R;
import com.mirotro.property.activity.BaseHeadActivity;
import com.mirotro.property.view.TitleBarView;

import java.util.ArrayList;
import java.util.List;

public class ComplaintDetailActivity extends BaseHeadActivity{
    private TabLayout tabLayout;
    private ViewPager viewPager;
    private ComplaintDetailFragment complaintDetailFragment;
    private ComplaintProgressFragment complaintProgressFragment;
    /**
     * Picker labels, filled on the first call to dealState and reused after that.
     */
    private List<String> stringList = new ArrayList<>();
    private String complaintId;
    private Complaint complaint;

    @Override
    public int getLayoutResource() {
        return R.layout.activity_complaint_detail;
    }

    @Override
    protected void setContentView() {
        initView();
        initData();
    }

    private void initView(){
        tabLayout = (TabLayout) findViewById(R.id.complaint_detail_tabLayout);
        viewPager = (ViewPager) findViewById(R.id.complaint_detail_viewPager);
    }

    private void initData(){
        // The "complaint" extra is required: complaintId is read from it at once, so a missing
        // extra throws here.
        complaint = (Complaint) getIntent().getSerializableExtra("complaint");
        complaintId = complaint.complaintId;
        complaintDetailFragment = new ComplaintDetailFragment();
        complaintProgressFragment = new ComplaintProgressFragment();
        // Both fragments receive the same Bundle object holding the complaint.
        Bundle bundle = new Bundle();
        bundle.putSerializable("complaint", complaint);
        complaintDetailFragment.setArguments(bundle);
        complaintProgressFragment.setArguments(bundle);
        // The tab strip is the first child of TabLayout; vertical dividers are drawn between tabs
        // with 26 px padding.
        LinearLayout linearLayout = (LinearLayout) tabLayout.getChildAt(0);
        linearLayout.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
        linearLayout.setDividerDrawable(ContextCompat.getDrawable(this, R.drawable.tab_vertical_divider));
        linearLayout.setDividerPadding(26);
        // titles and fragments are indexed by the same position in the adapter, so the two lists
        // must stay the same length and order.
        final List<String> listTitles = new ArrayList<>();
        final List<Fragment> fragments = new ArrayList<>();
        listTitles.add("投诉详情");
        listTitles.add("处理进度");
        fragments.add(complaintDetailFragment);
        fragments.add(complaintProgressFragment);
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
        titleBarView.setTitleBarText("投诉详情");
        titleBarView.setRightTextOnClickListener("处理", new TitleBarView.OnRightTextOnClickListener() {
            @Override
            public void OnClick(View v) {
                dealState();
            }
        });
        // Status 2 hides the action; any other status, or a null complaint, shows it.
        if(complaint != null && complaint.status == 2){
            titleBarView.getRightText().setVisibility(View.GONE);
        } else {
            titleBarView.getRightText().setVisibility(View.VISIBLE);
        }
    }

    /**
     * 处理投诉状态
     */
    private void dealState(){
        // stringList is created with the field, so this only checks that it is still empty and
        // fills it once.
        if (stringList == null || stringList.size() == 0) {
            stringList.add("处理前");
            stringList.add("处理中");
            stringList.add("处理后");
        }
        //条件选择器
        OptionsPickerView pvOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                //投诉处理的页面
                Intent intent = new Intent(ComplaintDetailActivity.this, ComplaintDealActivity.class);
                intent.putExtra("complaint", complaint);
                intent.putExtra("options1", options1);
                // Only the "处理后" stage uses request code 1, which onActivityResult below checks.
                if(options1 == 2){
                    //处理后需要返回结果
                    startActivityForResult(intent,1);
                } else {
                    startActivity(intent);
                }
            }
        })

                .setOptionsSelectChangeListener(new OnOptionsSelectChangeListener() {
                    @Override
                    public void onOptionsSelectChanged(int options1, int option2, int options3) {

                    }
                })
                .setSubmitText("确定")//确定按钮文字
                .setCancelText("取消")//取消按钮文字
                .setTitleText("请选择投诉状态")//标题
                .setSubCalSize(16)//确定和取消文字大小
                .setTitleSize(18)//标题文字大小
                .setTitleColor(Color.BLACK)//标题文字颜色
                .setSubmitColor(getResources().getColor(R.color.theme_color))//确定按钮文字颜色
                .setCancelColor(getResources().getColor(R.color.theme_color))//取消按钮文字颜色
                .setTitleBgColor(0xFFF4F4F4)//标题背景颜色
                .setDividerColor(0xFFCCCCCC)
                .setBgColor(Color.WHITE)
                .setContentTextSize(18)
                .isCenterLabel(true)  //是否只显示中间选中项的label文字，false则每项item全部都带有label。
                .setSelectOptions(0, 0, 0)  //设置选择项
                .setOutSideCancelable(true)  //点击外部dismiss default true
                .isDialog(false)//是否显示为对话框样式
                .isRestoreItem(true)  //切换时是否还原，设置默认选中第一项。
                .setTextColorCenter(getResources().getColor(R.color.theme_color))//设置选中项字体颜色
                .build();
        // A single-level list, so only options1 in the select callback carries a value.
        pvOptions.setPicker(stringList);
        pvOptions.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result code 1 matches the 0x01 that ComplaintDealActivity sets after a successful
        // submit.
        if (requestCode == 1 && resultCode == 1) {
            if(data != null){
                if (data.getBooleanExtra("refresh",false)){
                    titleBarView.getRightText().setVisibility(View.GONE);
                }
            }
        }

        // This runs for every request and result code, not only request 1, so the fragment sees
        // all results.
        if(complaintProgressFragment instanceof Fragment){
            // 把结果传递给Fragment
            complaintProgressFragment.onActivityResult(requestCode, resultCode, data);
        }
    }
}
