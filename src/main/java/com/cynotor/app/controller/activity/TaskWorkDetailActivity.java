/*
 * Shows one task's details for the signed-in user and lets them submit the written results the
 * task asks for. Every network request goes out through OkHttpUtils with a MyCallBack that reports
 * back to this activity, and onSuccess dispatches on the request id: 0x000 loads the task and the
 * user's result, 0x0005 loads the ranking, 0x002 submits, and 0x004 deletes. The task status and
 * type passed to start decide which sections show and whether the submit action and the leave
 * confirmation apply. Loading starts in onCreate and runs again in onResume and on
 * UpdateTaskStateEvent. A quiz opened in a web view reports its score back through
 * onActivityResult.
 */
package com.cynotor.app.controller.activity;

import android.annotation.SuppressLint;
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
 * description : 任务详情页
 */
public class TaskWorkDetailActivity extends BaseActivity implements HttpReqCallBack, CustomScrollView.OnScrollChangeListener {
    private Context mContext;
    private ResUserInfo.UserInfo userInfo;
    /**
     * task_id is sent with every request. task_desc comes only from the launching intent and is
     * shown as the description text.
     */
    private String task_id, task_desc;
    private String course_lists_id;
    /**
     * Stays "0", which makes deleteTask refuse, until a loaded task supplies its own is_delete
     * value.
     */
    private String isDelete = "0";
    /**
     * answer_status stays null until the quiz returns; once it is "2" the exam row no longer opens
     * the quiz. experience and plan hold the texts read when commit runs.
     */
    private String question_url,experience,plan,answer_status,taskStatus;
    private CourseItemBean courseBean;
    /**
     * Replaced by each task-info response. commit reads its is_experience and is_plan flags, and
     * while it is null both required-field checks are skipped.
     */
    private TaskBean taskBean;
    @BindView(R.id.img_head)
    CircleImageView ivAvatar;

    @BindView(R.id.rv_list)
    RecyclerView rv_list;

    @BindView(R.id.txt_back)
    ImageView ivBack;

    @BindView(R.id.txt_tab_title)
    TextView txtTabTitle;

    @BindView(R.id.tv_notice)
    TextView tvNotice;

    @BindView(R.id.tv_sharing_nickname)
    TextView tvSharingNickname;
    @BindView(R.id.tv_sharing_task_title)
    TextView tvSharingTaskTitle;
    @BindView(R.id.tv_sharing_complete_date)
    TextView tvSharingCompleteDate;
    @BindView(R.id.rl_title)
    RelativeLayout rltitle;
    @BindView(R.id.tv_sharing_task_desc)
    TextView tvSharingTaskDesc;
    @BindView(R.id.iv_state)
    ImageView ivstate;
    @BindView(R.id.mineMainview)
    GridView rlvTask;
    @BindView(R.id.tv_task_detail_employee_success_time)
    TextView tvTaskDetailEmployeeSuccessTime;
    @BindView(R.id.line_task_detail_employee_exam)
    LinearLayout lineTaskDetailEmployeeExam;
    @BindView(R.id.tv_task_detail_employee_success_rate)
    TextView tvTaskDetailEmployeeSuccessRate;
    @BindView(R.id.tv_task_detail_employee_comments_num)
    TextView tvTaskDetailEmployeeCommentsnum;
    @BindView(R.id.et_task_detail_employee_comments)
    EditText etTaskDetailEmployeeComments;
    @BindView(R.id.tv_experience)
    TextView tvExperience;
    @BindView(R.id.tv_plan)
    TextView tvPlan;
    @BindView(R.id.et_task_detail_employee_comments_one)
    EditText etTaskDetailEmployeeCommentsOne;
    @BindView(R.id.tv_task_detail_employee_comments_one_num)
    TextView tvTaskDetailEmployeeCommentsOnenum;
    @BindView(R.id.tv_count_down)
    TimeRunTextView tvCountDown;
    @BindView(R.id.ll_show_count_down)
    LinearLayout llShowCountDown;
    @BindView(R.id.ScrollView)
    CustomScrollView tScrollView;
    @BindView(R.id.ll_complete_date)
    LinearLayout llcomplete_date;
    @BindView(R.id.tv_complete_date)
    TextView tvcomplete_date;
    @BindView(R.id.ll_view)
    LinearLayout ll_view;
    @BindView(R.id.rl_view)
    RelativeLayout rlView;
    @BindView(R.id.ly_gaijin)
    LinearLayout ly_gaijin;
    @BindView(R.id.ly_task_ranking)
    LinearLayout ly_task_ranking;
    @BindView(R.id.tv_kecheng)
    TextView tvKecheng;
    @BindView(R.id.tv_gaijin)
    TextView tvGaijin;

