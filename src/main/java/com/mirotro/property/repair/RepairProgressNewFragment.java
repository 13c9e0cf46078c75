/*
 * Shows a repair order's photos in three grids by stage (image types 1, 2 and 3), highlights the
 * progress labels for its status, and lets the user add photos to one stage and upload them. The
 * Repair comes first from the fragment arguments and later from RepairDetailEvent posts, and each
 * arrival rebuilds the three picture lists from the order's parallel image lists and rebinds the
 * grids. Tapping a grid's trailing empty slot opens a multi-select picker. Its result comes back
 * in onActivityResult, where the picked files are shown at once, then compressed, base64-encoded
 * and sent by submitData. The stage last tapped is kept in imageType, so the picker result and the
 * upload both go to that stage.
 */
package com.mirotro.property.repair;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.mirotro.pmsweb.data.Repair;
import com.mirotro.pmsweb.messages.AddRepairImagesMsg;
import com.mirotro.pmsweb.messages.AddRepairImagesMsgRsp;
import com.mirotro.property.R;
import com.mirotro.property.activity.BaseFragment;
import com.mirotro.property.eventbus.RepairDetailEvent;
import com.mirotro.property.eventbus.RepairListEvent;
import com.mirotro.property.http.HttpHelper;
import com.mirotro.property.http.RxSubscriber;
import com.mirotro.property.other.PictureBrowseActivity;
import com.mirotro.property.test.PictureAdapter;
import com.mirotro.property.test.PictureBean;
import com.mirotro.property.utils.ImageUriUtils;
import com.mirotro.property.utils.LogUtil;
import com.mirotro.property.utils.MsgUtils;
import com.mirotro.property.utils.SPUtil;
import com.mirotro.property.utils.ToastUtils;
import com.mirotro.property.view.CustomGridView;
import com.mirotro.property.view.LoadingView;
import com.yuyh.library.imgsel.ISNav;
import com.yuyh.library.imgsel.common.ImageLoader;
import com.yuyh.library.imgsel.config.ISListConfig;

