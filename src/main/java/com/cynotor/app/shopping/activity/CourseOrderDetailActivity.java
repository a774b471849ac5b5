/*
 * Shows one purchase order as a header with its creation time and nickname above a paged list of
 * the courses it contains; tapping a course opens its player. The screen needs an "id" extra.
 * initData builds the adapter, adds the header, asks for the order info and starts a refresh. All
 * three requests report to the same onSuccess and onFailure and are told apart by request id: 0 is
 * the first page on refresh, 1 a further page on load-more, 2 the order info. nowPage and maxPage
 * are shared by refresh, load-more and onSuccess to choose the next page and stop paging.
 */
package com.cynotor.app.shopping.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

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
import com.cynotor.app.play.activity.CoursePlayActivity;
import com.cynotor.app.shopping.adapter.CourseOrderLabelAdapter;
import com.cynotor.app.shopping.model.CourseOrderInfoBean;
import com.cynotor.app.shopping.model.CoursesListsModel;
import com.cynotor.app.shopping.model.OrderCoursesListsBean;
import com.cynotor.app.utils.CheckUtils;
import com.cynotor.app.utils.CynoTorUtils;
import com.cynotor.app.utils.UIUtils;
import com.cynotor.app.utils.XLinearLayoutManager;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.zhy.http.okhttp.OkHttpUtils;

