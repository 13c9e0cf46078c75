/*
 * Checks the server for a newer build and, when one exists, leads the user through download and
 * install. Either constructor runs init, which prepares the download folder, reads the installed
 * PackageInfo and starts requestData; a response with a higher versionCode goes to update, which
 * fills and shows UpdateVersionDialog, and the result goes to updateCallback. When updateOk is
 * called through the dialog's interface, it starts installing a downloaded archive that passes
 * isSignedAsInstalled, or else queues a DownloadManager task that drives an UpdateProgressDialog
 * and installs on finish. updateOk reads apkName, versionDownloadString and dialog as update left
 * them, so update must run first.
 */
package com.mirotro.property.update;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RemoteViews;
import android.widget.Toast;

import com.mirotro.pmsweb.messages.GetPMSVersionMsg;
import com.mirotro.pmsweb.messages.GetPMSVersionMsgRsp;
import com.mirotro.property.R;
import com.mirotro.property.http.HttpHelper;
import com.mirotro.property.http.RxSubscriber;
import com.mirotro.property.update.down.BaseRequest;
import com.mirotro.property.update.down.DownloadInfo;
import com.mirotro.property.update.down.DownloadListener;
import com.mirotro.property.update.down.DownloadManager;
import com.mirotro.property.update.utils.UpdatePath;
import com.mirotro.property.update.view.UpdateProgressDialog;
import com.mirotro.property.update.view.UpdateVersionDialog;
import com.mirotro.property.utils.DateUtils;
import com.mirotro.property.utils.LogUtil;
import com.mirotro.property.view.LoadingView;

import java.io.File;
import java.util.Arrays;

public class UpdateVersionUtil implements UpdateVersionDialog.UpdateVersionInterface{

    private String TAG = this.getClass().getName();

    private Context mContext;

    private View view;

    private PackageManager packageManager;

    private PackageInfo packageInfo;

    private UpdateVersionDialog dialog;

    private String versionDownloadString;

    private String apkName;

    private NotificationManager mNotificationManager;

    private Notification showNotif;

    private RemoteViews remoteViews;

    /**
     * Id passed to notify in notifyBar; posting again with the same id replaces the earlier
     * notification instead of adding another.
     */
    private int NOTIFY_ID = 8989;

    private UpdateProgressDialog updateProgressDialog;

    /**
     * Server versionCode, stored only when it beats the installed one; isApkInLocal rejects a
     * downloaded archive older than it.
     */
    private int versionCode;

    private ImageView imageUpdate;

    /**
     * Handed to UpdateVersionDialog; false when the instance is built through the ImageView
     * constructor.
     */
    private boolean fromSettings;
    public UpdateVersionUtil(Context mContext, View view,ImageView imageView){
        // Set before init, because init starts the request whose success path calls cancel, which
        // reads this field to stop the image's animation.
        this.imageUpdate = imageView;
        init(mContext,view);
    }

    /**
     * fromSettings is assigned before init for the same reason; it is later passed to UpdateVersionDialog.
     */
    public UpdateVersionUtil(Context mContext, View view,boolean fromSettings){
        this.fromSettings = fromSettings;
        init(mContext,view);
    }