    @BindView(R.id.ly_gaijins)
    LinearLayout ly_gaijins;

    @BindView(R.id.iv_first_avatar)
    CircleImageView iv_first_avatar;
    @BindView(R.id.tv_first_name)
    TextView tv_first_name;
    @BindView(R.id.tv_first_progress)
    TextView tv_first_progress;

    @BindView(R.id.iv_second_avatar)
    CircleImageView iv_second_avatar;
    @BindView(R.id.tv_second_name)
    TextView tv_second_name;
    @BindView(R.id.tv_second_progress)
    TextView tv_second_progress;

    @BindView(R.id.iv_third_avatar)
    CircleImageView iv_third_avatar;
    @BindView(R.id.tv_third_name)
    TextView tv_third_name;
    @BindView(R.id.tv_third_progress)
    TextView tv_third_progress;
    private MyLoadProgressDialog myLoadProgressDialog;
    /**
     * Numeric task type from the server. It is separate from newTaskType, the string from the
     * intent, which is what the layout choices test.
     */
    private int task_type;
    private String newTaskType;
    /**
     * Decides which refresh event is posted after a successful submit: "1" or "2". Any other
     * value, including null, posts none.
     */
    private String type = "";

    /**
     * Image paths handed to the full-size viewer. It is cleared and refilled on each task-info
     * response that carries images.
     */
    private ArrayList<String> recordPaths = new ArrayList<String>();
    /**
     * Runs the delayed refresh queued in onResume; onPause removes anything still pending on it.
     */
    private Handler handler = new Handler();
    /**
     * Makes sure the ranking list gets its divider decoration only once, even though showTaskRank
     * runs on every ranking response.
     */
    private boolean dividerAdded = false;

