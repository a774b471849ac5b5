/*
 * Lists company videos page by page with pull-to-refresh and load-more. A tapped item opens the
 * player, and users with NOTICE write permission get a link to a video posting screen. requestData
 * passes its type as the request id, so onSuccess and onFailure treat 0 as a first-page reload and
 * 1 as an appended page. nowPage and maxPage carry the paging state between these calls. The first
 * page is requested on every onResume, as well as by the autoRefresh at creation. The inner
 * adapter sizes each cover to a 16:9 box that spans the screen width.
 */
package com.cynotor.app.controller.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cynotor.app.R;
import com.cynotor.app.base.BaseApplication;
import com.cynotor.app.base.BaseTitleActivity;
import com.cynotor.app.callback.netcallback.HttpReqCallBack;
import com.cynotor.app.callback.netcallback.MyCallBack;
import com.cynotor.app.glide.GlideLoader;
import com.cynotor.app.model.BaseBean;
import com.cynotor.app.model.CourseItemBean;
import com.cynotor.app.model.ResCompanyVideo;
import com.cynotor.app.play.activity.NewPlayVideoActivity;
import com.cynotor.app.utils.CheckPermission;
import com.cynotor.app.utils.CheckPermissionType;
import com.cynotor.app.utils.CheckUtils;
import com.cynotor.app.utils.UIUtils;
import com.cynotor.app.workbench.postvideo.PostVideoActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.List;

public class CorporateVideoListActivity extends BaseTitleActivity implements OnRefreshListener, OnLoadmoreListener, HttpReqCallBack {
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;
    private Context mContext;
    private int maxPage = 1;
    private int nowPage = 1;

    private CorporateVideoAdapter mAdapter;
    /**
     * Holds the latest successful response for either request id and is overwritten on every
     * success.
     */
    ResCompanyVideo data;
    ImageView play_btn;

