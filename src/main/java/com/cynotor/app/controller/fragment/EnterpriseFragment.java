/*
 * Drives a company home screen: a logo banner, a paged list of company courses, and a header
 * showing today's clock-in record, a swipeable task strip and unread badges for notices and mien.
 * loadData builds the list adapter, the header and the task adapter in that order, then triggers a
 * refresh and a version check. Each request is built with an id (0 refresh, 1 load more, 2 work
 * summary, 4 versions), and the response is handled by onSuccess, which switches on that id. The
 * nowPage counter is shared by onRefresh, onLoadmore and onSuccess. Event-bus handlers reload the
 * work summary and toggle a cover layer.
 */
package com.cynotor.app.controller.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.PagerSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.gyf.barlibrary.ImmersionBar;
import com.cynotor.app.R;
import com.cynotor.app.adapter.CompanyCourseAdapter;
import com.cynotor.app.base.BaseApplication;
import com.cynotor.app.base.BaseFragment;
import com.cynotor.app.callback.netcallback.HttpReqCallBack;
import com.cynotor.app.callback.netcallback.MyCallBack;
import com.cynotor.app.clockIn.activity.ClockInActivity;
import com.cynotor.app.controller.activity.CompanyCourseVideoListActivity;
import com.cynotor.app.controller.activity.CompanyMienListActivity;
import com.cynotor.app.controller.activity.CompanyNoticeActivity;
import com.cynotor.app.controller.activity.NewTaskDetailEmployeeActivity;
import com.cynotor.app.controller.activity.VideoListActivity;
import com.cynotor.app.decotration.DividerDecoration;
import com.cynotor.app.eventbus.Event;
import com.cynotor.app.eventbus.RefWorkingFragment;
import com.cynotor.app.eventbus.ShowDialogActivityEvent;
import com.cynotor.app.mine.activity.PeopleCertificationActivity;
import com.cynotor.app.mine.model.VersionListModel;
import com.cynotor.app.model.BaseBean;
import com.cynotor.app.model.CompanyCourseItemBean;
import com.cynotor.app.model.CourseItemBean;
import com.cynotor.app.model.HomeCompanyBean;
import com.cynotor.app.model.ResUserInfo;
import com.cynotor.app.play.activity.CoursePlayActivity;
import com.cynotor.app.play.activity.NewPlayVideoActivity;
import com.cynotor.app.update.utils.AppUpdateUtils;
import com.cynotor.app.utils.BannerGlide;
import com.cynotor.app.utils.CheckUtils;
import com.cynotor.app.utils.ConstantTools;
import com.cynotor.app.utils.JsonUtils;
import com.cynotor.app.utils.CynoTorUtils;
import com.cynotor.app.utils.UIUtils;
import com.cynotor.app.view.ClockDialog;
import com.cynotor.app.view.MyDialog;
import com.cynotor.app.view.banner.BannerView;
import com.cynotor.app.work.adapter.WorkTaskAdapter;
import com.cynotor.app.work.model.WorkModel;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as its own click, refresh, load-more and HTTP-result listener, so every view tap and every
 * response in this screen is handled by methods of this one class.
 */
