/*
 * Shows an evaluation's details in an embedded web page built from the session token and the
 * evalId given to start. Admin users also get a check button that opens EvaluationCreateActivity
 * for the same evalId. onCreate binds views, registers with EventBus, starts the page load,
 * installs the WebViewClient and restores any saved WebView state. The screen finishes when evalId
 * is missing or when a CloseActivityEvent arrives, which EvaluationCreateActivity posts after a
 * successful submit.
 */
package com.cynotor.app.evaluation.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cynotor.app.R;
import com.cynotor.app.base.BaseApplication;
import com.cynotor.app.base.BaseTitleActivity;
import com.cynotor.app.eventbus.CloseActivityEvent;
import com.cynotor.app.utils.CheckPermission;
import com.cynotor.app.utils.CheckPermissionType;
import com.cynotor.app.utils.CheckUtils;
import com.cynotor.app.view.progresswebview.MyProgressWebView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 测评安排的测评详情（H5页面）页面
 */
public class EvaluationClassifyDetailActivity extends BaseTitleActivity {

    private static final String TAG = "EvaluationClassifyDetai";
    @BindView(R.id.btn_check)
    Button btnCheck;
    @BindView(R.id.webView)
    MyProgressWebView mWebView;

    private Context mContext;
    private String evalId;

    public static void start(Context context, String evalId) {
        Intent intent = new Intent(context, EvaluationClassifyDetailActivity.class);
        intent.putExtra("evalId", evalId);
        // FLAG_ACTIVITY_NEW_TASK lets callers pass a non-Activity context, such as the application
        // context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        // Registration is paired with unregister in onDestroy, so the event bus stops delivering
        // CloseActivityEvent to a destroyed screen.
        EventBus.getDefault().register(this);
        initData();
        initWebView();
        // When the activity is recreated, the saved WebView state is restored on top of the load
        // initData already started.
        if (savedInstanceState != null) {
            mWebView.restoreState(savedInstanceState);
        }
    }

    @Override
    public int layoutId() {
        return R.layout.activity_evaluation_classify_detail;
    }

    private void initData() {
        mContext = this;
        txtTabTitle.setText("测评详情");

        // Only users passing the ADMIN check get the button made visible. Everyone else keeps the
        // visibility the layout gives it.
        if (CheckPermission.checkStatusPermission(CheckPermissionType.ADMIN, mContext))
            btnCheck.setVisibility(View.VISIBLE);

        evalId = getIntent().getStringExtra("evalId");
        // A null or empty evalId, as CheckUtils.isNull judges it, closes the screen before any
        // page is requested.
        if (CheckUtils.isNull(evalId)) {
            finish();
        } else {
            Log.i(TAG, "initData: evalId" + evalId);
            mWebView.loadUrl("https://h5.example/evaluation-schedule-info.html?token=" + BaseApplication.token + "&eval_id=" + evalId);
        }
    }

    /**
     * 初始化 WebView
     */
    private void initWebView() {
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);//使用自己的WebView组件来响应Url加载事件，而不是使用默认浏览器器加载页面
                return true;
            }
        });
    }

    @OnClick(R.id.btn_check)
    void onClick() {
        // Guards against opening the create screen without an evaluation id.
        if (CheckUtils.isNotNull(evalId))
            EvaluationCreateActivity.start(mContext, evalId);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void finishActivity(CloseActivityEvent event) {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
