/*
 * Shows a company manager the details of one task. It loads the task from the server, then fills
 * in the task header, an optional countdown, the attached images, the linked course, and the lists
 * of staff who have and have not finished the task. onCreate reads task_id and task_type from the
 * intent, sets up the static views, sends the details request and builds the two staff lists.
 * Replies come back through onSuccess or onFailure, which tell requests apart by the numeric id
 * set on each call: 1 for details, 2 for the reminder, 3 for delete. The details reply fills
 * shared fields such as taskBean, courseBean, isDelete and recordPaths, which the click handlers
 * read later.
 */
package com.cynotor.app.controller.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.cynotor.app.R;
import com.cynotor.app.adapter.TaskDetailsRecyclerViewAdapter;
import com.cynotor.app.adapter.TaskDetailsRecyclerViewImgAdapter;
import com.cynotor.app.base.BaseApplication;
import com.cynotor.app.base.BaseTitleActivity;
import com.cynotor.app.callback.netcallback.HttpReqCallBack;
import com.cynotor.app.callback.netcallback.MyCallBack;
import com.cynotor.app.decotration.RecycleViewDivider;
import com.cynotor.app.glide.GlideLoader;
import com.cynotor.app.model.BaseBean;
import com.cynotor.app.model.CourseItemBean;
import com.cynotor.app.model.DoneBean;
import com.cynotor.app.model.ParticularsBean;
import com.cynotor.app.model.ResponseBean;
import com.cynotor.app.model.StaffBean;
import com.cynotor.app.model.TaskBean;
import com.cynotor.app.play.activity.CoursePlayActivity;
import com.cynotor.app.utils.CheckPermission;
import com.cynotor.app.utils.CheckPermissionType;
import com.cynotor.app.utils.CheckUtils;
import com.cynotor.app.utils.CynoTorUtils;
import com.cynotor.app.utils.UIUtils;
import com.cynotor.app.view.CircleImageView;
import com.cynotor.app.view.MyDialog;
import com.cynotor.app.view.MyLoadProgressDialog;
import com.cynotor.app.view.TimeRunTextView;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.ArrayList;

/**
 * 企业管理者查看任务详情
 */
public class AdminWorkTaskDetailsActivityActivity extends BaseTitleActivity implements HttpReqCallBack {

    /**
     * Each bound view stays null until ButterKnife.bind runs in onCreate, so no method may touch
     * these fields before that call.
     */
    @BindView(R.id.txt_tab_title)
    TextView txtTabTitle;
    @BindView(R.id.img_head)
    CircleImageView ivAvatar;
    @BindView(R.id.time)
    TextView time;
    @BindView(R.id.tv_task_state)
    TextView tvTaskState;
    @BindView(R.id.tv_sharing_task_title)
    TextView tvSharingTaskTitle;
    @BindView(R.id.tv_sharing_nickname)
    TextView tvSharingNickname;
    @BindView(R.id.tv_sharing_complete_date)
    TextView tvSharingCompleteDate;
    @BindView(R.id.tv_count_down)
    TimeRunTextView tvCountDown;
    @BindView(R.id.tv_sharing_task_desc)
    TextView tvSharingTaskDesc;
    @BindView(R.id.iv_sharing_author_avator)
    ImageView ivSharingAuthorAvator;
    @BindView(R.id.tv_course_title)
    TextView tvCourseTitle;
    @BindView(R.id.tv_course_teacher)
    TextView tvCourseTeacher;
    @BindView(R.id.relativelauout_sharing_task)
    LinearLayout relativelauoutSharingTask;
    @BindView(R.id.tv_task_details_remind)
    TextView tvTaskDetailsRemind;
    @BindView(R.id.tv_more)
    TextView tvMore;
    @BindView(R.id.tv_activity_task_details_task_undone_num)
    TextView tvActivityTaskDetailsTaskUndoneNum;
    @BindView(R.id.recyclerview_task_details_img)
    RecyclerView recyclerviewTaskDetailsImg;
    @BindView(R.id.tv_activity_task_details_adone_num)
    TextView tvActivityTaskDetailsAdoneNum;
    @BindView(R.id.recyclerview_task_details_adone)
    RecyclerView recyclerviewTaskDetailsAdone;
    @BindView(R.id.tv_submit)
    TextView tvSubmit;
    @BindView(R.id.iv_state)
    ImageView iv_state;
    @BindView(R.id.tv_watch_process)
    TextView tvWatchProcess;
    @BindView(R.id.ll_show_count_down)
    LinearLayout llShowCountDown;
    @BindView(R.id.mineMainview)
    GridView rlv_task;
    @BindView(R.id.ll_view)
    LinearLayout ll_view;
    @BindView(R.id.rl_view)
    RelativeLayout rl_view;
    @BindView(R.id.tv_notice)
    TextView tvNotice;

