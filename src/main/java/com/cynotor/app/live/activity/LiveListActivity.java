/*
 * Shows a paged, pull-to-refresh list of enterprise live streams and lets the user create a
 * stream, resume or end their own running one, join or replay others' streams, and delete a stream
 * or turn it into an enterprise video. Every request goes through OkHttpUtils with a MyCallBack
 * that reports back to onSuccess or onFailure with a numeric id: 0 refresh, 1 load more, 2 user
 * info, 3 own live info, 4 end live, 5 room info, 6 replay video, 7 delete, 8 convert to video.
 * Paging state lives in nowPage and maxPage, shared by onRefresh, onLoadmore and setListData.
 * liveInfoBean is refetched on every onResume and read by the item click handler to tell the
 * user's own running stream from others.
 */
package com.cynotor.app.live.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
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
import com.cynotor.app.adapter.LiveListAdapter;
import com.cynotor.app.base.BaseApplication;
import com.cynotor.app.base.BaseTitleActivity;
import com.cynotor.app.callback.netcallback.HttpReqCallBack;
import com.cynotor.app.callback.netcallback.MyCallBack;
import com.cynotor.app.model.BaseBean;
import com.cynotor.app.model.LiveBean;
import com.cynotor.app.model.LiveInfoBean;
import com.cynotor.app.model.LiveListBean;
import com.cynotor.app.model.LiveMemberBean;
import com.cynotor.app.model.LiveVideoBean;
import com.cynotor.app.model.ResUserInfo;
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

import java.util.ArrayList;

/**
 * 直播列表
 */
