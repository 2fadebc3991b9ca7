/*
 * Checks the server for a newer Android build, downloads its APK into the app's external Downloads
 * folder, and offers to install it. getAppVersionFromService fetches the latest version for type 1
 * and compares it with getAppVersionCode. Only when the server's number is higher does downloadApp
 * save zongshenyin.apk, record its path in apk_path, and call showDownload on success.
 * showDownload displays a dialog whose button calls installApk with that stored path. Failures of
 * the check or the download end with at most a log line.
 */
package com.talvinex.zaishengyunserver.api;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.util.Log;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.talvinex.zaishengyunserver.OkHttp.OkHttpUtil;
import com.talvinex.zaishengyunserver.vo.Result;
import okhttp3.Request;

import java.io.File;
import java.io.IOException;

public class AppDownloadManager {
    private Context mContext;
    /**
     * Written by downloadApp before the download starts and read by showDownload after it
     * succeeds, so it only names a finished file once a download has completed.
     */
    private String apk_path;

    public AppDownloadManager(Context context) {
        this.mContext = context;
    }

    /**
     * 检查更新
     */
    public void getAppVersionFromService() {
        final File downloadPath = mContext.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);

        // mkdir creates only this last directory, not any missing parents.
        if (!downloadPath.exists()) {
            downloadPath.mkdir();
        }
        String url = Url.url_api + "consult/app/appVersion/getAppVersionByType?type=1";
        OkHttpUtil.sendAsynGet(url, new OkHttpCallBack() {
            @Override
            public void onSuccess(Object response) {
                try {
                    Log.e("devuser版本请求",response.toString());
                    Result result = null;
                    result = new Result();
                    JSONObject jsonObject = JSON.parseObject(response.toString());
                    // Only code 200 is acted on. Any other code, or a parse error such as a
                    // missing version field, leaves things unchanged apart from the log line in
                    // the catch block.
                    int code = jsonObject.getInteger("code");
                    if(code==200){
                        JSONObject data =  JSON.parseObject(jsonObject.getString("data"));
                        int version = data.getInteger("version");//版本信息
                        Log.e("devuser版本请求","数据请求成功");
                        // Example: an installed code of 5 and a server version of 7 start a
                        // download, while 7 against 7, or 8 against 7, does nothing. The long
                        // version code is cast to int for this comparison.
                        int appVersionCode = (int) getAppVersionCode(mContext);
                        String url = data.getString("androidDownloadUrl");//服务器提供的下载路径
                        if(appVersionCode<version){
                            Log.e("devuser版本请求","需要更新");
                            //提供下载
                            downloadApp(url);
                        }
                    }
                } catch (Exception e) {
                    Log.e("devuser版本请求", "版本信息解析失败", e);
                }
            }

            @Override
            public void onFailure(Request request, IOException e) {

            }

            @Override
            public void onLoading(long total, long current, boolean done) {
            }
        });
    }

    private void showDownload() {
        showMessageOKCancel(mContext, "版本有了更新，请更新!!!!", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Installs from the path that downloadApp recorded.
                installApk(mContext, apk_path);
            }
        });
    }

    private void downloadApp(String url) {
        final File downloadPath = mContext.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        // The file name is fixed, so every download targets the same path.
        apk_path = downloadPath.getAbsolutePath() + "/zongshenyin.apk";
        OkHttpUtil.downloadAsynFile(url, downloadPath.getAbsolutePath(), "zongshenyin.apk", new OkHttpCallBack() {
            @Override
            public void onSuccess(Object response) {
                Log.e("devuser版本请求","下载成功");
                showDownload();
            }

            @Override
            public void onFailure(Request request, IOException e) {
                Log.e("devuser版本请求","下载失败");
            }

            // Only logs progress; no UI is updated.
            @Override
            public void onLoading(long total, long current, boolean done) {
                //下载回调函数
                Log.e("devuser版本请求","currentBytes：" + total);
                Log.e("devuser版本请求","currentBytes：" + current);
                Log.e("devuser版本请求","boolean done：" + done);
            }
        });
    }


    private void checkUpdate() {
    }

    /**
     * Returns the installed build's version code, using getLongVersionCode from Android P on and
     * the older versionCode field before that. If the package lookup fails it returns 0, which
     * makes any server version above 0 count as newer.
     */
    public long getAppVersionCode(Context context) {
        long appVersionCode = 0;
        try {
            PackageInfo packageInfo = context.getApplicationContext().getPackageManager()
                    .getPackageInfo(context.getPackageName(), 0);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                appVersionCode = packageInfo.getLongVersionCode();
            } else {
                appVersionCode = packageInfo.versionCode;
            }
        } catch (PackageManager.NameNotFoundException e) {
            Log.e("", e.getMessage());
        }
        return appVersionCode;
    }

    /**
     * Adds only a positive button, wired to onClickListener. Any exception while building or
     * showing the dialog is swallowed, so then no dialog appears and the install is never offered.
     */
    private void showMessageOKCancel(Context context, String message, DialogInterface.OnClickListener onClickListener) {
        try {
            AlertDialog dialog = new AlertDialog
                    .Builder(context)
                    .setMessage(message)
                    .setPositiveButton("确定", onClickListener)
                    .create();
            dialog.show();
        } catch (Exception e) {
        }
    }

    public static void installApk(Context context, String apkPath) {
        try {
            File apkFile = new File(apkPath);
            Intent install = new Intent();
            install.setAction(Intent.ACTION_VIEW);
            install.addCategory(Intent.CATEGORY_DEFAULT);
            install.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            //判断是否是AndroidN以及更高的版本
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                Uri contentUri = null;

                contentUri = FileProvider.getUriForFile(context, "fdd.scanface.provider", apkFile);
                install.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                install.setDataAndType(contentUri, "application/vnd.android.package-archive");
            } else {
                install.setDataAndType(Uri.fromFile(apkFile), "application/vnd.android.package-archive");
            }
            context.startActivity(install);
        } catch (Exception e) {
            Toast.makeText(context, "文件解析失败", Toast.LENGTH_SHORT).show();
        }
    }
}
