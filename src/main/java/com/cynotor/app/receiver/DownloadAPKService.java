/*
 * Downloads an install package to a file in the app's download directory and reports progress to
 * the update popup. On success it opens the system installer; on failure it shows a toast. The
 * service stops itself on the empty-URL, success and failure paths, and it cannot be bound.
 */
package com.cynotor.app.receiver;

import android.app.Service;
import android.content.Intent;
import android.net.Uri;
import android.os.IBinder;

import com.cynotor.app.chat.service.Constants;
import com.cynotor.app.utils.CynoTorUtils;
import com.cynotor.app.utils.DownloadUtils;
import com.cynotor.app.utils.PopWindowUtils;
import com.cynotor.app.utils.UIUtils;

import java.io.File;

/**
 * 后台下载新版本安装包：地址为更新弹窗记下的 Constants.APK_URL_01，进度显示在更新弹窗的进度条上，下载完打开安装界面
 */
public class DownloadAPKService extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        String url = Constants.APK_URL_01;
        // With a null or empty URL the service stops at once without downloading.
        if (url == null || url.isEmpty()) {
            stopSelf();
            // START_NOT_STICKY: the system does not recreate the service if it is killed.
            return START_NOT_STICKY;
        }
        // Fixed file name, so every download writes to the same path.
        File apk = new File(CynoTorUtils.getApkDownloadUrl(this), "cynotor.apk");
        DownloadUtils.download(url, apk, new DownloadUtils.OnDownloadListener() {
            @Override
            public void onProgress(long total, long current) {
                PopWindowUtils.onStatePro(total, current);
            }

            @Override
            public void onSuccess(File file) {
                Intent install = new Intent(Intent.ACTION_VIEW);
                install.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
                // Required because a Service context has no activity task to start into.
                install.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(install);
                stopSelf();
            }

            @Override
            public void onFail(Exception e) {
                UIUtils.showToast("下载失败，请稍后重试");
                stopSelf();
            }
        });
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
