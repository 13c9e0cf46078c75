/*
 * Feeds a ListView with repair comments, one row per entry in the list passed to the constructor,
 * each showing the comment's user name and content. getView inflates the row layout only when no
 * recycled view is offered and keeps its two TextViews in a ViewHolder stored as the view tag, so
 * later calls only rebind text.
 */
package com.mirotro.property.repair.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.mirotro.pmsweb.data.RepairComment;
import com.mirotro.property.R;

import java.util.List;

public class RepairCommentAdapter extends BaseAdapter {

    private Context context;
    /**
     * Held by reference. getCount and getView read it directly, so the caller must call
     * notifyDataSetChanged after changing it.
     */
    private List<RepairComment> repairCommentList;

    public RepairCommentAdapter(Context context, List<RepairComment> repairCommentList) {
        this.context = context;
        this.repairCommentList = repairCommentList;
    }


    @Override
    public int getCount() {
        return repairCommentList.size();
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
    public View getView(final int position, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder ;
        if (view==null){
            viewHolder = new ViewHolder();
            view = LayoutInflater.from(context).inflate(R.layout.repair_detail_listview_item,null,false);
            viewHolder.tvRepairName = (TextView) view.findViewById(R.id.repair_detail_listview_name);
            viewHolder.tvComment = (TextView) view.findViewById(R.id.repair_detail_listview_comment);
            view.setTag(viewHolder);
        }else {
            viewHolder = (ViewHolder) view.getTag();
        }
        // The empty-string prefix turns the field into text whatever its type, and a null value
        // becomes the word null rather than reaching setText as null.
        viewHolder.tvRepairName.setText(""  + repairCommentList.get(position).userName);
        viewHolder.tvComment.setText(""  + repairCommentList.get(position).content);
        return view;
    }

    private class ViewHolder{
        private TextView tvRepairName;
        private TextView tvComment;
    }
}
