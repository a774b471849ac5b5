/*
 * Shows one training task for the current user and lets them submit it. onCreate binds the views,
 * sets up the title bar and three lists (resources, exercises, exams), and reads the task id from
 * the intent. onStart then posts a detail request each time the screen becomes visible. The
 * response, routed by request id 0, fills the state label, progress ring, publisher block,
 * countdown and lists, and stores the server's task id, which exercise and exam clicks pass on.
 * Submit posts with request id 1, and its success marks the task completed and hides the submit
 * action.
 */
package com.cynotor.app.training.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindColor;
import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.cynotor.app.R;
import com.cynotor.app.base.BaseActivity;
import com.cynotor.app.base.BaseApplication;
import com.cynotor.app.callback.netcallback.HttpReqCallBack;
import com.cynotor.app.callback.netcallback.MyCallBack;
import com.cynotor.app.glide.GlideLoader;
import com.cynotor.app.model.BaseBean;
import com.cynotor.app.model.ResponseBean;
import com.cynotor.app.play.activity.TrainingPlayActivity;
import com.cynotor.app.training.adapter.TrainingDetailContentAdapter;
import com.cynotor.app.training.adapter.TrainingDetailExamAdapter;
import com.cynotor.app.training.adapter.TrainingDetailExercisesAdapter;
import com.cynotor.app.training.model.ExamsModel;
import com.cynotor.app.training.model.ExercisesModel;
import com.cynotor.app.training.model.ResourcesModel;
import com.cynotor.app.training.model.TrainingDetailBean;
import com.cynotor.app.training.model.TrainingDetailInfo;
import com.cynotor.app.utils.CheckUtils;
import com.cynotor.app.utils.CynoTorUtils;
import com.cynotor.app.utils.UIUtils;
import com.cynotor.app.view.CircleImageView;
import com.cynotor.app.view.RoundIndicatorView;
import com.cynotor.app.view.TimeRunTextView;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.List;

public class TrainingDetailActivity extends BaseActivity implements HttpReqCallBack {

    @BindView(R.id.iv_back)
    ImageView ivback;
    private TrainingDetailContentAdapter mAdapter;
    private TrainingDetailExercisesAdapter eAdapter;
    private TrainingDetailExamAdapter exAdapter;
    @BindView(R.id.rv_content)
    RecyclerView mRecyclerView;
    @BindView(R.id.rv_exercises)
    RecyclerView rvExercises;
    @BindView(R.id.rv_exam)
    RecyclerView rvExam;
    private Context mContext;
    @BindView(R.id.tv_state)
    TextView tvState;
    @BindView(R.id.rv_progress)
    RoundIndicatorView rvProgress;
    @BindView(R.id.tv_count_down)
    TimeRunTextView tvCountDown;
    /**
     * Colour ints resolved at bind time: red marks unfinished or timed-out tasks, and the theme
     * colour marks running or completed ones.
     */
    @BindColor(R.color.color_red_ff)
    int colorRed;
    @BindColor(R.color.theme_color)
    int colorTheme;
    @BindView(R.id.ll_count_down)
    LinearLayout llcountdown;
    @BindView(R.id.tv_notice)
    TextView tvNotice;
    @BindView(R.id.tv_publisher)
    TextView tvPublisher;
    @BindView(R.id.tv_task_desc)
    TextView tvTaskDesc;
    @BindView(R.id.img_head)
    CircleImageView iv_head;
    @BindView(R.id.txt_tab_title)
    TextView txtTabTitle;

    @BindView(R.id.tv_end_date)
    TextView tv_end_date;

    @BindView(R.id.tv_title)
    TextView tvtitle;
    /**
     * taskId comes from the launching intent and keys both the detail and submit requests; an
     * empty value suppresses both.
     */
    private String taskId, taskTitle;
    /**
     * Set from the detail response's task_id and passed to the exercise and exam screens. It stays
     * empty until the first successful response, and until then those lists are empty too, since
     * they get data only from that response.
     */
    private String newTaskId="";
    /**
     * Loaded once from assets and reused, since showTaskState runs again on every refresh.
     */
    private Typeface digitalTypeface;
    /**
     * FLAG_ACTIVITY_NEW_TASK lets callers that hold a non-activity context launch this screen.
     */
    public static void start(Context context, String taskId, String taskTitle) {
        Intent starter = new Intent(context, TrainingDetailActivity.class);
        starter.putExtra("taskId", taskId);
        starter.putExtra("taskTitle", taskTitle);
        starter.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(starter);
    }

    @Override
    public int layoutId() {
        return R.layout.activity_training_detail;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        // initData must run after bind, because initTitle and initAdapter touch the bound views.
        initData();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Requesting here rather than in onCreate reloads progress and state each time the user
        // returns from a resource, exercise or exam screen.
        if (CheckUtils.isNotEmpty(taskId)) {
            requestData();
        }
    }

    private void initData() {
        mContext = this;
        initTitle();
        initAdapter();
        // Read after the listeners are wired, which works because the submit listener reads taskId
        // only when tapped.
        taskId = this.getIntent().getStringExtra("taskId");

    }

