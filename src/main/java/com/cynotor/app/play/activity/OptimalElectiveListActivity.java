/*
 * Lists courses for one tag, whose id comes in the "type_id" extra, with pull-to-refresh and paged
 * load-more of 20 items per page. autoRefresh starts the first load through onRefresh, onLoadmore
 * requests the following pages, and both go through requestData. requestData tags the request with
 * id 0 or 1 so onSuccess and onFailure know whether to replace or append rows. nowPage and
 * maxPage, updated only on non-empty responses, decide when load-more stops requesting. Tapping a
 * row opens the course player for that row's course list id.
 */
package com.cynotor.app.play.activity;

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
import com.cynotor.app.R;
import com.cynotor.app.base.BaseApplication;
import com.cynotor.app.base.BaseTitleActivity;
import com.cynotor.app.callback.netcallback.HttpReqCallBack;
import com.cynotor.app.callback.netcallback.MyCallBack;
import com.cynotor.app.decotration.SimpleDividerDecoration;
import com.cynotor.app.model.BaseBean;
import com.cynotor.app.play.adapter.OptimalElectiveAdapter;
import com.cynotor.app.play.model.OptimalElectiveBean;
import com.cynotor.app.play.model.OptimalElectiveModel;
import com.cynotor.app.utils.CheckUtils;
import com.cynotor.app.utils.UIUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.zhy.http.okhttp.OkHttpUtils;

public class OptimalElectiveListActivity extends BaseTitleActivity implements OnRefreshListener,OnLoadmoreListener,HttpReqCallBack{

    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;

    private Context mContext;
    private OptimalElectiveAdapter mAdapter;
    /**
     * typeId is read in initAdapter and used as the tag_id of every request.
     */
    private String typeId;

    public static void start(Context context,String typeId){
        Intent intent = new Intent(context, OptimalElectiveListActivity.class);
        intent.putExtra("type_id",typeId);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
    @Override
    public int layoutId() {
        return R.layout.activity_optimal_elective_list;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        initData();
    }

    private void initData() {
        mContext = this;
        initTitle();
        initAdapter();
    }

    private void initTitle() {
        txtTabTitle.setText("优选课");
    }

    private void initAdapter() {
        typeId = getIntent().getStringExtra("type_id");
        mRefreshLayout.setOnRefreshListener(this);
        mRefreshLayout.setOnLoadmoreListener(this);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mRecyclerView.addItemDecoration(new SimpleDividerDecoration(mContext));
        mAdapter = new OptimalElectiveAdapter(null);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                OptimalElectiveModel optimalElectiveModel = mAdapter.getItem(position);
                if (CheckUtils.isNotEmpty(optimalElectiveModel)){
                    CoursePlayActivity.start(mContext,optimalElectiveModel.getCourse_lists_id());
                }
            }
        });
        // autoRefresh shows the refresh header and calls onRefresh, which performs the first load.
        mRefreshLayout.autoRefresh();
        // The retry label inside errorView starts a fresh first-page load after a failure.
        TextView tvFresh = (TextView) errorView.findViewById(R.id.tv_fresh);
        tvFresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mRefreshLayout.autoRefresh();
            }
        });
    }

    /**
     * nowPage is the next page to fetch, so it is one ahead of the last page received.
     */
    private int maxPage = 1;//最大页数
    private int nowPage = 1;//当前页数

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        // A refresh always restarts from page 1, and id 0 makes the result replace the list.
        nowPage = 1;
        requestData(0);
    }

    @Override
    public void onLoadmore(RefreshLayout refreshlayout) {
        // With a max page of 2, pages 1 and 2 load and nowPage reaches 3. The next load-more then
        // only shows the "no more" toast and sends no request.
        if(nowPage>maxPage){
            mRefreshLayout.finishLoadmore();
            UIUtils.showToast(R.string.nomore);
        } else{
            requestData(1);
        }
    }

    private void requestData(int type) {
        // When typeId is null or empty no request is sent, so neither callback runs.
        if (!CheckUtils.isEmpty(typeId)) {
            OkHttpUtils.post()
                    .url("https://api.app.example/api/v1/tag-course-lists")
                    .addParams("token", BaseApplication.token)
                    .addParams("page", String.valueOf(nowPage))
                    .addParams("pageSize", "20")
                    .addParams("tag_id", typeId)
                    .id(type)
                    .build()
                    .execute(new MyCallBack(mContext, this, new OptimalElectiveBean()));
        }
    }

    @Override
    public void onFailure(int id, String code, String msg, BaseBean result) {
        // A failed first load clears the list and shows errorView with its retry label; a failed
        // load-more keeps the rows and shows a toast.
        switch (id){
            case 0:
                mAdapter.setNewData(null);
                mAdapter.setEmptyView(errorView);
                mRefreshLayout.finishRefresh();
                break;
            case 1:
                mRefreshLayout.finishLoadmore();
                UIUtils.showToast(R.string.loading_error);
                break;
        }
    }

    @Override
    public void onSuccess(int id, String response, BaseBean result) {
        OptimalElectiveBean data = (OptimalElectiveBean) result;
        switch (id){
            case 0:
                mRefreshLayout.finishRefresh();
                // A null bean or null or empty rows on the first page clears the list and shows
                // notDataView; on load-more the same case only gives a "no more" toast.
                if (CheckUtils.isEmpty(data)||CheckUtils.isEmpty(data.getData())||CheckUtils.isEmpty(data.getData().getData())){
                    mAdapter.setNewData(null);
                    mAdapter.setEmptyView(notDataView);
                }else{
                    // Only a non-empty page advances nowPage, and maxPage is refreshed from each
                    // response through Integer.parseInt, which throws on a non-numeric value.
                    nowPage++;
                    maxPage = Integer.parseInt(data.getData().getMaxPage());

                    mAdapter.setNewData(data.getData().getData());
                }
                break;
            case 1:
                mRefreshLayout.finishLoadmore();
                if (CheckUtils.isEmpty(data)||CheckUtils.isEmpty(data.getData())||CheckUtils.isEmpty(data.getData().getData())){
                    UIUtils.showToast(R.string.nomore);
                }else{
                    nowPage++;
                    maxPage = Integer.parseInt(data.getData().getMaxPage());

                    mAdapter.addData(data.getData().getData());
                }
                break;
        }
    }
}
