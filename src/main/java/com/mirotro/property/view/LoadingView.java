/*
 * Shows a loading overlay inside a container the caller passes in. The Builder sets the message
 * and returns a view already inflated from the loading layout. The caller then adds that view to
 * the container and later removes it. addLoadingView and removeLoadingView check getParent first,
 * so repeated calls do nothing. Adding also hides the soft keyboard of the hosting activity.
 */
package com.mirotro.property.view;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mirotro.property.R;
import com.mirotro.property.utils.AppKeyBoardMgr;

public class LoadingView extends LinearLayout {

    private Context context;
    private ViewGroup viewGroup;
    private LinearLayout loadingLayout;
    private TextView textView;

    /**
     * Only this constructor inflates the layout and keeps the container, so getLayout, getTextView
     * and the add and remove methods depend on it. The Builder uses it.
     */
    public LoadingView(Context context, ViewGroup viewGroup) {
        super(context);
        this.viewGroup = viewGroup;
        this.context = context;
        initView();
    }

    public LoadingView(Context context) {
        super(context);
    }

    public LoadingView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public LoadingView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public LoadingView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public LinearLayout getLayout() {
        return this.loadingLayout;
    }

    public TextView getTextView() {
        return this.textView;
    }

    private void initView() {
        // Inflating with this as the root attaches the layout as a child, so the findViewById
        // calls below search it.
        LayoutInflater.from(context).inflate(R.layout.common_dialog_loading, this);
        loadingLayout = (LinearLayout) findViewById(R.id.dialog_loading_view);
        textView = (TextView) findViewById(R.id.common_load_dialog_text);
    }

    public void addLoadingView() {
        // Android throws if a view that already has a parent is added again, so this check makes a
        // second call harmless.
        if (this.getParent() == null) {
            // The context must be an Activity here, or this cast throws.
            final Activity activity = (Activity) context;
            AppKeyBoardMgr.hideInputMethod(activity);
            viewGroup.addView(this);
        }
    }

    public void removeLoadingView() {
        if (this.getParent() != null) {
            viewGroup.removeView(this);
        }
    }


    public static class Builder {
        private Context context;
        private ViewGroup viewGroup;
        private String text = "加载中...";

        public Builder(Context context, ViewGroup viewGroup) {
            this.context = context;
            this.viewGroup = viewGroup;
        }

        public Builder setText(String text) {
            this.text = text;
            return this;
        }

        public LoadingView create() {
            LoadingView loadingView = new LoadingView(context, viewGroup);
            loadingView.getTextView().setText(text);
            // Setting a click listener makes the layout clickable, so the overlay consumes taps
            // instead of letting them reach the views underneath. The listener body does nothing.
            loadingView.getLayout().setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {

                }
            });
            return loadingView;
        }
    }
}