    private void initTitle() {
        taskTitle = this.getIntent().getStringExtra("taskTitle");
        if (CheckUtils.isNotEmpty(taskTitle)) {
            tvtitle.setText(taskTitle + "");
        }

        // The tab title is replaced later by the task title from the server. tvNotice doubles as
        // the "Submit" action in the title bar.
        txtTabTitle.setText("培训任务");
        tvNotice.setText("提交");
        tvNotice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (CheckUtils.isNotEmpty(taskId)) {
                    submitData();
                }
            }
        });
        ivback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }

    private void initAdapter() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        // Adapters start with no data and are filled only by the detail response.
        mAdapter = new TrainingDetailContentAdapter(null);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                ResourcesModel resourcesModel = (ResourcesModel) adapter.getItem(position);
                if(CheckUtils.isNotEmpty(resourcesModel)) {
                    // Word, PowerPoint, Excel and PDF resources open in the file web view with
                    // their resource id and title, videos open in the player with the whole model,
                    // and any other type is ignored.
                    switch (resourcesModel.getType()) {
                        //文档 需要使用webview打开
                        case "word":
                        case "ppt":
                        case "excel":
                        case "pdf":
                            FileWebviewActivity.start(mContext, mAdapter.getItem(position).getResource_id(), mAdapter.getItem(position).getTitle(),true);
                            break;
                        case "video":
                            TrainingPlayActivity.start(mContext,resourcesModel);
                            break;
                       default:
                           break;
                    }
                }

            }
        });
        rvExercises.setLayoutManager(new LinearLayoutManager(mContext));
        rvExercises.setFocusable(false);
        eAdapter = new TrainingDetailExercisesAdapter(null);
        rvExercises.setAdapter(eAdapter);
        eAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Passes the server's task id from the detail response, not the intent's taskId.
                ExerciseWebviewActivity.start(mContext, eAdapter.getItem(position).getId(),newTaskId);
            }
        });
        rvExam.setLayoutManager(new LinearLayoutManager(mContext));
        rvExam.setFocusable(false);
        exAdapter = new TrainingDetailExamAdapter(null);
        rvExam.setAdapter(exAdapter);
        exAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                ExamsModel examsModel=(ExamsModel) adapter.getItem(position);
                if(CheckUtils.isNotEmpty(examsModel)) {
                    // Statuses "0" to "2" all open the exam screen, "3" shows a toast saying
                    // answering has timed out and cannot continue, and any other value does
                    // nothing.
                    switch (examsModel.getAnswer_status()) {
                        case "0":
                            ExaminationWebviewActivity.start(mContext, exAdapter.getItem(position).getId(),newTaskId);
                            break;
                        case "1":
                            ExaminationWebviewActivity.start(mContext, exAdapter.getItem(position).getId(),newTaskId);
                            break;
                        case "2":
                            ExaminationWebviewActivity.start(mContext, exAdapter.getItem(position).getId(),newTaskId);
                            break;
                        case "3"://考试超时
                            Toast.makeText(mContext,"答题已超时，不能继续答题",Toast.LENGTH_SHORT).show();
                            break;
                        default:
                            break;
                    }
                }
            }
        });
    }

    private void requestData() {
        // Request id 0 is the value onSuccess switches on, and its case 0 casts the result to
        // TrainingDetailBean, the same type handed to MyCallBack here.
        OkHttpUtils.post()
                .url("https://api.trainingapp.example/api/v1/train-task-userinfo")
                .addParams("token", BaseApplication.token)
                .addParams("id", taskId)
                .id(0)
                .build()
                .execute(new MyCallBack(mContext, this, new TrainingDetailBean()));
    }

    @Override
    public void onFailure(int id, String code, String msg, BaseBean result) {
        // Both requests share this handler, so a failed load and a failed submit both show only a
        // toast of the message.
        UIUtils.showToast(msg);
    }

    @Override
    public void onSuccess(int id, String response, BaseBean result) {
        switch (id) {
            case 0:
                TrainingDetailBean trainingDetailBean = (TrainingDetailBean) result;
                if (!CheckUtils.isEmpty(trainingDetailBean) && !CheckUtils.isEmpty(trainingDetailBean.getData())) {
                    // newTaskId is stored before the lists are filled, so taps on newly shown
                    // exercises or exams carry it. A null bean or null data leaves the screen
                    // unchanged.
                    newTaskId=trainingDetailBean.getData().getTask_id();
                    showTaskState(trainingDetailBean.getData());
                    showTrainingContent(trainingDetailBean.getData().getResources());
                    showTrainingExercises(trainingDetailBean.getData().getExercises());
                    showTrainingExam(trainingDetailBean.getData().getExams());
                }
                break;
            case 1:
                // On submit success the server's info text is toasted and the screen is switched
                // to completed locally, without a new detail request. RESULT_OK is set for any
                // caller waiting on a result.
                ResponseBean responseBean = (ResponseBean) result;
                UIUtils.showToast(responseBean.getInfo());
                tvState.setText("已完成");
                tvState.setTextColor(colorTheme);
                tvCountDown.setTextColor(colorTheme);
                tvCountDown.initTime();
                llcountdown.setVisibility(View.GONE);
                showOrHideSubmit(false);
                setResult(RESULT_OK);
                break;
            default:
                break;
        }
    }

    /*
    状态 1进行中，2已完成，3未完成，4已超时
     */
    private void showTaskState(TrainingDetailInfo trainingDetailInfo) {

        txtTabTitle.setText(trainingDetailInfo.getTitle());

        // watch_process_num is read as a fraction and scaled to a whole percentage, truncating:
        // "0.456" gives 45.6, then 45. A non-numeric value throws NumberFormatException here.
        rvProgress.setCurrentNumAnim((int) (Float.parseFloat(trainingDetailInfo.getWatch_process_num()) * 100));

        // The switch sets colours, countdown visibility and submit visibility; an unknown status
        // key is handled the same as status "1".
        switch (trainingDetailInfo.getStatus_key()) {
            case "1":
                tvState.setText("进行中");
                tvState.setTextColor(colorTheme);
                showOrHideSubmit(true);
                break;
            case "2":
                tvState.setText("已完成");
                tvNotice.setVisibility(View.GONE);
                tvState.setTextColor(colorTheme);
                tvCountDown.setTextColor(colorTheme);
                llcountdown.setVisibility(View.GONE);
                showOrHideSubmit(false);
                break;
            case "3":
                tvState.setText("未完成");
                tvState.setTextColor(colorRed);
                tvCountDown.setTextColor(colorRed);
                llcountdown.setVisibility(View.GONE);
                showOrHideSubmit(false);
                break;
            case "4":
                tvState.setText("已超时");
                tvState.setTextColor(colorRed);
                showOrHideSubmit(false);
                llcountdown.setVisibility(View.GONE);
                break;
            default:
                tvState.setText("进行中");
                tvState.setTextColor(colorTheme);
                showOrHideSubmit(true);
                break;
        }

        // After the switch, tvState is passed to CynoTorUtils.showText with the server's
        // status_value text.
        CynoTorUtils.showText(tvState, trainingDetailInfo.getStatus_value());
        CynoTorUtils.showText(tvPublisher, trainingDetailInfo.getUser_name());
        GlideLoader.loadIMAvatar(mContext, trainingDetailInfo.getUser_avatar(), iv_head);
        CynoTorUtils.showText(tvTaskDesc, trainingDetailInfo.getDescription());
        CynoTorUtils.showText(tv_end_date, "结束时间：" + trainingDetailInfo.getEnd_time());


        if (digitalTypeface == null) {
            digitalTypeface = Typeface.createFromAsset(this.getAssets(),"fonts/DIGITAL-Regular.ttf");
            tvCountDown.setTypeface(digitalTypeface);
        }
        // The listener is replaced on each refresh. When the countdown runs out, updateUi switches
        // the screen to timed out without a new request.
        tvCountDown.setTimeViewListener(new TimeRunTextView.OnTimeViewListener() {
            @Override
            public void onTimeStart() {

            }

            @Override
            public void onTimeEnd() {
                updateUi();

            }
        });

        // The countdown starts only for status "1", and distance_end_time must parse as a long or
        // this throws NumberFormatException.
        if ("1".equals(trainingDetailInfo.getStatus_key())) {
            tvCountDown.startTime(Long.parseLong(trainingDetailInfo.getDistance_end_time()));
        }
    }

    private void showTrainingContent(List<ResourcesModel> resources) {
        // An empty or null list leaves the adapter's previous data in place instead of clearing
        // it; the same rule holds for exercises and exams.
        if (!CheckUtils.isEmpty(resources)) {
            mAdapter.setNewData(resources);
        }
    }

    private void showTrainingExercises(List<ExercisesModel> exercises) {
        if (!CheckUtils.isEmpty(exercises)) {
            eAdapter.setNewData(exercises);
        }
    }

    private void showTrainingExam(List<ExamsModel> exams) {
        if (!CheckUtils.isEmpty(exams)) {
            exAdapter.setNewData(exams);
        }
    }


    /**
     * Runs when the countdown ends: it marks the task as timed out in red and hides the submit
     * action.
     */
    private void updateUi() {
        tvCountDown.setTextColor(colorRed);
        tvState.setText("已超时");
        tvState.setTextColor(colorRed);
        tvCountDown.setTextColor(colorRed);
        showOrHideSubmit(false);
    }

    private void showOrHideSubmit(boolean isshow) {
        if (isshow) {
            tvNotice.setVisibility(View.VISIBLE);
        } else {
            tvNotice.setVisibility(View.GONE);
        }
    }

    private void submitData() {
        // Request id 1 routes the reply to onSuccess case 1, and the intent's taskId is sent as
        // user_task_id.
        OkHttpUtils.post()
                .url("https://api.trainingapp.example/api/v1/train-task-submit")
                .addParams("token", BaseApplication.token)
                .addParams("user_task_id", taskId)
                .id(1)
                .build()
                .execute(new MyCallBack(mContext, this, new ResponseBean()));
    }
}