    /**
     * Runs from both constructors and ends by starting the network check, so every new instance
     * immediately queries the server.
     */
    private void init(Context mContext, View view){
        this.mContext = mContext;
        this.view = view;
        File f = new File(UpdatePath.getDownPath());
        // The download folder is created up front so later archive checks and downloads work
        // against an existing directory.
        if (!f.exists()) {
            f.mkdirs();
            Log.e("zhu","不存在="+UpdatePath.getDownPath());
        } else {
            Log.e("zhu","存在="+UpdatePath.getDownPath());
        }

        packageManager = mContext.getPackageManager();

        try {
            // Kept for isApkInLocal, which compares a downloaded archive's versionCode with the
            // installed one; it stays null if the lookup throws.
            packageInfo = packageManager.getPackageInfo(mContext.getPackageName(),0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        if(imageUpdate!=null){
            Log.e("bin","kaishi");
        }
        requestData();
    }

    private void requestData(){
        // view is cast to ViewGroup for the loading overlay, so callers must pass a ViewGroup or
        // the cast throws.
        LoadingView loadingView = new LoadingView.Builder(mContext,(ViewGroup)view).setText("正在检查更新...").create();
        GetPMSVersionMsg getPMSVersionMsg = new GetPMSVersionMsg();
        HttpHelper.subscriber(HttpHelper.getInstance().observable(getPMSVersionMsg), new RxSubscriber(loadingView) {
            @Override
            protected void onSuccess(Object t) {
                if(loadingView!=null){
                    loadingView.removeLoadingView();
                }
                GetPMSVersionMsgRsp getPMSVersionMsgRsp = (GetPMSVersionMsgRsp) t;
                LogUtil.i(TAG,"服务器版本："+getPMSVersionMsgRsp.versionCode+"  本地版本："+getVersionCode(mContext));
                // Strictly greater counts as newer: server 12 against installed 11 shows the
                // dialog; 11 against 11 shows nothing and the callback gets false.
                boolean isUpdate = getPMSVersionMsgRsp.versionCode>getVersionCode(mContext);
                if(isUpdate){
                    versionCode = getPMSVersionMsgRsp.versionCode;
                    update(getPMSVersionMsgRsp);
                }
                // Reported for both outcomes, but only on success; the failure and error paths
                // just remove the loading view. The callback is read when the response arrives, so
                // it must be set before then.
                if(updateCallback!=null){
                    updateCallback.isUpdate(isUpdate);
                }
            }

            @Override
            public void onFailure(String errorMessage) {
                super.onFailure(errorMessage);
                if(loadingView!=null){
                    loadingView.removeLoadingView();
                }
            }

            @Override
            public void onError(Throwable throwable) {
                super.onError(throwable);
                if(loadingView!=null){
                    loadingView.removeLoadingView();
                }
            }
        });
    }

    private UpdateCallback updateCallback;
    public void setUpdateCallback(UpdateCallback updateCallback){
        this.updateCallback = updateCallback;
    }

    public interface UpdateCallback{
        void isUpdate(boolean isUpdate);
    }

    private void cancel(){
        if(imageUpdate!=null){
            imageUpdate.clearAnimation();
        }
    }

    private void update(final GetPMSVersionMsgRsp getPMSVersionMsgRsp){
        dialog = new UpdateVersionDialog(mContext,fromSettings);
        dialog.setUpdateVersion(this);
        dialog.getVersionText().setText(""+getPMSVersionMsgRsp.versionCode);
        dialog.getVersionNumText().setText(getPMSVersionMsgRsp.versionName);
        dialog.getTimeText().setText(""+ DateUtils.getDateToString(getPMSVersionMsgRsp.updataTime));
        versionDownloadString = getPMSVersionMsgRsp.downloadURL;
        // apkName is the last "/" segment of the download URL, e.g. ".../apk/app.apk" gives
        // "app.apk"; because split drops trailing empty strings, a URL ending in "/" yields the
        // segment before it.
        String[] split=versionDownloadString.split("/");
        apkName=split[split.length-1];
        String releaseContent="";
        // Release notes use "/" as a line separator: "Fix login/Add map" becomes two lines, each
        // ending with a newline.
        String[] releaseLines=getPMSVersionMsgRsp.releaseContent.split("/");
        if(releaseLines!=null&&releaseLines.length>0){
            for (int i=0;i<releaseLines.length;i++){
                releaseContent+=releaseLines[i]+"\n";
            }
        }
        dialog.getBodyText().setText(releaseContent);
        // The button label acts as state: updateOk reads it back, and "安装" sends it straight to
        // install when a usable archive already sits in the download folder.
        if(isApkInLocal()){
            dialog.getOkBtn().setText("安装");
        }else{
            dialog.getOkBtn().setText("下载");
        }
        dialog.show();
        cancel();
    }

    @Override
    public void updateOk() {
        Log.i(TAG,"更新地址："+versionDownloadString+" 包名："+apkName);
        // The install shortcut needs both the 安装 label and a passing signature check; a failing
        // check has already deleted the file, and control falls through to a fresh download.
        if(dialog.getOkBtn().getText().toString().equals("安装")){
            if(isSignedAsInstalled(UpdatePath.getDownPath()+apkName)){
                installApk(UpdatePath.getDownPath()+apkName,mContext);
                return;
            }
        }
        DownloadManager.getInstance().addTask(apkName, versionDownloadString, new BaseRequest(versionDownloadString),new DownloadListener() {
            @Override
            public void onProgress(DownloadInfo downloadInfo) {
                if(downloadInfo.getDownloadLength()>0){
                    // Percentage of bytes received, truncated: 2,500,000 of 10,000,000 gives 25.
                    // Callbacks with no bytes yet are skipped.
                    int progress = (int)((double)downloadInfo.getDownloadLength()/(double)downloadInfo.getTotalLength()*100);
                    // The progress dialog is created on the first progress callback and reused for
                    // the rest.
                    if(updateProgressDialog!=null){
                        updateProgressDialog.setUpdateProgressBar(progress);
                    }else{
                        updateProgressDialog = new UpdateProgressDialog(mContext);
                        updateProgressDialog.show();
                        updateProgressDialog.setUpdateProgressBar(progress);
                    }
                    Log.i(TAG,"progress="+progress+",getTotalLength() ===="+downloadInfo.getTotalLength()+",getDownloadLength======："+downloadInfo.getDownloadLength());
                }
            }

            @Override
            public void onFinish(DownloadInfo downloadInfo) {
                Log.i(TAG,"下载完成，准备安装的apk路径是/" + UpdatePath.getDownPath()+ apkName);
                // The finished file is checked again; a mismatch deletes it inside
                // isSignedAsInstalled, and the user sees the download-failed toast instead of an
                // installer.
                if(isSignedAsInstalled(UpdatePath.getDownPath()+ apkName)){
                    UpdateVersionUtil.installApk(UpdatePath.getDownPath()+ apkName,mContext);
                }else{
                    Toast.makeText(mContext,"下载失败",Toast.LENGTH_SHORT).show();
                }
                if(updateProgressDialog!=null){
                    updateProgressDialog.dismiss();
                }
            }

            @Override
            public void onError(DownloadInfo downloadInfo, String errorMsg, Exception e) {
                Toast.makeText(mContext,"下载失败",Toast.LENGTH_SHORT).show();
                Log.e(TAG,"下载失败，onError："+errorMsg+"  +  "+e.getMessage());
                if(updateProgressDialog!=null){
                    updateProgressDialog.dismiss();
                }
            }
        });

        // The version dialog closes right after the task is queued; progress then shows in its own
        // dialog.
        dialog.dismiss();
    }


    /**
     * Builds a download-progress notification with a custom RemoteViews layout and posts it under
     * NOTIFY_ID. From API 26 a notification must name a channel, so the channel is registered
     * first; registering an existing id again changes nothing. total and current are narrowed to
     * int for the progress bar.
     */
    private void notifyBar(long total, long current){
        mNotificationManager = (NotificationManager)mContext.getSystemService(Context.NOTIFICATION_SERVICE);

        if (Build.VERSION.SDK_INT >=  26) {
            String channel_id = "update_id_1";
            String channel_name = "update_name_1";
            int importance = NotificationManager.IMPORTANCE_HIGH;
            NotificationChannel notificationChannel=new NotificationChannel(channel_id,channel_name,importance);
            mNotificationManager.createNotificationChannel(notificationChannel);
            NotificationCompat.Builder builder;
            builder= new NotificationCompat.Builder(mContext,channel_id);
            builder.setSmallIcon(R.mipmap.app_icon)
                    .setContentTitle("通知标题")
                    .setContentText("通知内容")
                    .setAutoCancel(true);
            remoteViews= new RemoteViews(mContext.getPackageName(), R.layout.update_notify_download);
            remoteViews.setTextViewText(R.id.update_notify_text,"正在下载");
            remoteViews.setProgressBar(R.id.update_notify_progress,  (int) total,  (int) current,false);
            builder.setCustomContentView(remoteViews);
            showNotif = builder.build();
        } else {
            showNotif = new Notification(R.mipmap.app_icon, "正在下载",System.currentTimeMillis());
            showNotif.flags=Notification.FLAG_AUTO_CANCEL;
            remoteViews= new RemoteViews(mContext.getPackageName(), R.layout.update_notify_download);
            remoteViews.setTextViewText(R.id.update_notify_text,"正在下载");
            remoteViews.setProgressBar(R.id.update_notify_progress,  (int) total,  (int) current,false);
            showNotif.contentView=remoteViews;
        }
        mNotificationManager.notify(NOTIFY_ID, showNotif);
    }


    public static boolean installApk(String mPath, Context context){
        if (judgeFileExist(mPath,context) == false) {
            return false;
        }
        File file = new File(mPath);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        if (Build.VERSION.SDK_INT >= 24) {
            intent.setFlags( Intent.FLAG_GRANT_READ_URI_PERMISSION);
            // 通过 FileProvider 获取安装包的 content Uri
            Uri contentUri = FileProvider.getUriForFile(context, "com.mirotro.property.fileprovider", file);
            intent.setDataAndType(contentUri,"application/vnd.android.package-archive");
        } else {
            intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
        return true;
    }

    /**
     * @param mPath 文件路径（带文件名）
     * @param mContext
     * @return 是否存在该路径下（带文件名）
     */
    public static Boolean judgeFileExist(String mPath, Context mContext) {
        if(TextUtils.isEmpty(mPath)){
            return false;
        }
        File f = new File(mPath);
        if (f.exists() == false) {
            Log.e("UpdateVersionUtil","安装文件不存在");
            return false;
        }
        PackageInfo mPackageInfo = null;
        ApplicationInfo mApplicationInfo = null;
        // getPackageArchiveInfo returns null for a file that does not parse as an APK; such a file
        // is deleted and false is returned, so only a parseable archive counts as existing.
        mPackageInfo = mContext.getPackageManager().getPackageArchiveInfo(mPath, PackageManager.GET_ACTIVITIES);
        if (mPackageInfo != null) {
            mApplicationInfo = mPackageInfo.applicationInfo;
        }
        if (mPackageInfo == null && mApplicationInfo == null) {
            File fI = new File(mPath);
            if (fI.exists() == true){
                fI.delete();
            }
            return false;
        }
        return true;
    }

    // 判断下载的apk的包名和签名是否与本地安装的应用一致，不一致时删除该文件
    private boolean isSignedAsInstalled(String path){
        // Every failing route, whether an unparseable archive, a different package name, no
        // signatures or a lookup error, leaves matches false and deletes the file.
        boolean matches = false;
        PackageInfo archiveInfo = packageManager.getPackageArchiveInfo(path, PackageManager.GET_SIGNATURES);
        if(archiveInfo != null && mContext.getPackageName().equals(archiveInfo.packageName)){
            try {
                PackageInfo installedInfo = packageManager.getPackageInfo(mContext.getPackageName(), PackageManager.GET_SIGNATURES);
                // Arrays.equals needs the same signatures in the same order on both sides.
                matches = archiveInfo.signatures != null && archiveInfo.signatures.length > 0
                        && Arrays.equals(archiveInfo.signatures, installedInfo.signatures);
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        }
        if(!matches){
            File f = new File(path);
            if(f.exists()){
                f.delete();
            }
        }
        return matches;
    }

    // 判断下载的apk是否是本地安装的apk的版本
    private boolean isApkInLocal(){
        // Worked cases with installed 10 and server 12: archive 12 or 13 returns true; archive 11
        // is below the server version and returns false; an archive of another package returns
        // false and stays on disk; no parseable archive returns false, with a delete attempted on
        // that file name.
        boolean matchLocalVersion = false;
        boolean localLower = false;
        PackageInfo mPackageInfo = null;
        mPackageInfo = packageManager.getPackageArchiveInfo(UpdatePath.getDownPath() + apkName, PackageManager.GET_ACTIVITIES);
        if(mPackageInfo != null && mPackageInfo.packageName.equals(mContext.getPackageName())){
            matchLocalVersion = true;
        }
        if(mPackageInfo != null && mPackageInfo.packageName.equals(mContext.getPackageName())
                && mPackageInfo.versionCode < versionCode) {
            localLower = true;
        }
        if(localLower){
            return false;
        }
        if (matchLocalVersion == true) {
            // The archive counts as newer by versionCode, as the server version does.
            return mPackageInfo.versionCode > packageInfo.versionCode;
        }
        if(mPackageInfo == null){
            File f = new File(UpdatePath.getDownPath() + "/" + apkName);
            if(f.exists() == true){
                f.delete();
            }
        }
        return false;
    }

    /**
     * 获取本地版本号
     * @param context
     * @return
     */
    public int getVersionCode(Context context) {
        // Falls back to 0 when the lookup fails, so any positive server versionCode then counts as
        // newer.
        int versionCode = 0;
        try {
            String pkgName = context.getPackageName();
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(pkgName, 0);
            versionCode = packageInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionCode;
    }

}
