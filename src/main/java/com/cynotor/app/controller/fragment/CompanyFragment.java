/*
 * Builds a company home screen: a header (banner, flipping notice strip, horizontal news row and
 * shortcut links) above a list of company course videos, all fed by one paged home-company
 * endpoint. A refresh first paints any cached response for that endpoint and then requests page 1
 * as id 0. Success for id 0 fills every header section, replaces the video rows and stores the raw
 * response as the new cache. Load-more requests nowPage as id 1 and only appends videos. loadData
 * needs its order: the adapter must exist before the header is added to it, and the listeners must
 * be set before autoRefresh.
 */
package com.cynotor.app.controller.fragment;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.cynotor.app.R;
import com.cynotor.app.adapter.CompanyCourseAdapter;
import com.cynotor.app.adapter.NewsRecyclerViewAdapter;
import com.cynotor.app.base.BaseApplication;
import com.cynotor.app.base.BaseFragment;
import com.cynotor.app.callback.netcallback.HttpReqCallBack;
import com.cynotor.app.callback.netcallback.MyCallBack;
import com.cynotor.app.controller.activity.CompanyCourseVideoListActivity;
import com.cynotor.app.controller.activity.CompanyNewsActivity;
import com.cynotor.app.controller.activity.CompanyNewsDetailsActivity;
import com.cynotor.app.controller.activity.StaffPresenceActivity;
import com.cynotor.app.controller.activity.VideoListActivity;
import com.cynotor.app.controller.activity.WebViewActivity;
import com.cynotor.app.decotration.RecycleViewDivider;
import com.cynotor.app.model.BaseBean;
import com.cynotor.app.model.CompanyCourseItemBean;
import com.cynotor.app.model.CompanyNewsBean;
import com.cynotor.app.model.CourseItemBean;
import com.cynotor.app.model.HomeCompanyBean;
import com.cynotor.app.model.NoticesBean;
import com.cynotor.app.play.activity.CoursePlayActivity;
import com.cynotor.app.play.activity.NewPlayVideoActivity;
import com.cynotor.app.utils.BannerGlide;
import com.cynotor.app.utils.CheckUtils;
import com.cynotor.app.utils.ConstantTools;
import com.cynotor.app.utils.JsonUtils;
import com.cynotor.app.view.banner.BannerView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.ArrayList;
import java.util.List;

