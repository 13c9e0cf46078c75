/*
 * Feeds a ListView with repair orders, one row per Repair in the list passed to the constructor.
 * getView reuses a recycled row through the ViewHolder kept in its tag. It then fills the house
 * text, the repair type text from RepairUtil, the requester name, a status icon, the appointment
 * time text formatted through DateUtils, and an unread marker. The list is held by reference, so
 * changes to it show only after notifyDataSetChanged.
 */
package com.mirotro.property.repair.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.mirotro.pmsweb.data.Repair;
import com.mirotro.property.R;
import com.mirotro.property.repair.RepairUtil;
import com.mirotro.property.utils.DateUtils;

import java.util.List;

public class RepairListAdapter extends BaseAdapter {

    private Context context;
    private List<Repair> repairList;

    public RepairListAdapter(Context context, List<Repair> repairList) {
        this.context = context;
        this.repairList = repairList;
    }

    @Override
    public int getCount() {
        return repairList.size();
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
        // A null view means there is no recycled row to reuse, so the layout is inflated and its
        // six views are looked up once. Otherwise the holder saved by setTag is read back and no
        // lookups are repeated.
        if (view==null){
            viewHolder = new ViewHolder();
            view = LayoutInflater.from(context).inflate(R.layout.repair_list_listview_item,null,false);
            viewHolder.tvUnread = (TextView) view.findViewById(R.id.repair_list_listview_unread);
            viewHolder.tvHouse = (TextView) view.findViewById(R.id.repair_list_listview_house);
            viewHolder.tvUser = (TextView) view.findViewById(R.id.repair_list_listview_user);
            viewHolder.ivStatus = (ImageView) view.findViewById(R.id.repair_list_listview_status);
            viewHolder.tvRepairType = (TextView) view.findViewById(R.id.repair_list_listview_type);
            viewHolder.tvTime = (TextView) view.findViewById(R.id.repair_list_listview_time);
            view.setTag(viewHolder);
        }else {
            viewHolder = (ViewHolder) view.getTag();
        }
        // The three name parts are concatenated with no separator, so "A", "3" and "101" display
        // as A3101.
        viewHolder.tvHouse.setText(repairList.get(position).commName + repairList.get(position).unitName + repairList.get(position).houseName);
        viewHolder.tvRepairType.setText(""  + RepairUtil.getRepairType(repairList.get(position).repairType));
        viewHolder.tvUser.setText(""  + repairList.get(position).userName);
        // Status 0, 1 and 2 each select their own icon. Any other value sets no image, so the
        // ImageView keeps whatever the recycled row last showed.
        if (repairList.get(position).status==0){
            viewHolder.ivStatus.setImageResource(R.mipmap.repair_accept);
        }else if (repairList.get(position).status==1){
            viewHolder.ivStatus.setImageResource(R.mipmap.repair_dealing);
        }else if (repairList.get(position).status==2){
            viewHolder.ivStatus.setImageResource(R.mipmap.repair_finish);
        }

        // An appointTime1 of zero shows the fixed label instead of a range. Otherwise both
        // appointment times go through DateUtils.getTimeToDate with a null second argument and are
        // joined by a hyphen.
        if (repairList.get(position).appointTime1==0){
            viewHolder.tvTime.setText("尽快");
        }else {
            viewHolder.tvTime.setText(DateUtils.getTimeToDate(repairList.get(position).appointTime1,null) + "-" + DateUtils.getTimeToDate(repairList.get(position).appointTime2,null));
        }
        // Both branches set the visibility, so a recycled row that showed the marker for an unread
        // order hides it for a read one.
        if (repairList.get(position).isUnRead()){
            viewHolder.tvUnread.setVisibility(View.VISIBLE);
        }else {
            viewHolder.tvUnread.setVisibility(View.GONE);
        }
        return view;
    }

    private class ViewHolder{
        private TextView tvUnread;
        private TextView tvHouse;
        private TextView tvUser;
        private ImageView ivStatus;
        private TextView tvRepairType;
        private TextView tvTime;
    }
}
