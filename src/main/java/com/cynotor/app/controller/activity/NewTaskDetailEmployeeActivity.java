/*
 * Shows an employee's view of one assigned task and lets them submit it. Task detail (request id
 * 0) and the ranking (id 5) are fetched over HTTP, and every reply returns through onSuccess or
 * onFailure, which switch on that id. The detail reply fills shared fields: taskBean,
 * taskResultBean, courseBean, course_lists_id and question_url. The submit path, the quiz launcher
 * and the video player read these fields later. onCreate reads the intent extras before initData
 * runs. onResume reloads the data and schedules a quiet refresh five seconds later, and onDestroy
 * removes pending callbacks and unregisters from EventBus.
 */
package com.cynotor.app.controller.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.gyf.barlibrary.ImmersionBar;
import com.cynotor.app.R;
import com.cynotor.app.base.BaseActivity;
import com.cynotor.app.base.BaseApplication;
import com.cynotor.app.callback.NoDoubleClickListener;
import com.cynotor.app.callback.netcallback.HttpReqCallBack;
import com.cynotor.app.callback.netcallback.MyCallBack;
import com.cynotor.app.controller.adapter.TaskRankingAdapter;
import com.cynotor.app.controller.model.TaskDetailRankingBean;
import com.cynotor.app.decotration.SimpleDividerDecoration;
import com.cynotor.app.eventbus.RefTaskRemindActivity;
import com.cynotor.app.eventbus.RefWorkingFragment;
import com.cynotor.app.eventbus.UpdateTaskStateEvent;
import com.cynotor.app.glide.GlideLoader;
import com.cynotor.app.model.BaseBean;
import com.cynotor.app.model.CourseItemBean;
import com.cynotor.app.model.EmployeeDetailsBean;
import com.cynotor.app.model.ResUserInfo;
import com.cynotor.app.model.ResponseBean;
import com.cynotor.app.model.TaskBean;
import com.cynotor.app.model.TaskResultBean;
import com.cynotor.app.play.activity.CoursePlayActivity;
import com.cynotor.app.utils.CheckUtils;
import com.cynotor.app.utils.CynoTorUtils;
import com.cynotor.app.utils.UIUtils;
import com.cynotor.app.view.CircleImageView;
import com.cynotor.app.view.CustomScrollView;
import com.cynotor.app.view.MissionDialog;
import com.cynotor.app.view.MyDialog;
import com.cynotor.app.view.MyLoadProgressDialog;
import com.cynotor.app.view.TimeRunTextView;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Receives every network reply through HttpReqCallBack, dispatched by request id. It also tints
 * the title bar through the scroll view's start and end callbacks.
 */
public class NewTaskDetailEmployeeActivity extends BaseActivity implements HttpReqCallBack, CustomScrollView.OnScrollChangeListener {
    @BindView(R.id.progress)
    ProgressBar progress;
    @BindView(R.id.tv_notice)
    TextView tvNotice;
    @BindView(R.id.img_head)
    CircleImageView ivAvatar;
    @BindView(R.id.tv_eye_state)
    TextView tvEyeState;
    @BindView(R.id.txt_back)
    ImageView txtBack;
    @BindView(R.id.txt_tab_title)
    TextView txtTabTitle;
    @BindView(R.id.mineMainview)
    GridView rlvTask;
    @BindView(R.id.tv_submit)
    TextView tvSubmit;
    @BindView(R.id.rl_title)
    RelativeLayout rltitles;
    /**
     * Set only by showCourse from the detail reply. It is sent as course_id on submit and to the
     * player and quiz, and stays null until a course arrives.
     */
    private String course_lists_id;
    @BindView(R.id.tv_sharing_task_title)
    TextView tvSharingTaskTitle;
    @BindView(R.id.tv_sharing_task_desc)
    TextView tvSharingTaskDesc;
    @BindView(R.id.tv_sharing_nickname)
    TextView tvSharingNickname;
    @BindView(R.id.tv_sharing_complete_date)
    TextView tvSharingCompleteDate;
    @BindView(R.id.iv_sharing_author_avator)
    ImageView ivSharingAuthorAvatar;
    @BindView(R.id.tv_course_title)
    TextView tvCourseTitle;
    @BindView(R.id.tv_course_teacher)
    TextView tvCourseTeacher;
    @BindView(R.id.time)
    TextView time;
    @BindView(R.id.tv_hour)
    TextView tvHour;
    TextView tvProgress;
    @BindView(R.id.tv_min)
    TextView tvMin;
    @BindView(R.id.relativelauout_sharing_task)
    LinearLayout relativeLayoutSharingTask;
    @BindView(R.id.tv_watch_process)
    TextView tvWatchProcess;
    @BindView(R.id.tv_task_state)
    TextView tvTaskState;
    @BindView(R.id.ScrollView)
    CustomScrollView tScrollView;
    @BindView(R.id.tv_task_detail_employee_success_time)
    TextView tvTaskDetailEmployeeSuccessTime;
    @BindView(R.id.tv_task_detail_employee_success_rate)
    TextView tvTaskDetailEmployeeSuccessRate;
    @BindView(R.id.line_task_detail_employee_exam)
    LinearLayout lineTaskDetailEmployeeExam;
    @BindView(R.id.et_task_detail_employee_comments)
    EditText etTaskDetailEmployeeComments;
    @BindView(R.id.tv_task_detail_employee_comments_num)
    TextView tvTaskDetailEmployeeCommentsnum;
    @BindView(R.id.iv_state)
    ImageView ivstate;
    @BindView(R.id.ll_show_count_down)
    LinearLayout llShowCountDown;
    @BindView(R.id.ll_eye)
    LinearLayout llEye;
    @BindView(R.id.ll_learning_situation)
    LinearLayout llLearning_situation;
    @BindView(R.id.tv_count_down)
    TimeRunTextView tvCountDown;
    @BindView(R.id.iv_first_avatar)
    CircleImageView iv_first_avatar;
    @BindView(R.id.tv_first_name)
    TextView tv_first_name;
    @BindView(R.id.tv_first_progress)
    TextView tv_first_progress;
    @BindView(R.id.tv_first_progressname)
    TextView tv_first_progressname;
    @BindView(R.id.iv_second_avatar)
    CircleImageView iv_second_avatar;
    @BindView(R.id.tv_second_name)
    TextView tv_second_name;
    @BindView(R.id.tv_second_progress)
    TextView tv_second_progress;
    @BindView(R.id.tv_second_progressname)
    TextView tv_second_progressname;
    @BindView(R.id.iv_third_avatar)
    CircleImageView iv_third_avatar;
    @BindView(R.id.tv_third_name)
    TextView tv_third_name;
    @BindView(R.id.tv_third_progress)
    TextView tv_third_progress;
    @BindView(R.id.tv_third_progressname)
    TextView tv_third_progressname;
    @BindView(R.id.rv_list)
    RecyclerView rv_list;
    @BindView(R.id.ll_view)
    LinearLayout ll_view;

