/*
 * Shows a web page in a WebView, with title, edit action and back behaviour chosen by an integer
 * type extra. Both start overloads put the url and type, one also an id, and add
 * FLAG_ACTIVITY_NEW_TASK so they can be called from a context that is not an activity. For type 3,
 * initData builds the exam URL with the token and two ids, leaving by the back arrow or back key
 * first asks for confirmation, and a finished page whose URL contains "submit=1005" is returned as
 * the "result_url" extra with RESULT_OK. The activity registers with EventBus in onCreate and
 * unregisters in onDestroy, and any CloseWebView event posted meanwhile finishes it.
 */
package com.cynotor.app.controller.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cynotor.app.R;
import com.cynotor.app.base.BaseApplication;
import com.cynotor.app.base.BaseTitleActivity;
import com.cynotor.app.eventbus.CloseWebView;
import com.cynotor.app.utils.CheckPermission;
import com.cynotor.app.utils.CheckPermissionType;
import com.cynotor.app.utils.CheckUtils;
import com.cynotor.app.utils.WebViewSettings;
import com.cynotor.app.view.MissionDialog;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 课程考题  -- 根据type判断返回时是否拦截，本地提示
 */
public class WebViewActivity extends BaseTitleActivity {

    private static final String TAG = "WebViewActivity";
    @BindView(R.id.webview)
    WebView webview;
    @BindView(R.id.progressBar1)
    ProgressBar pg1;                //进度条

    /**
     * 1,员工风采; 2,公司新闻; 3,课程考题 4，活动详情 5  推送详情
     */
    private int type;

    private Context mContext;

    /**
     * WebView加载页面的Activity
     *
     * @param context
     * @param url
     */
    public static void start(Context context, String url, int type, String id) {
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("type", type);
        intent.putExtra("id", id);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * WebView加载页面的Activity
     *
     * @param context
     * @param url
     */
    public static void start(Context context, String url, int type) {
        // Without an id, the edit button of types 1 and 2 still shows but does nothing on tap.
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("type", type);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    public int layoutId() {
        return R.layout.common_webview;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        // Paired with the unregister in onDestroy so the bus stops delivering to this activity
        // once it is gone.
        EventBus.getDefault().register(this);
        initData();
    }

    private void initData() {
        mContext = this;
        Intent intent = getIntent();
        String url = intent.getStringExtra("url");
        Log.i(TAG, "initData url: "+url);
        // A missing extra gives 0, which matches no case: the title is left unchanged and nothing
        // is intercepted.
        type = intent.getIntExtra("type", 0);

        // Neither start overload puts these two extras; they must come from an intent built by the
        // caller.
        String taskId = intent.getStringExtra("task_id");
        String courseListId = intent.getStringExtra("course_list_id");
        switch (type) {
            case 1:
                txtTabTitle.setText("风采详情");
                // The edit button appears only with write permission for staff style; the id is
                // read from the launching intent when tapped.
                if (CheckPermission.checkWritePermission(CheckPermissionType.STAFF_STYLE, this)) {
                    tvNotice.setVisibility(View.VISIBLE);
                    tvNotice.setText("编辑");
                    tvNotice.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            String id = intent.getStringExtra("id");
                            if (CheckUtils.isNotNull(id)) {
                                StaffStyleWebActivity.start(mContext, id);
                            }
                        }
                    });
                }
                break;
            case 2:
                txtTabTitle.setText("新闻详情");
                // Same as type 1, but checks the company news permission and opens the news
                // editor.
                if (CheckPermission.checkWritePermission(CheckPermissionType.COMPANY_NEWS, this)) {
                    tvNotice.setVisibility(View.VISIBLE);
                    tvNotice.setText("编辑");
                    tvNotice.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            String id = intent.getStringExtra("id");
                            if (CheckUtils.isNotNull(id)) {
                                CompanyNewsWebActivity.start(mContext, id);
                            }
                        }
                    });
                }
                break;
            case 3:
                txtTabTitle.setText("课程考题");
                //拼成页面
                url = url + "examclass?token=" + BaseApplication.token + "&task_id=" + taskId + "&course_list_id=" + courseListId;

                break;
            case 4:
                txtTabTitle.setText("活动详情");
                break;
            case 5:
                txtTabTitle.setText("推送详情");
                break;
        }

        // Settings must be applied before loadUrl so the first page uses them.
        WebViewSettings.initWebSettings(webview);


        webview.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning false lets the WebView load every link itself.
                return false;

            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // Checked on each finished page; the url here is the page that just finished, not
                // the one first loaded.
                if (type == 3) {//如果是考题
                    if (url.contains("submit=1005")) { //拦截
                        // The result travels back on the launching intent, extended with
                        // "result_url".
                        intent.putExtra("result_url", url);
                        setResult(RESULT_OK, intent);
                        finish();
                    }
                }
                super.onPageFinished(view, url);
            }

        });

        webview.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // At 100 the bar hides; below that it shows the current progress.
                if (newProgress == 100) {
                    pg1.setVisibility(View.GONE);//加载完网页进度条消失
                } else {
                    pg1.setVisibility(View.VISIBLE);//开始加载网页时显示进度条
                    pg1.setProgress(newProgress);//设置进度值
                }
            }

        });
        webview.loadUrl(url);


    }

    /**
     * Toolbar back: exam pages ask for confirmation, every other type closes at once.
     */
    @OnClick(R.id.img_back)
    void onViewClick() {
        if (3 == type) {
            showDialog();
        } else {
            finish();
        }
    }

    private void showDialog() {
        // The positive button finishes the activity.
        MissionDialog myDialog = new MissionDialog(this, "答题未完成!", true, true, "答题还未完成,是否离开当前页面");
        myDialog.show();
        myDialog.setForceControl();
        myDialog.positive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }

    /**
     * For type 3 the back key opens the dialog and returns true so the system does not also close
     * the screen; all other keys and types use the default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean ret = false;
        //拦截逻辑在此处实现！
        if (3 == type && keyCode == KeyEvent.KEYCODE_BACK) {
            showDialog();
            ret = true;
        } else {
            ret = super.onKeyDown(keyCode, event);
        }
        return ret;
    }

    /**
     * Runs on the main thread, so finish is called there whichever thread posted the event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void CloceWebView(CloseWebView closeWebView) {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
