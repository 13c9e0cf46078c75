/*
 * Base activity that wraps each screen in a shared layout with a title bar. It places the subclass
 * layout into a frame, and builds loading, no-data and network-error views on that same frame.
 * onCreate sets every field first, then calls the subclass hooks setContentView() and
 * setTitlebarView() last, so those hooks can use all fields. Retries from the error views come
 * back through retryNetWork and retryNoData, which do nothing unless a subclass overrides them.
 */
package com.mirotro.property.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;

import com.mirotro.property.R;
import com.mirotro.property.interfac.RetryNetWorkImpl;
import com.mirotro.property.interfac.RetryNoDataImpl;
import com.mirotro.property.utils.LogUtil;
import com.mirotro.property.view.LoadingView;
import com.mirotro.property.view.NetErrorView;
import com.mirotro.property.view.NoDataView;
import com.mirotro.property.view.TitleBarView;

/**
 * 公共头部Activity,主要处理页面网络异常情况提示
 */
public abstract class BaseHeadActivity extends AppCompatActivity implements RetryNetWorkImpl, RetryNoDataImpl {
    public TitleBarView titleBarView;//titlebar
    public FrameLayout rootLayout;//根布局
    public ViewGroup mViewGroup;//每个界面所加载的布局
    public LoadingView loadingView;//加载布局
    public NoDataView noDataView;//无数据布局
    public NetErrorView netErrorView;//无网络布局
    public View line;//标题栏底部条

    //设置Activity文件布局
    public abstract int getLayoutResource();

    //onCreate方法，初始化
    protected abstract void setContentView();

    //设置titlebar
    protected abstract void setTitlebarView();


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtil.i("aaa", "=================== " + getClass().getName());
        setStatusBarColor();
        // This int overload installs the shared layout; the no-arg abstract setContentView() is
        // the subclass hook called later.
        setContentView(R.layout.activity_common_layout);
        titleBarView = (TitleBarView) findViewById(R.id.common_base_titlebarview);
        line = findViewById(R.id.common_base_titlebar_line);
        // With a null parent, the layout_ attributes on the root of the subclass layout are
        // dropped, and addView then gives it the frame's default params.
        mViewGroup = (ViewGroup) LayoutInflater.from(this).inflate(getLayoutResource(), null);
        rootLayout = (FrameLayout) findViewById(R.id.common_base_framelayout);
        rootLayout.addView(mViewGroup);

        // The overlay views are built on rootLayout after the screen layout has been added, so
        // they share the frame with it.
        loadingView = new LoadingView.Builder(this, rootLayout).setText("加载中...").create();
        netErrorView = new NetErrorView.Builder(this, rootLayout).setRetryNetWorkImpl(this).create();

        noDataView = new NoDataView.Builder(this, rootLayout)
                .setRetryNoDataImpl(this).create();
        noDataView.getLayout().setBackgroundColor(getResources().getColor(R.color.gray_bg));
        setContentView();
        setTitlebarView();
    }

    // 无网络点击重试时调用
    @Override
    public void retryNetWork() {

    }

    // 无数据点击重试时调用
    @Override
    public void retryNoData() {

    }

    /**
     * 设置状态栏颜色
     */
    public void setStatusBarColor() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            // ARGB value with alpha 0x80, so the gray status bar is about half transparent.
            window.setStatusBarColor(0x80666666);
        }
    }

    /**
     * Shortcut that opens clz with an explicit intent that carries no extras.
     */
    public void startActivity(Class<?> clz) {
        startActivity(new Intent(this, clz));
    }

    /**
     * 携带数据的页面跳转
     *
     * @param clz
     * @param bundle
     */
    public void startActivity(Class<?> clz, Bundle bundle) {
        Intent intent = new Intent();
        intent.setClass(this, clz);
        // A null bundle is skipped, so the intent simply carries no extras.
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }

    /**
     * 携带数据的页面跳转
     *
     * @param cls
     * @param bundle
     */
    public void startActivityForResult(Class<?> cls, Bundle bundle, int requestCode) {
        Intent intent = new Intent();
        intent.setClass(this, cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        // requestCode is handed back to this activity's onActivityResult when the started screen
        // returns.
        startActivityForResult(intent, requestCode);
    }
}
