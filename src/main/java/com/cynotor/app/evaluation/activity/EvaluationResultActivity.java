/*
 * Shows the evaluation result web page and exchanges data with it through a JavaScript bridge
 * named AndroidWebView. The page calls getToken with an id; the activity stores it and calls the
 * page's Tools.passParameter with a JSON object holding the app token, that id and the evalId from
 * the launching intent. The reply goes out only while the WebView's current URL has the same
 * scheme and host as RESULT_URL. The page can also call courseDetails to open the course player.
 */
package com.cynotor.app.evaluation.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSONObject;
import com.cynotor.app.R;
import com.cynotor.app.base.BaseApplication;
import com.cynotor.app.base.BaseTitleActivity;
import com.cynotor.app.play.activity.CoursePlayActivity;
import com.cynotor.app.utils.CheckUtils;
import com.cynotor.app.view.progresswebview.MyProgressWebView;

public class EvaluationResultActivity extends BaseTitleActivity {

    @BindView(R.id.webView)
    MyProgressWebView mWebView;

    private static final String RESULT_URL = "https://h5.app.example/evaluation-results.html";

    /**
     * id is written by the page through getToken on the bridge thread and later read by
     * createJSONObject on the UI thread.
     */
    private String url = "", id = "", evalId = "";

    public static void start(Context context, String evalId) {
        Intent intent = new Intent(context, EvaluationResultActivity.class);
        intent.putExtra("evalId", evalId);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        initData();
        initWebView();
        // Saved WebView state is restored after the initial load, so it takes the place of the
        // fresh page.
        if (savedInstanceState != null) {
            mWebView.restoreState(savedInstanceState);
        }
    }

    @Override
    public int layoutId() {
        return R.layout.activity_evaluation_result;
    }

    private void initData() {
        txtTabTitle.setText("测评结果");
        evalId = getIntent().getStringExtra("evalId");
        // The bridge is added before loadUrl because an interface takes effect on the next page
        // load, so the first page can already see AndroidWebView.
        mWebView.addJavascriptInterface(new AndroidWebView(), "AndroidWebView");
        mWebView.loadUrl(RESULT_URL);
    }

    private boolean isResultPage(String pageUrl) {
        if (pageUrl == null) {
            return false;
        }
        String host = Uri.parse(RESULT_URL).getHost();
        return host != null && host.equalsIgnoreCase(Uri.parse(pageUrl).getHost())
                && Uri.parse(RESULT_URL).getScheme().equalsIgnoreCase(Uri.parse(pageUrl).getScheme());
    }

    private void initWebView() {
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Every link is loaded inside this WebView, so followed pages keep the bridge and
                // the origin check applies to them.
                view.loadUrl(url);
                return true;
            }
        });
    }

    private String createJSONObject() {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("token", BaseApplication.token);
        jsonObject.put("id", id);
        jsonObject.put("eval_user_id", evalId);
        return jsonObject.toString();
    }

    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    class AndroidWebView {

        @JavascriptInterface
        @RequiresApi(api = Build.VERSION_CODES.GINGERBREAD)
        public void getToken(final String json) {
            // WebView calls bridge methods off the UI thread, so the WebView work is posted to it.
            // An empty json string is ignored.
            if (!json.isEmpty()) {
                JSONObject jsonObject = JSONObject.parseObject(json);
                id = jsonObject.getString("id");
                mWebView.post(new Runnable() {
                    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
                    @Override
                    public void run() {
                        // The check runs on the UI thread against the page loaded at that moment,
                        // because the page may have changed since getToken was called.
                        if (!isResultPage(mWebView.getUrl())) {
                            return;
                        }
                        // Backslashes are doubled before quotes are escaped; in the reverse order
                        // the backslash added before each quote would be doubled again and end the
                        // string early. For example, O'Brien becomes O\'Brien inside the
                        // single-quoted argument.
                        mWebView.evaluateJavascript("Tools.passParameter('" + createJSONObject().replace("\\", "\\\\").replace("'", "\\'") + "')", new ValueCallback<String>() {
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
            // A course is opened only when the JSON carries a non-null course_lists_id.
            if (CheckUtils.isNotNull(json)) {
                JSONObject jo = JSONObject.parseObject(json);
                String courseId = jo.getString("course_lists_id");
                if (CheckUtils.isNotNull(courseId)) {
                    CoursePlayActivity.start(EvaluationResultActivity.this, courseId);
                }
            }
        }
    }
}
