/*
 * Supplies one list row per Complaint from a caller-owned list, showing its location, type, user,
 * status icon, unread badge and creation time. getView inflates the row layout only when no
 * recycled view is passed in, caches its child views in a ViewHolder stored as the view's tag, and
 * then rebinds every field from the item at that position. The delete callback is kept in a field,
 * set either by the constructor or later through setOnDeleteComplaint.
 */
package com.mirotro.property.complaint.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.mirotro.pmsweb.data.Complaint;
import com.mirotro.property.R;
import com.mirotro.property.complaint.ComplaintUtil;
import com.mirotro.property.utils.DateUtils;

import java.util.ArrayList;
import java.util.List;

public class ComplaintAdapter extends BaseAdapter {

    private Context context;
    /**
     * The constructor replaces this empty list with the caller's list reference itself, so
     * getCount and getView read whatever that list holds each time the ListView asks.
     */
    private List<Complaint> complaintList = new ArrayList<>();
    private OnDeleteComplaint onDeleteComplaint;

    public ComplaintAdapter(Context context, List<Complaint> complaintList,OnDeleteComplaint onDeleteComplaint) {
        this.context = context;
        this.complaintList = complaintList;
        this.onDeleteComplaint = onDeleteComplaint;
    }

    @Override
    public int getCount() {
        return complaintList.size();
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
        // A null convertView means there is no row to recycle, so the layout is inflated with a
        // null parent and its children are looked up once and cached in the tag.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.complaint_list_listview_item, null, false);

            viewHolder.tvUnread = (TextView) convertView.findViewById(R.id.complaint_listview_unread);
            viewHolder.tvHouse = (TextView) convertView.findViewById(R.id.complaint_listview_house);
            viewHolder.tvUser = (TextView) convertView.findViewById(R.id.complaint_listview_user);
            viewHolder.ivStatus = (ImageView) convertView.findViewById(R.id.complaint_listview_status);
            viewHolder.tvComplaintType = (TextView) convertView.findViewById(R.id.complaint_listview_type);
            viewHolder.tvTime = (TextView) convertView.findViewById(R.id.complaint_listview_time);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // The three name parts are joined with no separator, so "A", "3" and "101" give "A3101"; a
        // null part shows as the word null.
        viewHolder.tvHouse.setText(complaintList.get(position).commName + complaintList.get(position).unitName + complaintList.get(position).houseName);
        viewHolder.tvComplaintType.setText("" + ComplaintUtil.getComplaintType(complaintList.get(position).complaintType));
        viewHolder.tvUser.setText("" + complaintList.get(position).userName);
        // Status 0, 1 and 2 pick the accepted, in-progress and finished icons; any other value
        // sets no image, so a recycled row keeps the icon of the item it last showed.
        if (complaintList.get(position).status == 0) {
            viewHolder.ivStatus.setImageResource(R.mipmap.repair_accept);
        } else if (complaintList.get(position).status == 1) {
            viewHolder.ivStatus.setImageResource(R.mipmap.repair_dealing);
        } else if (complaintList.get(position).status == 2) {
            viewHolder.ivStatus.setImageResource(R.mipmap.repair_finish);
        }
        // Both branches set visibility because a recycled row may still carry the badge state of a
        // different complaint.
        if (complaintList.get(position).isUnRead()) {   //有未读消息
            viewHolder.tvUnread.setVisibility(View.VISIBLE);
        } else {
            viewHolder.tvUnread.setVisibility(View.GONE);
        }
        viewHolder.tvTime.setText("" + DateUtils.getTimeToDate(complaintList.get(position).createTime, null));

        return convertView;
    }

    public void setOnDeleteComplaint(OnDeleteComplaint onDeleteComplaint) {
        this.onDeleteComplaint = onDeleteComplaint;
    }

    public interface OnDeleteComplaint {
        void deleteComplaint(Complaint complaint);
    }

    private class ViewHolder {
        private TextView tvUnread;
        private TextView tvHouse;
        private TextView tvUser;
        private ImageView ivStatus;
        private TextView tvComplaintType;
        private TextView tvTime;
    }
}
