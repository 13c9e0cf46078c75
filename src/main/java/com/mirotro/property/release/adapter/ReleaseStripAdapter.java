/*
 * Binds Outpass records to list rows that show the house, the user, the materials, a status icon
 * and a pass time. Rows are recycled through a ViewHolder kept in each view's tag, so inflation
 * and view lookups happen only for new rows. Every call then rebinds all five views from the
 * record at that position.
 */
package com.mirotro.property.release.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.mirotro.pmsweb.data.Outpass;
import com.mirotro.property.R;
import com.mirotro.property.utils.DateUtils;

import java.util.List;

public class ReleaseStripAdapter extends BaseAdapter {

    private Context context;
    private List<Outpass> outpassList;

    public ReleaseStripAdapter(Context context, List<Outpass> outpassList) {
        this.context = context;
        this.outpassList = outpassList;
    }

    @Override
    public int getCount() {
        return outpassList.size();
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
            convertView = LayoutInflater.from(context).inflate(R.layout.release_listview_item, null, false);
            holder.tvHouse = (TextView) convertView.findViewById(R.id.release_listview_house);
            holder.tvUser = (TextView) convertView.findViewById(R.id.release_listview_user);
            holder.tvMaterial = (TextView) convertView.findViewById(R.id.release_listview_type);
            holder.tvTime = (TextView) convertView.findViewById(R.id.release_listview_time);
            holder.ivStatus = (ImageView) convertView.findViewById(R.id.release_listview_status);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The three name parts are joined with no separator, so for example commName A, unitName 1
        // and houseName 101 read A1101.
        holder.tvHouse.setText(outpassList.get(position).commName + outpassList.get(position).unitName + outpassList.get(position).houseName);
        holder.tvUser.setText(outpassList.get(position).userName + "");
        holder.tvMaterial.setText(outpassList.get(position).materials + "");
        // Status 0, 1 and 2 each select their own mipmap icon, and any other value leaves the icon
        // untouched.
        if (outpassList.get(position).status == 0) { // 0-未审核1-已审核
            holder.ivStatus.setImageResource(R.mipmap.release_unexamine);
        } else if (outpassList.get(position).status == 1) {
            holder.ivStatus.setImageResource(R.mipmap.release_examine);
        } else if (outpassList.get(position).status == 2) {
            holder.ivStatus.setImageResource(R.mipmap.release_release);
        }
        // A passTime of 0 shows the fixed text 尽快 instead of a date; any other value is formatted
        // by DateUtils.getTimeToDate with a null second argument.
        if (outpassList.get(position).passTime == 0) {
            holder.tvTime.setText("尽快");
        } else {
            holder.tvTime.setText(DateUtils.getTimeToDate(outpassList.get(position).passTime, null) + "");
        }
        return convertView;
    }

    /**
     * Holds the five child views found once per inflated row.
     */
    class ViewHolder {
        TextView tvHouse, tvUser, tvMaterial, tvTime;
        ImageView ivStatus;
    }
}
