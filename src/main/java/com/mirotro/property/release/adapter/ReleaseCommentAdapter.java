/*
 * Binds a list of OutpassComment records to list rows, showing each record's userName and content
 * in an inflated row layout. getView inflates a row only when no recycled view is passed in, keeps
 * its two TextViews in a ViewHolder stored as the view's tag, and later calls reuse that holder.
 */
package com.mirotro.property.release.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.mirotro.pmsweb.data.OutpassComment;
import com.mirotro.property.R;

import java.util.List;

public class ReleaseCommentAdapter extends BaseAdapter {
    private Context context;
    private List<OutpassComment> outpassCommentList;


    public ReleaseCommentAdapter(Context context, List<OutpassComment> outpassCommentList) {
        this.context = context;
        this.outpassCommentList = outpassCommentList;
    }

    @Override
    public int getCount() {
        return outpassCommentList.size();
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
        // Concatenating with an empty string turns each field into a String for setText, so a null
        // field shows as the text null.
        holder.tvRepairName.setText(outpassCommentList.get(position).userName + "");
        holder.tvComment.setText(outpassCommentList.get(position).content + "");
        return convertView;
    }

    /**
     * Cached on each row view through setTag so recycled rows skip the findViewById lookups.
     */
    private class ViewHolder {
        private TextView tvRepairName;
        private TextView tvComment;

    }
}