    @BindView(R.id.et_task_detail_employee_comments_one)
    EditText etTaskDetailEmployeeCommentsOne;
    @BindView(R.id.tv_task_detail_employee_comments_one_num)
    TextView tvTaskDetailEmployeeCommentsOnenum;
    @BindView(R.id.tv_plan)
    TextView tvPlan;
    @BindView(R.id.tv_experience)
    TextView tvExperience;
    @BindView(R.id.ly_kecheng)
    LinearLayout ly_kecheng;
    @BindView(R.id.ly_gaijin)
    LinearLayout ly_gaijin;
    @BindView(R.id.tv_kecheng)
    TextView tvKecheng;
    @BindView(R.id.tv_gaijin)
    TextView tvGaijin;
    @BindView(R.id.ly_task_ranking)
    LinearLayout ly_task_ranking;
    @BindView(R.id.rl_view)
    RelativeLayout rlView;

    private TaskBean taskBean;
    private Context mContext;
    private ArrayList<String> recordPaths = new ArrayList<>();
    private ResUserInfo.UserInfo userInfo;
    private String task_id;
    private String task_desc;
    private String taskStatus;
    /**
     * Permission flag for deleteTask; "0" refuses deletion. It stays "0" until the detail reply
     * overwrites it with the task's is_delete.
     */
    private String isDelete = "0";
    /**
     * Caller tag from the start extras: "1" makes a successful submit post RefWorkingFragment, and
     * "2" makes it post RefTaskRemindActivity.
     */
    private String type = "";
    private String question_url;
    /**
     * Becomes "2" once the quiz activity returns RESULT_OK. After that, taps on the exam row stop
     * reopening the quiz.
     */
    private String answer_status;
    private MyLoadProgressDialog myLoadProgressDialog;
    private String experience;
    private String plan;
    /**
     * Task kind from the "task_type" extra. "3" switches the page to a progress/result-report form
     * without ranking, course card or study section.
     */
    private String newTaskType;
    /**
     * Numeric task type from the detail reply; playVideo opens a player only when it is 1.
     */
    private int task_type;
    private CourseItemBean courseBean;
    TaskResultBean taskResultBean;
    /**
     * Created in a field initializer, so it is bound to the thread that builds the activity. The
     * delayed refresh posted in onResume runs there, and onDestroy clears it.
     */
    private final Handler handler = new Handler();
    /**
     * Guards the ranking list's divider. showTaskRank runs on every ranking reply, and each
     * addItemDecoration call would add another divider.
     */
    private boolean rankDividerAdded;


    /**
     * The extra keys must match those read in onCreate; note the status goes under "taskStatus".
     * FLAG_ACTIVITY_NEW_TASK lets a non-activity context start this screen.
     */
    public static void start(Context context, String taskId, String taskType, String task_desc, String task_status, String type) {
        Intent pendingIntent = new Intent(context, NewTaskDetailEmployeeActivity.class);
        pendingIntent.putExtra("task_id", taskId);
        pendingIntent.putExtra("task_type", taskType);
        pendingIntent.putExtra("task_desc", task_desc);
        pendingIntent.putExtra("taskStatus", task_status);
        pendingIntent.putExtra("type", type);
        pendingIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(pendingIntent);
    }

    @Override
    public int layoutId() {
        return R.layout.activity_new_task_detail_employee;
    }


