/*
 * Builds an administrator's detail screen for one training task, whose id arrives as the "taskId"
 * intent extra. When that id is non-empty, it fires three network requests: participants, task
 * info and exam ranking. Each request carries a numeric id, and onSuccess uses that id to decide
 * which part of the screen the parsed result fills. The shared fields taskId, listInfo, usersize
 * and num are written as responses arrive and read later by avatar taps and the "all members"
 * link. The delete action sends a fourth request, and on success the screen closes.
 */
package com.cynotor.app.training.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.cynotor.app.R;
import com.cynotor.app.base.BaseActivity;
import com.cynotor.app.base.BaseApplication;
import com.cynotor.app.callback.netcallback.HttpReqCallBack;
import com.cynotor.app.callback.netcallback.MyCallBack;
import com.cynotor.app.decotration.GridSpacingItemDecoration;
import com.cynotor.app.glide.GlideLoader;
import com.cynotor.app.model.BaseBean;
import com.cynotor.app.model.ResponseBean;
import com.cynotor.app.training.adapter.TrainingAdministratorContentAdapter;
import com.cynotor.app.training.adapter.TrainingAdministratorExamAdapter;
import com.cynotor.app.training.adapter.TrainingAdministratorExerciseAdapter;
import com.cynotor.app.training.adapter.TrainingMemberAdapter;
import com.cynotor.app.training.model.ExamsDownModel;
import com.cynotor.app.training.model.ExamsUpModel;
import com.cynotor.app.training.model.TaskUsersBean;
import com.cynotor.app.training.model.TaskUsersModel;
import com.cynotor.app.training.model.TrainingAdministratorDetailBean;
import com.cynotor.app.training.model.TrainingExamsRankAnswerModel;
import com.cynotor.app.training.model.TrainingExamsRankBean;
import com.cynotor.app.training.model.TrainingExamsRankResultModel;
import com.cynotor.app.training.model.TrainingExercisesModel;
import com.cynotor.app.training.model.TrainingResourcesModel;
import com.cynotor.app.utils.CheckUtils;
import com.cynotor.app.utils.CynoTorUtils;
import com.cynotor.app.utils.StringUtils;
import com.cynotor.app.utils.UIUtils;
import com.cynotor.app.view.CircleImageView;
import com.cynotor.app.view.CircleProgressBar;
import com.cynotor.app.view.DashTextView;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * MyCallBack parses each response into the bean passed to it, then calls back into this activity's
 * onSuccess or onFailure along with the request id set via .id(n).
 */
public class TrainingAdministratorDetailActivity extends BaseActivity implements HttpReqCallBack {

        private Context mContext;
        /**
         * Adapter for the five-column participant grid, filled from the task-users response
         * (request id 3).
         */
        private TrainingMemberAdapter pAdapter;
        /**
         * Adapter for the training resource list, filled from the task info response (request id
         * 0).
         */
        private TrainingAdministratorContentAdapter mAdapter;
        /**
         * Adapter for the exercise list, filled from the same task info response as the resource
         * list.
         */
        private TrainingAdministratorExerciseAdapter eAdapter;
        /**
         * Adapter for the ranking rows below the top three; these rows can be real entries (type
         * 0) or placeholders (type 1).
         */
        private TrainingAdministratorExamAdapter exAdapter;

        @BindView(R.id.iv_back)
        ImageView ivback;
        @BindView(R.id.tv_notice)
        TextView tvNotice;
        /**
         * 标题
         */
        @BindView(R.id.txt_tab_title)
        TextView txtTabTitle;

        @BindView(R.id.img_head)
        CircleImageView imghead;
        @BindView(R.id.pm_recyclerView)
        RecyclerView pRecyclerView;
        @BindView(R.id.rv_content)
        RecyclerView mRecyclerView;
        @BindView(R.id.rv_exercises)
        RecyclerView eRecyclerView;
        @BindView(R.id.rv_exam)
        RecyclerView exRecyclerView;

        @BindView(R.id.tv_title)
        TextView tvTitle;

        @BindView(R.id.iv_first_avatar)
        CircleImageView ivFirstAvatar;

        @BindView(R.id.iv_second_avatar)
        CircleImageView ivSecondAvatar;

