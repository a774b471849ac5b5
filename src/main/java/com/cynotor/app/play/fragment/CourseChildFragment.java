/*
 * Builds the course home screen: a paged list of recommended courses under a header that holds a
 * banner carousel, a top-course card pager, up to three new-course rows and a selection area.
 * onRefresh starts three requests, and the paged list also grows through onLoadmore. Each request
 * carries an id (0 refresh, 1 load more, 2 header, 3 top courses), and onSuccess/onFailure switch
 * on that id to route the result to the matching view setter. nowPage and maxPage are shared by
 * requestData, setViewData and onLoadmore to track paging. Scrolling the list posts to mHandler,
 * which restyles the search bar and status bar depending on how far the list has scrolled.
 */
package com.cynotor.app.play.fragment;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.gyf.barlibrary.ImmersionBar;
import com.cynotor.app.R;
import com.cynotor.app.base.BaseApplication;
import com.cynotor.app.base.BaseFragment;
import com.cynotor.app.callback.netcallback.HttpReqCallBack;
import com.cynotor.app.callback.netcallback.MyCallBack;
import com.cynotor.app.controller.activity.SearchActivity;
import com.cynotor.app.controller.activity.WebViewActivity;
import com.cynotor.app.eventbus.Event;
import com.cynotor.app.eventbus.EventBusUtil;
import com.cynotor.app.eventbus.UpdateBannerBgEvent;
import com.cynotor.app.glide.GlideLoader;
import com.cynotor.app.home.adapter.CardPagerAdapter;
import com.cynotor.app.home.adapter.ShadowTransformer;
import com.cynotor.app.model.Banner;
import com.cynotor.app.model.BaseBean;
import com.cynotor.app.model.ResUserInfo;
import com.cynotor.app.play.activity.BossCourseListActivity;
import com.cynotor.app.play.activity.CourseListTopActivity;
import com.cynotor.app.play.activity.CoursePlayActivity;
import com.cynotor.app.play.activity.EMBAActivity;
import com.cynotor.app.play.activity.InterviewsListActivity;
import com.cynotor.app.play.activity.NewAllCourseClassificationListActivity;
import com.cynotor.app.play.activity.NewCourseListActivity;
import com.cynotor.app.play.activity.NewestPreferredCourseListActivity;
import com.cynotor.app.play.activity.PartyBuildingWebviewActivity;
import com.cynotor.app.play.adapter.CardPagerTopCourseAdapter;
import com.cynotor.app.play.adapter.RecommendCourseAdapter;
import com.cynotor.app.play.model.CourseHeadBean;
import com.cynotor.app.play.model.CourseHeadInfo;
import com.cynotor.app.play.model.CourseNewListModel;
import com.cynotor.app.play.model.GoodCourseModel;
import com.cynotor.app.play.model.RecommendCourseBean;
import com.cynotor.app.play.model.RecommendCourseModel;
import com.cynotor.app.play.model.TopCourseListBean;
import com.cynotor.app.teacheronline.activity.FamousTeacherOnlineActivity;
import com.cynotor.app.utils.CheckUtils;
import com.cynotor.app.utils.CynoTorUtils;
import com.cynotor.app.utils.UIUtils;
import com.cynotor.app.view.CircleImageView;
import com.cynotor.app.view.RoundImageView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 课程
 */

public class CourseChildFragment extends BaseFragment implements OnRefreshListener, OnLoadmoreListener, View.OnClickListener, HttpReqCallBack, ViewPager.OnPageChangeListener, BGABanner.Delegate<LinearLayout, Banner>, BGABanner.Adapter<LinearLayout, Banner> {
    //刷新、加载更多布局
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;
    //recyclerview
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    //线性布局管理
    private LinearLayoutManager linearLayoutManager;
    /**
     * Last page number reported by the server, read from the list response's lastPage; onLoadmore
     * stops once nowPage passes it.
     */
    private int maxPage = 1;
    /**
     * Page number the next requestData call will send; onRefresh resets it to 1 and setViewData
     * advances it after each non-empty page.
     */
    private int nowPage = 1;
    private RecommendCourseAdapter mAdapter;
    @BindView(R.id.tv_search)
    TextView tvSearch;
    @BindView(R.id.rl_search_root)
    RelativeLayout rlSearchRoot;