    @Override
    @RequiresApi(api = Build.VERSION_CODES.M)
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views must be bound before the text watchers are attached and before loadData touches
        // tvNotice.
        ButterKnife.bind(this);
        // Registration is needed so updateUI receives UpdateTaskStateEvent; onDestroy undoes it.
        EventBus.getDefault().register(this);
        mContext = this;
        userInfo = ResUserInfo.UserInfo.getUserInfo(this);
        myLoadProgressDialog = new MyLoadProgressDialog(this);
        Intent intent = getIntent();
        if (intent != null) {
            task_id = intent.getStringExtra("task_id");
            task_desc = intent.getStringExtra("task_desc");
            taskStatus = intent.getStringExtra("taskStatus");
            newTaskType = intent.getStringExtra("task_type");
            type = intent.getStringExtra("type");
        }
        etTaskDetailEmployeeComments.addTextChangedListener(watcher);
        etTaskDetailEmployeeCommentsOne.addTextChangedListener(watcherOne);
        // For kind "3" the two text boxes are relabelled from course experience and improvement
        // plan to completion progress and result report. The ranking, shared-course card and study
        // section are hidden.
        if ("3".equals(newTaskType)) {
            ly_task_ranking.setVisibility(View.GONE);
            relativeLayoutSharingTask.setVisibility(View.GONE);
            rlView.setVisibility(View.VISIBLE);
            tvKecheng.setText("完成进度");
            etTaskDetailEmployeeComments.setHint("点击填写完成进度(500字以内)");
            tvGaijin.setText("成果汇报");
            etTaskDetailEmployeeCommentsOne.setHint("点击填写成果汇报(500字以内)");
            llLearning_situation.setVisibility(View.GONE);
        }

