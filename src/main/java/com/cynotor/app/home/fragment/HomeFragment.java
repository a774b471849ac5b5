/*
 * Drives the home work tab: a header view carrying the banner, clock-in card, task cards, unread
 * badges and notice ticker sits above a RecyclerView of company courses with pull-to-refresh and
 * paging. Every network call passes this fragment as the HttpReqCallBack with its own numeric id,
 * and onSuccess/onFailure branch on that id to update the views. State shared across callbacks
 * includes nowPage for paging, Task_type_name from the first task, infoModel for the admin bottom
 * dialog and myUpdateDialog, which either popup may hold. loadData must build the adapter and
 * header before responses arrive, and onStart/onStop drive a one-second clock tick.
 */
package com.cynotor.app.home.fragment;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.design.widget.Snackbar;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.gyf.barlibrary.ImmersionBar;
import com.cynotor.app.R;
import com.cynotor.app.adapter.CompanyNewCourseAdapter;
import com.cynotor.app.base.BaseApplication;
import com.cynotor.app.base.BaseFragment;
import com.cynotor.app.callback.netcallback.HttpReqCallBack;
import com.cynotor.app.callback.netcallback.MyCallBack;
import com.cynotor.app.clockIn.activity.ClockInActivity;
import com.cynotor.app.clockIn.activity.ClockInStatisticsActivity;
import com.cynotor.app.constant.WorkTaskConstant;
import com.cynotor.app.controller.activity.CompanyCourseVideoListActivity;
import com.cynotor.app.controller.activity.CompanyMienCreateActivity;
import com.cynotor.app.controller.activity.CompanyMienInfoActivity;
import com.cynotor.app.controller.activity.CompanyTaskActivity;
import com.cynotor.app.controller.activity.CorporateAnnouncementsActivity;
import com.cynotor.app.controller.activity.CorporateVideoListActivity;
import com.cynotor.app.controller.activity.EnterpriseFeaturesListActivity;
import com.cynotor.app.controller.activity.NewPublicCompanyTaskActivity;
import com.cynotor.app.controller.activity.NewTaskDetailEmployeeActivity;
import com.cynotor.app.eventbus.Event;
import com.cynotor.app.eventbus.RefWorkingFragment;
import com.cynotor.app.eventbus.ShowClockDialog;
import com.cynotor.app.eventbus.ShowDialogActivityEvent;
import com.cynotor.app.glide.GlideLoader;
import com.cynotor.app.home.adapter.CardPagerAdapter;
import com.cynotor.app.home.adapter.ShadowTransformer;
import com.cynotor.app.home.model.ClockInBean;
import com.cynotor.app.home.model.ClockInModel;
import com.cynotor.app.home.model.CompanyCustomeBean;
import com.cynotor.app.mine.activity.BusinessAdministrationActivity;
import com.cynotor.app.mine.activity.PeopleCertificationActivity;
import com.cynotor.app.mine.model.EnterpriseInfoModel;
import com.cynotor.app.mine.model.VersionListModel;
import com.cynotor.app.model.BaseBean;
import com.cynotor.app.model.CompanyCourseItemBean;
import com.cynotor.app.model.CourseItemBean;
import com.cynotor.app.model.HomeCompanyBean;
import com.cynotor.app.model.NoticesBean;
import com.cynotor.app.model.ResNotices;
import com.cynotor.app.model.ResUserInfo;
import com.cynotor.app.model.ResponseBean;
import com.cynotor.app.play.activity.CoursePlayActivity;
import com.cynotor.app.play.activity.NewPlayVideoActivity;
import com.cynotor.app.receiver.DownloadAPKService;
import com.cynotor.app.training.activity.PublicTrainingActivity;
import com.cynotor.app.training.activity.TrainingActivity;
import com.cynotor.app.update.utils.AppUpdateUtils;
import com.cynotor.app.utils.CheckPermission;
import com.cynotor.app.utils.CheckPermissionType;
import com.cynotor.app.utils.CheckUtils;
import com.cynotor.app.utils.ConstantTools;
import com.cynotor.app.utils.JsonUtils;
import com.cynotor.app.utils.CynoTorUtils;
import com.cynotor.app.utils.ThinBoldSpan;
import com.cynotor.app.view.ClockDialog;
import com.cynotor.app.view.MyDialog;
import com.cynotor.app.view.textbannerview.ITextBannerItemClickListener;
import com.cynotor.app.view.textbannerview.TextBannerView;
import com.cynotor.app.work.activity.EnterpriseMeasurementActivity;
import com.cynotor.app.work.model.WorkModel;
import com.cynotor.app.workbench.AddMemberEntryActivity;
import com.cynotor.app.workbench.assigncourses.AssignCoursesActivity;
import com.cynotor.app.workbench.establish.NewMemberAuditActivity;
import com.cynotor.app.workbench.postvideo.PostVideoActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.zhy.http.okhttp.OkHttpUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * 工作Fragment
 */