@Deprecated
public class EnterpriseFragment extends BaseFragment implements View.OnClickListener,OnRefreshListener, HttpReqCallBack,OnLoadmoreListener {

    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.rl_cover_layer)
    LinearLayout rlCoverLayer;
    /**
     * The banner and the header views below are assigned in initHeadView, not by view binding, so
     * they stay null until loadData has run it.
     */
    private BannerView mBannerView;
    private CompanyCourseAdapter mAdapter;
    private WorkTaskAdapter workTaskAdapter;
    private TextView tvNoticeShot, tvMienShot;
    LinearLayout llTask, lyClockYes, lyClockNo, lyTask;
    TextView tvClock, tvTime, tvAddress, tvContent, tvTaskNum, stvIcon;
    RecyclerView rvTask;

    /**
     * Next page to request on load more. onRefresh resets it to 1, and every successful course
     * response adds one: after a refresh it becomes 2, so the first load more asks for page 2 and
     * then moves it to 3.
     */
    private int nowPage = 1;

    public static EnterpriseFragment newInstance() {
        return new EnterpriseFragment();
    }

    @Override
    public int layoutId() {
        return R.layout.fragment_enterprise;
    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            getWorkData();
        }
    }

    @Override
    public void loadData() {
        // The order matters. initHeadView adds its header to the mAdapter that initAdapter
        // creates, and initTaskAdapter uses rvTask, which only exists once the header has been
        // inflated.
        initAdapter();
        initHeadView();
        initTaskAdapter();
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadmoreListener(this);
        // autoRefresh fires onRefresh, so the first load takes the same path as a pull-to-refresh:
        // cached data, then page 1, then the work summary.
        refreshLayout.autoRefresh();

        // Only one version request is made per loadData call, and its result is checked in
        // onSuccess case 4.
        getVersion();
    }


    private void initAdapter() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        // Draws a 1.0f light-grey divider between course rows.
        mRecyclerView.addItemDecoration(new DividerDecoration(mActivity,
                Color.rgb(0xee, 0xee, 0xee), 1.0f));
        // Starts with no data. showVideoCompany fills or extends the list once responses arrive.
        mAdapter = new CompanyCourseAdapter(null);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                final CourseItemBean data = mAdapter.getItem(position);
                // A course with an empty url opens CoursePlayActivity by id, and nothing happens
                // if that id is null as well. A course with a url passes the whole bean to
                // NewPlayVideoActivity.
                if (CheckUtils.isNotEmpty(data)) {
                    if (CheckUtils.isEmpty(data.getUrl())) {
                        if (data.getId() != null) {
                            CoursePlayActivity.start(mActivity, data.getId());
                        }
                    }else {
                        NewPlayVideoActivity.start(mActivity,data);
                    }
                }
            }
        });
    }


    private void initHeadView() {
        // Inflates against the list's parent so the header gets layout params, but does not attach
        // it there, because the adapter owns and places the header.
        View headView = mActivity.getLayoutInflater().inflate(R.layout.head_fragment_enterprise, (ViewGroup) mRecyclerView.getParent(), false);
        mAdapter.addHeaderView(headView);
        TextView tvCompanyVideo = headView.findViewById(R.id.tv_company_video);
        TextView tvCompanyPhoto = headView.findViewById(R.id.tv_company_photo);
        TextView tvCompanyNews = headView.findViewById(R.id.tv_company_news);
        TextView tvCompanyCourse = headView.findViewById(R.id.tv_company_course);
        tvNoticeShot = headView.findViewById(R.id.tv_notice_shot);
        tvMienShot = headView.findViewById(R.id.tv_mien_shot);
        llTask = headView.findViewById(R.id.ll_task);
        tvClock = headView.findViewById(R.id.tv_clock);
        mBannerView = headView.findViewById(R.id.banner);
        lyClockYes = headView.findViewById(R.id.ly_clock_yes);
        lyClockNo = headView.findViewById(R.id.ly_clock_no);
        tvTime = headView.findViewById(R.id.tv_time);
        tvAddress = headView.findViewById(R.id.tv_address);
        tvContent = headView.findViewById(R.id.tv_content);
        stvIcon = headView.findViewById(R.id.stv_icon);
        rvTask = headView.findViewById(R.id.rv_task);
        lyTask = headView.findViewById(R.id.ly_task);
        tvTaskNum = headView.findViewById(R.id.tv_task_num);

        // All six header targets are routed to onClick below.
        tvCompanyVideo.setOnClickListener(this);
        tvCompanyPhoto.setOnClickListener(this);
        tvCompanyNews.setOnClickListener(this);
        tvCompanyCourse.setOnClickListener(this);
        llTask.setOnClickListener(this);
        tvClock.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // The task row and the clock button lead to the same ClockInActivity.
        switch (view.getId()) {
            case R.id.tv_company_video:
                VideoListActivity.start(mActivity);
                break;
            case R.id.tv_company_photo:
                CompanyMienListActivity.start(mActivity);
                break;
            case R.id.tv_company_news:
                CompanyNoticeActivity.start(mActivity);
                break;
            case R.id.tv_company_course:
                CompanyCourseVideoListActivity.start(mActivity);
                break;
            case R.id.ll_task:
                ClockInActivity.start(mActivity);
                break;
            case R.id.tv_clock:
                ClockInActivity.start(mActivity);
                break;
            default:
                break;
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        // Reads the raw response that case 0 of onSuccess stored under this same key, so the last
        // known banner and course list show at once while the network request runs.
        String acaChe = ConstantTools.getAcaChe(mActivity, "http://api.service.example/api/v1/home-company");

        List<CourseItemBean> videoCompany = new ArrayList<>();
        if (CheckUtils.isNotEmpty(acaChe)) {
            HomeCompanyBean data = JsonUtils.stringToObject(acaChe, HomeCompanyBean.class);

            List<String> logo = data.getData().getLogo();
            for (CompanyCourseItemBean companyCourseItemBean : data.getData().getVideo_company()) {
                if (companyCourseItemBean.getLists() != null) {
                    videoCompany.add(companyCourseItemBean.getLists());
                }
            }

            showLogo(logo);
            // Passing 0 makes showVideoCompany replace the list rather than append to it.
            showVideoCompany(0, videoCompany);
        }

        // Reset before the request so that the increment in onSuccess leaves nowPage at 2 for the
        // next load more.
        nowPage = 1;
        // Page 1 is hard-coded here. Id 0 tells onSuccess to rebuild the banner, replace the list
        // and update the cache.
        OkHttpUtils.get().url("https://api.service.example/api/v1/home-company")
                .addParams("token", BaseApplication.token)
                .addParams("page", "1")
                .addParams("pageSize", "20")
                .id(0)
                .build().execute(new MyCallBack(mActivity, this, new HomeCompanyBean()));

        // A refresh also reloads the clock-in, task and badge data.
        getWorkData();
    }

    @Override
    public void onLoadmore(RefreshLayout refreshlayout) {
        // Asks for whatever nowPage holds. Id 1 makes onSuccess append the items instead of
        // replacing them.
        OkHttpUtils.get().url("https://api.service.example/api/v1/home-company")
                .addParams("token", BaseApplication.token)
                .addParams("page", String.valueOf(nowPage))
                .addParams("pageSize", "20")
                .id(1)
                .build().execute(new MyCallBack(mActivity, this, new HomeCompanyBean()));
    }

    @Override
    public void onFailure(int id, String code, String msg, BaseBean result) {
        // Stops both indicators for any failed request id, so a failing work or version call also
        // ends a running refresh or load more.
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadmore();
    }

    @Override
    public void onSuccess(int id, String response, BaseBean result) {

        // Both indicators are finished for every response id, including work and version results
        // that are not tied to the list.
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadmore();
        // only the paged course list advances the page counter
        if (id == 0 || id == 1) {
            nowPage++;
        }

        switch (id) {
            case 0: {
                // Refresh result: rebuild the banner, replace the course list, then store the raw
                // JSON for onRefresh to show next time.
                HomeCompanyBean data = (HomeCompanyBean) result;

                List<String> logo = data.getData().getLogo();
                List<CourseItemBean> videoCompany = new ArrayList<>();
                // Entries whose getLists is null are skipped, so the list can be shorter than
                // video_company. For example, five entries with one null yield four rows.
                for (CompanyCourseItemBean companyCourseItemBean : data.getData().getVideo_company()) {
                    if (companyCourseItemBean.getLists() != null) {
                        CourseItemBean courseItemBean = companyCourseItemBean.getLists();
                        videoCompany.add(courseItemBean);
                    }
                }

                showLogo(logo);
                showVideoCompany(id, videoCompany);
                ConstantTools.putAcaChe(mActivity, response, "http://api.service.example/api/v1/home-company");
            }
            break;
            case 1: {
                HomeCompanyBean datas = (HomeCompanyBean) result;
                // An empty or missing page appends nothing, but nowPage was already incremented
                // above, so the next load more asks for the page after it.
                if (!CheckUtils.isEmpty(datas) && !CheckUtils.isEmpty(datas.getData())
                        && !CheckUtils.isEmpty(datas.getData().getVideo_company())
                        ) {
                    List<CourseItemBean> list = new ArrayList<>();
                    for (CompanyCourseItemBean companyCourseItemBean : datas.getData().getVideo_company()) {
                        if (companyCourseItemBean.getLists() !=  null) {
                            CourseItemBean courseItemBean = companyCourseItemBean.getLists();
                            list.add(courseItemBean);
                        }
                    }
                    showVideoCompany(id, list);
                }


            }
            break;
            case 2: {
                // Work summary: fills the clock card, the task strip and the two badges from one
                // response. A missing body or data only shows a toast and leaves every view as it
                // was.
                final WorkModel workModel = (WorkModel) result;
                if (CheckUtils.isEmpty(workModel) || CheckUtils.isEmpty(workModel.getData())){
                    UIUtils.showToast("数据异常");
                }else {

                    final WorkModel.DataBean.PunchBean punch = workModel.getData().getPunch();
                    // The clock card is shown only when a punch record with a clock_id exists.
                    // Otherwise the no-clock layout is shown.
                    if (!CheckUtils.isEmpty(punch) && punch.getClock_id() != null) {
                        lyClockNo.setVisibility(View.GONE);
                        lyClockYes.setVisibility(View.VISIBLE);
                        tvTime.setText(workModel.getData().getPunch().getCreated_at());
                        tvAddress.setText(workModel.getData().getPunch().getLocation());
                        tvContent.setText(workModel.getData().getPunch().getClock_title());
                        stvIcon.setText(workModel.getData().getPunch().getType_name());
                        // Types "1" and "2" use the theme badge and turn the content red only when
                        // is_late or is_retreat, respectively, equals "1". Type "3" is always red.
                        // Any other type sets no colors, so the colors from an earlier response
                        // stay on these reused views.
                        switch (punch.getType()) {
                            case "1":
                                stvIcon.setBackground(getResources().getDrawable(R.drawable.item_clock_kaoqin));
                                stvIcon.setTextColor(getResources().getColor(R.color.theme_color));
                                if ("1".equals(punch.getIs_late())) {
                                    tvContent.setTextColor(getResources().getColor(R.color.text_red));
                                } else {
                                    tvContent.setTextColor(getResources().getColor(R.color.theme_color));
                                }
                                break;
                            case "2":
                                stvIcon.setBackground(getResources().getDrawable(R.drawable.item_clock_kaoqin));
                                stvIcon.setTextColor(getResources().getColor(R.color.theme_color));
                                if ("1".equals(punch.getIs_retreat())) {
                                    tvContent.setTextColor(getResources().getColor(R.color.text_red));
                                } else {
                                    tvContent.setTextColor(getResources().getColor(R.color.theme_color));
                                }
                                break;
                            case "3":
                                tvContent.setTextColor(getResources().getColor(R.color.text_red));
                                stvIcon.setBackground(getResources().getDrawable(R.drawable.red));
                                stvIcon.setTextColor(getResources().getColor(R.color.text_red));
                                break;
                            default:
                                break;
                        }


                    }else {
                        lyClockNo.setVisibility(View.VISIBLE);
                        lyClockYes.setVisibility(View.GONE);
                    }

                    // Tasks and badges update whether or not a punch record exists.
                    setTaskAndLiveData(workModel.getData().getTask());
                    showNoticeShot(workModel.getData().getNotice());
                    showMienShot(workModel.getData().getMien());
                }

            }
                break;
            case 4: {
                // Runs only when last_page is not 0. It compares the installed version name with
                // the version_code of the first entry, and shows the outdated-version toast only
                // when compareVersion returns -1. A null or blank code skips the check.
                VersionListModel versionListModel = (VersionListModel) result;
                if (versionListModel.getData().getLast_page() != 0) {
                    ArrayList<VersionListModel.DataBeanX.DataBean> strings = (ArrayList<VersionListModel.DataBeanX.DataBean>) versionListModel.getData().getData();

                    if (strings.get(0).getVersion_code()!=null && !"".equals(strings.get(0).getVersion_code())) {
                        if (AppUpdateUtils.compareVersion(AppUpdateUtils.getVersionName(mActivity), strings.get(0).getVersion_code()) == -1) {
                            UIUtils.showToast("当前版本过低,请更新版本");
                        }
                    }

                }

            }
            break;
        }
    }

    private void showNoticeShot(WorkModel.DataBean.NoticeBean noticeBean) {

        // A missing bean or count leaves the badge untouched. A count above zero is shown as text,
        // for example "3" shows 3, and zero hides the badge.
        if (CheckUtils.isEmpty(noticeBean)||CheckUtils.isEmpty(noticeBean.getUnread_num())
                )
            return;

        if (Integer.parseInt(noticeBean.getUnread_num()) > 0) {
            tvNoticeShot.setText(noticeBean.getUnread_num());
            tvNoticeShot.setVisibility(View.VISIBLE);
        } else {
            tvNoticeShot.setVisibility(View.GONE);
        }
    }

    /**
     * Follows the same rules as showNoticeShot, applied to the mien badge.
     */
    private void showMienShot(WorkModel.DataBean.MienBean mienBean) {
        if (CheckUtils.isEmpty(mienBean)||CheckUtils.isEmpty(mienBean.getUnread_num())
                )
            return;

        if (Integer.parseInt(mienBean.getUnread_num()) > 0) {
            tvMienShot.setText(mienBean.getUnread_num());
            tvMienShot.setVisibility(View.VISIBLE);
        } else {
            tvMienShot.setVisibility(View.GONE);
        }
    }

    /**
     * Id 0 replaces all rows, id 1 appends, and any other id changes nothing.
     */
    private void showVideoCompany(int id, List<CourseItemBean> videoCompany) {
        if (id == 0) {
            mAdapter.setNewData(videoCompany);
        } else if (id == 1) {
            mAdapter.addData(videoCompany);
        }


    }

    /**
     * Resets the loader and the image list on every call, then restarts the banner, so both the
     * cached data and the fresh response redraw it.
     */
    private void showLogo(List<String> logo) {
        mBannerView.setImageLoader(new BannerGlide());
        mBannerView.setImages(logo);
        mBannerView.start();
    }


    private void initTaskAdapter() {
        // Horizontal list with a PagerSnapHelper, so each swipe settles on a single task card.
        rvTask.setLayoutManager(new LinearLayoutManager(mActivity, LinearLayoutManager.HORIZONTAL, false));
        workTaskAdapter = new WorkTaskAdapter(null);
        workTaskAdapter.openLoadAnimation();
        workTaskAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                final WorkModel.DataBean.TaskBean taskBean = workTaskAdapter.getItem(position);
                if (!CheckUtils.isEmpty(taskBean)) {
                    // When checkUserFaceAuthStatus returns true, a prompt is shown first.
                    // Otherwise the task detail opens at once with the same extras that
                    // startActivity(TaskBean) sends.
                    if (CynoTorUtils.checkUserFaceAuthStatus(mActivity)) {
                        //天眼实人认证
                        showFaceDialog(taskBean);
                    } else {
                        Intent intent = new Intent();
                        intent.putExtra("task_id", taskBean.getTask_id());
                        intent.putExtra("task_type", taskBean.getTask_type());
                        intent.putExtra("task_desc", taskBean.getTask_desc());
                        intent.putExtra("taskStatus", "1");
                        intent.putExtra("type", "1");
                        intent.setClass(mActivity, NewTaskDetailEmployeeActivity.class);
                        // Started through the host activity with request code 1003, so the result
                        // goes to that activity, not to this fragment.
                        mActivity.startActivityForResult(intent, 1003);
                    }
                }
            }
        });
        rvTask.setAdapter(workTaskAdapter);
        PagerSnapHelper snapHelper = new PagerSnapHelper();
        snapHelper.attachToRecyclerView(rvTask);
        rvTask.setFocusable(false);


    }

    @SuppressLint("SetTextI18n")
    private void setTaskAndLiveData(List<WorkModel.DataBean.TaskBean> taskList) {
        // An empty or missing task list hides the whole task section. Otherwise the count is shown
        // in brackets, for example three tasks show "(3)".
        if (CheckUtils.isEmpty(taskList)) {
            lyTask.setVisibility(View.GONE);
        } else {
            lyTask.setVisibility(View.VISIBLE);
            workTaskAdapter.setNewData(taskList);
            tvTaskNum.setText("(" + taskList.size() + ")");
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getPersonnel(RefWorkingFragment event) {
        new ClockDialog(mActivity, 5).show();
        getWorkData();
    }

    /**
     * Public hook that lets the host reload the work summary without a full refresh.
     */
    public void refData() {
        getWorkData();
    }

    private void getWorkData() {
        // The response comes back to onSuccess as id 2 and is parsed into a WorkModel.
        OkHttpUtils.get().url("https://api.service.example/api/v1/home-work")
                .addParams("token", BaseApplication.token)
                .addParams("course_id", "")
                .id(2)
                .build().execute(new MyCallBack(mActivity, this, new WorkModel()));

    }


    private void getVersion() {
        // Asks for the first 20 android version entries. Only the first entry is compared in case
        // 4.
        OkHttpUtils.post().url("https://api.service.example/api/v1/versions-lists")
                .addParams("token", BaseApplication.token)
                .addParams("page", "1")
                .addParams("pageSize", "20")
                .addParams("app_type", "android")
                .id(4)
                .build().execute(new MyCallBack(mActivity, this, new VersionListModel()));
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void showDialogActivityEvent(ShowDialogActivityEvent event) {
        // Shows the cover layer when the stored user's is_company_overdue flag is "1", and hides
        // it in every other case, including when no user info is stored.
        ResUserInfo.UserInfo userInfo = ResUserInfo.UserInfo.getUserInfo(mActivity);
        if (CheckUtils.isNotEmpty(userInfo) && "1".equals(userInfo.getIs_company_overdue())) {//公司逾期
            // The isShown checks only change visibility when the current state differs.
            if (!rlCoverLayer.isShown()) {
                rlCoverLayer.setVisibility(View.VISIBLE);
            }
        } else {//公司未逾期
            if (rlCoverLayer.isShown()) {
                rlCoverLayer.setVisibility(View.GONE);
            }
        }
    }

    private void showFaceDialog(final WorkModel.DataBean.TaskBean taskBean) {
        // Confirm opens certification without opening the task. Cancel dismisses the prompt and
        // still opens the task detail.
        final MyDialog dialog = new MyDialog(mActivity, "您尚未进行天眼实人认证，是否立即认证？", true, true);
        dialog.positive.setText("确定");
        dialog.negative.setTextColor(getResources().getColor(R.color.text_hint));
        dialog.negative.setText("取消");
        dialog.positive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                PeopleCertificationActivity.start(mActivity);
            }
        });
        dialog.negative.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                startActivity(taskBean);
            }
        });
        dialog.show();
    }

    /**
     * Overload named like Activity.startActivity, but it builds the task-detail intent itself. Its
     * extras and the 1003 request code match the direct path in initTaskAdapter.
     */
    private void startActivity(WorkModel.DataBean.TaskBean taskBean) {
        Intent intent = new Intent();
        intent.putExtra("task_id", taskBean.getTask_id());
        intent.putExtra("task_type", taskBean.getTask_type());
        intent.putExtra("task_desc", taskBean.getTask_desc());
        intent.putExtra("taskStatus", "1");
        intent.putExtra("type", "1");
        intent.setClass(mActivity, NewTaskDetailEmployeeActivity.class);
        mActivity.startActivityForResult(intent, 1003);
    }

    @Override
    protected void receiveEvent(Event event) {
        super.receiveEvent(event);
        if (1 == event.getCode()){
            ImmersionBar.with(this)
                    .keyboardEnable(false)
                    .statusBarDarkFont(true, 0.2f)
                    .init();
        }
    }

    @Override
    protected boolean isRegisterEventBus() {
        return true;
    }

}
