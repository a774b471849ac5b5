/*
 * Downloads one URL to a file through the shared OkHttp client, streaming in 8 KB chunks and
 * posting progress, success or failure to a listener on the main thread. The static currentCall
 * holds the active request. download and cancleDownload are synchronized on the class, and each
 * new download cancels the previous one first. Progress is posted only when the percentage
 * changes, or a coarse byte count when the size is unknown.
 */
package com.cynotor.app.utils;

import android.os.Handler;
import android.os.Looper;

import com.zhy.http.okhttp.OkHttpUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 文件下载（安装包）：同一时间一个下载，可取消；回调在主线程
 */
public class DownloadUtils {

    /**
     * Bound to the main looper; every listener callback goes through it because OkHttp runs
     * Callback methods on its own threads.
     */
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    /**
     * Only download and cancleDownload read or write this field, both under the class lock; the
     * network callbacks never touch it.
     */
    private static Call currentCall;

    /**
     * 弹窗按钮回调
     */
    public interface OnClickListener {
        void onClickCallback();
    }

    /**
     * 下载进度回调
     */
    public interface OnDownloadListener {
        void onProgress(long total, long current);

        void onSuccess(File file);

        void onFail(Exception e);
    }

    /**
     * 下载 url 到 target，取消之前未完成的下载
     */
    public static synchronized void download(String url, final File target, final OnDownloadListener listener) {
        cancleDownload();
        final Call call = OkHttpUtils.getInstance().getOkHttpClient().newCall(new Request.Builder().url(url).build());
        currentCall = call;
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call c, IOException e) {
                fail(listener, e);
            }

            @Override
            public void onResponse(Call c, Response response) {
                try {
                    // A non-2xx status becomes an IOException, so it takes the same cleanup and
                    // onFail path as a network error.
                    if (!response.isSuccessful()) {
                        throw new IOException("HTTP " + response.code());
                    }
                    // contentLength is -1 when the server sends no length, which selects the
                    // fallback in the percent calculation below.
                    final long total = response.body().contentLength();
                    InputStream in = response.body().byteStream();
                    FileOutputStream out = new FileOutputStream(target);
                    try {
                        byte[] buf = new byte[8192];
                        long current = 0;
                        long lastPercent = -1;
                        int n;
                        while ((n = in.read(buf)) != -1) {
                            out.write(buf, 0, n);
                            current += n;
                            // With a known size this is a whole percent: 4,194,304 of 8,388,608
                            // bytes gives 50. With an unknown size it is bytes divided by 65,536,
                            // so a new value comes roughly every 64 KB.
                            long percent = total > 0 ? current * 100 / total : current >> 16;
                            // Skipping repeated values keeps main-thread posts to about 101 for a
                            // sized download, instead of one per 8 KB read.
                            if (percent == lastPercent) {
                                continue;
                            }
                            lastPercent = percent;
                            // Copied into a final local because the Runnable runs later, while
                            // current keeps changing.
                            final long done = current;
                            MAIN.post(new Runnable() {
                                @Override
                                public void run() {
                                    listener.onProgress(total, done);
                                }
                            });
                        }
                    } finally {
                        // Closing in finally releases the file handle and connection even when a
                        // read or write throws; the catch below then handles the error.
                        out.close();
                        response.close();
                    }
                    // Success is posted only after the output stream is closed, so the listener
                    // sees a complete file.
                    MAIN.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onSuccess(target);
                        }
                    });
                } catch (Exception e) {
                    response.close();
                    // The partial file is deleted so a failed or interrupted download does not
                    // leave a truncated file at target.
                    target.delete();
                    fail(listener, e);
                }
            }
        });
    }

    /**
     * 取消当前下载
     */
    public static synchronized void cancleDownload() {
        if (currentCall != null) {
            currentCall.cancel();
            currentCall = null;
        }
    }

    /**
     * Sends failures to the main thread, like progress and success.
     */
    private static void fail(final OnDownloadListener listener, final Exception e) {
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                listener.onFail(e);
            }
        });
    }
}
