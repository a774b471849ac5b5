/*
 * Shows a pull-to-refresh, paged list of courses that the user can filter three ways: by category,
 * by paid/free, and by newest/hottest. Each filter header opens a SelectPopWindow, and picking an
 * entry stores its id and triggers a refresh. onRefresh requests page 1 with request id 0, and
 * onLoadmore requests page nowPage with request id 1. onSuccess and onFailure use that id to
 * either replace or append the adapter data. maxPage and nowPage are shared between those
 * callbacks, and together they decide when no more pages are left.
 */
package com.cynotor.app.controller.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.cynotor.app.R;
import com.cynotor.app.adapter.CompanyCourseAdapter;
import com.cynotor.app.base.BaseApplication;
import com.cynotor.app.base.BaseTitleActivity;
import com.cynotor.app.callback.netcallback.HttpReqCallBack;
import com.cynotor.app.callback.netcallback.MyCallBack;
import com.cynotor.app.decotration.RecycleViewDivider;
import com.cynotor.app.model.BaseBean;
import com.cynotor.app.model.CourseItemBean;
import com.cynotor.app.model.CourseSelectPopBean;
import com.cynotor.app.model.VideoImgBean;
import com.cynotor.app.play.activity.CoursePlayActivity;
import com.cynotor.app.utils.CheckUtils;
import com.cynotor.app.utils.ConstantValue;
import com.cynotor.app.utils.UIUtils;
import com.cynotor.app.view.SelectPopWindow;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.ArrayList;
import java.util.List;

