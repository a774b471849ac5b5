/*
 * Shows the details of one EMBA entry: title, introduction, buyer count, and a price split into
 * whole and fraction parts. It also loads a web page that reads data from the app through a
 * JavaScript bridge. The bridge returns mData's id and the login token. The token is returned only
 * while mPageUrl, updated on each history change, has the same scheme and host as EMBA_PAGE_URL.
 * The full title is set on the first pre-draw that captures the header view as a bitmap.
 */
package com.cynotor.app.play.fragment;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.cynotor.app.R;
import com.cynotor.app.base.BaseApplication;
import com.cynotor.app.base.BaseFragment;
import com.cynotor.app.play.model.EMBAChildBean;
import com.cynotor.app.play.model.PayStateChidRefresh;
import com.cynotor.app.view.progresswebview.MyProgressWebView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class EmbaDataFragment extends BaseFragment {


    private static final String EMBA_PAGE_URL = "https://h5.course-app.example/emba.html";

    private MyProgressWebView mWebView;
    /**
     * Written by doUpdateVisitedHistory on the UI thread and read by bridge methods on the
     * WebView's JavaScript thread, hence volatile.
     */
    private volatile String mPageUrl;
    private Bitmap mBitmap;
    private EMBAChildBean.DataDTO.DataDTO2 mData;

    public EmbaDataFragment() {
    }

    @SuppressLint("ValidFragment")
    public EmbaDataFragment(EMBAChildBean.DataDTO.DataDTO2 mData) {
        this.mData = mData;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with the unregister in onDestroy.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public int layoutId() {
        return R.layout.fragment_emba_data;
    }

    @Override
    public void loadData() {

        initView();

    }

    //采用web加载的形式传入参数  然后返回数据
    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    class MobileWebView {

        // Returns null unless the current page has EMBA_PAGE_URL's scheme and host, so pages
        // reached by navigating elsewhere get no token.
        @JavascriptInterface
        public String getTokenData() {
            if (!isEmbaPage(mPageUrl)) {
                return null;
            }
            return BaseApplication.token;
        }

        // Returns mData's id as text; for example, 12 becomes "12".
        @JavascriptInterface
        public String getId() {

            return mData.getId() + "";
        }
    }


    private void initView() {


        String token = BaseApplication.token;

        mWebView = getActivity().findViewById(R.id.wv_emba_webView);
        initTitle();
        initWebView();
    }


    private void initWebView() {
        // Registered before the first loadUrl, so the page can call MobileWebView from its first
        // load.
        mWebView.addJavascriptInterface(new MobileWebView(), "MobileWebView");

        //点击继续url加载需要此方法 要不然会跳转到浏览器
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                //这里是重写的，当我们遇到shouldOverrideUrlLoading时，会走到下面的代码，我们需要重新调入新的url
                view.loadUrl(url);
                //这里必须是true，表示我们这里消息处理完毕了
                return true;
            }

            // Keeps mPageUrl on the page actually shown, including redirects and back or forward
            // moves, so getTokenData checks the current page.
            @Override
            public void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {
                mPageUrl = url;
                super.doUpdateVisitedHistory(view, url, isReload);
            }
        });
        mWebView.loadUrl(EMBA_PAGE_URL);


    }

    private boolean isEmbaPage(String url) {
        // A null URL, as before any page has loaded, counts as outside the EMBA page.
        if (url == null) {
            return false;
        }
        Uri page = Uri.parse(url);
        Uri home = Uri.parse(EMBA_PAGE_URL);
        // Compares only scheme and host, ignoring case; path and query are not checked, so any
        // page on that host passes.
        return home.getScheme().equalsIgnoreCase(page.getScheme())
                && home.getHost().equalsIgnoreCase(page.getHost());
    }

    private void initTitle() {
        initImageTextTitle();

        TextView mSubTitle = getActivity().findViewById(R.id.tv_emba_details_subtitle);
        mSubTitle.setText(mData.getIntroduction());

        TextView mUserNub = getActivity().findViewById(R.id.tv_emba_data_price_usernub);
        mUserNub.setText(mData.getBuy_number() + "人已购买");

        TextView mPrice = getActivity().findViewById(R.id.tv_emba_data_price);
        TextView mPrice2 = getActivity().findViewById(R.id.tv_emba_data_price2);
        String price = mData.getPrice();

        // split takes a regex, so the dot is escaped. For example, "199.90" shows "199." and "90",
        // while "199" fills only the first view.
        String[] split = price.split("\\.");
        mPrice.setText(split[0]);
        if (split.length > 1) {
            mPrice.setText(split[0] + ".");
            mPrice2.setText(split[1]);
        } else {
            mPrice.setText(price);
        }


    }

    private void initImageTextTitle() {
        //实现文本内容 先获取 textview
        View viewById1 = getActivity().findViewById(R.id.ll_emba_titileitem_model);
        TextView viewById = getActivity().findViewById(R.id.tv_title);
        viewById.setText("【" + mData.getSubtitle() + "】");

        // onPreDraw runs before each frame; returning true lets the frame draw, and once a bitmap
        // is captured the work is skipped.
        ViewTreeObserver viewTreeObserver = viewById1.getViewTreeObserver();
        viewTreeObserver.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                // If the capture fails, mBitmap stays null, so the capture and the title update
                // run again on the next frame.
                if (mBitmap == null) {
                    mBitmap = getViewBitmap(viewById1);
                    String title = mData.getTitle() + "  ";
                    TextView viewById = getActivity().findViewById(R.id.tv_emba_details_title);
                    viewById.setText("【" + mData.getSubtitle() + "】" + title);
                }
                return true;
            }
        });
    }


    /**
     * Snapshots a view through its drawing cache and returns a copy, or null when no cache could
     * be built.
     */
    private Bitmap getViewBitmap(View v) {
        v.clearFocus();
        v.setPressed(false);
        boolean willNotCache = v.willNotCacheDrawing();
        v.setWillNotCacheDrawing(false);
        int color = v.getDrawingCacheBackgroundColor();
        // The snapshot uses a zero background colour; a cache built with a different colour is
        // dropped first so the rebuild uses zero.
        v.setDrawingCacheBackgroundColor(0);
        if (color != 0) {
            v.destroyDrawingCache();
        }
        v.buildDrawingCache();
        Bitmap cacheBitmap = v.getDrawingCache();
        Bitmap bitmap;
        if (cacheBitmap == null) {
            // Logs with a new exception so the stack trace shows the caller.
            Log.e("Folder", "failed getViewBitmap(" + v + ")", new RuntimeException());
            bitmap = null;
        } else {
            // The cache bitmap is copied before destroyDrawingCache releases it; only on this path
            // are the view's caching flag and colour restored.
            bitmap = Bitmap.createBitmap(cacheBitmap);
            v.destroyDrawingCache();
            v.setWillNotCacheDrawing(willNotCache);
            v.setDrawingCacheBackgroundColor(color);
        }
        return bitmap;
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getState(PayStateChidRefresh refresh) {

    }


}
