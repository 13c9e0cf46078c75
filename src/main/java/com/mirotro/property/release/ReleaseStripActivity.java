/*
 * Shows a paged, searchable list of Outpass records fetched from the server with QueryOutpassMsg.
 * Paging uses the createTime cursor: 0 asks for the first page and replaces outpassList, while a
 * non-zero value appends the next page after the last row. The search box filters by mobile number
 * (11 characters) or house code (6 characters). outpassAllList keeps a snapshot of the unfiltered
 * list so that clearing the search restores it without a request. Status changes returned from the
 * detail screen are written into the matching row in place.
 */
package com.mirotro.property.release;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.mirotro.pmsweb.data.Outpass;
import com.mirotro.pmsweb.messages.QueryOutpassMsg;
import com.mirotro.pmsweb.messages.QueryOutpassMsgRsp;
import com.mirotro.property.R;
import com.mirotro.property.activity.BaseHeadActivity;
import com.mirotro.property.http.HttpHelper;
import com.mirotro.property.http.RxSubscriber;
import com.mirotro.property.interfac.RetryNetWorkImpl;
import com.mirotro.property.interfac.RetryNoDataImpl;
import com.mirotro.property.release.adapter.ReleaseStripAdapter;
import com.mirotro.property.utils.RegularExpression;
import com.mirotro.property.utils.SPUtil;
import com.mirotro.property.utils.ToastUtils;
import com.mirotro.property.view.LoadingView;
import com.mirotro.property.view.NetErrorView;
import com.mirotro.property.view.NoDataView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
*  Describe：放行条
 */
public class ReleaseStripActivity extends BaseHeadActivity implements View.OnClickListener,OnRefreshListener,OnLoadmoreListener,RetryNoDataImpl,RetryNetWorkImpl {

    /**
     * Overlay views for empty, network-error and loading states, all attached to
     * release_content_layout.
     */
    private NoDataView noDataView;
    private NetErrorView netErrorView;
    private LoadingView loadingView;

    private EditText editInput;
    private ImageView ivDelete;
    private TextView tvSearch;
    private SmartRefreshLayout smartRefreshLayout;
    private ListView listView;

    private ReleaseStripAdapter releaseStripAdapter;

    /**
     * Unfiltered backup; it is refreshed in initAdapter only while the search box is empty.
     */
    private List<Outpass> outpassAllList=new ArrayList<>();
    /**
     * The same list object is handed to the adapter, so it must be mutated in place rather than
     * reassigned, or the adapter would keep showing the old list.
     */
    private List<Outpass> outpassList=new ArrayList<>();

    /**
     * Paging cursor sent as QueryOutpassMsg.createTime; 0 means first page.
     */
    private long createTime=0;

    @Override
    public int getLayoutResource() {
        return R.layout.activity_release_strip;
    }

    @Override
    protected void setContentView() {

        // Views must exist before initData, because initData reads editInput and loadingView.
        initView();
        //初始化数据
        initData(true);

    }

