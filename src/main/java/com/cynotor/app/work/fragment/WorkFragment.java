/*
 * Shows the work tab: a list of recommended courses under a header that holds a grid of function
 * tiles, a last-studied course row and a pager of task ranking cards. loadData builds the list
 * adapter, the tile models and then the header, which the network callbacks later fill in. Each
 * time the fragment becomes visible, three requests go out, each tagged with an id that onSuccess
 * and onFailure switch on to update those views or cache a response. Taps on tiles and cards open
 * other screens, some behind an identity verification prompt or an admin check. EventBus handlers
 * toggle a tile's dot and the overdue-company cover layer.
 */
package com.cynotor.app.work.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.gyf.barlibrary.ImmersionBar;
import com.cynotor.app.R;
import com.cynotor.app.base.BaseApplication;
import com.cynotor.app.base.BaseFragment;
import com.cynotor.app.callback.netcallback.HttpReqCallBack;
import com.cynotor.app.callback.netcallback.MyCallBack;
import com.cynotor.app.clockIn.activity.ClockInActivity;
import com.cynotor.app.constant.WorkTaskConstant;
import com.cynotor.app.controller.activity.CompanyTaskActivity;
import com.cynotor.app.controller.activity.NewTaskDetailEmployeeActivity;
import com.cynotor.app.controller.model.ImInfoBean;
import com.cynotor.app.eventbus.Event;
import com.cynotor.app.eventbus.MessagePushEvent;
import com.cynotor.app.eventbus.ShowDialogActivityEvent;
import com.cynotor.app.home.adapter.ShadowTransformer;
import com.cynotor.app.mine.activity.BusinessAdministrationActivity;
import com.cynotor.app.mine.activity.EnterpriseCommunicationActivity;
import com.cynotor.app.mine.activity.PeopleCertificationActivity;
import com.cynotor.app.model.BaseBean;
import com.cynotor.app.model.ResUserInfo;
import com.cynotor.app.play.activity.CoursePlayActivity;
import com.cynotor.app.shopping.activity.MassageListActivity;
import com.cynotor.app.test.TestLocalActivity;
import com.cynotor.app.training.activity.ExaminationCenterListActivity;
import com.cynotor.app.training.activity.TrainingActivity;
import com.cynotor.app.utils.CheckPermission;
import com.cynotor.app.utils.CheckPermissionType;
import com.cynotor.app.utils.CheckUtils;
import com.cynotor.app.utils.ConstantTools;
import com.cynotor.app.utils.ConstantValue;
import com.cynotor.app.utils.DateUtils;
import com.cynotor.app.utils.CynoTorUtils;
import com.cynotor.app.utils.SPUtils;
import com.cynotor.app.utils.UIUtils;
import com.cynotor.app.view.MyDialog;
import com.cynotor.app.work.activity.EnterpriseMeasurementActivity;
import com.cynotor.app.work.adapter.RecommendedCourseAdapter;
import com.cynotor.app.work.adapter.WorkCardPagerAdapter;
import com.cynotor.app.work.adapter.WorkingFunctionAdapter;
import com.cynotor.app.work.model.ColumnModel;
import com.cynotor.app.work.model.TaskRankingBean;
import com.cynotor.app.work.model.TaskRankingModel;
import com.cynotor.app.work.model.WorkModel;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class WorkFragment extends BaseFragment implements View.OnClickListener, HttpReqCallBack {

    private static final String TAG = "WorkFragment";
    /**
     * Row adapter of the outer list. It also carries the header view, so it must exist before
     * initHeadView runs.
     */
    private RecommendedCourseAdapter mAdapter;
    /**
     * Grid adapter of the function tiles, built over workTitleIcons. onMessagePush and
     * goToOtherActivity refresh it after changing a tile's dot.
     */
    private WorkingFunctionAdapter homeAdapter;
    /**
     * These header views are looked up in initHeadView and setViewClick. The network callbacks
     * that touch them therefore rely on loadData having already run.
     */
    private ViewPager mViewPager;
    private LinearLayout mLinearLayout;
    private LinearLayout mLlRecord;
    private TextView tvRecord;
    private TextView tvInfo;
    /**
     * Study log from the last course record response. It is set only when a saved play time above
     * zero exists for its course, and the ll_info tap reads it to resume that course.
     */
    private WorkModel.DataBean.StudyLogBean studyLogBean;
    /**
     * Tile models, one per entry of ConstantValue.DEFAULT_LABEL_TEXT. Their order decides which
     * screen each position opens in goToOtherActivity.
     */
    private List<ColumnModel> workTitleIcons = new ArrayList<>();
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    /**
     * Cover layer that showDialogActivityEvent shows while the user's company is marked overdue.
     */
    @BindView(R.id.rl_cover_layer)
    LinearLayout rlCoverLayer;

    public static WorkFragment newInstance() {
        return new WorkFragment();
    }

    @Override
    public int layoutId() {
        return R.layout.fragment_work;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Runs on every switch to visible, so the course record, task cards and member list are
        // fetched again each time the tab is shown, not only once.
        if (isVisibleToUser){
            refData();
            requestData();
        }
    }
    @Override
    public void loadData() {
        // Order matters here. initAdapter creates mAdapter, which initHeadView needs for
        // setHeaderView. initHeadLabel fills workTitleIcons before initLabel hands that list to
        // the tile adapter.
        initAdapter();
        initHeadLabel();
        initHeadView();
    }

    private void initAdapter() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        mAdapter = new RecommendedCourseAdapter(null);
        mAdapter.openLoadAnimation();
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                WorkModel.DataBean.RecommendBean recommendBean = mAdapter.getItem(position);
                // A tap is ignored when no item comes back for the position; otherwise the item's
                // id opens the course player.
                if (CheckUtils.isNotEmpty(recommendBean)){
                    CoursePlayActivity.start(mActivity, recommendBean.getId());
                }
            }
        });
        mRecyclerView.setAdapter(mAdapter);
    }
    private void initHeadLabel() {
        // The icon array is indexed with the same i as the text array, so DEFAULT_LABEL_ICON needs
        // at least as many entries as DEFAULT_LABEL_TEXT.
        for (int i = 0; i < ConstantValue.DEFAULT_LABEL_TEXT.length; i++) {
            workTitleIcons.add(new ColumnModel(ConstantValue.DEFAULT_LABEL_ICON[i], ConstantValue.DEFAULT_LABEL_TEXT[i]));
        }
    }

    private void initHeadView() {
        // The header is inflated against the list's parent with attachToRoot false, so it gets
        // layout params for that parent. It is then given to mAdapter as the header instead of
        // being added to the hierarchy directly.
        View headView = mActivity.getLayoutInflater().inflate(R.layout.head_fragment_work, (ViewGroup) mRecyclerView.getParent(), false);
        initTitle(headView);
        initLabel(headView);
        setViewClick(headView);
        mViewPager = headView.findViewById(R.id.vp_head);
        mLinearLayout = headView.findViewById(R.id.ll_view_pager);
        mAdapter.setHeaderView(headView);
    }

    private void initTitle(View headView) {

        // The header reuses a title bar layout; its back button is hidden on this tab, and the
        // top-right icon opens the message list through onClick.
        headView.findViewById(R.id.txt_back).setVisibility(View.GONE);
        CynoTorUtils.showText((TextView) headView.findViewById(R.id.txt_tab_title), "工作");
        View imgOperate = headView.findViewById(R.id.img_operate);// 右上角图标
        imgOperate.setBackgroundResource(R.mipmap.icon_message);
        imgOperate.setOnClickListener(this);
    }

    private void initLabel(View headView) {

        RecyclerView recyclerView = headView.findViewById(R.id.rv_work_label);
        // Tiles wrap every four columns.
        recyclerView.setLayoutManager(new GridLayoutManager(mActivity, 4));
        homeAdapter = new WorkingFunctionAdapter(workTitleIcons);
        homeAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                goToOtherActivity(position);
            }
        });
        recyclerView.setAdapter(homeAdapter);
    }

    private void setViewClick(View headView) {
        tvRecord = headView.findViewById(R.id.tv_record);
        tvInfo = headView.findViewById(R.id.tv_info);
        LinearLayout mLlInfo = headView.findViewById(R.id.ll_info);
        mLlRecord = headView.findViewById(R.id.ll_record);
        // Both rows send their taps to onClick, where ll_info resumes the last studied course.
        mLlRecord.setOnClickListener(this);
        mLlInfo.setOnClickListener(this);
    }

    private void goToOtherActivity(int position) {
        // Positions follow the order of workTitleIcons. Positions 0 and 1 open the company task
        // screen with different stored labels. Position 2 opens training, 3 the exam center, 4
        // clock-in, 5 enterprise communication and 6 enterprise measurement. Position 7 opens
        // business administration for admins only. Any other position shows a toast and opens
        // TestLocalActivity.
        switch (position) {
            case 0:
                // The label is stored in the WorkTaskConstant singleton before CompanyTaskActivity
                // starts. Case 1 stores a different label and otherwise behaves the same.
                WorkTaskConstant.getInstance().setWorkTask("工作任务");// 公司任务 内的固定文本
                ColumnModel model = homeAdapter.getItem(position);
                // A tap clears the tile's unread dot and removes the "task" preference that
                // onMessagePush reads before it sets the dot.
                if (CheckUtils.isNotEmpty(model) && model.isShowDot()){
                    SPUtils.clearSharePreKey(this.mActivity, "task");
                    model.setShowDot(false);
                    homeAdapter.notifyDataSetChanged();
                }
                // When this check returns true, the verification dialog appears instead. Its
                // cancel button still opens CompanyTaskActivity, so the task screen is reachable
                // either way.
                if (CynoTorUtils.checkUserFaceAuthStatus(mActivity)){
                    showFaceDialog();
                }else {
                    startActivity(new Intent(this.mActivity, CompanyTaskActivity.class));
                }
                break;
            case 1:
                WorkTaskConstant.getInstance().setWorkTask("学习任务");// 公司任务 内的固定文本
                ColumnModel model1 = homeAdapter.getItem(position);
                if (CheckUtils.isNotEmpty(model1) && model1.isShowDot()){
                    SPUtils.clearSharePreKey(this.mActivity, "task");
                    model1.setShowDot(false);
                    homeAdapter.notifyDataSetChanged();
                }
                if (CynoTorUtils.checkUserFaceAuthStatus(mActivity)){
                    showFaceDialog();
                }else {
                    startActivity(new Intent(this.mActivity, CompanyTaskActivity.class));
                }
                break;
            case 2:
                Intent intent = new Intent(this.mActivity,TrainingActivity.class);
                startActivity(intent);
                break;
            case 3:
                Intent intent1 = new Intent(this.mActivity,ExaminationCenterListActivity.class);
                startActivity(intent1);
                break;
            case 4:
                startActivity(new Intent(this.mActivity, ClockInActivity.class));
                break;
            case 5:
                startActivity(new Intent(this.mActivity, EnterpriseCommunicationActivity.class));
                break;
            case 6:
                EnterpriseMeasurementActivity.start(this.mActivity);
                break;
            case 7:
                // Non-admins get a toast and stay on this screen.
                if (!CheckPermission.checkStatusPermission(CheckPermissionType.ADMIN, mActivity)){
                    UIUtils.showToast("您还不是企业管理员");
                }else {
                    toActivity(mActivity, BusinessAdministrationActivity.class);
                }
                break;
            default:
                UIUtils.showToast("功能暂未开放");
                startActivity(new Intent(this.mActivity, TestLocalActivity.class));
                break;
        }
    }

    /**
     * Each request below is tagged with one of these ids, and onSuccess and onFailure switch on
     * it, so the values only need to be distinct.
     */
    private static final int REQUEST_COURSE_RECORD = 0;
    private static final int REQUEST_TASK_LISTS = 1;
    private static final int REQUEST_COMPANY_USER_LISTS = 3;

    private void getCourseRecord() {
        // Sends the token and the course id saved under "vodPlayerLast", and parses the reply as
        // WorkModel. onSuccess reads that model's study log and recommend list.
        OkHttpUtils.get()
                .url("https://api.sample.example/api/v1/home-work")
                .addParams("token", BaseApplication.token)
                .addParams("course_id", SPUtils.getStrSharePre(mActivity, "vodPlayerLast"))
                .id(REQUEST_COURSE_RECORD).build()
                .execute(new MyCallBack(this.mActivity, this, new WorkModel()));
    }
    private void getTaskLists() {
        // The reply is parsed as TaskRankingBean, and its list feeds the card pager. A failure
        // hides the pager container in onFailure.
        OkHttpUtils.post()
                .url("https://api.sample.example/api/v1/task-ranking-lists")
                .addParams("token", BaseApplication.token)
                .id(REQUEST_TASK_LISTS).build()
                .execute(new MyCallBack(this.mActivity, this, new TaskRankingBean()));
    }

    /**
     * 推送消息
     * @param event 消息
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
        public void onMessagePush(MessagePushEvent event) {
            // Index 1 is the second tile, the one that case 1 of goToOtherActivity clears. The
            // emptiness check only rules out an empty list, so the list needs at least two tiles.
            if (!CheckUtils.isEmpty(workTitleIcons) && SPUtils.getBooleanSharePre(this.mActivity, "task")) {
                workTitleIcons.get(1).setShowDot(true);
                homeAdapter.notifyDataSetChanged();
            }
        }

    @Override
    protected boolean isRegisterEventBus() {
        return true;
    }

    @Override
    public void onClick(View v) {
        // Only the message icon and ll_info are handled. ll_info resumes a course only if the last
        // course record response stored a study log.
        switch (v.getId()) {

            case R.id.img_operate:
                MassageListActivity.start(this.mActivity);
                break;
            case R.id.ll_info:
                if (CheckUtils.isNotEmpty(studyLogBean)){
                    CoursePlayActivity.start(mActivity, studyLogBean.getCourse_lists_id(), studyLogBean.getCourse_id());
                }
                break;

        }
    }

    @Override
    public void onFailure(int id, String code, String msg, BaseBean result) {
        // Only task ranking failures are handled: the pager container is hidden so no cards show.
        // Other ids have no handling here.
        switch (id) {
            case REQUEST_TASK_LISTS:
                Log.e(TAG, "onFailure: " + msg);
                mLinearLayout.setVisibility(View.GONE);
                break;
        }
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onSuccess(int id, String response, BaseBean result) {
        switch (id) {
            case REQUEST_COURSE_RECORD:
                WorkModel workModel = (WorkModel) result;
                if (!CheckUtils.isEmpty(workModel) && !CheckUtils.isEmpty(workModel.getData())) {
                    WorkModel.DataBean dataBean = workModel.getData();
                    if (CheckUtils.isNotEmpty(dataBean.getStudy_log())){
                        // The saved play position is looked up by the log's course id. With no
                        // stored value above zero, the record row is left as it was and
                        // studyLogBean keeps its previous value. For example, chapter 3 with a
                        // stored time shows "课程已学习至第3节-" followed by DateUtils.mmss of that time.
                        int sTime = SPUtils.getIntSharePre(mActivity, dataBean.getStudy_log().getCourse_id());
                        if (sTime > 0){
                            String data = DateUtils.mmss(sTime);
                            studyLogBean = dataBean.getStudy_log();
                            if (CheckUtils.isNotEmpty(studyLogBean) && CheckUtils.isNotNull(studyLogBean.getPlayer_title())){
                                String name = workModel.getData().getStudy_log().getCourse_lists_title();
                                tvRecord.setText(name);
                                tvInfo.setText("课程已学习至第" + workModel.getData().getStudy_log().getChapter() + "节-" + data);
                                mLlRecord.setVisibility(View.VISIBLE);
                            }
                        }
                    }

                    // Recommendations replace the rows only when present, so an empty result keeps
                    // the previous rows.
                    if (CheckUtils.isNotEmpty(dataBean.getRecommend())){
                        mAdapter.setNewData(dataBean.getRecommend());
                    }
                } else {
                    UIUtils.showToast("数据异常");
                }
                break;
            case REQUEST_TASK_LISTS:
                TaskRankingBean mBean = (TaskRankingBean) result;
                try {
                    // Cards are hidden when the bean or its list is empty, or when the first item
                    // has no task id. An exception thrown by this check is caught, and the code
                    // then goes on to show the cards.
                    if (CheckUtils.isEmpty(mBean) || CheckUtils.isEmpty(mBean.getData()) || mBean.getData().get(0).getTask_id() == null) {
                        mLinearLayout.setVisibility(View.GONE);
                        return;
                    }
                } catch (Exception e) {
                }
                mLinearLayout.setVisibility(View.VISIBLE);
                setTaskModuleData(mBean.getData());
                break;
            case REQUEST_COMPANY_USER_LISTS://企业成员列表获取
                // Stores the raw member-list response with the endpoint URL as its cache key.
                ConstantTools.putAcaChe(this.mActivity, response, "http://api.sample.example/api/v1/company-user-lists");// 请求成功保存缓存
                break;
        }
    }
    /**
     * Sends the course record and task ranking requests. Their replies arrive separately and are
     * handled independently in onSuccess.
     */
    public void refData() {
        getCourseRecord();
        getTaskLists();
    }
    //获取企业成员列表
    private void requestData() {
        // The member list request needs the stored user's corporation id, so it is skipped when no
        // user info is saved.
        ResUserInfo.UserInfo userInfo = ResUserInfo.UserInfo.getUserInfo(this.mActivity);
        if (!CheckUtils.isEmpty(userInfo)) {
            OkHttpUtils.get()
                    .id(REQUEST_COMPANY_USER_LISTS)
                    .url("https://api.sample.example/api/v1/company-user-lists")
                    .addParams("token", BaseApplication.token)
                    .addParams("company_id", userInfo.getCorporation_id())
                    .build()
                    .execute(new MyCallBack(this.mActivity, this, new ImInfoBean()));
        }
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    /**
     * 过期弹出框
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void showDialogActivityEvent(ShowDialogActivityEvent event) {
        ResUserInfo.UserInfo userInfo = ResUserInfo.UserInfo.getUserInfo(this.mActivity);
        // The cover is shown when is_company_overdue is "1" and hidden otherwise, including when
        // no user info exists. isShown also reflects the ancestors' visibility, so setVisibility
        // may run even when the layer's own state already matches.
        if (CheckUtils.isNotEmpty(userInfo) && "1".equals(userInfo.getIs_company_overdue())) {
            if (!rlCoverLayer.isShown()) {
                rlCoverLayer.setVisibility(View.VISIBLE);
            }
        } else {
            if (rlCoverLayer.isShown()) {
                rlCoverLayer.setVisibility(View.GONE);
            }
        }
    }
    private void setTaskModuleData(List<TaskRankingModel> list) {
        // A new adapter is built on every successful task response, replacing the old cards and
        // their click listener.
        WorkCardPagerAdapter cardAdapter = new WorkCardPagerAdapter();
        for (TaskRankingModel bean : list) {
            cardAdapter.addCardItem(bean);
        }
        ShadowTransformer cardShadowTransformer = new ShadowTransformer(mViewPager, cardAdapter);
        mViewPager.setAdapter(cardAdapter);
        // Keeps three pages on each side alive, so the neighbouring cards stay laid out for the
        // shadow transformer. Passing true to setPageTransformer draws the pages in reverse order.
        mViewPager.setOffscreenPageLimit(3);
        mViewPager.setPageTransformer(true,cardShadowTransformer);
        cardAdapter.setOnItemClickListener(new WorkCardPagerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // The card is resolved by position, and a missing item is ignored. The
                // verification check matches the tiles, but uses the task-specific dialog so that
                // cancel still opens the task detail.
                TaskRankingModel taskBean = cardAdapter.getCardItemData(position);
                if (!CheckUtils.isEmpty(taskBean)) {
                    if (CynoTorUtils.checkUserFaceAuthStatus(mActivity)){
                        showFaceDialog(taskBean);
                    }else {
                        NewTaskDetailEmployeeActivity.start(mActivity, taskBean.getTask_id(), taskBean.getTask_type(), taskBean.getTask_desc(), "1", "1");
                    }
                }
            }
        });
    }

    private void showFaceDialog() {
        // Confirm opens verification. Cancel dismisses the dialog and continues to
        // CompanyTaskActivity, the same destination reached without the prompt.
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
            public void onClick(View v) {
                dialog.dismiss();
                startActivity(new Intent(WorkFragment.this.mActivity,CompanyTaskActivity.class));
            }
        });
        dialog.show();
    }

    private void showFaceDialog(TaskRankingModel taskBean) {
        // Same dialog as the overload above, except cancel opens the detail of the taskBean
        // captured from the parameter.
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
            public void onClick(View v) {
                dialog.dismiss();
                NewTaskDetailEmployeeActivity.start(mActivity, taskBean.getTask_id(), taskBean.getTask_type(), taskBean.getTask_desc(), "1", "1");
            }
        });
        dialog.show();
    }
    /**
     * 接收事件
     * @param event 事件
     */
    @Override
    protected void receiveEvent(Event event) {
        super.receiveEvent(event);
        // Event code 2 reapplies the immersive bar setup: keyboard handling off and dark status
        // bar font, with 0.2f passed as the library's fallback alpha.
        if (2 == event.getCode()) {
            ImmersionBar.with(this).keyboardEnable(false).statusBarDarkFont(true, 0.2f).init();
        }
    }
}
