/*
 * Shows the user manual web page in a ProgressWebView. start() opens it from any Context, and the
 * WebViewClient keeps every followed link inside this view.
 */
package com.cynotor.app.controller.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cynotor.app.R;
import com.cynotor.app.base.BaseTitleActivity;
import com.cynotor.app.view.progresswebview.ProgressWebView;

/**
 * 使用手册（H5）
 */
public class UserManualActivity extends BaseTitleActivity {
    @BindView(R.id.webView)
    ProgressWebView mWebView;

    public static void start(Context context) {
        Intent intent = new Intent(context, UserManualActivity.class);
        // Always added, so start also works when given a non-Activity context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    public int layoutId() {
        return R.layout.activity_user_manual;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        txtTabTitle.setText("使用手册");
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });
        // The client is set before this load, so links from the first page also stay in this view.
        mWebView.loadUrl("http://app-h5.app.example/views/manual/index.html");
    }
}
