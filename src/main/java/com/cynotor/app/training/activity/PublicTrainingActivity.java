/*
 * Collects the inputs for a training task (title, details, one chosen course, a deadline and a set
 * of members) and posts them to the server. Members are picked in ChooseStaffActivity, and the
 * result comes back as one of three EventBus events. Each handler clears the selection lists,
 * refills them and rebuilds the horizontal avatar list. The course comes back through
 * onActivityResult from TrainingPageListActivity, and only its id is kept. commitLearning checks
 * the fields in a fixed order before posting; onSuccess returns RESULT_OK to the caller and
 * finishes, while onFailure keeps the screen open and shows the server message.
 */
package com.cynotor.app.training.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.pickerview.TimePickerView;
import com.cynotor.app.R;
import com.cynotor.app.base.BaseApplication;
import com.cynotor.app.base.BaseTitleActivity;
import com.cynotor.app.callback.netcallback.HttpReqCallBack;
import com.cynotor.app.callback.netcallback.MyCallBack;
import com.cynotor.app.controller.adapter.ReleaseAdapter;
import com.cynotor.app.controller.model.SelectorNewStaffModel;
import com.cynotor.app.eventbus.GroupSelectorDataEvent;
import com.cynotor.app.eventbus.SelectorDataEvent;
import com.cynotor.app.eventbus.getSelectMemberData;
import com.cynotor.app.glide.GlideLoader;
import com.cynotor.app.mine.model.EmployeeModel;
import com.cynotor.app.mine.model.StaffInfo;
import com.cynotor.app.model.BaseBean;
import com.cynotor.app.model.ResponseBean;
import com.cynotor.app.training.model.TrainingCourseModel;
import com.cynotor.app.utils.CheckUtils;
import com.cynotor.app.utils.DateUtils;
import com.cynotor.app.utils.UIUtils;
import com.cynotor.app.view.MyLoadProgressDialog;
import com.cynotor.app.work.activity.ChooseStaffActivity;
import com.cynotor.app.work.model.StaffModel;
import com.zhy.http.okhttp.OkHttpUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements HttpReqCallBack so the MyCallBack built in commitLearning can report back through
 * onSuccess and onFailure.
 */
public class PublicTrainingActivity extends BaseTitleActivity implements HttpReqCallBack {

