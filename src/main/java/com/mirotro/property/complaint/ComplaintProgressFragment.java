/*
 * Shows a complaint's progress as three stage labels and three picture grids, and lets the user
 * add pictures to a grid and upload them. setContentView registers for events, reads the complaint
 * from the fragment arguments and fills the grids. A later ComplaintDetailEvent replaces the
 * complaint and rebuilds everything. Tapping a grid's add slot stores that grid in imageType and
 * opens the multi-image picker. onActivityResult compresses and encodes the chosen pictures, and
 * submitData uploads them under the stored type, so the result always goes to whichever grid was
 * tapped last.
 */
package com.mirotro.property.complaint;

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
import com.mirotro.pmsweb.data.Complaint;
import com.mirotro.pmsweb.messages.AddComplaintImagesMsg;
import com.mirotro.pmsweb.messages.AddComplaintImagesMsgRsp;
import com.mirotro.property.R;
import com.mirotro.property.activity.BaseFragment;
import com.mirotro.property.eventbus.ComplaintDetailEvent;
import com.mirotro.property.eventbus.ComplaintListEvent;
import com.mirotro.property.http.HttpHelper;
import com.mirotro.property.http.RxSubscriber;
import com.mirotro.property.other.PictureBrowseActivity;
import com.mirotro.property.test.PictureAdapter;
import com.mirotro.property.test.PictureBean;
import com.mirotro.property.utils.ImageUriUtils;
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
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The complaint twin of RepairProgressNewFragment: three stages highlighted by status and three
 * picture grids for image types 1, 2 and 3 (at most 6 entries each, counting the add slot).
 * Pictures picked through a grid's add slot are uploaded at once with AddComplaintImagesMsg.
 */
public class ComplaintProgressFragment extends BaseFragment {

    /**
     * Matched in onActivityResult to tell the picker's result apart from any other activity
     * result.
     */
    private static final int REQUEST_CODE = 100;
    /**
     * Stays null until the arguments or a ComplaintDetailEvent supply a complaint; while it is
     * null, initData leaves the labels and grids untouched.
     */
    private Complaint complaint;
    /**
     * Stage labels; setData gives them the selected background according to the complaint status.
     */
    private TextView tvFront;
    private TextView tvMiddle;
    private TextView tvAfter;
    /**
     * Grids for image types 1, 2 and 3 in that order, reached through getGridView.
     */
    private CustomGridView frontGridView;
    private CustomGridView dealGridView;
    private CustomGridView afterGridView;
    /**
     * Handed to RxSubscriber for each upload; built in initView with a submitting caption over the
     * layout root.
     */
    private LoadingView loadingView;
    /**
     * Grid (1, 2 or 3) last tapped; the picked pictures are uploaded under this image type.
     */
    private int imageType;
    /**
     * Backing lists for the three grids. Each holds picture entries (type 1) and at most one
     * trailing add slot (type 0), and the adapters show these same list objects.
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
        // Registered before any data loads so an early ComplaintDetailEvent is not missed;
        // onDestroy unregisters.
        EventBus.getDefault().register(this);
        // initView must run before initData, because setData writes to the labels and grids that
        // initView looks up.
        initView();
        complaint = (Complaint) getArguments().getSerializable("complaint");
        initData();
    }

    private void initView() {
        loadingView = new LoadingView.Builder(getActivity(), (ViewGroup) view.findViewById(R.id.repair_fragmentlist_root)).setText("正在提交...").create();
        tvFront = view.findViewById(R.id.repair_fragmentlist_progress_front);
        tvMiddle = view.findViewById(R.id.repair_fragmentlist_progress_middle);
        tvAfter = view.findViewById(R.id.repair_fragmentlist_progress_after);
        frontGridView = view.findViewById(R.id.repair_fragmentlist_progress_front_recyclerview);
        dealGridView = view.findViewById(R.id.repair_fragmentlist_progress_deal_recyclerview);
        afterGridView = view.findViewById(R.id.repair_fragmentlist_progress_after_recyclerview);
        // One listener per grid. The loop variable is final, so each anonymous listener keeps its
        // own type.
        for (final int type : new int[]{1, 2, 3}) {
            getGridView(type).setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    onItemClickEvent(type, position);
                }
            });
        }
    }

    private List<PictureBean> getPictureList(int type) {
        // Any value other than 1 or 2 selects the third list, so callers pass only 1, 2 or 3.
        return type == 1 ? pictureBeanList1 : type == 2 ? pictureBeanList2 : pictureBeanList3;
    }

    private CustomGridView getGridView(int type) {
        // Same mapping as getPictureList: a value other than 1 or 2 selects the third grid.
        return type == 1 ? frontGridView : type == 2 ? dealGridView : afterGridView;
    }

    private void initData() {
        if (complaint != null) {
            setData();
        }
    }

    /**
     * Status 0 highlights the first stage, 1 the first two, 2 all three.
     */
    private void setData() {
        // For example, status 1 passes this check and the next one, so the front and middle labels
        // are highlighted. A status outside 0 to 2 highlights no label.
        if (complaint.status >= 0 && complaint.status <= 2) {
            tvFront.setBackground(getResources().getDrawable(R.drawable.repaie_progress_tv_select_bg));
        }
        if (complaint.status == 1 || complaint.status == 2) {
            tvMiddle.setBackground(getResources().getDrawable(R.drawable.repaie_progress_tv_select_bg));
        }
        if (complaint.status == 2) {
            tvAfter.setBackground(getResources().getDrawable(R.drawable.repaie_progress_tv_select_bg));
        }
        // Clearing first means a refill after a ComplaintDetailEvent neither duplicates pictures
        // nor keeps an old add slot.
        pictureBeanList1.clear();
        pictureBeanList2.clear();
        pictureBeanList3.clear();
        // imageTypeList and imagePathList are read at the same index as imageIdList; type-0
        // pictures belong to the detail tab and are skipped.
        if (complaint.imageIdList != null) {
            for (int i = 0; i < complaint.imageIdList.size(); i++) {
                int type = complaint.imageTypeList.get(i);
                if (type >= 1 && type <= 3) {
                    PictureBean pictureBean = new PictureBean();
                    // Appending "" turns the returned value into its string form, which is then
                    // stored as the URL.
                    pictureBean.setUrl(ImageUriUtils.getRepairImageUri(complaint.imageIdList.get(i), complaint.imagePathList.get(i)) + "");
                    // Marks a real picture; the add slot uses type 0 instead.
                    pictureBean.setType(1);
                    getPictureList(type).add(pictureBean);
                }
            }
        }
        // Each grid gets an add slot if it has room, then a fresh adapter.
        initAdapter(1);
        initAdapter(2);
        initAdapter(3);
    }

