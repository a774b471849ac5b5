/*
 * Shows a paged list of app version notes in a RecyclerView with pull-to-refresh and load-more,
 * and on start separately asks the server whether an update exists. onCreate binds views and wires
 * the refresh layout and adapter, then autoRefresh fires onRefresh. Refresh posts with request id
 * 0 and load-more with id 1 to the same endpoint, and replies come back through onSuccess and
 * onFailure, which branch on that id. nowPage and maxPage are the state these paths share: nowPage
 * is the next page to ask for and maxPage is the last page the server reported. checkAppVersion
 * uses its own callback and never touches the list state.
 */
package com.cynotor.app.mine.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.cynotor.app.R;
import com.cynotor.app.base.BaseApplication;
import com.cynotor.app.base.BaseTitleActivity;
import com.cynotor.app.callback.netcallback.HttpReqCallBack;
import com.cynotor.app.callback.netcallback.MyCallBack;
import com.cynotor.app.home.model.AppAuditBean;
import com.cynotor.app.mine.adapter.VersionListAdapter;
import com.cynotor.app.mine.model.VersionListModel;
import com.cynotor.app.model.BaseBean;
import com.cynotor.app.utils.CheckUtils;
import com.cynotor.app.utils.PopWindowUtils;
import com.cynotor.app.utils.UIUtils;
import com.cynotor.app.utils.VersionUtils;
import com.cynotor.app.utils.XLinearLayoutManager;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 版本列表/说明页面
 */
public class VersionListActivity extends BaseTitleActivity implements OnRefreshListener, OnLoadmoreListener, HttpReqCallBack {

    /**
     * Same object as this, kept so the anonymous callbacks in checkAppVersion can reach the
     * activity and cast it to AppCompatActivity.
     */
    private Context mContext;
    /**
     * Injected by ButterKnife.bind in onCreate, so these views are null until that call.
     */
    @BindView(R.id.txt_back)
    ImageView txtback;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerview;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    //当前页数和最大分页数
    private int maxPage = 1;
    /**
     * Next page to request, not the page on screen: a successful reply for page n leaves it at n +
     * 1, and onRefresh resets it to 1.
     */
    private int nowPage = 1;

    //适配器
    private VersionListAdapter mAdapter;
    private View mHeadView;

    @Override
    public int layoutId() {
        return R.layout.activity_version_list;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;

        // Must run before initData, which uses refreshLayout and recyclerview.
        ButterKnife.bind(this);

        initTitle();

        // initData ends with autoRefresh, so the first page request starts here and the version
        // check below runs alongside it.
        initData();
        checkAppVersion();
    }

    private void initTitle() {
        txtTabTitle.setText("版本说明");
    }

    private void initData() {
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadmoreListener(this);
        // The adapter must exist before autoRefresh, because onRefresh calls
        // mAdapter.setEmptyView.
        initAdapter();
        initHeadView();
        refreshLayout.autoRefresh();
    }

