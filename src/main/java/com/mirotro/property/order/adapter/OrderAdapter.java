/*
 * Binds a list of orders to ListView rows, recycling each row's views through a ViewHolder stored
 * in its tag. For every position, getView writes the address, goods description, user name and
 * mobile number. It then picks the status icon, the unread marker and the delivery-time text from
 * the same Order. Each of those branches sets the view in both cases, so a recycled row shows only
 * the current order's state.
 */
package com.mirotro.property.order.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.mirotro.pmsweb.data.Order;
import com.mirotro.property.R;
import com.mirotro.property.utils.DateUtils;

import java.util.ArrayList;
import java.util.List;

public class OrderAdapter extends BaseAdapter {
    private Context context;
    /**
     * The empty ArrayList is replaced by the constructor's argument, so after construction the
     * adapter holds the caller's own list.
     */
    private List<Order> list = new ArrayList<>();
    public OrderAdapter(Context context, List<Order> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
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
        // On first use of a row, the item layout is inflated without a parent and all seven child
        // views are cached in the holder, so recycled rows skip the lookups.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.order_list_listview_item, null, false);
            viewHolder.txt_Unread = (TextView)convertView.findViewById(R.id.txt_unread);
            viewHolder.txt_House = (TextView)convertView.findViewById(R.id.txt_house);
            viewHolder.txt_User = (TextView)convertView.findViewById(R.id.txt_user);
            viewHolder.txt_photo = (TextView)convertView.findViewById(R.id.txt_photo);
            viewHolder.image_Status = (ImageView)convertView.findViewById(R.id.image_status);
            viewHolder.txt_goods = (TextView)convertView.findViewById(R.id.txt_goods);
            viewHolder.txt_Time = (TextView)convertView.findViewById(R.id.txt_time);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        viewHolder.txt_House.setText("" + list.get(position).address);
        viewHolder.txt_goods.setText("" + list.get(position).getGoodsDes());
        viewHolder.txt_User.setText("" + list.get(position).userName);
        viewHolder.txt_photo.setText("" + list.get(position).mobileNo);

        // Only statuses 2, 3 and 4 have an icon. Any other value clears it, so a recycled row does
        // not keep the previous order's icon.
        if (list.get(position).status == 2) {
            viewHolder.image_Status.setImageResource(R.mipmap.order_accept);
        } else if (list.get(position).status == 3) {
            viewHolder.image_Status.setImageResource(R.mipmap.order_dealing);
        } else if (list.get(position).status == 4) {
            viewHolder.image_Status.setImageResource(R.mipmap.order_finish);
        } else {
            viewHolder.image_Status.setImageDrawable(null);
        }
        // Setting GONE, rather than leaving the view alone, clears the unread marker when a row
        // that showed it is reused for a read order.
        if (list.get(position).isUnRead()) {
            viewHolder.txt_Unread.setVisibility(View.VISIBLE);
        } else {
            viewHolder.txt_Unread.setVisibility(View.GONE);
        }
        // A deliveryTime1 of 0 shows the fixed text "尽快" instead of a range. Any other value shows
        // both times formatted by DateUtils.getTimeToDate and joined with "-", and deliveryTime2
        // is formatted as it is, even when it is 0.
        if (list.get(position).deliveryTime1 == 0) {
            viewHolder.txt_Time.setText("尽快");
        } else {
            viewHolder.txt_Time.setText(DateUtils.getTimeToDate(list.get(position).deliveryTime1, null) + "-" + DateUtils.getTimeToDate(list.get(position).deliveryTime2, null));
        }
        return convertView;
    }

    private class ViewHolder {
        private TextView txt_Unread;
        private TextView txt_House;
        private TextView txt_User;
        private TextView txt_photo;
        private ImageView image_Status;
        private TextView txt_goods;
        private TextView txt_Time;
    }
}