    /**
     * This adapter backs the finished-staff list. It starts on the empty done list, and
     * showSuccessStaff replaces its contents once the details reply arrives.
     */
    private TaskDetailsRecyclerViewAdapter taskDetailsRecyclerViewAdapter;
    private TaskDetailsRecyclerViewImgAdapter taskDetailsRecyclerViewImgAdapter;
    /**
     * After showSuccessStaff runs, this field points at the adapter's own data list, so an
     * item-click position indexes the same rows that are on screen.
     */
    private ArrayList<DoneBean> done = new ArrayList<>();
    private ArrayList<StaffBean> undone = new ArrayList<>();
    /**
     * Set by showCourse from the details reply. While it is null, tapping the course card shows
     * the playback error toast instead of opening a player.
     */
    private String course_lists_id;
    private String task_id;
    private CourseItemBean courseBean;
    private TaskBean taskBean;
    private String task_type;
    private MyLoadProgressDialog myLoadProgressDialog;
    /**
     * Holds the server's delete flag. It starts at "0", which makes deleteTask refuse until the
     * details reply supplies another value.
     */
    private String isDelete="0";
    /**
     * Holds the task's image URLs in reply order. The whole list goes to the full-screen viewer,
     * so a grid position keeps the same index there.
     */
    private ArrayList<String> recordPaths = new ArrayList<>();

