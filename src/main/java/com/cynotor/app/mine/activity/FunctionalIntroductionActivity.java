/*
 * Shows a fixed feature-introduction web page in a ProgressWebView under the title bar, without
 * sending any token or parameters.
 */
package com.cynotor.app.mine.activity;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cynotor.app.R;
import com.cynotor.app.base.BaseTitleActivity;
import com.cynotor.app.view.progresswebview.ProgressWebView;

/**
 * 功能介绍（H5）
 */
public class FunctionalIntroductionActivity extends BaseTitleActivity {
    @BindView(R.id.webView)
    ProgressWebView mWebView;

    @Override
    public int layoutId() {
        return R.layout.activity_functional_introduction;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        txtTabTitle.setText("功能介绍");
        mWebView.setWebViewClient(new WebViewClient() {
            // Loading each link in the same view and returning true keeps navigation inside this
            // screen rather than handing the URL to another app.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });
        mWebView.loadUrl("http://app-h5.app.example/views/introduction/index.html");
    }
}
