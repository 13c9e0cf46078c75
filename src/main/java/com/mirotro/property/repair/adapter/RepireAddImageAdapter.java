/*
 * Manages the image slots of a repair form in a RecyclerView. A bean with a non-empty icon shows
 * that image with a delete button, and a bean whose icon is null shows the add icon without one.
 * Deleting an image removes its bean from the list. If fewer than six remain and the new last bean
 * holds an image, an empty bean is appended so an add slot reappears, and the whole list is then
 * refreshed. The bean list is shared by reference, so the caller sees every removal and addition
 * made here.
 */
package com.mirotro.property.repair.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.mirotro.property.R;
import com.mirotro.property.bean.RepairListImageBean;
import com.mirotro.property.interfac.OnItemClickListener;
import com.mirotro.property.utils.GlideUtils;
import com.mirotro.property.utils.LogUtil;

import java.util.List;

public class RepireAddImageAdapter extends RecyclerView.Adapter<RepireAddImageAdapter.ViewHolder> {
    private Context context;
    private List<RepairListImageBean> repairListImageBeanList;

    public RepireAddImageAdapter(Context context, List<RepairListImageBean> repairListImageBeanList) {
        this.context = context;
        this.repairListImageBeanList = repairListImageBeanList;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        final View view = LayoutInflater.from(context).inflate(R.layout.repair_add_recyclerview_item, parent, false);
        final ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        // An empty but non-null icon matches neither branch, so the holder keeps the image and
        // delete visibility from whatever position it showed before.
        if (!TextUtils.isEmpty(repairListImageBeanList.get(position).getIcon()) && repairListImageBeanList.get(position).getIcon() != null) {
            holder.delete.setVisibility(View.VISIBLE);
            GlideUtils.displayDefault(context, holder.icon, repairListImageBeanList.get(position).getIcon());
        } else if (repairListImageBeanList.get(position).getIcon() == null) {
            holder.delete.setVisibility(View.GONE);
            holder.icon.setImageResource(R.mipmap.repair_add_icon);
        }
        if (mOnItemClickListener != null) {
            // The click callback is attached only to the last position, which is expected to be
            // the add slot; a holder rebound to another position drops it. The listener must be
            // registered before binding.
            if (position == repairListImageBeanList.size() - 1) {
                holder.icon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        mOnItemClickListener.onItemClick(view, position);
                    }
                });
            } else {
                holder.icon.setOnClickListener(null);
            }

        }
        holder.delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The bean to remove is looked up by the position captured when this holder was
                // bound. The notifyDataSetChanged call below rebinds every holder, so each delete
                // button gets its current position before the next tap.
                repairListImageBeanList.remove(repairListImageBeanList.get(position));
                // 不足6项且最后一项是图片时，补回添加按钮
                if (repairListImageBeanList.size() < 6) {
                    if (!TextUtils.isEmpty(repairListImageBeanList.get(repairListImageBeanList.size() - 1).getIcon())) {
                        RepairListImageBean repairListImageBean = new RepairListImageBean();
                        repairListImageBeanList.add(repairListImageBean);
                    }
                }
                LogUtil.e("" + repairListImageBeanList.toString());
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public int getItemCount() {
        return repairListImageBeanList.size();
    }


    private OnItemClickListener mOnItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView icon, delete;

        public ViewHolder(View view) {
            super(view);
            icon = view.findViewById(R.id.repair_add_recyclerview_icon);
            delete = view.findViewById(R.id.repair_add_recyclerview_delete);
        }
    }
}
