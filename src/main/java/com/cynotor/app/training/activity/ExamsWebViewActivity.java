/*
 * Shows a practice screen in a ProgressWebView. start packs a task id and title into the launching
 * Intent. onCreate binds the view, sets the title text, keeps navigation inside the WebView and
 * restores the saved WebView state when the activity is recreated.
 */
package com.cynotor.app.training.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cynotor.app.R;
import com.cynotor.app.base.BaseApplication;
import com.cynotor.app.base.BaseTitleActivity;
import com.cynotor.app.view.progresswebview.ProgressWebView;

public class ExamsWebViewActivity extends BaseTitleActivity {

    @BindView(R.id.webView)
    ProgressWebView mWebView;

    private Context mContext;


    /**
     * FLAG_ACTIVITY_NEW_TASK allows the launch from a Context that is not an Activity.
     */
    public static void start(Context context, String taskId, String taskTitle) {
        Intent starter = new Intent(context, ExamsWebViewActivity.class);
        starter.putExtra("taskId", taskId);
        starter.putExtra("taskTitle", taskTitle);
        starter.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(starter);
    }

    @Override
    public int layoutId() {
        return R.layout.activity_exams_web_view;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding has to happen before initWebView, which installs a client on the bound mWebView.
        ButterKnife.bind(this);
        initData();
        initWebView();
        if (savedInstanceState != null) {
            mWebView.restoreState(savedInstanceState);
        }
    }

    private void initData() {
        mContext = this;
        txtTabTitle.setText("练习题");
        Log.i(TAG, "initData: hasToken " + (BaseApplication.token != null));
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
}
