package com.cynotor.app.work.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Handler;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.PagerSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.cynotor.app.R;
import com.cynotor.app.base.BaseApplication;
import com.cynotor.app.base.BaseFragment;
import com.cynotor.app.callback.netcallback.HttpReqCallBack;
import com.cynotor.app.callback.netcallback.MyCallBack;
import com.cynotor.app.chat.model.CustomMessage;
import com.cynotor.app.chat.model.MessageFactory;
import com.cynotor.app.chat.presenter.ConversationPresenter;
import com.cynotor.app.chat.viewfeatures.ConversationView;
import com.cynotor.app.clockIn.activity.ClockInActivity;
import com.cynotor.app.controller.activity.CompanyNewsActivity;
import com.cynotor.app.controller.activity.CompanyNoticeActivity;
import com.cynotor.app.controller.activity.CompanyTaskActivity;
import com.cynotor.app.controller.activity.NewTaskDetailEmployeeActivity;
import com.cynotor.app.controller.activity.StaffPresenceActivity;
import com.cynotor.app.evaluation.activity.EvaluationListActivity;
import com.cynotor.app.eventbus.MessagePushEvent;
import com.cynotor.app.live.activity.LiveActivity;
import com.cynotor.app.live.activity.PublishActivity;
import com.cynotor.app.mine.activity.EnterpriseCommunicationActivity;
import com.cynotor.app.model.BaseBean;
import com.cynotor.app.model.LiveInfoBean;
import com.cynotor.app.model.LiveMemberBean;
import com.cynotor.app.model.ResUserInfo;
import com.cynotor.app.model.ResponseBean;
import com.cynotor.app.play.activity.CoursePlayActivity;
import com.cynotor.app.test.TestLocalActivity;
import com.cynotor.app.utils.CheckUtils;
import com.cynotor.app.utils.ConstantTools;
import com.cynotor.app.utils.ConstantValue;
import com.cynotor.app.utils.DateUtils;
import com.cynotor.app.utils.JsonUtils;
import com.cynotor.app.utils.SPUtils;
import com.cynotor.app.utils.UIUtils;
import com.cynotor.app.view.MyDialog;
import com.cynotor.app.work.activity.ConversationActivity;
import com.cynotor.app.work.activity.EnterpriseMeasurementActivity;
import com.cynotor.app.work.adapter.RecommendedCourseAdapter;
import com.cynotor.app.work.adapter.WorkLiveAdapter;
import com.cynotor.app.work.adapter.WorkTaskAdapter;
import com.cynotor.app.work.adapter.WorkingFunctionAdapter;
import com.cynotor.app.work.model.ColumnModel;
import com.cynotor.app.work.model.WorkModel;
import com.tencent.imsdk.TIMConversation;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.ext.group.TIMGroupCacheInfo;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@Deprecated
public class WorkingFragment extends BaseFragment implements HttpReqCallBack, ConversationView {

