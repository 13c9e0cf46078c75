// Stand-in for PickerView's OptionsPickerView (com.bigkoo.pickerview.view): one-level options picker.
package com.bigkoo.pickerview.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows the items given to setPicker as a list in a dialog with cancel / title / submit on top.
 * Tapping an item highlights it (and reports the change); submit closes the dialog and calls
 * onOptionsSelect with the highlighted index.
 */
public class OptionsPickerView {
    private final OptionsPickerBuilder b;
    private final List<Object> items = new ArrayList<>();
    private int selected;

    public OptionsPickerView(OptionsPickerBuilder builder) {
        b = builder;
        selected = builder.option1;
    }

    /**
     * Keeps one level only; the library also takes second and third lists, but here option2 and
     * option3 pass through from the builder unchanged.
     */
    public void setPicker(List<?> options1Items) {
        items.clear();
        items.addAll(options1Items);
    }

    public void show() {
        final Context context = b.context;
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCanceledOnTouchOutside(b.outSideCancelable);
        int pad = dp(context, 12);

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(b.bgColor);

        LinearLayout bar = new LinearLayout(context);
        bar.setBackgroundColor(b.titleBgColor);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        TextView cancel = text(context, b.cancelText, b.subCalSize, b.cancelColor, pad);
        TextView title = text(context, b.titleText, b.titleSize, b.titleColor, pad);
        title.setGravity(Gravity.CENTER);
        final TextView submit = text(context, b.submitText, b.subCalSize, b.submitColor, pad);
        bar.addView(cancel);
        bar.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        bar.addView(submit);
        root.addView(bar);

        // A tappable list replaces the library's scrolling wheel, so a change is reported on tap
        // rather than while the wheel turns.
        ListView list = new ListView(context);
        list.setDivider(new ColorDrawable(b.dividerColor));
        list.setDividerHeight(1);
        final BaseAdapter adapter = new BaseAdapter() {
            @Override
            public int getCount() {
                return items.size();
            }

            @Override
            public Object getItem(int position) {
                return items.get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                TextView tv = convertView != null ? (TextView) convertView
                        : text(parent.getContext(), "", b.contentTextSize, 0, dp(parent.getContext(), 10));
                tv.setGravity(Gravity.CENTER);
                tv.setText(String.valueOf(items.get(position)));
                // Unselected rows get a fixed grey here, where the library uses the builder's
                // outer text colour.
                tv.setTextColor(position == selected ? b.textColorCenter : 0xFFA8A8A8);
                return tv;
            }
        };
        list.setAdapter(adapter);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                selected = position;
                adapter.notifyDataSetChanged();
                if (b.changeListener != null) {
                    b.changeListener.onOptionsSelectChanged(selected, b.option2, b.option3);
                }
            }
        });
        root.addView(list);

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (b.selectListener != null) {
                    b.selectListener.onOptionsSelect(selected, b.option2, b.option3, submit);
                }
            }
        });

        dialog.setContentView(root);
        Window window = dialog.getWindow();
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // This stub always uses a Dialog and only docks it at the bottom, while the library puts a
        // non-dialog picker into the activity's decor view.
        if (!b.isDialog) {
            window.setGravity(Gravity.BOTTOM);
        }
        dialog.show();
    }

    private static TextView text(Context context, String s, int sp, int color, int pad) {
        TextView tv = new TextView(context);
        tv.setText(s);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
        tv.setTextColor(color);
        tv.setPadding(pad, pad, pad, pad);
        return tv;
    }

    private static int dp(Context context, int dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density);
    }
}
