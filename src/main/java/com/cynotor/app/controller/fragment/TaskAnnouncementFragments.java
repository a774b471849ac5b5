/*
 * Builds and publishes a task from a form that switches between a learning mode, which needs a
 * chosen course and may add exam, reflection, plan and face-check switches, and a work mode, which
 * may attach up to three images. Members arrive through EventBus events posted after
 * ChooseStaffActivity is opened, and each event replaces the whole selection in several
 * index-aligned lists. Learning tasks are posted in one request. Work tasks first upload each
 * image, collect the returned server paths, and only send the create request once the success
 * count reaches the image count. Requests are tagged with id 1 for uploads and id 2 for creation,
 * and onSuccess routes on that id.
 */
package com.cynotor.app.controller.fragment;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bigkoo.pickerview.TimePickerView;
import com.jph.takephoto.app.TakePhotoFragment;
import com.cynotor.app.R;
import com.cynotor.app.adapter.GridViewAddImagesAdapter;
import com.cynotor.app.base.BaseApplication;
import com.cynotor.app.callback.netcallback.HttpReqCallBack;
import com.cynotor.app.callback.netcallback.MyCallBack;
import com.cynotor.app.controller.activity.ChoiceVideoActivity;
import com.cynotor.app.controller.activity.TaskBigImgActivity;
import com.cynotor.app.controller.adapter.ReleaseAdapter;
import com.cynotor.app.controller.model.SelectorNewStaffModel;
import com.cynotor.app.eventbus.GroupSelectorDataEvent;
import com.cynotor.app.eventbus.SelectorDataEvent;
import com.cynotor.app.eventbus.getSelectMemberData;
import com.cynotor.app.eventbus.getaddDataEvent;
import com.cynotor.app.glide.GlideLoader;
import com.cynotor.app.mine.model.EmployeeModel;
import com.cynotor.app.mine.model.StaffInfo;
import com.cynotor.app.model.BaseBean;
import com.cynotor.app.model.CourseItemBean;
import com.cynotor.app.model.ResponseBean;
import com.cynotor.app.utils.CheckUtils;
import com.cynotor.app.utils.DateUtils;
import com.cynotor.app.utils.MyGridView;
import com.cynotor.app.utils.UIUtils;
import com.cynotor.app.view.MyLoadProgressDialog;
import com.cynotor.app.view.switchbutton.SwitchButton;
import com.cynotor.app.work.activity.ChooseStaffActivity;
import com.cynotor.app.work.model.StaffModel;
import com.zhy.http.okhttp.OkHttpUtils;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import me.nereo.multi_image_selector.MultiImageSelector;
import me.nereo.multi_image_selector.MultiImageSelectorActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements HttpReqCallBack so every MyCallBack built here reports upload and create responses
 * back to onSuccess and onFailure. It also implements the image grid adapter's LCallBack, which
 * receives preview and delete taps.
 */