    @BindView(R.id.et_title)
    EditText etTitle;
    @BindView(R.id.et_comment)
    EditText etComment;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.tv_connect_num)
    TextView tvConnectNum;
    @BindView(R.id.tv_connect_resetting)
    TextView tvConnectResetting;
    @BindView(R.id.iv_course_cover)
    ImageView ivCourseCover;
    @BindView(R.id.iv_add_video)
    ImageView ivAddVideo;
    @BindView(R.id.tv_add_video)
    TextView tvAddVideo;
    @BindView(R.id.tv_course_title)
    TextView tvCourseTitle;
    @BindView(R.id.tv_course_teacherinfo)
    TextView tvCourseTeacherInfo;
    @BindView(R.id.tv_video_resetting)
    TextView tvVideoResetting;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.ll_select_staff)
    LinearLayout llSelectStaff;
    @BindView(R.id.ll_task_staff)
    LinearLayout llTaskStaff;
    @BindView(R.id.ll_course)
    LinearLayout llCourse;
    @BindView(R.id.ll_training_course)
    LinearLayout llImageOrCourse;
    @BindView(R.id.tv_img_course)
    TextView tvImgCourse;

    /**
     * Request code used both when launching the course picker and when matching its result in
     * onActivityResult.
     */
    private final int VIDEO = 1100;
    /**
     * Stays empty until a date is picked, and commitLearning refuses to post while it is empty;
     * once set it has the form yyyy-MM-dd HH:mm:00.
     */
    private String time = "";
    /**
     * Null until a course comes back from the picker, and set back to null by resetVideo;
     * commitLearning requires it.
     */
    private String courseId;
    /**
     * Holds the ids in the same order as mList, so a delete by position in staffItemClick removes
     * the matching id. It is sent as staffList.toString(), so ids 12 and 34 go out as "[12, 34]".
     */
    private ArrayList<String> staffList = new ArrayList<>(); //选择员工ID（传递到网络接口）
    private ArrayList<StaffInfo> staffInfoList = new ArrayList<>(); //选择的员工
    /**
     * Passed back to ChooseStaffActivity so that the chooser can show the previously chosen
     * groups.
     */
    private ArrayList<String> groupIdList = new ArrayList<>();   //选择员工组ID（传递编辑员工）
    private ArrayList<SelectorNewStaffModel> mList = new ArrayList<>(); //员工集合（显示）

    /**
     * Filled only by getSelectMemberData, and handed to the chooser only from onViewClicked; the
     * adapter's add tile passes null instead.
     */
    private ArrayList<EmployeeModel.EmployeeInfo> memberList = new ArrayList<>();//企业 会员
    private ReleaseAdapter mAdapter;
    private Context mContext;
    private MyLoadProgressDialog mDialog;

    @Override
    public int layoutId() {
        return R.layout.activity_public_training;
    }

    @Override
    protected boolean isRegisterEventBus() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initAdapter uses recyclerView, which is bound here, so binding must come before the init
        // calls.
        ButterKnife.bind(this);
        mContext = this;
        initTitle();
        initAdapter();
        initData();
    }

    private void initTitle() {
        txtTabTitle.setText("发布培训任务");
        tvNotice.setVisibility(View.VISIBLE);
        tvNotice.setText("确认发布");
        // The title-bar button runs the same publish path as the tv_public view.
        tvNotice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                commitLearning();
            }
        });
    }

    /**
     * 配置Adapter
     */
    private void initAdapter() {
        // recyclerview设置
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        // Spacing on each side of an avatar is one density-scaled unit; on a screen with density
        // 3.0 that is (int)(3.0 + 0.5) = 3 pixels.
        recyclerView.addItemDecoration(new SpacesItemDecoration(SpacesItemDecoration.px2dp(1)));
        recyclerView.setLayoutManager(layoutManager);
        mAdapter = new ReleaseAdapter(this);
        recyclerView.setAdapter(mAdapter);

        mAdapter.setOnItemClickListener(new ReleaseAdapter.OnItemClickListener() {
            @Override
            public void onAddClickListener() {
                // The adapter's add tile opens the chooser with the current selection but a null
                // member list.
                ChooseStaffActivity.start(PublicTrainingActivity.this, "taskTypeWorking", staffInfoList, groupIdList, null);
            }

            @Override
            public void onDeleteClickListener(int position) {
                // The adapter reports the tapped position, which indexes mList and the lists kept
                // in step with it.
                staffItemClick(position);
            }
        });
    }

    private void initData() {
        mDialog = new MyLoadProgressDialog(mContext);
    }

    @OnClick({R.id.rly_time, R.id.tv_public, R.id.tv_connect_resetting, R.id.tv_add_connect, R.id.tv_video_resetting, R.id.iv_course_cover
            , R.id.ll_select_staff, R.id.ll_training_course})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_public://发布
                commitLearning();
                break;
            case R.id.tv_connect_resetting://切换编辑（删除）状态
                editStaff();
                break;
            case R.id.ll_select_staff://选择员工
            case R.id.tv_add_connect://选择员工
                ChooseStaffActivity.start(mContext, "taskTypeWorking", staffInfoList, groupIdList,memberList);//选择员工
                break;
            case R.id.tv_video_resetting://视频重置（删除）
                resetVideo();
                break;
            case R.id.iv_course_cover://选择视频
            case R.id.ll_training_course://选择课程或者图文
                // The cover image and the course container open the same picker; its result is
                // handled under the VIDEO request code.
                Intent intent = new Intent(mContext, TrainingPageListActivity.class);
                startActivityForResult(intent, VIDEO);
                break;
            case R.id.rly_time:
                getData();
                break;

        }
    }

    /**
     * 日期选择
     */
    public void getData() {
        TimePickerView pvTime = new TimePickerView.Builder(mContext, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                // Formats to minute precision; the picker type includes no seconds.
                String s = formatTime(date);
                // Seconds are fixed at zero, so a pick at 14:30 is stored with the time part
                // 14:30:00.
                time = s + ":00";
                tvTime.setText(time);
            }
        }).setType(TimePickerView.Type.YEAR_MONTH_DAY_HOUR_MIN)
                .setCancelText("取消")
                .setSubmitText("确定")
                .setContentSize(20)
                .setTitleSize(20)
                .setOutSideCancelable(true)
                .isCyclic(true)
                .setTextColorCenter(Color.BLACK)
                .setTitleColor(Color.BLACK)
                .setSubmitColor(getResources().getColor(R.color.dilog_ok))
                .setCancelColor(getResources().getColor(R.color.text_hint))
                .isCenterLabel(false)
                .build();
        // The picker opens at the current moment rather than at a previously chosen time.
        pvTime.setDate(Calendar.getInstance());
        pvTime.show();
    }

    /**
     * 视频重置（删除）
     */
    private void resetVideo() {
        // Clearing the id makes commitLearning ask for a course again, even though the card views
        // below are only hidden.
        courseId = null;
        ivAddVideo.setVisibility(View.VISIBLE);
        tvAddVideo.setVisibility(View.VISIBLE);
        tvVideoResetting.setVisibility(View.GONE);
        tvCourseTitle.setVisibility(View.GONE);
        tvCourseTeacherInfo.setVisibility(View.GONE);
        GlideLoader.loadResImage(mContext, 0, ivCourseCover);
        tvCourseTitle.setText("");
        tvCourseTeacherInfo.setText("");
    }

    @Override
    @SuppressLint("SetTextI18n")
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick, or a result for any other request, leaves the current course
        // untouched.
        if (resultCode == RESULT_OK && requestCode == VIDEO) { //选择视频
            Bundle bundle = data.getExtras();
            TrainingCourseModel courseModel = (TrainingCourseModel) bundle.getSerializable("courseItemBean");
            // A result without a course model is ignored, so the previous course stays selected.
            if(!CheckUtils.isEmpty(courseModel)){
                // Hides the course-or-image placeholder and shows the course card in its place.
                llImageOrCourse.setVisibility(View.GONE);
                llCourse.setVisibility(View.VISIBLE);
                courseId = courseModel.getId();
                tvAddVideo.setVisibility(View.GONE);
                ivAddVideo.setVisibility(View.GONE);
                tvVideoResetting.setVisibility(View.VISIBLE);
                tvCourseTitle.setVisibility(View.VISIBLE);
                tvCourseTeacherInfo.setVisibility(View.VISIBLE);
                GlideLoader.loadCustomImage(mContext, courseModel.getCover(), R.drawable.img_loading_4, ivCourseCover);
                tvCourseTitle.setText(courseModel.getTitle());
                // The teacher line is made visible above, then hidden again when the course has no
                // nickname.
                if (courseModel.getNickname() != null) { //有讲师 显示
                    tvCourseTeacherInfo.setText(courseModel.getNickname());
                } else {
                    tvCourseTeacherInfo.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * 提交发布
     */
    private void commitLearning() {
        // The checks run in this order: title, details, members, course, deadline set and deadline
        // in the future. The first one that fails shows a toast and stops, so only one message
        // appears per tap.
        String title = etTitle.getText().toString().trim();
        if (CheckUtils.isNull(etTitle.getText().toString())){
            UIUtils.showToast("任务标题不能为空");
        }else{
            String comment = etComment.getText().toString().trim();
            if (CheckUtils.isEmpty(comment)) {
                UIUtils.showToast("任务详情不能为空");
            } else {
                // Uses staffList, so every selection mode counts as long as at least one id was
                // collected.
                if (CheckUtils.isEmpty(staffList)) {
                    UIUtils.showToast("请选择任务成员");
                } else {
                    if (CheckUtils.isEmpty(courseId)) {
                        UIUtils.showToast("请选择学习视频");
                    } else {
                        if (CheckUtils.isEmpty(time)) {
                            UIUtils.showToast("请选择完成时间");
                        } else {
                            String startTime = time;
                            // The parsed deadline is compared with the current clock; a value
                            // below it rejects the task without contacting the server.
                            long l = DateUtils.timeStrToSecond(startTime);
                            if (l < System.currentTimeMillis()) {
                                UIUtils.showToast("任务结束时间不能早于任务发布时间");
                            } else {
                                // The dialog is shown before the request, and both onSuccess and
                                // onFailure dismiss it.
                                mDialog.show();
                                // Posts the session token, the trimmed title and details, the
                                // course id, the deadline string and the bracketed id list as form
                                // parameters.
                                OkHttpUtils.post()
                                        .url("https://api.training-app.example/api/v1/train-task-create")
                                        .addParams("token", BaseApplication.token)
                                        .addParams("title", title)
                                        .addParams("description", comment)
                                        .addParams("train_id", courseId)
                                        .addParams("end_time", time)
                                        .addParams("user_ids", staffList.toString())
                                        .build()
                                        .execute(new MyCallBack(mContext, this, new ResponseBean()));
                            }
                        }
                    }
                }
            }
        }
    }

    @Override
    public void onFailure(int id, String code, String msg, BaseBean resultBean) {
        // The screen stays open with all inputs kept, so the user can correct them and publish
        // again.
        mDialog.dismiss();
        UIUtils.showToast(msg);
    }

    @Override
    public void onSuccess(int id, String result, BaseBean bean) {//发布任务
        mDialog.dismiss();
        // RESULT_OK lets TrainingActivity, which started this screen with request 1002, show its
        // success toast and refresh its pages.
        setResult(RESULT_OK);
        finish();
    }


    /**
     * 员工删除事件：全部删除后图标变回 选择员工
     */
    @SuppressLint("SetTextI18n")
    private void staffItemClick(int position) {
        // Removes the entry at the same index from each list that holds one entry per member.
        // staffInfoList and memberList are touched only when non-empty, because each selection
        // event fills at most one of them.
        mList.remove(position);
        staffList.remove(position);
        if (staffInfoList.size() > 0) {
            staffInfoList.remove(position);
        }
        if (memberList.size() > 0) {
            memberList.remove(position);
        }
        // Group ids are not kept per member, so they are dropped only once no member is left.
        if (groupIdList.size() > 0) {
            if (mList.size() <= 0) {
                groupIdList.clear();
            }
        }
        // When the last member goes, the view falls back to the select-staff placeholder and
        // leaves delete mode; otherwise the list stays in delete mode.
        if (mList.size() <= 0) {
            llSelectStaff.setVisibility(View.VISIBLE);
            llTaskStaff.setVisibility(View.GONE);
            tvConnectResetting.setText("编辑");
            mAdapter.setData(mList, false);
        } else {
            mAdapter.setData(mList, true);
        }
        // Header shows the remaining count, for example 选择任务员工(2) after removing one of three.
        tvConnectNum.setText("选择任务员工(" + mList.size() + ")");

    }

    /**
     * 切换员工编辑（删除）状态
     */
    private void editStaff() {
        // The label text itself holds the mode: "编辑" means normal display, and any other text
        // means delete mode.
        String text = tvConnectResetting.getText().toString().trim();
        if ("编辑".equals(text)) {
            // With no members the tap does nothing and the label stays unchanged.
            if (mList.size() > 0) {
                for (int i = 0; i < mList.size(); i++) {
                    mList.get(i).setIsdelete(true);
                }
                tvConnectResetting.setText("确定");
                mAdapter.setData(mList, true);
            }
        } else {
            // Leaving delete mode clears the flag on every item before the adapter is refreshed.
            for (int i = 0; i < mList.size(); i++) {
                mList.get(i).setIsdelete(false);
            }
            tvConnectResetting.setText("编辑");
            mAdapter.setData(mList, false);
        }
    }

    /**
     * 选择完员工EventBus
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    @SuppressLint("SetTextI18n")
    public void getSelectStaff(SelectorDataEvent event) {
        // Events with no data are ignored, so an empty pick keeps the current selection.
        if (!CheckUtils.isEmpty(event) && !CheckUtils.isEmpty(event.getData())) {
            //默认，清除之前选择的内容
            if (!CheckUtils.isEmpty(event.getTaskType())) {
                // Only events tagged taskTypeWorking, the type this screen passes to the chooser,
                // change the selection.
                if ("taskTypeWorking".equals(event.getTaskType())) {
                    mList.clear();
                    staffList.clear();
                    groupIdList.clear();
                    memberList.clear();
                    // Takes the event's list object itself rather than copying its entries.
                    staffInfoList = event.getData();
                    for (StaffInfo info : staffInfoList) {
                        mList.add(new SelectorNewStaffModel(info.getId(), info.getAvatar(), info.getNickname(), false));
                        staffList.add(info.getId());
                    }
                    // Swaps the select-staff placeholder for the member list and resets it to
                    // normal, non-delete display.
                    llTaskStaff.setVisibility(View.VISIBLE);
                    llSelectStaff.setVisibility(View.GONE);
                    mAdapter.setData(mList, false);
                    tvConnectNum.setText("选择任务员工(" + mList.size() + ")");
                }
            }
        }
    }

    /**
     * 选择完对组操作的操作选择员工
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    @SuppressLint("SetTextI18n")
    public void getGroupSelectStaff(GroupSelectorDataEvent event) {
        if (!CheckUtils.isEmpty(event) && !CheckUtils.isEmpty(event.getData())) {
            //默认，清除之前选择的内容
            if (!CheckUtils.isEmpty(event.getTaskType())) {
                if ("taskTypeWorking".equals(event.getTaskType())) {
                    mList.clear();
                    staffList.clear();
                    // A group pick replaces any individual or member pick, and keeps the group ids
                    // for reopening the chooser.
                    staffInfoList.clear();
                    memberList.clear();
                    groupIdList = event.getGroupIds();
                    for (StaffModel info : event.getData()) {
                        mList.add(new SelectorNewStaffModel(info.getId(), info.getAvatar(), info.getNickname(), false));
                        staffList.add(info.getId());
                    }
                    llTaskStaff.setVisibility(View.VISIBLE);
                    llSelectStaff.setVisibility(View.GONE);
                    mAdapter.setData(mList, false);
                    tvConnectNum.setText("选择任务员工(" + mList.size() + ")");
                }
            }
        }
    }

    /**
     * 指定会员操作
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    @SuppressLint("SetTextI18n")
    public void getSelectMemberData(getSelectMemberData event) {//指定会员
        if (!CheckUtils.isEmpty(event) && !CheckUtils.isEmpty(event.getData())) {
            // equals is called on the literal, so a null task type simply fails the test.
            if ("taskTypeWorking".equals(event.getTaskType())) {
                mList.clear();
                staffList.clear();
                staffInfoList.clear();
                groupIdList.clear();
                // For members, the id sent to the server is the user id rather than the entry's
                // own id.
                memberList = event.getData();
                for (EmployeeModel.EmployeeInfo info : memberList) {
                    mList.add(new SelectorNewStaffModel(info.getUser_id(), info.getAvatar(), info.getNickname(), false));
                    staffList.add(info.getUser_id());
                }
                llTaskStaff.setVisibility(View.VISIBLE);
                llSelectStaff.setVisibility(View.GONE);
                mAdapter.setData(mList, false);
                tvConnectNum.setText("选择任务员工(" + mList.size() + ")");
            }
        }
    }

    /**
     * Adds equal left, right and bottom spacing to every item, and top spacing to the first item
     * only.
     */
    public static class SpacesItemDecoration extends RecyclerView.ItemDecoration {
        private int space;

        public SpacesItemDecoration(int space) {
            this.space = space;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view,
                                   RecyclerView parent, RecyclerView.State state) {
            outRect.left = space;
            outRect.right = space;
            outRect.bottom = space;
            // Add top margin only for the first item to avoid double space between items
            if (parent.getChildLayoutPosition(view) == 0) {
                // Only the item at adapter layout position 0 gets the top inset.
                outRect.top = space;
            }
        }

        /**
         * dp转px
         */
        public static int px2dp(float dpValue) {
            // The scale comes from the system display metrics, so it ignores any per-context
            // density.
            final float scale = Resources.getSystem().getDisplayMetrics().density;
            // Adding 0.5 before the cast rounds to the nearest pixel; 1 at density 2.75 gives
            // (int)(3.25) = 3.
            return (int) (dpValue * scale + 0.5f);
        }
    }

    /**
     * 把date转为字符串
     */
    @SuppressLint("SimpleDateFormat")
    public String formatTime(Date date) {
        // A new formatter is made on each call, in the default locale and time zone.
        SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        return sf.format(date);
    }
}