    private void initView() {
        loadingView = new LoadingView.Builder(this, (ViewGroup)findViewById(R.id.release_content_layout))
                .setText("加载中...")
                .create();
        netErrorView = new NetErrorView.Builder(this, (ViewGroup)findViewById(R.id.release_content_layout))
                .setRetryNetWorkImpl(this)
                .create();
        noDataView = new NoDataView.Builder(this, (ViewGroup)findViewById(R.id.release_content_layout))
                .setRetryNoDataImpl(this)
                .create();
        noDataView.getLayout().setBackgroundColor(getResources().getColor(R.color.gray_bg));

        editInput=(EditText)findViewById(R.id.release_search_input);

        ivDelete=(ImageView)findViewById(R.id.release_delete);
        tvSearch=(TextView)findViewById(R.id.release_search);
        ivDelete.setOnClickListener(this);
        tvSearch.setOnClickListener(this);

        smartRefreshLayout=(SmartRefreshLayout) findViewById(R.id.release_smartrefreshlayout);
        listView=(ListView) findViewById(R.id.release_listview);
        smartRefreshLayout.setOnRefreshListener(this);
        smartRefreshLayout.setOnLoadmoreListener(this);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                //跳转到详情
                Intent intent = new Intent(ReleaseStripActivity.this, ReleaseStripDetailActivity.class);
                // Positions match outpassList because the adapter is built on that same list;
                // request code 1 is what onActivityResult checks.
                intent.putExtra("outpass", (Serializable) outpassList.get(position));
                startActivityForResult(intent,1);
            }
        });
    }

    /**
     * 初始化加载数据
     */
    private void initData(boolean isLoadingShow){
        // With a null loading view, the subscriber shows no spinner; refresh and load-more pass
        // false because the refresh layout is already animating.
        LoadingView lvView=null;
        if(isLoadingShow){
            loadingView.getTextView().setText("加载中...");
            lvView=loadingView;
        }
        QueryOutpassMsg queryOutpassMsg=new QueryOutpassMsg();
        queryOutpassMsg.userId= SPUtil.get(this, "userId","").toString();
        // The trimmed input length picks the filter: "13800138000" (11) sets mobileNo, "010403"
        // (6) sets houseCode, and any other length sends neither, giving an unfiltered query.
        if(editInput.getText().toString().trim().length()==11){
            queryOutpassMsg.mobileNo=editInput.getText().toString().trim();
        }
        if(editInput.getText().toString().trim().length()==6){
            queryOutpassMsg.houseCode=editInput.getText().toString().trim();
        }
        queryOutpassMsg.createTime=createTime;

        HttpHelper.subscriber(HttpHelper.getInstance().observable(queryOutpassMsg), new RxSubscriber(lvView) {
            @Override
            protected void onSuccess(Object t) {

                QueryOutpassMsgRsp queryOutpassMsgRsp= (QueryOutpassMsgRsp) t;

                netErrorView.removeNetErrorView();
                // Cleared on every success so that a refresh re-enables load-more after an earlier
                // end of data.
                smartRefreshLayout.setLoadmoreFinished(false);
                // Cursor 0 replaces the rows; otherwise the page is appended, and an empty page
                // marks the end of loading more (a null response does not).
                if(createTime==0){
                    outpassList.clear();
                    smartRefreshLayout.finishRefresh();
                }else {
                    smartRefreshLayout.finishLoadmore();
                    if(queryOutpassMsgRsp!=null&&(queryOutpassMsgRsp.outpassList==null||queryOutpassMsgRsp.outpassList.size()==0)){
                        smartRefreshLayout.setLoadmoreFinished(true);
                    }
                }
                if(queryOutpassMsgRsp!=null&&queryOutpassMsgRsp.outpassList!=null){
                    outpassList.addAll(queryOutpassMsgRsp.outpassList);
                }

                // The adapter is refreshed in both branches; an empty result also shows the
                // no-data overlay.
                if(outpassList!=null&&outpassList.size()>0){
                    noDataView.removeNoDataView();
                    initAdapter();
                }else {
                    initAdapter();
                    noDataView.addNoDataView();
                }


            }

            @Override
            public void onNetError() {
                netErrorView.addNetErrorView();
                smartRefreshLayout.finishRefresh();
                smartRefreshLayout.finishLoadmore();

                // A network error clears every row, even when it happened while loading more.
                outpassList.clear();
                initAdapter();

            }
        });

    }

    private void initAdapter() {
        // Snapshotting only with an empty search keeps a filtered result from overwriting the
        // backup: 20 rows loaded unfiltered become the snapshot, a search returning 2 leaves it at
        // 20, and clearing the search restores all 20.
        if(TextUtils.isEmpty(editInput.getText().toString().trim())){
            outpassAllList.clear();
            outpassAllList.addAll(outpassList);
        }
        if(releaseStripAdapter!=null){
            releaseStripAdapter.notifyDataSetChanged();
        }else {
            // Created once; later calls only notify it, since it wraps outpassList itself.
            releaseStripAdapter=new ReleaseStripAdapter(this, outpassList);
            listView.setAdapter(releaseStripAdapter);
        }
    }


    @Override
    protected void setTitlebarView() {
        titleBarView.setTitleBarText("放行条");

    }

    @Override
    public void retryNetWork() {
        super.retryNetWork();
        // Retrying restarts from the first page with a spinner.
        createTime=0;
        //初始化加载数据
        initData(true);
    }

    @Override
    public void retryNoData() {
        super.retryNoData();
        // Same as the network retry: back to cursor 0 with a spinner.
        createTime=0;
        //初始化加载数据
        initData(true);
    }

    /**
     *  上拉加载
     * @param refreshLayout
     */
    @Override
    public void onLoadmore(RefreshLayout refreshLayout) {
        // The next page starts after the createTime of the last row shown; with no rows, from the
        // first page.
        createTime=outpassList.isEmpty()?0:outpassList.get(outpassList.size()-1).createTime;
        initData(false);
    }

    /**
     *  下拉刷新
     * @param refreshLayout
     */
    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Pull-to-refresh restarts at cursor 0 without the loading overlay, keeping any current
        // search text as the filter.
        createTime=0;
        initData(false);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.release_delete:
                // Clearing restores the snapshot locally with no request; the no-data overlay is
                // removed only if the restored list has rows.
                if(!TextUtils.isEmpty(editInput.getText().toString().trim())){
                    //清除后恢复原样
                    editInput.setText("");
                    outpassList.clear();
                    outpassList.addAll(outpassAllList);
                    initAdapter();
                    if(outpassList.size()>0){
                        noDataView.removeNoDataView();
                    }

                }
                break;
            case R.id.release_search:
                // Validation: empty input is rejected, 11 characters must pass isMobileNO, 6
                // characters are accepted as is, and any other length shows the format hint
                // (building 1, room 403 gives 010403).
                if(TextUtils.isEmpty(editInput.getText().toString().trim())){
                    ToastUtils.showShort(this,"请输入查询内容!");
                    return;
                }
                if(editInput.getText().toString().trim().length()==11){
                    if(!RegularExpression.isMobileNO(editInput.getText().toString().trim())){
                        ToastUtils.showLong(this,"请输入正确的手机号码!");
                        return;
                    }
                }else if(editInput.getText().toString().trim().length()==6){

                }else {
                    ToastUtils.showLong(this,"请输入正确的房间号码!\n"+
                            "1:请输入6位数字\n"+
                            "2:楼层号2位(不足2位前面补0)+房间号4位(不足4位前面补0)\n"+
                            "3:如1栋403则输入010403");
                    return;
                }
                //  重新加载
                // Like refresh, a search starts from cursor 0 so its rows replace the old ones.
                createTime=0;
                initData(true);

                break;
            default:break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a detail result with request code 1 and result code 1 is applied: status 1 records
        // auditUserName, status 2 records checkUserName, and the row is matched by outpassId.
        if(requestCode==1&&resultCode==1&&data!=null){
            String outpassId=data.getStringExtra("outpassId");
            int status=data.getIntExtra("status",0);
            String userName=data.getStringExtra("userName");
            for(Outpass outpass:outpassList){
                if(outpass.outpassId.equals(outpassId)){
                    outpass.status=status;
                    if(status==1){
                        outpass.auditUserName=userName;
                    }else if(status==2){
                        outpass.checkUserName=userName;
                    }
                    // Redraws the list after each matching row and, with an empty search,
                    // refreshes the unfiltered snapshot too.
                    initAdapter();
                }
            }
        }
    }
}
