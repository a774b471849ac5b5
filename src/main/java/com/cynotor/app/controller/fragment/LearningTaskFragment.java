/*
 * Builds and submits a learning task: a title, a description, chosen staff, one chosen course
 * video, a deadline and three yes/no requirements. Staff arrive through EventBus events posted
 * after ChooseStaffActivity returns, and the video arrives through onActivityResult from
 * ChoiceVideoActivity. Both are held in fields that commit() checks before it posts the task. The
 * request's outcome comes back through the HttpReqCallBack methods, which close the progress
 * dialog and either show the error or finish the host activity.
 */
package com.cynotor.app.controller.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.TimePickerView;
import com.cynotor.app.R;
import com.cynotor.app.base.BaseApplication;
import com.cynotor.app.base.BaseFragment;
import com.cynotor.app.callback.NoDoubleClickListener;
import com.cynotor.app.callback.netcallback.HttpReqCallBack;
import com.cynotor.app.callback.netcallback.MyCallBack;
import com.cynotor.app.controller.activity.ChoiceVideoActivity;
import com.cynotor.app.controller.adapter.LearningTaskAdapter;
import com.cynotor.app.eventbus.GroupSelectorDataEvent;
import com.cynotor.app.eventbus.SelectorDataEvent;
import com.cynotor.app.glide.GlideLoader;
import com.cynotor.app.mine.model.StaffInfo;
import com.cynotor.app.model.BaseBean;
import com.cynotor.app.model.CourseItemBean;
import com.cynotor.app.model.ResponseBean;
import com.cynotor.app.utils.CheckUtils;
import com.cynotor.app.utils.DateUtils;
import com.cynotor.app.utils.UIUtils;
import com.cynotor.app.view.MyLoadProgressDialog;
import com.cynotor.app.view.switchbutton.SwitchButton;
import com.cynotor.app.work.activity.ChooseStaffActivity;
import com.cynotor.app.work.model.SelectorStaffModel;
import com.cynotor.app.work.model.StaffModel;
import com.zhy.http.okhttp.OkHttpUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as its own HTTP callback, so the MyCallBack built in commit() reports to
 * onSuccess/onFailure here.
 */
public class LearningTaskFragment extends BaseFragment implements HttpReqCallBack {