        @BindView(R.id.iv_third_avatar)
        CircleImageView ivThirdAvatar;

        @BindView(R.id.vw_progress)
        CircleProgressBar vwProgress;

        @BindView(R.id.tv_end_time)
        TextView tvEndTime;

        @BindView(R.id.tv_total_time)
        DashTextView tvTotalTime;

        @BindView(R.id.tv_not_play_time)
        DashTextView tvNotPlayTime;
        @BindView(R.id.tv_first_name)
        TextView tvFirstName;

        @BindView(R.id.tv_first_progress)
        TextView tvFirstProgress;
        @BindView(R.id.tv_first_progressname)
        TextView tvfirstprogressname;
        @BindView(R.id.tv_second_name)
        TextView tvSecondName;

        @BindView(R.id.tv_second_progress)
        TextView tvSecondProgress;
        @BindView(R.id.tv_second_progressname)
        TextView tvsecondprogressname;

        @BindView(R.id.tv_third_name)
        TextView tvThirdName;

        @BindView(R.id.tv_third_progress)
        TextView tvThirdProgress;
        @BindView(R.id.tv_third_progressname)
        TextView tvthirdprogressname;

        @BindView(R.id.tv_task_desc)
        TextView tvTaskDesc;
        @BindView(R.id.tv_publisher)
        TextView tvpublisher;
        @BindView(R.id.tv_participate_members_num)
        TextView tvMembersNum;

        /**
         * Read from the intent in initData; when it is empty, no request is sent and the delete
         * tap does nothing.
         */
        private String taskId;
        /**
         * Total participant count as text, set in showExamList and passed on to the all-personnel
         * screen; it stays null until the rank response has been handled.
         */
        private String num;


        /**
         * FLAG_ACTIVITY_NEW_TASK lets callers start this screen from a Context that is not an
         * Activity.
         */
        public static void start(Context context, String taskId) {
            Intent starter = new Intent(context, TrainingAdministratorDetailActivity.class);
            starter.putExtra("taskId", taskId);
            starter.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(starter);
        }