public class HomeFragment extends BaseFragment implements OnRefreshListener, OnLoadmoreListener,
        HttpReqCallBack, View.OnClickListener, BGABanner.Adapter<ImageView, String>, EasyPermissions
        .PermissionCallbacks {

    /**
     * Injected by ButterKnife from fragment_home; null until BaseFragment binds the view, which is
     * why several callbacks check for null before use.
     */
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.ll_content)
    LinearLayout content;
    private BGABanner mBanner;
    /**
     * Next course page to request; onRefresh resets it to 1 and each non-empty course response
     * adds one, so after a refresh the first load-more asks for page 2.
     */
    private int nowPage = 1;
    private String time;
    private String DEFAULT_TIME_FORMAT = "yyyy-MM-dd HH:mm:ss";
    /**
     * Last clock status string from the clock-in response, for example "work_up";
     * setClockModuleData picks the labels from it.
     */
    private String clockStatus;
    private ResUserInfo.UserInfo userInfo;
    private CompanyNewCourseAdapter mAdapter;
    private ViewPager mViewPager;
    private ImageView ivAvatar;
    private TextView tvName, tvPosition, tvClockTime, tvCompanyName, tvWorkDate,
            tvClock, tvClockText, tvclockhour, tvNoticeShot, tvMienShot, tvTaskNum;
    private LinearLayout llTask;
    @BindView(R.id.rl_cover_layer)
    LinearLayout rlCoverLayer;
    /**
     * Task type name of the first task in the latest task response; stays null until such a
     * response arrives and is handed to WorkTaskConstant before CompanyTaskActivity opens.
     */
    String Task_type_name;
    /**
     * Filled only by the company-info response (id 9); setDialog reads it, so the admin sheet
     * shows no company name or code until that response has arrived.
     */
    private EnterpriseInfoModel infoModel;

    /**
     * Creates the fragment with an empty argument bundle; nothing in this class reads arguments.
     */
    public static HomeFragment newInstance() {
        Bundle args = new Bundle();
        HomeFragment fragment = new HomeFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int layoutId() {
        return R.layout.fragment_home;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // When the page becomes visible, reloads clock, task, notice and company data; this can
        // run before views exist, so refData catches everything.
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            refData();
        }
    }

    public void refData() {
        // The four requests run in order inside one try, so an exception in an earlier one skips
        // the later ones and is dropped without a message.
        try {
            getClockModule();
            getTaskModule();
            getNotices();
            getCompanyInfo();
        } catch (Exception e) {
        }

    }

    @Override
    protected boolean isRegisterEventBus() {
        // Returns true; the @Subscribe handlers below only receive events when the fragment is
        // registered with EventBus.
        return true;
    }

    @Override
    public void loadData() {
        // Wiring the listeners before autoRefresh lets the triggered refresh reach onRefresh,
        // which loads the cache and sends the course requests.
        mRefreshLayout.setOnRefreshListener(this);
        mRefreshLayout.setOnLoadmoreListener(this);
        mRefreshLayout.autoRefresh();
        // Fetches the current user (id 5); its success reveals the refresh layout and content and
        // may show the new-member popup.
        getInfoData();
        // initAdapter and initHeadView create mAdapter and mBanner, which showVideoCompany and
        // showLogo use when cached or network data arrives.
        initAdapter();
        initHeadView();
        getCompanyCustome();
        // These two icons are looked up in the hosting activity's layout, not in this fragment's
        // view, so they must exist in that activity.
        ivquick = (ImageView) getActivity().findViewById(R.id.iv_quick);
        ivsettings = (ImageView) getActivity().findViewById(R.id.iv_settings);
        ivquick.setOnClickListener(this);
        ivsettings.setOnClickListener(this);
        // Only users who pass the ADMIN status check see the quick-action and settings icons; for
        // everyone else both are hidden.
        if (!CheckPermission.checkStatusPermission(CheckPermissionType.ADMIN, mActivity)) {
            ivquick.setVisibility(View.GONE);
            ivsettings.setVisibility(View.GONE);
        } else {
            ivquick.setVisibility(View.VISIBLE);
            ivsettings.setVisibility(View.VISIBLE);
        }
        // Loads the stored user info once; the overlay handler re-reads it rather than using this
        // field.
        userInfo = ResUserInfo.UserInfo.getUserInfo(mActivity);
    }

    public void onStart() {
        super.onStart();
        // Starts the clock tick; updateThread reposts itself every second until onStop removes it.
        handler.post(updateThread);

    }

    private void initAdapter() {
        // The adapter starts with no data; the first course list arrives through setNewData from
        // the cache or the network.
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        mAdapter = new CompanyNewCourseAdapter(null);
        mRecyclerView.setAdapter(mAdapter);


        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Courses with no URL open the course player by id and are skipped when the id is
                // null; courses with a URL open the video player with the whole item.
                CourseItemBean data = mAdapter.getItem(position);

                if (CheckUtils.isNotEmpty(data)) {
                    if (CheckUtils.isEmpty(data.getUrl())) {
                        if (data.getId() != null)
                            CoursePlayActivity.start(mActivity, data.getId());
                    } else {
                        NewPlayVideoActivity.start(mActivity, data);
                    }
                }
            }
        });
        // Hides the quick-action icon after scrolling down past the threshold and shows it again
        // after scrolling up past it, so small jitters do not toggle it.
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            // Pixels of accumulated scroll in the current direction needed to toggle the icon.
            private static final int HIDE_THRESHOLD = 20;
            private int scrolledDistance = 0;
            private boolean controlsVisible = true;

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // The check runs before this call's dy is added, so with dy of 8 per callback the
                // total reaches 24 after the third call and the icon hides on the fourth. Both
                // branches act only for ADMIN users.
                if (scrolledDistance > HIDE_THRESHOLD && controlsVisible) {
                    if (CheckPermission.checkStatusPermission(CheckPermissionType.ADMIN, mActivity)) {
                        ivquick.setVisibility(View.GONE);
                        controlsVisible = false;
                        scrolledDistance = 0;
                    }
                } else if (scrolledDistance < -HIDE_THRESHOLD && !controlsVisible) {
                    if (CheckPermission.checkStatusPermission(CheckPermissionType.ADMIN, mActivity)) {
                        ivquick.setVisibility(View.VISIBLE);
                        controlsVisible = true;
                        scrolledDistance = 0;
                    }
                }


                // Only scrolling that would toggle the state is accumulated: down while visible,
                // up while hidden; scrolling the other way leaves the total untouched.
                if (controlsVisible && dy > 0 || !controlsVisible && dy < 0) {
                    scrolledDistance += dy;
                }

            }
        });


    }

    private void initHeadView() {
        // The parent is passed only so the header's layout params are inflated correctly;
        // attachToRoot is false because addHeaderView attaches it.
        headView = mActivity.getLayoutInflater().inflate(R.layout.head_fragment_home, (ViewGroup) mRecyclerView.getParent(), false);
        mAdapter.addHeaderView(headView);
        mBanner = (BGABanner) headView.findViewById(R.id.banner);
        headView.findViewById(R.id.tv_video).setOnClickListener(this);
        headView.findViewById(R.id.tv_mien).setOnClickListener(this);
        headView.findViewById(R.id.tv_notice).setOnClickListener(this);
        headView.findViewById(R.id.tv_company_course).setOnClickListener(this);
        tvNoticeShot = (TextView) headView.findViewById(R.id.tv_notice_shot);
        tvMienShot = (TextView) headView.findViewById(R.id.tv_mien_shot);

        llTask = (LinearLayout) headView.findViewById(R.id.ll_task);
        headView.findViewById(R.id.tv_clock_in_more).setOnClickListener(this);
        headView.findViewById(R.id.tv_task_more).setOnClickListener(this);
        headView.findViewById(R.id.tv_work_task).setOnClickListener(this);
        headView.findViewById(R.id.tv_work_train).setOnClickListener(this);
        headView.findViewById(R.id.tv_companyeval_iconbtn_work).setOnClickListener(this);
        headView.findViewById(R.id.tv_workpunch_iconbtn_work).setOnClickListener(this);
        headView.findViewById(R.id.te_enterprise_whole_notice).setOnClickListener(this);
        // The notice ticker and its wrapper; the notices response (id 8) fills the ticker and
        // shows or hides the wrapper, and onResume/onStop start and stop its animation.
        tvBanner = (TextBannerView) headView.findViewById(R.id.te_enterprise_notice);
        tv_banner_visibility = (LinearLayout) headView.findViewById(R.id.tv_banner_visibility);
        TextView task_title = (TextView) headView.findViewById(R.id.tv_enterprise_task_title);
        TextView course_title = (TextView) headView.findViewById(R.id.tv_course_title);
        course_title.setText(ThinBoldSpan.getDeafultSpanString(getContext(), "我的课程"));
        task_title.setText(ThinBoldSpan.getDeafultSpanString(getContext(), "企业任务"));
        // Binds the clock-in card views inside the same header so setClockModuleData and the clock
        // tick can write to them.
        initClockModule(headView);
        gridView = (GridView) headView.findViewById(R.id.grid);
    }

    /**
     * Backing data for the horizontal GridView; only setData fills it and only setGridView reads
     * it.
     */
    List<CityItem> cityList;//数据集合
    GridView gridView;
    View headView;
    RelativeLayout itmel;
    ImageView ivquick, ivsettings;

    /**
     * Builds six city name/code pairs in a fixed order.
     */
    private void setData() {
        cityList = new ArrayList<HomeFragment.CityItem>();

        CityItem item = new CityItem();
        item.setCityName("深圳");
        item.setCityCode("0755");
        cityList.add(item);

        CityItem item1 = new CityItem();
        item1.setCityName("上海");
        item1.setCityCode("021");
        cityList.add(item1);

        CityItem item2 = new CityItem();
        item2.setCityName("广州");
        item2.setCityCode("020");
        cityList.add(item2);

        CityItem item3 = new CityItem();
        item3.setCityName("北京");
        item3.setCityCode("010");
        cityList.add(item3);

        CityItem item4 = new CityItem();
        item4.setCityName("武汉");
        item4.setCityCode("027");
        cityList.add(item4);

        CityItem item5 = new CityItem();
        item5.setCityName("孝感");
        item5.setCityCode("0712");
        cityList.add(item5);

        // Appending the list to itself doubles it: the six entries are repeated, giving twelve
        // items in the same order.
        cityList.addAll(cityList);

    }

    /**
     * Lays the GridView out as a single row: one column per item, a fixed column width and a total
     * width wide enough to scroll sideways.
     */
    @SuppressWarnings("deprecation")
    private void setGridView() {
        int size = cityList.size(); //获得总列数


        DisplayMetrics dm = new DisplayMetrics();
        WindowManager manager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        manager.getDefaultDisplay().getMetrics(dm);
        float density = dm.density;
        // Base unit is 85% of the screen's horizontal dpi; for xdpi 320 that gives 272.
        int Densitywidth = (int) (dm.xdpi * 0.85);
        // Total width is item count × unit × 3; with twelve items and a unit of 272 this is 9792
        // pixels.
        int gridviewWidth = size * (Densitywidth) * 3;
        // Column width scales the unit by density; for a unit of 272 at density 2.0 each column is
        // 544 pixels.
        int itemWidth = (int) (Densitywidth * density);

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                gridviewWidth, LinearLayout.LayoutParams.MATCH_PARENT);
        //设置GirdView布局参数,横向布局的关键
        gridView.setLayoutParams(params);
        //设置列表项宽
        gridView.setColumnWidth(itemWidth);
        //设置列表项水平间距
        gridView.setHorizontalSpacing(1);
        // NO_STRETCH keeps every column at the width set above instead of spreading them over the
        // grid's width.
        gridView.setStretchMode(GridView.NO_STRETCH);
        //设置显示的列数
        gridView.setNumColumns(size);

        //设置布局  此布局只有一个textview 用于显示每列的值
        GridViewAdapter adapter = new GridViewAdapter(getContext(), cityList);
        //添加并且显示
        gridView.setAdapter(adapter);

    }

    private TextBannerView tvBanner;
    private LinearLayout tv_banner_visibility;

    /**
     * 资源暂停
     */
    @Override
    public void onStop() {
        // Stopping the clock runnable here pairs with the post in onStart, so the tick runs only
        // while the fragment is started.
        super.onStop();
        handler.removeCallbacks(updateThread);
        tvBanner.stopViewAnimator();
    }

    @Override
    public void onResume() {
        // Restarts the ticker animation stopped in onStop; tvBanner is assigned in initHeadView,
        // which loadData runs.
        super.onResume();
        tvBanner.startViewAnimator();
    }


    private void initClockModule(View headView) {
        // Each view here is in the inflated header, so this must run after the header is inflated
        // and before any clock-in response is handled.
        ivAvatar = (ImageView) headView.findViewById(R.id.iv_avatar);
        tvName = (TextView) headView.findViewById(R.id.tv_name);
        tvPosition = (TextView) headView.findViewById(R.id.tv_position);
        tvClockTime = (TextView) headView.findViewById(R.id.tv_clock_time);
        tvclockhour = (TextView) headView.findViewById(R.id.tv_clock_hour);
        tvCompanyName = (TextView) headView.findViewById(R.id.tv_company_name);
        tvWorkDate = (TextView) headView.findViewById(R.id.tv_work_date);
        tvTaskNum = (TextView) headView.findViewById(R.id.tv_task_num);
        tvClock = (TextView) headView.findViewById(R.id.tv_clock);
        tvClockText = (TextView) headView.findViewById(R.id.tv_clock_text);
        tvClock.setOnClickListener(this);
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // 获取缓存
        String acaChe = ConstantTools.getAcaChe(mActivity, "http://api.learning.example/api/v1/home-company");
        // Shows the cached course list and banners at once, then sends fresh requests whose
        // responses replace them.
        List<CourseItemBean> videoCompany = new ArrayList<>();
        // 有缓存时先显示缓存数据
        if (CheckUtils.isNotEmpty(acaChe)) {
            // 获取缓存数据
            HomeCompanyBean data = JsonUtils.stringToObject(acaChe, HomeCompanyBean.class);
            // The cached list goes through the same conversion as a live response: only entries
            // whose getLists() is not null are kept.
            if (CheckUtils.isNotEmpty(data) && CheckUtils.isNotEmpty(data.getData())) {
                for (CompanyCourseItemBean companyCourseItemBean : data.getData().getVideo_company()) {
                    if (companyCourseItemBean.getLists() != null) {
                        videoCompany.add(companyCourseItemBean.getLists());
                    }
                }
                List<String> logo = data.getData().getLogo();
                // 显示Logo
                showLogo(logo);
                // 展示最新课程
                showVideoCompany(0, videoCompany);
            }
        }

        // 获取缓存
        String companyCustomeAcache = ConstantTools.getAcaChe(mActivity, "http://api.learning.example/api/v1/company-custome");
        // A cached custom banner list is shown after the cached course logos, so when both caches
        // exist the custom banner replaces them.
        if (CheckUtils.isNotEmpty(companyCustomeAcache)) {
            // 获取缓存数据
            CompanyCustomeBean dataBean = JsonUtils.stringToObject(companyCustomeAcache, CompanyCustomeBean.class);
            if (CheckUtils.isNotEmpty(dataBean) && CheckUtils.isNotEmpty(dataBean.getData())) {
                List<String> logo = dataBean.getData().getBanner_data();
                // 显示Logo
                showLogo(logo);
            }
        }
        // Id 7 sends the company customisation response to the same branch used by
        // getCompanyCustome.
        OkHttpUtils.get()
                .url("https://api.learning.example/api/v1/company-custome")
                .addParams("token", BaseApplication.token)
                .id(7)
                .build()
                .execute(new MyCallBack(mActivity, this, new CompanyCustomeBean()));
        // Reset before the first-page request; the id 0 success moves it to 2 for the next
        // load-more.
        nowPage = 1;
        OkHttpUtils.get()
                .url("https://api.learning.example/api/v1/home-company")
                .addParams("token", BaseApplication.token)
                .addParams("page", String.valueOf(nowPage))
                .addParams("pageSize", "20")
                .id(0)
                .build()
                .execute(new MyCallBack(mActivity, this, new HomeCompanyBean()));
        // Refreshing also reloads the clock, task, notice and company-info modules.
        refData();
    }

    @Override
    public void onLoadmore(RefreshLayout refreshLayout) {
        OkHttpUtils.get()
                .url("https://api.learning.example/api/v1/home-company")
                .addParams("token", BaseApplication.token)
                .addParams("page", String.valueOf(nowPage))
                .addParams("pageSize", "20")
                .id(1)
                .build()
                .execute(new MyCallBack(mActivity, this, new HomeCompanyBean()));
    }

    private void getClockModule() {
        // Skipped when BaseApplication.token is empty; the response (id 2) fills the clock-in
        // card.
        if (!"".equals(BaseApplication.token)) {
            try {
                OkHttpUtils.post()
                        .url("https://api.learning.example/api/v1/clock-user-info")
                        .addParams("token", BaseApplication.token)
                        .id(2)
                        .build()
                        .execute(new MyCallBack(mActivity, this, new ClockInBean()));
            } catch (Exception e) {

            }
        }

    }

    private void getTaskModule() {
        // Also skipped without a token; the response (id 3) drives the task cards, the task count
        // and both unread badges.
        if (!"".equals(BaseApplication.token)) {
            try {
                OkHttpUtils.get()
                        .url("https://api.learning.example/api/v1/home-work")
                        .addParams("token", BaseApplication.token)
                        .addParams("course_id", "")
                        .id(3)
                        .build()
                        .execute(new MyCallBack(mActivity, this, new WorkModel()));
            } catch (Exception e) {
            }
        }

    }

    /**
     * Asks for the first page of Android release entries; the id 4 branch reads only the first
     * entry.
     */
    private void getVersion() {
        OkHttpUtils.post()
                .url("https://api.learning.example/api/v1/versions-lists")
                .addParams("token", BaseApplication.token)
                .addParams("page", "1")
                .addParams("pageSize", "20")
                .addParams("app_type", "android")
                .id(4)
                .build()
                .execute(new MyCallBack(mActivity, this, new VersionListModel()));
    }

    @Override
    public void onFailure(int id, String code, String msg, BaseBean result) {

        // Only the two course requests need cleanup on failure, so the pull or load-more spinner
        // stops; every other id fails silently.
        switch (id) {
            case 0:
                if (mRefreshLayout != null)
                    mRefreshLayout.finishRefresh();
                break;
            case 1:
                if (mRefreshLayout != null)
                    mRefreshLayout.finishLoadmore();
                break;
            default:
                break;
        }
    }

    @Override
    public void onSuccess(int id, String response, BaseBean result) {
        // Every request in this fragment reports here, branching on the id it was built with: 0
        // refresh, 1 load more, 2 clock, 3 tasks, 4 versions, 5 user, 7 company customisation, 8
        // notices, 9 company info. Id 6 has no branch.
        switch (id) {
            case 0:
                // The spinner is stopped before checking the data so an empty response still ends
                // the refresh.
                try {
                    mRefreshLayout.finishRefresh();
                } catch (Exception e) {
                }
                HomeCompanyBean data = (HomeCompanyBean) result;
                if (CheckUtils.isNotEmpty(data) && CheckUtils.isNotEmpty(data.getData()) && CheckUtils.isNotEmpty(data.getData().getVideo_company())) {
                    List<CourseItemBean> videoCompany = new ArrayList<>();
                    // 把线上课程格式转为本地格式
                    for (CompanyCourseItemBean companyCourseItemBean : data.getData().getVideo_company()) {
                        if (companyCourseItemBean.getLists() != null) {
                            CourseItemBean courseItemBean = companyCourseItemBean.getLists();
                            videoCompany.add(courseItemBean);
                        }
                    }
                    // Page moves forward only on a non-empty first page, and the raw JSON is
                    // cached only then, so an empty response never overwrites the cache.
                    nowPage++;
                    showVideoCompany(id, videoCompany);
                    ConstantTools.putAcaChe(mActivity, response, "http://api.learning.example/api/v1/home-company");
                }
                break;
            case 1:
                try {
                    mRefreshLayout.finishLoadmore();
                } catch (Exception e) {
                }
                HomeCompanyBean datas = (HomeCompanyBean) result;
                // An empty page leaves nowPage unchanged, so the next load-more asks for the same
                // page again.
                if (CheckUtils.isEmpty(datas) || CheckUtils.isEmpty(datas.getData()) || CheckUtils.isEmpty(datas.getData().getVideo_company())) {

                } else {
                    List<CourseItemBean> list = new ArrayList<>();
                    //数据格式转换
                    for (CompanyCourseItemBean companyCourseItemBean : datas.getData().getVideo_company()) {
                        if (companyCourseItemBean.getLists() != null) {
                            CourseItemBean courseItemBean = companyCourseItemBean.getLists();
                            list.add(courseItemBean);
                        }
                    }
                    nowPage++;
                    showVideoCompany(id, list);
                }
                break;
            case 2:
                ClockInBean cData = (ClockInBean) result;
                // Card fields are set inside a try so one bad field does not escape onSuccess.
                if (CheckUtils.isEmpty(cData) || CheckUtils.isEmpty(cData.getData())) {

                } else {
                    try {
                        setClockModuleData(cData.getData());
                    } catch (Exception e) {
                    }

                }
                break;
            case 3:
                WorkModel wData = (WorkModel) result;
                // With no tasks the whole task block is hidden, and the unread badges are not
                // touched.
                if (CheckUtils.isEmpty(wData) || CheckUtils.isEmpty(wData.getData()) || CheckUtils.isEmpty(wData.getData().getTask())) {
                    llTask.setVisibility(View.GONE);
                } else {
                    // Only the first task's type name is kept; the "more" link and the
                    // certification prompt's cancel path pass it on.
                    Task_type_name = wData.getData().getTask().get(0).getTask_type_name();
                    setTaskModuleData(wData.getData().getTask());
                    llTask.setVisibility(View.VISIBLE);
                    // The notice and style badges update only inside this non-empty task branch.
                    showNoticeShot(wData.getData().getNotice());
                    //消息未读数
                    showMienShot(wData.getData().getMien());
                }
                break;
            case 4:
                VersionListModel vData = (VersionListModel) result;
                // A last_page of 0 is treated as "no release entries".
                if (CheckUtils.isEmpty(vData) || CheckUtils.isEmpty(vData.getData()) || vData.getData().getLast_page() == 0) {//无版本信息
                    //无新版本信息
                } else {
                    ArrayList<VersionListModel.DataBeanX.DataBean> strings = (ArrayList<VersionListModel.DataBeanX.DataBean>) vData.getData().getData();

                    if (strings.get(0).getVersion_code() != null && !"".equals(strings.get(0).getVersion_code())) {
                        // The dialog appears only when the first entry is flagged "1" and
                        // compareVersion returns -1 for the installed version name against the
                        // entry's version code; any other result shows nothing.
                        if ("1".equals(strings.get(0).getIs_force())) {//1是强制更新

                            int code = AppUpdateUtils.compareVersion(AppUpdateUtils.getVersionName(mActivity), strings.get(0).getVersion_code());
                            if (code == -1) {//本地版本比较旧，弹升级框
                                ArrayList<VersionListModel.DataBeanX.DataBean> UpdataInfo = (ArrayList) vData.getData().getData();
                                if (strings.get(0).getVersion_code() != null && !"".equals(strings.get(0).getVersion_code())) {
                                    //有新版本信息
                                    showUpDateDialog(UpdataInfo);
                                }
                            }

                        }
                    }
                }

                break;
            case 5:
                ResUserInfo myBean = (ResUserInfo) result;

                // The user response reveals the refresh layout and content area.
                if (mRefreshLayout != null)
                    mRefreshLayout.setVisibility(View.VISIBLE);
                if (content != null)
                    content.setVisibility(View.VISIBLE);
                if (CheckUtils.isEmpty(myBean) || CheckUtils.isEmpty(myBean.getData())) {

                } else {
                    // The new-member popup appears when is_new_enter is "1"; showDialog then sends
                    // the edit that sets it to "0".
                    if ("1".equals(myBean.getData().getIs_new_enter())) {
                        showDialog();
                    }
                }
                break;
            case 7:
                CompanyCustomeBean companyCustomeBean = (CompanyCustomeBean) result;

                // The banner is updated only for a non-empty list, but the raw JSON is cached
                // whenever data is present, and onRefresh shows that cache first next time.
                if (CheckUtils.isNotEmpty(companyCustomeBean) && CheckUtils.isNotEmpty(companyCustomeBean.getData())) {
                    List<String> logo = companyCustomeBean.getData().getBanner_data();
                    if (CheckUtils.isNotEmpty(logo)) {
                        // 设置Logo
                        showLogo(logo);
                    }
                    // 缓存Json
                    ConstantTools.putAcaChe(mActivity, response, "http://api.learning.example/api/v1/company-custome");

                    // When is_custom_banner is "1" the company name is drawn over the banner:
                    // names longer than 8 characters after trimming use 30sp, so a 10-character
                    // name gets 30sp and a 6-character one 40sp. Otherwise the name view is
                    // hidden.
                    if ("1".equals(companyCustomeBean.getData().getIs_custom_banner())) {
                        // 设置公司名
                        if (companyCustomeBean.getData().getCompany_name().trim().length() > 8) {
                            tvCompanyName.setTextSize(TypedValue.COMPLEX_UNIT_SP, 30);
                        } else {
                            tvCompanyName.setTextSize(TypedValue.COMPLEX_UNIT_SP, 40);
                        }
                        tvCompanyName.setText("" + companyCustomeBean.getData().getCompany_name());
                        // The colour parse runs first in this try, so an unparseable colour string
                        // also skips loading the bundled font.
                        try {
                            tvCompanyName.setTextColor(Color.parseColor(companyCustomeBean.getData().getLogo_font_color()));
                            Typeface typeface = Typeface.createFromAsset(mActivity.getAssets(), "fonts/heiti.otf");
                            tvCompanyName.setTypeface(typeface);
                        } catch (Exception e) {

                        }
                    } else {
                        tvCompanyName.setVisibility(View.GONE);
                    }
                }
                break;
            case 8:
                ResNotices dataNotices = (ResNotices) result;
                // The ticker is hidden first and shown again only when the response info is
                // "success" and data is present, so a failed notices response leaves it hidden.
                tv_banner_visibility.setVisibility(View.GONE);
                //读取企业公告成功
                if (dataNotices.getInfo().equals("success") && CheckUtils.isNotEmpty(dataNotices.getData())) {
                    tv_banner_visibility.setVisibility(View.VISIBLE);
                    List<String> listNotices = new ArrayList<>();
                    // Titles are collected in server order, so a ticker position maps straight
                    // back to the same index in the notices list for the click handler.
                    for (int i = 0; i < dataNotices.getData().getData().size(); i++) {
                        listNotices.add(dataNotices.getData().getData().get(i).getTitle());
                    }
                    tvBanner.setDatas(listNotices);
                    tvBanner.setItemOnClickListener(new ITextBannerItemClickListener() {
                        @Override
                        public void onItemClick(String data, int position) {
                            if (CheckUtils.isNotEmpty(data)) {
                                // Opens the notice detail by the id at the clicked position, with
                                // the "公告" type.
                                CompanyMienInfoActivity.start(getContext(), dataNotices.getData().getData().get(position).getId(), "公告");
                            }
                        }
                    });
                }
                break;
            case 9:
                // Kept for setDialog, which reads the company name and invite code from it.
                infoModel = (EnterpriseInfoModel) result;
                break;
            default:
                break;
        }
    }

    /**
     * Fills a card pager with the tasks and picks one of two pagers in the header: vp_head for two
     * or more tasks, vp_headtop for a single task, hiding the other.
     */
    private void setTaskModuleData(final List<WorkModel.DataBean.TaskBean> task) {
        final CardPagerAdapter cardAdapter = new CardPagerAdapter();
        for (WorkModel.DataBean.TaskBean bean : task) {
            cardAdapter.addCardItem(bean);
            // The size test does not depend on the loop variable, so each pass makes the same
            // choice; mViewPager is assigned only inside the loop.
            if (task.size() > 1) {
                headView.findViewById(R.id.vp_headtop).setVisibility(View.GONE);
                headView.findViewById(R.id.vp_head).setVisibility(View.VISIBLE);
                mViewPager = (ViewPager) headView.findViewById(R.id.vp_head);
            } else {
                headView.findViewById(R.id.vp_head).setVisibility(View.GONE);
                headView.findViewById(R.id.vp_headtop).setVisibility(View.VISIBLE);
                mViewPager = (ViewPager) headView.findViewById(R.id.vp_headtop);
            }
        }
        ShadowTransformer cardShadowTransformer = new ShadowTransformer(mViewPager, cardAdapter);
        mViewPager.setAdapter(cardAdapter);
        // Keeps up to three pages on each side alive, which the shadow transformer needs to draw
        // neighbouring cards.
        mViewPager.setOffscreenPageLimit(3);
        mViewPager.setPageTransformer(true, cardShadowTransformer);
        cardAdapter.setOnItemClickListener(new CardPagerAdapter.onItemClickListener() {
            @Override
            public void onItemClick(int position) {
                WorkModel.DataBean.TaskBean taskBean = cardAdapter.getCardItemData(position);
                if (!CheckUtils.isEmpty(taskBean)) {
                    // When checkUserFaceAuthStatus returns true the certification prompt is shown
                    // first; otherwise the task detail opens directly.
                    if (CynoTorUtils.checkUserFaceAuthStatus(mActivity)) {
                        showFaceDialog(taskBean);
                    } else {
                        NewTaskDetailEmployeeActivity.start(mActivity, taskBean.getTask_id(), taskBean.getTask_type(), taskBean.getTask_desc(), "1", "1");
                    }
                }
            }
        });

        // Shows the task count in brackets, for example "(3)" for three cards.
        CynoTorUtils.showText(tvTaskNum, "(" + cardAdapter.getCount() + ")");

    }

    /**
     * Badge shows only when unread_num parses to a number above zero; a null bean or empty count
     * leaves the badge as it was, and a non-numeric count makes parseInt throw.
     */
    private void showNoticeShot(WorkModel.DataBean.NoticeBean noticeBean) {
        if (!CheckUtils.isEmpty(noticeBean) && !CheckUtils.isEmpty(noticeBean.getUnread_num())) {
            if (Integer.parseInt(noticeBean.getUnread_num()) > 0) {
                tvNoticeShot.setText(noticeBean.getUnread_num());
                tvNoticeShot.setVisibility(View.VISIBLE);
            } else {
                tvNoticeShot.setVisibility(View.GONE);
            }
        }
    }

    private void showMienShot(WorkModel.DataBean.MienBean mienBean) {
        if (!CheckUtils.isEmpty(mienBean) && !CheckUtils.isEmpty(mienBean.getUnread_num())) {
            if (Integer.parseInt(mienBean.getUnread_num()) > 0) {
                tvMienShot.setText(mienBean.getUnread_num());
                tvMienShot.setVisibility(View.VISIBLE);
            } else {
                tvMienShot.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Empty or null lists are ignored, so a missing banner never clears what is already shown.
     */
    private void showLogo(List<String> logo) {
        if (!CheckUtils.isEmpty(logo)) {
            // Auto-play only when there is more than one image; a single logo stays still. Each
            // image is drawn by fillBannerItem.
            mBanner.setAutoPlayAble(logo.size() > 1);
            mBanner.setAdapter(HomeFragment.this);
            mBanner.setData(logo, null);
        }
    }

    /**
     * Id 0 replaces the course list, id 1 appends to it, and any other id does nothing.
     */
    private void showVideoCompany(int id, List<CourseItemBean> videoCompany) {
        if (id == 0) {
            mAdapter.setNewData(videoCompany);
        } else if (id == 1) {
            mAdapter.addData(videoCompany);
        }
    }

    /**
     * Fills the clock-in card and picks the button text and time line from the clock status; the
     * whole body is in a try, so a failure partway leaves earlier fields set.
     */
    private void setClockModuleData(ClockInModel data) {
        try {
            GlideLoader.loadAvatarImageUrl(ivAvatar, data.getAvatar());
            tvName.setText(ThinBoldSpan.getDeafultSpanString(getContext(), data.getNickname()));
            CynoTorUtils.showText(tvPosition, data.getPosition());
            CynoTorUtils.showText(tvClockText, data.getClock_text());
            clockStatus = data.getClock_status();
            // A null status maps to "" and falls to default, showing the start time with the
            // clock-in label like "work_un". For "work_up" the card shows the end time and the
            // clock-out label.
            switch (clockStatus == null ? "" : clockStatus) {
                case "work_un":
                    CynoTorUtils.showText(tvWorkDate, "上班时间 " + data.getUp_work_date());
                    CynoTorUtils.showText(tvClock, "上班打卡");
                    break;
                case "work_up":
                    CynoTorUtils.showText(tvWorkDate, "下班时间 " + data.getDown_work_date());
                    CynoTorUtils.showText(tvClock, "下班打卡");
                    break;
                case "work_down":
                    CynoTorUtils.showText(tvWorkDate, "下班时间 " + data.getDown_work_date());
                    CynoTorUtils.showText(tvClock, "打卡");
                    break;
                default:
                    CynoTorUtils.showText(tvWorkDate, "上班时间 " + data.getUp_work_date());
                    CynoTorUtils.showText(tvClock, "上班打卡");
                    break;
            }
        } catch (Exception e) {

        }

    }

    @Override
    protected void receiveEvent(Event event) {
        super.receiveEvent(event);
        // Event code 1 reapplies the status bar style with dark icons and the keyboard option off.
        if (1 == event.getCode()) {
            ImmersionBar.with(this).keyboardEnable(false).statusBarDarkFont(true, 0.2f).init();
        }
    }

    @Override
    public void onClick(View v) {
        // Handles the header links, the activity icons and the buttons of the admin bottom sheet
        // from setDialog, all routed here by id.
        switch (v.getId()) {
            case R.id.tv_notice:
                // Opening the notices list hides the unread badge at once, without waiting for a
                // new count.
                if (tvNoticeShot != null && tvNoticeShot.isShown()) {
                    tvNoticeShot.setVisibility(View.GONE);
                }
                CorporateAnnouncementsActivity.start(mActivity);
                break;
            case R.id.bt_assign_courses: {//分配课程
                toActivity(getContext(), AssignCoursesActivity.class);
            }
            break;
            case R.id.bt_Post_video: {//发布视频
                toActivity(mActivity, PostVideoActivity.class);
            }
            break;
            case R.id.bt_release_style: {//发布风采
                CompanyMienCreateActivity.start(mActivity, "风采");
            }
            break;
            case R.id.bt_announcement: {//发布公告
                CompanyMienCreateActivity.start(mActivity, "公告");
            }
            break;
            case R.id.bt_Publish_task: {//发布任务
                toActivity(getContext(), NewPublicCompanyTaskActivity.class);
            }
            break;
            case R.id.bt_release_training: {//发布培训
                toActivity(getContext(), PublicTrainingActivity.class);
            }
            break;
            case R.id.bt_add_members: {//添加成员
                toActivity(getContext(), AddMemberEntryActivity.class);
            }
            break;
            case R.id.bt_examine: {//入团审批
                toActivity(getContext(), NewMemberAuditActivity.class);
            }
            break;
            case R.id.iv_cancel: {//取消
                // mCameraDialog is set only in setDialog, and this is the only id that dismisses
                // the sheet; the other sheet buttons open screens and leave it up.
                mCameraDialog.dismiss();
            }
            break;
            case R.id.tv_company_course:
                CompanyCourseVideoListActivity.start(mActivity);
                break;
            case R.id.iv_settings:
                toActivity(mActivity, BusinessAdministrationActivity.class);
                break;

            case R.id.iv_quick:
                setDialog();
                break;
            case R.id.tv_clock:
                // Clock-in goes through the permission prompt, which opens the statistics screen
                // only once all requested permissions are held.
                shownackPermissionbar("权限说明：需要获取相机，来进行上下班打卡");
                break;
            case R.id.te_enterprise_whole_notice:
                CorporateAnnouncementsActivity.start(mActivity);
                break;
            case R.id.tv_video://企业微视频
                CorporateVideoListActivity.start(mActivity);
                break;
            case R.id.tv_mien://企业风采
                if (tvMienShot != null && tvMienShot.isShown()) {
                    tvMienShot.setVisibility(View.GONE);
                }
                EnterpriseFeaturesListActivity.start(mActivity);
                break;
            case R.id.tv_work_task://工作任务
                // Goes through the certification snackbar, which opens the task list under the
                // fixed "企业任务" type.
                shownackFaceAuthbar("权限说明：需要获取相机，来进行天眼");
                break;
            case R.id.tv_work_train://我的培训
                toActivity(mActivity, TrainingActivity.class);
                break;
            case R.id.tv_companyeval_iconbtn_work://量企考核

                EnterpriseMeasurementActivity.start(mActivity);
                break;
            case R.id.tv_workpunch_iconbtn_work://打卡统计
                toActivity(mActivity, ClockInStatisticsActivity.class);
                break;
            case R.id.tv_clock_in_more:
                ClockInActivity.start(mActivity);
                break;
            case R.id.tv_task_more://企业任务查看更多

                // Here the saved first-task type is passed on instead of the fixed type; it is
                // null if no task response has arrived yet.
                if (CynoTorUtils.checkUserFaceAuthStatus(mActivity)) {
                    showFaceDialog();
                } else {
                    WorkTaskConstant.getInstance().setWorkTask(Task_type_name);
                    startActivity(new Intent(mActivity, CompanyTaskActivity.class));
                }
                break;
            default:
                break;
        }
    }

    /**
     * Certification prompt tied to one task card: confirm opens certification, cancel skips it and
     * opens that task's detail.
     */
    private void showFaceDialog(final WorkModel.DataBean.TaskBean taskBean) {
        MyDialog dialog = new MyDialog(mActivity, "您尚未进行天眼实人认证，是否立即认证？", true, true);
        dialog.positive.setText("确定");
        dialog.negative.setTextColor(getResources().getColor(R.color.text_hint));
        dialog.negative.setText("取消");
        dialog.positive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                PeopleCertificationActivity.start(mActivity);
            }
        });
        dialog.negative.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                NewTaskDetailEmployeeActivity.start(mActivity, taskBean.getTask_id(), taskBean.getTask_type(), taskBean.getTask_desc(), "1", "1");
            }
        });
        dialog.show();
    }

    private void shownackFaceAuthbar(String Permissions) {
        // LENGTH_INDEFINITE keeps the message until its action is pressed; its layout params are
        // replaced so it sits centred instead of at the bottom.
        Snackbar snackbar = Snackbar.make(content.findViewById(android.R.id.content), Permissions, Snackbar.LENGTH_INDEFINITE);

        View snackBarView = snackbar.getView();
        ViewGroup.LayoutParams layoutParams = snackBarView.getLayoutParams();
        FrameLayout.LayoutParams cl = new FrameLayout.LayoutParams(layoutParams.width, layoutParams.height);
        cl.gravity = Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL;
        snackBarView.setLayoutParams(cl);

        // Pressing the action runs the same check as the direct path below: prompt when the status
        // check returns true, else open the task list.
        snackbar.setAction("确定", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (CynoTorUtils.checkUserFaceAuthStatus(mActivity)) {

                    showFaceDialog();
                } else {
                    WorkTaskConstant.getInstance().setWorkTask("企业任务");
                    toActivity(mActivity, CompanyTaskActivity.class);
                }

            }
        });
        snackbar.setCallback(new Snackbar.Callback() {
            @Override
            public void onDismissed(Snackbar snackbar, int event) {
            }

            @Override
            public void onShown(Snackbar snackbar) {
            }
        });
        // 判断是否是华为手机
        if ("huawei".equals(Build.MANUFACTURER.toLowerCase())) {
            // The snackbar is built every time but shown only when Build.MANUFACTURER, lowercased,
            // equals the hard-coded maker name; on other devices the check runs at once with no
            // message.
            snackbar.show();
        } else {
            if (CynoTorUtils.checkUserFaceAuthStatus(mActivity)) {
                showFaceDialog();
            } else {
                WorkTaskConstant.getInstance().setWorkTask("企业任务");
                toActivity(mActivity, CompanyTaskActivity.class);
            }
        }
    }

    /**
     * Same layout as the certification snackbar, but its action requests the permissions in perms
     * or, if all are held, opens clock-in statistics.
     */
    private void shownackPermissionbar(String permission) {
        Snackbar snackbar = Snackbar.make(content.findViewById(android.R.id.content), permission, Snackbar.LENGTH_INDEFINITE);

        View snackBarView = snackbar.getView();

        ViewGroup.LayoutParams layoutParams = snackBarView.getLayoutParams();
        FrameLayout.LayoutParams cl = new FrameLayout.LayoutParams(layoutParams.width, layoutParams.height);
        cl.gravity = Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL;
        snackBarView.setLayoutParams(cl);

        snackbar.setAction("确定", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isHasPermissions()) {//申请权限
                    initPermission();
                } else {//有权限
                    toActivity(mActivity, ClockInStatisticsActivity.class);
                }
            }
        });
        snackbar.setCallback(new Snackbar.Callback() {
            @Override
            public void onDismissed(Snackbar snackbar, int event) {
            }

            @Override
            public void onShown(Snackbar snackbar) {
            }
        });
        // 判断是否是华为手机
        if ("huawei".equals(Build.MANUFACTURER.toLowerCase())) {
            snackbar.show();
        } else {
            // Off the matched maker the permission request or the statistics screen starts at once
            // without showing the explanation.
            if (!isHasPermissions()) {//申请权限
                initPermission();
            } else {//有权限
                toActivity(mActivity, ClockInStatisticsActivity.class);
            }
        }

    }


    // 提示进行实人认证
    private void showFaceDialog() {
        // Generic certification prompt: confirm opens certification, cancel opens the task list
        // with the saved first-task type.
        MyDialog dialog = new MyDialog(mActivity, "您尚未进行天眼实人认证，是否立即认证？", true, true);
        dialog.positive.setText("确定");
        dialog.negative.setTextColor(ContextCompat.getColor(mActivity, R.color.text_hint));
        dialog.negative.setText("取消");
        dialog.positive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                PeopleCertificationActivity.start(mActivity);
            }
        });
        dialog.negative.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                WorkTaskConstant.getInstance().setWorkTask(Task_type_name);
                startActivity(new Intent(mActivity, CompanyTaskActivity.class));
            }
        });
        dialog.show();
    }

    @Override
    public void fillBannerItem(BGABanner banner, ImageView itemView, String model, int position) {

        GlideLoader.loadUrlFixImage(itemView.getContext(), model, itemView);
    }

    // 可以接受线程的处理函数，异步 子线程发起消息后 ，可以在接收函数处理 非子线程
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getPersonnel(RefWorkingFragment event) {
        // 获取初始数据
        new ClockDialog(mActivity, 5).show();
        // After the ClockDialog opens, the clock, task, notice and company-info modules are
        // reloaded.
        refData();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void showDialogActivityEvent(ShowDialogActivityEvent event) {
        // Re-reads stored user info on each event; an is_company_overdue of "1" shows the blocking
        // overlay and anything else hides it, each only when the state actually changes.
        ResUserInfo.UserInfo userInfo = ResUserInfo.UserInfo.getUserInfo(mActivity);
        if (CheckUtils.isNotEmpty(userInfo) && "1".equals(userInfo.getIs_company_overdue())) {
            // 显示遮罩
            if (!rlCoverLayer.isShown()) {
                rlCoverLayer.setVisibility(View.VISIBLE);
            }
        } else {
            // 取消遮罩
            if (rlCoverLayer.isShown()) {
                rlCoverLayer.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
        // Rechecks the full set because this callback can fire when only some permissions were
        // granted; statistics opens only when all are held.
        if (isHasPermissions()) {//有权限
            toActivity(mActivity, ClockInStatisticsActivity.class);
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
        // Any denial leads to the dialog that offers the app settings screen.
        showMissingPermissionDialog();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwarding the result is what makes EasyPermissions call onPermissionsGranted or
        // onPermissionsDenied.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, HomeFragment.this);
    }

    // 判断是否已有所需权限
    private boolean isHasPermissions() {
        // True only when every entry of perms is granted: both location permissions, both storage
        // permissions and phone state.
        return EasyPermissions.hasPermissions(mActivity, perms);
    }

    // 请求权限
    private void initPermission() {
        if (!EasyPermissions.hasPermissions(mActivity, perms)) {
            // Request code 0; the rationale comes from string_home_certification.
            EasyPermissions.requestPermissions(this, getString(R.string.string_home_certification), 0, perms);
        }
    }

    // 提示没有权限弹窗
    private void showMissingPermissionDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
        builder.setTitle(R.string.notifyTitle);
        builder.setMessage(R.string.notifyMsg);

        // 取消
        builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.setPositiveButton(R.string.setting, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                startAppSettings();
            }
        });

        // Not cancelable, so the user must pick cancel or settings to close it.
        builder.setCancelable(false);
        builder.show();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void showClockDialog(ShowClockDialog event) {
        new ClockDialog(mActivity, 6).show();
    }

    /**
     * 启动应用的设置
     */
    private void startAppSettings() {
        // The package: URI opens this app's own details page, where permissions can be granted by
        // hand.
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.parse("package:" + mActivity.getPackageName()));
        startActivity(intent);
    }

    /**
     * Shared by the update dialog and the new-member popup; whichever was created last is the one
     * the close handlers act on.
     */
    private MyUpdateDialog myUpdateDialog;

    /**
     * Shows the title and notes of the first release entry; the button starts DownloadAPKService
     * and the close icon cancels the dialog.
     */
    private void showUpDateDialog(ArrayList<VersionListModel.DataBeanX.DataBean> strings) {
        View view = getLayoutInflater().inflate(R.layout.lib_new_update_app_dialog, null);
        TextView tv_Title = (TextView) view.findViewById(R.id.tv_title);
        tv_Title.setText("当前最新版本" + strings.get(0).getVersion_code());


        TextView tv_update_info = (TextView) view.findViewById(R.id.tv_update_info);

        // 内容
        tv_update_info.setText(strings.get(0).getPoint());
        // 关闭
        ImageView imageView = (ImageView) view.findViewById(R.id.iv_close);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                myUpdateDialog.cancel();
            }
        });

        // 点击下载
        Button button = (Button) view.findViewById(R.id.btn_ok);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().startService(new Intent(getActivity(), DownloadAPKService.class));
            }
        });


        // 以下是对话框的属性
        myUpdateDialog = new MyUpdateDialog(mActivity, 0, 0, view, R.style.DialogTheme);
        // Cancelable, so tapping outside or pressing back also closes it.
        myUpdateDialog.setCancelable(true);//true控制点击对话框外部其他位置，对话框是否会消失
        myUpdateDialog.show();
    }


    /**
     * Plain name/code pair shown by GridViewAdapter.
     */
    public class CityItem {
        private String cityName;
        private String cityCode;

        public String getCityName() {
            return cityName;
        }

        public void setCityName(String cityName) {
            this.cityName = cityName;
        }

        public String getCityCode() {
            return cityCode;
        }

        public void setCityCode(String cityCode) {
            this.cityCode = cityCode;
        }

    }

    /**
     * Adapter over the city list: each position maps to one item, its id is its position, and each
     * row shows the name and code.
     */
    public class GridViewAdapter extends BaseAdapter {

        List<CityItem> list;

        Context context;

        public GridViewAdapter(Context _context, List<CityItem> _list) {

            this.list = _list;
            this.context = _context;

        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int position) {
            return list.get(position);
        }

        @Override
        public long getItemId(int position) {

            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            // A new row is inflated on every call; convertView is not reused.
            View view = LayoutInflater.from(context).inflate(
                    R.layout.list_item, null);

            TextView tvCity = (TextView) view.findViewById(R.id.tvCity);
            TextView tvCode = (TextView) view.findViewById(R.id.tvCode);
            CityItem city = this.list.get(position);


            tvCity.setText(city.getCityName());
            tvCode.setText(city.getCityCode());


            return view;

        }

    }

    /**
     * Created on the thread that builds the fragment, so the runnable posted here runs on that
     * thread's looper.
     */
    Handler handler = new Handler();
    // 每秒刷新打卡时钟，时分秒部分单独着色
    Runnable updateThread = new Runnable() {
        public void run() {
            // Reposts before doing anything, so the tick keeps going every second until onStop
            // removes it, even while the fragment is detached.
            handler.postDelayed(updateThread, 1000);
            SimpleDateFormat sDateFormat = new SimpleDateFormat(DEFAULT_TIME_FORMAT);
            time = sDateFormat.format(Calendar.getInstance().getTime());
            // Skips the view work when the fragment is not attached, since getResources would fail
            // then.
            if (HomeFragment.this.isAdded()) {
                ForegroundColorSpan span = new ForegroundColorSpan(getResources().getColor(R.color.text_jl));

                tvclockhour.setText(time);
                SpannableStringBuilder style = new SpannableStringBuilder(tvclockhour.getText().toString());
                // The time string is 19 characters long, and positions 11 to 18 hold HH:mm:ss, so
                // only the time of day gets the text_jl colour and the date keeps the default.
                style.setSpan(span, 11, 19, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                tvclockhour.setText(style);
            }
        }
    };

    /**
     * Dialog with the given style whose window is centred; the width and height arguments are not
     * read.
     */
    public class MyUpdateDialog extends Dialog {
        public MyUpdateDialog(Context context, int width, int height, View layout, int style) {
            super(context, style);
            setContentView(layout);
            Window window = getWindow();
            WindowManager.LayoutParams params = window.getAttributes();
            params.gravity = Gravity.CENTER;
            window.setAttributes(params);
        }
    }

    public void openBrowser(Context context, String url) {
        Intent intent = new Intent();
        intent.setAction("android.intent.action.VIEW");
        Uri content_url = Uri.parse(url);
        intent.setData(content_url);
        // Opens the chooser only when some app can handle the VIEW intent, so the start never hits
        // an unresolved intent.
        if (intent.resolveActivity(context.getPackageManager()) != null) {
            intent.resolveActivity(context.getPackageManager());
            context.startActivity(Intent.createChooser(intent, "请选择浏览器"));
        }
    }

    /**
     * Shows the new-member popup and at once sends the edit that clears is_new_enter, so it shows
     * once per flag.
     */
    private void showDialog() {
        View view = getLayoutInflater().inflate(R.layout.entrance_dialog, null);

        view.findViewById(R.id.ll_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //注意这个不是弹出更新的那个弹框的关闭，而是入团请求成功的弹框关闭
                if (myUpdateDialog != null)
                    myUpdateDialog.dismiss();
            }
        });


        // Stored in myUpdateDialog, so its close button dismisses whatever that field holds at
        // click time.
        myUpdateDialog = new MyUpdateDialog(mActivity, 0, 0, view, R.style.DialogTheme);
        myUpdateDialog.setCancelable(true);//true控制点击对话框外部其他位置，对话框是否会消失
        myUpdateDialog.show();
        upDateInfoData();
    }

    public void getInfoData() {
        // User info request with id 5; its response is handled in onSuccess case 5.
        OkHttpUtils.get().url("https://api.learning.example/api/v1/me")
                .addParams("token", BaseApplication.token)
                .id(5)
                .build()
                .execute(new MyCallBack(mActivity, this, new ResUserInfo()));
    }

    public void upDateInfoData() {

        // Sets is_new_enter to "0" on the server with id 6; onSuccess has no branch for 6, so the
        // reply is ignored.
        OkHttpUtils.post().url("https://api.learning.example/api/v1/user-assign-edit")
                .addParams("token", BaseApplication.token)
                .addParams("field", "is_new_enter")
                .addParams("value", "0")
                .id(6)
                .build()
                .execute(new MyCallBack(mActivity, this, new ResponseBean()));
    }

    public void getCompanyCustome() {
        // Same request and id as in onRefresh, sent from loadData so the banner and name can fill
        // before a pull.
        OkHttpUtils.get()
                .url("https://api.learning.example/api/v1/company-custome")
                .addParams("token", BaseApplication.token)
                .id(7)
                .build()
                .execute(new MyCallBack(mActivity, this, new CompanyCustomeBean()));
    }

    //获取企业公告
    public void getNotices() {
        // First 20 notices with a fixed source header; case 8 turns their titles into the ticker.
        OkHttpUtils.get().url("https://api.learning.example/api/v1/notices-lists")
                .addHeader("source", "dichan")
                .addParams("token", BaseApplication.token)
                .addParams("page", "1")
                .addParams("pageSize", "20")
                .id(8)
                .build()
                .execute(new MyCallBack(mActivity, this, new ResNotices()));
    }

    /**
     * 需要动态申请的权限
     */
    private String[] perms = {
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.READ_PHONE_STATE

    };

    private Dialog mCameraDialog;

    /**
     * Builds the admin bottom sheet on each tap, points all its buttons at onClick and pins it to
     * the bottom at full screen width.
     */
    private void setDialog() {
        mCameraDialog = new Dialog(getContext(), R.style.homeBottomDialog);
        LinearLayout root = (LinearLayout) LayoutInflater.from(getContext()).inflate(R.layout.bottom_dialog, null);

        //初始化视图
        root.findViewById(R.id.bt_Post_video).setOnClickListener(this);
        root.findViewById(R.id.bt_release_style).setOnClickListener(this);
        root.findViewById(R.id.bt_announcement).setOnClickListener(this);
        root.findViewById(R.id.bt_Publish_task).setOnClickListener(this);
        root.findViewById(R.id.bt_release_training).setOnClickListener(this);
        root.findViewById(R.id.bt_assign_courses).setOnClickListener(this);
        root.findViewById(R.id.bt_add_members).setOnClickListener(this);
        root.findViewById(R.id.bt_examine).setOnClickListener(this);
        root.findViewById(R.id.iv_cancel).setOnClickListener(this);
        TextView companyname = (TextView) root.findViewById(R.id.tv_company_name);
        TextView companycode = (TextView) root.findViewById(R.id.tv_company_code);
        // infoModel is null until the company-info response arrives; the exception is caught and
        // the name and code keep their layout text.
        try {
            companyname.setText("" + infoModel.getData().getCompany_name());
            companycode.setText("团队号：" + infoModel.getData().getInvite_code());
        } catch (Exception e) {

        }

        mCameraDialog.setContentView(root);
        // Not cancelable, so back and outside taps do nothing; iv_cancel in onClick is the way
        // out.
        mCameraDialog.setCancelable(false);
        Window dialogWindow = mCameraDialog.getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);

        WindowManager.LayoutParams lp = dialogWindow.getAttributes(); // 获取对话框当前的参数值
        lp.x = 0; // 新位置X坐标

        // Width is set to the full screen width in pixels; x stays 0 so the sheet starts at the
        // left edge.
        int screenWidth = getResources().getDisplayMetrics().widthPixels;
        lp.width = screenWidth; // 宽度
        root.measure(0, 0);

        lp.alpha = 9f; // 透明度

        dialogWindow.setAttributes(lp);
        mCameraDialog.show();
    }

    //获取企业详情
    private void getCompanyInfo() {
        // Company details with id 9; onSuccess stores them in infoModel for the admin sheet.
        OkHttpUtils.get()
                .url("https://api.learning.example/api/v1/company-info")
                .addParams("token", BaseApplication.token)
                .id(9)
                .build()
                .execute(new MyCallBack(mActivity, this, new EnterpriseInfoModel()));
    }
}
