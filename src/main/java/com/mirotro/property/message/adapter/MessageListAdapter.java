/*
 * Feeds a ListView with one row per message bean, showing an unread marker, a title picked by
 * message type, the user name, the text and a formatted time. getView inflates the row layout only
 * when no recycled view is offered. It keeps the found TextViews in a ViewHolder stored as the
 * view's tag and reads them back on reuse, so findViewById runs once per row view.
 */
package com.mirotro.property.message.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.mirotro.property.R;
import com.mirotro.property.bean.MessageListBean;
import com.mirotro.property.utils.DateUtils;

import java.util.List;

/**
 * 消息列表界面ListView适配器
 */

public class MessageListAdapter extends BaseAdapter {

    private Context context;
    private List<MessageListBean> messageListBeanList;

    public MessageListAdapter(Context context, List<MessageListBean> messageListBeanList) {
        super();
        this.context = context;
        this.messageListBeanList = messageListBeanList;
    }

    @Override
    public int getCount() {
        // Counts the list passed in, which is held by reference, so changes its owner makes show
        // after notifyDataSetChanged.
        return messageListBeanList.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.message_list_listview_item, null, false);
            viewHolder.tvIsRead = (TextView) convertView.findViewById(R.id.notice_listview_is_read);
            viewHolder.tvTitle = (TextView) convertView.findViewById(R.id.notice_listview_title);
            viewHolder.tvUserName = (TextView) convertView.findViewById(R.id.notice_listview_user);
            viewHolder.tvText = (TextView) convertView.findViewById(R.id.notice_listview_text);
            viewHolder.tvTime = (TextView) convertView.findViewById(R.id.notice_listview_time);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Both branches set visibility because a recycled view keeps the state of the row it
        // showed before: unread shows the marker, read hides it.
        if (messageListBeanList.get(position).isRead()) {
            viewHolder.tvIsRead.setVisibility(View.GONE);
        } else {
            viewHolder.tvIsRead.setVisibility(View.VISIBLE);
        }
        //判断消息类型，1是房屋审核通知，2是房屋缴费通知，3是订单通知
        if (messageListBeanList.get(position).getType() == 1) {
            viewHolder.tvTitle.setText("房屋审核通知");
        } else if (messageListBeanList.get(position).getType() == 2) {
            viewHolder.tvTitle.setText("房屋缴费通知");
        } else if (messageListBeanList.get(position).getType() == 3) {
            viewHolder.tvTitle.setText("订单通知");
        }
        // Appending an empty string makes a String for setText; a null value shows as the text
        // null.
        viewHolder.tvUserName.setText(messageListBeanList.get(position).getUserName() + "");
        viewHolder.tvText.setText(messageListBeanList.get(position).getText() + "");
        viewHolder.tvTime.setText(DateUtils.getTimeToDate(messageListBeanList.get(position).getTime(), null) + "");
        return convertView;
    }

    /**
     * Holds the five TextViews looked up once per inflated row.
     */
    private class ViewHolder {
        private TextView tvUserName;
        private TextView tvTitle;
        private TextView tvText;
        private TextView tvTime;
        private TextView tvIsRead;
    }
}
