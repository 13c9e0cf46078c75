/*
 * Backs a grid of picture cells with a PictureBean list that the caller owns and keeps changing.
 * getView renders each bean: type 0 shows the fixed add icon, any other type loads its URL through
 * GlideUtils, and only type 2 gets a visible delete button. Deleting removes the bean from that
 * same list, tops it back up with an add item while it holds fewer than six entries, then calls
 * notifyDataSetChanged so getCount and getView run again against the changed list.
 */
package com.mirotro.property.test;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.mirotro.property.R;
import com.mirotro.property.utils.GlideUtils;

import java.util.ArrayList;
import java.util.List;

public class PictureAdapter extends BaseAdapter {

    private Context context;
    private OnItemClickListener mOnItemClickListener;
    private List<PictureBean> pictureBeanList;
    //用来存放图片的地址
    private ArrayList<String> stringlist = new ArrayList<>();
    /**
     * Stores the list reference itself, so later changes made by either side are shared;
     * stringlist receives each non-empty URL in list order, once, at construction.
     */
    public PictureAdapter(Context context,List<PictureBean> pictureBeanList) {
        this.context = context;
        this.pictureBeanList = pictureBeanList;
        if (pictureBeanList!=null&&pictureBeanList.size()>0){
            for (int i=0;i<pictureBeanList.size();i++){
                if(!TextUtils.isEmpty(pictureBeanList.get(i).getUrl())){
                    stringlist.add(pictureBeanList.get(i).getUrl());
                }
            }
        }

    }

    @Override
    public int getCount() {
        return pictureBeanList.size();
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Recycling: a new cell is inflated and its holder stored as the tag, while a reused cell
        // hands back that holder so findViewById runs only on inflation.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.picture_gridview_item, null, false);
            holder.icon = (ImageView) convertView.findViewById(R.id.picture_gridview_icon);
            holder.ivDelete = (ImageView) convertView.findViewById(R.id.picture_gridview_delete);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Both branches set visibility because a recycled cell keeps the state of the bean it
        // showed before.
        if(pictureBeanList.get(position).getType()==2){
            holder.ivDelete.setVisibility(View.VISIBLE);
        }else{
            holder.ivDelete.setVisibility(View.GONE);
        }
        if(pictureBeanList.get(position).getType()==0){
            holder.icon.setImageResource(R.mipmap.repair_add_icon);
        }else{
            GlideUtils.displayDefault(context, holder.icon,pictureBeanList.get(position).getUrl());
        }
        holder.ivDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(pictureBeanList.get(position).getType()==2){
                    pictureBeanList.remove(position);
                    // 不足6张且末尾没有“添加”项时，补上一个“添加”项
                    if(pictureBeanList.size()<6&&(pictureBeanList.isEmpty()||pictureBeanList.get(pictureBeanList.size()-1).getType() != 0)){
                        // Example: six type-2 pictures, delete one; five remain and the last is
                        // not type 0, so an add item is appended, giving five pictures plus add.
                        // If the add item already ends the list, nothing is appended.
                        PictureBean pictureBean = new PictureBean();
                        pictureBean.setType(0);
                        pictureBeanList.add(pictureBean);
                    }
                    notifyDataSetChanged();
                }
            }
        });
        return convertView;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    class ViewHolder {
        ImageView icon;
        ImageView ivDelete;
    }

    /**
     * 接口
     */
    public interface OnItemClickListener {
        void onItemClick(int parentPosition, int childPosition);
    }

}