public class TaskAnnouncementFragments extends TakePhotoFragment implements HttpReqCallBack, GridViewAddImagesAdapter.LCallBack {
    @BindView(R.id.et_title)
    EditText etTitle;
    @BindView(R.id.et_comment)
    EditText etComment;
    @BindView(R.id.tv_connect_resetting)
    TextView tvConnectResetting;
    @BindView(R.id.tv_connect_num)
    TextView tvConnectNum;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.tv_add_connect)
    TextView tvaddconnect;
    @BindView(R.id.sb_eye)
    SwitchButton sbEye;
    @BindView(R.id.tv_course_teacherinfo)
    TextView tvCourseTeacherInfo;
    @BindView(R.id.iv_course_cover)
    ImageView ivCourseCover;
    @BindView(R.id.tv_course_title)
    TextView tvCourseTitle;
    @BindView(R.id.tv_video_resetting)
    TextView tvVideoResetting;
    @BindView(R.id.tv_add_video)
    TextView tvAddVideo;
    @BindView(R.id.iv_add_video)
    ImageView ivAddVideo;
    @BindView(R.id.ll_course)
    LinearLayout llCourse;
    @BindView(R.id.rl_add_member)
    RelativeLayout rladdmember;
    @BindView(R.id.tv_xinde)
    TextView tvXinDe;
    @BindView(R.id.tv_gaijin)
    TextView tvGaiJin;
    @BindView(R.id.rl_is_subject)
    RelativeLayout rlIsSubject;
    @BindView(R.id.sb_exam)
    SwitchButton sbExam;
    @BindView(R.id.sb_review)
    SwitchButton sbReview;
    @BindView(R.id.sb_review_one)
    SwitchButton sbReviewOne;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.mineMainview)
    MyGridView mineMainView;
    @BindView(R.id.ll_task_staff)
    LinearLayout llTaskStaff;
    @BindView(R.id.ll_select_staff)
    LinearLayout llSelectStaff;
    @BindView(R.id.ll_training_course)
    LinearLayout llImageOrCourse;
    @BindView(R.id.rl_mygridview)
    RelativeLayout rlMygridview;
    @BindView(R.id.btn_Learning_task)
    TextView btnLearningTask;
    @BindView(R.id.btn_work_task)
    TextView btnWorkTask;
    @BindView(R.id.rl_is_eye)
    RelativeLayout rlIsEye;
    @BindView(R.id.tv_img_course)
    TextView tvImgCourse;
    Unbinder unbinder;
    private Context mContext;
    private static final int REQUEST_IMAGE = 1300;
    private static final int REQUEST_STORAGE_READ_ACCESS_PERMISSION = 101;
    /**
     * Member ids sent as task_user through ArrayList.toString(). For example, ids "12" and "34"
     * are sent as "[12, 34]". This list is kept at the same indexes as mList so a delete position
     * can be applied to both.
     */
    private ArrayList<String> staffList = new ArrayList<>();
    /**
     * Filled only by SelectorDataEvent, which replaces the reference with the event's list. It is
     * handed back to ChooseStaffActivity every time the chooser opens.
     */
    private ArrayList<StaffInfo> staffInfoList = new ArrayList<>();
    /**
     * Group ids from a group selection. They are cleared when the last displayed member is
     * deleted.
     */
    private ArrayList<String> groupIdList = new ArrayList<>();
    /**
     * Display models for the horizontal member RecyclerView. Its size drives the member count
     * label and the choice between the empty and filled views.
     */
    private ArrayList<SelectorNewStaffModel> mList = new ArrayList<>();
    /**
     * Filled only by getSelectMemberData, which replaces the reference with the event's list.
     */
    private ArrayList<EmployeeModel.EmployeeInfo> memberList = new ArrayList<>();
    /**
     * Stays null until ChoiceVideoActivity returns a course, and resetVideo sets it back to null.
     * commitLearning refuses to post while it is null.
     */
    private String courseId;
    private ReleaseAdapter mAdapter;
    /**
     * Null until the first image-picker result. It is passed as the selector's origin list, and
     * answer() removes entries from it at the same positions it removes from imageList.
     */
    private ArrayList<String> mSelectPath;
    /**
     * This instance is shared with GridViewAddImagesAdapter, so it is only changed in place with
     * clear, addAll and remove, never reassigned. That lets notifyDataSetChanged show the new
     * contents.
     */
    private ArrayList<String> imageList;
    /**
     * Server paths returned by the uploads, in the order the responses arrive. checkCommit clears
     * it before each batch.
     */
    private ArrayList<String> uploadImgList = new ArrayList<>();
    private GridViewAddImagesAdapter gridViewAddImagesAdapter;
    /**
     * Comma-joined upload paths. It keeps its previous value, initially empty, when no upload path
     * was collected.
     */
    private String newImageUrl = "";
    /**
     * title and comment are held in fields because in work mode the create request runs later from
     * onSuccess, after the uploads finish.
     */
    private String title;
    private String comment;
    /**
     * Compared against imageList.size() on every upload success and then incremented. With two
     * images, the first success sees 1 against 2 and moves to 2; the second sees 2 against 2,
     * calls commit, and moves to 3.
     */
    private int index = 1; //图片上传计数变量
    private MyLoadProgressDialog myLoadProgressDialog;
    /**
     * Request code for ChoiceVideoActivity, checked in onActivityResult alongside REQUEST_IMAGE.
     */
    private final int VIDEO = 1100;
    /**
     * Empty until the time picker sets it. It then holds a "yyyy-MM-dd HH:mm:ss" string with
     * seconds fixed at 00, which is sent as end_date.
     */
    private String time = "";
    /**
     * Chooses which publish routine the publish button and getaddDataEvent run: commitLearning
     * when true, checkCommit when false.
     */
    private boolean mWorkOrLearningType = true;//判断当前是工作还是学习
    /**
     * isClickCourse and isExamination remember the last course result so onLearningTaskClick can
     * show the course card and exam row again after a switch from work mode.
     */
    private boolean isClickCourse;
    private boolean isExamination;
    private boolean isCliskImg;
    /**
     * TASK_TYPE from the course chooser result, and 0 when that extra is absent. A value of 1
     * shows the face-check row, and the value is sent as video_source.
     */
    private int taskType;
    private int type;
    /**
     * The status is stored under "type". init switches the form to work mode only when it equals
     * 1; any other value keeps learning mode.
     */
    public static TaskAnnouncementFragments newInstance(int status) {
        TaskAnnouncementFragments missionFragment = new TaskAnnouncementFragments();
        Bundle bundle = new Bundle();
        bundle.putInt("type", status);
        missionFragment.setArguments(bundle);
        return missionFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_task_announcement, container, false);
        // Binding must happen before init because init, initAdapter and initData all use the bound
        // views.
        ButterKnife.bind(this, view);
        init();
        return view;
    }

    private void init() {
        // Registration is undone in onDestroy. While registered, the @Subscribe methods below
        // receive member selections and publish requests.
        EventBus.getDefault().register(this);
        // mContext must be set before initData, which builds the progress dialog and grid adapter
        // with it.
        mContext = getActivity();
        initAdapter();
        initData();
        type = getArguments().getInt("type", 0);
        if (type == 1) {
            onWorkTaskClick();
        }
    }

    private void initAdapter() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        // Spacing comes from the SpacesItemDecoration nested in TaskAnnouncementFragment, not from
        // the one declared at the bottom of this class.
        recyclerView.addItemDecoration(new TaskAnnouncementFragment.SpacesItemDecoration(TaskAnnouncementFragment.SpacesItemDecoration.px2dp(1)));
        recyclerView.setLayoutManager(layoutManager);
        mAdapter = new ReleaseAdapter(getActivity());
        recyclerView.setAdapter(mAdapter);
        // The add tile reopens the chooser with the current selection lists. A delete tap removes
        // that position from every member list through staffItemClick.
        mAdapter.setOnItemClickListener(new ReleaseAdapter.OnItemClickListener() {
            @Override
            public void onAddClickListener() {
                // The "taskTypeWorking" tag also appears on the returned selection events, and
                // every subscriber here ignores events carrying any other tag.
                ChooseStaffActivity.start(getActivity(), "taskTypeWorking", staffInfoList, groupIdList, memberList);
            }

            @Override
            public void onDeleteClickListener(int position) {
                staffItemClick(position);
            }
        });
    }

    private void initData() {
        myLoadProgressDialog = new MyLoadProgressDialog(mContext);
        imageList = new ArrayList<>();
        gridViewAddImagesAdapter = new GridViewAddImagesAdapter(imageList, mContext, this);
        mineMainView.setAdapter(gridViewAddImagesAdapter);
        mineMainView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The picker opens only while fewer than three images are held. With three images
                // a tap does nothing here; previews go through the adapter's preview callback.
                if (imageList.isEmpty() || imageList.size() < 3) {
                    pickImage();
                }
            }
        });
    }

    /**
     * The numeric id in this list has no matching case in the switch, so a click on that view does
     * nothing.
     */
    @OnClick({R.id.ly_add, R.id.tv_public, R.id.tv_connect_resetting, R.id.tv_add_connect,
            R.id.tv_video_resetting, R.id.iv_course_cover, R.id.ll_select_staff, R.id.ll_training_course,
            R.id.rly_time, R.id.btn_Learning_task, R.id.btn_work_task, 2131689892})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ly_add:
                ChooseStaffActivity.start(getActivity(), "taskTypeWorking", staffInfoList, groupIdList, memberList);
                break;
            case R.id.tv_public:
                // Publishing goes by the current mode: learning validates and posts immediately,
                // while work may upload images first.
                if (mWorkOrLearningType) {
                    commitLearning();
                } else {
                    checkCommit();
                }
                break;
            case R.id.tv_connect_resetting:
                editStaff();
                break;
            case R.id.tv_add_connect:
                ChooseStaffActivity.start(getActivity(), "taskTypeWorking", staffInfoList, groupIdList, memberList);
                break;
            case R.id.tv_video_resetting://重新选择视频
                resetVideo();
                break;
            case R.id.iv_course_cover://选取视频
                startActivityForResult(new Intent(mContext, ChoiceVideoActivity.class).putExtra("courseId", courseId), VIDEO);
                break;
            case R.id.ll_select_staff:
                ChooseStaffActivity.start(getActivity(), "taskTypeWorking", staffInfoList, groupIdList, memberList);
                break;
            case R.id.ll_training_course:
                // In learning mode this row opens the course chooser. Otherwise it opens the image
                // picker, although onWorkTaskClick hides this row.
                if (mWorkOrLearningType) {
                    startActivityForResult(new Intent(mContext, ChoiceVideoActivity.class).putExtra("courseId", courseId), VIDEO);
                } else {
                    pickImage();
                }
                break;
            case R.id.rly_time:
                //设置完成时间
                getData();
                break;
            case R.id.btn_Learning_task:
                //选择学习任务
                onLearningTaskClick();
                break;
            case R.id.btn_work_task:
                //选择工作任务
                onWorkTaskClick();
                break;
        }
    }

    //点击工作任务
    private void onWorkTaskClick() {
        // Switches to work mode. It hides the course card, the exam row, the face-check row and
        // the course/image row, and shows the image grid. The work button is disabled so the
        // current mode's button cannot be pressed again.
        tvXinDe.setText("填写完成进度");
        tvGaiJin.setText("填写成果汇报");
        mWorkOrLearningType = false;
        btnLearningTask.setEnabled(true);
        btnWorkTask.setEnabled(false);
        btnLearningTask.setTextColor(getResources().getColor(R.color.color_3a));
        btnWorkTask.setTextColor(getResources().getColor(R.color.text_learning));
        llCourse.setVisibility(View.GONE);
        rlIsSubject.setVisibility(View.GONE);
        rlIsEye.setVisibility(View.GONE);
        rlMygridview.setVisibility(View.VISIBLE);
        llImageOrCourse.setVisibility(View.GONE);

    }

    /**
     * Switches to learning mode. The course card or the course/image row, the exam row, and the
     * face-check row come back according to the flags saved by the last course result. The
     * face-check row is only shown here, never hidden.
     */
    private void onLearningTaskClick() {
        tvXinDe.setText("填写心得");
        tvGaiJin.setText("填写改进计划");
        btnLearningTask.setEnabled(false);
        btnWorkTask.setEnabled(true);
        mWorkOrLearningType = true;
        btnLearningTask.setTextColor(getResources().getColor(R.color.text_learning));
        btnWorkTask.setTextColor(getResources().getColor(R.color.color_3a));

        if (isClickCourse) {
            llCourse.setVisibility(View.VISIBLE);
            llImageOrCourse.setVisibility(View.GONE);
        } else {
            llImageOrCourse.setVisibility(View.VISIBLE);
        }
        if (isExamination) {
            rlIsSubject.setVisibility(View.VISIBLE);
        } else {
            rlIsSubject.setVisibility(View.GONE);
        }
        rlMygridview.setVisibility(View.GONE);
        if (taskType==1){
            rlIsEye.setVisibility(View.VISIBLE);
        }
        tvImgCourse.setText("添加课程");
    }

    //    提交工作任务
    private void checkCommit() {
        // Stored in the field rather than a local because commit may run later from onSuccess.
        title = etTitle.getText().toString().trim();
        if (CheckUtils.isNull(title)) {
            UIUtils.showToast("任务标题不能为空");
        } else {
            comment = etComment.getText().toString().trim();
            if (CheckUtils.isNull(comment)) {
                UIUtils.showToast("任务内容不能为空");
            } else if (CheckUtils.isEmpty(staffList)) {
                UIUtils.showToast("请选择任务成员");
            } else if (CheckUtils.isEmpty(time)) {
                UIUtils.showToast("请选择完成时间");
            } else if (DateUtils.timeStrToSecond(time) < System.currentTimeMillis()) {
                UIUtils.showToast("发布时间不能早于任务结束时间");
            } else {
                // The dialog stays up until onFailure or onSuccess dismisses it.
                myLoadProgressDialog.show();
                if (!CheckUtils.isEmpty(imageList) && imageList.size() > 0) {
                    // Resetting the counter and the path list starts a fresh batch. One upload
                    // request is fired per image without waiting, and commit runs from onSuccess
                    // when the counted successes reach the image count.
                    index = 1;
                    uploadImgList.clear();
                    for (String imgName : imageList) {
                        uploadImg(imgName);
                    }
                } else {
                    // With no images, the create request goes out at once, using whatever
                    // uploadImgList and newImageUrl already hold.
                    commit(title, comment);
                }
            }
        }
    }

    private void commit(String title, String comment) {
        // All the switch flags use "1" for on and "2" for off.
        String isExperience;
        if (sbReview.isChecked()) {
            isExperience = "1";
        } else {
            isExperience = "2";
        }
        String isPlan;
        if (sbReviewOne.isChecked()) {
            isPlan = "1";
        } else {
            isPlan = "2";
        }
        // Each path is prefixed with a comma and the first character is then dropped. For example,
        // ["a","b"] becomes ",a,b" and then "a,b".
        StringBuilder imgUrl = new StringBuilder();
        if (!CheckUtils.isEmpty(uploadImgList)) {
            for (String imageUrl : uploadImgList) {
                imgUrl.append(",").append(imageUrl);
            }
            newImageUrl = imgUrl.substring(1, imgUrl.length());
        }
        // Id 2 marks the create response in onSuccess. Work tasks send task_type 3, an empty
        // course, is_answer "2" and the joined image paths.
        OkHttpUtils.post()
                .id(2)
                .url("https://api.tasks.example/api/v1/task-create")
                .addParams("token", BaseApplication.token)
                .addParams("task_title", title)//任务题目
                .addParams("task_desc", comment)//任务内容
                .addParams("task_user", staffList.toString())//任务成员
                .addParams("course_lists_id", "")//任务课程
                .addParams("is_answer", "2")//是否参加考试 1：是 2：否
                .addParams("is_experience", isExperience)//是否开启心得 1：是 2：否
                .addParams("task_type", "3")//任务类型
                .addParams("end_date", time)//结束日期
                .addParams("is_plan", "" + isPlan)//是否开启改进计划 1：是 2：否
                .addParams("task_images", newImageUrl)
                .build().execute(new MyCallBack(mContext, this, new ResponseBean()));
    }

    //图片上传
    private void uploadImg(String imgUrl) {
        Map<String, String> params = new HashMap<>();
        params.put("token", BaseApplication.token);
        // Holds the extension including its dot, so "/x/p.jpg" gives ".jpg" and the file is
        // uploaded under the name "images.jpg".
        String imgName = imgUrl.substring(imgUrl.lastIndexOf("."));
        // Id 1 routes each upload response to the counting branch in onSuccess. The read timeout
        // is 100000 ms.
        OkHttpUtils.post()
                .id(1)
                .url("https://api.tasks.example/api/v1/upload-images")
                .params(params)
                .addFile("images", "images" + imgName, new File(imgUrl))
                .build()
                .readTimeOut(100000)
                .execute(new MyCallBack(mContext, this, new ResponseBean()));
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Only this fragment's own storage request code is handled here. A grant reopens the
        // picker and a denial does nothing; checking grantResults[0] alone is enough because only
        // one permission is requested.
        if (requestCode == REQUEST_STORAGE_READ_ACCESS_PERMISSION) {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                pickImage();
            }
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    //查看大图
    @Override
    public void preview(int position) {
        seeImage(position);
    }

    //查看大图
    private void seeImage(int position) {
        // The full local path list and the tapped position are passed so the viewer opens at that
        // image.
        Intent imgIntent = new Intent(mContext, TaskBigImgActivity.class);
        imgIntent.putStringArrayListExtra("paths", imageList);
        imgIntent.putExtra("title", "图片信息");
        imgIntent.putExtra("position", position);
        startActivity(imgIntent);
    }

    //选择图片
    private void pickImage() {
        // The permission is checked on every pick, and the selector opens only when
        // READ_EXTERNAL_STORAGE is already granted.
        if (ActivityCompat.checkSelfPermission(mContext, Manifest.permission.READ_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            requestPermission(Manifest.permission.READ_EXTERNAL_STORAGE,
                    getString(R.string.mis_permission_rationale),
                    REQUEST_STORAGE_READ_ACCESS_PERMISSION);
        } else {
            startMultiImageSelector();
        }
    }

    //图片选择
    private void startMultiImageSelector() {
        // The selector is limited to three images with a camera entry, and it starts from the
        // previously chosen paths.
        MultiImageSelector selector = MultiImageSelector.create();
        selector.showCamera(true);
        selector.count(3);
        selector.single();
        selector.multi();
        selector.origin(mSelectPath);
        selector.start(this, REQUEST_IMAGE);
    }

    //申请图片权限
    private void requestPermission(final String permission, String rationale, final int requestCode) {
        // The explanatory dialog is shown only when the system reports that a rationale should be
        // shown. Cancelling it asks for nothing.
        if (ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), permission)) {
            new AlertDialog.Builder(getActivity())
                    .setTitle(R.string.mis_permission_dialog_title)
                    .setMessage(rationale)
                    .setPositiveButton(R.string.mis_permission_dialog_ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            requestPermissions(new String[]{permission}, requestCode);
                        }
                    })
                    .setNegativeButton(R.string.mis_permission_dialog_cancel, null)
                    .create().show();
        } else {
            requestPermissions(new String[]{permission}, requestCode);
        }
    }

    //选择完成时间
    public void getData() {
        TimePickerView pvTime = new TimePickerView.Builder(mContext, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                // The picker works to the minute, so ":00" is appended to make the "yyyy-MM-dd
                // HH:mm:ss" form sent as end_date.
                time = formatTime(date) + ":00";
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
                .setSubmitColor(getResources().getColor(R.color.red))
                .setCancelColor(getResources().getColor(R.color.text_hint))
                .isCenterLabel(false)
                .build();
        // The picker opens at the current time.
        pvTime.setDate(Calendar.getInstance());
        pvTime.show();
    }

    //重新选择视频
    private void resetVideo() {
        // Clearing courseId makes commitLearning demand a new course. The card views go back to
        // their empty state, while isClickCourse and isExamination keep their values.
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

    @SuppressLint("SetTextI18n")
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_IMAGE) {
            // The returned selection replaces imageList in place, which keeps the list the grid
            // adapter holds. The grid becomes visible once at least one image is held.
            mSelectPath = data.getStringArrayListExtra(MultiImageSelectorActivity.EXTRA_RESULT);
            for (int i = 0; i < mSelectPath.size(); i++) {
                imageList.clear();
                imageList.addAll(mSelectPath);
                gridViewAddImagesAdapter.notifyDataSetChanged();
            }
            if (imageList.size() >= 1) {
                rlMygridview.setVisibility(View.VISIBLE);
                isCliskImg=true;
            }

        }
        if (resultCode == Activity.RESULT_OK && requestCode == VIDEO) {
            CourseItemBean courseItemBean = (CourseItemBean) data.getExtras().getSerializable("courseItemBean");
            // getInt returns 0 when TASK_TYPE is absent, which hides the face-check row.
            taskType= data.getExtras().getInt("TASK_TYPE");
            if (taskType==1){
                rlIsEye.setVisibility(View.VISIBLE);
            }else {
                rlIsEye.setVisibility(View.GONE);
            }
            // A returned course fills the card and sets the flags that onLearningTaskClick reads
            // later.
            if (!CheckUtils.isEmpty(courseItemBean)) {
                llImageOrCourse.setVisibility(View.GONE);
                llCourse.setVisibility(View.VISIBLE);
                isClickCourse=true;
                // A course with is_subject 1 shows the exam switch; any other value hides it.
                if (courseItemBean.is_subject() == 1) {
                    rlIsSubject.setVisibility(View.VISIBLE);//是否开启考试
                    isExamination=true;
                } else {
                    rlIsSubject.setVisibility(View.GONE);
                    isExamination=false;
                }
                courseId = courseItemBean.getId();
                tvAddVideo.setVisibility(View.GONE);
                ivAddVideo.setVisibility(View.GONE);
                tvVideoResetting.setVisibility(View.VISIBLE);
                tvCourseTitle.setVisibility(View.VISIBLE);
                tvCourseTeacherInfo.setVisibility(View.VISIBLE);
                GlideLoader.loadCustomImage(mContext, courseItemBean.getCover(), R.drawable.img_loading_4, ivCourseCover);
                tvCourseTitle.setText(courseItemBean.getTitle());
                // Both author fields give "name  position" with two spaces, one field is shown
                // alone, and with neither the line is hidden.
                if (!(courseItemBean.getAuthor_name() == null) && !(courseItemBean.getAuthor_position() == null)) {
                    tvCourseTeacherInfo.setText(courseItemBean.getAuthor_name() + "  " + courseItemBean.getAuthor_position());
                } else if (!(courseItemBean.getAuthor_name() == null)) {
                    tvCourseTeacherInfo.setText(courseItemBean.getAuthor_name());
                } else if (!(courseItemBean.getAuthor_position() == null)) {
                    tvCourseTeacherInfo.setText(courseItemBean.getAuthor_position());
                } else {
                    tvCourseTeacherInfo.setVisibility(View.GONE);
                }
            }
        }

    }

    //    提交学习任务
    private void commitLearning() {
        // Locals are enough here because the create request is sent directly, without waiting for
        // uploads.
        String title = etTitle.getText().toString().trim();
        if (CheckUtils.isNull(title)) {
            UIUtils.showToast("任务标题不能为空");
        } else {
            String comment = etComment.getText().toString().trim();
            if (CheckUtils.isNull(comment)) {
                UIUtils.showToast("任务内容不能为空");
            } else if (CheckUtils.isEmpty(staffList)) {
                UIUtils.showToast("请选择任务成员");
            } else if (CheckUtils.isNull(courseId)) {
                UIUtils.showToast("请选择学习视频");
            } else if (CheckUtils.isNull(time)) {
                UIUtils.showToast("请选择完成时间");
            } else if (DateUtils.timeStrToSecond(time) < System.currentTimeMillis()) {
                UIUtils.showToast("任务结束时间不能早于任务发布时间");
            } else {
                myLoadProgressDialog.show();
                String isAnswer;
                if (sbExam.isChecked()) {
                    isAnswer = "1";
                } else {
                    isAnswer = "2";
                }
                String isExperience;
                if (sbReview.isChecked()) {
                    isExperience = "1";
                } else {
                    isExperience = "2";
                }
                String isPlan;
                if (sbReviewOne.isChecked()) {
                    isPlan = "1";
                } else {
                    isPlan = "2";
                }
                // The face-check flag uses "1" and "0", unlike the "1"/"2" pairs of the other
                // switches.
                String isAuthFace;
                if (sbEye.isChecked()){
                    isAuthFace="1";
                }else {
                    isAuthFace="0";
                }
                // Learning tasks send task_type 1, the chosen course id, empty task_images, and
                // the course chooser's type as video_source.
                OkHttpUtils.post()
                        .id(2)
                        .url("https://api.tasks.example/api/v1/task-create")
                        .addParams("token", BaseApplication.token)
                        .addParams("task_title", title)//任务题目
                        .addParams("task_desc", comment)//任务内容
                        .addParams("task_user", staffList.toString())//任务成员
                        .addParams("course_lists_id", courseId)//任务课程
                        .addParams("is_answer", isAnswer)//是否参加考试 1：是 2：否
                        .addParams("is_experience", isExperience)//是否开启心得 1：是 2：否
                        .addParams("task_type", "1")//任务类型
                        .addParams("end_date", time)//结束日期
                        .addParams("is_plan", "" + isPlan)//是否开启改进计划 1：是 2：否
                        .addParams("task_images", "")
                        .addParams("is_auth_face",isAuthFace)
                        .addParams("video_source", String.valueOf(taskType))
                        .build().execute(new MyCallBack(mContext, this, new ResponseBean()));
            }
        }
    }

    @Override
    public void onFailure(int id, String code, String msg, BaseBean result) {
        // Any failed request, upload or create, dismisses the dialog and shows the server message.
        if (myLoadProgressDialog != null) {
            myLoadProgressDialog.dismiss();
        }
        UIUtils.showToast(msg);
    }

    @Override
    public void onSuccess(int id, String response, BaseBean result) {
        // Routes on the request id: 1 is an image upload and 2 is the task creation.
        switch (id) {
            case 1:
                try {
                    // Reads data.images from the upload response and adds it to uploadImgList
                    // before checking whether this was the last expected success.
                    JSONObject resultObject = JSON.parseObject(response);
                    JSONObject object = resultObject.getJSONObject("data");
                    String path = object.getString("images");
                    uploadImgList.add(path);
                    if (index == imageList.size()) {
                        commit(title, comment);
                    }
                    index++;
                } catch (Exception e) {
                    if (myLoadProgressDialog != null) {
                        myLoadProgressDialog.dismiss();
                    }
                    UIUtils.showToast("图片上传失败");
                }
                break;
            case 2:
                if (myLoadProgressDialog != null) {
                    myLoadProgressDialog.dismiss();
                }
                // On successful creation the host activity returns RESULT_OK with its own intent
                // and closes.
                Intent intent = getActivity().getIntent();
                getActivity().setResult(Activity.RESULT_OK, intent);
                getActivity().finish();
                break;
        }
    }

    @Override
    public void answer(int position) {
        // imageList was copied from mSelectPath, so the same position is removed from both to keep
        // them aligned.
        imageList.remove(position);
        gridViewAddImagesAdapter.notifyDataSetChanged();
        mSelectPath.remove(position);
    }

    @SuppressLint("SetTextI18n")
    private void staffItemClick(int position) {
        // The position is removed from each parallel list. staffInfoList and memberList are only
        // touched when non-empty because each selection event fills at most one of them.
        mList.remove(position);
        staffList.remove(position);
        if (staffInfoList.size() > 0) {
            staffInfoList.remove(position);
        }
        if (memberList.size() > 0) {
            memberList.remove(position);
        }
        // Group ids are dropped only when no member is left.
        if (groupIdList.size() > 0 && mList.size() <= 0) {
            groupIdList.clear();
        }
        // When the last member is removed, the add prompt returns and the toggle label resets to
        // the edit text.
        if (mList.size() <= 0) {
            tvaddconnect.setVisibility(View.VISIBLE);
            rladdmember.setVisibility(View.GONE);
            tvConnectResetting.setText("编辑");
            mAdapter.setData(mList, false);
        } else {
            mAdapter.setData(mList, true);
        }
        tvConnectNum.setText("选择任务员工(" + mList.size() + ")");
    }

    //    编辑
    private void editStaff() {
        // The toggle label itself holds the edit state. The edit text sets every item's delete
        // flag and changes the label to the confirm text; any other label clears the flags and
        // restores the edit text.
        String text = tvConnectResetting.getText().toString().trim();
        if ("编辑".equals(text)) {
            if (mList.size() > 0) {
                for (int i = 0; i < mList.size(); i++) {
                    mList.get(i).setIsdelete(true);
                }
                tvConnectResetting.setText("确定");
                mAdapter.setData(mList, true);
            }
        } else {
            for (int i = 0; i < mList.size(); i++) {
                mList.get(i).setIsdelete(false);
            }
            tvConnectResetting.setText("编辑");
            mAdapter.setData(mList, false);

        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @SuppressLint("SetTextI18n")
    public void getSelectStaff(SelectorDataEvent event) {
        // Null, empty and untagged events are ignored, as are events for any chooser tag other
        // than this form's.
        if (CheckUtils.isEmpty(event)) {
            return;
        }

        if (CheckUtils.isEmpty(event.getData())) {
            return;
        }

        if (CheckUtils.isEmpty(event.getTaskType())) {
            return;
        }

        if (!"taskTypeWorking".equals(event.getTaskType())) {
            return;
        }
        // Each selection replaces the whole previous one. The lists fed by the other event types
        // are cleared, so only one source list is populated at a time, which staffItemClick relies
        // on.
        mList.clear();
        staffList.clear();
        groupIdList.clear();
        memberList.clear();
        // This list now refers to the event's own list object.
        staffInfoList = event.getData();
        for (StaffInfo info : staffInfoList) {
            mList.add(new SelectorNewStaffModel(info.getId(), info.getAvatar(), info.getNickname(), false));
            staffList.add(info.getId());
        }
        llTaskStaff.setVisibility(View.VISIBLE);
        llSelectStaff.setVisibility(View.GONE);
        tvaddconnect.setVisibility(View.GONE);
        rladdmember.setVisibility(View.VISIBLE);
        mAdapter.setData(mList, false);
        tvConnectNum.setText("选择任务员工(" + mList.size() + ")");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @SuppressLint("SetTextI18n")
    public void getGroupSelectStaff(GroupSelectorDataEvent event) {
        if (CheckUtils.isEmpty(event)) {
            return;
        }

        if (CheckUtils.isEmpty(event.getData())) {
            return;
        }

        if (CheckUtils.isEmpty(event.getTaskType())) {
            return;
        }

        if (!"taskTypeWorking".equals(event.getTaskType())) {
            return;
        }
        mList.clear();
        staffList.clear();
        staffInfoList.clear();
        memberList.clear();
        groupIdList = event.getGroupIds();
        for (StaffModel info : event.getData()) {
            mList.add(new SelectorNewStaffModel(info.getId(), info.getAvatar(), info.getNickname(), false));
            staffList.add(info.getId());
        }

        llTaskStaff.setVisibility(View.VISIBLE);
        llSelectStaff.setVisibility(View.GONE);
        tvaddconnect.setVisibility(View.GONE);
        rladdmember.setVisibility(View.VISIBLE);
        mAdapter.setData(mList, false);
        tvConnectNum.setText("选择任务员工(" + mList.size() + ")");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @SuppressLint("SetTextI18n")
    public void getSelectMemberData(getSelectMemberData event) {
        if (CheckUtils.isEmpty(event)) {
            return;
        }

        if (CheckUtils.isEmpty(event.getData())) {
            return;
        }

        // There is no separate null check on the tag here, but equals still rejects a null tag.
        if (!"taskTypeWorking".equals(event.getTaskType())) {
            return;
        }
        mList.clear();
        staffList.clear();
        staffInfoList.clear();
        groupIdList.clear();
        memberList = event.getData();
        for (EmployeeModel.EmployeeInfo info : memberList) {
            mList.add(new SelectorNewStaffModel(info.getUser_id(), info.getAvatar(), info.getNickname(), false));
            staffList.add(info.getUser_id());
        }
        llTaskStaff.setVisibility(View.VISIBLE);
        llSelectStaff.setVisibility(View.GONE);
        tvaddconnect.setVisibility(View.GONE);
        rladdmember.setVisibility(View.VISIBLE);
        mAdapter.setData(mList, false);
        tvConnectNum.setText("选择任务员工(" + mList.size() + ")");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @SuppressLint("SetTextI18n")
    public void getadd(getaddDataEvent event) {
        // The event publishes the form the same way the publish button does, using the current
        // mode.
        if (mWorkOrLearningType) {
            commitLearning();
        } else {
            checkCommit();
        }
    }

    @SuppressLint("SimpleDateFormat")
    public String formatTime(Date date) {
        // A new formatter is built on each call, using the device's default time zone.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        return sdf.format(date);
    }


    /**
     * Adds left, right and bottom spacing to every item, and top spacing only to the item at
     * layout position 0.
     */
    public static class SpacesItemDecoration extends RecyclerView.ItemDecoration {
        private int space;

        public SpacesItemDecoration(int space) {
            this.space = space;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            outRect.left = space;
            outRect.right = space;
            outRect.bottom = space;
            if (parent.getChildLayoutPosition(view) == 0) {
                outRect.top = space;
            }
        }

        /**
         * Multiplies the value by the screen density and rounds half up. For example, 1 at density
         * 2.75 gives (int)(2.75 + 0.5) = 3.
         */
        public static int px2dp(float dpValue) {
            DisplayMetrics outMetrics = Resources.getSystem().getDisplayMetrics();
            return (int) (dpValue * outMetrics.density + 0.5f);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Paired with the registration in init, so no events reach this fragment after it is
        // destroyed.
        EventBus.getDefault().unregister(this);
    }

    /**
     * The caller picks the routine directly: 0 runs the learning publish and any other value runs
     * the work publish, whatever mode the form is in.
     */
    public void refData(int type) {
        if (type==0){
            commitLearning();
        }else {
            checkCommit();
        }
    }
}