    /**
     * Starts this screen with the extras that onCreate reads back under the same keys.
     * FLAG_ACTIVITY_NEW_TASK lets the caller be a non-activity context. task_status must not be
     * null, because loadData calls equals on it.
     */
    public static void start(Context context, String taskId, String taskType,String task_desc,String task_status,String type) {
        Intent intent = new Intent(context, TaskWorkDetailActivity.class);
        intent.putExtra("task_id", taskId);
        intent.putExtra("task_type", taskType);
        intent.putExtra("task_desc", task_desc);
        intent.putExtra("taskStatus", task_status);
        intent.putExtra("type", type);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    public int layoutId() {
        return R.layout.activity_task_work_detail;
    }


    /**
     * Views are bound before anything touches them. The intent is read before initData, so task_id
     * and taskStatus are already set when the requests and loadData use them.
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        // Needed for the updateUI subscriber; the matching unregister is in onDestroy.
        EventBus.getDefault().register(this);
        mContext = TaskWorkDetailActivity.this;
        userInfo = ResUserInfo.UserInfo.getUserInfo(TaskWorkDetailActivity.this);
        myLoadProgressDialog = new MyLoadProgressDialog(this);

        Intent intent = getIntent();
        if (intent != null) {
            task_id = intent.getStringExtra("task_id");
            task_desc = intent.getStringExtra("task_desc");
            taskStatus=intent.getStringExtra("taskStatus");
            newTaskType = intent.getStringExtra("task_type");
            type = intent.getStringExtra("type");
        }
        // For task type "3", the two text sections are relabelled as progress and result report,
        // and the ranking block is swapped for rlView. The live length counters are attached only
        // in this case.
        if ("3".equals(newTaskType)){
            ly_task_ranking.setVisibility(View.GONE);
            rlView.setVisibility(View.VISIBLE);
            tvKecheng.setText("完成进度");
            etTaskDetailEmployeeComments.setHint("点击填写完成进度(500字以内)");
            etTaskDetailEmployeeComments.addTextChangedListener(watcher);
            tvGaijin.setText("成果汇报");
            etTaskDetailEmployeeCommentsOne.setHint("点击填写成果汇报(500字以内)");
            etTaskDetailEmployeeCommentsOne.addTextChangedListener(watcherOne);
        }
        initData();
        tScrollView.setOnScrollChangeListener(this);

    }

    /**
     * Sends the task-info and ranking requests, each showing the progress dialog, then sets up the
     * action button and the quiz row. Responses arrive later in onSuccess, so nothing here can
     * rely on taskBean being loaded.
     */
    private void initData() {
        geturl();
        getTaskRanking();
        loadData();
        initText();
    }

    /**
     * The title bar is fully transparent while the scroll view is at its start and turns white
     * once the listener reports the end state.
     */
    @Override
    public void onScrollToStart() {
        rltitle.setBackgroundColor(Color.parseColor("#00000000"));
    }

    @Override
    public void onScrollToEnd() {
        rltitle.setBackgroundColor(Color.parseColor("#FFFFFF"));
    }

    /**
     * Reloads everything each time the screen comes back, and queues one silent refresh of task
     * info and ranking 5000 ms later. On first launch this follows the initData call in onCreate,
     * so the initial requests go out twice.
     */
    @Override
    protected void onResume() {
        super.onResume();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                getNewurl();
                getNewTaskRanking();
            }
        }, 5000);

        initData();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Drops the pending delayed refresh, so it cannot fire while the screen is not in the
        // foreground.
        handler.removeCallbacksAndMessages(null);
    }

    private void initText() {
        // Opens the quiz web view with request code 132, which onActivityResult matches. Once a
        // returned result has set answer_status to "2", taps are ignored.
        lineTaskDetailEmployeeExam.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                if (answer_status == null || !answer_status.equals("2")) {
                    Intent intent = new Intent();
                    intent.putExtra("url", question_url);
                    intent.putExtra("task_id", task_id);
                    intent.putExtra("course_list_id", course_lists_id);
                    intent.putExtra("type", 3);
                    intent.setClass(TaskWorkDetailActivity.this, WebViewActivity.class);
                    startActivityForResult(intent, 132);
                }
            }
        });
    }

    /**
     * Sets up the top-right action from taskStatus. "1" shows it labelled as submit, "2" leaves
     * its visibility as the layout defines, and any other value hides it. taskStatus must be
     * non-null here.
     */
    private void loadData() {
        tvSharingNickname.setVisibility(View.VISIBLE);
        if (taskStatus.equals("1")) {
            tvNotice.setVisibility(View.VISIBLE);
            tvNotice.setText("提交");
            tvNotice.setOnClickListener(new NoDoubleClickListener() {
                @Override
                protected void onNoDoubleClick(View v) {
                    // Type "3" tasks submit without a course id. Other types also need
                    // course_lists_id to be non-null, or else a toast reports the missing course
                    // id. If the label no longer reads submit, a toast says it was already
                    // submitted.
                    if ("3".equals(newTaskType)) {
                        if (tvNotice.getText().toString().trim().equals("提交")) {
                            commit();
                        }else {
                            UIUtils.showToast("已经提交");
                        }

                    } else {
                        if (tvNotice.getText().toString().trim().equals("提交") && course_lists_id != null) {
                            commit();
                        } else if (course_lists_id == null) {
                            UIUtils.showToast("无课程id");
                        } else {
                            UIUtils.showToast("已经提交");
                        }
                    }
                }
            });
        } else if (taskStatus.equals("2")) {

        } else {
            tvNotice.setVisibility(View.GONE);
        }

        txtTabTitle.setText("任务详情");
    }

    /**
     * Checks required fields before submitting; a field is required only when the loaded task's
     * flag for it is "1". Experience is checked first, so with both required and both empty only
     * the experience message is shown and no request is sent. Type "3" tasks get the progress and
     * result-report wording instead.
     */
    private void commit() {
        experience = etTaskDetailEmployeeComments.getText().toString();
        if (taskBean != null && "1".equals(taskBean.getIs_experience()) && (experience == null || experience.equals(""))) {
            if ("3".equals(newTaskType)) {
                UIUtils.showToast("完成进度不能为空");
            } else {
                UIUtils.showToast("心得不能为空");
            }
        } else {
            plan = etTaskDetailEmployeeCommentsOne.getText().toString();
            if (taskBean != null && "1".equals(taskBean.getIs_plan()) && (plan == null || plan.equals(""))) {
                if ("3".equals(newTaskType)) {
                    UIUtils.showToast("成果汇报不能为空");
                } else {
                    UIUtils.showToast("改进计划不能为空");
                }
            } else {
                getCommitUrl();
            }
        }
    }

    /**
     * Full task-info load with the progress dialog. Any exception from showing the dialog is
     * swallowed, so the request is still sent.
     */
    public void geturl() {
        try {
            myLoadProgressDialog.show();
        } catch (Exception e) {
        }
        OkHttpUtils
                .get()
                .url("https://api.taskhub.example/api/v1/taskUserInfo")
                .addParams("token", BaseApplication.token)
                .addParams("task_id", task_id)
                .addParams("user_id", userInfo.getId())
                .id(0x000)
                .build()
                .execute(new MyCallBack(this, this, new EmployeeDetailsBean()));
    }

    /**
     * Same request as geturl under the same id, but without the progress dialog, so the delayed
     * refresh from onResume does not block the screen.
     */
    public void getNewurl() {

        OkHttpUtils
                .get()
                .url("https://api.taskhub.example/api/v1/taskUserInfo")
                .addParams("token", BaseApplication.token)
                .addParams("task_id", task_id)
                .addParams("user_id", userInfo.getId())
                .id(0x000)
                .build()
                .execute(new MyCallBack(this, this, new EmployeeDetailsBean()));
    }

    /**
     * Ranking request without the progress dialog, used by the delayed refresh; getTaskRanking is
     * the variant that shows the dialog.
     */
    public void getNewTaskRanking() {
        OkHttpUtils
                .get()
                .url("https://api.taskhub.example/api/v1/task-ranking")
                .addParams("token", BaseApplication.token)
                .addParams("task_id", task_id)
                .id(0x0005)
                .build()
                .execute(new MyCallBack(this, this, new TaskDetailRankingBean()));
    }

    public void getTaskRanking() {
        try {
            myLoadProgressDialog.show();
        } catch (Exception e) {
        }
        OkHttpUtils
                .get()
                .url("https://api.taskhub.example/api/v1/task-ranking")
                .addParams("token", BaseApplication.token)
                .addParams("task_id", task_id)
                .id(0x0005)
                .build()
                .execute(new MyCallBack(this, this, new TaskDetailRankingBean()));
    }

    /**
     * A null or empty course id is sent as an empty string, and both text fields are trimmed when
     * sent. On success, case 0x002 of onSuccess sets the result and closes the page.
     */
    public void getCommitUrl() {
        if (course_lists_id == null || "".equals(course_lists_id)) {
            course_lists_id = "";
        }
        myLoadProgressDialog.show();
        OkHttpUtils
                .post()
                .url("https://api.taskhub.example/api/v1/task-complete")
                .addParams("token", BaseApplication.token)
                .addParams("task_id", task_id)
                .addParams("course_id", course_lists_id)
                .addParams("experience", etTaskDetailEmployeeComments.getText().toString().trim())
                .addParams("plan", etTaskDetailEmployeeCommentsOne.getText().toString().trim())
                .id(0x002)
                .build()
                .execute(new MyCallBack(this, this, new ResponseBean()));
    }

    /**
     * For an in-progress task (status "1") the back arrow goes through toBack's confirmation;
     * otherwise the page closes directly.
     */
    @OnClick({R.id.txt_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {

            case R.id.txt_back:
                if ("1".equals(taskStatus)){
                    toBack();
                }else {
                    finish();
                }
                break;
        }
    }
    /**
     * Only for status "1" is the back key routed to toBack. Every other key, and every other
     * status, falls through to the default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if ("1".equals(taskStatus)){
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                return toBack();
            }
            return super.onKeyDown(keyCode, event);
        }
       return super.onKeyDown(keyCode, event);
    }
    /**
     * While the action still reads submit, it asks for confirmation and finishes only from the
     * dialog's positive button. It returns true in both cases, so the back key is treated as
     * handled and the page stays open when the label reads anything else.
     */
    private boolean toBack() {
        if ("提交".equals(tvNotice.getText().toString().trim())) {
            final MissionDialog myDialog = new MissionDialog(mContext, "任务未完成", true, true,"任务还未完成,是否离开当前页面");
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
     * For every failed request this shows the server message and closes the progress dialog. A
     * failed task-info load (0x000) additionally shows the message again and closes the page.
     */
    @Override
    public void onFailure(int id, String code, String msg, BaseBean result) {
        UIUtils.showToast(msg);

        try {
            if (myLoadProgressDialog != null)
                myLoadProgressDialog.dismiss();
        } catch (Exception ex) {
        }

        switch (id) {
            case 0x000:
                UIUtils.showToast("" + msg);
                finish();
                break;
        }
    }

    /**
     * Dismisses the progress dialog first, then dispatches by request id. Case 0x000 needs a
     * non-null image list and a non-empty task_result list, because it calls size() and get(0) on
     * them without checks.
     */
    @Override
    public void onSuccess(int id, String response, BaseBean result) {
        try {
            if (myLoadProgressDialog != null)
                myLoadProgressDialog.dismiss();
        } catch (Exception ex) {
        }
        switch (id) {
            case 0x004:
                finish();
                break;

            case 0x000:
                EmployeeDetailsBean data = (EmployeeDetailsBean) result;
                if (data.getData() != null) {
                    taskBean = data.getData().getTask();
                    isDelete = data.getData().getTask().getIs_delete();
                    if (taskBean.getTask_images_data().size() >= 1) {
                        // The adapter gets its own copy, so clearing recordPaths on a later
                        // response cannot change the list the current grid is showing. When the
                        // task has no images, the grid keeps whatever adapter it had before.
                        final ArrayList<String> imgList = new ArrayList();
                        if (recordPaths != null) {
                            recordPaths.clear();
                        }
                        recordPaths.addAll(taskBean.getTask_images_data());
                        imgList.addAll(taskBean.getTask_images_data());
                        rlvTask.setAdapter(new MyAdapter(this, imgList));
                        rlvTask.setSelector(new ColorDrawable(0));
                        rlvTask.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                seeImage(position);
                            }
                        });
                    }

                    // The first task_result entry feeds both the header and the submitted-text
                    // sections.
                    showTask(taskBean, data.getData().getTask_result().get(0));
                    CourseItemBean courseBean = data.getData().getCourse();
                    if (courseBean != null) {
                        showCourse(courseBean);
                    }
                    TaskResultBean taskResultBeen = data.getData().getTask_result().get(0);
                    if (taskResultBeen != null) {
                        showSuccess(taskResultBeen);
                    }
                    ll_view.setVisibility(View.VISIBLE);
                }
                break;

            case 0x002:
                // Returns the launching intent with RESULT_OK, then posts the refresh event that
                // matches the type extra before closing.
                Intent intent = getIntent();
                setResult(RESULT_OK, intent);
                if ("1".equals(type)){
                    EventBus.getDefault().post(new RefWorkingFragment());
                }
                if ("2".equals(type)){
                    EventBus.getDefault().post(new RefTaskRemindActivity());
                }
                finish();
                break;
            case 0x0005:
                TaskDetailRankingBean mBean = (TaskDetailRankingBean) result;
                showTaskRank(mBean);
                break;


        }
    }

    /**
     * Fills the three top slots from on_rank by index, so a two-entry list leaves the third slot
     * as it was and entries past the third are ignored. An avatar is loaded unless its URL is the
     * empty string. The un_rank list gets a new layout manager and adapter on every call. Any
     * exception is swallowed, leaving the previous display in place.
     */
    private void showTaskRank(TaskDetailRankingBean taskDetailRankingBean) {
        try {
            if (CheckUtils.isNotEmpty(taskDetailRankingBean)) {
                List<TaskDetailRankingBean.DataBean.OnRankBean> onRankBean = taskDetailRankingBean.getData().getOn_rank();

                if (CheckUtils.isNotEmpty(onRankBean)) {
                    for (int i = 0; i < onRankBean.size(); i++) {
                        final TaskDetailRankingBean.DataBean.OnRankBean rankBean = onRankBean.get(i);
                        switch (i) {
                            case 0:
                                if (!"".equals(rankBean.getAvatar())) {
                                    GlideLoader.loadAvatarImageUrl(iv_first_avatar, rankBean.getAvatar());
                                }
                                CynoTorUtils.showText(tv_first_name, rankBean.getNickname());
                                CynoTorUtils.showText(tv_first_progress, "完成度" + rankBean.getPlay_completion());
                                break;

                            case 1:
                                if (!"".equals(rankBean.getAvatar())) {
                                    GlideLoader.loadAvatarImageUrl(iv_second_avatar, rankBean.getAvatar());
                                }
                                CynoTorUtils.showText(tv_second_name, rankBean.getNickname());
                                CynoTorUtils.showText(tv_second_progress, "完成度" + rankBean.getPlay_completion());
                                break;

                            case 2:
                                if (!"".equals(rankBean.getAvatar())) {
                                    GlideLoader.loadAvatarImageUrl(iv_third_avatar, rankBean.getAvatar());
                                }
                                CynoTorUtils.showText(tv_third_name, rankBean.getNickname());
                                CynoTorUtils.showText(tv_third_progress, "完成度" + rankBean.getPlay_completion());
                                break;
                        }
                    }
                }
                List<TaskDetailRankingBean.DataBean.UnRankBean> Un_rank = taskDetailRankingBean.getData().getUn_rank();
                if (CheckUtils.isNotEmpty(Un_rank)){
                    if (taskDetailRankingBean.getData().getUn_rank().size() > 0) {
                        rv_list.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
                        if (!dividerAdded) {
                            rv_list.addItemDecoration(new SimpleDividerDecoration(mContext));
                            dividerAdded = true;
                        }
                        TaskRankingAdapter adapter = new TaskRankingAdapter(taskDetailRankingBean.getData().getUn_rank());
                        rv_list.setAdapter(adapter);
                    }
                }
            }
        } catch (Exception ex) {
        }
    }

    /**
     * For a finished task (status "2") the stored texts are shown read-only. A flag of "2" hides
     * that section; any other value fills the disabled field and its counter, so a 120-character
     * experience shows "120/500". The read-only branch needs non-null text, since length() is
     * called on it. For other statuses, a section shows its editable field only when its flag is
     * "1" and is hidden otherwise, and the success time is hidden.
     */
    private void showSuccess(TaskResultBean taskResultBeen) {
        if ("2".equals(taskStatus)) {
            if ((taskResultBeen.getIs_experience() != null) && ("2".equals(taskResultBeen.getIs_experience()))) {
                tvKecheng.setVisibility(View.GONE);

            } else {
                tvExperience.setVisibility(View.GONE);
                tvExperience.setText(taskResultBeen.getExperience());
                etTaskDetailEmployeeComments.setVisibility(View.VISIBLE);
                etTaskDetailEmployeeComments.setText(taskResultBeen.getExperience());
                etTaskDetailEmployeeComments.setEnabled(false);
                tvTaskDetailEmployeeCommentsnum.setText(taskResultBeen.getExperience().length() + "/500");
            }

            if ((taskResultBeen.getIs_plan() != null) && ("2".equals(taskResultBeen.getIs_plan()))) {
                ly_gaijin.setVisibility(View.GONE);
                ly_gaijins.setVisibility(View.GONE);
                tvGaijin.setVisibility(View.GONE);
            } else {
                tvPlan.setVisibility(View.GONE);
                tvPlan.setText(taskResultBeen.getPlan());
                etTaskDetailEmployeeCommentsOne.setVisibility(View.VISIBLE);
                etTaskDetailEmployeeCommentsOne.setText(taskResultBeen.getPlan());
                etTaskDetailEmployeeCommentsOne.setEnabled(false);
                tvTaskDetailEmployeeCommentsOnenum.setText(taskResultBeen.getPlan().length() + "/500");
            }


        } else {
            if ((taskResultBeen.getIs_experience() != null) && ("1".equals(taskResultBeen.getIs_experience()))) {
                etTaskDetailEmployeeComments.setVisibility(View.VISIBLE);
            } else {
                tvKecheng.setVisibility(View.GONE);
            }
            if ((taskResultBeen.getIs_plan() != null) && ("1".equals(taskResultBeen.getIs_plan()))) {
                etTaskDetailEmployeeCommentsOne.setVisibility(View.VISIBLE);
            } else {
                tvGaijin.setVisibility(View.GONE);
                ly_gaijin.setVisibility(View.GONE);
                ly_gaijins.setVisibility(View.GONE);
            }

            tvTaskDetailEmployeeSuccessTime.setVisibility(View.GONE);
        }
    }

    @SuppressLint("SetTextI18n")
    private void showCourse(CourseItemBean courseBean) {
        this.courseBean = courseBean;
    }

    /**
     * Fills the header from the task and its first result, ignoring avatar loading errors. The
     * countdown is hidden when the task has none ("0") or the result's task_status is "2".
     * Otherwise count_down must parse as a long, and when the timer ends updateUi hides the row.
     */
    @SuppressLint("SetTextI18n")
    private void showTask(TaskBean taskBean, TaskResultBean taskResultBean) {

        try {
            GlideLoader.loadAvatarImage(getApplicationContext(), taskBean.getAvatar(), ivAvatar);
        } catch (Exception e) {
        }

        tvSharingTaskTitle.setText(taskBean.getTask_title());
        tvSharingCompleteDate.setText(taskBean.getAdd_date());
        question_url = taskBean.getQuestion_url();
        tvSharingTaskDesc.setText(task_desc);
        task_type = taskBean.getTask_type();
        if ("0".equals(taskBean.getIs_count_down()) || "2".equals(taskResultBean.getTask_status())) {
            llShowCountDown.setVisibility(View.GONE);
        } else {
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
        }

        if (!"2".equals(taskResultBean.getTask_status()) && "3".equals(newTaskType)) {
        }


        // Chooses the state icon. Cases 2 and 4 also show the result's completion time, and case 3
        // shows the task's end date. Any other key leaves the icon and the date row as they were.
        switch (taskResultBean.getStatus_key()) {
            case 1:
                ivstate.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.ic_task_ongoing));
                break;
            case 2: //    已完成

                llcomplete_date.setVisibility(View.VISIBLE);
                tvcomplete_date.setText("任务完成时间：" + taskResultBean.getComplete_date());
                ivstate.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.ic_task_completed));
                break;
            case 3://未完成
                llcomplete_date.setVisibility(View.VISIBLE);
                tvcomplete_date.setText("任务结束时间：" + taskBean.getEnd_date());
                ivstate.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.ic_task_unfinished));
                break;
            case 4://超时
                llcomplete_date.setVisibility(View.VISIBLE);
                tvcomplete_date.setText("任务完成时间：" + taskResultBean.getComplete_date());
                ivstate.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.ic_task_timeout));
                break;
        }

        tvSharingNickname.setText(taskBean.getAdd_by_name());
    }

    /**
     * Handles the quiz result from the web view started by the exam row. The score is read from
     * the part after the last '#', split into '&'-separated key=value pairs:
     * "#count=10&error=2&percent=80" gives 10 questions, 8 right, 2 wrong, 80%. Missing keys stay
     * "0". A pair without '=', or a non-numeric count or error, would throw. data must be non-null
     * and carry result_url.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 132:
                    String resultUrl = data.getStringExtra("result_url");
                    UIUtils.showToast("提交成功");
                    // Marks the quiz as done before parsing, so the exam row stops opening it even
                    // when the URL has no score part.
                    answer_status = "2";
                    String[] strs = resultUrl.split("#");
                    if (strs.length >= 2) {
                        String[] str = strs[strs.length - 1].split("&");
                        String count = "0";
                        String error = "0";
                        String percen = "0";
                        for (String s : str) {
                            String[] two = s.split("=");
                            if ("count".equals(two[0])) {
                                count = two[1];
                            } else if ("error".equals(two[0])) {
                                error = two[1];
                            } else if ("percent".equals(two[0])) {
                                percen = two[1];
                            }
                        }

                        int num = Integer.parseInt(count) - Integer.parseInt(error);
                        tvTaskDetailEmployeeSuccessRate.setText("已完成/共" + count + "题,答对" + (num) + "题,答错" + error + "题,正确率" + percen + "%");
                    }
                    break;

            }
        }
    }

    /**
     * Dismisses the dialog so it does not outlive the activity, and unregisters from EventBus to
     * match the register call in onCreate.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            if (myLoadProgressDialog != null)
                myLoadProgressDialog.dismiss();
        } catch (Exception ex) {
        }
        EventBus.getDefault().unregister(this);
    }

    /**
     * Live length counter for the first text field, attached only for type "3" tasks: 37
     * characters show "37/500". The 500 is only displayed; it is not enforced here.
     */
    TextWatcher watcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

            tvTaskDetailEmployeeCommentsnum.setText(s.length() + "/500");
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    /**
     * Same live counter for the second text field, also attached only for type "3" tasks.
     */
    TextWatcher watcherOne = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

            tvTaskDetailEmployeeCommentsOnenum.setText(s.length() + "/500");
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    /*自定义adapter*/
    private static class MyAdapter extends BaseAdapter {
        /**
         * Image URLs, one grid cell each; getItemId returns the position itself.
         */
        private ArrayList<String> imgList;
        private LayoutInflater layoutInflater;

        public MyAdapter(Context context, ArrayList<String> iml) {
            this.imgList = iml;
            layoutInflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            return imgList.size();
        }

        @Override
        public Object getItem(int position) {
            return imgList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Inflates a fresh cell on every call without reusing convertView, then loads the
            // image through the application context with a loading placeholder.
            View v = layoutInflater.inflate(R.layout.item_grideview_layout, null);
            ImageView iv = (ImageView) v.findViewById(R.id.iv_gridView_item);
            GlideLoader.loadCustomImage(BaseApplication.getCtx(), imgList.get(position), R.drawable.img_loading_2, iv);
            return v;
        }
    }

    /**
     * Opens the full-size viewer over all task images, starting at the tapped position. The
     * position lines up with recordPaths because both lists were filled from the same response.
     */
    private void seeImage(int position) {
        Intent imgIntent = new Intent(TaskWorkDetailActivity.this, TaskBigImgActivity.class);
        imgIntent.putStringArrayListExtra("paths", recordPaths);
        imgIntent.putExtra("title", "图片信息");
        imgIntent.putExtra("position", position);
        startActivity(imgIntent);
    }

    /**
     * Refused with a toast while isDelete is "0". Otherwise it posts the delete request with
     * type_status "2", and case 0x004 of onSuccess closes the page. A new progress dialog replaces
     * the one held in the field.
     */
    public void deleteTask() {
        if ("0".equals(isDelete)) {
            UIUtils.showToast("没有删除任务权限");
        } else {
            myLoadProgressDialog = new MyLoadProgressDialog(TaskWorkDetailActivity.this);
            myLoadProgressDialog.show();
            OkHttpUtils
                    .post()
                    .url("https://api.taskhub.example/api/v1/task-delete")
                    .addParams("token", BaseApplication.token)
                    .addParams("task_id", task_id)
                    .addParams("type_status", "2")
                    .id(0x004)
                    .build()
                    .execute(new MyCallBack(this, this, new ResponseBean()));
        }

    }

    /**
     * Confirmation dialog; only its positive button triggers deleteTask.
     */
    private void deleteTaskDialog() {
        final MyDialog myDialog = new MyDialog(this, "确定删除该任务吗？", true, true);
        myDialog.show();
        myDialog.positive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                myDialog.dismiss();
                deleteTask();
            }
        });
    }


    /**
     * runOnUiThread runs at once when already on the main thread and posts otherwise, so hiding
     * the countdown row works whichever thread the timer calls back on.
     */
    private void updateUi() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                llShowCountDown.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Any UpdateTaskStateEvent reloads task info, ranking and the action setup, delivered on the
     * main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateUI(UpdateTaskStateEvent event) {
        initData();
    }

    public String deleteCharString(String sourceString, String chElemData) {
        String tmpString = "";
        tmpString = tmpString + chElemData;
        tmpString.subSequence(0, 0);
        String deleteString = "";
        return sourceString.replace(tmpString, deleteString.subSequence(0, 0));
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        // Status bar text is drawn dark, and ImmersionBar's keyboard handling is turned off for
        // this screen.
        ImmersionBar.with(this)
                .keyboardEnable(false)
                .statusBarDarkFont(true)
                .init();
    }
}
