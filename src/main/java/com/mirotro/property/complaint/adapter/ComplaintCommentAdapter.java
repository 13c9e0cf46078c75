/*
 * Renders each ComplaintComment in the caller's list as a row with the commenter's name and the
 * comment text, reusing the repair detail row layout. getView inflates only when no recycled view
 * is given, keeps the two TextViews in a ViewHolder set as the view's tag, and rewrites both on
 * every call.
 */
package com.mirotro.property.complaint.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.mirotro.pmsweb.data.ComplaintComment;
import com.mirotro.property.R;

import java.util.List;

public class ComplaintCommentAdapter extends BaseAdapter {

    private Context context;
    private List<ComplaintComment> complaintCommentList;

    public ComplaintCommentAdapter(Context context, List<ComplaintComment> complaintCommentList) {
        this.context = context;
        this.complaintCommentList = complaintCommentList;
    }

    @Override
    public int getCount() {
        // The stored list reference is read on each call, so the row count follows changes to the
        // caller's list; a null list fails here.
        return complaintCommentList.size();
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
        ViewHolder holder;

        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.repair_detail_listview_item, null, false);
            holder.tvRepairName = (TextView) convertView.findViewById(R.id.repair_detail_listview_name);
            holder.tvComment = (TextView) convertView.findViewById(R.id.repair_detail_listview_comment);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Prefixing "" makes a null name or content appear as the text null.
        holder.tvRepairName.setText("" + complaintCommentList.get(position).userName);
        holder.tvComment.setText("" + complaintCommentList.get(position).content);
        return convertView;
    }

    private class ViewHolder {
        private TextView tvRepairName;
        private TextView tvComment;
    }
}
