/*
 * Shows download progress in a modal dialog. The constructor inflates the layout, blocks closing
 * by outside touches and installs the back-key filter. Callers then push values through
 * setUpdateProgressBar, which updates both the bar and an "n/100" label together. Neither a tap
 * outside the window nor a first back press closes it.
 */
package com.mirotro.property.update.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.NonNull;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.mirotro.property.R;

public class UpdateProgressDialog extends Dialog {
    private ProgressBar progressBar;
    private TextView tvNumber;
    private Context context;

    public UpdateProgressDialog(@NonNull Context context) {
        super(context, R.style.update_custon_dialog);
        this.context = context;
        initView();
    }

    private void initView() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.update_progress_dialog_layout, null);
        progressBar = (ProgressBar) view.findViewById(R.id.update_progressbar);
        tvNumber = (TextView) view.findViewById(R.id.update_progressbar_number);
        setCanceledOnTouchOutside(false);
        setOnKeyListener(keylistener);
        super.setContentView(view);
    }

    /**
     * Assumes progress is on a 0-100 scale, because the label always shows it over 100: for
     * example, 42 shows "42/100". The label text is not clamped here, so 150 would read "150/100".
     */
    public void setUpdateProgressBar(int progress) {

        tvNumber.setText(progress + "/" + 100);
        progressBar.setProgress(progress);

    }

    // 监听返回键
    DialogInterface.OnKeyListener keylistener = new DialogInterface.OnKeyListener() {

        @Override
        public boolean onKey(DialogInterface dialog, int keyCode,
                             KeyEvent event) {
            // Consumes only the initial back-key event (repeat count 0), so a single back press
            // doesn't cancel the dialog. Returning false lets every other key get default
            // handling.
            if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
                return true;
            }
            return false;
        }
    };

}
