/*
 * Builds a network-error placeholder with an image and a message from the error layout. It
 * attaches the placeholder to a container the caller supplies, or detaches it, and routes taps on
 * the image or the message to a retry callback. Each tap first checks connectivity through the
 * application context. When connected, it calls the callback if one was set; otherwise it shows a
 * toast and does nothing else. The Builder holds the default text and image and sets the click
 * listeners, because the constructor only inflates the layout.
 */
package com.mirotro.property.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mirotro.property.R;
import com.mirotro.property.base.BaseApplication;
import com.mirotro.property.interfac.RetryNetWorkImpl;
import com.mirotro.property.utils.NetWorkUtils;
import com.mirotro.property.utils.ToastUtils;

public class NetErrorView extends LinearLayout {

    private ViewGroup viewGroup;
    private Context context;
    private LinearLayout netLayout;  //总布局
    private TextView textView;       //点击文字
    private ImageView imageView;     //点击图片

    /**
     * The container is kept so the add and remove methods know where to attach this view. initView
     * must run after context is assigned, because it inflates with that context.
     */
    public NetErrorView(Context context, ViewGroup viewGroup) {
        super(context);
        this.viewGroup = viewGroup;
        this.context = context;
        initView();
    }

    public LinearLayout getLayout() {
        return this.netLayout;
    }

    public ImageView getImageView() {
        return this.imageView;
    }


    public TextView getTextView() {
        return this.textView;
    }

    private void initView() {
        LayoutInflater.from(context).inflate(R.layout.net_error_layout, this);
        netLayout = (LinearLayout) findViewById(R.id.net_error_layout);
        imageView = (ImageView) findViewById(R.id.net_error_image);
        textView = (TextView) findViewById(R.id.net_error_text);
    }


    /**
     * The getParent check avoids the exception Android raises when a view that already has a
     * parent is added again.
     */
    public void addNetErrorView() {
        if (this.getParent() == null) {
            viewGroup.addView(this);
        }
    }

    public void removeNetErrorView() {
        if (this.getParent() != null) {
            viewGroup.removeView(this);
        }
    }



    public static class Builder {
        private Context context;
        private ViewGroup viewGroup;
        private String text = "没有网络,请检查网络设置";
        /**
         * This drawable resource id is applied with setImageResource in create;
         * setImageViewResource replaces it.
         */
        private int imageview = R.mipmap.no_net;
        private RetryNetWorkImpl retryNetWorkImpl;

        public Builder(Context context, ViewGroup viewGroup) {
            this.context = context;
            this.viewGroup = viewGroup;
        }

        public Builder setText(String text) {
            this.text = text;
            return this;
        }

        public Builder setImageViewResource(int imageview) {
            this.imageview = imageview;
            return this;
        }

        public Builder setRetryNetWorkImpl(RetryNetWorkImpl retryNetWorkImpl) {
            this.retryNetWorkImpl = retryNetWorkImpl;
            return this;
        }

        public NetErrorView create() {
            NetErrorView netErrorView = new NetErrorView(context, viewGroup);
            netErrorView.getImageView().setImageResource(imageview);
            netErrorView.getTextView().setText(text);
            // A click listener makes the layout clickable, so taps on empty areas are consumed
            // here instead of reaching the views beneath the placeholder.
            netErrorView.getLayout().setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
            //点击图片事件
            netErrorView.getImageView().setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Without a connection, the retry callback is not called even when one is set.
                    // With a connection but no callback, the tap does nothing.
                    if (NetWorkUtils.isNetworkConnected(BaseApplication.getAppContext())) {
                        if (retryNetWorkImpl != null) {
                            retryNetWorkImpl.retryNetWork();
                        }
                    } else {
                        ToastUtils.showShort(context, "亲,网络不给力,请检查网络连接状态");
                    }
                }
            });
            //点击文字事件
            netErrorView.getTextView().setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The text tap repeats the image logic, so either target triggers the same
                    // retry.
                    if (NetWorkUtils.isNetworkConnected(BaseApplication.getAppContext())) {
                        if (retryNetWorkImpl != null) {
                            retryNetWorkImpl.retryNetWork();
                        }
                    } else {
                        ToastUtils.showShort(context, "亲,网络不给力,请检查网络连接状态");
                    }
                }
            });
            return netErrorView;
        }
    }
}
