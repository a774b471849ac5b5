/*
 * Shows the signed-in user's purchase orders as a paged list with pull-to-refresh and load-more,
 * and opens CourseOrderDetailActivity for a tapped order. Refresh (request id 0) and load-more
 * (request id 1) post to the same endpoint with token, page and a fixed pageSize of 20, and both
 * replies go to onSuccess or onFailure. nowPage and maxPage carry the paging state between these
 * callbacks.
 */
package com.cynotor.app.shopping.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.cynotor.app.R;
import com.cynotor.app.base.BaseApplication;
import com.cynotor.app.base.BaseTitleActivity;
import com.cynotor.app.callback.netcallback.HttpReqCallBack;
import com.cynotor.app.callback.netcallback.MyCallBack;
import com.cynotor.app.decotration.RecycleViewDivider;
import com.cynotor.app.model.BaseBean;
import com.cynotor.app.shopping.adapter.CourseOrderListAdapter;
import com.cynotor.app.shopping.model.CourseOrderListBean;
import com.cynotor.app.utils.CheckUtils;
import com.cynotor.app.utils.UIUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.zhy.http.okhttp.OkHttpUtils;

public class CourseOrderListActivity extends BaseTitleActivity
		implements OnRefreshListener, OnLoadmoreListener, HttpReqCallBack {

	@BindView(R.id.recyclerView)   RecyclerView      mRecyclerView;
	@BindView(R.id.refreshLayout)  SmartRefreshLayout mRefreshLayout;

	private Context               mContext;

	private CourseOrderListAdapter mAdapter;

	/**
	 * nowPage is the next page to ask for and maxPage the last page the server reported; load-more
	 * stops once nowPage passes maxPage.
	 */
	private int maxPage = 1,nowPage = 1;

	@Override
	public int layoutId() {
		return R.layout.activity_boss_course_list;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ButterKnife.bind(this);
		initData();
	}

	private void initData() {
		mContext = this;

		txtTabTitle.setText("采购记录");

		mRefreshLayout.setOnRefreshListener(this);
		mRefreshLayout.setOnLoadmoreListener(this);

		mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
		mRecyclerView.addItemDecoration(new RecycleViewDivider(mContext, LinearLayoutManager.VERTICAL, 2, R.color.text_gray));

		mAdapter = new CourseOrderListAdapter(null);
		mRecyclerView.setAdapter(mAdapter);

		// autoRefresh triggers onRefresh, which loads the first page.
		mRefreshLayout.autoRefresh();

		mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
			@Override
			public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
				CourseOrderListBean.DataBeanX.DataBean mItem = mAdapter.getItem(position);
				if(CheckUtils.isNotEmpty(mItem)){
					// The order's order_id becomes the detail screen's "id" extra.
					CourseOrderDetailActivity.start(mContext, mItem.getOrder_id());

				}
			}
		});
	}



	@Override
	public void onFailure(int id, String code, String msg, BaseBean result) {
		// A failed refresh stops the spinner and shows errorView; a failed load-more only stops
		// its indicator.
		switch (id){
			case 0 :
				mRefreshLayout.finishRefresh();
				mAdapter.setEmptyView(errorView);
				break;
			case 1 :
				mRefreshLayout.finishLoadmore();
				break;
		}
	}

	@Override
	public void onSuccess(int id, String response, BaseBean result) {
		// Any exception thrown while handling the reply is caught and dropped. Because the finish
		// calls come first, the indicator has already stopped by then.
		try {
			mRefreshLayout.finishRefresh();
			mRefreshLayout.finishLoadmore();
			CourseOrderListBean mNowModel = (CourseOrderListBean) result;
			if (CheckUtils.isEmpty(mNowModel) || CheckUtils.isEmpty(mNowModel.getData()) || "0".equals(mNowModel.getData().getLast_page()) || CheckUtils.isEmpty(mNowModel.getData().getData())) {
				switch (id) {
					case 0:
						// On refresh with no data, the old rows are cleared before the empty view
						// is shown.
						mAdapter.setNewData(null);
						mAdapter.setEmptyView(notDataView);
						break;
					default:
						UIUtils.showToast(R.string.nomore);
						break;
				}
				return;
			}
			// nowPage advances only after a page with items, so the next load-more asks for the
			// following page.
			maxPage = Integer.parseInt(mNowModel.getData().getLast_page());
			nowPage++;
			switch (id) {
				case 0:
					// A refresh replaces the rows and a load-more appends to them.
					mAdapter.setNewData(mNowModel.getData().getData());
					break;
				default:
					mAdapter.addData(mNowModel.getData().getData());
					break;
			}
		}catch (Exception e){

		}
	}

	@Override
	public void onLoadmore(RefreshLayout refreshlayout) {
		if(nowPage > maxPage){
			mRefreshLayout.finishLoadmore();
			UIUtils.showToast(R.string.nomore);
		}else{
			OkHttpUtils.post().url("https://api.course-shop.example/api/v1/order-lists")
					.addParams("token", BaseApplication.token)
					.addParams("page", String.valueOf(nowPage))
					.addParams("pageSize", "20")
					.id(1).build().execute(new MyCallBack(mContext, this, new CourseOrderListBean()));
		}
	}

	@Override
	public void onRefresh(RefreshLayout refreshlayout) {
		// The loading view stays up while the first page is in flight; onSuccess or onFailure
		// replaces it with rows, notDataView or errorView.
		mAdapter.setEmptyView(loadingView);
		nowPage = 1;
		OkHttpUtils.post().url("https://api.course-shop.example/api/v1/order-lists")
				.addParams("token", BaseApplication.token)
				.addParams("page", String.valueOf(nowPage))
				.addParams("pageSize", "20")
				.id(0).build().execute(new MyCallBack(mContext, this, new CourseOrderListBean()));
	}




	/**
	 * FLAG_ACTIVITY_NEW_TASK lets this screen start from a context that is not an activity.
	 */
	public static void start(Context mContext) {
		Intent mIntent = new Intent(mContext, CourseOrderListActivity.class);
		mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		mContext.startActivity(mIntent);
	}
}
