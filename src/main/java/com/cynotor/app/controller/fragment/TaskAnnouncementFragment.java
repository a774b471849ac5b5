/*
 * Builds and publishes a task from one screen, in one of two modes: a learning task tied to a
 * chosen course video, or a work task with up to three attached images. Staff chosen in
 * ChooseStaffActivity come back as EventBus events and fill parallel lists that feed both the
 * horizontal staff strip and the request. Images and the course come back through
 * onActivityResult. Publishing validates the form; work tasks first upload every image (request id
 * 1), collect the returned paths, then post task-create (request id 2), while learning tasks post
 * task-create directly. Success on id 2 finishes the host activity with RESULT_OK.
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

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 任务发布界面
 */
public class TaskAnnouncementFragment extends TakePhotoFragment implements HttpReqCallBack, GridViewAddImagesAdapter.LCallBack {

    /**
     * Views are injected by ButterKnife.bind in onCreateView, so none of them may be touched
     * before that call has run.
     */
    @BindView(R.id.et_title)
    EditText etTitle;

    @BindView(R.id.et_comment)
    EditText etComment;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.sb_eye)
    SwitchButton sbEye;
    @BindView(R.id.sb_exam)
    SwitchButton sbExam;
    @BindView(R.id.sb_review)
    SwitchButton sbReview;
    @BindView(R.id.sb_review_one)
    SwitchButton sbReviewOne;
    @BindView(R.id.ll_course)
    LinearLayout llCourse;
    @BindView(R.id.iv_course_cover)
    ImageView ivCourseCover;
    @BindView(R.id.tv_course_title)
    TextView tvCourseTitle;
    @BindView(R.id.ll_select_staff)
    LinearLayout llSelectStaff;
    @BindView(R.id.tv_video_resetting)
    TextView tvVideoResetting;
    @BindView(R.id.rl_is_subject)
    RelativeLayout rlIsSubject;
    @BindView(R.id.rl_mygridview)
    RelativeLayout rlMygridview;
    @BindView(R.id.mineMainview)
    MyGridView mineMainView;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.tv_connect_resetting)
    TextView tvConnectResetting;
    @BindView(R.id.tv_add_connect)
    TextView tvaddconnect;
    @BindView(R.id.tv_connect_num)
    TextView tvConnectNum;
    @BindView(R.id.tv_course_teacherinfo)
    TextView tvCourseTeacherInfo;
    @BindView(R.id.ll_task_staff)
    LinearLayout llTaskStaff;
    @BindView(R.id.ll_training_course)
    LinearLayout llImageOrCourse;
    @BindView(R.id.iv_add_video)
    ImageView ivAddVideo;
    @BindView(R.id.rl_add_member)
    RelativeLayout rladdmember;
    @BindView(R.id.rl_is_eye)
    RelativeLayout rlIsEye;

    @BindView(R.id.tv_xinde)
    TextView tvXinDe;

    @BindView(R.id.tv_gaijin)
    TextView tvGaiJin;

    @BindView(R.id.tv_img_course)
    TextView tvImgCourse;

    @BindView(R.id.tv_add_video)
    TextView tvAddVideo;

    /**
     * The two mode buttons act as a toggle: the button for the current mode is disabled and the
     * other is enabled, as set by onWorkTaskClick and onLearningTaskClick.
     */
    @BindView(R.id.btn_Learning_task)
    TextView btnLearningTask;

    @BindView(R.id.btn_work_task)
    TextView btnWorkTask;

    private Context mContext;

    /**
     * Value of the "type" argument from newInstance; 1 opens the screen in work-task mode, any
     * other value leaves the default learning mode.
     */
    private int type;

    /**
     * Stored by checkCommit rather than held as a local, because onSuccess needs them later to
     * call commit after the last image upload returns.
     */
    private String title;

    private String comment;

    /**
     * Ids of the selected staff, kept at the same positions as mList so that a delete in
     * staffItemClick can remove the same index from both lists; sent to the server as
     * ArrayList.toString output, e.g. ids 7 and 9 give "[7, 9]".
     */
    private ArrayList<String> staffList = new ArrayList<>();

    private GridViewAddImagesAdapter gridViewAddImagesAdapter;

    /**
     * Local paths of the images picked for a work task; the grid adapter shares this same list
     * instance, so it must be changed in place and followed by notifyDataSetChanged, never
     * reassigned.
     */
    private ArrayList<String> imageList;

    /**
     * Request codes: 101 routes the storage permission answer back to pickImage, and 1300 marks
     * the image picker result in onActivityResult.
     */
    private static final int REQUEST_STORAGE_READ_ACCESS_PERMISSION = 101;

    private static final int REQUEST_IMAGE = 1300;

    /**
     * Id of the chosen course; null or empty means no video is selected, which makes
     * commitLearning refuse to publish.
     */
    private String courseId;

    /**
     * Only one of staffInfoList, groupIdList plus staffInfoList/memberList sources is filled at a
     * time: each staff event handler clears the lists of the other sources, and all three are
     * passed back to ChooseStaffActivity to preselect its current choice.
     */
    private ArrayList<StaffInfo> staffInfoList = new ArrayList<>();

    private ArrayList<String> groupIdList = new ArrayList<>();

    private ReleaseAdapter mAdapter;

    /**
     * Models shown in the staff strip; its order matches staffList and, when filled, staffInfoList
     * or memberList.
     */
    private ArrayList<SelectorNewStaffModel> mList = new ArrayList<>();

    private ArrayList<EmployeeModel.EmployeeInfo> memberList = new ArrayList<>();

    Unbinder unbinder;

    /**
     * Server paths returned by the upload request, appended in the order the responses arrive,
     * then joined with commas by commit.
     */
    private ArrayList<String> uploadImgList = new ArrayList<>();

    private String newImageUrl = "";

    /**
     * Counts finished uploads, starting from 1; when it equals imageList.size() the last upload
     * has returned and the task is posted.
     */
    private int index = 1;

    /**
     * Request code for ChoiceVideoActivity; its result carries the chosen course and its video
     * source.
     */
    private final int VIDEO = 1100;

    private MyLoadProgressDialog myLoadProgressDialog;

    /**
     * Chosen end time as "yyyy-MM-dd HH:mm:ss"; empty until the time picker has been confirmed,
     * which blocks publishing.
     */
    private String time = "";

    /**
     * Set to true once at least one image has been picked.
     */
    private boolean isCliskImg;

    /**
     * Remember whether a course has been chosen and whether it has a quiz, so switching back to
     * learning mode can restore the course card and the quiz switch row.
     */
    private boolean isClickCourse;

    private boolean isExamination;

    /**
     * True means learning mode, false means work mode; decides which submit path tv_public, getadd
     * and the course/image area use.
     */
    private boolean mWorkOrLearningType = true;

    /**
     * Video source from the last ChoiceVideoActivity result; 1 shows the face-check switch row and
     * the value is sent as video_source.
     */
    private int taskType;

    /**
     * Creates the fragment with the mode passed in its arguments, which init reads after the view
     * is built.
     */
    public static TaskAnnouncementFragment newInstance(int type) {

        TaskAnnouncementFragment missionFragment = new TaskAnnouncementFragment();

        Bundle bundle = new Bundle();

        bundle.putInt("type", type);

        missionFragment.setArguments(bundle);

        return missionFragment;

    }

    /**
     * Inflates the layout and binds views before init, since init sets up adapters on the bound
     * RecyclerView and grid.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_task_announcement, container, false);

        ButterKnife.bind(this, view);

        init();

        return view;

    }

    /**
     * EventBus registration happens here, when the view is created, and is undone in onDestroy;
     * mContext must be set before initData because the progress dialog and grid adapter are built
     * with it.
     */
    private void init() {

        EventBus.getDefault().register(this);

        mContext = getActivity();

        initAdapter();

        initData();

        type = getArguments().getInt("type", 0);

        // Work mode is applied after the adapters exist, since it changes visibility of views that
        // initData and initAdapter have already set up.
        if (type == 1) onWorkTaskClick();

    }

    /**
     * The staff strip scrolls horizontally; its add item reopens the staff chooser with the
     * current selection, and its delete item removes one person through staffItemClick.
     */
    private void initAdapter() {

        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());

        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);

        int space = 1;
        // Gap of 1 converted by px2dp, e.g. on a density of 3.0 it becomes (int)(1*3.0+0.5) = 3
        // pixels around each item.
        recyclerView.addItemDecoration(new SpacesItemDecoration(SpacesItemDecoration.px2dp(space)));

        recyclerView.setLayoutManager(layoutManager);

        mAdapter = new ReleaseAdapter(getActivity());

        recyclerView.setAdapter(mAdapter);

        mAdapter.setOnItemClickListener(new ReleaseAdapter.OnItemClickListener() {

            @Override
            public void onAddClickListener() {

                ChooseStaffActivity.start(getActivity(), "taskTypeWorking", staffInfoList, groupIdList, memberList);

            }

            @Override
            public void onDeleteClickListener(int position) {

                staffItemClick(position);

            }

        });

    }

    /**
     * The grid shows the picked images and reports deletes and previews back through the LCallBack
     * methods answer and preview.
     */
    private void initData() {

        myLoadProgressDialog = new MyLoadProgressDialog(mContext);

        imageList = new ArrayList<>();

        gridViewAddImagesAdapter = new GridViewAddImagesAdapter(imageList, mContext, this);

        mineMainView.setAdapter(gridViewAddImagesAdapter);

        mineMainView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {

                // Tapping the grid opens the picker only while fewer than three images are chosen,
                // matching the picker's count(3) limit.
                if (imageList.isEmpty() || imageList.size() < 3)
                    pickImage();

            }

        });

    }

    /**
     * One handler for every clickable view; the publish button and the course/image area branch on
     * mWorkOrLearningType.
     */
    @OnClick({R.id.ly_add, R.id.tv_public, R.id.tv_connect_resetting, R.id.tv_add_connect, R.id.tv_video_resetting, R.id.iv_course_cover, R.id.ll_select_staff, R.id.ll_training_course, R.id.rly_time, R.id.btn_Learning_task, R.id.btn_work_task, R.id.ll_task_staff})
    public void onViewClicked(View view) {

        switch (view.getId()) {

            case R.id.ly_add:

                ChooseStaffActivity.start(getActivity(), "taskTypeWorking", staffInfoList, groupIdList, memberList);

                break;

            //发布
            case R.id.tv_public:

                // Learning mode publishes directly, while work mode goes through checkCommit,
                // which may upload images first.
                if (mWorkOrLearningType) {

                    commitLearning();

                } else {

                    checkCommit();
                }

                break;

            //编辑
            case R.id.tv_connect_resetting:

                editStaff();

                break;

            //添加
            case R.id.tv_add_connect:

                ChooseStaffActivity.start(getActivity(), "taskTypeWorking", staffInfoList, groupIdList, memberList);

                break;

            //重选视频
            case R.id.tv_video_resetting:

                resetVideo();

                break;

            //修改视频
            case R.id.iv_course_cover:

                startActivityForResult(new Intent(mContext, ChoiceVideoActivity.class).putExtra("courseId", courseId), VIDEO);

                break;

            //选择员工
            case R.id.ll_select_staff:

                ChooseStaffActivity.start(getActivity(), "taskTypeWorking", staffInfoList, groupIdList, memberList);

                break;

            // The same area means "add course" in learning mode and "add images" in work mode.
            case R.id.ll_training_course:

                if (mWorkOrLearningType) {

                    startActivityForResult(new Intent(mContext, ChoiceVideoActivity.class).putExtra("courseId", courseId), VIDEO);

                } else {

                    pickImage();

                }

                break;

            case R.id.rly_time:

                // Opens the end-time picker; the chosen value lands in the time field.
                getData();

                break;

            case R.id.btn_Learning_task:

                onLearningTaskClick();

                break;

            case R.id.btn_work_task:

                onWorkTaskClick();

                break;

        }

    }

    /**
     * 检查任务提交
     */
    private void checkCommit() {

        // Checks run in order and stop at the first failure with a toast: title, content, staff,
        // end time, then end time against the current time.
        title = etTitle.getText().toString().trim();

        if (CheckUtils.isNull(title)) {

            UIUtils.showToast("任务标题不能为空");

        } else {

            comment = etComment.getText().toString().trim();

            if (CheckUtils.isNull(comment)) {

                UIUtils.showToast("任务内容不能为空");

            } else {

                if (CheckUtils.isEmpty(staffList)) {

                    UIUtils.showToast("请选择任务成员");

                } else {

                    if (CheckUtils.isEmpty(time)) {

                        UIUtils.showToast("请选择完成时间");

                    } else {

                        // Compares the converted end time with System.currentTimeMillis(); a time
                        // judged earlier than now stops publishing.
                        if (DateUtils.timeStrToSecond(time) < System.currentTimeMillis()) {

                            UIUtils.showToast("发布时间不能早于任务结束时间");

                        } else {

                            // The dialog stays up until onSuccess or onFailure dismisses it.
                            myLoadProgressDialog.show();

                            // With images, each file is uploaded as its own request and commit
                            // runs later from onSuccess; uploadImgList and index are reset first
                            // so the counting starts fresh for this round.
                            if (!CheckUtils.isEmpty(imageList) && imageList.size() > 0) {

                                uploadImgList.clear();

                                index = 1;

                                for (String imgName : imageList) {
                                    uploadImg(imgName);
                                }

                            } else {

                                // Without images the task is posted at once with an empty or
                                // previously built image string.
                                commit(title, comment);

                            }

                        }

                    }

                }

            }

        }

    }

    /**
     * 任务发布
     */
    private void commit(String title, String comment) {

        // Switches map to the server flags "1" for on and "2" for off.
        String isExperience;

        if (sbReview.isChecked()) {
            isExperience = "1";
        } else {
            isExperience = "2";
        }

        String isPlan;
        if (sbReviewOne.isChecked())
            isPlan = "1";
        else {
            isPlan = "2";
        }

        // Builds ",a,b" and then drops the leading comma, so uploaded paths a and b become "a,b";
        // with no uploads newImageUrl keeps its earlier value, initially "".
        StringBuilder imgUrl = new StringBuilder();

        if (!CheckUtils.isEmpty(uploadImgList)) {

            for (String imageUrl : uploadImgList) {

                imgUrl.append(",").append(imageUrl);

            }

            newImageUrl = imgUrl.substring(1, imgUrl.length());
        }

        // Request id 2 marks a task-create call for onSuccess; work tasks send no course,
        // is_answer "2" and task_type "3".
        OkHttpUtils
                .post()
                .id(2)
                .url("https://api.app.example/api/v1/task-create")
                .addParams("token", BaseApplication.token)
                .addParams("task_title", title)
                .addParams("task_desc", comment)
                .addParams("task_user", staffList.toString())
                .addParams("course_lists_id", "")
                .addParams("is_answer", "2")
                .addParams("is_experience", isExperience)
                .addParams("task_type", "3")//图文任务类型为3
                .addParams("end_date", time)
                .addParams("is_plan", "" + isPlan)
                .addParams("task_images", newImageUrl)
                .build()
                .execute(new MyCallBack(mContext, this, new ResponseBean()));

    }

    /**
     * 上传图片
     */
    private void uploadImg(String imgUrl) {

        // Uploads one local file; the part name is "images" plus the original extension, e.g.
        // "/x/pic.jpg" is sent as "images.jpg", and onSuccess handles the reply under id 1.
        Map<String, String> params = new HashMap<>();

        params.put("token", BaseApplication.token);

        // substring(lastIndexOf(".")) keeps the dot and extension; a path without a dot makes
        // lastIndexOf return -1 and substring throw.
        String imgName = imgUrl.substring(imgUrl.lastIndexOf("."));

        OkHttpUtils
                .post()
                .id(1)
                .url("https://api.app.example/api/v1/upload-images")
                .params(params)
                .addFile("images", "images" + imgName, new File(imgUrl))
                .build()
                .execute(new MyCallBack(mContext, this, new ResponseBean()));

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {

        // Only the storage request is handled here; when granted, pickImage runs again and now
        // reaches the picker. A denial does nothing. Other codes go to the superclass.
        if (requestCode == REQUEST_STORAGE_READ_ACCESS_PERMISSION) {

            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                pickImage();

            }

        } else {

            super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        }

    }

    /**
     * 放大看图
     */
    private void seeImage(int position) {

        // Opens the full-screen viewer on the whole image list at the tapped position.
        Intent imgIntent = new Intent(mContext, TaskBigImgActivity.class);

        imgIntent.putStringArrayListExtra("paths", imageList);
        imgIntent.putExtra("title", "图片信息");
        imgIntent.putExtra("position", position);
        startActivity(imgIntent);

    }

    /**
     * 图片选择
     */
    private void pickImage() {

        // Without read storage permission the picker is not opened; the permission is requested
        // first and onRequestPermissionsResult resumes it.
        if (ActivityCompat.checkSelfPermission(mContext, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {

            requestPermission(Manifest.permission.READ_EXTERNAL_STORAGE, getString(R.string.mis_permission_rationale), REQUEST_STORAGE_READ_ACCESS_PERMISSION);

        } else {

            startMultiImageSelector();

        }

    }

    /**
     * The last selection from the picker; handed back through origin() so the picker reopens with
     * those images ticked, and trimmed in answer when an image is deleted.
     */
    private ArrayList<String> mSelectPath;

    /**
     * 启动图片选择框
     */
    private void startMultiImageSelector() {

        // Camera entry shown, multi-select mode, at most three images; the result comes back to
        // onActivityResult under REQUEST_IMAGE.
        MultiImageSelector.create().showCamera(true).count(3).multi().origin(mSelectPath).start(this, REQUEST_IMAGE);

    }

    /**
     * 请求权限
     */
    private void requestPermission(final String permission, String rationale, final int requestCode) {

        // When the system says a rationale should be shown, a dialog explains it and only its OK
        // button triggers the request; cancel leaves permission unrequested.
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
                    .create()
                    .show();

        } else {

            requestPermissions(new String[]{permission}, requestCode);

        }

    }

    /**
     * 选择时间
     */
    public void getData() {

        // On confirm, the picked minute is formatted and ":00" appended, e.g. a pick of 14:30
        // gives a string ending "14:30:00", stored in time and shown in tvTime.
        TimePickerView pvTime = new TimePickerView.Builder(mContext, new TimePickerView.OnTimeSelectListener() {

            @Override
            public void onTimeSelect(Date date, View v) {

                time = formatTime(date) + ":00";

                tvTime.setText(time);

            }

        }).setType(TimePickerView.Type.YEAR_MONTH_DAY_HOUR_MIN).setCancelText("取消")
                .setSubmitText("确定").setContentSize(20)
                .setTitleSize(20).setOutSideCancelable(true)
                .isCyclic(true).setTextColorCenter(Color.BLACK)
                .setTitleColor(Color.BLACK).setSubmitColor(getResources().getColor(R.color.red))
                .setCancelColor(getResources().getColor(R.color.text_hint)).isCenterLabel(false).build();

        // The picker opens at the current moment.
        pvTime.setDate(Calendar.getInstance());

        pvTime.show();

    }

    /**
     * 转换时间
     */
    @SuppressLint("SimpleDateFormat")
    public String formatTime(Date date) {

        // Minute precision only; seconds are added by the caller.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(date);

    }

    /**
     * 重置视频
     */
    private void resetVideo() {

        // Clears the chosen course and returns the card to its empty "add video" state; with
        // courseId null, commitLearning will ask for a video again.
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

    /**
     * Handles two results: the image picker under REQUEST_IMAGE and the course chooser under
     * VIDEO, both only when the result is RESULT_OK.
     */
    @Override
    @SuppressLint("SetTextI18n")
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_IMAGE) {

            mSelectPath = data.getStringArrayListExtra("select_result");

            // Replaces the image list with the full picker selection; each pass clears and refills
            // with the same content, and an empty selection leaves the list unchanged.
            for (int i = 0; i < mSelectPath.size(); i++) {

                imageList.clear();

                imageList.addAll(mSelectPath);

                gridViewAddImagesAdapter.notifyDataSetChanged();

            }

            // The image grid is revealed once at least one image is present.
            if (imageList.size() >= 1) {

                rlMygridview.setVisibility(View.VISIBLE);
                isCliskImg = true;
            }

        }

        if (resultCode == Activity.RESULT_OK){

            if (requestCode == VIDEO) {
                // The course arrives as a Serializable under "courseItemBean" and its video source
                // as the int "TASK_TYPE".
                CourseItemBean courseItemBean = (CourseItemBean) data.getExtras().getSerializable("courseItemBean");

                // 获取视频来源
                taskType = data.getExtras().getInt("TASK_TYPE");

                if (taskType == 1){

                    rlIsEye.setVisibility(View.VISIBLE);

                } else {

                    rlIsEye.setVisibility(View.GONE);

                }

                // With a course chosen, the empty placeholder is hidden and the course card shown;
                // the quiz switch row appears only when is_subject() is 1.
                if (!CheckUtils.isEmpty(courseItemBean)) {

                    llImageOrCourse.setVisibility(View.GONE);

                    llCourse.setVisibility(View.VISIBLE);

                    isClickCourse = true;

                    if (courseItemBean.is_subject() == 1){

                        rlIsSubject.setVisibility(View.VISIBLE);
                        isExamination = true;

                    } else {

                        rlIsSubject.setVisibility(View.GONE);
                        isExamination = false;

                    }

                    courseId = courseItemBean.getId();
                    tvAddVideo.setVisibility(View.GONE);
                    ivAddVideo.setVisibility(View.GONE);
                    tvVideoResetting.setVisibility(View.VISIBLE);
                    tvCourseTitle.setVisibility(View.VISIBLE);
                    tvCourseTeacherInfo.setVisibility(View.VISIBLE);

                    GlideLoader.loadCustomImage(mContext, courseItemBean.getCover(), R.drawable.img_loading_4, ivCourseCover);

                    tvCourseTitle.setText(courseItemBean.getTitle());

                    // Teacher line uses whatever is present: name and position joined by two
                    // spaces, e.g. "A  B", only one of them, or the line is hidden when both are
                    // null.
                    if (courseItemBean.getAuthor_name() != null && courseItemBean.getAuthor_position() != null) {

                        tvCourseTeacherInfo.setText(courseItemBean.getAuthor_name() + "  " + courseItemBean.getAuthor_position());

                    } else if (courseItemBean.getAuthor_name() != null) {

                        tvCourseTeacherInfo.setText(courseItemBean.getAuthor_name());

                    } else if (courseItemBean.getAuthor_position() != null) {

                        tvCourseTeacherInfo.setText(courseItemBean.getAuthor_position());

                    } else {

                        tvCourseTeacherInfo.setVisibility(View.GONE);

                    }

                }

            }

        }

    }

    /**
     * 提交学习任务
     */
    private void commitLearning() {

        // Same ordered checks as checkCommit plus a required course, but title and comment stay
        // local because the request is sent here directly.
        String title = etTitle.getText().toString().trim();

        if (CheckUtils.isNull(title)) {

            UIUtils.showToast("任务标题不能为空");

        } else {

            String comment = etComment.getText().toString().trim();

            if (CheckUtils.isNull(comment)) {

                UIUtils.showToast("任务内容不能为空");

            } else {

                if (CheckUtils.isEmpty(staffList)) {

                    UIUtils.showToast("请选择任务成员");

                } else {

                    if (CheckUtils.isNull(courseId)) {

                        UIUtils.showToast("请选择学习视频");

                    } else {

                        if (CheckUtils.isNull(time)) {

                            UIUtils.showToast("请选择完成时间");

                        } else {

                            if (DateUtils.timeStrToSecond(time) < System.currentTimeMillis()) {

                                UIUtils.showToast("任务结束时间不能早于任务发布时间");

                            } else {

                                myLoadProgressDialog.show();

                                // Quiz, experience and plan switches map to "1" on and "2" off,
                                // while the face-check switch maps to "1" on and "0" off.
                                String isAnswer;
                                if (sbExam.isChecked())
                                    isAnswer = "1";
                                else {
                                    isAnswer = "2";
                                }

                                String isExperience;
                                if (sbReview.isChecked()) {
                                    isExperience = "1";
                                } else {
                                    isExperience = "2";
                                }
                                String isPlan;
                                if (sbReviewOne.isChecked())
                                    isPlan = "1";
                                else {
                                    isPlan = "2";
                                }

                                String isAuthFace = "0";
                                if (sbEye.isChecked()) {
                                    isAuthFace = "1";
                                }

                                // Learning task: task_type "1", no images, and the course id plus
                                // video source from the course chooser; the reply comes back to
                                // onSuccess under id 2.
                                OkHttpUtils
                                        .post()
                                        .id(2)
                                        .url("https://api.app.example/api/v1/task-create")
                                        .addParams("token", BaseApplication.token)
                                        .addParams("task_title", title)
                                        .addParams("task_desc", comment)
                                        .addParams("task_user", staffList.toString())
                                        .addParams("course_lists_id", courseId)
                                        .addParams("is_answer", isAnswer)
                                        .addParams("is_experience", isExperience)
                                        .addParams("task_type", "1")   //学习任务
                                        .addParams("end_date", time)
                                        .addParams("is_plan", "" + isPlan)
                                        .addParams("task_images", "")
                                        .addParams("is_auth_face", isAuthFace)
                                        .addParams("video_source", String.valueOf(taskType))  //视频来源
                                        .build()
                                        .execute(new MyCallBack(mContext, this, new ResponseBean()));

                            }

                        }

                    }
                }
            }
        }
    }

    /**
     * Any failed request, upload or create, closes the progress dialog and shows the message from
     * the callback.
     */
    @Override
    public void onFailure(int id, String code, String msg, BaseBean result) {

        if (myLoadProgressDialog != null) {

            myLoadProgressDialog.dismiss();

        }

        UIUtils.showToast(msg);

    }

    @Override
    public void onSuccess(int id, String response, BaseBean result) {

        // Id 1 is an image upload, id 2 is task creation.
        switch (id) {
            case 1:

                try {

                    // The uploaded path is read from data.images in the response; a parse failure
                    // closes the dialog and shows an upload error toast.
                    String path = JSON.parseObject(response).getJSONObject("data").getString("images");

                    uploadImgList.add(path);

                    // index starts at 1, so with three images the third successful reply sees
                    // index 3 == size 3 and posts the task.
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

                // Hands back the activity's own launching intent with RESULT_OK and closes the
                // screen.
                Intent intent = getActivity().getIntent();
                getActivity().setResult(Activity.RESULT_OK, intent);
                getActivity().finish();
                break;

        }

    }

    /**
     * Called by the grid when an image is deleted; imageList and mSelectPath are removed at the
     * same position because imageList was filled from mSelectPath in the same order.
     */
    @Override
    public void answer(int position) {

        imageList.remove(position);
        gridViewAddImagesAdapter.notifyDataSetChanged();
        mSelectPath.remove(position);

    }

    /**
     * 删除
     */
    @SuppressLint("SetTextI18n")
    private void staffItemClick(int position) {

        // mList and staffList are parallel and always shrink together; staffInfoList or memberList
        // is trimmed only when it is the source that filled the strip.
        mList.remove(position);
        staffList.remove(position);

        if (staffInfoList.size() > 0) staffInfoList.remove(position);

        if (memberList.size() > 0) memberList.remove(position);

        // Group ids do not map to strip positions, so they are dropped only when the last person
        // is removed.
        if (groupIdList.size() > 0 && mList.size() <= 0) groupIdList.clear();

        // An empty strip hides the member row, shows the add button again and resets edit mode to
        // "编辑".
        if (mList.size() <= 0) {

            tvaddconnect.setVisibility(View.VISIBLE);

            rladdmember.setVisibility(View.GONE);

            tvConnectResetting.setText("编辑");

            mAdapter.setData(mList, false);

        } else {

            mAdapter.setData(mList, true);

        }

        // Header shows the remaining count, e.g. removing one of three people gives "(2)".
        tvConnectNum.setText("选择任务员工(" + mList.size() + ")");

    }

    /**
     * The button label holds the edit state: "编辑" turns on delete marks on every entry and
     * switches the label to "确定", while any other label turns them off again. Edit mode starts
     * only if the list has entries.
     */
    private void editStaff() {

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

    /***
     * 工作任务点击
     */
    private void onWorkTaskClick() {

        // Work mode relabels the two switches, hides the course card, quiz row and face-check row,
        // and shows the image grid in place of the course area.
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

    /***
     * 学习任务点击
     */
    private void onLearningTaskClick() {

        // Learning mode restores the course card or its empty placeholder from isClickCourse, the
        // quiz row from isExamination and the face-check row from taskType, and hides the image
        // grid.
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

        if (taskType == 1) rlIsEye.setVisibility(View.VISIBLE);

        tvImgCourse.setText("添加课程");

    }

    @Override
    public void preview(int position) {

        seeImage(position);

    }

    /**
     * Staff picked one by one: replaces the whole selection, with staffInfoList taking the event's
     * list itself; events for other task types are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    @SuppressLint("SetTextI18n")
    public void getSelectStaff(SelectorDataEvent event) {

        if (!CheckUtils.isEmpty(event)) {

            if (!CheckUtils.isEmpty(event.getData())) {

                if (!CheckUtils.isEmpty(event.getTaskType())
                        && "taskTypeWorking".equals(event.getTaskType())) {

                    mList.clear();

                    staffList.clear();

                    groupIdList.clear();

                    memberList.clear();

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

            }

        }

    }

    /**
     * Staff picked by group: the group ids are kept so the chooser can preselect them, and each
     * member's id fills staffList.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    @SuppressLint("SetTextI18n")
    public void getGroupSelectStaff(GroupSelectorDataEvent event) {

        if (!CheckUtils.isEmpty(event)) {

            if (!CheckUtils.isEmpty(event.getData())) {

                if (!CheckUtils.isEmpty(event.getTaskType())
                        && "taskTypeWorking".equals(event.getTaskType())) {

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

            }

        }

    }

    /**
     * Members picked from the employee list; they use getUser_id rather than getId, and memberList
     * takes the event's list.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    @SuppressLint("SetTextI18n")
    public void getSelectMemberData(getSelectMemberData event) {

        if (!CheckUtils.isEmpty(event)) {

            if (!CheckUtils.isEmpty(event.getData())) {

                if ("taskTypeWorking".equals(event.getTaskType())) {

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

            }

        }

    }

    /**
     * An external publish request runs the submit path of the current mode, the same as tapping
     * tv_public.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    @SuppressLint("SetTextI18n")
    public void getadd(getaddDataEvent event) {

        if (mWorkOrLearningType) {

            commitLearning();

        } else {

            checkCommit();
        }
    }

    /**
     * Unregisters from EventBus to pair with the registration in init.
     */
    @Override
    public void onDestroy() {

        super.onDestroy();

        EventBus.getDefault().unregister(this);

    }

    /**
     * Submit driven by the caller's type instead of the current mode: 0 runs the learning path and
     * anything else the work path.
     */
    public void refData(int type) {

        if (type == 0) {

            commitLearning();

        } else {

            checkCommit();

        }

    }

    /**
     * Pads each item on the left, right and bottom, and adds top padding only to the item at
     * position 0.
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
         * Multiplies by the screen density and rounds to the nearest whole pixel, e.g. 2 at
         * density 2.75 gives (int)(5.5+0.5) = 6.
         */
        public static int px2dp(float dpValue) {

            final float scale = Resources.getSystem().getDisplayMetrics().density;

            return (int) (dpValue * scale + 0.5f);

        }

    }

}