@Deprecated
public class LiveListActivity extends BaseTitleActivity implements OnRefreshListener, OnLoadmoreListener,
        HttpReqCallBack {

    /**
     * Filled by ButterKnife.bind in onCreate; null before that call.
     */
    @BindView(R.id.recyclerView)
    RecyclerView recyclerview;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    /**
     * Set to this activity in initData and used for dialogs, intents and callbacks.
     */
    private Context context;
    /**
     * Last page number reported by the server; onLoadmore stops requesting once nowPage passes it.
     */
    private int maxPage = 1;
    /**
     * Number of the next page to request: onRefresh resets it to 1 and each accepted list response
     * adds one.
     */
    private int nowPage = 1;
    private MyLoadProgressDialog mDialog;
    /**
     * Replaced by each response's page of items rather than accumulated; the adapter holds the
     * full list.
     */
    private ArrayList<LiveBean> mList = new ArrayList<>();
    private LiveListAdapter mAdapter;
    /**
     * Seeded from locally stored user info in initAdapter and overwritten by the user info
     * response in checkListData.
     */
    private ResUserInfo.UserInfo userInfo;
    /**
     * The user's own current live, refreshed on every onResume; when it has live_status "1",
     * tapping a live item posted by the same user offers to resume it instead of joining.
     */
    private LiveInfoBean liveInfoBean;

    @Override
    public int layoutId() {
        return R.layout.activity_live_list;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        refreshLayout.setBackgroundColor(Color.parseColor("#f2f2f2"));
        // Runs after binding because initData touches the bound refresh layout and recycler view.
        initData();
    }

    private void initData() {
        context = this;
        initTitle();
        mDialog = new MyLoadProgressDialog(context);
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadmoreListener(this);
        // Triggers onRefresh, which sends request id 0 for page 1.
        refreshLayout.autoRefresh();
        initAdapter();
        // errorView is set as the empty view when a list request fails; its refresh text retries
        // by refreshing again.
        TextView tvFresh = (TextView) errorView.findViewById(R.id.tv_fresh);
        tvFresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                refreshLayout.autoRefresh();
            }
        });
    }

    private void initTitle() {
        txtTabTitle.setText("企业直播");
        // The create button is made visible only when the live write permission holds; the click
        // listener below is attached either way.
        if (CheckPermission.checkWritePermission(CheckPermissionType.LIVE, context)) {
            tvNotice.setVisibility(View.VISIBLE);
            tvNotice.setText("创建直播");
        }
        tvNotice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Fetches fresh user info (id 2); checkListData then decides whether
                // CreateLiveActivity may open.
                getUserInfo();
            }
        });
    }

    @Override
    public void onFailure(int id, String code, String msg, BaseBean result) {
        // Every failure ends the loading dialog first, whichever request it came from.
        if (mDialog != null) mDialog.dismiss();
        switch (id) {
            case 0:
            // For refresh and load-more failures, the error view is shown and both spinners are
            // stopped so the layout does not stay in its loading state.
            case 1:
                mAdapter.setEmptyView(errorView);
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadmore();
                break;
            case 2:
                UIUtils.showToast("获取用户信息失败,请重试");
                break;
            case 3:
                UIUtils.showToast("获取直播信息失败");
                break;
            case 4:
                UIUtils.showToast("结束直播失败,请刷新列表重试");
                break;
            case 5:
                UIUtils.showToast("获取直播信息失败");
                break;
            case 6:
                UIUtils.showToast("获取录播信息失败");
                break;
            case 7:
                UIUtils.showToast("删除直播失败");
                break;
            case 8:
                // Conversion failures show the server's own message instead of a fixed text.
                UIUtils.showToast(msg);
                break;
            default:
                break;
        }
    }

    @Override
    public void onSuccess(int id, String response, BaseBean result) {
        // The progress dialog is dismissed on every response, including those from requests that
        // never showed it.
        if (mDialog != null) mDialog.dismiss();
        switch (id) {
            case 0:
            case 1:
                // Refresh and load-more share one handler; the id decides whether the page
                // replaces or extends the list.
                setListData(result, id);
                break;
            case 2:
                checkListData(result);
                break;
            case 3:
                // Stored even when the live is not running, because the item click handler
                // compares its creator against tapped items.
                liveInfoBean = (LiveInfoBean) result;
                if (CheckUtils.isNotEmpty(liveInfoBean) && CheckUtils.isNotEmpty(liveInfoBean.getData())
                        && "1".equals(liveInfoBean.getData().getLive_status())) {
                    liveDialog(liveInfoBean);
                }
                break;
            case 4:
                UIUtils.showToast("直播已结束");
                break;
            case 5:
                LiveMemberBean bean = (LiveMemberBean) result;
                // Each level is checked so a response without data or anchor does nothing instead
                // of crashing.
                if (!CheckUtils.isEmpty(bean) && !CheckUtils.isEmpty(bean.getData()) && !CheckUtils.isEmpty(bean
                        .getData().getAnchor())) {
                    // An is_close of "1" means the room already closed, so the list is reloaded to
                    // show the new status.
                    if ("1".equals(bean.getData().getAnchor().getIs_close())) {
                        UIUtils.showToast("当前直播已结束");
                        refreshLayout.autoRefresh();
                    } else {
                        Intent intent = new Intent(context, LiveActivity.class);
                        // Takes the element at index 1 of the returned URL list, so that list must
                        // hold at least two entries.
                        intent.putExtra("url", bean.getData().getLive_url().get(1));
                        intent.putExtra("roomid", bean.getData().getAnchor().getRoom());
                        intent.putExtra("live_id", bean.getData().getAnchor().getLive_id());
                        intent.putExtra("newid", "1");
                        startActivity(intent);
                    }
                }
                break;
            case 6:
                LiveVideoBean liveData = (LiveVideoBean) result;
                // A replay opens only when live_record is present; otherwise the user is told the
                // video is invalid.
                if (!CheckUtils.isEmpty(liveData) && !CheckUtils.isEmpty(liveData.getData()) && !CheckUtils
                        .isEmpty(liveData.getData().getLive_record())) {
                    startActivity(new Intent(context, LivePlayBackActivity.class).putExtra("info", liveData));
                } else {
                    UIUtils.showToast("视频无效");
                }
                break;
            case 7:
                // After a delete (7) or a conversion (8), the list is reloaded from page 1 so it
                // reflects the change.
                refreshLayout.autoRefresh();
                break;
            case 8:
                refreshLayout.autoRefresh();
                break;
            default:
                break;
        }
    }

    /**
     * 设置列表信息
     */
    private void setListData(BaseBean result, int id) {
        // Both spinners are stopped first, since either a refresh or a load-more may have started
        // this call.
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadmore();
        LiveListBean data = (LiveListBean) result;
        // A last_page of 0 is treated like a missing payload and falls to the empty-list branch.
        if (!CheckUtils.isEmpty(data) && !CheckUtils.isEmpty(data.getData()) && data.getData().getLast_page() != 0) {
            mList = (ArrayList<LiveBean>) data.getData().getData();
            maxPage = data.getData().getLast_page();
            // Worked example with last_page 3: refresh loads page 1 and nowPage becomes 2, two
            // load-mores fetch pages 2 and 3 leaving nowPage at 4, and the next load-more sees 4 >
            // 3 and stops.
            nowPage++;
            // A page inside the range but with no items only shows the no-more toast and leaves
            // the list unchanged.
            if (CheckUtils.isEmpty(mList)) {
                UIUtils.showToast(R.string.nomore);
            } else {
                switch (id) {
                    case 0:
                        mAdapter.setNewData(mList);
                        break;
                    case 1:
                        mAdapter.addData(mList);
                        break;
                    default:
                        break;
                }
            }
        } else {
            // Only a refresh clears the old rows; an empty load-more keeps what is already shown
            // before swapping in notDataView.
            if (id == 0) mAdapter.getData().clear();
            mAdapter.notifyDataSetChanged();
            mAdapter.setEmptyView(notDataView);
        }
    }

    /**
     * 验证开启直播的权限
     */
    private void checkListData(BaseBean result) {
        // Checks run in a fixed order: local write permission, then account ban, then exhausted
        // live time, and only if all pass does creation open.
        ResUserInfo myBean = (ResUserInfo) result;
        if (!CheckUtils.isEmpty(myBean) && !CheckUtils.isEmpty(myBean.getData())) {
            userInfo = myBean.getData();
            // Permission is read from the local check, while ban and overtime flags come from the
            // freshly fetched user info.
            if (!CheckPermission.checkWritePermission(CheckPermissionType.LIVE, context)) {
                showDialog("您暂无权限开启直播");
            } else if ("1".equals(userInfo.getIs_prohibit())) {
                showDialog("您的账号已被封禁请联系管理员解禁账号");
            } else if ("1".equals(userInfo.getIs_overtime())) {
                showDialog("当前企业直播时长已用完");
            } else {
                startActivity(new Intent(context, CreateLiveActivity.class));
            }
        } else {
            UIUtils.showToast("数据异常");
        }
    }

    /**
     * Requests the page in nowPage with 20 items per page under id 1; the page counter itself only
     * advances when setListData accepts the response.
     */
    @Override
    public void onLoadmore(RefreshLayout refreshlayout) {
        // nowPage already points one past the last loaded page, so it exceeds maxPage only after
        // the last page has been fetched.
        if (nowPage > maxPage) {
            refreshLayout.finishLoadmore();
            UIUtils.showToast(R.string.nomore);
        } else {
            OkHttpUtils.post().url("https://api.live.example/api/v1/live-lists")
                    .addParams("token", BaseApplication.token)
                    .addParams("page", String.valueOf(nowPage))
                    .addParams("pageSize", "20")
                    .id(1)
                    .build()
                    .execute(new MyCallBack(context, this, new LiveListBean()));
        }
    }

    /**
     * Resets to page 1 and shows the loading view until setListData or onFailure replaces it.
     */
    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        nowPage = 1;
        mAdapter.setEmptyView(loadingView);
        OkHttpUtils.post().url("https://api.live.example/api/v1/live-lists")
                .addParams("token", BaseApplication.token)
                .addParams("page", String.valueOf(nowPage))
                .addParams("pageSize", "20")
                .id(0)
                .build()
                .execute(new MyCallBack(context, this, new LiveListBean()));
    }

    private void initAdapter() {
        // Seeds userInfo from stored user data so it is set before any server response arrives.
        userInfo = ResUserInfo.UserInfo.getUserInfo(context);
        recyclerview.setLayoutManager(new LinearLayoutManager(context));
        // The adapter starts on the same list object as mList, but later pages are passed in
        // through setNewData and addData.
        mAdapter = new LiveListAdapter(R.layout.item_live_list, mList);
        recyclerview.setAdapter(mAdapter);
        recyclerview.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Branches on the item's live_status: "1" live, "2" ended, "3" closed, with other
                // values ignored.
                LiveBean bean = mAdapter.getItem(position);
                if (CheckUtils.isNotEmpty(bean)) {
                    switch (bean.getLive_status()) {
                        case "1"://直播中
                            // When there is no own live info, or the item was added by someone
                            // else, the tap is a join: is_visit "0" blocks it, otherwise room info
                            // is fetched (id 5).
                            if (CheckUtils.isEmpty(liveInfoBean) || CheckUtils.isEmpty(liveInfoBean.getData())
                                    || CheckUtils.isNull(liveInfoBean.getData().getLive_id()) || !bean
                                    .getLive_add_by().equals(liveInfoBean.getData().getLive_add_by())) {
                                if ("0".equals(bean.getIs_visit())) {
                                    showDialog("您暂无权限进入该直播");
                                } else {
                                    getRoomInfo(bean.getLive_id());
                                }
                            } else if ("1".equals(liveInfoBean.getData().getLive_status())) {
                                liveDialog(liveInfoBean);
                            }
                            break;
                        case "2"://直播结束
                            // Checks run in order: visit permission, whether the video was stored,
                            // whether it has been received, and only then the replay is fetched
                            // (id 6).
                            if ("0".equals(bean.getIs_visit())) {
                                showDialog("您暂无权限进入该直播");
                            } else if ("0".equals(bean.getIs_video_store())) {
                                showDialog("直播已结束");
                            } else if ("0".equals(bean.getIs_video_receive())) {
                                showDialog("直播视频正在生成中");
                            } else {
                                getLiveVideo(bean.getLive_id());
                            }
                            break;
                        case "3"://直播关闭
                            showDialog("直播已关闭");
                            break;
                        default:
                            break;
                    }
                }
            }
        });
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, final View view, final int position) {
                // May be null when the row's view is not found, hence the null checks before each
                // resetStatus.
                final SwipeMenuLayout swipeMenuLayout = (SwipeMenuLayout) mAdapter.getViewByPosition(recyclerview,
                        position, R.id.sm_root);
                final LiveBean bean = mAdapter.getItem(position);
                // Items without a live_id get no action beyond a toast and closing the swipe menu.
                if (!CheckUtils.isEmpty(bean) && !CheckUtils.isNull(bean.getLive_id())) {
                    switch (view.getId()) {
                        case R.id.iv_submit:
                            // Only is_view "1" maps to case 0 and allows conversion; any other
                            // value falls to the refusal branch.
                            int submitCase = -1;
                            switch (bean.getIs_view()) {
                                case "1":
                                    submitCase = 0;
                                    break;
                            }
                            switch (submitCase) {
                                case 0:
                                    final MyDialog myDialog = new MyDialog(context, "确定转换为企业视频?", true, true);
                                    myDialog.show();
                                    myDialog.positive.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            // Conversion runs as request id 8; its success reloads
                                            // the list and its failure shows the server message.
                                            saveCompanyVideo(bean.getLive_id());
                                            myDialog.dismiss();
                                        }
                                    });
                                    myDialog.negative.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            // Cancelling closes the swiped-open row so it returns
                                            // to its normal state.
                                            myDialog.dismiss();
                                            if (swipeMenuLayout != null) {
                                                swipeMenuLayout.resetStatus();
                                            }
                                        }
                                    });
                                    break;
                                default:
                                    UIUtils.showToast("暂无权限");
                                    if (swipeMenuLayout != null) {
                                        swipeMenuLayout.resetStatus();
                                    }
                                    break;
                            }
                            break;
                        // Any child click other than the convert icon is handled as delete, gated
                        // by the same is_view "1" rule.
                        default:
                            int deleteCase = -1;
                            switch (bean.getIs_view()) {
                                case "1":
                                    deleteCase = 0;
                                    break;
                            }
                            switch (deleteCase) {
                                case 0:
                                    final MyDialog myDialog = new MyDialog(context, "确定删除该条直播?", true, true);
                                    myDialog.show();
                                    myDialog.positive.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            // Deletion runs as request id 7; success reloads the
                                            // list.
                                            deleteLive(bean.getLive_id());
                                            myDialog.dismiss();
                                        }
                                    });
                                    myDialog.negative.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            myDialog.dismiss();
                                            if (swipeMenuLayout != null) {
                                                swipeMenuLayout.resetStatus();
                                            }
                                        }
                                    });
                                    break;
                                default:
                                    UIUtils.showToast("暂无权限删除该直播");
                                    if (swipeMenuLayout != null) {
                                        swipeMenuLayout.resetStatus();
                                    }
                                    break;
                            }
                            break;
                    }
                } else {
                    UIUtils.showToast("数据有误");
                    if (swipeMenuLayout != null) {
                        swipeMenuLayout.resetStatus();
                    }
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        getLiveInfo();
    }

    /**
     * 获取用户信息
     */
    public void getUserInfo() {
        // The progress dialog stays up until onSuccess or onFailure dismisses it.
        mDialog.show();
        OkHttpUtils.get().url("https://api.live.example/api/v1/me")
                .addParams("token", BaseApplication.token)
                .id(2)
                .build()
                .execute(new MyCallBack(context, this, new ResUserInfo()));
    }

    /**
     * 获取直播状态
     */
    public void getLiveInfo() {
        // Runs without a progress dialog; on success the resume dialog appears only when the
        // user's own live has live_status "1".
        OkHttpUtils.post().url("https://api.live.example/api/v1/live-info")
                .addParams("token", BaseApplication.token)
                .id(3)
                .build()
                .execute(new MyCallBack(context, this, new LiveInfoBean()));
    }

    /**
     * 结束直播
     */
    private void liveEnd(String liveId) {
        // Success only shows a toast and does not reload the list or liveInfoBean.
        OkHttpUtils.post().id(4).url("https://api.live.example/api/v1/live-end")
                .addParams("token", BaseApplication.token)
                .addParams("live_id", liveId)
                .build()
                .execute(new MyCallBack(context, this, new ResponseBean()));
    }

    /**
     * 获取直播房间信息
     */
    private void getRoomInfo(String id) {
        // Room info and replay video share one endpoint but parse into different beans and report
        // under ids 5 and 6.
        if (mDialog != null) mDialog.show();
        OkHttpUtils.post().id(5).url("https://api.live.example/api/v1/live-play")
                .addParams("token", BaseApplication.token)
                .addParams("live_id", id)
                .build()
                .execute(new MyCallBack(context, this, new LiveMemberBean()));
    }

    /**
     * 获取视频信息
     */
    private void getLiveVideo(String id) {
        // Parsed as LiveVideoBean; onSuccess opens playback only when a live record is present.
        if (mDialog != null) mDialog.show();
        OkHttpUtils.post().id(6).url("https://api.live.example/api/v1/live-play")
                .addParams("token", BaseApplication.token)
                .addParams("live_id", id)
                .build()
                .execute(new MyCallBack(context, this, new LiveVideoBean()));
    }

    /**
     * 弹窗提示
     */
    public void showDialog(String info) {
        // Only the positive button is wired, and it just closes the dialog.
        final MyDialog myDialog = new MyDialog(context, info, false, true);
        myDialog.show();
        myDialog.positive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                myDialog.dismiss();
            }
        });
    }

    /**
     * 直播中提示
     */
    private void liveDialog(final LiveInfoBean liveInfoBean) {
        // Uses the passed bean rather than the field, so the dialog acts on the live info it was
        // opened with.
        final MyDialog myDialog = new MyDialog(context, "您当前有未结束的直播,是否继续直播", true, true);
        myDialog.show();
        myDialog.positive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Continuing opens PublishActivity with the live's URL, id and room so the user's
                // own stream resumes.
                Intent intent = new Intent(LiveListActivity.this, PublishActivity.class);
                intent.putExtra("url", liveInfoBean.getData().getUrl());
                intent.putExtra("live_id", liveInfoBean.getData().getLive_id());
                intent.putExtra("room_id", liveInfoBean.getData().getRoom());
                intent.putExtra("newroom", "1");
                startActivity(intent);
                myDialog.dismiss();
            }
        });
        myDialog.negative.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Declining ends the stream on the server (id 4).
                liveEnd(liveInfoBean.getData().getLive_id());
                myDialog.dismiss();
            }
        });
    }

    /**
     * 删除直播
     */
    private void deleteLive(String liveId) {
        if (mDialog != null) mDialog.show();
        // Sends type "delete" to the live handling endpoint.
        OkHttpUtils.post().id(7).url("https://api.live.example/api/v1/live-handle")
                .addParams("token", BaseApplication.token)
                .addParams("live_id", liveId)
                .addParams("type", "delete")
                .build()
                .execute(new MyCallBack(context, this, new ResponseBean()));
    }

    /**
     * 把直播转换为视频
     */
    private void saveCompanyVideo(String liveId) {
        if (mDialog != null) mDialog.show();
        // Reports under id 8, whose failure toast shows the server's message.
        OkHttpUtils.post().id(8).url("https://api.live.example/api/v1/live-video-run-course")
                .addParams("token", BaseApplication.token)
                .addParams("live_id", liveId)
                .build()
                .execute(new MyCallBack(context, this, new ResponseBean()));
    }
}
