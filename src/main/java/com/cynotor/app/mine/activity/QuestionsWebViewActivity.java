/*
 * Shows a web help page in a progress web view, with the user's token added to the address as a
 * query parameter. Links tapped in the page load in the same view. The title-bar back icon and the
 * hardware back key both step back through page history before they close the activity. The view's
 * history is saved with the instance state and restored in onCreate.
 */
package com.cynotor.app.mine.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cynotor.app.R;
import com.cynotor.app.base.BaseApplication;
import com.cynotor.app.base.TakePhotoActivity;
import com.cynotor.app.view.progresswebview.ProgressWebView;

public class QuestionsWebViewActivity extends TakePhotoActivity {
    @BindView(R.id.webView)
    ProgressWebView mWebView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        initData();
        initWebView();
        if (savedInstanceState != null) {
            mWebView.restoreState(savedInstanceState);
        }
    }

    private void initData() {
        txtTabTitle.setText("服务中心");
        mWebView.loadUrl("https://app-h5.app.example/views/questions/index.html?token=" + BaseApplication.token);
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mWebView != null && mWebView.canGoBack()) {
                    mWebView.goBack();
                } else {
                    finish();
                }
            }
        });
    }

    private void initWebView() {
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first down event of a back press is handled. If there is history, it goes back
        // one page and consumes the key; otherwise it finishes and returns false.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0 && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (mWebView != null && mWebView.canGoBack()) {
                mWebView.goBack();
                return true;
            } else {
                finish();
            }
        }
        return false;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (mWebView != null) {
            mWebView.saveState(outState);
        }
    }

    @Override
    public int layoutId() {
        return R.layout.activity_questions_web_view;
    }
}
