/*
 * Feeds a ListView with complaint comments, one row per entry in the constructor's list, showing
 * the commenter's user name and the comment text. Rows are recycled through a ViewHolder kept in
 * each row's tag.
 */
package com.mirotro.property.order.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.mirotro.pmsweb.data.ComplaintComment;
import com.mirotro.property.R;

import java.util.List;

public class CommentAdapter extends BaseAdapter {
    private Context context;
    private List<ComplaintComment> complaintCommentList;//评论
    /**
     * Keeps the caller's list reference rather than a copy. The list must be non-null, and
     * getCount follows whatever the caller later puts in it.
     */
    public CommentAdapter(Context context, List<ComplaintComment> complaintCommentList) {
        this.context =  context;
        this.complaintCommentList = complaintCommentList;
    }
    @Override
    public int getCount() {
        return complaintCommentList.size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        ViewHolder viewHolder = null;
        // A null convertView means there is no row to reuse, so the layout is inflated and both
        // TextViews are cached in the tag. Reused rows skip both lookups.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.repair_detail_listview_item, null, false);
            viewHolder.tvRepairName = (TextView)convertView.findViewById(R.id.repair_detail_listview_name);
            viewHolder.tvComment = (TextView)convertView.findViewById(R.id.repair_detail_listview_comment);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Concatenating with "" turns any field value, including null, into a string before
        // setText.
        viewHolder.tvRepairName.setText("" + complaintCommentList.get(i).userName);
        viewHolder.tvComment.setText("" + complaintCommentList.get(i).content);
        return convertView;
    }

    private class ViewHolder {
        private TextView tvRepairName;
        private TextView tvComment;

        public ViewHolder() {
        }
    }
}
