/*
 * Shows a fixed H5 page titled "我们的70年" in a progress web view. initData loads the page; every
 * start then installs a WebViewClient that keeps navigation inside the view, and a recreation
 * also restores the saved WebView state.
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
import com.cynotor.app.view.progresswebview.MyProgressWebView;

/**
 * 我们的70年
 */
public class PartyBuildingWebviewActivity extends BaseTitleActivity {

    private static final String TAG = "PartyBuildingWebviewActivity";

    public static void start(Context context){
        Intent intent = new Intent(context, PartyBuildingWebviewActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    public int layoutId() {
        return R.layout.activity_new_exercise_webview;
    }

    @BindView(R.id.webView)
    MyProgressWebView mWebView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        initData();
        // restoreState runs after initData's loadUrl, so the saved history and page replace that
        // initial load. The WebViewClient is set on this path too.
        if (savedInstanceState != null){
            mWebView.restoreState(savedInstanceState);
            initWebView();
        }else {
            initWebView();
        }
    }

    private void initData() {
        mContext = this;
        txtTabTitle.setText("我们的70年");
        String url = "http://h5.app.example/seventyYears.html";//html地址
        mWebView.loadUrl(url);
    }

    private void initWebView() {
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {

                // Loading the URL here and returning true keeps every link in this WebView.
                view.loadUrl(url);
                return true;
            }
        });
    }

}
