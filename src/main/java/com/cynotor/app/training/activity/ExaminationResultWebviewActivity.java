/*
 * Shows one exam's result as an H5 page inside a web view. start passes answer_id, and onCreate
 * binds views, reads the id and loads a URL built from the app token, the answer id and the
 * #/examEnd fragment. It then installs a client that keeps link navigation inside the view. The
 * web view's state is saved in onSaveInstanceState and restored in onCreate when the activity is
 * recreated.
 */
package com.cynotor.app.training.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cynotor.app.R;
import com.cynotor.app.base.BaseApplication;
import com.cynotor.app.base.BaseTitleActivity;
import com.cynotor.app.utils.CheckUtils;
import com.cynotor.app.view.progresswebview.MyProgressWebView;

/**
 * 功能 考试结果
 */
public class ExaminationResultWebviewActivity extends BaseTitleActivity{

    private static final String TAG = "ExerciseWebviewActivity";
    private Context mContext;
    private String answer_id;

    @BindView(R.id.webView)
    MyProgressWebView mWebView;
    @BindView(R.id.bt_pay)
    TextView bt_pay;

    public static void start(Context mContext, String answer_id) {
        Intent intent = new Intent(mContext, ExaminationResultWebviewActivity.class);
        intent.putExtra("answer_id", answer_id);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mContext.startActivity(intent);
    }

    @Override
    public int layoutId() {
        return R.layout.activity_exercise_webview;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        initData();
        initWebView();
        // restoreState runs after initData has already called loadUrl, so on recreation the saved
        // state is applied to a view that has started a fresh load.
        if (savedInstanceState != null) {
            mWebView.restoreState(savedInstanceState);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mWebView.saveState(outState);
    }

    private void initData() {
        mContext = this;
        txtTabTitle.setText("考试结果");
        bt_pay.setVisibility(View.GONE);
        answer_id = getIntent().getStringExtra("answer_id");
        // When CheckUtils.isNull reports no answer id, the screen closes without loading anything.
        if (CheckUtils.isNull(answer_id)) {
            finish();
        } else {
            Log.i(TAG, "initData");
            mWebView.loadUrl("https://h5.training-app.example/views/exams?token=" + BaseApplication.token + "&answer_id=" + answer_id + "#/examEnd");
        }
    }

    private void initWebView() {
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Loading the URL in this view and returning true keeps every link inside the app
                // instead of handing it to a browser.
                view.loadUrl(url);
                return true;
            }
        });
    }
}