import id.zelory.compressor.Compressor;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RepairProgressNewFragment extends BaseFragment {

    /**
     * Request code passed to the picker; onActivityResult ignores results that carry any other
     * code.
     */
    private static final int REQUEST_CODE = 100;
    private Repair repair;
    private TextView tvFront;
    private TextView tvMiddle;
    private TextView tvAfter;
    private CustomGridView frontRecyclerView;
    private CustomGridView dealRecyclerView;
    private CustomGridView afterRecyclerView;
    private LoadingView loadingView;
    private PictureAdapter frontPictureAdapter;
    private PictureAdapter dealPictureAdapter;
    private PictureAdapter afterPictureAdapter;
    /**
     * Stage number (1, 2 or 3) set by onItemClickEvent, then read by onActivityResult to pick the
     * list and by submitData as the upload's image type.
     */
    private int imageType;
    /**
     * Backing lists for the three grids; entries have type 1 for server images, type 2 for locally
     * picked files (URL is the file path) and type 0 for the trailing add slot, which has no URL.
     */
    private List<PictureBean> pictureBeanList1 = new ArrayList<>();
    private List<PictureBean> pictureBeanList2 = new ArrayList<>();
    private List<PictureBean> pictureBeanList3 = new ArrayList<>();

    @Override
    public int getLayoutResource() {
        return R.layout.repair_fragment_progress;
    }

    @Override
    public void setContentView() {
        // Registered before any data is drawn so RepairDetailEvent updates are received; initView
        // must run before initData because setData writes into those views.
        EventBus.getDefault().register(this);
        initView();
        // When no Repair is under the "repair" key, initData draws nothing and the grids stay
        // empty until a RepairDetailEvent supplies one.
        repair = (Repair) getArguments().getSerializable("repair");
        initData();
    }

    private void initView() {
        loadingView = new LoadingView.Builder(getActivity(), (ViewGroup) view.findViewById(R.id.repair_fragmentlist_root)).setText("正在提交...").create();
        tvFront = view.findViewById(R.id.repair_fragmentlist_progress_front);
        tvMiddle = view.findViewById(R.id.repair_fragmentlist_progress_middle);
        tvAfter = view.findViewById(R.id.repair_fragmentlist_progress_after);
        frontRecyclerView = view.findViewById(R.id.repair_fragmentlist_progress_front_recyclerview);
        dealRecyclerView = view.findViewById(R.id.repair_fragmentlist_progress_deal_recyclerview);
        afterRecyclerView = view.findViewById(R.id.repair_fragmentlist_progress_after_recyclerview);
    }

    private void initData() {
        if (repair != null) {
            setData(repair);
        }
    }

    private void setData(Repair repair) {
        // Status 0 highlights only the first label, 1 the first two and 2 all three; any other
        // status leaves every label unhighlighted.
        if (repair.status == 0) {
            tvFront.setBackground(getResources().getDrawable(R.drawable.repaie_progress_tv_select_bg));
        } else if (repair.status == 1) {
            tvFront.setBackground(getResources().getDrawable(R.drawable.repaie_progress_tv_select_bg));
            tvMiddle.setBackground(getResources().getDrawable(R.drawable.repaie_progress_tv_select_bg));
        } else if (repair.status == 2) {
            tvFront.setBackground(getResources().getDrawable(R.drawable.repaie_progress_tv_select_bg));
            tvMiddle.setBackground(getResources().getDrawable(R.drawable.repaie_progress_tv_select_bg));
            tvAfter.setBackground(getResources().getDrawable(R.drawable.repaie_progress_tv_select_bg));
        }
        // addData clears the lists first, so redrawing after a later event does not duplicate
        // pictures.
        addData();
        initAdapter(frontRecyclerView, frontPictureAdapter, pictureBeanList1);
        initAdapter(dealRecyclerView, dealPictureAdapter, pictureBeanList2);
        initAdapter(afterRecyclerView, afterPictureAdapter, pictureBeanList3);
        // Each listener passes its own stage number and list, so one handler serves all three
        // grids.
        frontRecyclerView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                onItemClickEvent(1, pictureBeanList1, position);
            }
        });
        dealRecyclerView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                onItemClickEvent(2, pictureBeanList2, position);
            }
        });
        afterRecyclerView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                onItemClickEvent(3, pictureBeanList3, position);
            }
        });
    }

    private void addData() {
        pictureBeanList1.clear();
        pictureBeanList2.clear();
        pictureBeanList3.clear();
        // imageTypeList and imagePathList are read at the same index as imageIdList, so both must
        // be at least as long. An entry whose type is not 1, 2 or 3 appears in no grid.
        if (repair != null && repair.imageIdList != null && repair.imageIdList.size() >= 0) {
            for (int i = 0; i < repair.imageIdList.size(); i++) {
                PictureBean frontPicture = new PictureBean();
                if (repair.imageTypeList.get(i) == 1) {
                    // Concatenating with "" turns the returned URI into its string form for the
                    // picture's URL.
                    frontPicture.setUrl(
                            ImageUriUtils.getRepairImageUri(repair.imageIdList.get(i), repair.imagePathList.get(i)) + "");
                    frontPicture.setType(1);
                    pictureBeanList1.add(frontPicture);
                }
                PictureBean dealPicture = new PictureBean();
                if (repair.imageTypeList.get(i) == 2) {
                    dealPicture.setUrl(
                            ImageUriUtils.getRepairImageUri(repair.imageIdList.get(i), repair.imagePathList.get(i)) + "");
                    dealPicture.setType(1);
                    pictureBeanList2.add(dealPicture);
                }
                PictureBean afterPicture = new PictureBean();
                if (repair.imageTypeList.get(i) == 3) {
                    afterPicture.setUrl(
                            ImageUriUtils.getRepairImageUri(repair.imageIdList.get(i), repair.imagePathList.get(i)) + "");
                    afterPicture.setType(1);
                    pictureBeanList3.add(afterPicture);
                }
            }
        }
    }

    private void onItemClickEvent(int type, List<PictureBean> pictureBeanList, int position) {
        imageType = type;
        // The add slot is recognised as the last position holding an empty URL. For example, with
        // three images plus the slot, a tap on position 3 of a size-4 list opens the picker, while
        // a tap on positions 0–2 opens the browser.
        if (pictureBeanList.size() == position + 1 && TextUtils.isEmpty(pictureBeanList.get(position).getUrl())) {
            // Orders with status 2 get a toast instead of the picker.
            if (repair != null && repair.status == 2) {
                ToastUtils.showShort(getActivity(), "已处理的报修单不能添加图片");
            } else {
                addPicture(pictureBeanList);
            }
        } else {
            // Only entries with a URL are passed to the browser. The add slot is always last, so
            // the tapped position still points at the same image in this shorter list.
            ArrayList<String> stringlist = new ArrayList<>();
            for (PictureBean pictureBean : pictureBeanList) {
                if (!TextUtils.isEmpty(pictureBean.getUrl())) {
                    stringlist.add(pictureBean.getUrl());
                }
            }
            Intent picture = new Intent(getActivity(), PictureBrowseActivity.class);
            picture.putExtra("pictureList", stringlist);
            picture.putExtra("position", position);
            startActivity(picture);
        }
    }

    private void initAdapter(CustomGridView customGridView, PictureAdapter pictureAdapter, List<PictureBean> pictureBeanList) {
        // Adds the empty add slot only while the grid holds fewer than six pictures. With six, no
        // slot is shown and no more can be added.
        if (pictureBeanList.size() < 6) {
            PictureBean pictureBean = new PictureBean();
            pictureBean.setType(0);
            pictureBeanList.add(pictureBean);
        }
        // When the adapter passed in is null, a new PictureAdapter over the same list is set on
        // the grid.
        if (pictureAdapter != null) {
            pictureAdapter.notifyDataSetChanged();
        } else {
            customGridView.setAdapter(new PictureAdapter(getActivity(), pictureBeanList));
        }
    }

    private void addPicture(List<PictureBean> pictureBeanList) {
        // Counts the real pictures (types 1 and 2) so the picker allows only the remaining room.
        // For example, four existing pictures give maxNum 6 - 4 = 2.
        int num = 0;
        for (PictureBean pictureBean : pictureBeanList) {
            if (pictureBean.getType() != 0) {
                ++num;
            }
        }
        // The picker's image loader is set on every call, so thumbnails load through Glide.
        ISNav.getInstance().init(new ImageLoader() {
            @Override
            public void displayImage(Context context, String path, ImageView imageView) {
                Glide.with(context).load(path).into(imageView);
            }
        });
        ISListConfig config = new ISListConfig.Builder()
                .multiSelect(true)
                .rememberSelected(false)
                .btnBgColor(getActivity().getResources().getColor(R.color.default_text_color))
                .btnTextColor(getActivity().getResources().getColor(R.color.white))
                .statusBarColor(getActivity().getResources().getColor(R.color.default_text_color))
                .title("图片")
                .titleColor(Color.WHITE)
                .titleBgColor(getActivity().getResources().getColor(R.color.default_text_color))
                .cropSize(1, 1, 200, 200)
                .needCrop(false)
                .needCamera(true)
                .maxNum(6 - num)
                .build();

        ISNav.getInstance().toListActivity(getActivity(), config, REQUEST_CODE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks or results without data change nothing.
        if (requestCode == REQUEST_CODE && resultCode == Activity.RESULT_OK && data != null) {
            List<String> pathList = data.getStringArrayListExtra("result");
            // Each picture is compressed and base64'd for the upload, as RepairDealActivity does.
            ArrayList<String> imageList = new ArrayList<>();
            for (String path : pathList) {
                LogUtil.e(path + "\n");
                try {
                    // A picture that fails to compress or read is left out of imageList, but it is
                    // still added to the grid below, because the grid uses pathList.
                    FileInputStream fis = new FileInputStream(new Compressor(getActivity()).compressToFile(new File(path)));
                    byte[] buffer = new byte[fis.available()];
                    fis.read(buffer);
                    fis.close();
                    imageList.add(MsgUtils.getBase64String(buffer));
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            // Only the list of the stage that opened the picker is changed.
            if (imageType == 1) {
                if (pictureBeanList1 != null && pictureBeanList1.size() > 0) {
                    // Removes the add slot so new pictures append after the existing ones.
                    // initAdapter then puts a slot back if the list is still under six. For
                    // example, four pictures plus two picked gives six, so no slot is added.
                    for (Iterator<PictureBean> iterator = pictureBeanList1.iterator(); iterator.hasNext(); ) {
                        if (iterator.next().getType() == 0) {
                            iterator.remove();
                        }
                    }
                }
                for (int i = 0; i < pathList.size(); i++) {
                    PictureBean pictureBean = new PictureBean();
                    pictureBean.setUrl(pathList.get(i) + "");
                    pictureBean.setType(2);
                    pictureBeanList1.add(pictureBean);
                }
                initAdapter(frontRecyclerView, frontPictureAdapter, pictureBeanList1);
            } else if (imageType == 2) {
                if (pictureBeanList2 != null && pictureBeanList2.size() > 0) {
                    for (Iterator<PictureBean> iterator = pictureBeanList2.iterator(); iterator.hasNext(); ) {
                        if (iterator.next().getType() == 0) {
                            iterator.remove();
                        }
                    }
                }
                for (int i = 0; i < pathList.size(); i++) {
                    PictureBean pictureBean = new PictureBean();
                    pictureBean.setUrl(pathList.get(i) + "");
                    pictureBean.setType(2);
                    pictureBeanList2.add(pictureBean);
                }
                initAdapter(dealRecyclerView, dealPictureAdapter, pictureBeanList2);
            }
            if (imageType == 3) {
                if (pictureBeanList3 != null && pictureBeanList3.size() > 0) {
                    for (Iterator<PictureBean> iterator = pictureBeanList3.iterator(); iterator.hasNext(); ) {
                        if (iterator.next().getType() == 0) {
                            iterator.remove();
                        }
                    }
                }
                for (int i = 0; i < pathList.size(); i++) {
                    PictureBean pictureBean = new PictureBean();
                    pictureBean.setUrl(pathList.get(i) + "");
                    pictureBean.setType(2);
                    pictureBeanList3.add(pictureBean);
                }
                initAdapter(afterRecyclerView, afterPictureAdapter, pictureBeanList3);
            }
            // Nothing is sent when no picture could be encoded.
            if (imageList.size() > 0) {
                submitData(imageList);
            }
        }
    }

    private void submitData(ArrayList<String> imageList) {
        AddRepairImagesMsg addRepairImagesMsg = new AddRepairImagesMsg();
        // Falls back to an empty user id when none is stored.
        addRepairImagesMsg.userId = SPUtil.get(getActivity(), "userId", "").toString();
        addRepairImagesMsg.repairId = repair.repairId;
        addRepairImagesMsg.createTime = System.currentTimeMillis();
        // Tells the server which stage (1, 2 or 3) the images belong to.
        addRepairImagesMsg.imageType = imageType;
        addRepairImagesMsg.setImageDataList(imageList);
        HttpHelper.subscriber(HttpHelper.getInstance().observable(addRepairImagesMsg),
                new RxSubscriber(loadingView) {
                    @Override
                    protected void onSuccess(Object o) {
                        AddRepairImagesMsgRsp addRepairImagesMsgRsp = (AddRepairImagesMsgRsp) o;
                        // On status 1 a RepairListEvent for this order is posted. Otherwise the
                        // server's statusText is shown as a toast.
                        if (addRepairImagesMsgRsp != null && addRepairImagesMsgRsp.status == 1) {
                            EventBus.getDefault().post(new RepairListEvent(repair.repairId));
                        } else {
                            ToastUtils.showShort(getActivity(), addRepairImagesMsgRsp.statusText + "");
                        }
                    }
                });

    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(RepairDetailEvent repairDetailEvent) {
        if (repairDetailEvent.getRepair() != null) {
            repair = repairDetailEvent.getRepair();
            initData();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes the registration made in setContentView, so events stop reaching this fragment
        // after it is destroyed.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

}