        // Runs after the extras are read, because every request uses task_id and loadData reads
        // taskStatus.
        initData();
        tScrollView.setOnScrollChangeListener(this);
    }


    /**
     * Order matters only for the UI: the two requests go out first, and loadData and initText set
     * up listeners while the requests are in flight. Replies arrive later through onSuccess.
     */
    private void initData() {
        geturl();
        getTaskRanking();
        loadData();
        initText();
    }

    /**
     * onResume also runs after onCreate, so initData fires again on the first display and on each
     * return to the page.
     */
    @Override
    protected void onResume() {
        super.onResume();
        // Each resume posts another silent reload of detail and ranking after five seconds, with
        // no progress dialog. onDestroy drops any still pending through
        // removeCallbacksAndMessages(null).
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                getNewurl();
                getNewTaskRanking();
            }
        }, 5000);// 5s执行
        initData();
    }

    /**
     * The exam row opens the quiz page in WebViewActivity with request code 132, which
     * onActivityResult handles. The row does nothing once answer_status is "2"; a null status
     * still opens the quiz.
     */
    private void initText() {
        lineTaskDetailEmployeeExam.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                //继续做题
                if (answer_status == null || !answer_status.equals("2")) {
                    //进入答题页面
                    Intent cq_intent = new Intent();
                    cq_intent.putExtra("url", question_url);
                    cq_intent.putExtra("task_id", task_id);
                    cq_intent.putExtra("course_list_id", course_lists_id);
                    // The WebView page receives the integer 3 as its "type" extra, not a string.
                    cq_intent.putExtra("type", 3);
                    cq_intent.setClass(NewTaskDetailEmployeeActivity.this, WebViewActivity.class);
                    startActivityForResult(cq_intent, 132);
                }
            }
        });
    }

    /**
     * Sets up the top-right action from taskStatus. "1" turns tvNotice into a submit button, "2"
     * leaves it as laid out, and any other value hides it. The title text is set in every case.
     */
    private void loadData() {
        tvSharingNickname.setVisibility(View.VISIBLE);
        if (taskStatus.equals("1")) {
            tvNotice.setVisibility(View.VISIBLE);
            tvNotice.setText("提交");
            tvNotice.setOnClickListener(new NoDoubleClickListener() {
                @Override
                protected void onNoDoubleClick(View v) {
                    // Kind "3" tasks submit without a course. Other kinds need course_lists_id,
                    // which showCourse sets from the detail reply; if it is null, a toast appears
                    // instead of a submit.
                    if ("3".equals(newTaskType)) {
                        if (tvNotice.getText().toString().trim().equals("提交")) {
                            //是否已经提交
                            commit();
                        } else {
                            UIUtils.showToast("已经提交");
                        }
                    } else {
                        if (tvNotice.getText().toString().trim().equals("提交") && course_lists_id != null) {
                            //是否已经提交
                            commit();
                        } else if (course_lists_id == null) {
                            UIUtils.showToast("无课程id");
                        } else {
                            UIUtils.showToast("已经提交");
                        }
                    }
                }
            });
        } else if (!taskStatus.equals("2")) {
            tvNotice.setVisibility(View.GONE);
        }
        txtTabTitle.setText("任务详情");
    }

    /**
     * Validates the two text boxes, then hands off to getCommitUrl. A box must be non-empty only
     * when taskBean's flag (is_experience or is_plan) is "1". If taskBean is still null because
     * the detail reply has not arrived, both checks are skipped.
     */
    private void commit() {
        //课程体会
        // 心得不能为空
        experience = etTaskDetailEmployeeComments.getText().toString();
        if (!(taskBean == null || !"1".equals(taskBean.getIs_experience()))) {
            // The empty-box message depends on the kind: kind "3" labels the first box completion
            // progress rather than experience.
            if (experience == null || experience.equals("")) {
                if ("3".equals(newTaskType)) {
                    UIUtils.showToast("完成进度不能为空");
                } else {
                    UIUtils.showToast("心得不能为空");
                }
                return;
            }
        }
        //改进计划
        //  改进计划不能为空
        plan = etTaskDetailEmployeeCommentsOne.getText().toString();
        if (!(taskBean == null || !"1".equals(taskBean.getIs_plan()))) {
            if (plan == null || plan.equals("")) {
                if ("3".equals(newTaskType)) {
                    UIUtils.showToast("成果汇报不能为空");
                } else {
                    UIUtils.showToast("改进计划不能为空");
                }
                return;
            }
        }
        getCommitUrl();
    }

    /**
     * Loads task detail (reply id 0) with the blocking progress dialog. show is wrapped in a try
     * because it can be called while the window is unavailable.
     */
    public void geturl() {
        try {
            myLoadProgressDialog.show();
        } catch (Exception e) {
        }
        OkHttpUtils.get().url("https://api.tasks.example/api/v1/taskUserInfo").addParams("token", BaseApplication.token).addParams("task_id", task_id).addParams("user_id", userInfo.getId()).id(0).build().execute(new MyCallBack(this, this, new EmployeeDetailsBean()));
    }

    /**
     * Same request and reply id as geturl, but without the progress dialog; the delayed refresh in
     * onResume uses it.
     */
    public void getNewurl() {
        OkHttpUtils.get().url("https://api.tasks.example/api/v1/taskUserInfo").addParams("token", BaseApplication.token).addParams("task_id", task_id).addParams("user_id", userInfo.getId()).id(0).build().execute(new MyCallBack(this, this, new EmployeeDetailsBean()));
    }

    /**
     * Silent ranking reload for the delayed refresh; the reply goes to onSuccess case 5.
     */
    public void getNewTaskRanking() {
        OkHttpUtils.get().url("https://api.tasks.example/api/v1/task-ranking").addParams("token", BaseApplication.token).addParams("task_id", task_id).id(5).build().execute(new MyCallBack(this, this, new TaskDetailRankingBean()));
    }

    /**
     * Ranking request (reply id 5) with the progress dialog. Replies to geturl and getTaskRanking
     * each dismiss the same dialog, so the dialog closes on whichever reply arrives first.
     */
    public void getTaskRanking() {
        try {
            myLoadProgressDialog.show();
        } catch (Exception e) {
        }
        OkHttpUtils.get().url("https://api.tasks.example/api/v1/task-ranking").addParams("token", BaseApplication.token).addParams("task_id", task_id).id(5).build().execute(new MyCallBack(this, this, new TaskDetailRankingBean()));
    }

    /**
     * Posts the submission (reply id 2) with the trimmed texts of both boxes. A null
     * course_lists_id is replaced by "" so the course_id parameter is always present, even for
     * kind "3".
     */
    public void getCommitUrl() {
        if (course_lists_id == null || "".equals(course_lists_id)) {
            course_lists_id = "";
        }
        myLoadProgressDialog.show();
        OkHttpUtils.post().url("https://api.tasks.example/api/v1/task-complete").addParams("token", BaseApplication.token).addParams("task_id", task_id).addParams("course_id", course_lists_id).addParams("experience", etTaskDetailEmployeeComments.getText().toString().trim()).addParams("plan", etTaskDetailEmployeeCommentsOne.getText().toString().trim()).id(2).build().execute(new MyCallBack(this, this, new ResponseBean()));
    }

    @OnClick({R.id.txt_back, R.id.tv_submit, R.id.relativelauout_sharing_task})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // While the task is open (status "1"), the back arrow goes through the
            // leave-confirmation in toBack; otherwise it simply closes.
            case R.id.txt_back:
                //返回 提示是否放弃任务提示框
                if ("1".equals(taskStatus)) {
                    toBack();
                } else {
                    finish();
                }
                break;
            // The submit view and the shared-course card both start course playback, not a task
            // submission.
            case R.id.tv_submit:
                playVideo();
                break;
            case R.id.relativelauout_sharing_task:
                //进入分享课程详情
                playVideo();
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if ("1".equals(taskStatus)) {
            // Only the back key is intercepted, and toBack always returns true, so the default
            // back behaviour never runs while status is "1".
            return keyCode == KeyEvent.KEYCODE_BACK ? toBack() : super.onKeyDown(keyCode, event);
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    //返回键
    private boolean toBack() {
        // The dialog appears only while the action still reads "提交". The page closes only through
        // the dialog's positive button, because this method never calls finish itself.
        if ("提交".equals(tvNotice.getText().toString().trim())) {
            final MissionDialog myDialog = new MissionDialog(mContext, "任务未完成", true, true, "任务还未完成,是否离开当前页面");
            myDialog.show();
            myDialog.setForceControl();
            myDialog.positive.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    myDialog.dismiss();
                    finish();
                }
            });
        }
        return true;
    }

    /**
     * Every failure shows the server message and closes the progress dialog. A failed detail load
     * (id 0) also closes the screen, since nothing can be shown without it.
     */
    @Override
    public void onFailure(int id, String code, String msg, BaseBean result) {
        UIUtils.showToast(msg);
        try {
            if (myLoadProgressDialog != null) {
                myLoadProgressDialog.dismiss();
            }
        } catch (Exception e) {
        }
        switch (id) {
            case 0:
                UIUtils.showToast("" + msg);
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void onSuccess(int id, String response, BaseBean result) {
        try {
            if (myLoadProgressDialog != null) {
                myLoadProgressDialog.dismiss();
            }
        } catch (Exception e) {
        }
        switch (id) {
            case 0:
                // The first entry of task_result drives both showTask and showSuccess, so the
                // reply is expected to carry at least one result entry.
                EmployeeDetailsBean data = (EmployeeDetailsBean) result;
                if (data.getData() != null) {
                    taskBean = data.getData().getTask();
                    isDelete = data.getData().getTask().getIs_delete();
                    // The image grid is rebuilt only when the task has images. recordPaths keeps
                    // the same list for seeImage, so a tapped grid position maps to the same entry
                    // in the viewer.
                    if (taskBean.getTask_images_data().size() >= 1) {
                        ArrayList<String> imgList = new ArrayList<>();
                        recordPaths.clear();
                        recordPaths.addAll(taskBean.getTask_images_data());
                        imgList.addAll(taskBean.getTask_images_data());
                        rlvTask.setAdapter(new MyAdapter(this, imgList));
                        // A transparent selector removes the grid's pressed highlight.
                        rlvTask.setSelector(new ColorDrawable(0));//去点击之后的背景色
                        rlvTask.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                seeImage(position);
                            }
                        });
                    }

                    // showTask also stores taskResultBean, which playVideo later reads for the
                    // status key.
                    showTask(taskBean,data.getData().getTask_result().get(0));
                    CourseItemBean courseBean =data.getData().getCourse();
                    if (courseBean != null) {
                        showCourse(courseBean);
                    }
                     TaskResultBean taskResultBeen = data.getData().getTask_result().get(0);
                    if (taskResultBeen != null) {
                        showSuccess(taskResultBeen);
                    }
                    // The content container is revealed only after a detail reply that carries
                    // data.
                    ll_view.setVisibility(View.VISIBLE);
                }
                break;
            case 4://删除任务接口
                finish();
                break;
            // After a successful submit, the result is set for any caller waiting on it. A refresh
            // event goes to the list screen named by the "type" extra before this screen closes.
            case 2:// 提交任务
                Intent resultIntent = getIntent();
                setResult(Activity.RESULT_OK, resultIntent);
                if ("1".equals(type)) {
                    EventBus.getDefault().post(new RefWorkingFragment());
                }
                if ("2".equals(type)) {
                    EventBus.getDefault().post(new RefTaskRemindActivity());
                }
                finish();
                break;
            case 5:
                TaskDetailRankingBean mBean = (TaskDetailRankingBean) result;
                showTaskRank(mBean);
                break;
            default:
                break;
        }
    }

    /**
     * Fills the three podium slots from on_rank and the list below from un_rank. The loop stops
     * after the third entry, so extra on_rank entries are ignored, and fewer than three leave the
     * remaining slots untouched. Any exception, such as a missing data object, is swallowed, so a
     * bad reply leaves the previous ranking on screen.
     */
    private void showTaskRank(TaskDetailRankingBean taskDetailRankingBean) {
        try {
            if (CheckUtils.isNotEmpty(taskDetailRankingBean)) {
                List<TaskDetailRankingBean.DataBean.OnRankBean> onRankBean = taskDetailRankingBean.getData().getOn_rank();
                if (CheckUtils.isNotEmpty(onRankBean)) {
                    for (int i = 0; i < onRankBean.size(); i++) {
                        TaskDetailRankingBean.DataBean.OnRankBean onRankBean1 = onRankBean.get(i);
                        if (i == 0) {
                            // An empty avatar string keeps whatever image the slot already shows;
                            // only non-empty URLs are loaded.
                            if (!"".equals(onRankBean1.getAvatar())) {
                                GlideLoader.loadAvatarImageUrl(iv_first_avatar, onRankBean1.getAvatar());
                            }
                            CynoTorUtils.showText(tv_first_name, onRankBean1.getNickname());
                            tv_first_progress.setVisibility(View.VISIBLE);
                            // The first slot shows the raw completion value, while the second and
                            // third prefix it with "完成度".
                            CynoTorUtils.showText(tv_first_progress, onRankBean1.getPlay_completion());
                            tv_first_progressname.setText("学习完成度");
                        } else if (i == 1) {
                            if (!"".equals(onRankBean1.getAvatar())) {
                                GlideLoader.loadAvatarImageUrl(iv_second_avatar, onRankBean1.getAvatar());
                            }
                            CynoTorUtils.showText(tv_second_name, onRankBean1.getNickname());
                            tv_second_progress.setVisibility(View.VISIBLE);
                            CynoTorUtils.showText(tv_second_progress, "完成度"+onRankBean1.getPlay_completion());
                            tv_second_progressname.setText("学习完成度");
                        } else if (i == 2) {
                            if (!"".equals(onRankBean1.getAvatar())) {
                                GlideLoader.loadAvatarImageUrl(iv_third_avatar, onRankBean1.getAvatar());
                            }
                            CynoTorUtils.showText(tv_third_name, onRankBean1.getNickname());
                            tv_third_progress.setVisibility(View.VISIBLE);
                            CynoTorUtils.showText(tv_third_progress, "完成度"+onRankBean1.getPlay_completion());
                            tv_third_progressname.setText("学习完成度");
                            break;
                        }
                    }
                }
                List<TaskDetailRankingBean.DataBean.UnRankBean> Un_rank = taskDetailRankingBean.getData().getUn_rank();
                if (CheckUtils.isNotEmpty(Un_rank)) {
                    if (taskDetailRankingBean.getData().getUn_rank().size() > 0) {
                        // A new layout manager and adapter are set on each reply, but the divider
                        // is added only once thanks to rankDividerAdded.
                        rv_list.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
                        if (!rankDividerAdded) {
                            rv_list.addItemDecoration(new SimpleDividerDecoration(mContext));
                            rankDividerAdded = true;
                        }
                        TaskRankingAdapter adapter = new TaskRankingAdapter(taskDetailRankingBean.getData().getUn_rank());
                        rv_list.setAdapter(adapter);
                    }
                }
            }
        } catch (Exception E) {
        }
    }
    /**
     * Lays out the two text sections from the result's flags. For a completed task (status "2"), a
     * section flagged "2" is hidden, and any other section shows the submitted text read-only with
     * its length as "n/500". For other statuses a section's editor is shown only when its flag is
     * "1", the section is hidden otherwise, and the success-time row is hidden.
     */
    private void showSuccess(TaskResultBean taskResultBeen) {
        if ("2".equals(taskStatus)) {
            if (taskResultBeen.getIs_experience()!=null&&"2".equals(taskResultBeen.getIs_experience())) {
                ly_kecheng.setVisibility(View.GONE);
                tvKecheng.setVisibility(View.GONE);
            } else {
                tvExperience.setVisibility(View.VISIBLE);
                tvExperience.setText(taskResultBeen.getExperience());
                etTaskDetailEmployeeComments.setVisibility(View.VISIBLE);
                etTaskDetailEmployeeComments.setText(taskResultBeen.getExperience());
                etTaskDetailEmployeeComments.setEnabled(false);
                // The length comes from the string itself, because the editor is disabled and its
                // watcher count could otherwise be out of step.
                tvTaskDetailEmployeeCommentsnum.setText(taskResultBeen.getExperience().length() + "/500");
            }
            if (taskResultBeen.getIs_plan()!=null&&"2".equals(taskResultBeen.getIs_plan())) {
                ly_gaijin.setVisibility(View.GONE);
                tvGaijin.setVisibility(View.GONE);
            } else {
                tvPlan.setVisibility(View.VISIBLE);
                tvPlan.setText(taskResultBeen.getPlan());
                etTaskDetailEmployeeCommentsOne.setVisibility(View.VISIBLE);
                etTaskDetailEmployeeCommentsOne.setText(taskResultBeen.getPlan());
                etTaskDetailEmployeeCommentsOne.setEnabled(false);
                tvTaskDetailEmployeeCommentsOnenum.setText(taskResultBeen.getPlan().length() + "/500");
            }
        } else {
            if (taskResultBeen.getIs_experience()!=null&&"1".equals(taskResultBeen.getIs_experience())) {
                etTaskDetailEmployeeComments.setVisibility(View.VISIBLE);
            } else {
                ly_kecheng.setVisibility(View.GONE);
                tvKecheng.setVisibility(View.GONE);
            }
            if (taskResultBeen.getIs_plan()!=null&&"1".equals(taskResultBeen.getIs_plan())) {
                etTaskDetailEmployeeCommentsOne.setVisibility(View.VISIBLE);
            } else {
                tvGaijin.setVisibility(View.GONE);
                ly_gaijin.setVisibility(View.GONE);
            }
            tvTaskDetailEmployeeSuccessTime.setVisibility(View.GONE);
        }
    }

    /**
     * Stores the course for playVideo and copies its course_lists_id, which commit, the quiz and
     * the player depend on.
     */
    @SuppressLint("SetTextI18n")
    private void showCourse(CourseItemBean courseBean) {
        this.courseBean = courseBean;
        GlideLoader.loadUrlFixImage(UIUtils.getContext(), courseBean.getCourse_cover(), ivSharingAuthorAvatar);
        tvCourseTitle.setText(courseBean.getTitle());
        course_lists_id = courseBean.getCourse_lists_id();
        // The teacher line joins name and position with two spaces when both exist. It falls back
        // to whichever one is present, and hides the line when neither is present.
        if (courseBean.getAuthor_name() != null && courseBean.getAuthor_position() != null) {
            tvCourseTeacher.setText(courseBean.getAuthor_name() + "  " + courseBean.getAuthor_position());
        } else if (courseBean.getAuthor_name() != null) {
            tvCourseTeacher.setText(courseBean.getAuthor_name());
        } else if (courseBean.getAuthor_position() != null) {
            tvCourseTeacher.setText(courseBean.getAuthor_position());
        } else {
            tvCourseTeacher.setVisibility(View.GONE);
        }
    }

    /**
     * Renders the task header and result state and keeps the result in taskResultBean for later
     * use by playVideo.
     */
    @SuppressLint("SetTextI18n")
    private void showTask(TaskBean taskBean,TaskResultBean taskResultBean) {
        this.taskResultBean=taskResultBean;
        try {
            GlideLoader.loadAvatarImage(getApplicationContext(), taskBean.getAvatar(), ivAvatar);
        }catch (Exception e){}
        tvSharingTaskTitle.setText(taskBean.getTask_title());
        tvSharingCompleteDate.setText(taskBean.getAdd_date());
        question_url = taskBean.getQuestion_url();
        tvSharingTaskDesc.setText(task_desc);
        task_type=taskBean.getTask_type();
        time.setText("任务结束时间:  " + taskBean.getEnd_date());
        tvTaskState.setText(taskResultBean.getStatus_value());
        //显示倒计时
        if (!"0".equals(taskBean.getIs_count_down()) && !"2".equals(taskResultBean.getTask_status())) {
            tvCountDown.setTimeViewListener(new TimeRunTextView.OnTimeViewListener() {
                @Override
                public void onTimeStart() {

                }

                @Override
                public void onTimeEnd() {
                    updateUi();
                }
            });
            tvCountDown.startTime(Long.parseLong(taskBean.getCount_down()));
            llShowCountDown.setVisibility(View.VISIBLE);
        } else {
            llShowCountDown.setVisibility(View.GONE);
        }
        //显示提交按钮
        if ("2".equals(taskResultBean.getTask_status())||"3".equals(newTaskType)) {
            tvSubmit.setVisibility(View.GONE);
        } else {
            tvSubmit.setVisibility(View.VISIBLE);
        }
        // Status keys 1 to 4 pick the ongoing, completed, unfinished or timed-out icon. Keys 2 to
        // 4 also recolour the status text, and any other key leaves both unchanged.
        switch (taskResultBean.getStatus_key()){
            case 1:
                ivstate.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.ic_task_ongoing));
                break;
            case 2:
                tvTaskState.setTextColor(getResources().getColor(R.color.theme_color));
                ivstate.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.ic_task_completed));
                break;
            case 3:
                tvTaskState.setTextColor(getResources().getColor(R.color.score_6));
                ivstate.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.ic_task_unfinished));
                break;
            case 4:
                tvTaskState.setTextColor(getResources().getColor(R.color.score_2));
                ivstate.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.ic_task_timeout));
                break;
            default:
                break;
        }
        //显示进度
        String strings = taskResultBean.getWatch_process().substring(0, taskResultBean.getWatch_process().length() - 1);
        if(CheckUtils.isNotEmpty(strings)){
            progress.setProgress(Integer.parseInt(strings));
        }else{
            progress.setProgress(0);
        }
        // Face-auth and study sections apply only to course tasks, not kind "3".
        if (!"3".equals(newTaskType)) {
            //显示人脸识别状态
            if ("1".equals(taskBean.getIs_auth_face())) {
                llEye.setVisibility(View.VISIBLE);
                // Auth states "0" and "1" both show unverified in green, and "2" and "3" both show
                // verified in red. Any other value leaves the badge as laid out.
                switch (taskResultBean.getAuth_face_status()) {
                    case "0":
                        tvEyeState.setText("未认证");
                        tvEyeState.setTextColor(mContext.getResources().getColor(R.color.background_green_5));
                        tvEyeState.setBackground(mContext.getResources().getDrawable(R.drawable.eye_state_green_bg_shape));
                        break;
                    case "1":
                        tvEyeState.setText("未认证");
                        tvEyeState.setTextColor(mContext.getResources().getColor(R.color.background_green_5));
                        tvEyeState.setBackground(mContext.getResources().getDrawable(R.drawable.eye_state_green_bg_shape));
                        break;
                    case "2":
                        tvEyeState.setText("已认证");
                        tvEyeState.setTextColor(mContext.getResources().getColor(R.color.background_red_e5));
                        tvEyeState.setBackground(mContext.getResources().getDrawable(R.drawable.eye_state_red_bg_shape));
                        break;
                    case "3":
                        tvEyeState.setText("已认证");
                        tvEyeState.setTextColor(mContext.getResources().getColor(R.color.background_red_e5));
                        tvEyeState.setBackground(mContext.getResources().getDrawable(R.drawable.eye_state_red_bg_shape));
                        break;
                    default:
                        break;
                }
            } else {
                llEye.setVisibility(View.GONE);
            }
            //显示学习情况
            if ("0".equals(taskResultBean.getIs_show_study())) {
                llLearning_situation.setVisibility(View.GONE);
            } else {
                llLearning_situation.setVisibility(View.VISIBLE);
                tvHour.setText(taskResultBean.getCourse_time());
                // Drops the last three characters of watch_time before showing it; for example, a
                // 5-character value "12345" would display "12".
                String string = taskResultBean.getWatch_time().substring(0, taskResultBean.getWatch_time().length() - 3);
                tvMin.setText(string);
            }
        }
        tvSharingNickname.setText(taskBean.getAdd_by_name());
    }

    /**
     * Handles the quiz return (request 132). The result URL's fragment after the last '#' is read
     * as '&'-separated key=value pairs. Missing keys default to "0", and nothing is shown unless
     * the URL contains a '#'.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 132:
                    String url = data.getStringExtra("result_url");
                    UIUtils.showToast("提交成功");
                    answer_status = "2";
                    String resultBack = url;
                    String[] split_result = resultBack.split("#");
                    // For example, "…#count=10&error=2&percent=80" yields 8 correct and the text
                    // "已完成/共10题,答对8题,答错2题,正确率80%".
                    if (split_result.length >= 2) {
                        String result_dese = split_result[split_result.length - 1];
                        String[] split_area = result_dese.split("&");
                        String count = "0", error = "0", percen = "0";
                        for (String split_child : split_area) {
                            String[] split_key = split_child.split("=");
                            if ("count".equals(split_key[0])) {
                                count = split_key[1];
                            } else if ("error".equals(split_key[0])) {
                                error = split_key[1];
                            } else if ("percent".equals(split_key[0])) {
                                percen = split_key[1];
                            }
                        }
                        int correct_int = Integer.parseInt(count) - Integer.parseInt(error);
                        tvTaskDetailEmployeeSuccessRate.setText("已完成/共" + count + "题,答对" + correct_int + "题,答错" + error + "题,正确率" + percen + "%");
                    }

                    break;
            }
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops the pending five-second refresh so it cannot run against a destroyed activity.
        handler.removeCallbacksAndMessages(null);
        try {
            if (myLoadProgressDialog != null) {
                myLoadProgressDialog.dismiss();
            }
        } catch (Exception e) {
        }
        EventBus.getDefault().unregister(this);
    }

    /**
     * Keeps the "n/500" counter under the first box in step with its character count. The counter
     * also updates when showSuccess fills the box programmatically.
     */
    TextWatcher watcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            tvTaskDetailEmployeeCommentsnum.setText(charSequence.length() + "/500");
        }

        @Override
        public void afterTextChanged(Editable editable) {

        }
    };
    /**
     * Same counter for the second box.
     */
    TextWatcher watcherOne = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            tvTaskDetailEmployeeCommentsOnenum.setText(charSequence.length() + "/500");
        }

        @Override
        public void afterTextChanged(Editable editable) {

        }
    };

    /**
     * 标题栏半透明过渡
     */
    @Override
    public void onScrollToStart() {
        // Fully transparent black at the top of the scroll, so the title bar overlays the header.
        rltitles.setBackgroundColor(Color.parseColor("#00000000"));
    }

    @Override
    public void onScrollToEnd() {
        // Opaque white once the scroll reaches the end threshold reported by CustomScrollView.
        rltitles.setBackgroundColor(Color.parseColor("#ffffff"));
    }


    /**
     * Grid adapter over the task's image URLs. Each getView call inflates a new cell and loads the
     * URL with a loading placeholder; the item id is just the position.
     */
    private static class MyAdapter extends BaseAdapter {
        private ArrayList<String> imgList;
        private LayoutInflater layoutInflater;

        public MyAdapter(Context context, ArrayList<String> imgList) {
            this.imgList = imgList;
            this.layoutInflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            return imgList.size();
        }

        @Override
        public Object getItem(int i) {
            return imgList.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            View v = layoutInflater.inflate(R.layout.item_grideview_layout, null);
            ImageView iv = (ImageView) v.findViewById(R.id.iv_gridView_item);
            //自定义占位图
            GlideLoader.loadCustomImage(BaseApplication.getCtx(), imgList.get(i),R.drawable.img_loading_2, iv);
            return v;
        }
    }

    /**
     * Opens the large-image viewer on the whole recordPaths list, starting at the tapped position.
     */
    private void seeImage(int position) {
        Intent imgIntent = new Intent(NewTaskDetailEmployeeActivity.this, TaskBigImgActivity.class);
        imgIntent.putStringArrayListExtra("paths", recordPaths);
        imgIntent.putExtra("title", "图片信息");
        imgIntent.putExtra("position", position);
        startActivity(imgIntent);
    }

    /**
     * 删除操作
     */
    public void deleteTask() {
        // Refuses unless the detail reply granted deletion. On success, onSuccess case 4 closes
        // the screen.
        if ("0".equals(isDelete)) {
            UIUtils.showToast("没有删除任务权限");
        } else {
            // A fresh dialog instance replaces the field, so later dismiss calls target this one.
            myLoadProgressDialog = new MyLoadProgressDialog(this);
            myLoadProgressDialog.show();
            OkHttpUtils.post().url("https://api.tasks.example/api/v1/task-delete").addParams("token", BaseApplication.token).addParams("task_id", task_id).addParams("type_status", "2").id(4).build().execute(new MyCallBack(this, this, new ResponseBean()));
        }
    }

    /**
     * Confirms with the user before deleteTask sends the request.
     */
    private void deleteTaskDialog() {
        final MyDialog myDialog = new MyDialog(this, "确定删除该任务吗？", true, true);
        myDialog.show();
        myDialog.positive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                myDialog.dismiss();
                deleteTask();
            }
        });
    }

    //判断视频类型，单课和课程
    private void playVideo() {
        // Playback needs a loaded course and a task_type of 1, and silently does nothing
        // otherwise. An empty course id shows a retry toast.
        if (CheckUtils.isNotEmpty(courseBean) && task_type==1) {
            if (CheckUtils.isEmpty(course_lists_id)) {
                UIUtils.showToast("数据异常，请稍后重试");
            } else {
                //判断子课和课程
                if ("1".equals(taskBean.getVideo_source())) {
                    // video_source "1" opens CoursePlayActivity with the result's status key.
                    // Other sources open PlayVideoActivitytwo with the course bean itself.
                    CoursePlayActivity.start(mContext, course_lists_id, task_id, taskBean.getIs_auth_face(),taskResultBean.getStatus_key());
                }else {
                    PlayVideoActivitytwo.start(mContext, courseBean.getCourse_lists_id(),task_id,taskBean.getIs_auth_face(),courseBean);
                }
            }
        }
    }

    /**
     * Called when the countdown ends. The change is posted to the UI thread so that it works
     * whichever thread the listener fires on, and it marks the task unfinished and hides the
     * countdown.
     */
    private void updateUi() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                tvTaskState.setText("未完成");
                tvTaskState.setTextColor(getResources().getColor(R.color.score_6));
                //倒计时结束，任务未完成
                llShowCountDown.setVisibility(View.GONE);
            }
        });
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        // Dark status-bar icons over the light title bar; keyboard adjustment is left off.
        ImmersionBar.with(this)
                .keyboardEnable(false)
                .statusBarDarkFont(true)
                .init();
    }

    //EventBus处理
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateUI(UpdateTaskStateEvent event) {
        // A task-state change elsewhere reloads detail and ranking with the progress dialog. With
        // ThreadMode.MAIN the handler runs on the main thread.
        initData();
    }

    /**
     * 截取到indexStr最后一次出现的位置之前
     */
    public static String trimStr(String str, String indexStr) {
        // Returns the text before the last occurrence of indexStr; for example, "a/b/c" with "/"
        // gives "a/b". A null input returns null.
        if (str == null) {
            return null;
        }
        StringBuilder newStr = new StringBuilder(str);
        int inx = newStr.lastIndexOf(indexStr);
        return newStr.substring(0, inx).toString();
    }

}