        @Override
        public int layoutId() {
            return R.layout.activity_training_administrator_detail;
        }

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);

            // Binding must come before initData, because initTitle and initAdapter read the bound
            // views straight away.
            ButterKnife.bind(this);
            initData();
        }

        private void initData() {
            mContext = this;
            // Adapters are created before any request goes out, so every callback finds its
            // adapter ready to receive data.
            taskId=getIntent().getStringExtra("taskId");

            initTitle();
            initAdapter();

            if (CheckUtils.isNotEmpty(taskId)) {
                gettrainingemployees();
                requestInfoData();
                requestListData();
            }
        }

        private void initTitle() {
            txtTabTitle.setText("培训详情");
            // The header's notice text is reused as the delete button; it deletes only when a task
            // id is present.
            tvNotice.setText("删除");
            tvNotice.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (CheckUtils.isNotEmpty(taskId)) {
                        deleteTrain(taskId);
                    }
                }
            });
            tvNotice.setVisibility(View.VISIBLE);
            ivback.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        }

        /**
         * Sent with request id 4; onSuccess then shows a toast and finishes the screen, while a
         * failure only shows the server message and leaves the screen open.
         */
        private void deleteTrain(String taskId) {
            OkHttpUtils.post()
                    .url("https://api.app.example/api/v1/train-task-admindelete")
                    .addParams("token", BaseApplication.token)
                    .addParams("id", taskId)
                    .id(4)
                    .build().execute(new MyCallBack(mContext, this, new ResponseBean()));
        }

        /**
         * Every adapter starts with null data, and later responses replace its contents through
         * setNewData.
         */
        private void initAdapter() {

            // The span count of 5 here must match the first argument of the spacing decoration on
            // the next line, so the gaps line up with the columns.
            pRecyclerView.setLayoutManager(new GridLayoutManager(this, 5));
            pRecyclerView.addItemDecoration(new GridSpacingItemDecoration(5, 11, false));
            pRecyclerView.setFocusable(false);
            pAdapter = new TrainingMemberAdapter(null);
            pRecyclerView.setAdapter(pAdapter);
            // 点击不同的件
            pAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // Tapping a participant opens that user's progress for this task, keyed by
                    // user_id and taskId.
                    TaskUsersModel model = pAdapter.getItem(position);
                    if (CheckUtils.isNotEmpty(model) && CheckUtils.isNotEmpty(taskId)) {
                        TrainingAdministratorActivity.start(mContext, model.getUser_id(), taskId);
                    }
                }
            });

            mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
            mAdapter = new TrainingAdministratorContentAdapter(null);
            mRecyclerView.setAdapter(mAdapter);
            // 点击不同的件
            mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                }
            });

            eRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
            eRecyclerView.setFocusable(false);
            eAdapter = new TrainingAdministratorExerciseAdapter(null);
            eRecyclerView.setAdapter(eAdapter);
            // 点击不同的件
            eAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                }
            });

            exRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
            exRecyclerView.setFocusable(false);
            exAdapter = new TrainingAdministratorExamAdapter(null);
            exRecyclerView.setAdapter(exAdapter);
            // 点击不同的件
            exAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // Only rows of type 0 (real ranked users) open a detail screen; placeholder
                    // rows of type 1 are ignored.
                    ExamsDownModel model = exAdapter.getItem(position);
                    if (CheckUtils.isNotEmpty(model) && CheckUtils.isNotEmpty(taskId) && model.getType() == 0) {
                        TrainingAdministratorActivity.start(mContext, model.getUser_id(), taskId);
                    }
                }
            });
        }

        /**
         * Requests only a page size of 10, so the grid shows at most the first page the server
         * returns.
         */
        private void gettrainingemployees() {
            OkHttpUtils.get().url("https://api.app.example/api/v1/train-task-users")
                    .addParams("token", BaseApplication.token)
                    .addParams("train_task_id", taskId)
                    .addParams("pageSize", "10")
                    .id(3)
                    .build()
                    .execute(new MyCallBack(mContext, this, new TaskUsersBean()));
        }

        /**
         * Request id 0; the result fills the publisher, avatar, description, resources and
         * exercises.
         */
        private void requestInfoData() {
            OkHttpUtils.post()
                    .url("https://api.app.example/api/v1/train-task-admininfo")
                    .addHeader("source", "dichan")
                    .addParams("token", BaseApplication.token)
                    .addParams("train_task_id", taskId)
                    .id(0)
                    .build()
                    .execute(new MyCallBack(mContext, this, new TrainingAdministratorDetailBean()));
        }

        /**
         * Request id 1; the result fills the exam summary, the top-three podium and the ranking
         * list.
         */
        private void requestListData() {
            OkHttpUtils.post()
                    .url("https://api.app.example/api/v1/admin-exams-rank")
                    .addHeader("source", "dichan")
                    .addParams("token", BaseApplication.token)
                    .addParams("task_id", taskId)
                    .id(1)
                    .build()
                    .execute(new MyCallBack(mContext, this, new TrainingExamsRankBean()));
        }

        /**
         * The same handling applies to every request id: the message is shown and the views keep
         * whatever they held before.
         */
        @Override
        public void onFailure(int id, String code, String msg, BaseBean result) {
            UIUtils.showToast(msg);
        }

        @Override
        public void onSuccess(int id, String response, BaseBean result) {

            switch (id) {
                case 0:  // 全局加载
                    TrainingAdministratorDetailBean data = (TrainingAdministratorDetailBean) result;
                    if (!CheckUtils.isEmpty(data) && !CheckUtils.isEmpty(data.getData())) {
                        tvpublisher.setText(data.getData().getTask().getUser_name());
                        GlideLoader.loadIMAvatar(mContext.getApplicationContext(), data.getData().getTask().getAvatar(), imghead);
                        // Concatenating with an empty string turns the description into a String
                        // before it is set on the view.
                        tvTaskDesc.setText("" + data.getData().getTask().getDescription());
                        showTrainingContent(data.getData().getResources());
                        showTrainingExercises(data.getData().getExercises());
                    }
                    break;
                case 1:
                    TrainingExamsRankBean dataInfo = (TrainingExamsRankBean) result;
                    if (!CheckUtils.isEmpty(dataInfo) && !CheckUtils.isEmpty(dataInfo.getData())) {
                        showTrainingExam(dataInfo.getData().getResult());
                        showExamList(dataInfo.getData().getAnswer_rank());
                    }
                    break;

                case 3:
                    TaskUsersBean dataInfo1 = (TaskUsersBean) result;
                    if (!CheckUtils.isEmpty(dataInfo1) && !CheckUtils.isEmpty(dataInfo1.getData())) {
                        if (!CheckUtils.isEmpty(dataInfo1.getData())) {
                            // setNewData replaces the grid's whole contents, so a repeated
                            // response does not add duplicates.
                            pAdapter.setNewData(dataInfo1.getData().getData());
                        }
                    }
                    break;
                case 4:
                    UIUtils.showToast("删除成功");
                    finish();
                    break;
            }
        }

        /**
         * An empty or null list leaves the adapter's current contents untouched instead of
         * clearing them.
         */
        private void showTrainingContent(List<TrainingResourcesModel> list) {
            if (!CheckUtils.isEmpty(list)) {
                mAdapter.setNewData(list);
            }
        }

        private void showTrainingExercises(List<TrainingExercisesModel> list) {
            if (!CheckUtils.isEmpty(list)) {
                eAdapter.setNewData(list);
            }
        }

        private void showTrainingExam(TrainingExamsRankResultModel result) {
            if (!CheckUtils.isEmpty(result)) {
                CynoTorUtils.showText(tvTitle, result.getBank_title());
                CynoTorUtils.showText(tvEndTime, "结束时间：" + result.getTask_end_time());

                CynoTorUtils.showText(tvTotalTime, "·完成考试人数：" + result.getDone_num() + "人次");
                CynoTorUtils.showText(tvNotPlayTime, "·未完成考试人数：" + result.getUn_done_num() + "人");

                // The server's percent value goes through StringUtils.changePercentToPoint before
                // it becomes the circular progress value.
                vwProgress.setProgress(StringUtils.changePercentToPoint(result.getPercent()));
            }
        }

        /**
         * Splits the ranking into two parts: the top three from exams_up are drawn into fixed
         * podium views, and exams_down goes into exAdapter. The list is padded with placeholders,
         * or its height is fixed, depending on the total head count.
         */
        private void showExamList(TrainingExamsRankAnswerModel answer) {
            try {
                List<ExamsDownModel> unRankList = new ArrayList<>();
                // When there is no answer object, or both lists are empty, seven placeholder rows
                // fill the list, and the count and podium views are left unchanged.
                if (CheckUtils.isEmpty(answer) || (CheckUtils.isEmpty(answer.getExams_up()) && CheckUtils.isEmpty(answer.getExams_down()))) {
                    // 无数据是加载
                    for (int i = 0; i < 7; i++) {
                        unRankList.add(new ExamsDownModel(1));
                    }

                } else {
                    if (CheckUtils.isNotEmpty(answer.getExams_up())) {
                        List<ExamsUpModel> list = answer.getExams_up();
                        // usersize counts the exams_up entries and feeds the total below; if a
                        // later response has no exams_up, the old value is kept.
                        usersize = list.size();
                            int size =usersize;
                            if (size > 0) {
                                // listInfo is replaced only when the new list is non-empty, so
                                // taps on the avatars map to the podium as last drawn.
                                listInfo.clear();
                                listInfo.addAll(list);
                            }
                            // Only indices 0 to 2 are drawn, and the loop breaks at the fourth
                            // entry; extra exams_up entries still count in usersize.
                            for (int i = 0; i < size; i++) {
                                if (i == 0) {
                                    // 第一名. 单独处理
                                    ExamsUpModel model = list.get(0);
                                    GlideLoader.loadImageUrlAndDefRes(ivFirstAvatar, model.getAvatar(), R.mipmap.ic_avatar);
                                    CynoTorUtils.showText(tvFirstName, model.getNickname());
                                    tvFirstProgress.setVisibility(View.VISIBLE);
                                    CynoTorUtils.showText(tvFirstProgress, model.getTotal_score());
                                    tvfirstprogressname.setText("考试得分");
                                } else if (i == 1) {
                                    // 第二单独处理
                                    ExamsUpModel model = list.get(1);
                                    GlideLoader.loadImageUrlAndDefRes(ivSecondAvatar, model.getAvatar(), R.mipmap.ic_avatar);
                                    CynoTorUtils.showText(tvSecondName, model.getNickname());
                                    tvSecondProgress.setVisibility(View.VISIBLE);
                                    CynoTorUtils.showText(tvSecondProgress, model.getTotal_score());
                                    tvsecondprogressname.setText("考试得分");
                                } else if (i == 2) {
                                    // 第三单独处理
                                    ExamsUpModel model = list.get(2);
                                    GlideLoader.loadImageUrlAndDefRes(ivThirdAvatar, model.getAvatar(), R.mipmap.ic_avatar);
                                    CynoTorUtils.showText(tvThirdName, model.getNickname());
                                    tvThirdProgress.setVisibility(View.VISIBLE);
                                    CynoTorUtils.showText(tvThirdProgress, model.getTotal_score());
                                    tvthirdprogressname.setText("考试得分");
                                } else {
                                    break;
                                }
                            }
                    }

                    // exams_down replaces the list outright, so the list built so far (still empty
                    // on this path) is discarded.
                    if (CheckUtils.isNotEmpty(answer.getExams_down())) {
                        unRankList = answer.getExams_down();
                    }
                    //添加空数据，不足7行
                    int size = usersize + unRankList.size();
                    tvMembersNum.setText("共" + size + "人");
                    num = String.valueOf(size);
                    if (size > 7) {
                        //需要设置recyclerview的高度
                        int width = (int) this.getResources().getDimension(R.dimen.dp_58);
                        int imageHeiht = width * unRankList.size() ;
                        // When the total is above seven, the list height is set to one dp_58 per
                        // row so every row is laid out; at seven or fewer the list keeps its
                        // default height and is padded instead.
                        exRecyclerView.getLayoutParams().height = imageHeiht;
                    } else {
                        // 默认加载高度
                        for (int i = 0; i < 7 - size; i++) {
                            unRankList.add(new ExamsDownModel(1));
                        }
                    }
                }
                // 0为正常item图，1为占位图
                exAdapter.setNewData(unRankList);
                List<ExamsDownModel> unRankList1 = new ArrayList<>();
                if (unRankList.size() > 10) {
                    for (int i=0;i<10;i++){
                        unRankList1.add(unRankList.get(i));
                    }
                }else {
                    unRankList1=answer.getExams_down();
                }
            } catch (Exception e) {
                Log.e(TrainingAdministratorDetailActivity.class.getSimpleName(), "showExamList failed", e);
            }
        }
    /**
     * Number of ranked users from the last non-empty exams_up list; it starts at 0 and is added to
     * the total in showExamList.
     */
    int usersize;
    /**
     * The last non-empty exams_up list; the avatar click handler indexes into it by podium
     * position.
     */
    private List<ExamsUpModel> listInfo = new ArrayList<>();
        /**
         * Each avatar tap checks listInfo's size before indexing, so a podium with fewer than
         * three users ignores taps on the empty slots. The members link always opens and passes
         * num, which may still be null.
         */
        @OnClick({R.id.iv_second_avatar, R.id.iv_first_avatar, R.id.iv_third_avatar, R.id.ll_check_members})
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.iv_second_avatar:
                    // 第二名
                    if (listInfo.size() >= 2) {
                        TrainingAdministratorActivity.start(mContext, listInfo.get(1).getUser_id(), taskId);

                    }

                    break;
                case R.id.iv_first_avatar:
                    // 第一名
                    if (listInfo.size() >= 1) {
                        TrainingAdministratorActivity.start(mContext, listInfo.get(0).getUser_id(), taskId);
                    }
                    break;
                case R.id.iv_third_avatar:
                    // 第三名
                    if (listInfo.size() >= 3) {
                        TrainingAdministratorActivity.start(mContext, listInfo.get(2).getUser_id(), taskId);
                    }
                    break;
                case R.id.ll_check_members:
                    // 查看所有成员
                    TrainingallpersonnelActivity.start(mContext, taskId, num);
                    break;
            }
        }
    }
