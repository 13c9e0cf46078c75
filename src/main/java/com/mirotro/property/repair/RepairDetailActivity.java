/*
 * Shows one repair in two tabs, a detail page and a progress page, each given the same Bundle
 * holding the Repair from the intent. The title bar's right text opens a picker of three stages
 * that starts RepairDealActivity with the repair and the chosen index; only the last stage is
 * started for a result. When that result reports refresh, the right text is hidden. Every result
 * is passed on to the progress fragment.
 */
package com.mirotro.property.repair;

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
import com.mirotro.pmsweb.data.Repair;
import com.mirotro.property.R;
import com.mirotro.property.activity.BaseHeadActivity;
import com.mirotro.property.view.TitleBarView;

import java.util.ArrayList;
import java.util.List;

public class RepairDetailActivity extends BaseHeadActivity {
    /**
     * des:报修详情
     */
    private TabLayout tabLayout;

    private ViewPager viewPager;
    private RepairDetailFragment repairDetailFragment;
    private RepairProgressNewFragment repairProgressFragment;


    /**
     * Both fields come from the repair extra in initData, which dereferences it, so the intent
     * must carry one.
     */
    private String repairId;
    private Repair repair;
    //报修下拉框
    private List<String> stringList = new ArrayList<>();

    @Override
    public int getLayoutResource() {
        return R.layout.activity_repair_detail;
    }

    @Override
    protected void setContentView() {
        initView();
        initData();
    }

    private void initView() {
        tabLayout = (TabLayout) findViewById(R.id.repair_detail_tabLayout);
        viewPager = (ViewPager) findViewById(R.id.repair_detail_viewPager);
    }

    private void initData() {
        repair = (Repair) getIntent().getSerializableExtra("repair");
        repairId = repair.repairId;
        repairDetailFragment = new RepairDetailFragment();
        repairProgressFragment = new RepairProgressNewFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("repair", repair);
        repairDetailFragment.setArguments(bundle);
        repairProgressFragment.setArguments(bundle);

        // The tab strip is taken as the TabLayout's first child, a LinearLayout, so dividers with
        // 26 px padding can be drawn between tabs.
        LinearLayout linearLayout = (LinearLayout) tabLayout.getChildAt(0);
        linearLayout.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
        linearLayout.setDividerDrawable(ContextCompat.getDrawable(this, 
                R.drawable.tab_vertical_divider));
        linearLayout.setDividerPadding(26);

        final List<String> listTitles = new ArrayList<>();
        final List<Fragment> fragments = new ArrayList<>();
        listTitles.add("报修详情");
        listTitles.add("处理进度");

        fragments.add(repairDetailFragment);
        fragments.add(repairProgressFragment);

        // Tabs added here are rebuilt by setupWithViewPager below from getPageTitle, which returns
        // the same titles by position.
        for (int i = 0; i < listTitles.size(); i++) {
            tabLayout.addTab(tabLayout.newTab().setText(listTitles.get(i)));
        }

        // Each page returns the fragment built above at its position, so the lists of titles and
        // fragments must stay in the same order.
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
        titleBarView.setTitleBarText("报修详情");
        titleBarView.setRightTextOnClickListener("处理", new TitleBarView.OnRightTextOnClickListener() {
            @Override
            public void OnClick(View v) {
                dealState();
            }
        });
        // A repair with status 2 gets no processing button; any other status, or a null repair,
        // shows it.
        if (repair != null && repair.status == 2) {
            titleBarView.getRightText().setVisibility(View.GONE);
        } else {
            titleBarView.getRightText().setVisibility(View.VISIBLE);

        }
    }

    /**
     * 选择报修状态
     */
    private void dealState() {
        if (stringList == null || stringList.size() == 0) {
            stringList.add("处理前");
            stringList.add("处理中");
            stringList.add("处理后");
        }
        OptionsPickerView pvOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                // options1 is the picked row index, 0 to 2 in the order of stringList, which
                // RepairDealActivity uses as its stage.
                Intent repairDeal = new Intent(RepairDetailActivity.this, RepairDealActivity.class);
                repairDeal.putExtra("repair", repair);
                repairDeal.putExtra("options1", options1);
                // Only the third stage is started with request code 1, so only its result can hide
                // the button in onActivityResult.
                if (options1 == 2) {
                    startActivityForResult(repairDeal,1);
                } else {
                    startActivity(repairDeal);
                }
            }
        }).setOptionsSelectChangeListener(new OnOptionsSelectChangeListener() {
            @Override
            public void onOptionsSelectChanged(int options1, int options2, int options3) {

            }
        })
                .setSubmitText("确定")//确定按钮文字
                .setCancelText("取消")//取消按钮文字
                .setTitleText("请选择报修状态")//标题
                .setSubCalSize(16)//确定和取消文字大小
                .setTitleSize(18)//标题文字大小
                .setTitleColor(Color.BLACK)//标题文字颜色
                .setSubmitColor(getResources().getColor(R.color.theme_color))//确定按钮文字颜色
                .setCancelColor(getResources().getColor(R.color.theme_color))//取消按钮文字颜色
                .setTitleBgColor(0xFFF4F4F4)//标题背景颜色
                .setDividerColor(0xFFCCCCCC)//设置分割线的颜色
                .setBgColor(Color.WHITE)//滚轮背景颜色
                .setContentTextSize(18)//滚轮文字大小
                .isCenterLabel(true)
                .setSelectOptions(0, 0, 0)  //设置默认选中项
                .setOutSideCancelable(true)//点击外部dismiss
                .isDialog(false)//是否显示为对话框样式
                .isRestoreItem(true)//切换时是否还原，设置默认选中第一项。
                .setTextColorCenter(getResources().getColor(R.color.theme_color))
                .build();

        // The single-column picker shows the three labels, with the first row preselected.
        pvOptions.setPicker(stringList);
        pvOptions.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // RepairDealActivity returns code 1 with refresh true after a successful submit, which
        // hides the right text here.
        if (requestCode == 1 && resultCode == 1) {
            if (data != null && data.getBooleanExtra("refresh", false)) {
                titleBarView.getRightText().setVisibility(View.GONE);
            }
        }
        /**
         * fragment 的onActivityResult方法
         */
        if (repairProgressFragment instanceof Fragment) {
            repairProgressFragment.onActivityResult(requestCode, resultCode, data);
        }
    }

}
