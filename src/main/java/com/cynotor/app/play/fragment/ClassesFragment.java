/*
 * Course home screen: a pull-to-refresh list of hot courses sits under a header holding a banner
 * carousel, a latest-courses list, a two-column guest-lecture grid and a two-column interview
 * grid. loadData builds the main list first, then inflates the header and attaches it to the main
 * adapter. Four requests share one callback and are told apart by their id: 0 refresh, 1 load
 * more, 2 header data, 3 interviews. onSuccess and onFailure route on that id. Paging state lives
 * in nowPage and maxPage; onRefresh resets it and onSuccess advances it. Each item or label click
 * opens a matching screen.
 */
package com.cynotor.app.play.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.gyf.barlibrary.ImmersionBar;
import com.cynotor.app.R;
import com.cynotor.app.base.BaseApplication;
import com.cynotor.app.base.BaseFragment;
import com.cynotor.app.callback.netcallback.HttpReqCallBack;
import com.cynotor.app.callback.netcallback.MyCallBack;
import com.cynotor.app.controller.activity.SearchActivity;
import com.cynotor.app.controller.activity.WebViewActivity;
import com.cynotor.app.decotration.DividerDecoration;
import com.cynotor.app.decotration.GridDecoration;
import com.cynotor.app.decotration.RecycleViewDivider;
import com.cynotor.app.eventbus.Event;
import com.cynotor.app.model.Banner;
import com.cynotor.app.model.BaseBean;
import com.cynotor.app.play.activity.AllCourseClassificationListActivity;
import com.cynotor.app.play.activity.BossCourseListActivity;
import com.cynotor.app.play.activity.BossCourseWebViewActivity;
import com.cynotor.app.play.activity.CoursePlayActivity;
import com.cynotor.app.play.activity.ElevateCourseListActivity;
import com.cynotor.app.play.activity.InterviewsDetailActivity;
import com.cynotor.app.play.activity.InterviewsListActivity;
import com.cynotor.app.play.activity.ManageCourseListActivity;
import com.cynotor.app.play.activity.NewCourseListActivity;
import com.cynotor.app.play.activity.StaffCourseListActivity;
import com.cynotor.app.play.adapter.BossAdapter;
import com.cynotor.app.play.adapter.MasterAdapter;
import com.cynotor.app.play.adapter.NewLessonAdapter;
import com.cynotor.app.play.adapter.RecommendCourseAdapter;
import com.cynotor.app.play.model.CourseHeadBean;
import com.cynotor.app.play.model.CourseHeadInfo;
import com.cynotor.app.play.model.CourseMogulsModel;
import com.cynotor.app.play.model.CourseNewListModel;
import com.cynotor.app.play.model.InterviewListBean;
import com.cynotor.app.play.model.RecommendCourseBean;
import com.cynotor.app.play.model.RecommendCourseModel;
import com.cynotor.app.utils.BannerGlide;
import com.cynotor.app.utils.CheckUtils;
import com.cynotor.app.utils.UIUtils;
import com.cynotor.app.view.banner.BannerView;
import com.cynotor.app.view.banner.OnBannerListener;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 课程首页
 */

