/*
 * Displays the images attached to a repair or a product in a RecyclerView and opens a picture
 * browser when one is tapped. The constructor precomputes one URI string per bean into stringlist.
 * onBindViewHolder builds the URI again for its own position, loads it through GlideUtils and, on
 * click, passes the whole stringlist plus the tapped position to PictureBrowseActivity. The onlyId
 * flag, fixed at construction, chooses between the product URI built from the image id alone and
 * the repair URI built from id and path. Both places make the same choice, so the tapped index
 * points at the same image in the browsed list.
 */
package com.mirotro.property.repair.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.mirotro.property.R;
import com.mirotro.property.bean.RepairListImageBean;
import com.mirotro.property.interfac.OnItemClickListener;
import com.mirotro.property.interfac.OnItemLongClickListener;
import com.mirotro.property.other.PictureBrowseActivity;
import com.mirotro.property.utils.GlideUtils;
import com.mirotro.property.utils.ImageUriUtils;

import java.util.ArrayList;
import java.util.List;

public class RepairListImageAdapter extends RecyclerView.Adapter<RepairListImageAdapter.ViewHolder> {
    private Context context;
    private List<RepairListImageBean> repairListImageBeans;
    /**
     * False unless the three-argument constructor sets it, so the two-argument constructor always
     * builds repair URIs from id and path.
     */
    private boolean onlyId = false;
    /**
     * One URI string per bean, in bean order, so index i here is the image bound at position i. It
     * is filled once in the constructor and does not follow later changes to the bean list.
     */
    private ArrayList<String> stringlist = new ArrayList<>();

    public RepairListImageAdapter(Context context, List<RepairListImageBean> repairListImageBeans) {
        this.context = context;
        this.repairListImageBeans = repairListImageBeans;
        // A null or empty bean list skips the loop and leaves stringlist empty.
        if (repairListImageBeans != null && repairListImageBeans.size() > 0) {
            for (int i = 0; i < repairListImageBeans.size(); i++) {
                stringlist.add("" + ImageUriUtils.getRepairImageUri(repairListImageBeans.get(i).getImageId(), repairListImageBeans.get(i).getImagePath()));
            }
        }
    }

    /**
     * 是否只使用ID获取图片
     */
    public RepairListImageAdapter(Context context, List<RepairListImageBean> repairListImageBeans, boolean onlyId) {
        this.context = context;
        this.repairListImageBeans = repairListImageBeans;
        this.onlyId = onlyId;
        if (repairListImageBeans != null && repairListImageBeans.size() > 0) {
            for (int i = 0; i < repairListImageBeans.size(); i++) {
                // Goods images (onlyId) open the same product URI that their thumbnails show.
                stringlist.add("" + (onlyId ? ImageUriUtils.getProductImageUri(repairListImageBeans.get(i).getImageId())
                        : ImageUriUtils.getRepairImageUri(repairListImageBeans.get(i).getImageId(), repairListImageBeans.get(i).getImagePath())));
            }
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        final View view = LayoutInflater.from(context).inflate(R.layout.repair_fragmentlist_listview_recyclerview_item, parent, false);
        final ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        String url = null;
        if (onlyId) {
            url = ImageUriUtils.getProductImageUri(repairListImageBeans.get(position).getImageId());
        } else {
            url = ImageUriUtils.getRepairImageUri(repairListImageBeans.get(position).getImageId(), repairListImageBeans.get(position).getImagePath());
        }
        GlideUtils.displayDefault(context, holder.icon, url);

        holder.icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The intent carries the full precomputed URI list and the position captured at
                // bind time, so the browser receives every image plus the index of the tapped one.
                Intent intent = new Intent(context, PictureBrowseActivity.class);
                intent.putExtra("pictureList", stringlist);
                intent.putExtra("position", position);
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return repairListImageBeans.size();
    }

    private OnItemClickListener mOnItemClickListener;
    private OnItemLongClickListener mOnItemLongClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    public void setOnItemLongClickListener(OnItemLongClickListener onItemLongClickListener) {
        mOnItemLongClickListener = onItemLongClickListener;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView icon;

        public ViewHolder(View view) {
            super(view);
            icon = view.findViewById(R.id.repair_fragmentlist_listview_recyclerview_icon);
        }
    }
}
