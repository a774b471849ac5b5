/*
 * Wraps every WebChromeClient in a private ProgressChromeClient that drives a 3dp ProgressBar. The
 * bar is added as a child at the top-left of the WebView. The constructor installs a wrapper with
 * no inner client, so progress shows even before any client is set. The overridden
 * setWebChromeClient then wraps whatever client the caller passes.
 */
package com.cynotor.app.view.progresswebview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.LayerDrawable;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.AbsoluteLayout;
import android.widget.ProgressBar;

/**
 * 顶部带加载进度条的 WebView：自己打开 JavaScript 与 DOM 存储（H5 页面和 JS 桥要用），
 * 页面加载时顶部细条显示进度，加载完隐藏。调用方设置的 WebChromeClient 收到进度、标题和选择文件
 * 的回调（调用方只用到这几个），其余回调按 WebView 的默认处理。
 */
public class ProgressWebView extends WebView {

    private final ProgressBar progressBar;

    public ProgressWebView(Context context) {
        this(context, null);
    }

    public ProgressWebView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.webViewStyle);
    }

    @SuppressLint("SetJavaScriptEnabled")
    public ProgressWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        WebSettings settings = getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);

        progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        // The fill is a colour clipped from the left. ProgressBar sets its level from the
        // progress, so only that fraction of the width is drawn.
        ClipDrawable done = new ClipDrawable(new ColorDrawable(Color.parseColor("#1E88E5")), Gravity.LEFT, ClipDrawable.HORIZONTAL);
        LayerDrawable bar = new LayerDrawable(new android.graphics.drawable.Drawable[]{new ColorDrawable(Color.TRANSPARENT), done});
        // These ids let ProgressBar tell the track layer from the layer it clips; the track is
        // transparent, so only the fill is visible.
        bar.setId(0, android.R.id.background);
        bar.setId(1, android.R.id.progress);
        progressBar.setProgressDrawable(bar);
        progressBar.setMax(100);
        int height = (int) (3 * getResources().getDisplayMetrics().density);
        // WebView is an AbsoluteLayout, so its children take absolute layout params; x and y of 0
        // pin the bar to the top-left.
        addView(progressBar, new AbsoluteLayout.LayoutParams(LayoutParams.MATCH_PARENT, height, 0, 0));
        // Hidden until the first progress callback below 100.
        progressBar.setVisibility(View.GONE);
        super.setWebChromeClient(new ProgressChromeClient(null));
    }

    @Override
    public void setWebChromeClient(WebChromeClient client) {
        // A null client gives a wrapper that still updates the bar but forwards nothing.
        super.setWebChromeClient(new ProgressChromeClient(client));
    }

    /** 更新进度条，再把回调转给调用方的 WebChromeClient */
    private class ProgressChromeClient extends WebChromeClient {
        private final WebChromeClient client;

        ProgressChromeClient(WebChromeClient client) {
            this.client = client;
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            progressBar.setProgress(newProgress);
            // Visible while loading and GONE once progress reaches 100, so each new page load
            // shows the bar again.
            progressBar.setVisibility(newProgress >= 100 ? View.GONE : View.VISIBLE);
            if (client != null) client.onProgressChanged(view, newProgress);
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            if (client != null) client.onReceivedTitle(view, title);
        }

        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
            // With no caller client this returns false, so WebView applies its default handling.
            return client != null && client.onShowFileChooser(webView, filePathCallback, fileChooserParams);
        }
    }
}