@Deprecated
public class ClassesFragment extends BaseFragment implements OnBannerListener, OnRefreshListener,
        OnLoadmoreListener, HttpReqCallBack, View.OnClickListener {


    /**
     * Outer list; its adapter also carries the inflated header view, so the banner and the nested
     * lists scroll together with the hot courses.
     */
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;

    /**
     * Inflated once in initHeadView; the banner, the three nested lists and the clickable labels
     * are all looked up inside it, so it must exist before initNewLesson, initBoss, initMaster and
     * initViewClick run.
     */
    private View mHeadView;
    private BannerView mBannerView;
    /**
     * Interview section container, shown or hidden by the id 3 response.
     */
    private LinearLayout mlyInterviews;
    private RecommendCourseAdapter mAdapter;
    /**
     * Backing list handed to RecommendCourseAdapter; later pages reach the adapter through
     * setNewData and addData, not through this field.
     */
    private ArrayList<RecommendCourseModel> mList = new ArrayList<>();
    private NewLessonAdapter mLessonAdapter;
    private BossAdapter mBossAdapter;
    private MasterAdapter mMasterAdapter;
    /**
     * Kept next to the carousel so onBannerClick can turn a clicked position back into its Banner;
     * replaced on each header response.
     */
    private List<Banner> mBanners = new ArrayList<>();

    /**
     * Worked paging: refresh sets nowPage to 1, and a success reporting maxPage 3 makes it 2. Two
     * loads then fetch pages 2 and 3 and leave nowPage at 4, so the next load sees nowPage >
     * maxPage and stops. nowPage therefore holds the next page to fetch.
     */
    private int maxPage = 1;//总页数
    private int nowPage = 1;//当前页码

    @OnClick({R.id.ly_search})
    void onViewClick() {
        toActivity(mActivity, SearchActivity.class);
    }


    public static ClassesFragment newInstance() {
        return new ClassesFragment();
    }

    @Override
    public int layoutId() {
        return R.layout.fragment_classes;
    }

    @Override
    public void loadData() {
        // Order matters: initHeadView calls mAdapter.addHeaderView, so the main adapter must
        // already exist.
        initAdapter();
        initHeadView();
    }

    private void initAdapter() {
        mRefreshLayout.setOnRefreshListener(this);
        mRefreshLayout.setOnLoadmoreListener(this);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        mRecyclerView.addItemDecoration(new DividerDecoration(mActivity,
                Color.rgb(238, 238, 238), 1f));
        mAdapter = new RecommendCourseAdapter(mList);
        mRecyclerView.setAdapter(mAdapter);
        // autoRefresh fires onRefresh through the listener set above, which loads page 1; the
        // listeners must be registered before this call.
        mRefreshLayout.autoRefresh();
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                RecommendCourseModel model = mAdapter.getItem(position);
                // Opens the course player with the row's id and does nothing when getItem yields
                // no model.
                if (CheckUtils.isNotEmpty(model)) {
                    CoursePlayActivity.start(mActivity, model.getId());
                }
            }
        });
    }

    private void initHeadView() {
        // Inflated against the RecyclerView's parent with attachToRoot false, so layout params
        // resolve without adding the view there; addHeaderView places it later.
        mHeadView = mActivity.getLayoutInflater().inflate(R.layout.head_classes_fragment, (ViewGroup)
                mRecyclerView.getParent(), false);
        //初始化Banenr
        mBannerView = mHeadView.findViewById(R.id.bannerView);
        mBannerView.setOnBannerListener(this);
        mlyInterviews = mHeadView.findViewById(R.id.ly_interview);
        //最新课程
        initNewLesson();
        //大咖讲坛
        initBoss();
        //大师访谈
        initMaster();
        //点击事件初始化
        initViewClick();
        // Added only after every sub-view is wired; the two requests that follow fill the header
        // asynchronously through onSuccess ids 2 and 3.
        mAdapter.addHeaderView(mHeadView);
        requestHeadData();
        getInterviewsList();
    }


    /**
     * 请求头部数据
     */
    private void requestHeadData() {
        // Header request, id 2: one CourseHeadBean supplies the banners, latest courses and guest
        // lectures. onFailure has no case for id 2, so a failed call leaves the header as it was.
        OkHttpUtils.get().url("https://api.sample-app.example/api/v1/home-course-lists")
                .addParams("token", BaseApplication.token)
                .id(2).build().execute(
                new MyCallBack(mActivity, this, new CourseHeadBean()));
    }


    /**
     * 最新课程列表
     */
    private void initNewLesson() {
        // Created without data; setNewCourseData fills it when the header response arrives.
        mLessonAdapter = new NewLessonAdapter(null);
        RecyclerView rvNewLesson = mHeadView.findViewById(R.id.rv_new_lesson);
        rvNewLesson.setLayoutManager(new LinearLayoutManager(mActivity));
        rvNewLesson.addItemDecoration(new RecycleViewDivider(mActivity, LinearLayoutManager.VERTICAL
                , 2, R.color.text_gray));
        rvNewLesson.setAdapter(mLessonAdapter);
        // Keeps the nested list from taking focus inside the outer scrolling list.
        rvNewLesson.setFocusable(false);
        //最新课程记录点击
        mLessonAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                CourseNewListModel model = mLessonAdapter.getItem(position);
                if (CheckUtils.isNotEmpty(model)) {
                    // Latest-course rows carry the course id in course_lists_id rather than an id
                    // field.
                    CoursePlayActivity.start(mActivity, model.getCourse_lists_id());
                }
            }
        });
    }

    /**
     * 大咖讲坛
     */
    private void initBoss() {
        // Created without data; setMogulsData fills it from the header response.
        mBossAdapter = new BossAdapter(null);
        RecyclerView rvBoss = mHeadView.findViewById(R.id.rv_boss);
        rvBoss.setLayoutManager(new GridLayoutManager(mActivity, 2));
        rvBoss.addItemDecoration(new GridDecoration(mActivity, 6, getResources().getColor(R.color.white)) {
            @Override
            public boolean[] getItemSidesIsHaveOffsets(int itemPosition) {
                // Four flags per item, all false by default. In this two-span grid, even positions
                // (first column) set element 2 and odd positions (second column) set element 0, so
                // position 3 returns {true, false, false, false}.
                boolean[] booleans = {false, false, false, false};
                switch (itemPosition % 2) {
                    case 0:
                        booleans[2] = true;
                        break;
                    case 1:
                        booleans[0] = true;
                        break;
                }
                return booleans;
            }
        });
        rvBoss.setAdapter(mBossAdapter);
        rvBoss.setFocusable(false);
        //大咖讲坛ITEM点击事件
        mBossAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                CourseMogulsModel model = mBossAdapter.getItem(position);
                if (CheckUtils.isNotEmpty(model)) {
                    // Guest-lecture items open a web page from the model's url, not the in-app
                    // player.
                    BossCourseWebViewActivity.start(mActivity, model.getUrl());
                }
            }
        });
    }

    /**
     * 大师访谈
     */
    private void initMaster() {
        // Created without data; the id 3 interview response fills it.
        mMasterAdapter = new MasterAdapter(null);
        RecyclerView rvMaster = mHeadView.findViewById(R.id.rv_master);
        rvMaster.setLayoutManager(new GridLayoutManager(mActivity, 2));

        rvMaster.addItemDecoration(new GridDecoration(mActivity, 6, getResources().getColor(R.color.white)) {
            @Override
            public boolean[] getItemSidesIsHaveOffsets(int itemPosition) {
                // Same column rule as the guest-lecture grid: position 4 is even and sets element
                // 2, while position 5 sets element 0.
                boolean[] booleans = {false, false, false, false};
                switch (itemPosition % 2) {
                    case 0:
                        booleans[2] = true;
                        break;
                    case 1:
                        booleans[0] = true;
                        break;
                }
                return booleans;
            }
        });
        rvMaster.setAdapter(mMasterAdapter);
        rvMaster.setFocusable(false);
        //大师访谈ITEM点击事件
        mMasterAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                InterviewListBean.DataBeanX.DataBean model = mMasterAdapter.getItem(position);
                if (CheckUtils.isNotEmpty(model)) {
                    InterviewsDetailActivity.start(mActivity, model.getInter_id());
                }
            }
        });
    }

    /**
     * 各个点击事件初始化
     */
    private void initViewClick() {
        //查找到对应的TextView
        TextView tvCourseStaff = mHeadView.findViewById(R.id.tv_course_staff);
        TextView tvCourseElevate = mHeadView.findViewById(R.id.tv_course_elevate);
        TextView tvCourseManage = mHeadView.findViewById(R.id.tv_course_manage);
        //查看所有
        TextView tvAllCourse = mHeadView.findViewById(R.id.tv_course_all);
        TextView tvShowMore = mHeadView.findViewById(R.id.tv_show_more);
        TextView tvShowBossMore = mHeadView.findViewById(R.id.tv_show_boss_more);
        TextView tvShowInterviewsMore = mHeadView.findViewById(R.id.tv_show_interviews_more);
        //设置点击监听
        tvAllCourse.setOnClickListener(this);
        //设置点击监听
        tvCourseStaff.setOnClickListener(this);
        tvCourseElevate.setOnClickListener(this);
        tvCourseManage.setOnClickListener(this);
        tvShowMore.setOnClickListener(this);
        tvShowBossMore.setOnClickListener(this);
        tvShowInterviewsMore.setOnClickListener(this);
    }

    /**
     * banner点击事件监听
     */
    @Override
    public void onBannerClick(int position) {
        // The position indexes mBanners directly. It lines up with the carousel because
        // setBannerData builds its image list from the same list in the same order.
        if (CheckUtils.isNotEmpty(mBanners)) {
            Banner bannerView = mBanners.get(position);
            // Category 1 needs only a course id; any other category also needs a non-null activity
            // url. A category other than 1 or 2 passes this check but matches no case, so the tap
            // does nothing.
            if (CheckUtils.isNotEmpty(bannerView) && (bannerView.getCategory() == 1 || CheckUtils.isNotNull(bannerView.getAcitivity()))) {
                switch (bannerView.getCategory()) {
                    case 1: // 视频课程
                        CoursePlayActivity.start(mActivity, bannerView.getCourse_id());
                        break;
                    case 2: // 活动
                        Intent mintent = new Intent();
                        mintent.setClass(mActivity, WebViewActivity.class);
                        // WebViewActivity receives the activity url and a type of 4 as extras.
                        mintent.putExtra("url", bannerView.getAcitivity());
                        mintent.putExtra("type", 4);
                        startActivity(mintent);
                        break;
                }
            }
        }
    }


    /**
     * 刷新
     */
    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        // Resetting to 1 makes every refresh reload from the first page; a successful response
        // then moves nowPage to 2.
        nowPage = 1;
        OkHttpUtils.get().url("https://api.sample-app.example/api/v1/home-heat-courses")
                .addParams("token", BaseApplication.token)
                .addParams("page", String.valueOf(nowPage))
                .addParams("pageSize", "20")
                .id(0).build().execute(
                new MyCallBack(mActivity, this, new RecommendCourseBean()));
        //重新请求头部数据
        requestHeadData();
        // The header and interview sections reload on every pull-to-refresh, not only on first
        // load.
        getInterviewsList();
    }

    @Override
    public void onLoadmore(RefreshLayout refreshlayout) {
        // The test is strictly greater: with maxPage 3, page 3 is still requested when nowPage is
        // 3, and only nowPage 4 stops. finishLoadmore closes the load-more state that the gesture
        // opened.
        if (nowPage > maxPage) {
            mRefreshLayout.finishLoadmore();
            UIUtils.showToast(R.string.nomore);
            return;
        }
        // id 1 marks an append. nowPage is not changed here and moves only on success, so a failed
        // load asks for the same page next time.
        OkHttpUtils.get().url("https://api.sample-app.example/api/v1/home-heat-courses")
                .addParams("token", BaseApplication.token)
                .addParams("page", String.valueOf(nowPage))
                .addParams("pageSize", "20")
                .id(1).build().execute(
                new MyCallBack(mActivity, this, new RecommendCourseBean()));
    }

    @Override
    public void onFailure(int id, String code, String msg, BaseBean result) {
        // Only the paged requests (ids 0 and 1) hold a refresh or load-more state to close; header
        // and interview failures fall through with no effect.
        switch (id) {
            case 0:
                mRefreshLayout.finishRefresh();
                break;
            case 1:
                mRefreshLayout.finishLoadmore();
                break;
        }
    }

    @Override
    public void onSuccess(int id, String response, BaseBean result) {
        // Dispatch by request id: 2 is the header, 3 is the interviews, and anything else is a
        // hot-course page (0 or 1).
        if (id == 2) {
            CourseHeadBean data = (CourseHeadBean) result;
            if (CheckUtils.isEmpty(data) || CheckUtils.isEmpty(data.getData())) {
                return;
            }
            CourseHeadInfo info = data.getData();
            //设置头部banner
            mBanners = info.getVideoPlatform();
            setBannerData(mBanners);
            //设置最新课程数据
            setNewCourseData(info.getNewCoursesLists());
            //设置大咖讲坛数据
            setMogulsData(info.getMoguls());

        } else if (id == 3) {
            InterviewListBean data = (InterviewListBean) result;
            // Any missing layer, a maxPage of "0" or an empty list hides the whole interview
            // section instead of showing an empty grid.
            if (CheckUtils.isEmpty(data) || CheckUtils.isEmpty(data.getData()) ||
                    "0".equals(data.getData().getMaxPage()) || CheckUtils.isEmpty(data.getData().getData()) ||
                    data.getData().getData().size() <= 0
                    ) {
                mlyInterviews.setVisibility(View.GONE);
                return;
            }
            mlyInterviews.setVisibility(View.VISIBLE);
            List<InterviewListBean.DataBeanX.DataBean> list = new ArrayList<>();
            if (data.getData().getData().size() > 2) {
                for (int i = 0; i < 1; i++) {
                    list.add(data.getData().getData().get(i));
                }
            } else {
                list.addAll(data.getData().getData());
            }
            // Replaces the grid contents, so repeated responses do not accumulate.
            mMasterAdapter.setNewData(list);
        } else {
            // Both states are closed before the data checks, so an empty response still ends the
            // refresh or load-more, whichever request it answers.
            mRefreshLayout.finishRefresh();
            mRefreshLayout.finishLoadmore();
            RecommendCourseBean data = (RecommendCourseBean) result;
            if (CheckUtils.isEmpty(data) || CheckUtils.isEmpty(data.getData())
                    || "0".equals(data.getData().getMaxPage()) || CheckUtils.isEmpty(data.getData().getData())) {
                return;
            }
            List<RecommendCourseModel> newData = data.getData().getData();
            // getMaxPage must be a decimal integer string here, since Integer.parseInt throws on
            // anything else.
            maxPage = Integer.parseInt(data.getData().getMaxPage());
            // Only a non-empty page advances nowPage; the early return above leaves paging where
            // it was.
            nowPage++;
            switch (id) {
                case 0:
                    // Refresh (id 0) replaces the list, while load more appends, so page 2's rows
                    // follow the 20 rows of page 1.
                    mAdapter.setNewData(newData);
                    break;
                default:
                    mAdapter.addData(newData);
                    break;
            }
        }
    }

    /**
     * 添加banner数据，开始轮播
     */
    private void setBannerData(List<Banner> list) {
        if (!CheckUtils.isEmpty(list)) {
            List<String> imgList = new ArrayList<>();
            // Images are collected in list order, so carousel position i matches mBanners.get(i).
            for (Banner model : list) {
                imgList.add(model.getImg());
            }
            // The loader and images are set before start, which begins the carousel.
            mBannerView.setImageLoader(new BannerGlide());
            mBannerView.setImages(imgList);
            mBannerView.start();
        }
    }

    /**
     * 设置最新课程数据
     */
    private void setNewCourseData(List<CourseNewListModel> list) {
        if (!CheckUtils.isEmpty(list)) {
            // An empty list keeps whatever the adapter showed before.
            mLessonAdapter.setNewData(CheckUtils.getListTheFormerTwoData(list));
        }
    }

    /**
     * 设置大咖讲坛
     */
    private void setMogulsData(List<CourseMogulsModel> list) {
        if (!CheckUtils.isEmpty(list)) {
            // An empty list keeps whatever the adapter showed before.
            mBossAdapter.setNewData(CheckUtils.getListTheFormerTwoData(list));
        }
    }

    /**
     * 获取访谈列表
     */
    private void getInterviewsList() {
        // Interview request, id 3: it always asks for page 1 with 2 items, and it is sent as POST
        // while the other endpoints use GET.
        OkHttpUtils.post().url("https://api.sample-app.example/api/v1/interviews-lists")
                .addParams("token", BaseApplication.token)
                .addParams("page", "1")
                .addParams("pageSize", "2")
                .id(3).build().execute(
                new MyCallBack(mActivity, this, new InterviewListBean()));
    }

    @Override
    public void onClick(View v) {
        // Each section label or "see all" link maps to its own list screen; ids not listed here
        // are ignored.
        switch (v.getId()) {
            case R.id.tv_course_elevate://晋级课程
                ElevateCourseListActivity.start(mActivity);
                break;
            case R.id.tv_show_more://最新查看所有
                NewCourseListActivity.start(mActivity);
                break;
            case R.id.tv_course_all://所有课程的查看所有的点击
                AllCourseClassificationListActivity.start(mActivity);
                break;
            case R.id.tv_course_staff://员工课程
                StaffCourseListActivity.start(mActivity);
                break;
            case R.id.tv_course_manage://管理课程
                ManageCourseListActivity.start(mActivity);
                break;
            case R.id.tv_show_boss_more://大咖课程
                BossCourseListActivity.start(mActivity);
                break;
            case R.id.tv_show_interviews_more://大师的所有访谈
                InterviewsListActivity.start(mActivity);
                break;
        }
    }

    @Override
    protected void receiveEvent(Event event) {
        super.receiveEvent(event);
        // On event code 3 the status bar is re-initialised with dark text and keyboard adjustment
        // turned off.
        if (3 == event.getCode()) {
            ImmersionBar.with(this).keyboardEnable(false).statusBarDarkFont(true, 0.2f).init();
        }
    }
}