@Deprecated
public class CompanyFragment extends BaseFragment implements View.OnClickListener,
		OnRefreshListener, HttpReqCallBack, OnLoadmoreListener {

	@BindView(R.id.tv_notice)
	TextView tvNotice;
	/**
	 * Found in the inflated header by initHeadView rather than bound by ButterKnife, so it stays
	 * null until that method runs.
	 */
	private ViewFlipper tvNotices;
	@BindView(R.id.txt_back)
	ImageView txtBack;
	@BindView(R.id.txt_tab_title)
	TextView txtTabTitle;
	@BindView(R.id.img_operate)
	ImageView imgOperate;
	@BindView(R.id.rl_title)
	RelativeLayout rlTitle;
	@BindView(R.id.refreshLayout)
	SmartRefreshLayout refreshLayout;
	@BindView(R.id.recyclerView)
	RecyclerView recyclerview;
	/**
	 * Reset to 1 on refresh and increased by every success, whatever the id, so it always holds
	 * the next page for load-more.
	 */
	private int nowPage = 1;//当前页
	/**
	 * Replaced by showCompanyNews with the list it hands to the news adapter, so the news click
	 * handler's position lookup reads the same list.
	 */
	private ArrayList<CompanyNewsBean> companyNewsBean;
	private NewsRecyclerViewAdapter numRecyclerviewFragmentAdapter;

	private BannerView mBannerView;
	private CompanyCourseAdapter mAdapter;//课程
	private LinearLayout llShowNewNotice;


	/**
	 * Replaced by each response and by the cache; notice click handlers read it at click time, so
	 * they use the latest list.
	 */
	private List<NoticesBean> listNoticeBean = new ArrayList<>();//公司公告
	private NoticesBean notices;
	private RecyclerView rlvNews;

	public static CompanyFragment newInstance() {

		return new CompanyFragment();
	}

	@Override
	public int layoutId() {
		return R.layout.fragment_company;
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);

	}

	/**
	 * initAdapter must run before initHeadView, because the header is attached to mAdapter.
	 */
	@Override
	public void loadData() {
		initTitle();
		initAdapter();
		initHeadView();
		refreshLayout.setOnRefreshListener(this);
		refreshLayout.setOnLoadmoreListener(this);
		refreshLayout.autoRefresh();//第一次进入触发自动刷新
	}

	// video adapter
	private void initAdapter() {
		recyclerview.setLayoutManager(new LinearLayoutManager(mActivity));
		recyclerview.addItemDecoration(new RecycleViewDivider(mActivity, LinearLayoutManager.VERTICAL, 2, R.color.text_gray));
		mAdapter = new CompanyCourseAdapter(null);
		recyclerview.setAdapter(mAdapter);
		mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
			@Override
			public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
				CourseItemBean data = mAdapter.getItem(position);
				if(CheckUtils.isNotEmpty(data)) {
					// Items with no url are opened by id in CoursePlayActivity, and only when the
					// id is non-null; items with a url pass the whole bean to
					// NewPlayVideoActivity.
					if (CheckUtils.isEmpty(data.getUrl())) {
						if (data.getId() != null) {
							CoursePlayActivity.start(mActivity,data.getId());
						}
					} else {
						NewPlayVideoActivity.start(mActivity, data);
					}
				}
			}
		});
	}

	private void initHeadView() {
		// The header is inflated with the list's parent supplying layout params but is not
		// attached to it; it is added to the adapter as a header row instead.
		View headView = mActivity.getLayoutInflater().inflate(R.layout.company_head_view, (ViewGroup) recyclerview.getParent(), false);
		mAdapter.addHeaderView(headView);
		LinearLayout llNewNotices = (LinearLayout) headView.findViewById(R.id.ll_new_notices);
		tvNotices = (ViewFlipper) headView.findViewById(R.id.tv_notices);

		TextView tvCompanyVideo = (TextView) headView.findViewById(R.id.tv_company_video);
		TextView tvCompanyPhoto = (TextView) headView.findViewById(R.id.tv_company_photo);
		TextView tvCompanyNews = (TextView) headView.findViewById(R.id.tv_company_news);
		TextView tvCompanyCourse = (TextView) headView.findViewById(R.id.tv_company_course);
		LinearLayout llNewsMore = (LinearLayout) headView.findViewById(R.id.ll_news_more);

		llShowNewNotice = (LinearLayout) headView.findViewById(R.id.ll_show_new_notice);
		rlvNews = (RecyclerView) headView.findViewById(R.id.rlv_news);
		mBannerView = (BannerView) headView.findViewById(R.id.banner);

		tvCompanyVideo.setOnClickListener(this);
		tvCompanyPhoto.setOnClickListener(this);
		tvCompanyNews.setOnClickListener(this);
		tvCompanyCourse.setOnClickListener(this);
		llNewsMore.setOnClickListener(this);
		llNewNotices.setOnClickListener(this);
		initNewsAdapter();
	}

	private void initNewsAdapter() {
		companyNewsBean = new ArrayList<>();
		rlvNews.setLayoutManager(new LinearLayoutManager(mActivity, LinearLayoutManager.HORIZONTAL, false));
		numRecyclerviewFragmentAdapter = new NewsRecyclerViewAdapter(R.layout.item_news, companyNewsBean);
		numRecyclerviewFragmentAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
			@Override
			public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
				CompanyNewsBean newsBean = numRecyclerviewFragmentAdapter.getItem(position);
				if(CheckUtils.isNotEmpty(newsBean)) {
					Intent intent = new Intent();
					// The url is read from companyNewsBean, and type 2 is passed to
					// WebViewActivity alongside it.
					intent.putExtra("url", companyNewsBean.get(position).getUrl());
					intent.putExtra("type", 2);
					intent.setClass(mActivity, WebViewActivity.class);
					startActivity(intent);
				}
			}
		});
		rlvNews.setAdapter(numRecyclerviewFragmentAdapter);
	}

	private void initTitle(){
		txtBack.setVisibility(View.GONE);
		txtTabTitle.setText("企业");
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.tv_company_video:
				VideoListActivity.start(mActivity);
				break;
			case R.id.tv_company_photo:
				StaffPresenceActivity.start(mActivity);
				break;
			case R.id.tv_company_news:
				CompanyNewsActivity.start(mActivity);
				break;
			case R.id.tv_company_course:
				CompanyCourseVideoListActivity.start(mActivity);
				break;
			case R.id.ll_news_more:
				CompanyNewsActivity.start(mActivity);
				break;
			default:
				break;
		}
	}

	@Override
	public void onRefresh(RefreshLayout refreshlayout) {
		// The cache is keyed by the endpoint URL. When it holds data, the banner, notices and
		// videos are painted before the request returns, but the news row is not.
		String acaChe = ConstantTools.getAcaChe(mActivity, "http://api.course-app.example/api/v1/home-company");
		List<CourseItemBean> videoCompany = new ArrayList<>();

		// show cached data first while the request is running
		if (acaChe != null && !acaChe.isEmpty()) {
			HomeCompanyBean data = JsonUtils.stringToObject(acaChe, HomeCompanyBean.class);

			List<String> logo = data.getData().getLogo();//轮播
			listNoticeBean = data.getData().getNotices();//通知

			// Wrappers whose getLists is null are skipped, so the adapter never receives null
			// rows.
			for (CompanyCourseItemBean companyCourseItemBean:data.getData().getVideo_company()){
				CourseItemBean courseItemBean= companyCourseItemBean.getLists();
				if (courseItemBean != null) {
					videoCompany.add(courseItemBean);
				}
			}
			showLogo(logo);
			showNotices(listNoticeBean);
			showVideoCompany(0, videoCompany);
		}
		// Set back to 1 so that this request's success leaves it at 2 for the next load-more.
		nowPage = 1;
		OkHttpUtils.get().url("https://api.course-app.example/api/v1/home-company")
				.addParams("token", BaseApplication.token)
				.addParams("page", "1")
				.addParams("pageSize", "20")
				.id(0).build().execute(new MyCallBack(mActivity, CompanyFragment.this, new HomeCompanyBean()));
	}

	@Override
	public void onLoadmore(RefreshLayout refreshlayout) {
		// This sends no page-limit check; each load-more requests whatever nowPage currently
		// holds.
		OkHttpUtils.get().url("https://api.course-app.example/api/v1/home-company")
				.addParams("token", BaseApplication.token)
				.addParams("page", String.valueOf(nowPage))
				.addParams("pageSize", "20")
				.id(1).build().execute(new MyCallBack(mActivity, CompanyFragment.this, new HomeCompanyBean()));

	}

	public void showTitle(String name) {
		txtTabTitle.setText(name);
	}

	@Override
	public void onFailure(int id, String code, String msg, BaseBean result) {
		// Both spinners are closed and the views keep whatever the cache or an earlier success put
		// there.
		refreshLayout.finishRefresh();
		refreshLayout.finishLoadmore();
	}

	@Override
	public void onSuccess(int id, String response, BaseBean result) {
		refreshLayout.finishRefresh();
		refreshLayout.finishLoadmore();
		nowPage++;
		switch (id) {
			case 0:
				HomeCompanyBean data = (HomeCompanyBean) result;
				List<String> logo = data.getData().getLogo();//轮播
				listNoticeBean = data.getData().getNotices();
				List<CompanyNewsBean> companyNews = data.getData().getCompanyNews();//企业新闻
				List<CourseItemBean> videoCompany = new ArrayList<>();

				for (CompanyCourseItemBean companyCourseItemBean:data.getData().getVideo_company()){
					if(companyCourseItemBean.getLists()!=null) {
						CourseItemBean courseItemBean = companyCourseItemBean.getLists();
						videoCompany.add(courseItemBean);
					}
				}
				showLogo(logo);//轮播图
				showNotices(listNoticeBean);//通知
				showCompanyNews(companyNews);//企业新闻
				showVideoCompany(id, videoCompany);

				// The raw response is saved only after painting, and it becomes what the next
				// refresh shows first.
				ConstantTools.putAcaChe(mActivity, response, "http://api.course-app.example/api/v1/home-company");
				break;
			case 1:
				HomeCompanyBean datas = (HomeCompanyBean) result;
				// Each level is checked for emptiness, and nothing is appended if the response,
				// its data or its video list is empty.
				if(!CheckUtils.isEmpty(datas)){
					if(!CheckUtils.isEmpty(datas.getData())){
						if(!CheckUtils.isEmpty(datas.getData().getVideo_company())) {
							List<CourseItemBean> list = new ArrayList<>();
							for (CompanyCourseItemBean companyCourseItemBean:datas.getData().getVideo_company()){
								if(companyCourseItemBean.getLists()!=null) {
									CourseItemBean courseItemBean = companyCourseItemBean.getLists();
									list.add(courseItemBean);
								}
							}
							showVideoCompany(id, list);
						}
					}
				}
				break;
		}
	}

	/**
	 * A null list keeps the previous news; otherwise the field and the adapter share the new list.
	 */
	private void showCompanyNews(List<CompanyNewsBean> companyNews) {
		if (companyNews != null) {
			companyNewsBean = (ArrayList<CompanyNewsBean>) companyNews;
			numRecyclerviewFragmentAdapter.setNewData(companyNewsBean);
		}
	}

	/**
	 * Id 0 replaces the rows, id 1 appends, and any other id is ignored.
	 */
	private void showVideoCompany(int id, List<CourseItemBean> videoCompany) {
		if (id == 0) {
			mAdapter.setNewData(videoCompany);
		} else if (id == 1) {
			mAdapter.addData(videoCompany);
		}
	}

	private void showNotices(List<NoticesBean> list) {
		// setViews reads the listNoticeBean field, not this parameter; both callers pass that same
		// field.
		if (list != null && list.size() > 0) {
			llShowNewNotice.setVisibility(View.VISIBLE);
			setViews();//公司公告
		} else {
			llShowNewNotice.setVisibility(View.GONE);
		}
	}

	/**
	 * The image loader is set again on each call before the images are given and the banner is
	 * restarted.
	 */
	private void showLogo(List<String> logo) {
		mBannerView.setImageLoader(new BannerGlide());
		mBannerView.setImages(logo);
		mBannerView.start();
	}

	private void setViews() {
		if (listNoticeBean.size() > 0) {
			// Old notice views are removed first so that a second refresh does not duplicate them.
			tvNotices.removeAllViews();
			int viewNum = listNoticeBean.size();
			for (int i = 0; i < viewNum; i++) {
				// The index is copied into a final local so that each click handler opens its own
				// notice's id.
				final int position = i;
				View itemView = View.inflate(mActivity, R.layout.title_view, null);
				TextView tvTitle1 = (TextView) itemView.findViewById(R.id.tv_title1);
				tvTitle1.setText(listNoticeBean.get(i).getContent());
				tvTitle1.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent intent = new Intent();
						intent.setClass(mActivity, CompanyNewsDetailsActivity.class);
						intent.putExtra("notices_id", listNoticeBean.get(position).getId());
						startActivity(intent);
					}
				});
				tvNotices.addView(itemView);
			}
			// Flipping runs only with two or more notices, changing every 3000 ms; a single notice
			// stays still.
			if (viewNum > 1) {
				tvNotices.setInAnimation(mActivity, R.anim.news_in);
				tvNotices.setOutAnimation(mActivity, R.anim.news_out);
				tvNotices.setAutoStart(true);
				tvNotices.setFlipInterval(3000);
				tvNotices.startFlipping();
			}

		}
	}
}