    /**
     * 初始化适配器
     */
    private void initAdapter() {
        LinearLayoutManager mLayoutManager = new XLinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
        recyclerview.setLayoutManager(mLayoutManager);

        // Starts with no rows; rows arrive through setNewData or addData in onSuccess.
        mAdapter = new VersionListAdapter(null);
        recyclerview.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

            }
        });
    }

    /**
     * 初始化头视图
     */
    private void initHeadView() {
    }




    @Override
    public void onFailure(int id, String code, String msg, BaseBean result) {
        // Id 0 is the refresh request and id 1 the load-more request, matching the ids set in
        // onRefresh and onLoadmore; each case stops its own spinner so the layout does not stay
        // busy.
        switch (id) {
            case 0:
                // Shows the inherited errorView, which appears only while the adapter holds no
                // rows; rows from earlier loads are kept.
                mAdapter.setEmptyView(errorView);

                refreshLayout.finishRefresh();
                break;
            case 1:
                refreshLayout.finishLoadmore();
                break;
        }
    }

    @Override
    public void onSuccess(int id, String response, BaseBean result) {
        switch (id) {
            case 0:
                refreshLayout.finishRefresh();
                VersionListModel versionListModel = (VersionListModel) result;
                // A null model, null data or a last page of 0 counts as no versions: the list is
                // cleared, notDataView is shown and nowPage stays at 1.
                if (CheckUtils.isEmpty(versionListModel) || CheckUtils.isEmpty(versionListModel.getData()) || versionListModel.getData().getLast_page() == 0) {
                    mAdapter.setNewData(null);
                    mAdapter.setEmptyView(notDataView);
                    return;
                }
                maxPage = versionListModel.getData().getLast_page();
                // Example: a reply with last_page 3 sets maxPage to 3 and moves nowPage from 1 to
                // 2, so the next load-more asks for page 2.
                nowPage++;
                mAdapter.setNewData(versionListModel.getData().getData());
                break;
            case 1:
                refreshLayout.finishLoadmore();
                VersionListModel model = (VersionListModel) result;
                // Uses the same emptiness test as the refresh branch, but existing rows stay, only
                // a no-more toast appears and nowPage does not advance.
                if (CheckUtils.isEmpty(model) || CheckUtils.isEmpty(model.getData()) || model.getData().getLast_page() == 0) {
                    UIUtils.showToast(R.string.nomore);
                    return;
                }
                maxPage = model.getData().getLast_page();
                nowPage++;
                // addData appends, so rows from earlier pages stay above the new ones.
                mAdapter.addData(model.getData().getData());
                break;
        }
    }

    @Override
    public void onLoadmore(RefreshLayout refreshlayout) {
        // Stops once nowPage has passed maxPage. With last_page 3, refresh leaves nowPage at 2,
        // two load-mores fetch pages 2 and 3 and leave it at 4, and the next pull finds 4 > 3 and
        // only shows the toast.
        if (nowPage > maxPage) {
            refreshLayout.finishLoadmore();
            UIUtils.showToast(R.string.nomore);
        } else {
            // Same parameters as onRefresh except the page number and request id 1, which sends
            // the reply to the append branch of onSuccess.
            OkHttpUtils.post().url("https://api.learning-app.example/api/v1/versions-lists")
                    .addParams("token", BaseApplication.token)
                    .addParams("page", String.valueOf(nowPage))
                    .addParams("pageSize", "20")
                    .addParams("app_type","android")
                    .id(1)
                    .build()
                    .execute(new MyCallBack(this, this, new VersionListModel()));
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        // Reset before the request is built, so a refresh always fetches page 1 whatever was
        // loaded before.
        nowPage = 1;
        // loadingView shows only while the adapter has no rows.
        mAdapter.setEmptyView(loadingView);
        OkHttpUtils.post().url("https://api.learning-app.example/api/v1/versions-lists")
                .addParams("token", BaseApplication.token)
                .addParams("page", nowPage + "")
                .addParams("pageSize", "20")
                .addParams("app_type","android")
                .id(0)
                .build()
                .execute(new MyCallBack(this, this, new VersionListModel()));
    }



    /**
     * 验证app版本更新
     */
    private void checkAppVersion() {
        // The installed version string is sent to the server as the v parameter.
        String version = VersionUtils.getVersion(this);
        OkHttpUtils.get()//
                .url("https://api.learning-app.example/api/v1/app-audit")//
                .addParams("type", "android")//
                .addParams("v", version)//
                .id(161)//
                .build()//
                .execute(new Callback() {
                    // All handling happens in parseNetworkResponse rather than in onResponse, so
                    // every UI effect is posted with runOnUiThread. It returns null because
                    // nothing is left for onResponse to do.
                    @Override
                    public Object parseNetworkResponse(Response response, int id) throws Exception {
                        String string = response.body().string();
                        Gson gson = new Gson();
                        final AppAuditBean appAuditBean = gson.fromJson(string, AppAuditBean.class);
                        // Only a code equal to "1000" is handled as an answer; any other code
                        // shows the data-error toast. Each path below ends in exactly one popup or
                        // toast.
                        if (appAuditBean.getCode().equals("1000")) {
                            // is_force is checked before is_prompt, so a reply with both set to
                            // "1" shows the forced popup; the third argument to showUpdateApk is
                            // true only in this branch.
                            if (appAuditBean.getData().getIs_force().equals("1")) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        PopWindowUtils.showUpdateApk((AppCompatActivity) mContext, appAuditBean, true);
                                    }
                                });
                            } else if (appAuditBean.getData().getIs_prompt().equals("1")) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        PopWindowUtils.showUpdateApk((AppCompatActivity) mContext, appAuditBean, false);
                                    }
                                });
                            } else {
                                // Neither flag is "1", so no update is offered and the user is
                                // told the app is current.
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        Toast.makeText(mContext, "已是最新版本", Toast.LENGTH_SHORT).show();
                                    }
                                });
                            }
                        } else {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(mContext, "数据异常,请稍后再试", Toast.LENGTH_SHORT).show();
                                }
                            });
                        }
                        return null;
                    }

                    // A failed request shows the same toast as a bad response code.
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Toast.makeText(mContext, "数据异常,请稍后再试", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponse(Object response, int id) {

                    }
                });
    }


    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        // Turns on dark status-bar text and icons and keyboard-aware layout, then applies both
        // with init.
        mImmersionBar
                .statusBarDarkFont(true)
                .keyboardEnable(true)
                .init();
    }

}
