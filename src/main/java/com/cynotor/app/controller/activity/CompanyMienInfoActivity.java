/*
 * Shows the detail page of a mien entry or notice in a WebView. The name extra and the user's
 * COMPANY_NEWS write permission pick the page, the title and the title bar button. permissionType
 * is sent to the page as admin or member, so the page can adapt to the user's rights. The page can
 * ask to edit through the bridge, which opens CompanyMienEditActivity with the same id and name.
 * The activity is registered with EventBus from creation until destruction, so a CloseWebView
 * posted after an edit is released finishes it.
 */
package com.cynotor.app.controller.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cynotor.app.R;
import com.cynotor.app.base.BaseApplication;
import com.cynotor.app.base.BaseTitleActivity;
import com.cynotor.app.eventbus.CloseWebView;
import com.cynotor.app.utils.CheckPermission;
import com.cynotor.app.utils.CheckPermissionType;
import com.cynotor.app.utils.CheckUtils;
import com.cynotor.app.view.progresswebview.ProgressWebView;
import com.cynotor.app.workbench.BrowsingHistoryActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/*
*企业风采详情
 */
public class CompanyMienInfoActivity extends BaseTitleActivity {

    private String id;
    private String name;
    private Context mContext;
    /**
     * A fixed value sent as the page's source parameter.
     */
    private String source = "dichan";
    /**
     * Starts as member and becomes admin only when the write check passes. The URL is built after
     * that check, so the page receives the final value.
     */
    private String permissionType = "member";

    @BindView(R.id.webView)
    ProgressWebView mWebView;

    public static void start(Context context, String mien_id, String mien_name) {
        Intent intent = new Intent(context, CompanyMienInfoActivity.class);
        intent.putExtra("mien_id", mien_id);
        intent.putExtra("mien_name", mien_name);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    public int layoutId() {
        return R.layout.activity_company_mien_info;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        // Registering in onCreate keeps the CloseWebView subscriber active while an edit screen
        // opened from here is running.
        EventBus.getDefault().register(this);
        initData();
        //初始化webView
        initWebView();
        //在activity旋转时，恢复webview的数据
        if (savedInstanceState != null) {
            mWebView.restoreState(savedInstanceState);
        }
    }

    private void initData() {
        id = getIntent().getStringExtra("mien_id");
        name = getIntent().getStringExtra("mien_name");
        mContext = this;
        mWebView.addJavascriptInterface(new AndroidWebView(), "AndroidWebView");
        // The name is also the mode switch: exactly "风采" selects the mien page, and anything else
        // selects the notice page. A null name extra throws at equals.
        if (name.equals("风采")) { //公司风采
            txtTabTitle.setText("企业风采详情");
            if (CheckPermission.checkWritePermission(CheckPermissionType.COMPANY_NEWS, mContext)) {
                permissionType = "admin";
                // In mien mode the edit button is wired up but hidden with GONE, so editing from
                // here is reached through the page's edit call.
                tvNotice.setVisibility(View.GONE);
                tvNotice.setText("编辑");
                tvNotice.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (CheckUtils.isNotNull(id)) {
                            CompanyMienEditActivity.start(mContext, id,"编辑风采");
                        }
                    }
                });
            }
            mWebView.loadUrl("https://h5.app.example/views/mien/mien-info.html?token=" + BaseApplication.token
                    + "&mien_id=" + id + "&source=" + source + "&permissionType=" + permissionType);
        } else { //公告
            txtTabTitle.setText("企业公告详情");
            if (CheckPermission.checkWritePermission(CheckPermissionType.COMPANY_NEWS, mContext)) {
                //右上角显示浏览操作
                tvNotice.setVisibility(View.VISIBLE);
                tvNotice.setText("浏览记录");
                permissionType = "admin";
                tvNotice.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (CheckUtils.isNotNull(id)) {
                            // Opens the browsing history for this notice id; it is skipped when
                            // the id is null or blank according to CheckUtils.
                            BrowsingHistoryActivity.start(mContext,id);
                        }
                    }
                });
            }
            mWebView.loadUrl("https://h5.app.example/views/release/release-info.html?token=" + BaseApplication.token
                    + "&id=" + id + "&source=" + source + "&permissionType=" + permissionType);
        }
    }

    private void initWebView() {
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                //链接在当前WebView内打开
                view.loadUrl(url);
                return true;
            }
        });
    }

    /**
     * 关闭该页面
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void cloceWebView(final CloseWebView event) {
        // Any CloseWebView event, delivered on the main thread, finishes this page.
        finish();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }


    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    class AndroidWebView {

        @JavascriptInterface
        public void edit() {
            // Passes name on as the edit title, so "风采" opens the mien editor and any other name
            // opens the notice editor. It is invoked by page script on the bridge thread.
            CompanyMienEditActivity.start(mContext, id,name);
        }
    }
}