    /**
     * Appends the type-0 add slot while the grid has fewer than 6 entries; any old slot must be
     * removed first.
     */
    private void initAdapter(int type) {
        List<PictureBean> pictureBeanList = getPictureList(type);
        // For example, 5 pictures get a slot and show 6 entries. 6 pictures get no slot, so that
        // grid offers no way to add more.
        if (pictureBeanList.size() < 6) {
            PictureBean pictureBean = new PictureBean();
            pictureBean.setType(0);
            pictureBeanList.add(pictureBean);
        }
        // A new adapter is set on each call instead of notifying the old one, so the grid always
        // reflects the current list.
        getGridView(type).setAdapter(new PictureAdapter(getActivity(), pictureBeanList));
    }

    private void onItemClickEvent(int type, int position) {
        List<PictureBean> pictureBeanList = getPictureList(type);
        // Stored before the picker opens, because onActivityResult has no other way to know which
        // grid the pictures are for.
        imageType = type;
        // Only the last entry with an empty URL is the add slot. Any other tap opens the browser.
        if (pictureBeanList.size() == position + 1 && TextUtils.isEmpty(pictureBeanList.get(position).getUrl())) {
            // A complaint at status 2, the last stage, refuses new pictures and shows a toast
            // instead.
            if (complaint != null && complaint.status == 2) {
                ToastUtils.showShort(getActivity(), "已处理的投诉单不能添加图片");
            } else {
                addPicture(pictureBeanList);
            }
        } else {
            // Only entries with a URL are passed on. The add slot is always last, so a picture's
            // position in the grid is also its index here; tapping position 2 in [a, b, c, slot]
            // opens c.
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

    private void addPicture(List<PictureBean> pictureBeanList) {
        // Every entry but the add slot counts, so a grid never exceeds 6 pictures.
        int num = 0;
        for (PictureBean pictureBean : pictureBeanList) {
            if (pictureBean.getType() != 0) {
                ++num;
            }
        }
        // The picker draws its thumbnails through this Glide loader, which is installed again on
        // every call.
        ISNav.getInstance().init(new ImageLoader() {
            @Override
            public void displayImage(Context context, String path, ImageView imageView) {
                Glide.with(context).load(path).into(imageView);
            }
        });
        // maxNum caps the selection at the free room. With 4 pictures, at most 2 can be picked, so
        // the grid tops out at 6.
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
        // Started from the activity: ComplaintDetailActivity passes every result on to this
        // fragment.
        ISNav.getInstance().toListActivity(getActivity(), config, REQUEST_CODE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker, another request code or a missing intent is ignored.
        if (requestCode == REQUEST_CODE && resultCode == Activity.RESULT_OK && data != null) {
            // The picker returns the chosen file paths under the "result" key.
            List<String> pathList = data.getStringArrayListExtra("result");
            // Each picture is compressed and base64'd as ComplaintDealActivity does; one that
            // cannot be read is skipped.
            List<String> readPathList = new ArrayList<>();
            ArrayList<String> imageDataList = new ArrayList<>();
            for (String path : pathList) {
                try {
                    // The compressed copy, not the original file, is the one read and encoded.
                    File newFile = new Compressor(getActivity()).compressToFile(new File(path));
                    InputStream in = new FileInputStream(newFile);
                    byte[] b = new byte[in.available()];
                    in.read(b);
                    in.close();
                    imageDataList.add(MsgUtils.getBase64String(b));
                    // The path is kept only after its bytes were encoded. readPathList therefore
                    // stays index-aligned with imageDataList, and the grid later shows exactly the
                    // uploaded pictures.
                    readPathList.add(path);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            // If no picture could be read, no request is sent.
            if (imageDataList.size() > 0) {
                // imageType is the grid last tapped in onItemClickEvent.
                submitData(imageType, readPathList, imageDataList);
            }
        }
    }

    /**
     * Uploads the pictures under the given image type. On status 1 they are shown in that grid
     * and the list is told to refresh this complaint; otherwise the server's text is shown.
     */
    private void submitData(final int type, final List<String> pathList, ArrayList<String> imageDataList) {
        AddComplaintImagesMsg addComplaintImagesMsg = new AddComplaintImagesMsg();
        // The user id saved in preferences, or an empty string when none is stored.
        addComplaintImagesMsg.userId = SPUtil.get(getActivity(), "userId", "").toString();
        addComplaintImagesMsg.complaintId = complaint.complaintId;
        // Sent in epoch milliseconds from the device clock.
        addComplaintImagesMsg.createTime = System.currentTimeMillis();
        addComplaintImagesMsg.imageType = type;
        addComplaintImagesMsg.imageDataList = imageDataList;
        HttpHelper.subscriber(HttpHelper.getInstance().observable(addComplaintImagesMsg),
                new RxSubscriber(loadingView) {
                    @Override
                    protected void onSuccess(Object o) {
                        AddComplaintImagesMsgRsp addComplaintImagesMsgRsp = (AddComplaintImagesMsgRsp) o;
                        // Status 1 is treated as success; any other response shows the server's
                        // status text.
                        if (addComplaintImagesMsgRsp != null && addComplaintImagesMsgRsp.status == 1) {
                            List<PictureBean> pictureBeanList = getPictureList(type);
                            // The add slot is removed first, so new pictures land before it.
                            // initAdapter then re-adds a slot at the end only while the grid is
                            // under 6. For example, 3 pictures plus a slot with 2 uploads becomes
                            // 5 pictures plus a new slot.
                            for (Iterator<PictureBean> iterator = pictureBeanList.iterator(); iterator.hasNext(); ) {
                                if (iterator.next().getType() == 0) {
                                    iterator.remove();
                                }
                            }
                            for (String path : pathList) {
                                PictureBean pictureBean = new PictureBean();
                                // Shows the local file path until the complaint is reloaded, when
                                // setData replaces these entries with server URLs.
                                pictureBean.setUrl(path);
                                pictureBean.setType(1);
                                pictureBeanList.add(pictureBean);
                            }
                            initAdapter(type);
                            // Lets the complaint list refresh this complaint by its id.
                            EventBus.getDefault().post(new ComplaintListEvent(complaint.complaintId));
                        } else {
                            ToastUtils.showShort(getActivity(), addComplaintImagesMsgRsp.statusText + "");
                        }
                    }
                });
    }

    /**
     * Delivered on the main thread because initData updates views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(ComplaintDetailEvent complaintDetailEvent) {
        if (complaintDetailEvent.getComplaint() != null) {
            // The whole complaint is replaced, and setData rebuilds all three grids from it.
            complaint = complaintDetailEvent.getComplaint();
            initData();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The check avoids unregistering when the fragment was never registered.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
}
