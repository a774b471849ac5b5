/*
 * Shows a fixed usage-rules web page in a progress web view under the base title bar. start() adds
 * NEW_TASK so a caller holding any Context can launch it. onCreate binds the views, sets the title
 * and begins loading, restores saved web state, then installs a client that keeps link navigation
 * inside the view.
 */
package com.cynotor.app.mine.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cynotor.app.R;
import com.cynotor.app.base.BaseTitleActivity;
import com.cynotor.app.view.progresswebview.ProgressWebView;

/**
 * 使用规则Activity
 */
public class ServiceAgreementActivity extends BaseTitleActivity {

    @BindView(R.id.webView)
    ProgressWebView mWebView;

    public static void start(Context context) {
        Intent intent = new Intent(context, ServiceAgreementActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    public int layoutId() {
        return R.layout.activity_service_agreement;
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);

        initData();

        // Saved state is restored after initData has already begun loading the page, and the
        // custom client is set only after both.
        if (savedInstanceState != null) {
            mWebView.restoreState(savedInstanceState);
        }
        initWebView();
    }

    private void initData() {
        ivBack.setVisibility(View.VISIBLE);
        txtTabTitle.setText("使用规则");

        mWebView.loadUrl("http://app-h5.service.example/views/eyes/eye-rules.html");
    }

    private void initWebView() {
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Loading the clicked URL in the same view and returning true keeps every link
                // inside this screen rather than passing it to another app.
                view.loadUrl(url);
                return true;
            }
        });
    }

}
