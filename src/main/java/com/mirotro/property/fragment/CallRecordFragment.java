/*
 * Shows the intercom call records stored in the local greenDAO database for the userId saved in
 * SPUtil, highest id first. The user can delete one record by long press, or all of them from the
 * title bar. setContentView registers on EventBus, builds the views, then loads data. initData
 * refills one shared list that CallRecordAdapter reads. Pull-to-refresh, the empty view's retry
 * and a CallRecordEvent with a true state all rerun it. Each load or delete switches between the
 * list and the NoDataView depending on whether rows remain.
 */
package com.mirotro.property.fragment;

import android.os.Build;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.mirotro.property.R;
import com.mirotro.property.activity.BaseFragment;
import com.mirotro.property.adapter.CallRecordAdapter;
import com.mirotro.property.base.BaseApplication;
import com.mirotro.property.dialog.CustomDialog;
import com.mirotro.property.eventbus.CallRecordEvent;
import com.mirotro.property.gen.CallRecordBeanDao;
import com.mirotro.property.gen.DaoSession;
import com.mirotro.property.greendao.CallRecordBean;
import com.mirotro.property.interfac.RetryNoDataImpl;
import com.mirotro.property.utils.SPUtil;
import com.mirotro.property.view.NoDataView;
import com.mirotro.property.view.TitleBarView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 对讲记录
 */

public class CallRecordFragment extends BaseFragment implements RetryNoDataImpl, OnRefreshListener {

    /**
     * The list is handed to CallRecordAdapter by reference and is only ever cleared and refilled
     * in place, so the adapter keeps seeing the current rows after notifyDataSetChanged.
     */
    private List<CallRecordBean> callRecordBeanList=new ArrayList<>();
    private SmartRefreshLayout smartRefreshLayout;
    private NoDataView noDataView;
    private ListView listView;
    private CallRecordAdapter callRecordAdapter;

    /**
     * Set in initData rather than initView, so it stays null until the first load; the delete
     * handlers depend on that load having run before any tap.
     */
    private CallRecordBeanDao callRecordBeanDao;
    private DaoSession daoSession;

    @Override
    public int getLayoutResource() {
        return R.layout.fragment_call;
    }

    @Override
    public void setContentView() {
        // Registering before the first load lets a later CallRecordEvent reach Event. initView
        // must run before initData, because initData uses smartRefreshLayout and noDataView.
        EventBus.getDefault().register(this);
        initView();
        initData();
    }

