/*
 * Base fragment that inflates the subclass layout, records the context and tints the host's status
 * bar. It then hands control to the subclass through setContentView.
 */
package com.mirotro.property.activity;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.mirotro.property.R;
import com.mirotro.property.utils.LogUtil;

/**
 * Fragment父类
 */
public abstract class BaseFragment extends Fragment {
    public Context mContext;
    public View view;

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LogUtil.i("aaa", "=================== " + getClass().getName());
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        view = inflater.inflate(getLayoutResource(), container, false);
        mContext = getContext();
        setStatusBarColor();
        // Runs last so the subclass can already find its views in view and use mContext.
        setContentView();
        return view;
    }

    //设置Activity文件布局
    public abstract int getLayoutResource();

    //onCreate方法，初始化
    public abstract void setContentView();

    /**
     * 设置状态栏颜色
     */
    public void setStatusBarColor() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // This changes the host activity's window, so the color applies to the whole screen,
            // not just this fragment.
            Window window = getActivity().getWindow();
            window.setStatusBarColor(getResources().getColor(R.color.status_bar_color));
        }
    }
}