    /**
     * Header view added to mAdapter; findViewById lookups for the banner, top pager and course
     * rows are made on it.
     */
    View mHeadView;
    ResUserInfo.UserInfo userInfo;
    private CircleImageView mTavatar;
    private TextView mTvname;
    private RoundImageView mIvInterview;
    private RoundImageView mIvBossesSaid;
    private RoundImageView mIvOperations;
    private LinearLayout llSelection;
    private LinearLayout llNewCourse;
    private RoundImageView ivCoverOne;
    private TextView tvTitleOne;
    private TextView tvNameOne;
    private TextView tvClassHourOne;
    private TextView tvNumberOne;
    private RoundImageView ivCoverTwo;
    private TextView tvTitleTwo;
    private TextView tvNameTwo;
    private TextView tvClassHourTwo;
    private TextView tvNumberTwo;
    private RoundImageView ivCoverThree;
    private TextView tvCourseName;
    private TextView tvTeachName;
    private TextView tvCourseNum;
    private TextView tvStudyNum;

    private LinearLayout llItemTwo;
    private LinearLayout llItemThree;
    private BGABanner mBanner;
    @BindView(R.id.iv_history)
    ImageView ivHistory;
    private ViewPager mViewPager;




    /**
     * Banner page most recently reported by onPageSelected; onPageScrolled uses it to choose which
     * banner background to broadcast.
     */
    private int index = 0;
    /**
     * Arms onPageScrolled to send one background event; it is cleared after sending and set again
     * by onPageSelected and onRefresh.
     */
    private boolean status = true;
    /**
     * Banners from the last header response; onBannerItemClick and setBackground index into it by
     * pager position.
     */
    private List<Banner> mBanners = new ArrayList<>();
    /**
     * New-course entries shown in the three header rows; startPlayActivityByPosition reads it, so
     * it must stay in the same order as the rows.
     */
    private List<CourseNewListModel> mCourseList = new ArrayList<>();
    /**
     * Selection entries; its size decides which selection images are visible and whether
     * iv_operations opens its list.
     */
    private List<GoodCourseModel> mGoodCourseList = new ArrayList<>();



    /**
     * Runs on the thread that created the fragment, so the scroll listener can post here and the
     * view changes happen on the UI thread. Each message re-checks the scroll distance, so the
     * message contents do not matter.
     */
    Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            try {
                // Past 100 px of scroll the bar gets a white background with gray text and icons
                // and a dark status-bar font. Otherwise it is transparent with white text over the
                // header. For example, a 150 px scroll takes the gray branch and 80 px takes the
                // white branch.
                if (getScrollYDistance() > 100) {

                    //设置字体颜色  灰色
                    CynoTorUtils.setTextRightDrawable(tvSearch,R.mipmap.ic_search_gray);
                    tvSearch.setTextColor(getResources().getColor(R.color.text_hint));
                    tvSearch.setBackground(getResources().getDrawable(R.drawable.shape_white_course_search));
                    GlideLoader.loadResImageFit(mActivity, R.mipmap.ic_history_gray, ivHistory);
                    rlSearchRoot.setBackgroundColor(ContextCompat.getColor(mActivity, R.color.white));
                    //设置状态栏字体颜色  黑色
                    ImmersionBar.with(mActivity)
                            .keyboardEnable(false)
                            .statusBarDarkFont(true, 0.2F)
                            .init();
                } else {
                    //设置字体颜色  白色
                    CynoTorUtils.setTextRightDrawable(tvSearch,R.drawable.icon_white_search);
                    tvSearch.setTextColor(getResources().getColor(R.color.white));
                    tvSearch.setBackground(getResources().getDrawable(R.drawable.shape_course_search));
                    GlideLoader.loadResImageFit(mActivity,R.mipmap.ic_history, ivHistory);
                    //设置背景
                    rlSearchRoot.setBackgroundColor(ContextCompat.getColor(mActivity, R.color.transparent));
                    //设置状态栏字体颜色  白色
                    ImmersionBar.with(mActivity)
                            .keyboardEnable(false)
                            .statusBarDarkFont(false)
                            .init();
                }
            } catch (Exception e) {

            }


