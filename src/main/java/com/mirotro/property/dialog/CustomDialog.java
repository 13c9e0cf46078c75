/*
 * Shows a two-button confirm dialog with a title, an optional body text and the body's separator
 * line. onCreate sets the layout and binds the views, hiding body and separator while the body is
 * empty; setDialogTitle and setDialogText then fill the text and call refreshView, which widens
 * the title margins when only a title is shown. Either button dismisses the dialog and then tells
 * the registered listener whether the sure button was pressed. The setters use views that are only
 * assigned in onCreate, so they must be called once the dialog has been shown.
 */
package com.mirotro.property.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mirotro.property.R;
import com.mirotro.property.utils.DensityUtils;

public class CustomDialog extends Dialog implements View.OnClickListener {

    private TextView tvTitle;
    private TextView tvCancel;
    private TextView tvSure;
    private TextView tvText;
    private TextView tvTextLine;
    /**
     * Used to convert the dp title margins to pixels in refreshView.
     */
    private Context context;
    private OnDialogClickListener onDialogClickListener;

    public CustomDialog(@NonNull Context context) {
        super(context, R.style.commom_custom_dialog);
        this.context = context;
    }

    public CustomDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.custom_dialog_layout);

        tvTitle = (TextView) findViewById(R.id.custom_dialog_title);
        tvText = (TextView) findViewById(R.id.custom_dialog_text);
        tvTextLine = (TextView) findViewById(R.id.custom_dialog_text_line);
        tvCancel = (TextView) findViewById(R.id.custom_dialog_cancel);
        tvSure = (TextView) findViewById(R.id.custom_dialog_sure);

        tvCancel.setOnClickListener(this);
        tvSure.setOnClickListener(this);
        // The layout's own body text is checked here, so a dialog whose text is never set shows
        // only the title and the buttons.
        if (TextUtils.isEmpty(tvText.getText().toString())) {
            tvText.setVisibility(View.GONE);
            tvTextLine.setVisibility(View.GONE);
        }
    }

    private void initView() {
        View view = LayoutInflater.from(context).inflate(R.layout.custom_dialog_layout, null);
        tvTitle = (TextView) view.findViewById(R.id.custom_dialog_title);
        tvText = (TextView) view.findViewById(R.id.custom_dialog_text);
        tvCancel = (TextView) view.findViewById(R.id.custom_dialog_cancel);
        tvSure = (TextView) view.findViewById(R.id.custom_dialog_sure);
        tvCancel.setOnClickListener(this);
        tvSure.setOnClickListener(this);
        setCanceledOnTouchOutside(false);
        if (TextUtils.isEmpty(tvText.getText().toString())) {
            tvText.setVisibility(View.GONE);
            tvTextLine.setVisibility(View.GONE);
        }
    }

    private void refreshView() {
        // Title with no body gets a 20dp margin on every side; any other combination, including an
        // empty title, gets 10dp, each converted to pixels for the screen density.
        if (!TextUtils.isEmpty(tvTitle.getText().toString()) && TextUtils.isEmpty(tvText.getText().toString())) {
            tvText.setVisibility(View.GONE);
            tvTextLine.setVisibility(View.GONE);

            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) tvTitle.getLayoutParams();
            int margin = DensityUtils.dip2px(context, 20);
            layoutParams.setMargins(margin, margin, margin, margin);
            tvTitle.setLayoutParams(layoutParams);
        } else {
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) tvTitle.getLayoutParams();
            int margin = DensityUtils.dip2px(context, 10);
            layoutParams.setMargins(margin, margin, margin, margin);
            tvTitle.setLayoutParams(layoutParams);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.custom_dialog_cancel:
                selectDialog(false);
                break;
            case R.id.custom_dialog_sure:
                selectDialog(true);
                break;
            default:
                break;
        }
    }

    private void selectDialog(boolean b) {
        // The dialog is already closed when the listener runs; with no listener registered, a
        // click only closes it.
        dismiss();
        if (onDialogClickListener != null) {
            onDialogClickListener.onDialogClick(b);
        }
    }

    public void setDialogTitle(String title) {
        // A null title becomes the text null, which counts as non-empty in refreshView.
        this.tvTitle.setText("" + title);
        refreshView();
    }

    public void setDialogText(String text) {
        this.tvText.setText("" + text);
        // Only a non-empty argument reveals body and separator; empty text leaves them as they
        // were, and refreshView hides them again when a non-empty title is set.
        if (!TextUtils.isEmpty(text)) {
            tvText.setVisibility(View.VISIBLE);
            tvTextLine.setVisibility(View.VISIBLE);
        }
        refreshView();
    }

    public void setOnDialogClickListener(OnDialogClickListener onDialogClickListener) {
        this.onDialogClickListener = onDialogClickListener;
    }

    public interface OnDialogClickListener {
        void onDialogClick(boolean isSure);
    }
}
