/*
 * Loads the evaluation question page from the intent's evalUrl into a WebView and runs the same
 * token exchange as the result screen. Here the allowed origin is the starting URL's scheme and
 * host, and eval_user_id is sent empty. The isShow flag starts true, and while it is true both
 * back paths ask for confirmation before leaving. The page's getToken call clears the flag and
 * renames the title to results, after which leaving posts CloseStartStaffEvaluationActivity and
 * finishes without asking.
 */
package com.cynotor.app.evaluation.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.cynotor.app.R;
import com.cynotor.app.base.BaseApplication;
import com.cynotor.app.base.BaseTitleActivity;
import com.cynotor.app.eventbus.CloseStartStaffEvaluationActivity;
import com.cynotor.app.play.activity.CoursePlayActivity;
import com.cynotor.app.utils.CheckUtils;
import com.cynotor.app.view.MyDialog;
import com.cynotor.app.view.progresswebview.MyProgressWebView;

import org.greenrobot.eventbus.EventBus;

public class EvaluationWebViewActivity extends BaseTitleActivity {

    @BindView(R.id.txt_back)
    ImageView txtBack;
    @BindView(R.id.webView)
    MyProgressWebView webView;

    private String url = "", id = "";
    private Context mContext;

    /**
     * isShow is set to false from the bridge thread in getToken and read on the UI thread by both
     * back handlers.
     */
    private boolean isShow = true;

    public static void start(Context context, String url) {
        Intent intent = new Intent(context, EvaluationWebViewActivity.class);
        intent.putExtra("evalUrl", url);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        mContext = this;
        initData();
        // initWebView runs on both paths; saved state is restored only when there is some, after
        // the intent URL has already been loaded.
        if (savedInstanceState != null) {
            initWebView();
            webView.restoreState(savedInstanceState);
        } else {
            initWebView();
        }
    }

    @Override
    public int layoutId() {
        // This screen uses the same layout as the result screen, which provides the webView and
        // txt_back views.
        return R.layout.activity_evaluation_result;
    }

    private void initData() {
        txtTabTitle.setText("测评考题");
        url = getIntent().getStringExtra("evalUrl");
        webView.addJavascriptInterface(new AndroidWebView(), "AndroidWebView");
        webView.loadUrl(url);
    }

    private boolean isEvaluationPage(String pageUrl) {
        // A null starting or current URL never matches, so no token is sent in either case.
        if (pageUrl == null || url == null) {
            return false;
        }
        // The origin is taken from the intent URL, so the allowed host depends on what the caller
        // passed to start.
        String host = Uri.parse(url).getHost();
        return host != null && host.equalsIgnoreCase(Uri.parse(pageUrl).getHost())
                && Uri.parse(url).getScheme().equalsIgnoreCase(Uri.parse(pageUrl).getScheme());
    }

    private void initWebView() {
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });
    }

    private String createJSONObject() {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("token", BaseApplication.token);
        jsonObject.put("id", id);
        // Unlike the result screen, no evaluation user id is known here, so eval_user_id is sent
        // as an empty string.
        jsonObject.put("eval_user_id", "");
        return jsonObject.toString();
    }

    @OnClick(R.id.txt_back)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.txt_back:
                // Before the page has called getToken a confirm dialog is shown; afterwards the
                // event lets the staff start screen close as well, and this screen finishes.
                if (isShow) {
                    evaluationDialog();
                } else {
                    EventBus.getDefault().post(new CloseStartStaffEvaluationActivity());
                    finish();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key takes the same path as the title-bar back button, including the confirm
        // dialog while isShow is true.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (isShow) {
                evaluationDialog();
            } else {
                EventBus.getDefault().post(new CloseStartStaffEvaluationActivity());
                finish();
            }
        }
        return false;
    }

    private void evaluationDialog() {
        // Choosing exit posts the close event and finishes the screen, while choosing back only
        // dismisses the dialog and the evaluation stays open.
        final MyDialog myDialog = new MyDialog(mContext, "当前测评尚未完成,是否退出", true, true, "退出后将默认测评结束");
        myDialog.positive.setText("退出");
        myDialog.positive.setTextColor(getResources().getColor(R.color.black));
        myDialog.negative.setText("返回");
        myDialog.positive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                myDialog.dismiss();
                EventBus.getDefault().post(new CloseStartStaffEvaluationActivity());
                finish();
            }
        });
        myDialog.negative.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                myDialog.dismiss();
            }
        });
        myDialog.show();
    }

    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    class AndroidWebView {

        @JavascriptInterface
        public void getToken(final String json) {
            if (!json.isEmpty()) {
                JSONObject jsonObject = JSONObject.parseObject(json);
                id = jsonObject.getString("id");
                // isShow is cleared before the origin check, so back stops asking for confirmation
                // even if the page fails the check and receives no token.
                isShow = false;
                webView.post(new Runnable() {
                    @Override
                    public void run() {
                        if (!isEvaluationPage(webView.getUrl())) {
                            return;
                        }
                        // The title changes to results only when the current page passes the
                        // origin check.
                        txtTabTitle.setText("测评结果");
                        // The payload is escaped as on the result screen: backslashes first, then
                        // single quotes, so the JSON survives inside the single-quoted JavaScript
                        // argument.
                        webView.evaluateJavascript("Tools.passParameter('" + createJSONObject().replace("\\", "\\\\").replace("'", "\\'") + "')", new ValueCallback<String>() {
                            @Override
                            public void onReceiveValue(String value) {
                            }
                        });
                    }
                });
            }
        }

        @JavascriptInterface
        public void courseDetails(String json) {
            if (CheckUtils.isNotNull(json)) {
                JSONObject jo = JSONObject.parseObject(json);
                String courseId = jo.getString("course_lists_id");
                if (CheckUtils.isNotNull(courseId)) {
                    CoursePlayActivity.start(EvaluationWebViewActivity.this, courseId);
                }
            }
        }
    }
}