    public static void start(Context context) {
        Intent intent = new Intent(context, CorporateVideoListActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    public int layoutId() {
        return R.layout.activity_corporate_video_list;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The keep-screen-on flag is set on the window, so the display stays on while this screen
        // is in front.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        initData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on resume makes the list pick up changes when the user returns, for example
        // from PostVideoActivity. nowPage is reset first so the request asks for page 1.
        nowPage = 1;
        requestData(0);
    }

    private void initData() {
        mContext = this;
        txtTabTitle.setText(R.string.company_video);
        // Posting videos is gated by the same NOTICE write permission used for announcements.
        if (CheckPermission.checkWritePermission(CheckPermissionType.NOTICE, mContext)) {
            tvNotice.setText("发布视频");
            tvNotice.setVisibility(View.VISIBLE);
            tvNotice.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    toActivity(mContext, PostVideoActivity.class);
                }
            });
        }
        mRefreshLayout.setOnRefreshListener(this);
        mRefreshLayout.setOnLoadmoreListener(this);
        initAdapter();
        mRefreshLayout.autoRefresh();
        //错误页设置点击事件
        TextView tvFresh = (TextView) errorView.findViewById(R.id.tv_fresh);
        tvFresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mRefreshLayout.autoRefresh();
            }
        });
    }

    private void initAdapter() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mAdapter = new CorporateVideoAdapter(null);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The CourseItemBean at the tapped position is handed straight to the player
                // screen.
                NewPlayVideoActivity.start(mContext, mAdapter.getItem(position));
            }
        });
        // This touch listener only receives child clicks for views registered with
        // addOnClickListener in convert, which here is only play_btn.
        mRecyclerView.addOnItemTouchListener(new com.chad.library.adapter.base.listener.OnItemChildClickListener() {
            @Override
            public void onSimpleItemChildClick(BaseQuickAdapter adapter, View view, int position) {

            }

            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                super.onItemChildClick(adapter, view, position);
                int itemViewId = view.getId();
                play_btn = view.findViewById(R.id.play_btn);
                switch (itemViewId) {
                    case R.id.play_btn:
                        // Only the play button of the clicked row is hidden; other rows keep
                        // theirs.
                        play_btn.setVisibility(View.GONE);
                        // position indexes the whole adapter list, not only the last loaded page
                        String mCover_img = mAdapter.getItem(position).getUrl();
                        Uri.parse(mCover_img);
                        break;
                }
            }
        });

    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        nowPage = 1;
        requestData(0);
    }

    @Override
    public void onLoadmore(RefreshLayout refreshLayout) {
        // Same paging rule as the refresh handlers maintain: once nowPage exceeds maxPage,
        // load-more ends with the no-more toast and no request is sent.
        if (nowPage > maxPage) {
            refreshLayout.finishLoadmore();
            UIUtils.showToast(R.string.nomore);
        } else {
            requestData(1);
        }
    }

    /**
     * 加载数据
     */
    private void requestData(int type) {
        OkHttpUtils.get().url("https://api.sample-host.example/api/v1/video-company")
                .addParams("token", BaseApplication.token)
                .addParams("page", String.valueOf(nowPage))
                .addParams("pageSize", "20")
                .id(type)
                .build()
                .execute(new MyCallBack(mContext, this, new ResCompanyVideo()));
    }

    @Override
    public void onFailure(int id, String code, String msg, BaseBean result) {
        switch (id) {
            case 0:
                mAdapter.setNewData(null);
                mAdapter.setEmptyView(errorView);
                mRefreshLayout.finishRefresh();
                break;
            case 1:
                mRefreshLayout.finishLoadmore();
                UIUtils.showToast(R.string.loading_error);
                break;
            default:
                break;
        }
    }

    @Override
    public void onSuccess(int id, String response, BaseBean result) {
        // The cast applies to both ids because every request in this class parses into
        // ResCompanyVideo.
        data = (ResCompanyVideo) result;
        switch (id) {
            case 0:
                mRefreshLayout.finishRefresh();
                if (!CheckUtils.isEmpty(data) && !CheckUtils.isEmpty(data.getData()) && !CheckUtils.isEmpty(data.getData().getData())) {
                    // Setting 2 directly, instead of incrementing, means that if both the onResume
                    // request and autoRefresh complete, the next page is still 2.
                    nowPage = 2;
                    // maxPage comes from getMaxPage. Example: with max page 2, one load-more
                    // fetches page 2 and sets nowPage to 3. The following load-more then stops at
                    // the guard.
                    maxPage = data.getData().getMaxPage();
                    mAdapter.setNewData(data.getData().getData());
                } else {
                    mAdapter.setNewData(null);
                    // An empty first page shows notDataView, while a failed request shows
                    // errorView in onFailure.
                    mAdapter.setEmptyView(notDataView);
                }
                break;
            case 1:
                mRefreshLayout.finishLoadmore();
                if (!CheckUtils.isEmpty(data) && !CheckUtils.isEmpty(data.getData()) && !CheckUtils.isEmpty(data.getData().getData())) {
                    // nowPage advances only when rows came back; an empty page keeps it and shows
                    // the no-more toast.
                    nowPage++;
                    maxPage = data.getData().getMaxPage();
                    mAdapter.addData(data.getData().getData());
                } else {
                    UIUtils.showToast(R.string.nomore);
                }
                break;
            default:
                break;
        }
    }

    /**
     * The adapter is an inner, non-static class, so convert reads the activity's mContext
     * directly.
     */
    public class CorporateVideoAdapter extends BaseQuickAdapter<CourseItemBean, BaseViewHolder> {

        public CorporateVideoAdapter(List<CourseItemBean> data) {
            super(R.layout.item_corporate_video, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, CourseItemBean item) {
            // Worked example: on a screen 1080 px wide, if dip2px(22) returns 66, the cover is
            // 1014 px wide and 1014 * 9 / 16 = 570 px high after integer division.
            int width = mContext.getResources().getDisplayMetrics().widthPixels;
            final ImageView ivCover = (ImageView) helper.getView(R.id.iv_cover);
            RelativeLayout.LayoutParams lParams = (RelativeLayout.LayoutParams) ivCover.getLayoutParams();
            lParams.width = width - UIUtils.dip2px(22);
            lParams.height = lParams.width * 9 / 16;
            ivCover.setLayoutParams(lParams);
            GlideLoader.loadCustomImage(mContext, item.getCover(), R.drawable.img_loading_2, ivCover);
            helper.setText(R.id.tv_course_name, item.getTitle())
                    .setText(R.id.tv_intro, item.getIntro())
                    .setText(R.id.tv_time, item.getCreated_at());

            // Registering play_btn here is what lets the child-click listener on the RecyclerView
            // see taps on it.
            helper.addOnClickListener(R.id.play_btn);
        }

    }
}
