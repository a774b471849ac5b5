/*
 * Shows the learning statistics web page and passes the app-wide token in its query string.
 * start() opens it from any Context. Both the title-bar back icon and the hardware back key step
 * back through the page history first, and close the screen only when no history remains.
 */
package com.cynotor.app.mine.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cynotor.app.R;
import com.cynotor.app.base.BaseApplication;
import com.cynotor.app.base.BaseTitleActivity;
import com.cynotor.app.view.progresswebview.ProgressWebView;

/**
 * 学习数据（H5）：学习时长、天数、排行等的详细统计
 */
public class LearningDataWebviewActivity extends BaseTitleActivity {
    @BindView(R.id.webView)
    ProgressWebView mWebView;

    public static void start(Context context) {
        Intent intent = new Intent(context, LearningDataWebviewActivity.class);
        // This flag lets start() be called with a Context that is not an Activity, such as the
        // application context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    public int layoutId() {
        return R.layout.activity_learning_data_webview;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        txtTabTitle.setText("学习数据");
        mWebView.setWebViewClient(new WebViewClient() {
            // Returning true after loading the link in place keeps every navigation within this
            // WebView.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });
        mWebView.loadUrl("https://app-h5.app.example/views/study/study-data.html?token=" + BaseApplication.token);
        // The back icon behaves like onKeyDown: it goes back in the page history first and calls
        // finish() only when there is none.
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mWebView.canGoBack()) {
                    mWebView.goBack();
                } else {
                    finish();
                }
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The key is consumed only when history exists; otherwise the default handling runs and
        // closes the activity.
        if (keyCode == KeyEvent.KEYCODE_BACK && mWebView.canGoBack()) {
            mWebView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
