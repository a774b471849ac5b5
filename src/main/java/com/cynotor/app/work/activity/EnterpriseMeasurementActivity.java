/*
 * Hosts a diagnosis web page in a WebView, passing the session token in its URL, and links the
 * page and native code in both directions. The header's "提交" button calls the page's zdSubmit() by
 * loading a javascript: URL. The page can call courseDetails on the object registered as
 * "AndroidWebView" to open a course. Page titles are mirrored into the header, and the result page
 * switches the header to another look and hides the submit button. On destroy, cookies and cache
 * are cleared and the WebView is torn down.
 */
package com.cynotor.app.work.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.gyf.barlibrary.ImmersionBar;
import com.cynotor.app.R;
import com.cynotor.app.base.BaseActivity;
import com.cynotor.app.base.BaseApplication;
import com.cynotor.app.play.activity.CoursePlayActivity;
import com.cynotor.app.utils.CheckUtils;
import com.cynotor.app.utils.UIUtils;
import com.cynotor.app.view.progresswebview.ProgressWebView;

/**
 * @Description: 企业测量
 */

public class EnterpriseMeasurementActivity extends BaseActivity {

    @BindView(R.id.txt_tab_title)
    TextView txtTabTitle;
    @BindView(R.id.txt_back)
    ImageView txtBack;
    @BindView(R.id.webView)
    ProgressWebView mWebView;
    @BindView(R.id.tv_notice)
    TextView tvnotice;
    @BindView(R.id.rl_title)
    RelativeLayout rltitle;
    /**
     * Set in initData and used by the bridge to start CoursePlayActivity.
     */
    private Context context;
    /**
     * FLAG_ACTIVITY_NEW_TASK lets callers without an Activity context start this screen.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, EnterpriseMeasurementActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    public int layoutId() {
        return R.layout.activity_enterprise_measurement;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        initData();
        initWebView();
        // Restores the WebView's saved state after the activity is recreated.
        if (savedInstanceState != null) {
            mWebView.restoreState(savedInstanceState);
        }
    }

    private void initData() {
        context = this;
        txtTabTitle.setText("企业诊断");
        tvnotice.setVisibility(View.VISIBLE);
        tvnotice.setTextColor(UIUtils.getColor(R.color.green));
        tvnotice.setText("提交");
        tvnotice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                zdSubmit();
            }
        });
        // Added before loadUrl below, since an injected object only reaches pages loaded after it
        // is added.
        mWebView.addJavascriptInterface(new AndroidWebView(), "AndroidWebView");
        mWebView.setWebChromeClient(getChromeClient());
        mWebView.loadUrl("https://h5.appserver.example/views/diagnose/diagnose-testing.html?token="+ BaseApplication.token);
    }
    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    class AndroidWebView {
        // Expects JSON such as {"course_lists_id":"42"}, which opens CoursePlayActivity with "42";
        // input or an id rejected by CheckUtils.isNotNull does nothing.
        @JavascriptInterface
        public void courseDetails(String info) {
            if (CheckUtils.isNotNull(info)) {
                JSONObject object = JSONObject.parseObject(info);
                String courseId = object.getString("course_lists_id");
                if (CheckUtils.isNotNull(courseId)) {
                    CoursePlayActivity.start(context, courseId);
                }
            }
        }
    }
    /**
     * Runs the page's own submit function, so it only has an effect once a page defining zdSubmit
     * has loaded.
     */
    public void zdSubmit() {
        mWebView.loadUrl("javascript:zdSubmit()");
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

    @OnClick({R.id.txt_back})
    void onViewClick() {
        finish();
    }
    private WebChromeClient getChromeClient() {
        return new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                String mTitle = title;
                txtTabTitle.setText(mTitle);
                if ("诊断结果".equals(mTitle)){
                    txtBack.setImageDrawable(getResources().getDrawable(R.mipmap.icon_fh));
                    txtTabTitle.setTextColor(UIUtils.getColor(R.color.white));
                    txtTabTitle.setText(mTitle);
                    rltitle.setBackground(getResources().getDrawable(R.drawable.bg_web_top));
                    tvnotice.setVisibility(View.GONE);
                }
            }

        };
    }
    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        // Light status bar text (dark font off), without the library's keyboard adjustment.
        ImmersionBar.with(this)
                .keyboardEnable(false)
                .statusBarDarkFont(false)
                .init();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // createInstance must come before CookieSyncManager.getInstance() below, which fails
        // otherwise.
        CookieSyncManager.createInstance(mContext);
        CookieManager cookieManager = CookieManager.getInstance();
        //移除cookie
        cookieManager.removeAllCookie();
        CookieSyncManager.getInstance().sync();
        // Clients are detached and JavaScript disabled before destroy, so no late callback reaches
        // the views of this finished screen.
        mWebView.setWebChromeClient(null);
        mWebView.setWebViewClient(null);
        mWebView.getSettings().setJavaScriptEnabled(false);
        mWebView.clearCache(true);
        mWebView.destroy();
    }
}
