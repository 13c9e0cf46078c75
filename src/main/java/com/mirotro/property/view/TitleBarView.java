/*
 * Builds a title bar from a layout with a back icon, a title, a right image and right text, styled
 * from XML attributes. initAttrs must run before initView, because initView applies the stored
 * fields. The back icon finishes the hosting activity by default until setBackOnClickListener
 * replaces that action. The right-text setters switch the right slot from the image to the text.
 */
package com.mirotro.property.view;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mirotro.property.R;

/**
 * 自定义TitleBar
 */

public class TitleBarView extends RelativeLayout implements View.OnClickListener {

    /**
     * 左边图片,右边图片点击事件
     */
    private ImageView ivBack, rightImageView;
    private TextView tvTitle, tvRight;
    /**
     * Kept so it can be cast to Activity when the back icon is tapped, so the default back action
     * needs an Activity.
     */
    private Context context;

    /**
     * TitleBar字体颜色
     */
    private int mTitleBarTextColor = 0;

    /**
     * TitleBar右边字体颜色
     */
    private int mTitleBarRightTextColor = 0;
    /**
     * TitleBar背景颜色
     */
    private int mTitleBarBackground = -1;
    /**
     * TitleBar标题
     */
    private String mTitleBarText;
    /**
     * TitleBar字体大小
     */
    private float mTitleBarTextSize = 0;
    /**
     * TitleBar回退按钮是否显示
     */
    private boolean mTitleBarBackVisible;


    /**
     * Reads no attributes, so mTitleBarBackVisible stays false and initView hides the back icon.
     * Size, colours and background also stay at their unset markers.
     */
    public TitleBarView(Context context) {
        super(context);
        this.context = context;
        initView();
    }


    public TitleBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initAttrs(attrs);
        initView();
    }

    public TitleBarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initAttrs(attrs);
        initView();
    }

    private void initAttrs(AttributeSet attrs) {
        // A missing attribute falls back to the second argument.
        TypedArray ta = getContext().obtainStyledAttributes(attrs, R.styleable.titleBar);
        if (ta != null) {
            mTitleBarText = ta.getString(R.styleable.titleBar_titleBarText);
            mTitleBarTextColor = ta.getColor(R.styleable.titleBar_titleBarTextColor, 0);
            mTitleBarBackground = ta.getColor(R.styleable.titleBar_titleBarBackground, -1);
            // The default is 18sp, converted to pixels with the scaled density. At a scaled
            // density of 2.0 that is 36 px, which initView later applies as COMPLEX_UNIT_PX.
            mTitleBarTextSize = ta.getDimension(R.styleable.titleBar_titleBarTextSize, TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 18, getResources().getDisplayMetrics()));
            mTitleBarBackVisible = ta.getBoolean(R.styleable.titleBar_titleBarBackVisible, true);
            mTitleBarRightTextColor = ta.getColor(R.styleable.titleBar_titleBarRightTextColor, 0);
            ta.recycle();
        }
    }

    private void initView() {
        // attachToRoot is false but the parent is passed, so the root's XML layout params are
        // built for this view. addView then attaches it.
        ViewGroup viewGroup = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.common_titlebar_layout, this, false);
        addView(viewGroup);
        //初始化控件
        ivBack = (ImageView) viewGroup.findViewById(R.id.common_titlebar_back);
        tvTitle = (TextView) viewGroup.findViewById(R.id.common_titlebar_title);
        rightImageView = (ImageView) viewGroup.findViewById(R.id.common_titlebar_right_image);
        tvRight = (TextView) viewGroup.findViewById(R.id.common_titlebar_right_text);
        //设置控件属性
        if (mTitleBarBackground != -1) {
            this.setBackgroundColor(mTitleBarBackground);
        }
        // The size is in pixels; 0 (no attributes read) keeps the layout's own size.
        if (mTitleBarTextSize > 0) {
            tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, mTitleBarTextSize);
        }
        if (!TextUtils.isEmpty(mTitleBarText)) {
            tvTitle.setText(mTitleBarText);
        }
        // 0 means no colour was given, so a fully transparent colour, also 0, is not applied
        // either.
        if (mTitleBarTextColor != 0) {
            tvTitle.setTextColor(mTitleBarTextColor);
        }
        // INVISIBLE keeps the icon's space in the layout, unlike GONE.
        if (mTitleBarBackVisible == false) {
            ivBack.setVisibility(View.INVISIBLE);
        }
        if (mTitleBarRightTextColor != 0) {
            tvRight.setTextColor(mTitleBarRightTextColor);
        }
        // Sets this view's onClick as the default back action.
        ivBack.setOnClickListener(this);
    }


    public void setTitleBarBackgroundColor(int color) {
        // Expects a colour resource id, resolved through the resources, not a colour value.
        this.setBackgroundColor(getResources().getColor(color));
    }


    public void setTitleBarText(String header) {
        if (!TextUtils.isEmpty(header)) {
            tvTitle.setText(header);
        }
    }


    public ImageView getRightImageView() {
        return this.rightImageView;
    }


    public void setBackOnClickListener(OnClickListener onClickListener) {
        ivBack.setOnClickListener(onClickListener);
    }


    public void setRightTextOnClickListener(String text, final OnRightTextOnClickListener rightTextOnClickListener) {
        // The right slot shows either the image or the text. The image is hidden and the text
        // shown before the new text and listener are set.
        if (rightImageView.getVisibility() == View.VISIBLE) {
            rightImageView.setVisibility(View.GONE);
        }
        if (tvRight.getVisibility() == View.GONE) {
            tvRight.setVisibility(View.VISIBLE);
        }
        tvRight.setText(text);
        tvRight.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener must be non-null; it is called on every tap of the right text.
                rightTextOnClickListener.OnClick(v);
            }
        });
    }

    public void setRightText(String rightText) {
        tvRight.setText(rightText);
    }

    public TextView getRightText() {
        return tvRight;
    }


    public void setRightTextOnClickListener(int res, final OnRightTextOnClickListener rightTextOnClickListener) {
        if (rightImageView.getVisibility() == View.VISIBLE) {
            rightImageView.setVisibility(View.GONE);
        }
        if (tvRight.getVisibility() == View.GONE) {
            tvRight.setVisibility(View.VISIBLE);
        }
        tvRight.setText(res);
        tvRight.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                rightTextOnClickListener.OnClick(v);
            }
        });
    }


    @Override
    public void onClick(View v) {
        // The id check limits this to the back icon, the only view initView registers with this
        // listener.
        if (v.getId() == R.id.common_titlebar_back) {
            ((Activity) context).finish();
        }
    }

    public interface OnRightTextOnClickListener {
        void OnClick(View v);
    }

}
