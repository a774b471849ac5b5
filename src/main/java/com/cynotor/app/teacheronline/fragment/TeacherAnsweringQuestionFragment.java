/*
 * Shows a paged, pull-to-refresh list of questions from the problems endpoint, filtered by type_id
 * and sent with an empty lecturer_id. Rows can be collected or uncollected, and a row action opens
 * the teacher-selection screen. List loads use request ids 0 (refresh) and 1 (load-more) through
 * one shared MyCallBack parsed as CompanyQuestionListInfo. Collect and cancel use ids 2 and 3,
 * each with its own callback parsed as ResponseBean. onSuccess and onFailure branch on these ids,
 * and the row being collected is remembered in thumbsInfo and index between the tap and the
 * response.
 */
package com.cynotor.app.teacheronline.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.cynotor.app.R;
import com.cynotor.app.base.BaseApplication;
import com.cynotor.app.base.BaseFragment;
import com.cynotor.app.callback.netcallback.HttpReqCallBack;
import com.cynotor.app.callback.netcallback.MyCallBack;
import com.cynotor.app.model.BaseBean;
import com.cynotor.app.model.ResUserInfo;
import com.cynotor.app.model.ResponseBean;
import com.cynotor.app.teacheronline.activity.QuestionDetailsActivity;
import com.cynotor.app.teacheronline.activity.SelectTeacherActivity;
import com.cynotor.app.teacheronline.adapter.CompanyQuestionListAdapter;
import com.cynotor.app.teacheronline.bean.CompanyQuestionListInfo;
import com.cynotor.app.utils.CheckUtils;
import com.cynotor.app.utils.UIUtils;
import com.cynotor.app.view.MyLoadProgressDialog;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.zhy.http.okhttp.OkHttpUtils;

/**
 * 问题列表
 */
