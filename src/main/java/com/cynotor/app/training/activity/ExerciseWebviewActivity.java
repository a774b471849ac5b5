/*
 * Runs an exercise page inside a progress WebView. The page is loaded with the app token, bank id
 * and task id taken from the launching Intent. The inherited notice button triggers the page's
 * JavaScript submitItem, and the title bar follows each page title that the Chrome client reports.
 * On destroy, cookies and cache are cleared and the WebView is released.
 */
package com.cynotor.app.training.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebChromeClient;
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

public class ExerciseWebviewActivity extends BaseTitleActivity {
    private static final String TAG = "ExerciseWebviewActivity";

    @BindView(R.id.webView)
    MyProgressWebView mWebView;
    @BindView(R.id.bt_pay)
    TextView bt_pay;

    private Context mContext;

    private String banks_id;
    private String task_id;

    /**
     * The new-task flag permits starting from a non-Activity Context. Either id may be passed, but
     * initData finishes the activity when banks_id fails CheckUtils.isNull.
     */
    public static void start(Context context, String banks_id, String task_id) {
        Intent starter = new Intent(context, ExerciseWebviewActivity.class);
        starter.putExtra("banks_id", banks_id);
        starter.putExtra("task_id", task_id);
        starter.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(starter);
    }

    @Override
    public int layoutId() {
        return R.layout.activity_exercise_webview;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The views have to be bound before initData sets the title, hides bt_pay and loads the
        // page.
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
        tvNotice.setText("交卷");
        bt_pay.setVisibility(View.GONE);
        tvNotice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitItem();
            }
        });
        banks_id = getIntent().getStringExtra("banks_id");
        task_id = getIntent().getStringExtra("task_id");
        // finish() only schedules closing, so onCreate still goes on to initWebView and
        // restoreState; the return merely skips the load below.
        if (CheckUtils.isNull(banks_id)) {
            finish();
            return;
        }
        Log.i(TAG, "initData: hasToken " + (BaseApplication.token != null));
        Log.i(TAG, "initData: evalId" + banks_id);
        String exercise_url = "https://app-h5.example/views/exerise?token=" + BaseApplication.token + "&banks_id=" + banks_id;
        mWebView.setWebChromeClient(getChromeClient());
        // The query carries the token, banks_id and task_id exactly as given; banks_id 3 and
        // task_id 9 yield ...&banks_id=3&task_id=9.
        mWebView.loadUrl("https://app-h5.example/views/exerise?token=" + BaseApplication.token + "&banks_id=" + banks_id + "&task_id=" + task_id);
    }

    @SuppressLint("SetJavaScriptEnabled")
    public void submitItem() {
        // Runs submitItem() inside whatever page is current; it does nothing useful unless that
        // page defines the function.
        mWebView.loadUrl("javascript:submitItem()");
    }

    private void initWebView() {
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Navigation is kept in this WebView: the URL is reloaded here and true reports it
                // as handled.
                view.loadUrl(url);
                return true;
            }
        });
        // Nothing else in this class changes the notice button's visibility, so the choice made
        // here stays for the activity's life.
        if (mWebView.canGoBack()) {
            tvNotice.setVisibility(View.GONE);
        } else {
            tvNotice.setVisibility(View.VISIBLE);
        }
    }

    private WebChromeClient getChromeClient() {
        return new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                // Each reported title replaces the fixed text that initData set, so the bar shows
                // the title of the current page.
                super.onReceivedTitle(view, title);
                //更新标题栏
                txtTabTitle.setText(title);
            }
        };
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cookies are cleared for the whole process, because CookieManager is shared;
        // createInstance is needed before CookieSyncManager.getInstance can be used.
        CookieSyncManager.createInstance(mContext);
        CookieManager manager = CookieManager.getInstance();
        manager.removeAllCookie();
        CookieSyncManager.getInstance().sync();
        // Callbacks and JavaScript are turned off and disk cache removed before destroy, which has
        // to come last because the view cannot be used after it.
        mWebView.setWebChromeClient(null);
        mWebView.setWebViewClient(null);
        mWebView.getSettings().setJavaScriptEnabled(false);
        mWebView.clearCache(true);
        mWebView.destroy();
    }
}
