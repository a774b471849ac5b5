/*
 * Lists admin tasks in pages of 20 inside a SmartRefreshLayout. Pull to refresh reloads page 1 and
 * swaps out the list; loading more appends the next page. Both requests share one MyCallBack and
 * are told apart by request id: 0 for refresh and 1 for load more. nowPage and maxPage, updated in
 * onSuccess, decide whether another page is requested. Tapping a task opens the details screen for
 * its task type.
 */
package com.cynotor.app.controller.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.cynotor.app.R;
import com.cynotor.app.adapter.CompanyTaskAdapter;
import com.cynotor.app.base.BaseApplication;
import com.cynotor.app.base.BaseTitleActivity;
import com.cynotor.app.callback.netcallback.HttpReqCallBack;
import com.cynotor.app.callback.netcallback.MyCallBack;
import com.cynotor.app.model.BaseBean;
import com.cynotor.app.model.ResUserInfo;
import com.cynotor.app.model.TaskBean;
import com.cynotor.app.model.TaskListBean;
import com.cynotor.app.utils.CheckUtils;
import com.cynotor.app.utils.UIUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.ArrayList;

/**
 * 文件描述：公司管理任务分类
 */
public class AllTasksActivity extends BaseTitleActivity implements OnRefreshListener, OnLoadmoreListener, HttpReqCallBack {

  @BindView(R.id.recyclerView)
  RecyclerView mRecyclerView;
  @BindView(R.id.refreshLayout)
  SmartRefreshLayout mRefreshLayout;
  /**
   * 数据
   */
  private CompanyTaskAdapter mAdapter;
  /**
   * 最大页数
   */
  private int maxPage = 1;
  /**
   * 当前页数
   */
  private int nowPage = 1;

  public static final int RESULT_OK = -1;

  private MyCallBack myCallBack;

  private String taskStatus;


  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    ButterKnife.bind(this);
    initData();
  }

  @Override
  public int layoutId() {
    return R.layout.activity_all_tasks;
  }

  private void initData() {

    txtTabTitle.setText("管理全部");

    // Responses are parsed against a TaskListBean, which is why onSuccess casts its result to that
    // type.
    myCallBack = new MyCallBack(mContext, this, new TaskListBean());
    //刷新
    mRefreshLayout.setOnRefreshListener(this);
    //加载
    mRefreshLayout.setOnLoadmoreListener(this);
    mRefreshLayout.autoRefresh();
    //adapter
    initAdapter();
    // The retry button in the error view starts a new refresh.
    final TextView tvFresh = errorView.findViewById(R.id.tv_fresh);
    tvFresh.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        mRefreshLayout.autoRefresh();
      }
    });
    mRefreshLayout.setPrimaryColorsId(R.color.white, R.color.theme_color);


  }

  private void initAdapter() {

    mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
    ResUserInfo.UserInfo.userInfo = ResUserInfo.UserInfo.getUserInfo(mContext);
    mAdapter = new CompanyTaskAdapter(null);
    mRecyclerView.setAdapter(mAdapter);
    mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
      @Override
      public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        TaskBean taskBean = mAdapter.getItem(position);
        if (CheckUtils.isNotEmpty(taskBean)) jumpActivity(taskBean);//跳转相应页面


      }
    });

  }

  /**
   * 跳转相应页面
   *
   * @param taskBean
   */
  private void jumpActivity(TaskBean taskBean) {
    // Task type 3 opens the work-task details screen, and every other type opens the general
    // details screen. The type is passed on as a string.
    if (3 == taskBean.getTask_type()) {
      //工作任务
      AdminWorkTaskDetailsActivityActivity.start(mContext, taskBean.getTask_id(), taskBean.getTask_type() + "");
    } else {
      //其他类型任务
      AdminTaskDetailsActivity.start(mContext, taskBean.getTask_id(), taskBean.getTask_type() + "");

    }
  }


  @Override
  public void onFailure(int id, String code, String msg, BaseBean result) {
    // Ids match the .id() values set in onRefresh (0) and onLoadmore (1). Only a failed refresh
    // replaces the list area with the error view.
    switch (id) {
      case 0:
        mAdapter.setEmptyView(errorView);
        mRefreshLayout.finishRefresh();///刷新完成
        break;
      case 1:
        mRefreshLayout.finishLoadmore();//加载完成

        break;
      default:
        break;
    }
  }

  @Override
  public void onSuccess(int id, String response, BaseBean result) {
    // Both indicators are stopped whichever request finished.
    mRefreshLayout.finishRefresh();//刷新完成
    mRefreshLayout.finishLoadmore();
    TaskListBean data = (TaskListBean) result;
    // A missing body or page wrapper leaves the list as it was.
    if (CheckUtils.isEmpty(data) || CheckUtils.isEmpty(data.getData())) return;
    // A lastPage of 0 or an empty page counts as no data. On refresh this clears the list and
    // shows the empty view; on load more it only shows a toast.
    if (data.getData().getLastPage() == 0 || CheckUtils.isEmpty(data.getData().getData())) {
      switch (id) {
        case 0:
          mAdapter.setNewData(null);
          mAdapter.setEmptyView(notDataView);
          break;
        case 1:
          UIUtils.showToast(R.string.nomore);
          break;
        default:
          break;
      }

    } else {
      ArrayList<TaskBean> newData = (ArrayList) data.getData().getData();
      maxPage = data.getData().getLastPage();
      // Example: a refresh sets nowPage to 1, and a successful reply moves it to 2. With lastPage
      // 3, load more asks for pages 2 and 3, after which nowPage is 4.
      nowPage++;
      switch (id) {
        case 0:  //刷新列表
          mAdapter.setNewData(newData);
          break;
        case 1:  //加载
          mAdapter.addData(newData);
          break;
        default:
          break;
      }
    }
  }

  /**
   * 加载
   *
   * @param refreshlayout
   */
  @Override
  public void onLoadmore(RefreshLayout refreshlayout) {
    // Continuing the example, once nowPage is 4 and maxPage is 3, no request is sent and the "no
    // more" toast appears.
    if (nowPage > maxPage) {
      mRefreshLayout.finishLoadmore();//加载完成
      UIUtils.showToast(R.string.nomore);
    } else {
      OkHttpUtils
              .post()
              .url("https://api.learning.example/api/v1/task-admin-list")
              .addParams("token", BaseApplication.token)
              .addParams("page", String.valueOf(nowPage))
              .addParams("pageSize", "20")
              .addParams("taskStatus", "0")
              .id(1)
              .build()
              .execute(myCallBack);
    }
  }

  /**
   * 刷新
   *
   * @param refreshlayout
   */
  @Override
  public void onRefresh(RefreshLayout refreshlayout) {
    // Restarts paging so the reply's nowPage++ leaves the next load at page 2.
    nowPage = 1;
    // The loading view shows until a response replaces the data or the empty view.
    mAdapter.setEmptyView(loadingView);
    OkHttpUtils
            .post()
            .url("https://api.learning.example/api/v1/task-admin-list")
            .addParams("token", BaseApplication.token)
            .addParams("page", String.valueOf(nowPage))
            .addParams("pageSize", "20")
            .id(0)
            .build()
            .execute(myCallBack);

  }

  @Override
  public void onRestart() {
    super.onRestart();
    // Reloads the list each time the screen returns to the foreground, for example after leaving a
    // details screen.
    onRefreshData();
  }

  public void onRefreshData() {
    try {
      // The refresh layout is checked before use because this method is public and can be called
      // at any time.
      if (mRefreshLayout != null) {
        mRefreshLayout.autoRefresh();
      }
    } catch (Exception e) {
    }
  }
}
