/*
 * Shows a document preview page in a progress WebView. The Intent carries an object id, a title
 * and a flag that hides the pay button. initData applies the title and the flag, then loads the
 * preview URL with the app token. initWebView keeps every link inside the same view, and onCreate
 * restores any saved WebView state.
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

public class FileWebviewActivity extends BaseTitleActivity {
    private static final String TAG = "ExerciseWebviewActivity";

    @BindView(R.id.webView)
    MyProgressWebView mWebView;
    @BindView(R.id.bt_pay)
    TextView mBtPay;

    private Context mContext;

    private String banks_id;

    private String titleName;
    private boolean mPayHide;

    /**
     * Shorthand that leaves the pay button in its layout state by passing false for mPayHide.
     */
    public static void start(Context context, String banks_id, String titleName) {
        start(context, banks_id, titleName, false);
    }

    public static void start(Context context, String banks_id, String titleName, boolean mPayHide) {
        Intent starter = new Intent(context, FileWebviewActivity.class);
        starter.putExtra("banks_id", banks_id);
        starter.putExtra("title_name", titleName);
        // The flag goes under the key TrainingPayHide, and initData reads that same key with false
        // as the default.
        starter.putExtra("TrainingPayHide", mPayHide);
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
        ButterKnife.bind(this);
        initData();
        initWebView();
        if (savedInstanceState != null) {
            mWebView.restoreState(savedInstanceState);
        }
    }

    private void initData() {
        mContext = this;
        banks_id = getIntent().getStringExtra("banks_id");
        titleName = getIntent().getStringExtra("title_name");
        mPayHide = getIntent().getBooleanExtra("TrainingPayHide", false);
        // Only a true flag changes the pay button; with false it keeps whatever visibility the
        // layout gives it.
        if (mPayHide) {
            mBtPay.setVisibility(View.GONE);
        }
        // The title is set before the id check, so even an activity that is about to finish shows
        // titleName, or empty text when the extra is missing.
        txtTabTitle.setText(titleName);
        if (CheckUtils.isNull(banks_id)) {
            finish();
            return;
        }
        Log.i(TAG, "initData: hasToken " + (BaseApplication.token != null));
        Log.i(TAG, "initData: evalId" + banks_id);
        // banks_id is sent as the object_id query parameter next to the token; for example, id 42
        // ends the URL with &object_id=42.
        mWebView.loadUrl("https://app-h5.example/preview/index.html?token=" + BaseApplication.token + "&object_id=" + banks_id);
    }

    private void initWebView() {
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Each link is reloaded into this view, and returning true marks it as handled, so
                // the preview never opens an external browser.
                view.loadUrl(url);
                return true;
            }
        });

    }
}