            // Returning true marks the message as handled, so no handleMessage override runs after
            // this callback.
            return true;
        }
    });


    @OnClick({R.id.tv_search, R.id.iv_history})
    public void onViewClicked(View view) {
        // Both the search field and the history icon open the same search screen.
        switch (view.getId()) {
            case R.id.tv_search:

                toActivity(mActivity, SearchActivity.class);

                break;
            case R.id.iv_history:
                toActivity(mActivity, SearchActivity.class);

                break;
            default:
                break;
        }
    }

    public static CourseChildFragment newInstance() {
        return new CourseChildFragment();
    }


    @Override
    public int layoutId() {
        // Layout resource that supplies the refreshLayout, recyclerView and search bar views bound
        // by @BindView.
        return R.layout.fragment_course_child;
    }

    @Override
    public void loadData() {
        // userInfo must be loaded before initHeadView, because initHeadViewData reads its nickname
        // and avatar. initAdapter must run before initHeadView, because the header is added to
        // mAdapter.
        userInfo = ResUserInfo.UserInfo.getUserInfo(mActivity);
        initAdapter();
        initHeadView();
    }

    private void initAdapter() {
        mRefreshLayout.setOnRefreshListener(this);
        mRefreshLayout.setOnLoadmoreListener(this);
        linearLayoutManager = new LinearLayoutManager(mActivity);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        // Starts with no list data; rows arrive later through setNewData or addData in
        // setViewData.
        mAdapter = new RecommendCourseAdapter(null);
        mRecyclerView.setAdapter(mAdapter);
        //自动刷新
        mRefreshLayout.autoRefresh();
        //设置下拉刷新控件的背景颜色和前字体颜色
        mRefreshLayout.setPrimaryColorsId(R.color.transparent, R.color.theme_color);
        // Header rows are not passed to this listener, so position indexes the adapter's course
        // data directly.
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                RecommendCourseModel model = mAdapter.getItem(position);
                if (CheckUtils.isNotEmpty(model)) {
                    CoursePlayActivity.start(mActivity, model.getId());
                }
            }
        });

        // Every scroll step, including small ones, posts a message, so the search bar style
        // follows the list continuously.
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                try {
                    mHandler.sendEmptyMessage(1);
                } catch (Exception e) {

                }

            }


        });
    }

    private void initHeadView() {
        // Inflating against the RecyclerView's parent with attachToRoot false gives the header
        // matching layout params, while mAdapter stays the only owner that attaches it.
        mHeadView = mActivity.getLayoutInflater().inflate(R.layout.head_fragment_course, (ViewGroup) mRecyclerView.getParent(), false);
        mAdapter.addHeaderView(mHeadView);
        initHeadViewData(mHeadView);


    }

    /**
     * Binds the header's click targets to onClick and caches the views that the header response
     * fills in later.
     */
    private void initHeadViewData(View mHeadView) {
        //全部课程
        mHeadView.findViewById(R.id.tv_course_all).setOnClickListener(this);
        //员工培训、最新优选、易课管理
        mHeadView.findViewById(R.id.tv_course_staff).setOnClickListener(this);
        // These three shortcut entries, tv_course_all and tv_show_more are all dispatched through
        // onClick by view id.
        mHeadView.findViewById(R.id.tv_course_elevate).setOnClickListener(this);
        mHeadView.findViewById(R.id.tv_course_manage).setOnClickListener(this);
        //更多
        mHeadView.findViewById(R.id.tv_show_more).setOnClickListener(this);
        //头部
        mTavatar = mHeadView.findViewById(R.id.iv_avatar);
        mTvname = mHeadView.findViewById(R.id.tv_name);
        //头部
        mIvInterview = mHeadView.findViewById(R.id.iv_interview);
        mIvInterview.setOnClickListener(this);
        mIvBossesSaid = mHeadView.findViewById(R.id.iv_bosses_said);
        mIvBossesSaid.setOnClickListener(this);
        mIvOperations = mHeadView.findViewById(R.id.iv_operations);
        mIvOperations.setOnClickListener(this);
        //精品
        llSelection = mHeadView.findViewById(R.id.ll_selection);
        //最新课程
        llNewCourse = mHeadView.findViewById(R.id.ll_new_course);
        // The first new-course row is not kept in a field because it is never hidden; rows two and
        // three are cached so setNewCourseData can hide them.
        mHeadView.findViewById(R.id.ll_item_one).setOnClickListener(this);
        llItemTwo = mHeadView.findViewById(R.id.ll_item_two);
        llItemTwo.setOnClickListener(this);
        llItemThree = mHeadView.findViewById(R.id.ll_item_three);
        llItemThree.setOnClickListener(this);
        ivCoverOne = mHeadView.findViewById(R.id.iv_cover_one);
        tvTitleOne = mHeadView.findViewById(R.id.tv_title_one);
        tvNameOne = mHeadView.findViewById(R.id.tv_name_one);
        tvClassHourOne = mHeadView.findViewById(R.id.tv_class_hour_one);
        tvNumberOne = mHeadView.findViewById(R.id.tv_number_one);
        ivCoverTwo = mHeadView.findViewById(R.id.iv_cover_two);
        tvTitleTwo = mHeadView.findViewById(R.id.tv_title_two);
        tvNameTwo = mHeadView.findViewById(R.id.tv_name_two);
        tvClassHourTwo = mHeadView.findViewById(R.id.tv_class_hour_two);
        tvNumberTwo = mHeadView.findViewById(R.id.tv_number_two);
        ivCoverThree = mHeadView.findViewById(R.id.iv_cover_three);
        tvCourseName = mHeadView.findViewById(R.id.tv_course_name);
        tvTeachName = mHeadView.findViewById(R.id.tv_teach_name);
        tvCourseNum = mHeadView.findViewById(R.id.tv_course_num);
        tvStudyNum = mHeadView.findViewById(R.id.tv_study_num);
        //轮播图
        mBanner = (BGABanner) mHeadView.findViewById(R.id.banner);
        // This fragment is both the page listener and the click delegate. Page changes drive the
        // background events, and clicks open a course or an activity page.
        mBanner.setOnPageChangeListener(this);
        mBanner.setDelegate(this);

        //用户信息
        CynoTorUtils.showText(mTvname, userInfo.getNickname());
        GlideLoader.loadIMAvatar(mActivity, userInfo.getAvatar(), mTavatar);


    }

    /**
     * 刷新监听
     *
     * @param refreshLayout
     */
    @Override
    public void onRefresh(final RefreshLayout refreshLayout) {
        // nowPage must be reset before requestData(0), because the page parameter is read when the
        // request is built.
        nowPage = 1;
        requestData(0);
        requestCourseListData();
        requestHeadData();
        // Resets the banner tracking so the next page swipe can send a background event again.
        index = 0;
        status = true;

    }

    /**
     * Fetches the top-course data with request id 3, which onSuccess hands to
     * setTopCourseListData.
     */
    private void requestCourseListData() {
        OkHttpUtils
                .get()
                .url("https://api.course-app.example/api/v1/top-course-list")
                .addParams("token", BaseApplication.token)
                .id(3)
                .build()
                .execute(new MyCallBack(mActivity, this, new TopCourseListBean()));
    }

    /**
     * 加载更多监听
     *
     * @param refreshLayout
     */
    @Override
    public void onLoadmore(final RefreshLayout refreshLayout) {
        // Example: when lastPage is 3, the first refresh loads page 1 and nowPage becomes 2, then
        // load-more fetches pages 2 and 3 and nowPage becomes 4. The next pull sees 4 > 3, stops
        // the spinner and shows the no-more toast.
        if (nowPage > maxPage) {
            mRefreshLayout.finishLoadmore();
            UIUtils.showToast(R.string.nomore);
        } else {
            requestData(1);
        }

    }

    /**
     * Requests one page of 20 courses. The id is 0 for refresh or 1 for load-more, and onSuccess
     * uses it to decide whether the page replaces or extends the list.
     */
    private void requestData(int id) {
        //获取网络数据
        OkHttpUtils
                .get()
                .url("https://api.course-app.example/api/v1/home-heat-courses")
                .addParams("token", BaseApplication.token)
                .addParams("page", String.valueOf(nowPage))
                .addParams("pageSize", "20")
                .id(id)
                .build()
                .execute(new MyCallBack(mActivity, this, new RecommendCourseBean()));
    }

    /**
     * Fetches the banners, new courses and selection entries with request id 2.
     */
    private void requestHeadData() {
        //获取网络数据
        OkHttpUtils
                .get()
                .url("https://api.course-app.example/api/v1/home-course-lists")
                .addParams("token", BaseApplication.token)
                .id(2)
                .build()
                .execute(new MyCallBack(mActivity, this, new CourseHeadBean()));
    }

    /**
     * Only the list requests (ids 0 and 1) own a spinner, so only they need one stopped on
     * failure; header and top-course failures leave the views as they were.
     */
    @Override
    public void onFailure(int id, String code, final String msg, final BaseBean result) {
        switch (id) {
            case 0:
                try {
                    // The try blocks guard spinner calls that may arrive after the fragment's
                    // views are gone.
                    mRefreshLayout.finishRefresh();
                } catch (Exception e) {

                }
                break;
            case 1:
                try {
                    mRefreshLayout.finishLoadmore();
                } catch (Exception e) {


                }
                break;
            case 2:
            case 3:
            default:
                break;
        }
    }

    @Override
    public void onSuccess(final int id, final String response, BaseBean result) {
        switch (id) {
            case 0:
                try {
                    mRefreshLayout.finishRefresh();
                } catch (Exception e) {

                }
                setViewData(id, result);
                break;
            case 1:
                try {
                    mRefreshLayout.finishLoadmore();
                } catch (Exception e) {

                }
                setViewData(id, result);
                break;
            case 2:
                try {
                    // A bad or partial header response is swallowed here, so the banner and course
                    // rows keep their previous content.
                    CourseHeadBean data = (CourseHeadBean) result;
                    if (!CheckUtils.isEmpty(data) && !CheckUtils.isEmpty(data.getData())) {
                        CourseHeadInfo info = data.getData();
                        //轮播图
                        mBanners = info.getVideoPlatform();
                        // mBanners is replaced before showBannerData, because click handling and
                        // setBackground read the field rather than the parameter.
                        showBannerData(mBanners);
                        //新课程
                        setNewCourseData(info.getNewCoursesLists());
                        //精品
                        setGoodCourseData(info.getGood_course());
                    }

                } catch (Exception e) {

                }
                break;
            case 3:
                TopCourseListBean data = (TopCourseListBean) result;
                setTopCourseListData(data.getData());
                break;
            default:
                break;
        }
    }

    /**
     * Fills the top card pager from a single response bean, which is added three times so the
     * pager shows three cards.
     */
    private void setTopCourseListData(TopCourseListBean.DataBean data) {


        List<TopCourseListBean.DataBean> datas=new ArrayList<>();
        datas.add(data);
        datas.add(data);
        datas.add(data);
        final CardPagerTopCourseAdapter cardAdapter=new CardPagerTopCourseAdapter();
        for (TopCourseListBean.DataBean  bean : datas ) {
            cardAdapter.addCardItem(bean);
            // Switches the header from vp_head to vp_headtop and keeps a reference to the visible
            // pager.
            mHeadView.findViewById(R.id.vp_head).setVisibility(View.GONE);
            mHeadView.findViewById(R.id.vp_headtop).setVisibility(View.VISIBLE);
             mViewPager = (ViewPager)mHeadView.findViewById(R.id.vp_headtop);
        }
        // The shadow transformer is built with both the pager and the adapter and then installed
        // as the page transformer.
        ShadowTransformer cardShadowTransformer=new ShadowTransformer(mViewPager,cardAdapter);


        mViewPager.setAdapter(cardAdapter);
        // A limit of 3 keeps all three cards loaded, so swiping does not rebuild them.
        mViewPager.setOffscreenPageLimit(3);
        mViewPager.setPageTransformer(true, cardShadowTransformer);
        cardAdapter.setOnItemClickListener(new CardPagerAdapter.onItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Passes the card's pager position to CourseListTopActivity.
                CourseListTopActivity.start(mActivity,position);

            }
        });
    }

    /**
     * Binds one page only when the response, its data and its item list are non-empty and lastPage
     * is not "0". Otherwise neither the list nor nowPage changes.
     */
    private void setViewData(int id, BaseBean result) {
        RecommendCourseBean data = (RecommendCourseBean) result;
        if (!CheckUtils.isEmpty(data) && !CheckUtils.isEmpty(data.getData()) && !"0".equals(data.getData().getLastPage()) && !CheckUtils.isEmpty(data.getData().getData())) {
            List<RecommendCourseModel> newData = data.getData().getData();
            // lastPage arrives as a string and is parsed here to keep the onLoadmore bound
            // current.
            maxPage = Integer.parseInt(data.getData().getLastPage());

            // Moves to the next page only after a page was actually received, so a failed or empty
            // load-more retries the same page.
            nowPage++;
            switch (id) {
                case 0:
                    // A refresh replaces the whole list, and a load-more appends to it.
                    mAdapter.setNewData(newData);
                    break;
                case 1:
                    mAdapter.addData(newData);
                    break;
                default:
                    break;
            }
        }
    }

    private void showBannerData(List<Banner> logo) {
        if (!CheckUtils.isEmpty(logo)) {
            //自动播放 ---  大于1才支持自动播放
            mBanner.setAutoPlayAble(logo.size() > 1);
            //适配器
            mBanner.setAdapter(this);
            mBanner.setData(R.layout.item_course_banner, logo, null);
            // Broadcasts the first banner's background right away so the screen behind the header
            // matches the first slide.
            setBackground(0);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.tv_course_elevate:
                //最新优选
                NewestPreferredCourseListActivity.start(mActivity);
                break;
            case R.id.tv_show_more:
                NewCourseListActivity.start(mActivity);
                break;
            case R.id.tv_course_all:
                NewAllCourseClassificationListActivity.start(mActivity);
                break;
            case R.id.tv_course_staff:
                //员工培训--跳转到线上名师
                Intent intent = new Intent(mActivity, FamousTeacherOnlineActivity.class);
                startActivity(intent);
                break;
            case R.id.tv_course_manage:
                EMBAActivity.start(mActivity);
                break;
            case R.id.iv_interview:
                //党建
                PartyBuildingWebviewActivity.start(mActivity);
                break;
            case R.id.iv_bosses_said:
                InterviewsListActivity.start(mActivity);
                break;
            case R.id.iv_operations:
                // This entry opens its list only when there are at least three selection entries,
                // matching the case where setGoodCourseData leaves iv_operations visible.
                if (!CheckUtils.isEmpty(mGoodCourseList) && mGoodCourseList.size() >= 3) {
                    BossCourseListActivity.start(mActivity);
                }
                break;

            // Each row maps to a fixed index in mCourseList, so the order of the rows and the list
            // must match.
            case R.id.ll_item_one:
                //第一个
                startPlayActivityByPosition(0);
                break;
            case R.id.ll_item_two:
                //第二个
                startPlayActivityByPosition(1);
                break;
            case R.id.ll_item_three:
                //第三个
                startPlayActivityByPosition(2);
                break;
            default:
                break;
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // Sends the background at most once per page: status is cleared after the first time the
        // swipe passes 40% and is set again only when a new page is selected.
        if (positionOffset > 0.4 && status) {
            status = false;
            setBackground(index);
        }
    }

    @Override
    public void onPageSelected(int position) {
        // Records the newly selected page and re-arms the background event for the next swipe.
        index = position;
        status = true;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void fillBannerItem(BGABanner banner, LinearLayout itemView, @Nullable Banner model, final int position) {
        // Each banner page shows only the item's image in iv_banner.
        ImageView imageView = itemView.findViewById(R.id.iv_banner);
        GlideLoader.loadUrlImage(mActivity, model.getImg(), imageView);

    }

    @Override
    public void onBannerItemClick(BGABanner banner, LinearLayout itemView, @Nullable Banner model, int position) {

        // The banner is looked up in mBanners by position rather than taken from the model
        // argument, so mBanners must match the data given to the banner.
        if (CheckUtils.isNotEmpty(mBanners)) {
            Banner bannerView = mBanners.get(position);
            if (CheckUtils.isNotEmpty(bannerView)) {

                // Category 1 opens course playback by course id. Category 2 opens the activity
                // page only when it is present. Other categories do nothing.
                switch (bannerView.getCategory()) {

                    case 1:
                        //1:课程
                        CoursePlayActivity.start(mActivity, bannerView.getCourse_id());
                        break;
                    case 2:
                        if (CheckUtils.isNotNull(bannerView.getAcitivity())) {
                            //2:活动
                            WebViewActivity.start(mActivity, bannerView.getAcitivity(), 4);
                        }
                        break;
                    default:
                        break;
                }
            }
        }

    }


    /**
     * 获取列表滚动的距离
     *
     * @return
     */
    public int getScrollYDistance() {
        // Estimates the scroll distance by assuming every item above the first visible one has
        // that item's height. Example: with position 0, height 600 and top -150, the result is
        // 0*600+150 = 150.
        int position = linearLayoutManager.findFirstVisibleItemPosition();
        View firstVisibleChildView = linearLayoutManager.findViewByPosition(position);
        // Returns 0 while no child is laid out, which the handler treats as "not scrolled".
        if (firstVisibleChildView == null) {
            return 0;
        } else {
            int itemHeight = firstVisibleChildView.getHeight();
            int itemTop = firstVisibleChildView.getTop();

            return position * itemHeight - itemTop;
        }
    }

    /**
     * Hides the whole section when the list is empty. Otherwise it shows the rows that have data
     * and hides the rest.
     */
    private void setNewCourseData(List<CourseNewListModel> list) {
        if (CheckUtils.isEmpty(list)) {
            llNewCourse.setVisibility(View.GONE);
        } else {
            mCourseList = CheckUtils.getListTheFormerThreeData(list);
            if (CheckUtils.isNotEmpty(mCourseList)) {
                // All rows are made visible first, so a refresh with more entries re-shows rows
                // that an earlier, shorter response hid.
                llNewCourse.setVisibility(View.VISIBLE);
                llItemTwo.setVisibility(View.VISIBLE);
                llItemThree.setVisibility(View.VISIBLE);
                // Sizes 1 to 3 each fill that many rows and hide the rest. Any other size leaves
                // all three rows visible without filling them.
                switch (mCourseList.size()) {
                    case 1:
                        showNewCourseFirstItem(mCourseList.get(0));
                        llItemTwo.setVisibility(View.GONE);
                        llItemThree.setVisibility(View.GONE);

                        break;
                    case 2:
                        showNewCourseFirstItem(mCourseList.get(0));
                        showNewCourseSecondItem(mCourseList.get(1));
                        llItemThree.setVisibility(View.GONE);
                        break;
                    case 3:
                        showNewCourseFirstItem(mCourseList.get(0));
                        showNewCourseSecondItem(mCourseList.get(1));
                        showNewCourseThirdlyItem(mCourseList.get(2));

                        break;
                    default:
                        break;
                }
            }
        }
    }

    /**
     * The try block stops a failed image load or text lookup from reaching onSuccess, which would
     * skip the remaining rows.
     */
    private void showNewCourseFirstItem(CourseNewListModel model) {
        try {
            GlideLoader.loadUrlFixImage(mActivity, model.getCover(), ivCoverOne);
            CynoTorUtils.showText(tvTitleOne, model.getCourse_lists_title());
            CynoTorUtils.showText(tvNameOne, getName(model));
            // Lesson count and learner count are shown with fixed Chinese suffixes appended to the
            // numbers.
            CynoTorUtils.showText(tvClassHourOne, model.getCourse_num() + "课时");
            CynoTorUtils.showText(tvNumberOne, model.getStudy_num() + "人学习过");
        } catch (Exception e) {

        }


    }

    /**
     * Same binding as the first row, applied to the second row's views.
     */
    private void showNewCourseSecondItem(CourseNewListModel model) {
        try {
            GlideLoader.loadUrlFixImage(mActivity, model.getCover(), ivCoverTwo);
            CynoTorUtils.showText(tvTitleTwo, model.getCourse_lists_title());
            CynoTorUtils.showText(tvNameTwo, getName(model));
            CynoTorUtils.showText(tvClassHourTwo, model.getCourse_num() + "课时");
            CynoTorUtils.showText(tvNumberTwo, model.getStudy_num() + "人学习过");
        } catch (Exception e) {

        }


    }

    /**
     * The third row uses its own set of view ids for the same five fields.
     */
    private void showNewCourseThirdlyItem(CourseNewListModel model) {
        try {
            GlideLoader.loadUrlFixImage(mActivity, model.getCover(), ivCoverThree);
            CynoTorUtils.showText(tvCourseName, model.getCourse_lists_title());
            CynoTorUtils.showText(tvTeachName, getName(model));
            CynoTorUtils.showText(tvCourseNum, model.getCourse_num() + "课时");
            CynoTorUtils.showText(tvStudyNum, model.getStudy_num() + "人学习过");
        } catch (Exception e) {

        }


    }

    /**
     * The bounds check makes a tap on a row without data, such as row three when only two entries
     * arrived, do nothing.
     */
    private void startPlayActivityByPosition(int index) {
        if (!CheckUtils.isEmpty(mCourseList) && index < mCourseList.size()) {
            CourseNewListModel model = mCourseList.get(index);
            if (CheckUtils.isNotEmpty(model)) {
                // New-course rows open playback with course_lists_id, whereas list items and
                // banners use their own id fields.
                CoursePlayActivity.start(mActivity, model.getCourse_lists_id());
            }
        }
    }

    /**
     * Joins the author name and position with " | " when both are present, for example a name and
     * a position become "name | position". It falls back to whichever one exists, or an empty
     * string.
     */
    private String getName(CourseNewListModel item) {
        if (CheckUtils.isNotEmpty(item.getAuthor_name()) && CheckUtils.isNotEmpty(item.getAuthor_position())) {
            return item.getAuthor_name() + " | " + item.getAuthor_position();
        } else if (CheckUtils.isNotEmpty(item.getAuthor_name())) {
            return item.getAuthor_name();
        } else if (CheckUtils.isNotEmpty(item.getAuthor_position())) {
            return item.getAuthor_position();
        } else {
            return "";
        }
    }

    /**
     * Shows the selection section and hides the two image entries whose positions have no entry:
     * one entry hides both, and two entries hide iv_operations.
     */
    private void setGoodCourseData(List<GoodCourseModel> list) {
        if (CheckUtils.isEmpty(list)) {
            llSelection.setVisibility(View.GONE);
        } else {
            mGoodCourseList = CheckUtils.getListTheFormerThreeData(list);
            if (CheckUtils.isNotEmpty(mGoodCourseList)) {
                // Both images are shown again before the size switch, so a refresh with more
                // entries undoes an earlier hide.
                llSelection.setVisibility(View.VISIBLE);
                mIvBossesSaid.setVisibility(View.VISIBLE);
                mIvOperations.setVisibility(View.VISIBLE);
                switch (mGoodCourseList.size()) {
                    case 1:
                        mIvBossesSaid.setVisibility(View.GONE);
                        mIvOperations.setVisibility(View.GONE);
                        break;
                    case 2:
                        mIvOperations.setVisibility(View.GONE);
                        break;
                    default:
                        break;
                }
            }
        }

    }

    /**
     * Sends an event with code 5 carrying the banner's background image for other screens to
     * apply. position must be a valid index in mBanners.
     */
    private void setBackground(int position) {
        Banner banner = mBanners.get(position);
        if (CheckUtils.isNotEmpty(banner)) {
            EventBusUtil.sendEvent(new Event<>(5, new UpdateBannerBgEvent(banner.getBg_img())));
        }

    }


}