    @BindView(R.id.sb_exam)
    SwitchButton sbExam;
    @BindView(R.id.sb_review)
    SwitchButton sbReview;
    @BindView(R.id.sb_review_one)
    SwitchButton sbReviewOne;
    @BindView(R.id.et_title)
    EditText etTitle;
    @BindView(R.id.et_comment)
    EditText etComment;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.rly_time)
    RelativeLayout rlyTime;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.img_date)
    ImageView imgDate;
    @BindView(R.id.iv_course_cover)
    ImageView ivCourseCover;
    @BindView(R.id.tv_course_title)
    TextView tvCourseTitle;
    @BindView(R.id.tv_course_teacherinfo)
    TextView tvCourseTeacherInfo;
    @BindView(R.id.tv_add_connect)
    TextView tvAddConnect;
    @BindView(R.id.iv_add_video)
    ImageView ivAddVideo;
    @BindView(R.id.tv_add_video)
    TextView tvAddVideo;
    @BindView(R.id.tv_one)
    TextView tvOne;
    @BindView(R.id.view)
    View view;
    @BindView(R.id.tv_public)
    TextView tvPublic;
    @BindView(R.id.tv_video_resetting)
    TextView tvVideoResetting;
    @BindView(R.id.tv_connect_resetting)
    TextView tvConnectResetting;
    @BindView(R.id.rl_add_connect)
    RelativeLayout rlAddConnect;
    @BindView(R.id.rl_add_learn_video)
    RelativeLayout rlAddLearnVideo;
    @BindView(R.id.rl_add_time)
    RelativeLayout rlAddTime;
    @BindView(R.id.rl_is_subject)
    RelativeLayout rlIsSubject;
    @BindView(R.id.tv_connect_num)
    TextView tvConnectNum;

    /**
     * Shows mList as a grid of avatars; it is created in initAdapter, so the event handlers must
     * not run before loadData.
     */
    private LearningTaskAdapter mAdapter;
    /**
     * Deadline string from the picker, in yyyy-MM-dd HH:mm:ss form with seconds always 00; null
     * until a time is picked.
     */
    private String time;
    /**
     * Ids of the selected staff, kept in the same order as mList and sent as task_user.
     */
    private ArrayList<String> staffList = new ArrayList<>();
    /**
     * Display models for the selected staff, rebuilt in full by each selection event.
     */
    private ArrayList<SelectorStaffModel> mList = new ArrayList<>();
    /**
     * Id of the chosen course; null means no video chosen, which commit() rejects.
     */
    private String courseId;
    private MyLoadProgressDialog myLoadProgressDialog;
    /**
     * Request code that ties the ChoiceVideoActivity result to the VIDEO branch of
     * onActivityResult.
     */
    private final int VIDEO = 1100;
    /**
     * Value of the TASK_TYPE extra returned with the chosen video, sent as video_source; it stays
     * 0 until a video is chosen.
     */
    private int taskType;
    /**
     * Staff picked one by one, passed back to the chooser so it can show the current choice;
     * cleared when a group selection arrives.
     */
    private ArrayList<StaffInfo> staffInfoList = new ArrayList<>();
    /**
     * Group ids from the last group selection, also passed back to the chooser; cleared when an
     * individual selection arrives.
     */
    private ArrayList<String> groupIdList = new ArrayList<>();

    @Override
    public int layoutId() {
        return R.layout.activity_study_task;
    }

    public static LearningTaskFragment newInstance() {
        return new LearningTaskFragment();
    }

    @Override
    public void loadData() {
        // Registration is paired with unregister in onDestroyView, so the subscriber methods only
        // receive events while the view exists.
        EventBus.getDefault().register(this);
        myLoadProgressDialog = new MyLoadProgressDialog(mActivity);
        // Publishing goes through NoDoubleClickListener so that a quick second tap does not send a
        // second create request.
        tvPublic.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                commit();
            }
        });
        initAdapter();
    }


    private void initAdapter() {
        // Seven columns, so avatars wrap onto a new row after every seventh staff member.
        recyclerView.setLayoutManager(new GridLayoutManager(mActivity, 7));
        mAdapter = new LearningTaskAdapter(R.layout.item_staff_avatar, mList);
        recyclerView.setAdapter(mAdapter);
    }

    /**
     * 提交
     */
    private void commit() {
        // The checks run in a fixed order and stop at the first failure: title, content, staff,
        // video and then deadline, each with its own toast.
        String title = etTitle.getText().toString().trim();
        if (CheckUtils.isNull(title)) {
            UIUtils.showToast("任务标题不能为空");
            return;
        }
        String comment = etComment.getText().toString().trim();
        if (CheckUtils.isNull(comment)) {
            UIUtils.showToast("任务内容不能为空");
            return;
        }
        if (CheckUtils.isEmpty(staffList)) {
            UIUtils.showToast("请选择任务成员");
            return;
        }
        if (CheckUtils.isNull(courseId)) {
            UIUtils.showToast("请选择学习视频");
            return;
        }
        if (CheckUtils.isNull(time)) {
            UIUtils.showToast("请选择完成时间");
            return;
        }
        if (DateUtils.timeStrToSecond(time) < System.currentTimeMillis()) {
            UIUtils.showToast("发布时间大于任务结束时间");
            return;
        }
        // The dialog is shown only after every check has passed, and it is dismissed in onFailure
        // or onSuccess.
        myLoadProgressDialog.show();


        //是否需要完成考试
        String isAnswer;
        // Each switch maps to "1" when checked and "2" when not, the encoding the request
        // parameters expect.
        if (sbExam.isChecked()) {
            isAnswer = "1";
        } else {
            isAnswer = "2";
        }

        //是否需要完成提交复习经验
        String isExperience;
        if (sbReview.isChecked()) {
            isExperience = "1";
        } else {
            isExperience = "2";
        }
        //是否需要完成提交一对一计划
        String isPlan;
        if (sbReviewOne.isChecked()) {
            isPlan = "1";
        } else {
            isPlan = "2";
        }


        // task_user is the ArrayList's toString form, for example "[7, 9]" for two ids, and
        // task_type is always "1" here.
        OkHttpUtils
                .post()
                .url("https://api.tasks.example/api/v1/task-create")
                .addParams("token", BaseApplication.token)
                .addParams("task_title", title)                  //任务标题
                .addParams("task_desc", comment)           //任务内容
                .addParams("task_user", staffList.toString())           //任务接收人id
                .addParams("course_lists_id", courseId)      //课程列表id
                .addParams("is_answer", isAnswer)               //是否需要答题,1要，2不要
                .addParams("is_experience", isExperience)        //是否需要复习经验,1要，2不要
                .addParams("task_type", "1")       //任务类型
                .addParams("end_date", time)         //截止时间
                .addParams("is_plan", isPlan + "")                //是否需要一对一计划,1要，2不要
                .addParams("task_images", "")               //任务上传图片
                .addParams("video_source", String.valueOf(taskType))  //视频源
                .build()
                .execute(new MyCallBack(mActivity, this, new ResponseBean()));
    }

    @OnClick({R.id.tv_connect_resetting, R.id.tv_video_resetting, R.id.iv_course_cover, R.id.rly_time, R.id.tv_public})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            //重选任务成员
            case R.id.tv_connect_resetting:
                // Reopens the chooser with the "taskTypeLearning" tag, which the two event
                // handlers below filter on, together with the current individual or group
                // selection.
                ChooseStaffActivity.start(mActivity,"taskTypeLearning",staffInfoList,groupIdList,null);
                break;
            //重选视频
            case R.id.tv_video_resetting:
                resetVideo();
                break;
            //选择视频
            case R.id.iv_course_cover:
                // Passes the current courseId so the video chooser can know which course is
                // already selected.
                startActivityForResult(new Intent(mActivity, ChoiceVideoActivity.class).putExtra("courseId", courseId), VIDEO);
                break;
            case R.id.rly_time:
                getTime();
                break;
            default:
                break;
        }
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed picks leave the current video untouched.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case VIDEO:
                    // TASK_TYPE is stored before the null check, so it is updated even when no
                    // course bean came back.
                    CourseItemBean courseItemBean = (CourseItemBean) data.getExtras().getSerializable("courseItemBean");
                    taskType = data.getExtras().getInt("TASK_TYPE");
                    if (CheckUtils.isEmpty(courseItemBean))
                        return;
                    // The is_subject section is shown only when the course reports 1.
                    if (courseItemBean.is_subject() == 1) {
                        rlIsSubject.setVisibility(View.VISIBLE);
                    } else {
                        rlIsSubject.setVisibility(View.GONE);
                    }
                    courseId = courseItemBean.getId();
                    tvAddVideo.setVisibility(View.GONE);
                    ivAddVideo.setVisibility(View.GONE);
                    tvVideoResetting.setVisibility(View.VISIBLE);
                    tvCourseTitle.setVisibility(View.VISIBLE);
                    tvCourseTeacherInfo.setVisibility(View.VISIBLE);
                    GlideLoader.loadCustomImage(mActivity, courseItemBean.getCover(), R.drawable.img_loading_4, ivCourseCover);
                    tvCourseTitle.setText(courseItemBean.getTitle());
                    // The teacher line joins name and position with two spaces, shows whichever
                    // one is present, and is hidden when both are null.
                    if (courseItemBean.getAuthor_name() != null && courseItemBean.getAuthor_position() != null) {
                        tvCourseTeacherInfo.setText(courseItemBean.getAuthor_name() + "  " + courseItemBean.getAuthor_position());
                    } else if (courseItemBean.getAuthor_name() != null) {
                        tvCourseTeacherInfo.setText(courseItemBean.getAuthor_name());
                    } else if (courseItemBean.getAuthor_position() != null) {
                        tvCourseTeacherInfo.setText(courseItemBean.getAuthor_position());
                    } else {
                        tvCourseTeacherInfo.setVisibility(View.GONE);
                    }
                    break;
                default:
                    break;
            }
        }
    }

    private void resetVideo() {
        // Clearing courseId makes commit() reject the form until a new video is chosen.
        courseId = null;
        ivAddVideo.setVisibility(View.VISIBLE);
        tvAddVideo.setVisibility(View.VISIBLE);
        tvVideoResetting.setVisibility(View.GONE);
        tvCourseTitle.setVisibility(View.GONE);
        tvCourseTeacherInfo.setVisibility(View.GONE);
        GlideLoader.loadResImage(mActivity, 0, ivCourseCover);
        tvCourseTitle.setText("");
        tvCourseTeacherInfo.setText("");
    }

    public void getTime() {
        //时间选择器
        final TimePickerView pvTime = new TimePickerView.Builder(mActivity, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                time = getTime(date) + ":00";
                tvTime.setText(time);

            }
        })
                .setType(TimePickerView.Type.YEAR_MONTH_DAY_HOUR_MIN)//年月日时分
                .setCancelText("取消")//取消按钮文字
                .setSubmitText("确定")//确认按钮文字
                .setContentSize(20)//滚轮文字大小
                .setTitleSize(20)//标题文字大小
                .setOutSideCancelable(true)//点击屏幕，点在控件外部范围时，是否取消显示
                .isCyclic(true)//是否循环滚动
                .setTextColorCenter(Color.BLACK)//设置选中项的颜色
                .setTitleColor(Color.BLACK)//标题文字颜色
                .setSubmitColor(getResources().getColor(R.color.dilog_ok))//确定按钮文字颜色
                .setCancelColor(getResources().getColor(R.color.text_hint))//取消按钮文字颜色
                .isCenterLabel(false) //是否只显示中间选中项的label文字，false则每项item全部都带有label。
                .build();
        // The wheels open on the current time.
        pvTime.setDate(Calendar.getInstance());
        pvTime.show();
    }

    @SuppressLint("SimpleDateFormat")
    public String getTime(Date date) {
        // A new formatter is built on each call, so no SimpleDateFormat instance is shared.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        return format.format(date);
    }

    @Override
    public void onFailure(int id, String code, String msg, BaseBean result) {
        if (myLoadProgressDialog != null) {
            myLoadProgressDialog.dismiss();
        }
        UIUtils.showToast(msg);
    }

    @Override
    public void onSuccess(int id, String response, BaseBean result) {
        if (myLoadProgressDialog != null) {
            myLoadProgressDialog.dismiss();
        }
        // Success closes the whole host activity, not just this fragment.
        mActivity.finish();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getSelectStaff(SelectorDataEvent event) {
        // Events with no data or no tag are ignored, so an empty selection cannot wipe the current
        // one.
        if (CheckUtils.isEmpty(event)) return;
        if (CheckUtils.isEmpty(event.getData())) return;
        if (CheckUtils.isEmpty(event.getTaskType())) return;
        // Only events tagged for learning tasks are handled here.
        if ("taskTypeLearning".equals(event.getTaskType())) {
            mList.clear();
            staffList.clear();
            groupIdList.clear();

            // The event's list replaces the field, and groupIdList was cleared above, so only the
            // individual selection is remembered.
            staffInfoList=event.getData();

            for (StaffInfo info : staffInfoList) {
                mList.add(new SelectorStaffModel(info.getId(), info.getAvatar(), info.getNickname()));
                staffList.add(info.getId());
            }
            // mList is refilled before being handed to the adapter again, which refreshes the
            // avatar grid.
            mAdapter.setNewData(mList);
            updateData(mList);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getGroupSelectStaff(GroupSelectorDataEvent event) {
        if (CheckUtils.isEmpty(event)) return;
        if (CheckUtils.isEmpty(event.getData())) return;
        if (CheckUtils.isEmpty(event.getTaskType())) return;
        if ("taskTypeLearning".equals(event.getTaskType())) {
            mList.clear();
            staffList.clear();
            staffInfoList.clear();

            // The event's group ids replace the field, and staffInfoList was cleared above, so
            // only the group selection is remembered.
            groupIdList=event.getGroupIds();

            for (StaffModel info : event.getData()) {
                mList.add(new SelectorStaffModel(info.getId(), info.getAvatar(), info.getNickname()));
                staffList.add(info.getId());
            }
            mAdapter.setNewData(mList);
            updateData(mList);
        }

    }

    @SuppressLint("SetTextI18n")
    private void updateData(ArrayList<SelectorStaffModel> list) {
        tvAddConnect.setVisibility(View.GONE);
        tvConnectResetting.setVisibility(View.VISIBLE);
        recyclerView.setVisibility(View.VISIBLE);
        // Header shows the count, for example "选择任务员工(3)" for three people.
        tvConnectNum.setText("选择任务员工(" + list.size() + ")");
        tvConnectResetting.setText("编辑");

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregisters here instead of in onDestroy, matching the registration in loadData, which
        // runs with the view.
        EventBus.getDefault().unregister(this);
    }
}
