/*
 * Presents an available app update with version, time, size and notes text views, which callers
 * fill through the getters, plus cancel, OK and a "don't remind me" toggle. Every click goes to
 * onClick. Cancel dismisses the dialog, and OK forwards to the UpdateVersionInterface set via
 * setUpdateVersion without dismissing. The toggle flips a flag and saves it to preferences under
 * "updateIsTip". Only the first two constructors run initView, so with the others the view fields
 * and getters stay null.
 */
package com.mirotro.property.update.view;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mirotro.property.R;
import com.mirotro.property.utils.LogUtil;
import com.mirotro.property.utils.SPUtil;

public class UpdateVersionDialog extends Dialog implements View.OnClickListener {

    private TextView versionText, versionNumText, timeText, sizeText, bodyText;
    private LinearLayout noMoreLayout;
    private ImageView ivSelect;
    private Button btnCancel, btnOk;
    private Context context;
    /**
     * Starts false each time a dialog is built, whatever value is already stored, so the first tap
     * on the toggle always selects it and stores true.
     */
    private boolean noMoreTip;
    /**
     * May stay null; OK clicks then do nothing.
     */
    private UpdateVersionInterface updateVersionTipInterface;

    public UpdateVersionDialog(@NonNull Context context) {
        super(context, R.style.update_custon_dialog);
        this.context = context;
        initView();
    }

    /**
     * fromSettings true: the check was started by the user (settings), so "don't remind me" is hidden.
     */
    public UpdateVersionDialog(@NonNull Context context, boolean fromSettings) {
        this(context);
        // Only hides the toggle; noMoreTip and the stored preference are left as they are.
        if (fromSettings) noMoreLayout.setVisibility(View.GONE);
    }

    /**
     * Applies the given theme but skips initView, so every view field stays null.
     */
    public UpdateVersionDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
    }

    /**
     * Also skips initView; the view fields stay null.
     */
    protected UpdateVersionDialog(@NonNull Context context, boolean cancelable, @Nullable OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        this.context = context;
    }

    private void initView() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.update_dialog_tip_layout, null);

        versionText = (TextView) view.findViewById(R.id.update_tip_version);
        versionNumText = (TextView) view.findViewById(R.id.update_tip_version_num);
        timeText = (TextView) view.findViewById(R.id.update_tip_time);
        sizeText = (TextView) view.findViewById(R.id.update_tip_size);
        bodyText = (TextView) view.findViewById(R.id.update_tip_body);

        noMoreLayout = (LinearLayout) view.findViewById(R.id.update_tip_no_more_layout);
        ivSelect = (ImageView) view.findViewById(R.id.update_tip_no_more);

        btnCancel = (Button) view.findViewById(R.id.update_tip_cancel);
        btnOk = (Button) view.findViewById(R.id.update_tip_ok);

        // Both buttons are forced visible whatever the layout declares.
        btnCancel.setVisibility(View.VISIBLE);
        btnOk.setVisibility(View.VISIBLE);
        noMoreLayout.setOnClickListener(this);
        btnCancel.setOnClickListener(this);
        btnOk.setOnClickListener(this);

        super.setContentView(view);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.update_tip_no_more_layout:
                // Sets the icon for the state the flag is about to take, then flips it: from
                // false, it shows the selected icon and the flag becomes true.
                if (noMoreTip) {
                    ivSelect.setImageResource(R.mipmap.radio_button_unselect);
                } else {
                    ivSelect.setImageResource(R.mipmap.radio_button_select);
                }
                noMoreTip = !noMoreTip;
                LogUtil.e("版本更新下次不在提示====" + noMoreTip);
                // Written on every toggle, so two taps store true and then false, leaving the
                // preference false.
                SPUtil.put(context, "updateIsTip", noMoreTip);
                break;
            case R.id.update_tip_cancel:
                // Cancel only dismisses; it doesn't touch the listener or the stored flag.
                dismiss();
                break;
            case R.id.update_tip_ok:
                // OK leaves the dialog open, so the listener must dismiss it if that is wanted.
                if (updateVersionTipInterface != null) updateVersionTipInterface.updateOk();
                break;

        }
    }

    /**
     * Returns the raw views so callers set their text; these are null if the dialog was built by a
     * constructor that skips initView.
     */
    public TextView getVersionText() {
        return versionText;
    }

    public TextView getVersionNumText() {
        return versionNumText;
    }

    public TextView getTimeText() {
        return timeText;
    }

    public TextView getSizeText() {
        return sizeText;
    }

    public TextView getBodyText() {
        return bodyText;
    }

    /**
     * This dialog is the button's click listener, so setting another listener on it stops updateOk
     * from being called.
     */
    public Button getOkBtn(){
        return btnOk;
    }

    public void setUpdateVersion(UpdateVersionInterface updateVersionTipInterface) {
        this.updateVersionTipInterface = updateVersionTipInterface;
    }

    /**
     * Called with no arguments on each tap of OK.
     */
    public interface UpdateVersionInterface {
        void updateOk();
    }

}