public class CourseOrderDetailActivity extends BaseTitleActivity
		implements HttpReqCallBack, OnRefreshListener, OnLoadmoreListener {

	@BindView(R.id.recyclerView)   RecyclerView      mRecyclerView;
	@BindView(R.id.refreshLayout)  SmartRefreshLayout mRefreshLayout;

	/**
	 * The order id from the intent; it is sent as order_id in all three requests.
	 */
	private String               id        = "";
	private Context              mContext;

	private CourseOrderLabelAdapter mAdapter;

	/**
	 * nowPage is the next page to request and maxPage the last page the server reported. Example:
	 * a refresh loads page 1 and nowPage becomes 2; if last_page is "3", load-more then fetches
	 * pages 2 and 3, and with nowPage at 4 and maxPage at 3 it stops.
	 */
	private int maxPage = 1,nowPage = 1;

	private TextView tvDate,tvInfo, tvCrowd;

	@Override
	public int layoutId() {
		return R.layout.activity_course_order_detail;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ButterKnife.bind(this);
		initData();
	}

	private void initData() {
		mContext = this;
		id = getIntent().getStringExtra("id");
		// Without an id every request would carry no order, so the screen closes before any view
		// is wired; the return keeps the rest of initData from running.
		if(id == null || id.isEmpty()){
			UIUtils.showToast("数据异常");
			finish();
			return;
		}
		txtTabTitle.setText("采购详情");

		// initAdapter has to run first because initHead adds its header to mAdapter.
		initAdapter();
		initHead();

		// The order-info request (id 2) runs alongside the list refresh, and the replies may
		// arrive in either order; the header is filled on its own path in onSuccess.
		requestDetail();

		mRefreshLayout.setOnRefreshListener(this);
		mRefreshLayout.setOnLoadmoreListener(this);
		mRefreshLayout.autoRefresh();

	}

	private void initAdapter(){
		mRefreshLayout.setBackgroundColor(Color.parseColor("#f2f2f2"));
		mRefreshLayout.setOnRefreshListener(this);
		mRefreshLayout.setOnLoadmoreListener(this);

		mAdapter = new CourseOrderLabelAdapter(null);
		LinearLayoutManager mLayoutManager = new XLinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
		mRecyclerView.setLayoutManager(mLayoutManager);
		mRecyclerView.addItemDecoration(new RecycleViewDivider(mContext, LinearLayoutManager.VERTICAL, 2, R.color.text_gray));
		mRecyclerView.setAdapter(mAdapter);

		mRefreshLayout.autoRefresh();

		mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
			@Override
			public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
				// A missing item is skipped by the emptiness check; the course is opened by its
				// course_lists_id.
				CoursesListsModel mItem = mAdapter.getItem(position);
				if(CheckUtils.isNotEmpty(mItem)){
					CoursePlayActivity.start(mContext, mItem.getCourse_lists_id());
				}
			}
		});
	}


	private void initHead(){
		// The header is inflated against the list's parent only for layout params and is not
		// attached, since the adapter places it. tvDate and tvInfo are kept so setHeadData can
		// fill them when the info reply arrives.
		View headView = getLayoutInflater().inflate(R.layout.head_course_order_detail, (ViewGroup)mRecyclerView.getParent(), false);
		mAdapter.addHeaderView(headView);

		tvDate 		= (TextView) headView.findViewById(R.id.tv_date);
		tvInfo		= (TextView) headView.findViewById(R.id.tv_info);

	}


	@Override
	public void onFailure(int id, String code, String msg, BaseBean result) {
		// Here id is the request id, not the order id field. A failed refresh stops the spinner
		// and shows errorView, a failed load-more only stops its indicator, and a failed info
		// request (id 2) leaves the header blank.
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

		// The info reply never touches the refresh layout, so it cannot end a page load that is
		// still running.
		if(id == 2){
			CourseOrderInfoBean infoModel = (CourseOrderInfoBean)result;
			if(CheckUtils.isEmpty(infoModel) || CheckUtils.isEmpty(infoModel.getData())){
				return;
			}
			setHeadData(infoModel.getData());
		}else{

			// Both finish calls run for either page request, so whichever indicator is active
			// stops.
			mRefreshLayout.finishRefresh();
			mRefreshLayout.finishLoadmore();
			OrderCoursesListsBean mNowModel = (OrderCoursesListsBean) result;
			// No model, no data wrapper, last_page "0" or an empty item list all count as no data.
			// A refresh then shows notDataView and a load-more shows a toast; nowPage is not
			// advanced.
			if(CheckUtils.isEmpty(mNowModel) || CheckUtils.isEmpty(mNowModel.getData()) || "0".equals(mNowModel.getData().getLast_page()) || CheckUtils.isEmpty(mNowModel.getData().getData())){
				switch (id){
					case 0 :
						mAdapter.setEmptyView(notDataView);
						break;
					default :
						UIUtils.showToast(R.string.nomore);
						break;
				}
				return;
			}
			// nowPage moves on only after a page with items arrives, so a failed load-more asks
			// for the same page again.
			maxPage = Integer.parseInt(mNowModel.getData().getLast_page());
			nowPage ++;
			switch (id){
				case 0 :
					// A refresh replaces the rows and a load-more appends to them.
					mAdapter.setNewData(mNowModel.getData().getData());
					break;
				default :
					mAdapter.addData(mNowModel.getData().getData());
					break;
			}
		}

	}


	private void setHeadData(CourseOrderInfoBean.DataBean infoModel){
		CynoTorUtils.showText(tvDate, infoModel.getCreated_at());
		CynoTorUtils.showText(tvInfo, infoModel.getNickname());
	}






	@Override
	public void onRefresh(RefreshLayout refreshlayout) {

		// Resetting to 1 makes a refresh reload from the first page; the page size is fixed at 20.
		nowPage = 1;
		OkHttpUtils.post().url("https://api.course-shop.example/api/v1/order-courses-lists")
				.addParams("token", BaseApplication.token)
				.addParams("order_id", id)
				.addParams("page", String.valueOf(nowPage))
				.addParams("pageSize", "20")
				.id(0).build().execute(new MyCallBack(mContext, this, new OrderCoursesListsBean()));
	}

	@Override
	public void onLoadmore(RefreshLayout refreshlayout) {
		// nowPage past maxPage means every page has been loaded, so no request is sent.
		if(nowPage > maxPage){
			mRefreshLayout.finishLoadmore();
			UIUtils.showToast(R.string.nomore);
		}else{
			OkHttpUtils.post().url("https://api.course-shop.example/api/v1/order-courses-lists")
					.addParams("token", BaseApplication.token)
					.addParams("order_id", id)
					.addParams("page", String.valueOf(nowPage))
					.addParams("pageSize", "20")
					.id(1).build().execute(new MyCallBack(mContext, this, new OrderCoursesListsBean()));
		}
	}


	//获取订单详情
	private void requestDetail(){
		OkHttpUtils.post().url("https://api.course-shop.example/api/v1/order-info")
				.addParams("token", BaseApplication.token)
				.addParams("order_id", id)
				.id(2).build().execute(new MyCallBack(mContext, this, new CourseOrderInfoBean()));
	}

	/**
	 * FLAG_ACTIVITY_NEW_TASK lets callers start this screen from a context that is not an
	 * activity.
	 */
	public static void start(Context mContext, String id) {
		Intent mIntent = new Intent(mContext, CourseOrderDetailActivity.class);
		mIntent.putExtra("id", id);
		mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		mContext.startActivity(mIntent);
	}

}