@Deprecated
public class CourseListActivity extends BaseTitleActivity implements SelectPopWindow.OnPayItemClickListener1,
        OnRefreshListener, OnLoadmoreListener,HttpReqCallBack {


    @BindView(R.id.tv_classify)
    TextView tvClassify;
    @BindView(R.id.iv_classify)
    ImageView ivClassify;
    @BindView(R.id.ll_classify)
    LinearLayout llClassify;
    @BindView(R.id.tv_isfree)
    TextView tvIsfree;
    @BindView(R.id.iv_isfree)
    ImageView ivIsfree;
    @BindView(R.id.ll_isfree)
    LinearLayout llIsfree;
    @BindView(R.id.tv_isnew)
    TextView tvIsnew;
    @BindView(R.id.iv_isnew)
    ImageView ivIsnew;
    @BindView(R.id.ll_isnew)
    LinearLayout llIsnew;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    private Context mContext;
    Unbinder unbinder;

    /**
     * Option lists for the three popups, indexed by popup type 0, 1 and 2 in onViewClicked and
     * onItemClick; a popup position is used directly as an index into its list.
     */
    ArrayList<CourseSelectPopBean> strings1 = new ArrayList<>();
    ArrayList<CourseSelectPopBean> strings2 = new ArrayList<>();
    ArrayList<CourseSelectPopBean> strings3 = new ArrayList<>();
    CompanyCourseAdapter mAdapter;
    /**
     * Current filter ids sent as query params on every request; each stays null until an option is
     * picked, except classifyId, which may come from the launching intent.
     */
    private String classifyId, isPay, heat;
    /**
     * Kept as a string because it is copied straight from the response and parsed only when
     * loading more.
     */
    private String maxPage = "1";
    /**
     * Next page to request: reset to 1 by onRefresh and incremented after every successful
     * response, so after a refresh it already points at page 2.
     */
    private int nowPage = 1;

    @Override
    public int layoutId() {
        return R.layout.activity_courselist;
    }

    /**
     * Listeners and the adapter must be in place before autoRefresh, because the refresh callback
     * uses mAdapter right away.
     */
    public void loadData() {
        mContext = this;
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadmoreListener(this);
        initAdapter();
        refreshLayout.autoRefresh();
        // The retry button inside the error view just starts a new refresh with the current
        // filters.
        TextView tvFresh = (TextView) errorView.findViewById(R.id.tv_fresh);
        tvFresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                refreshLayout.autoRefresh();
            }
        });

    }

    private void initAdapter() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mRecyclerView.addItemDecoration(new RecycleViewDivider(mContext, LinearLayoutManager.VERTICAL, 2,R.color.text_gray));
        // The adapter starts with no data; rows arrive through setNewData or addData in onSuccess.
        mAdapter = new CompanyCourseAdapter(null);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                CourseItemBean courseItemBean = mAdapter.getItem(position);
                // Rows are opened by course id; a missing item at that position is ignored.
                if (CheckUtils.isNotEmpty(courseItemBean)) {
                    CoursePlayActivity.start(mContext, courseItemBean.getId());
                }
            }
        });
    }

    /**
     * The third argument to show is the popup type that comes back in onItemClick, so it must
     * match the list passed in, as must the index given to setSelectColor.
     */
    @OnClick({R.id.ll_classify, R.id.ll_isfree, R.id.ll_isnew})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_classify:
                SelectPopWindow selectPopWindow = new SelectPopWindow(this, this);
                selectPopWindow.show(strings1, llClassify, 0);
                setSelectColor(0);
                break;
            case R.id.ll_isfree:
                SelectPopWindow selectPopWindow2 = new SelectPopWindow(this, this);
                selectPopWindow2.show(strings2, llClassify, 1);
                setSelectColor(1);
                break;
            case R.id.ll_isnew:
                SelectPopWindow selectPopWindow3 = new SelectPopWindow(this, this);
                selectPopWindow3.show(strings3, llClassify, 2);
                setSelectColor(2);
                break;
        }
    }


    /**
     * Stores the chosen option's id for that filter and shows its name in the header. Then it
     * scrolls to the top and refreshes, which re-fetches page 1 with the new filter set.
     */
    @Override
    public void onItemClick(int type, int position) {
        switch (type) {
            case 0:
                tvClassify.setText(strings1.get(position).getName());
                classifyId = strings1.get(position).getId();
                break;
            case 1:
                tvIsfree.setText(strings2.get(position).getName());
                isPay = strings2.get(position).getId();
                break;
            case 2:
                tvIsnew.setText(strings3.get(position).getName());
                heat = strings3.get(position).getId();
                break;
        }
        mRecyclerView.smoothScrollToPosition(0);
        refreshLayout.autoRefresh();
    }

    /**
     * Resets all three headers to the unselected arrow and text colour; it also runs when a popup
     * is dismissed.
     */
    @Override
    public void dismissListener() {
        ivClassify.setImageResource(R.drawable.work_btn_list_down);
        ivIsfree.setImageResource(R.drawable.work_btn_list_down);
        ivIsnew.setImageResource(R.drawable.work_btn_list_down);
        tvClassify.setTextColor(UIUtils.getColor(R.color.text_black));
        tvIsfree.setTextColor(UIUtils.getColor(R.color.text_black));
        tvIsnew.setTextColor(UIUtils.getColor(R.color.text_black));
    }

    /**
     * Clears every header first so that only one is highlighted at a time. For example, opening
     * the paid/free popup after the category popup un-highlights category and highlights
     * paid/free.
     */
    public void setSelectColor(int position) {
        dismissListener();
        switch (position) {
            case 0:
                ivClassify.setImageResource(R.drawable.down);
                tvClassify.setTextColor(UIUtils.getColor(R.color.theme_color));
                break;
            case 1:
                ivIsfree.setImageResource(R.drawable.down);
                tvIsfree.setTextColor(UIUtils.getColor(R.color.theme_color));
                break;
            case 2:
                ivIsnew.setImageResource(R.drawable.down);
                tvIsnew.setTextColor(UIUtils.getColor(R.color.theme_color));
                break;
        }
    }

    /**
     * Views must be bound before initTitle, initData and loadData, because all three touch bound
     * fields; initData must run before loadData so the first refresh already carries classify_id
     * from the intent.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        initTitle();
        initData();
        loadData();
    }

    /**
     * classify_id and classifyname are optional extras; without them the category filter stays
     * null and the header keeps its layout text.
     */
    private void initData() {
        BaseApplication.activity = this;
        Intent intent = getIntent();
        String classifyname = intent.getStringExtra("classifyname");
        classifyId = intent.getStringExtra("classify_id");
        if (classifyname != null) {
            tvClassify.setText(classifyname);
        }
        createData();
    }

    /**
     * Category ids are 1-based strings: i = 0 gives id "1", i = 2 gives "3". The loop runs over
     * ConstantValue.icon.length, so TITLE needs at least that many entries.
     */
    private void createData() {
        for (int i = 0; i < ConstantValue.icon.length; i++) {
            strings1.add(new CourseSelectPopBean(ConstantValue.TITLE[i], i + 1 + ""));
        }
        // In both fixed lists the first entry carries an empty id and the rest carry "1", "0" or
        // "1", "2", and these go out as is_pay and heat.
        strings2.add(new CourseSelectPopBean("全部", ""));
        strings2.add(new CourseSelectPopBean("付费", "1"));
        strings2.add(new CourseSelectPopBean("免费", "0"));
        strings3.add(new CourseSelectPopBean("全部", ""));
        strings3.add(new CourseSelectPopBean("最新", "1"));
        strings3.add(new CourseSelectPopBean("最热", "2"));
    }


    private void initTitle() {
        txtTabTitle.setText("企课");
    }


    /**
     * Shows the loading view while the list is empty and always asks for page 1 with id 0, so
     * onSuccess replaces rather than appends.
     */
    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        mAdapter.setEmptyView(loadingView);
        nowPage =1;
        OkHttpUtils.get().url("https://api.learning.example/api/v1/video-platforms")
                .addParams("token", BaseApplication.token)
                .addParams("classify_id", classifyId)
                .addParams("is_pay", isPay)
                .addParams("heat", heat)
                .addParams("level", "2")
                .addParams("page", "1")
                .addParams("pageSize", "20")
                .id(0)
                .build().execute(new MyCallBack(this,this, new VideoImgBean()));

    }

    /**
     * With maxPage "3", a refresh leaves nowPage at 2, load-more calls then request pages 2 and 3,
     * and the next call sees 4 > 3 and only shows the no-more toast.
     */
    @Override
    public void onLoadmore(RefreshLayout refreshlayout) {
        if (nowPage <=Integer.parseInt(maxPage)){
            OkHttpUtils.get().url("https://api.learning.example/api/v1/video-platforms")
                    .addParams("token", BaseApplication.token)
                    .addParams("classify_id", classifyId)
                    .addParams("is_pay", isPay)
                    .addParams("heat", heat)
                    .addParams("page", String.valueOf(nowPage))
                    .addParams("level", "2")
                    .addParams("pageSize", "20")
                    .id(1)
                    .build().execute(new MyCallBack(this,this, new VideoImgBean()));

        }else{
            // The load-more spinner has to be stopped here, because no request will complete to
            // stop it.
            refreshLayout.finishLoadmore();
            UIUtils.showToast(R.string.nomore);
        }

    }

    /**
     * Request id 0 (refresh) swaps in the error view with its retry button; id 1 (load more) only
     * stops the spinner and keeps the rows already shown.
     */
    @Override
    public void onFailure(int id, String httpCode, String exceptionCode, BaseBean result) {
        switch (id){
            case 0:
                mAdapter.setEmptyView(errorView);
                refreshLayout.finishRefresh();
                VideoImgBean videoImgBean = (VideoImgBean) result;
                if (videoImgBean.getData()!=null){
                    UIUtils.showToast(videoImgBean.getInfo());
                }
                break;
            case 1:
                refreshLayout.finishLoadmore();
                break;
        }
    }

    /**
     * Both indicators are finished regardless of which request returned, since only one of them is
     * active.
     */
    @Override
    public void onSuccess(int id, String response, BaseBean result) {
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadmore();
        VideoImgBean videoImgBean = (VideoImgBean) result;

        // A maxPage of "0" means the query matched nothing: the list is cleared and the no-data
        // view is shown, and nowPage and maxPage are left unchanged.
        if ("0".equals(videoImgBean.getData().getMaxPage())){
            mAdapter.setNewData(null);
            mAdapter.setEmptyView(notDataView);
            return;
        }else {
            List<CourseItemBean> item = videoImgBean.getData().getData();
            maxPage = videoImgBean.getData().getMaxPage();
            // nowPage advances even when the page came back empty, in which case only the toast is
            // shown.
            nowPage++;
            if (item!=null&&!item.isEmpty()){
                switch (id){
                    case 0:
                        mAdapter.setNewData(item);
                        break;
                    case 1:
                        mAdapter.addData(item);
                        break;
                }
            }else {
                UIUtils.showToast(R.string.nomore);
            }
        }

    }


}
