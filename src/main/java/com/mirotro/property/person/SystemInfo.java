/*
 * Fetches system parameters from the server and mirrors them into the local SysParamBeanDao table,
 * through a lazily created singleton. getSystemInfo sends the stored userId with an empty
 * paramCode. On success it notifies the caller first, then, for a non-empty list, copies
 * BannerImages into SPUtil, replaces the table rows with the new list and calls
 * setMessagingSystemData. The failure and network-error callbacks are empty, so the caller only
 * hears about success.
 */
package com.mirotro.property.person;

import android.content.Context;

import com.mirotro.pmsweb.data.SysParam;
import com.mirotro.pmsweb.messages.GetSysParamMsg;
import com.mirotro.pmsweb.messages.GetSysParamMsgRsp;
import com.mirotro.property.base.BaseApplication;
import com.mirotro.property.gen.DaoSession;
import com.mirotro.property.gen.SysParamBeanDao;
import com.mirotro.property.greendao.SysParamBean;
import com.mirotro.property.http.HttpHelper;
import com.mirotro.property.http.RxSubscriber;
import com.mirotro.property.utils.SPUtil;

import java.util.ArrayList;
import java.util.List;

public class SystemInfo {

    private DaoSession daoSession;
    private SysParamBeanDao sysParamBeanDao;

    /**
     * Created on the first getInstance call; later calls return the same object.
     */
    private static SystemInfo instance = null;
    public static SystemInfo getInstance() {
        if (instance == null) {
            synchronized (SystemInfo.class) {
                if (instance == null) {
                    instance = new SystemInfo();
                }
            }
        }
        return instance;
    }

    public interface SystemInfoResult {
        void onSystemInfoSuccess();
    }

    public void getSystemInfo(final Context context, final SystemInfoResult systemInfoResult) {
        GetSysParamMsg getSysParamMsg = new GetSysParamMsg();
        getSysParamMsg.userId = SPUtil.get(BaseApplication.getAppContext(), "userId", "").toString();
        getSysParamMsg.paramCode = "";
        HttpHelper.subscriber(HttpHelper.getInstance().observable(getSysParamMsg), new RxSubscriber() {
            @Override
            protected void onSuccess(Object data) {
                GetSysParamMsgRsp getSysParamMsgRsp = (GetSysParamMsgRsp) data;
                // The caller is notified before and regardless of the list contents, even for a
                // null response.
                if (systemInfoResult != null) {
                    systemInfoResult.onSystemInfoSuccess();
                }
                if (getSysParamMsgRsp != null && getSysParamMsgRsp.paramList.size() > 0) {
                    List<SysParamBean> sysParamBeanList = new ArrayList<>();
                    for (SysParam sysParam : getSysParamMsgRsp.paramList) {
                        // Only the "BannerImages" parameter is also copied to preferences, stored
                        // as a string via "" + value.
                        if (sysParam.paramCode.equals("BannerImages")) {
                            SPUtil.put(context, "BannerImages", "" + sysParam.paramValue);
                        }
                        SysParamBean sysParamBean = new SysParamBean();
                        sysParamBean.setParamCode(sysParam.paramCode);
                        sysParamBean.setParamType(sysParam.paramType);
                        sysParamBean.setParamName(sysParam.paramName);
                        sysParamBean.setParamValue(sysParam.paramValue);
                        sysParamBeanList.add(sysParamBean);
                    }

                    // The session and DAO are fetched on each successful response rather than at
                    // construction.
                    daoSession = BaseApplication.getInstances().getDaoSession();
                    sysParamBeanDao = daoSession.getSysParamBeanDao();
                    // deleteAll followed by insertInTx leaves the table holding exactly the new
                    // list, so 5 old rows and 3 new ones end as 3 rows. An empty list skips this
                    // block and keeps the old rows.
                    sysParamBeanDao.deleteAll();
                    sysParamBeanDao.insertInTx(sysParamBeanList);

                    // Runs only after the table has been refreshed.
                    BaseApplication.getInstances().setMessagingSystemData();
                }
            }

            @Override
            public void onFailure(String message) {

            }

            @Override
            public void onNetError() {

            }
        });
    }
}
