/*
 * Shows a paged list of company announcements with pull-to-refresh and load-more, and lets users
 * with NOTICE write permission publish or delete them. Every request returns through MyCallBack
 * into onSuccess or onFailure. The request id tells the handlers apart: 0 is a first-page refresh,
 * 1 is load-more, 2 marks a notice read and 3 deletes one. nowPage and maxPage are shared by the
 * refresh handlers and requestData: a refresh resets nowPage to 1, each non-empty page advances
 * it, and load-more stops once it passes maxPage. The list reloads after a successful delete, a
 * RESULT_OK for request code 1002, or a RefCompanyNewsActivity event.
 */
package com.cynotor.app.controller.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.cynotor.app.R;
import com.cynotor.app.base.BaseApplication;
import com.cynotor.app.base.BaseTitleActivity;
import com.cynotor.app.callback.netcallback.HttpReqCallBack;
import com.cynotor.app.callback.netcallback.MyCallBack;
import com.cynotor.app.controller.adapter.CorporateAnnouncementsAdapter;
import com.cynotor.app.eventbus.RefCompanyNewsActivity;
import com.cynotor.app.model.BaseBean;
import com.cynotor.app.model.NoticesBean;
import com.cynotor.app.model.ResNotices;
import com.cynotor.app.model.ResponseBean;
import com.cynotor.app.utils.CheckPermission;
import com.cynotor.app.utils.CheckPermissionType;
import com.cynotor.app.utils.CheckUtils;
import com.cynotor.app.utils.UIUtils;
import com.cynotor.app.view.MyDialog;
import com.cynotor.app.view.MyLoadProgressDialog;
import com.cynotor.app.view.swipemenu.SwipeMenuLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.zhy.http.okhttp.OkHttpUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CorporateAnnouncementsActivity extends BaseTitleActivity implements OnRefreshListener, OnLoadmoreListener, HttpReqCallBack {
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;
    private Context mContext;
    private CorporateAnnouncementsAdapter mAdapter;
    private MyLoadProgressDialog mDialog;
    /**
     * nowPage is the next page to request, not the last one shown, and maxPage is the server's
     * last page. Example: a refresh that reports last page 3 leaves nowPage at 2. Two load-mores
     * bring it to 4, and the next load-more stops with the no-more toast because 4 > 3.
     */
    private int maxPage=1;
    private int nowPage=1;

    public static void start(Context context) {
        Intent intent = new Intent(context, CorporateAnnouncementsActivity.class);
        // NEW_TASK lets callers start this screen from a non-Activity context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    public int layoutId() {
        return R.layout.activity_corporate_announcements;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        // Registration here pairs with the unregister in onDestroy; without it
        // refCompanyNewsActivity never receives events.
        EventBus.getDefault().register(this);
        initData();
    }

    private void initData() {
        mContext=this;
        mDialog=new MyLoadProgressDialog(mContext);
        initTitle();
        mRefreshLayout.setOnRefreshListener(this);
        mRefreshLayout.setOnLoadmoreListener(this);
        initAdapter();
        // autoRefresh shows the refresh header and calls onRefresh, so the first page loads
        // through the same path as a pull-down.
        mRefreshLayout.autoRefresh();
        //错误页设置点击事件
        TextView tvFresh = (TextView) errorView.findViewById(R.id.tv_fresh);
        // errorView comes from the base class and becomes the adapter's empty view after a failed
        // refresh; its label restarts the refresh.
        tvFresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mRefreshLayout.autoRefresh();
            }
        });
    }

    private void initTitle() {
        txtTabTitle.setText(R.string.company_notice);
        // The publish button is only made visible and clickable when the user has write permission
        // for NOTICE.
        if (CheckPermission.checkWritePermission(CheckPermissionType.NOTICE, mContext)) {
            tvNotice.setText("发布公告");
            tvNotice.setVisibility(View.VISIBLE);
            tvNotice.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    CompanyMienCreateActivity.start(mContext,"公告");
                }
            });
        }

    }

    private void initAdapter() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mAdapter=new CorporateAnnouncementsAdapter(null);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // getViewByPosition can return null when the row is not laid out, which is why
                // both branches check before resetting the swipe menu.
                final SwipeMenuLayout swipeMenuLayout = (SwipeMenuLayout) mAdapter.getViewByPosition(mRecyclerView, position, R.id.sm_root);
                final NoticesBean noticesBean=(NoticesBean) adapter.getData().get(position);
                // Permission is checked again at click time, so a user without it gets a toast and
                // the swiped row closes instead of a confirmation dialog.
                if (CheckPermission.checkWritePermission(CheckPermissionType.NOTICE, mContext)) {
                    final MyDialog myDialog = new MyDialog(mContext, "确定删除该条公告？", true, true);
                    myDialog.show();
                    myDialog.positive.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            //查看公告，消除小红点
                            if("0".equals(noticesBean.getIs_read())){
                                getSetup(noticesBean.getId());
                            }
                            //删除
                            deleteNotice(noticesBean.getId());
                            myDialog.dismiss();
                        }
                    });
                    myDialog.negative.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            myDialog.dismiss();
                            if (swipeMenuLayout != null) {
                                swipeMenuLayout.resetStatus();
                            }
                        }
                    });
                }else{
                    UIUtils.showToast("您暂无权限删除该公告");
                    if (swipeMenuLayout != null) {
                        swipeMenuLayout.resetStatus();
                    }
                }
            }
        });
        mRecyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(final BaseQuickAdapter adapter, View view, final int position) {
                // Opening the detail screen comes first; the read-marking request is only sent
                // when is_read is exactly "0".
                final NoticesBean data= mAdapter.getItem(position);
                if(CheckUtils.isNotEmpty(data)){
                    CompanyMienInfoActivity.start(mContext,data.getId(),"公告");
                    //查看公告，消除小红点
                    if("0".equals(data.getIs_read())){
                        getSetup(data.getId());
                    }
                }
            }
        });
    }
    /**
     * 设置已读
     */
    private void getSetup(String id) {
        // The request is sent under id 2, and neither onSuccess nor onFailure has a case for 2.
        // Its result is therefore ignored, and the list does not change until a later reload.
        OkHttpUtils.post().url("https://api.sample-host.example/api/v1/message/operate")
                .addParams("token", BaseApplication.token)
                .addParams("message_user_id",id)
                .id(2)
                .build()
                .execute(new MyCallBack(mContext, this, new ResponseBean()));
    }
    //发布公告的 H5 页提交成功后刷新
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refCompanyNewsActivity(RefCompanyNewsActivity event) {
        // ThreadMode.MAIN delivers the event on the UI thread, which autoRefresh needs because it
        // touches views.
        mRefreshLayout.autoRefresh();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK for request code 1002 reloads the list; any other result leaves it as
        // is.
        if(requestCode==1002&&resultCode==RESULT_OK){
            mRefreshLayout.autoRefresh();
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Resetting before the request means a refresh always asks for page 1, however far
        // load-more has gone.
        nowPage=1;
        requestData(0);
    }

    @Override
    public void onLoadmore(RefreshLayout refreshLayout) {
        if(nowPage>maxPage){
            // finishLoadmore must still be called on this branch, or the footer keeps its loading
            // state.
            mRefreshLayout.finishLoadmore();
            UIUtils.showToast(R.string.nomore);
        }else{
            requestData(1);
        }
    }
    /**
     * 加载数据
     */
    private void requestData(int type) {
        // The type argument becomes the request id, which routes the result to case 0 or 1. The
        // page is read from nowPage at call time, and the page size is fixed at 20.
        OkHttpUtils.get().url("https://api.sample-host.example/api/v1/notices-lists")
                .addHeader("source", "dichan")
                .addParams("token", BaseApplication.token)
                .addParams("page", String.valueOf(nowPage))
                .addParams("pageSize", "20")
                .id(type)
                .build()
                .execute(new MyCallBack(mContext, this, new ResNotices()));
    }

    @Override
    public void onFailure(int id, String code, String msg, BaseBean result) {
        switch (id) {
            case 0:
                // Clearing the data first lets the adapter show errorView instead of stale rows.
                mAdapter.setNewData(null);
                mAdapter.setEmptyView(errorView);
                mRefreshLayout.finishRefresh();
                break;
            case 1:
                // A failed load-more keeps the rows already shown and leaves nowPage unchanged, so
                // the next load-more retries the same page.
                mRefreshLayout.finishLoadmore();
                UIUtils.showToast(R.string.loading_error);
                break;
            case 3:
                //删除公告
                if(mDialog!=null){
                    mDialog.dismiss();
                }
                break;
            default:
                break;
        }
    }


    @Override
    public void onSuccess(int id, String response, BaseBean result) {
        switch (id) {
            case 0:
                final ResNotices data = (ResNotices) result;
                try {
                    mRefreshLayout.finishRefresh();
                    // All three levels must be non-empty. An empty or missing first page clears
                    // the list and shows notDataView rather than errorView.
                    if(!CheckUtils.isEmpty(data)&&!CheckUtils.isEmpty(data.getData())&&!CheckUtils.isEmpty(data.getData().getData())){
                        nowPage++;
                        maxPage=data.getData().getLastPage();
                        // setNewData replaces the rows, unlike addData in the load-more case.
                        mAdapter.setNewData(data.getData().getData());
                    }else{
                        mAdapter.setNewData(null);
                        mAdapter.setEmptyView(notDataView);
                    }
                } catch (Exception e) {
                }
                break;
            case 1:
                final ResNotices datas = (ResNotices) result;
                try {
                    mRefreshLayout.finishLoadmore();
                    if (!CheckUtils.isEmpty(datas) && !CheckUtils.isEmpty(datas.getData()) && !CheckUtils.isEmpty(datas.getData().getData())) {
                        // nowPage advances only when the page had rows; an empty page shows the
                        // no-more toast and leaves paging state alone.
                        nowPage++;
                        maxPage = datas.getData().getLastPage();
                        mAdapter.addData(datas.getData().getData());
                    } else {
                        UIUtils.showToast(R.string.nomore);
                    }
                } catch (Exception e) {
                }
                break;
            case 3:
                //删除公告
                if (mDialog != null) {
                    mDialog.dismiss();
                }
                UIUtils.showToast("数据删除成功");
                // After deleting, the list is reloaded from page 1 rather than removing the row
                // locally, which also resets nowPage.
                mRefreshLayout.autoRefresh();
                break;
            default:
                break;
        }
    }

    /**
     * 删除公告
     */
    private void deleteNotice(String id) {
        // The progress dialog opened here is closed in case 3 of either onSuccess or onFailure.
        if (mDialog != null) {
            mDialog.show();
        }
        OkHttpUtils.post().id(3).url("https://api.sample-host.example/api/v1/notices-delete")
                .addHeader("source", "dichan")
                .addParams("token", BaseApplication.token)
                .addParams("id", id)
                .build()
                .execute(new MyCallBack(mContext, this, new ResponseBean()));
    }

}
