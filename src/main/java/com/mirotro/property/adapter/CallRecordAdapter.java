package com.mirotro.property.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.mirotro.property.R;
import com.mirotro.property.greendao.CallRecordBean;
import com.mirotro.property.utils.DateUtils;

import java.util.List;

/**
 * Lists intercom call records: caller, call time, talk time (or 未接 when not answered) and 已开门
 * when the door was opened. It holds the caller's list rather than a copy.
 */
public class CallRecordAdapter extends BaseAdapter {

    private Context context;
    private List<CallRecordBean> callRecordBeanList;

    public CallRecordAdapter(Context context, List<CallRecordBean> callRecordBeanList) {
        this.context = context;
        this.callRecordBeanList = callRecordBeanList;
    }

    @Override
    public int getCount() {
        return callRecordBeanList.size();
    }

    @Override
    public Object getItem(int position) {
        return callRecordBeanList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_call_record, null, false);
            holder.tvTitle = (TextView) convertView.findViewById(R.id.call_record_item_title);
            holder.tvTime = (TextView) convertView.findViewById(R.id.call_record_item_time);
            holder.tvTalk = (TextView) convertView.findViewById(R.id.call_record_item_talk);
            holder.tvOpen = (TextView) convertView.findViewById(R.id.call_record_item_open);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        CallRecordBean callRecordBean = callRecordBeanList.get(position);
        holder.tvTitle.setText(callRecordBean.getTitle() + "");
        holder.tvTime.setText(DateUtils.getTimeToDate(callRecordBean.getTime(), null) + "");
        if (callRecordBean.getAnswer()) {
            // talkTime is in milliseconds.
            long seconds = callRecordBean.getTalkTime() / 1000;
            holder.tvTalk.setText(String.format("通话 %02d:%02d", seconds / 60, seconds % 60));
        } else {
            holder.tvTalk.setText("未接");
        }
        holder.tvOpen.setVisibility(callRecordBean.getOpen() ? View.VISIBLE : View.GONE);
        return convertView;
    }

    class ViewHolder {
        TextView tvTitle, tvTime, tvTalk, tvOpen;
    }
}
