/*
 * Shows one article page in a WebView under the title "管理精选". The static start method puts the
 * address in the "url" extra, and onCreate reads it back and loads it. Links tapped on the page
 * open in the same view.
 */
package com.cynotor.app.play.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cynotor.app.R;
import com.cynotor.app.base.BaseTitleActivity;
import com.cynotor.app.utils.CheckUtils;
import com.cynotor.app.view.progresswebview.MyProgressWebView;

/**
 * 管理精选：打开一篇大咖文章（H5）
 */
public class BossCourseWebViewActivity extends BaseTitleActivity {

    @BindView(R.id.webView)
    MyProgressWebView mWebView;

    /**
     * Adds FLAG_ACTIVITY_NEW_TASK so a context that is not an Activity, such as an application
     * context, can also launch the page.
     */
    public static void start(Context context, String url) {
        Intent intent = new Intent(context, BossCourseWebViewActivity.class);
        intent.putExtra("url", url);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    public int layoutId() {
        // Shares its layout with the exercise web page; it has to contain a view with id webView
        // for the binding below to work.
        return R.layout.activity_new_exercise_webview;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // mWebView is null until this call binds it, so every use of it has to come after.
        ButterKnife.bind(this);
        txtTabTitle.setText("管理精选");
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });
        String url = getIntent().getStringExtra("url");
        // With a missing or empty extra, nothing is loaded and the page stays blank.
        if (CheckUtils.isNotEmpty(url)) {
            mWebView.loadUrl(url);
        }
    }
}