public class TeacherAnsweringQuestionFragment extends BaseFragment implements OnRefreshListener,
        OnLoadmoreListener, HttpReqCallBack {


    public static final int RESULT_OK = -1;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;

    /**
     * nowPage is the next page to request: it starts at 1 and advances after each non-empty list
     * response, while maxPage mirrors the server's last_page.
     */
    private int maxPage = 1;
    private int nowPage = 1;
    private CompanyQuestionListAdapter mAdapter;
    private MyCallBack myCallBack;
    private int type;
    /**
     * Progress dialog for the collect and cancel requests; a new one is created for each request,
     * and responses dismiss whichever is current.
     */
    private MyLoadProgressDialog mDialog;
    /**
     * The row whose collect state is being changed, kept so the response can update it; a second
     * tap before a response replaces it.
     */
    private CompanyQuestionListInfo.DataBeanX.DataBean thumbsInfo = null;
    /**
     * Adapter position of thumbsInfo, used to redraw only that row once the server answers.
     */
    private int index = 0;
    /**
     * Category filter sent with every list request; empty until refData sets it.
     */
    private String type_id = "";

    @Override
    public int layoutId() {
        return R.layout.common_refresh_recycleview;
    }

    @Override
    public void loadData() {

        initData();
    }

    /**
     * Stores the type in the arguments Bundle; onCreate reads it back, with 0 as the default.
     */
    public static TeacherAnsweringQuestionFragment newInstance(int type) {
        TeacherAnsweringQuestionFragment piFragment = new TeacherAnsweringQuestionFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        piFragment.setArguments(bundle);
        return piFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        type = getArguments().getInt("type", 0);
    }

    private void initData() {
        // The CompanyQuestionListInfo instance sets the bean type that list responses are parsed
        // into.
        myCallBack = new MyCallBack(mActivity, this, new CompanyQuestionListInfo());

        mRefreshLayout.setOnRefreshListener(this);//刷新
        mRefreshLayout.setOnLoadmoreListener(this);//加載更多
        mRefreshLayout.autoRefresh();

        initAdapter();

        // The retry text in errorView, which is shown after a failed refresh, starts a new
        // refresh.
        TextView tvFresh = errorView.findViewById(R.id.tv_fresh);
        tvFresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mRefreshLayout.autoRefresh();
            }
        });

        mRefreshLayout.setPrimaryColorsId(R.color.white, R.color.theme_color);
    }

    private void initAdapter() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));

        // Loads the user info into the static holder before the list is set up.
        ResUserInfo.UserInfo.userInfo = ResUserInfo.UserInfo.getUserInfo(mActivity);

        mAdapter = new CompanyQuestionListAdapter(null);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                CompanyQuestionListInfo.DataBeanX.DataBean info = mAdapter.getItem(position);
                // Guards against an empty item before the question id is passed to the details
                // screen.
                if (CheckUtils.isNotEmpty(info)) {
                    QuestionDetailsActivity.start(mActivity, info.getId());
                }
            }
        });
        mAdapter.setOnFollowListener(new CompanyQuestionListAdapter.OnFollowListener() {
            @Override
            public void onFollowClick(int position, CompanyQuestionListInfo.DataBeanX.DataBean bean) {
                thumbsInfo = bean;
                index = position;
                if (thumbsInfo != null) {
                    // is_collect is a string flag: "0" means not yet collected, so the tap
                    // collects; any other value cancels the collect.
                    if ("0".equals(thumbsInfo.getIs_collect())) {
                        thumbsUp(thumbsInfo.getId());
                    } else {
                        thumbsDown(thumbsInfo.getId());
                    }
                }
            }
        });
        mAdapter.setOnQuestionsListener(new CompanyQuestionListAdapter.OnQuestionsListener() {
            @Override
            public void onQuestionsListener(int position, CompanyQuestionListInfo.DataBeanX.DataBean bean) {
                // Passes the question's lecturer sku id, lecturer id, content, title and id, with
                // an empty string as the first argument.
                SelectTeacherActivity.start(mActivity, "", bean.getLecturer_sku_id(), bean.getLecturer_id(), bean.getContent(), bean.getTitle(), bean.getId());
            }
        });
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        // A refresh restarts at page 1, and the loading view covers the list until id 0 comes
        // back.
        nowPage = 1;
        mAdapter.setEmptyView(loadingView);

        OkHttpUtils.get().url("https://api.lessonhub.example/api/v1/problems")
                .addParams("token", BaseApplication.token)
                .addParams("lecturer_id", "")
                .addParams("type_id", type_id)
                .addParams("page", String.valueOf(nowPage))
                .addParams("pageSize", "20")
                .id(0)
                .build()
                .execute(myCallBack);
    }

    @Override
    public void onLoadmore(RefreshLayout refreshlayout) {
        // Example with last_page "2": refresh fetches page 1 and nowPage becomes 2; a load-more
        // fetches page 2 and nowPage becomes 3; after that this branch shows the "no more" toast
        // without a request.
        if (nowPage > maxPage) {
            mRefreshLayout.finishLoadmore();
            UIUtils.showToast(R.string.nomore);
        } else {

            OkHttpUtils.get().url("https://api.lessonhub.example/api/v1/problems")
                    .addParams("token", BaseApplication.token)
                    .addParams("lecturer_id", "")
                    .addParams("type_id", type_id)
                    .addParams("page", String.valueOf(nowPage))
                    .addParams("pageSize", "20")
                    .id(1)
                    .build()
                    .execute(myCallBack);
        }
    }


    public void onRefreshData() {
        try {
            if (mRefreshLayout != null) {
                mRefreshLayout.autoRefresh();
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void onFailure(int id, String code, String msg, BaseBean result) {
        // Refresh failure shows the error view and load-more failure only stops the footer; for
        // collect or cancel the row stays as it was, and the server message is toasted.
        switch (id) {
            case 0:
                mAdapter.setEmptyView(errorView);
                mRefreshLayout.finishRefresh();//刷新失败
                break;
            case 1:
                mRefreshLayout.finishLoadmore();
                break;
            case 2:
            case 3:
                if (mDialog != null) {
                    mDialog.dismiss();
                }
                UIUtils.showToast(msg);
                break;
        }
    }

    @Override
    public void onSuccess(int id, String response, BaseBean result) {
        switch (id) {
            case 0:
            case 1:
                // Both spinners are stopped for either list id, since only one of them is active.
                mRefreshLayout.finishRefresh();//刷新完成
                mRefreshLayout.finishLoadmore();

                CompanyQuestionListInfo data = (CompanyQuestionListInfo) result;

                if (!CheckUtils.isEmpty(data)) {
                    if (!CheckUtils.isEmpty(data.getData())) {
                        // A last_page of 0 or an empty item list means nothing to show; a refresh
                        // then clears the rows and shows notDataView, while a load-more only
                        // toasts.
                        if (Integer.parseInt(data.getData().getLast_page()) == 0 || CheckUtils.isEmpty(data.getData().getData())) {
                            switch (id) {
                                case 0:
                                    mAdapter.setNewData(null);
                                    mAdapter.setEmptyView(notDataView);
                                    break;
                                case 1:
                                    UIUtils.showToast(R.string.nomore);
                                    break;
                            }
                        } else {
                            // last_page is parsed from a string into maxPage, and nowPage moves
                            // past the page just loaded.
                            maxPage = Integer.parseInt(data.getData().getLast_page());
                            nowPage++;

                            switch (id) {
                                case 0:

                                    // Id 0 replaces the rows with the new page; id 1 appends.
                                    mAdapter.setNewData(data.getData().getData());
                                    break;
                                case 1:
                                    mAdapter.addData(data.getData().getData());
                                    break;
                            }
                        }

                    }
                }
                break;
            case 2:
                if (mDialog != null) {
                    mDialog.dismiss();
                }
                // The server accepted the collect, so the remembered bean is flipped to "1"
                // locally and only its row is redrawn, with no list reload.
                thumbsInfo.setIs_collect("1");
                mAdapter.notifyItemChanged(index);
                break;
            case 3:
                if (mDialog != null) {
                    mDialog.dismiss();
                }
                // After a successful cancel, the flag is set back to "0" so the next tap on this
                // row collects again.
                thumbsInfo.setIs_collect("0");
                mAdapter.notifyItemChanged(index);
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the activity and this fragment from the shared list callback when the fragment
        // is destroyed.
        myCallBack.context = null;
        myCallBack.callBack = null;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Each start of the fragment triggers a fresh page-1 load.
        onRefreshData();
    }


    //收藏
    private void thumbsUp(String id) {
        // Shows a blocking dialog until onSuccess or onFailure for id 2 dismisses it.
        mDialog = new MyLoadProgressDialog(mActivity);
        mDialog.show();
        OkHttpUtils.post().url("https://api.lessonhub.example/api/v1/problem-collect")
                .addParams("token", BaseApplication.token)
                .addParams("problem_id", id)
                .id(2)
                .build().execute(new MyCallBack(mActivity, this, new ResponseBean()));
    }

    //取消收藏
    private void thumbsDown(String id) {
        // Same flow as thumbsUp, but against the cancel endpoint, with id 3 so the response resets
        // the flag to "0".
        mDialog = new MyLoadProgressDialog(mActivity);
        mDialog.show();
        OkHttpUtils.post().url("https://api.lessonhub.example/api/v1/problem-cancel-collect")
                .addParams("token", BaseApplication.token)
                .addParams("problem_id", id)
                .id(3)
                .build().execute(new MyCallBack(mActivity, this, new ResponseBean()));
    }


    /**
     * Changing the category resets paging and requests page 1 as id 0, so the response replaces
     * the current rows.
     */
    public void refData(String id) {
        type_id = id;
        nowPage = 1;
        mAdapter.setEmptyView(loadingView);

        OkHttpUtils.get().url("https://api.lessonhub.example/api/v1/problems")
                .addParams("token", BaseApplication.token)
                .addParams("lecturer_id", "")
                .addParams("type_id", type_id)
                .addParams("page", String.valueOf(nowPage))
                .addParams("pageSize", "20")
                .id(0)
                .build()
                .execute(myCallBack);
    }

}
