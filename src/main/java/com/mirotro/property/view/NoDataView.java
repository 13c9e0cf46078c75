/*
 * Builds an empty-data placeholder that reuses the network-error layout and its view ids. It
 * defaults to a different image and message and forces a white background. The caller attaches it
 * to the stored container and detaches it, guarded by getParent. Taps on the image or the text
 * check connectivity through the application context. When connected, they call the optional
 * no-data retry callback; when not, they show a toast.
 */
package com.mirotro.property.view;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mirotro.property.R;
import com.mirotro.property.base.BaseApplication;
import com.mirotro.property.interfac.RetryNoDataImpl;
import com.mirotro.property.utils.NetWorkUtils;
import com.mirotro.property.utils.ToastUtils;

public class NoDataView extends LinearLayout {
    private ViewGroup viewGroup;
    private Context context;
    private LinearLayout netLayout;
    private ImageView imageView;
    private TextView textView;

    /**
     * Only this constructor exists, so every instance gets its container and inflated children
     * here. initView needs context to be assigned first.
     */
    public NoDataView(Context context, ViewGroup viewGroup) {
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
        // Same layout and ids as the network-error placeholder, so only the values set in create
        // tell the two apart.
        LayoutInflater.from(context).inflate(R.layout.net_error_layout, this);
        netLayout = (LinearLayout) findViewById(R.id.net_error_layout);
        imageView = (ImageView) findViewById(R.id.net_error_image);
        textView = (TextView) findViewById(R.id.net_error_text);
    }

    /**
     * Android throws if a view that already has a parent is added again, so this check makes a
     * repeated call do nothing.
     */
    public void addNoDataView() {
        if (this.getParent() == null) {
            viewGroup.addView(this);
        }
    }

    public void removeNoDataView() {
        if (this.getParent() != null) {
            viewGroup.removeView(this);
        }
    }

    public static class Builder {
        private Context context;
        private ViewGroup viewGroup;
        private String text = "咦~,没有数据呢~";
        private int imageview = R.mipmap.no_data;
        /**
         * Optional. When it is null, a tap with a connection does nothing.
         */
        private RetryNoDataImpl retryNoDataIml;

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

        public Builder setRetryNoDataImpl(RetryNoDataImpl retryNoDataIml) {
            this.retryNoDataIml = retryNoDataIml;
            return this;
        }

        public NoDataView create() {
            NoDataView noDataView = new NoDataView(context, viewGroup);
            noDataView.getImageView().setImageResource(imageview);
            noDataView.getTextView().setText(text);
            // Applied after inflation, so it replaces whatever background the shared layout
            // declares.
            noDataView.getLayout().setBackgroundColor(Color.WHITE);
            // Setting a listener makes the layout clickable, so taps on blank areas stop here and
            // do not reach the views beneath the placeholder.
            noDataView.getLayout().setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
            //点击图片事件
            noDataView.getImageView().setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The retry runs only with a connection. Without one, the toast is shown even
                    // if a callback is set. Text taps below follow the same path.
                    if (NetWorkUtils.isNetworkConnected(BaseApplication.getAppContext())) {
                        if (retryNoDataIml != null) {
                            retryNoDataIml.retryNoData();
                        }
                    } else {
                        ToastUtils.showShort(context, "亲,网络不给力,请检查网络连接状态");
                    }
                }
            });
            //点击文字事件
            noDataView.getTextView().setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (NetWorkUtils.isNetworkConnected(BaseApplication.getAppContext())) {
                        if (retryNoDataIml != null) {
                            retryNoDataIml.retryNoData();
                        }
                    } else {
                        ToastUtils.showShort(context, "亲,网络不给力,请检查网络连接状态");
                    }
                }
            });
            return noDataView;
        }
    }
}
