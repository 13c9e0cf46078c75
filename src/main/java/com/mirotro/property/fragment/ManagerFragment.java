/*
 * Displays only a white empty-state view inside manager_layout, added as soon as the view is
 * built. Nothing is loaded, and the retry callback is empty, so tapping retry changes nothing. It
 * sets the status bar color on API 21 and up whenever it is shown again.
 */
package com.mirotro.property.fragment;

import android.os.Build;
import android.view.ViewGroup;

import com.mirotro.property.R;
import com.mirotro.property.activity.BaseFragment;
import com.mirotro.property.interfac.RetryNoDataImpl;
import com.mirotro.property.view.NoDataView;

/**
 * 管理处
 */

public class ManagerFragment extends BaseFragment implements RetryNoDataImpl {

    private NoDataView noDataView;

    @Override
    public int getLayoutResource() {
        return R.layout.fragment_manager;
    }

    @Override
    public void setContentView() {
        initView();
    }

    private void initView(){
        noDataView = new NoDataView.Builder(getActivity(),(ViewGroup) view.findViewById(R.id.manager_layout))
                .setRetryNoDataImpl(this).create();
        noDataView.getLayout().setBackgroundColor(getResources().getColor(R.color.white));
        noDataView.addNoDataView();
    }

    @Override
    public void setStatusBarColor() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getActivity().getWindow().setStatusBarColor(getResources().getColor(R.color.theme_color));
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Reapplies the activity-wide status bar color each time the fragment is unhidden.
        if (!hidden) {
            setStatusBarColor();
        }
    }

    @Override
    public void retryNoData() {
    }
}