    /**
     * FLAG_ACTIVITY_NEW_TASK lets a Context that is not an Activity start this screen.
     */
    public static void start(Context context, String taskId,String taskType) {
        Intent intent = new Intent(context, AdminWorkTaskDetailsActivityActivity.class);
        intent.putExtra("task_id", taskId);
        intent.putExtra("task_type", taskType);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    public int layoutId() {
        return R.layout.activity_admin_work_task_details_activity;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding must happen before loadData, because loadData writes to bound views.
        ButterKnife.bind(this);
        Intent intent = getIntent();
        if (intent != null){
            task_id = intent.getStringExtra("task_id");
            task_type = intent.getStringExtra("task_type");
        }

        // loadData needs only the bound views and task_type. getUrl creates the progress dialog
        // that oneTouchReminder and both callbacks use. The adapters must exist before the
        // asynchronous reply reaches showStaff or showSuccessStaff.
        loadData();
        getUrl();
        initSucceedAdapter();
        initUndoneAdapter();
    }

    public void loadData() {
        txtTabTitle.setText("任务详情");
        // The delete entry appears only for users with write permission on tasks. onSuccess hides
        // it again when the task's is_delete value is "0".
        if(CheckPermission.checkWritePermission(CheckPermissionType.TASK,this)){
            tvNotice.setVisibility(View.VISIBLE);
            tvNotice.setText("删除");
            tvNotice.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                        showDeleteTaskDialog();
                }
            });

        }
        tvSubmit.setVisibility(View.GONE);
        // When task_type is "3", the course card is swapped for rl_view.
        if ("3".equals(task_type)){
            relativelauoutSharingTask.setVisibility(View.GONE);
            rl_view.setVisibility(View.VISIBLE);
        }
        tvWatchProcess.setVisibility(View.GONE);

    }

    @OnClick({R.id.tv_task_details_remind, R.id.tv_more, R.id.relativelauout_sharing_task})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_task_details_remind:
                // 一键提醒
                oneTouchReminder();

                break;
            case R.id.tv_more:
                //未完成的更多员工
                Intent intent = new Intent();
                intent.putExtra("task_id", task_id);
                intent.putExtra("task_type", task_type);
                intent.setClass(this, MoreTaskListActivity.class);
                startActivity(intent);
                break;
            case R.id.relativelauout_sharing_task:
                // Playback needs both courseBean and taskBean from the details reply, so a tap
                // before the reply arrives does nothing. For task type 1, a video source of "1"
                // opens CoursePlayActivity by course list id, and any other source passes the
                // whole course bean to PlayVideoActivity. Task type 2 and all other types take no
                // action.
                if (courseBean != null && taskBean != null) {
                    if (taskBean.getTask_type() == 1) {
                        if (course_lists_id != null) {
                            if("1".equals(taskBean.getVideo_source())){
                                CoursePlayActivity.start(this,course_lists_id);
                            }else {
                                Intent i = new Intent();
                                i.setClass(this, PlayVideoActivity.class);
                                i.putExtra("videoInfoBean", courseBean);
                                startActivity(i);
                            }
                        } else {
                            UIUtils.showToast("视频播放异常");
                        }
                    } else if (taskBean.getTask_type() == 2) {
                    }
                }
                break;
        }
    }

    private void oneTouchReminder() {
        // This reuses the dialog created in getUrl, so it relies on getUrl having run first.
        // Request id 2 routes a successful reply to the reminder-success toast in onSuccess.
        myLoadProgressDialog.show();
        OkHttpUtils.get()
                .url("https://api.taskapp.example/api/v1/task-msg-repeat")
                .addParams("token", BaseApplication.token)
                .addParams("task_id", task_id)
                .id(2)
                .build()
                .execute(new MyCallBack(this, this, new ResponseBean()));

    }

    private void initSucceedAdapter() {
        recyclerviewTaskDetailsAdone.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        recyclerviewTaskDetailsAdone.addItemDecoration(new RecycleViewDivider(this, LinearLayoutManager.VERTICAL, 2, R.color.color_ee));
        taskDetailsRecyclerViewAdapter = new TaskDetailsRecyclerViewAdapter(done);
        recyclerviewTaskDetailsAdone.setAdapter(taskDetailsRecyclerViewAdapter);
        taskDetailsRecyclerViewAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The position indexes done, which showSuccessStaff keeps identical to the
                // adapter's data. A task_type of "3" opens EmployeeWorkDetailsActivity and any
                // other type opens EmployeeDetailsActivity. Both receive the same user, task and
                // type extras.
                String userId = done.get(position).getCompany_user_id();
                if(task_type.equals("3")){
                    Intent intent = new Intent(AdminWorkTaskDetailsActivityActivity.this,EmployeeWorkDetailsActivityActivity.class);
                    intent.putExtra("user_id",userId);
                    intent.putExtra("task_id",task_id);
                    intent.putExtra("task_type",task_type);
                    startActivity(intent);
                }else{
                    Intent intent = new Intent(AdminWorkTaskDetailsActivityActivity.this,EmployeeDetailsActivity.class);
                    intent.putExtra("user_id",userId);
                    intent.putExtra("task_id",task_id);
                    intent.putExtra("task_type",task_type);
                    startActivity(intent);
                }
            }
        });
    }

    private void initUndoneAdapter() {
        // Unfinished staff are laid out six to a row.
        recyclerviewTaskDetailsImg.setLayoutManager(new GridLayoutManager(this, 6));
        taskDetailsRecyclerViewImgAdapter = new TaskDetailsRecyclerViewImgAdapter(undone);
        recyclerviewTaskDetailsImg.setAdapter(taskDetailsRecyclerViewImgAdapter);
    }

    public void getUrl() {
        // The dialog created here is the one later shown by oneTouchReminder and dismissed by both
        // callbacks. Request id 1 marks the details call in onSuccess and onFailure.
        myLoadProgressDialog = new MyLoadProgressDialog(this);
        myLoadProgressDialog.show();
        OkHttpUtils.get()
                .url("https://api.taskapp.example/api/v1/task-admin-info")
                .addParams("token", BaseApplication.token)
                .addParams("task_id", task_id)
                .id(1)
                .build()
                .execute(new MyCallBack(this, this, new ParticularsBean()));
    }

    @Override
    public void onFailure(int id, String code, final String msg, BaseBean result) {
        UIUtils.showToast(msg);
        if (myLoadProgressDialog != null) {
            myLoadProgressDialog.dismiss();
        }

        // A failed details request closes the screen, because it has nothing to display. A failed
        // reminder or delete only shows the message and leaves the screen open.
        switch (id) {
            case 1:
                UIUtils.showToast(""+msg);
                finish();
                break;
            default:
                break;

        }
    }

    @Override
    public void onSuccess(int id, String response, BaseBean result) {
        if (myLoadProgressDialog != null) {
            myLoadProgressDialog.dismiss();
        }

        switch (id) {
            case 1:
                ParticularsBean baseBean = (ParticularsBean) result;
                if (baseBean.getData() != null) {
                    // isDelete is updated before anything else, so a later delete attempt is
                    // checked against the server's value. A value of "0" also hides the delete
                    // entry that loadData may have shown.
                    isDelete = baseBean.getData().getTask().getIs_delete();
                    if("0".equals(isDelete)){
                        tvNotice.setVisibility(View.GONE);
                    }

                    TaskBean taskBean = baseBean.getData().getTask();

                    // Only the details reply adds to recordPaths, and that reply is requested once
                    // per screen, so the list is not filled twice.
                    recordPaths.addAll(taskBean.getTask_images_data());
                    // The image grid gets an adapter only when at least one image exists.
                    // Otherwise it stays empty.
                    if(taskBean.getTask_images_data().size()>=1){
                        ArrayList<String> imgList = new ArrayList<>();
                        imgList.addAll(taskBean.getTask_images_data());
                        rlv_task.setAdapter(new MyAdapter(this, imgList));
                        // ColorDrawable(0) is fully transparent, so tapping a grid cell shows no
                        // highlight.
                        rlv_task.setSelector(new ColorDrawable(0));

                        rlv_task.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                seeImage(position);
                            }
                        });
                    }

                    showTask(taskBean);
                    CourseItemBean courseBean = baseBean.getData().getCourse();
                    showCourse(courseBean);

                    // A null undone list hides the remind button. A non-null list makes both staff
                    // lists visible, and showStaff reveals the remind button only when the list
                    // has entries.
                    if (baseBean.getData().getUndone() != null) {
                        ArrayList<StaffBean> undoneBeen = (ArrayList<StaffBean>) baseBean.getData().getUndone();
                        recyclerviewTaskDetailsImg.setVisibility(View.VISIBLE);
                        recyclerviewTaskDetailsAdone.setVisibility(View.VISIBLE);
                        showStaff(undoneBeen);

                    } else {
                        tvTaskDetailsRemind.setVisibility(View.GONE);
                    }

                    if (baseBean.getData().getDone() != null) {
                        ArrayList<DoneBean> done = (ArrayList<DoneBean>) baseBean.getData().getDone();
                        recyclerviewTaskDetailsAdone.setVisibility(View.VISIBLE);
                        showSuccessStaff(done);
                    }
                    // The detail body becomes visible only after a reply that carries data. A
                    // reply with null data leaves it hidden.
                    ll_view.setVisibility(View.VISIBLE);

                }
                break;
            case 2:
                UIUtils.showToast("提醒成功");
                break;
            case 3:
                // A successful delete closes the screen.
                finish();
                break;

        }
    }

    @SuppressLint("SetTextI18n")
    private void showSuccessStaff(ArrayList<DoneBean> doneBeen) {
        // A null or empty list leaves the adapter and the count label unchanged. For example,
        // three finished staff set the label to "已完成员工 (3)".
        if (!CheckUtils.isEmpty(doneBeen)) {
            taskDetailsRecyclerViewAdapter.setNewData(doneBeen);
            done = (ArrayList<DoneBean>) taskDetailsRecyclerViewAdapter.getData();
            tvActivityTaskDetailsAdoneNum.setText("已完成员工 (" + done.size() + ")");
        }
    }

    @SuppressLint("SetTextI18n")
    private void showStaff(ArrayList<StaffBean> undoneBeen) {
        // The remind button and the unfinished count change only for a non-empty list. For
        // example, two entries give "未完成员工 (2)".
        if (!CheckUtils.isEmpty(undoneBeen)) {
            tvTaskDetailsRemind.setVisibility(View.VISIBLE);
            taskDetailsRecyclerViewImgAdapter.setNewData(undoneBeen);
            undone = (ArrayList<StaffBean>) taskDetailsRecyclerViewImgAdapter.getData();
            tvActivityTaskDetailsTaskUndoneNum.setText("未完成员工 (" + undone.size() + ")");
        }
    }


    @SuppressLint("SetTextI18n")
    private void showCourse(CourseItemBean courseBean) {
        // The field is stored even when the value is null, so the course-card click then sees null
        // and does nothing.
        this.courseBean = courseBean;
        if (courseBean != null) {
            course_lists_id = courseBean.getCourse_lists_id();
            GlideLoader.loadUrlFixImage(UIUtils.getContext(), courseBean.getCourse_cover(), ivSharingAuthorAvator);
            tvCourseTitle.setText(courseBean.getCourse_title());
            // The teacher line joins the author name and position with two spaces, for example "A
            // B". If only one is present, that one is shown alone. If neither is present, the line
            // is hidden.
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
    }

    @SuppressLint("SetTextI18n")
    private void showTask(TaskBean taskBean) {
        if (taskBean != null) {
            this.taskBean = taskBean;
            CynoTorUtils.showText(tvSharingTaskTitle, taskBean.getTask_title());
            CynoTorUtils.showText(tvSharingNickname, "发布者:  " + taskBean.getAdd_by_name());
            CynoTorUtils.showText(tvSharingCompleteDate, "结束时间：" + taskBean.getEnd_date());
            CynoTorUtils.showText(tvSharingTaskDesc, taskBean.getTask_desc());
            CynoTorUtils.showText(time, "任务结束时间:  " + taskBean.getEnd_date());
            CynoTorUtils.showText(tvTaskState, taskBean.getStatus_value());
            GlideLoader.loadAvatarImage(this, taskBean.getAvatar(), ivAvatar);

            // The countdown appears unless is_count_down is "0" or task_status is "2". For
            // example, is_count_down "1", task_status "1" and count_down "3600" start the timer
            // with 3600. count_down must parse as a long, or Long.parseLong throws
            // NumberFormatException.
            if (!"0".equals(taskBean.getIs_count_down()) && !"2".equals(taskBean.getTask_status())) {
                // 加载自定义字体
                Typeface fontFace = Typeface.createFromAsset(getAssets(), "fonts/DIGITAL-Regular.ttf");
                tvCountDown.setTypeface(fontFace);
                tvCountDown.setTimeViewListener(new TimeRunTextView.OnTimeViewListener() {
                    @Override
                    public void onTimeStart() {

                    }

                    @Override
                    public void onTimeEnd() {
                        // When the timer finishes, the header is switched to the ended state
                        // through updateUi.
                        updateUi();
                    }
                });
                tvCountDown.startTime(Long.parseLong(taskBean.getCount_down()));
                llShowCountDown.setVisibility(View.VISIBLE);
            } else {
                llShowCountDown.setVisibility(View.GONE);
            }

            // status_key picks the state icon and text colour. Key 3 uses the tab_five icon and
            // the score_6 colour, the same colour updateUi applies when a countdown ends. Key 4
            // changes only the colour, and other keys keep the layout defaults.
            switch (taskBean.getStatus_key()) {
                case 1:
                    //进行中
                    iv_state.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.ic_task_ongoing));
                    break;
                case 2:
                    //已完成
                    iv_state.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.ic_task_completed));
                    tvTaskState.setTextColor(getResources().getColor(R.color.theme_color));
                    break;
                case 3:
                    iv_state.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.tab_five));
                    tvTaskState.setTextColor(getResources().getColor(R.color.score_6));
                    break;
                case 4:
                    tvTaskState.setTextColor(getResources().getColor(R.color.score_2));
                    break;
                default:
                    break;
            }

        }

    }

    /**
     * This is the grid adapter for the task's images. Each cell inflates a new item view and loads
     * the URL at its position, showing a loading placeholder until the image arrives.
     */
    private static class MyAdapter extends BaseAdapter {
        private ArrayList<String> imgList;
        private LayoutInflater layoutInflater;
        MyAdapter(Context mContext, ArrayList<String> imgList) {
            this.imgList = imgList;
            layoutInflater = LayoutInflater.from(mContext);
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
            // The list position doubles as the item id, since the entries are plain URL strings.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View v = layoutInflater.inflate(R.layout.item_grideview_layout, null);
            ImageView iv = (ImageView)v.findViewById(R.id.iv_gridView_item);
            GlideLoader.loadCustomImage(BaseApplication.getCtx(), imgList.get(position),R.drawable.img_loading_2, iv);
            return v;
        }
    }

    /**
     * The full-screen viewer gets every task image plus the tapped index, so it opens on the image
     * the user touched.
     */
    private void seeImage(int position) {
        Intent imgIntent = new Intent(this, TaskBigImgActivity.class);
        imgIntent.putStringArrayListExtra("paths", recordPaths);
        imgIntent.putExtra("title", "图片信息");
        imgIntent.putExtra("position", position);
        startActivity(imgIntent);
    }

    public void deleteTask() {
        // This repeats the server-flag check behind the hidden delete entry. A value of "0" shows
        // a no-permission toast and sends no request. Any other value sends a POST with id 3, so
        // onSuccess closes the screen when it succeeds.
        if("0".equals(isDelete)){
            UIUtils.showToast("没有删除任务权限");
        }else {
            // A new progress dialog replaces the field, and the callbacks dismiss this new
            // instance.
            myLoadProgressDialog = new MyLoadProgressDialog(this);
            myLoadProgressDialog.show();
            OkHttpUtils.post()
                    .url("https://api.taskapp.example/api/v1/task-delete")
                    .addParams("token", BaseApplication.token)
                    .addParams("task_id", task_id)
                    .addParams("type_status", "0")
                    .id(3)
                    .build()
                    .execute(new MyCallBack(this, this, new ResponseBean()));
        }

    }

    /**
     * Deletion starts only from the dialog's positive button, which first dismisses the dialog and
     * then calls deleteTask.
     */
    private void showDeleteTaskDialog() {
        final MyDialog  myDialog = new MyDialog(this, "确定删除该任务吗？",true,true);
        myDialog.show();
        myDialog.positive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                myDialog.dismiss();
                deleteTask();
            }
        });
    }

    private void updateUi() {
        // The view changes are posted through runOnUiThread, so they run on the main thread
        // whichever thread reports the timer end. The state text becomes "已结束" in the score_6
        // colour and the countdown row is hidden.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                tvTaskState.setText("已结束");
                tvTaskState.setTextColor(getResources().getColor(R.color.score_6));
                llShowCountDown.setVisibility(View.GONE);
            }
        });
    }
}