    @BindView(R.id.stv_icon)
    TextView stvIcon;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_clock)
    TextView tvClock;
    @BindView(R.id.ly_clock_no)
    LinearLayout lyClockNo;
    @BindView(R.id.ly_clock_yes)
    LinearLayout lyClockYes;
    @BindView(R.id.tv_task_num)
    TextView tvTaskNum;
    @BindView(R.id.rv_task)
    RecyclerView rvTask;
    @BindView(R.id.ll_task)
    LinearLayout llTask;
    @BindView(R.id.ly_task)
    LinearLayout lyTask;
    @BindView(R.id.tv_live_num)
    TextView tvLiveNum;
    @BindView(R.id.rv_live)
    RecyclerView rvLive;
    @BindView(R.id.ly_live)
    LinearLayout lyLive;
    @BindView(R.id.ly_record)
    LinearLayout lyRecord;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_study)
    TextView tvStudy;
    @BindView(R.id.rv_commend)
    RecyclerView rvCommend;
    @BindView(R.id.ly_recommend)
    LinearLayout lyRecommend;
    @BindView(R.id.ly_view)
    LinearLayout lyView;
    @BindView(R.id.txt_back)
    ImageView txtBack;
    @BindView(R.id.rv_work)
    RecyclerView mRecyclerView;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.tv_content)
    TextView tvContent;
    @BindView(R.id.txt_tab_title)
    TextView txtTabTitle;
    @BindView(R.id.tv_notice)
    TextView tvNotice;
    @BindView(R.id.title_line)
    View titleLine;
    @BindView(R.id.rl_title)
    RelativeLayout rlTitle;
    @BindView(R.id.img_operate)
    View imgOperate;
    private WorkingFunctionAdapter homeAdapter;
    private List<ColumnModel> workTitleIcons = new ArrayList<>();
    private int position = 0;
    private WorkTaskAdapter workTaskAdapter;
    private WorkLiveAdapter workLiveAdapter;
    private RecommendedCourseAdapter recommendedCourseAdapter;
    private WorkModel workModel;
    private LiveInfoBean liveInfoBean;

    private ConversationPresenter presenter;

    public static WorkingFragment newInstance() {
        return new WorkingFragment();
    }

    @Override
    public int layoutId() {
        return R.layout.fragment_working;
    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser){
            refData();
        }
    }

    private void initTitle() {
        txtBack.setVisibility(View.GONE);
        txtTabTitle.setText("工作");
        tvNotice.setText("消息");
        tvNotice.setVisibility(View.VISIBLE);
    }

    @Override
    public void loadData() {
        EventBus.getDefault().register(this);
        initTitle();
        presenter = new ConversationPresenter(this);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                presenter.getConversation();
            }
        }, 2000);
        //缓存
        String json = ConstantTools.getAcaChe(mActivity, "WORK_FNCTION");
        List<ColumnModel> titleIcons = JsonUtils.stringToList(json, ColumnModel.class);
        getWorkFunction(titleIcons);
        initAdapter();
        initTaskAdapter();
        initLiveAdapter();
        initCommendAdapter();
    }

    private void getWorkFunction(List<ColumnModel> data) {
        if (CheckUtils.isEmpty(data)) {
            for (int i = 0; i < ConstantValue.DEFAULT_FUNCTION.length; i++) {
                ColumnModel model = new ColumnModel(ConstantValue.DEFAULT_FUNCTION_ICON[i], ConstantValue.DEFAULT_FUNCTION[i]);
                workTitleIcons.add(model);

            }
        } else {
            workTitleIcons.addAll(data);
        }

    }

    private void initAdapter() {
        mRecyclerView.setLayoutManager(new GridLayoutManager(mActivity, 3));
        homeAdapter = new WorkingFunctionAdapter(workTitleIcons);
        homeAdapter.openLoadAnimation();
        homeAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                goToOtherActivity(position);

            }
        });

        mRecyclerView.setAdapter(homeAdapter);
    }

    private void initTaskAdapter() {
        rvTask.setLayoutManager(new LinearLayoutManager(mActivity, LinearLayoutManager.HORIZONTAL, false));
        workTaskAdapter = new WorkTaskAdapter(null);
        workTaskAdapter.openLoadAnimation();
        workTaskAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                WorkModel.DataBean.TaskBean taskBean = (WorkModel.DataBean.TaskBean) adapter.getItem(position);
                Intent intent1 = new Intent();
                intent1.putExtra("task_id", taskBean.getTask_id());
                intent1.putExtra("task_type", taskBean.getTask_type());
                intent1.putExtra("task_desc", taskBean.getTask_desc());
                intent1.putExtra("taskStatus", "1");
                intent1.putExtra("type", "1");
                intent1.setClass(mActivity, NewTaskDetailEmployeeActivity.class);
                mActivity.startActivityForResult(intent1, 1003);

            }
        });
        rvTask.setAdapter(workTaskAdapter);
        PagerSnapHelper snapHelper = new PagerSnapHelper();
        snapHelper.attachToRecyclerView(rvTask);

        rvTask.setFocusable(false);
    }

    private void initLiveAdapter() {
        rvLive.setLayoutManager(new LinearLayoutManager(mActivity, LinearLayoutManager.HORIZONTAL, false));
        workLiveAdapter = new WorkLiveAdapter(R.layout.item_work_company_live, null);
        workLiveAdapter.openLoadAnimation();
        workLiveAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                WorkModel.DataBean.LiveBean liveBean = workLiveAdapter.getItem(position);
                if (CheckUtils.isNotEmpty(liveBean)) {
                    getRoomInfo(liveBean.getLive_id());
                }

            }
        });

        rvLive.setAdapter(workLiveAdapter);

        PagerSnapHelper snapHelper = new PagerSnapHelper();
        snapHelper.attachToRecyclerView(rvLive);

        rvLive.setFocusable(false);
    }

    private void initCommendAdapter() {
        rvCommend.setLayoutManager(new LinearLayoutManager(mActivity));
        recommendedCourseAdapter = new RecommendedCourseAdapter(null);
        recommendedCourseAdapter.openLoadAnimation();
        recommendedCourseAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                WorkModel.DataBean.RecommendBean  recommendBean = recommendedCourseAdapter.getItem(position);
                if (CheckUtils.isNotEmpty(recommendBean)){
                    CoursePlayActivity.start(mActivity,recommendBean.getId());
                }
            }
        });

        rvCommend.setAdapter(recommendedCourseAdapter);

        PagerSnapHelper snapHelper = new PagerSnapHelper();
        snapHelper.attachToRecyclerView(rvCommend);

        rvCommend.setFocusable(false);

    }

    private void goToOtherActivity(int position) {
        switch (position) {
            //打卡
            case 0:
                startActivity(new Intent(mActivity, ClockInActivity.class));
                break;
            case 1:
                //通知与公告
                startActivity(new Intent(mActivity, CompanyNoticeActivity.class));
                break;
            case 2:
                //任务管理
                if (homeAdapter.getItem(position).isShowDot()) {
                    SPUtils.clearSharePreKey(mActivity, "task");
                    homeAdapter.getItem(position).setShowDot(false);
                    homeAdapter.notifyDataSetChanged();
                }
                startActivity(new Intent(mActivity, CompanyTaskActivity.class));
                break;
            case 3:
                UIUtils.showToast("功能暂未开放");
                break;
            case 4:
                //企业动态
                startActivity(new Intent(mActivity, CompanyNewsActivity.class));
                break;
            case 5:
                //员工信息
                startActivity(new Intent(mActivity, StaffPresenceActivity.class));
                break;
            case 6:

                startActivity(new Intent(mActivity,EnterpriseCommunicationActivity.class));
                break;
            case 7:

               if (!isEnterprise()) {
                    UIUtils.showToast("测评功能仅对测试企业开放");
                    return;
                }
                EnterpriseMeasurementActivity.start(mActivity);

                break;
            case 8:

                EvaluationListActivity.start(mActivity);

                break;

            default:
                UIUtils.showToast("功能暂未开放");
                Intent intent = new Intent(mActivity, TestLocalActivity.class);
                startActivity(intent);
                break;

        }

    }


    /**
     * 请求到的消息
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)

    public void onMessagePush(MessagePushEvent event) {
        if (!CheckUtils.isEmpty(workTitleIcons)) {
            if (SPUtils.getBooleanSharePre(mActivity, "task")) {
                workTitleIcons.get(2).setShowDot(true);
                homeAdapter.notifyDataSetChanged();
            }
            if (SPUtils.getBooleanSharePre(mActivity, "live")) {
                workTitleIcons.get(3).setShowDot(true);
                homeAdapter.notifyDataSetChanged();
            }
        }

    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onFailure(int id, String code, String msg, BaseBean result) {
        UIUtils.showToast(msg);

    }

    @Override
    public void onSuccess(int id, String response, BaseBean result) {
        switch (id) {
            case 0:
                workModel = (WorkModel) result;
                if (CheckUtils.isEmpty(workModel) || CheckUtils.isEmpty(workModel.getData())) {
                    UIUtils.showToast("数据异常");
                    return;
                }

                WorkModel.DataBean.PunchBean punch = workModel.getData().getPunch();
                if (punch != null && !"".equals(punch) && punch.getClock_id() != null) {

                    lyClockNo.setVisibility(View.GONE);
                    lyClockYes.setVisibility(View.VISIBLE);
                    tvTime.setText(workModel.getData().getPunch().getCreated_at());
                    tvAddress.setText(workModel.getData().getPunch().getLocation());
                    tvContent.setText(workModel.getData().getPunch().getClock_title());
                    stvIcon.setText(workModel.getData().getPunch().getType_name());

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
                    }

                } else {
                    lyClockNo.setVisibility(View.VISIBLE);
                    lyClockYes.setVisibility(View.GONE);
                }
                if ("1".equals(workModel.getData().getData_val())) {
                    lyRecommend.setVisibility(View.GONE);
                    lyView.setVisibility(View.VISIBLE);
                    setTaskAndLiveData(workModel.getData().getTask(), workModel.getData().getLive());
                } else {
                    lyView.setVisibility(View.GONE);
                    lyRecommend.setVisibility(View.VISIBLE);
                    setCommendData(workModel.getData().getRecommend());
                }

                WorkModel.DataBean.StudyLogBean studyLogBean = workModel.getData().getStudy_log();

                if (CheckUtils.isEmpty(studyLogBean) || CheckUtils.isNull(studyLogBean.getCourse_id()) || CheckUtils.isNull(studyLogBean.getCourse_lists_id())) {
                    lyRecord.setVisibility(View.GONE);

                } else {
                    lyRecord.setVisibility(View.VISIBLE);
                    int sTime = SPUtils.getIntSharePre(mActivity, workModel.getData().getStudy_log().getCourse_id());
                    if (sTime > 0) {
                        String data = DateUtils.mmss(sTime);

                        String name;
                        WorkModel.DataBean.StudyLogBean studyLogBean1 = workModel.getData().getStudy_log();

                        if (studyLogBean1 == null || "".equals(studyLogBean1) || studyLogBean1.getPlayer_title() == null) {
                            name = "暂无课程详细信息";

                        } else {
                            name = workModel.getData().getStudy_log().getPlayer_title();
                        }

                        tvName.setText(name + "-" + data);

                    } else {
                        lyRecord.setVisibility(View.GONE);
                    }
                }
                break;
            case 1:

                if (JSON.parseObject(response).getJSONObject("data") != null) {
                    liveInfoBean = (LiveInfoBean) result;
                    if ("1".equals(liveInfoBean.getData().getLive_status())) {//判断是否有直播
                        liveDialog(liveInfoBean);
                    }


                }


                break;
            case 2:
                UIUtils.showToast("直播已结束");
                getWorkData();

                break;
            case 3:
                LiveMemberBean liveMemberBean = (LiveMemberBean) result;
                if (liveMemberBean == null) {
                    UIUtils.showToast("视频信息错误");
                    return;
                }
                if ("1".equals(liveMemberBean.getData().getAnchor().getIs_close())) {
                    UIUtils.showToast("当前直播已结束");
                    getWorkData();
                } else {
                    Intent intent = new Intent(mActivity, LiveActivity.class);
                    intent.putExtra("url", liveMemberBean.getData().getLive_url().get(1));
                    intent.putExtra("roomid", liveMemberBean.getData().getAnchor().getRoom());
                    intent.putExtra("live_id", liveMemberBean.getData().getAnchor().getLive_id());
                    intent.putExtra("newid", "1");
                    startActivity(intent);
                }

                break;
            default:
                break;
        }
    }

    @SuppressLint("SetTextI18n")
    private void setTaskAndLiveData(List<WorkModel.DataBean.TaskBean> task, List<WorkModel.DataBean.LiveBean> live) {
        if (CheckUtils.isEmpty(task)) {
            lyTask.setVisibility(View.GONE);
        } else {
            lyTask.setVisibility(View.VISIBLE);
            workTaskAdapter.setNewData(task);
            tvTaskNum.setText("(" + task.size() + ")");
        }
        if (CheckUtils.isEmpty(live)) {
            lyLive.setVisibility(View.GONE);
        } else {
            lyLive.setVisibility(View.VISIBLE);
            workLiveAdapter.setNewData(live);
            tvLiveNum.setText("(" + live.size() + ")");
        }

    }

    private void setCommendData(List<WorkModel.DataBean.RecommendBean> recommend) {
        if (!CheckUtils.isEmpty(recommend)) {
            recommendedCourseAdapter.setNewData(recommend);
        }
    }

    @OnClick({R.id.tv_notice, R.id.ll_task, R.id.tv_clock, R.id.ly_record, R.id.tv_study})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_notice:
                if (imgOperate.isShown())
                imgOperate.setVisibility(View.GONE);

                startActivity(new Intent(mActivity, ConversationActivity.class));
                break;
            case R.id.ll_task:
                mActivity.startActivity(new Intent(mActivity, ClockInActivity.class));

                break;
            case R.id.tv_clock://打卡
                mActivity.startActivity(new Intent(mActivity, ClockInActivity.class));

                break;
            case R.id.ly_record://播放记录
            case R.id.tv_study:
                CoursePlayActivity.start(mActivity, workModel.getData().getStudy_log().getCourse_lists_id(), workModel.getData().getStudy_log().getCourse_id());
                break;
        }
    }

    private void liveDialog(final LiveInfoBean liveInfoBean) {

        final MyDialog myDialog = new MyDialog(mActivity, "您当前有未结束的直播,是否继续直播", true, true);
        myDialog.setForceControl();
        myDialog.show();
        myDialog.positive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //继续直播
                Intent intent = new Intent(mActivity, PublishActivity.class);
                intent.putExtra("url", liveInfoBean.getData().getUrl());
                intent.putExtra("live_id", liveInfoBean.getData().getLive_id());
                intent.putExtra("room_id", liveInfoBean.getData().getRoom());
                intent.putExtra("newroom", "1");
                startActivity(intent);
                myDialog.dismiss();


            }
        });
        myDialog.negative.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //停止直播
                liveEnd(liveInfoBean.getData().getLive_id());
                myDialog.dismiss();
            }
        });
    }

    private void getWorkData() {
        OkHttpUtils.get().url("https://api.service.example/api/v1/home-work")
                .addParams("token", BaseApplication.token)
                .addParams("course_id", SPUtils.getStrSharePre(mActivity, "vodPlayerLast"))

                .id(0).build().execute(new MyCallBack(mActivity, this, new WorkModel()));
    }

    public void getLiveInfo() {
        OkHttpUtils.post().url("https://api.service.example/api/v1/live-info")
                .addParams("token", BaseApplication.token)
                .id(1).build().execute(new MyCallBack(mActivity, this, new LiveInfoBean()));
    }

    private void getRoomInfo(String liveId) {

        OkHttpUtils.post()
                .id(3)
                .url("https://api.service.example/api/v1/live-play")
                .addParams("token", BaseApplication.token)
                .addParams("live_id", liveId)
                .build()
                .execute(new MyCallBack(mActivity, this, new LiveMemberBean()));
    }

    private void liveEnd(String liveId) {
        OkHttpUtils.post()
                .id(2)
                .url("https://api.service.example/api/v1/live-end")
                .addParams("token", BaseApplication.token)
                .addParams("live_id", liveId)
                .build()
                .execute(new MyCallBack(mActivity, this, new ResponseBean()));

    }

    private boolean isEnterprise() {
        ResUserInfo.UserInfo userInfo = ResUserInfo.UserInfo.getUserInfo(mActivity);
        return CheckUtils.isNotEmpty(userInfo) && CheckUtils.isNotNull(userInfo.getCompany_type()) && "2".equals(userInfo.getCompany_type());
    }

    public void refData(){
        getLiveInfo();
        getWorkData();
    }

    @Override
    public void initView(List<TIMConversation> conversationList) {
        for (TIMConversation item : conversationList) {

            switch (item.getType()) {
                case C2C:
                case Group:
                    if (imgOperate!=null&&!imgOperate.isShown()){
                        imgOperate.setVisibility(View.VISIBLE);
                    }
                    break;
            }
        }
    }

    @Override
    public void updateMessage(TIMMessage message) {
        if (message == null) {
            return;
        }
        if (message.getConversation().getType() == TIMConversationType.System) {
            return;
        }
        if (MessageFactory.getMessage(message) instanceof CustomMessage) {
            return;
        }
        if (!imgOperate.isShown()){
            imgOperate.setVisibility(View.VISIBLE);
        }
    }



    @Override
    public void updateFriendshipMessage() {

    }

    @Override
    public void removeConversation(String identify) {

    }

    @Override
    public void updateGroupInfo(TIMGroupCacheInfo info) {

    }

    @Override
    public void refresh() {

    }
}