    private void initView() {
        TitleBarView titleBarView = (TitleBarView) view.findViewById(R.id.titleBarView);
        //头部右上角删除
        titleBarView.setRightTextOnClickListener("删除", new TitleBarView.OnRightTextOnClickListener() {
            @Override
            public void OnClick(View v) {
                // Counts, and deleteAllRecord deletes, only the rows of the current userId that
                // the list shows.
                long count = callRecordBeanDao.queryBuilder()
                        .where(CallRecordBeanDao.Properties.UserId.eq(SPUtil.get(getActivity(), "userId", ""))).count();
                Log.i("aaa","count: "+count);
                // The confirm dialog appears only when this user has stored rows; with zero rows
                // the tap does nothing.
                if(count>0){
                    CustomDialog customDialog = new CustomDialog(getActivity());
                    customDialog.show();
                    customDialog.setCanceledOnTouchOutside(false);
                    customDialog.setDialogTitle("是否删除所有记录？");
                    customDialog.setOnDialogClickListener(new CustomDialog.OnDialogClickListener() {
                        @Override
                        public void onDialogClick(boolean isOk) {
                            if(isOk){
                                //删除所有记录
                                deleteAllRecord();
                            }
                        }
                    });
                }
            }
        });

        //初始化空视图
        noDataView = new NoDataView.Builder(getActivity(),(ViewGroup) view.findViewById(R.id.call_root))
                .setRetryNoDataImpl(this).create();
        noDataView.getLayout().setBackgroundColor(getResources().getColor(R.color.gray_bg));

        smartRefreshLayout = (SmartRefreshLayout) view.findViewById(R.id.call_smartrefreshlayout);
        listView = (ListView) view.findViewById(R.id.call_listview);

        // Pulling down calls onRefresh, which reruns the database load.
        smartRefreshLayout.setOnRefreshListener(this);

        //对讲记录列表长按事件
        listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                CustomDialog customDialog = new CustomDialog(getActivity());
                customDialog.show();
                customDialog.setCanceledOnTouchOutside(false);
                customDialog.setDialogTitle("是否删除该记录？");
                customDialog.setOnDialogClickListener(new CustomDialog.OnDialogClickListener() {
                    @Override
                    public void onDialogClick(boolean isOk) {
                        // position indexes callRecordBeanList directly, which holds because the
                        // adapter displays that same list in the same order.
                        if(isOk){
                            //删除单条记录
                            deleteRecord(callRecordBeanList.get(position));
                        }
                    }
                });
                // Returning true consumes the long press, so the list does not also fire an item
                // click.
                return true;
            }
        });
    }

    /**
     * 删除单条记录
     * @param callRecordBean 删除的实体
     */
    private void deleteRecord(CallRecordBean callRecordBean) {
        // The row is deleted from the database first, then from the in-memory list;
        // List.remove(Object) finds it by equals, and the instance passed in was taken from this
        // list.
        callRecordBeanDao.delete(callRecordBean);
        callRecordBeanList.remove(callRecordBean);

        // With rows left, the adapter is refreshed; removing the last row shows the empty view
        // instead.
        if(callRecordBeanList!=null&&callRecordBeanList.size()>0){
            noDataView.removeNoDataView();
            initAdapter();
        }else{
            noDataView.addNoDataView();
        }
    }

    /**
     * 删除所有对讲记录
     */
    private void deleteAllRecord() {
        // Deletes, in one transaction, every row whose UserId matches the stored userId, the same
        // filter initData uses, so other users' rows stay.
        callRecordBeanDao.deleteInTx(callRecordBeanDao.queryBuilder()
                .where(CallRecordBeanDao.Properties.UserId.eq(SPUtil.get(getActivity(), "userId", ""))).list());
        if(callRecordBeanList!=null){
            // Only the empty view is added here; callRecordBeanList keeps its entries until the
            // next initData.
            noDataView.addNoDataView();
        }
    }

    private void initData() {
        daoSession = BaseApplication.getInstances().getDaoSession();
        callRecordBeanDao = daoSession.getCallRecordBeanDao();
        // Clearing first makes a reload replace the rows rather than append them, so each refresh
        // does not duplicate entries.
        callRecordBeanList.clear();

        // Filters on the stored userId, which defaults to an empty string when none is saved.
        // Ordering by Id descending puts the highest id at position 0.
        List<CallRecordBean> data = callRecordBeanDao.queryBuilder()
                .where(CallRecordBeanDao.Properties.UserId.eq(SPUtil.get(getActivity(), "userId", "")))
                .orderDesc(CallRecordBeanDao.Properties.Id).list();
        callRecordBeanList.addAll(data);
        // Ends the pull-to-refresh animation whichever caller started this load.
        smartRefreshLayout.finishRefresh();

        if(callRecordBeanList!=null&&callRecordBeanList.size()>0){
            noDataView.removeNoDataView();
            initAdapter();
        }else{
            noDataView.addNoDataView();
        }
    }

    private void initAdapter(){
        // The adapter is created once; later loads only notify it, since it already holds
        // callRecordBeanList.
        if(callRecordAdapter !=null){
            callRecordAdapter.notifyDataSetChanged();
        }else{
            callRecordAdapter = new CallRecordAdapter(getActivity(), callRecordBeanList);
            listView.setAdapter(callRecordAdapter);
        }
    }

    @Override
    public void setStatusBarColor() {
        // Window.setStatusBarColor exists only from API 21 (Lollipop), so older devices keep their
        // default bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getActivity().getWindow().setStatusBarColor(getResources().getColor(R.color.theme_color));
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // The status bar belongs to the activity window, so its color is reapplied each time this
        // fragment becomes visible through hide/show.
        if (!hidden) {
            setStatusBarColor();
        }
    }

    @Override
    public void retryNoData() {
        // Retry from the empty view and pull-to-refresh both rerun the full database load.
        initData();
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        initData();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The check makes unregister run only for a registered subscriber.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Delivered on the main thread because initData touches views; a false state is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(CallRecordEvent callRecordEvent){
        boolean refresh = callRecordEvent.getState();
        if(refresh){
            initData();
        }
    }

}
