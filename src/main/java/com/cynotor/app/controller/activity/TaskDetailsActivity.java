/*
 * Shows the details of one task, loaded from a task API, and lets the user remind unfinished
 * staff, open more tasks, play the linked course video, view the task images or delete the task.
 * The activity is started with a task id, type and description; onCreate reads them, makes the
 * detail request and builds two staff lists, one for staff who have finished and one for those who
 * have not. All three network calls report back through onSuccess/onFailure, which tell them apart
 * by request id: 1 for details, 2 for the reminder, 3 for delete. The detail response fills in the
 * shared fields taskBean, courseBean, course_lists_id, isDelete and recordPaths, and the click
 * handlers rely on those fields later.
 */
package com.cynotor.app.controller.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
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
import com.cynotor.app.utils.UIUtils;
import com.cynotor.app.view.MyDialog;
import com.cynotor.app.view.MyLoadProgressDialog;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.ArrayList;

/**
 * Screen for one task's details; it also acts as the network callback for every request it sends.
 */
@Deprecated
public class TaskDetailsActivity extends BaseTitleActivity implements HttpReqCallBack {

    @BindView(R.id.iv_sharing_author_avator)
    ImageView ivSharingAuthorAvator;
    @BindView(R.id.tv_sharing_course_title)
    TextView tvSharingCourseTitle;
    @BindView(R.id.tv_sharing_author_intro)
    TextView tvsharingAuthorIntro;
    @BindView(R.id.line_sharing_task)
    LinearLayout lineSharingTask;
    TextView tvSharingNickname;
    LinearLayout lineTaskDetailsStaff;
    @BindView(R.id.relativelauout_sharing_task)
    RelativeLayout relativelauoutSharingTask;
    @BindView(R.id.recyclerview_task_details_img)
    RecyclerView recyclerviewTaskDetailsImg;
    @BindView(R.id.recyclerview_task_details_adone)
    RecyclerView recyclerviewTaskDetailsAdone;
    @BindView(R.id.tv_activity_task_details_task_undone_num)
    TextView tvActivityTaskDetailsTaskUndoneNum;
    @BindView(R.id.tv_activity_task_details_adone_num)
    TextView tvActivityTaskDetailsAdoneNum;
    @BindView(R.id.tv_task_details_remind)
    TextView tvTaskDetailsRemind;
    private MyLoadProgressDialog myLoadProgressDialog;

    @BindView(R.id.txt_tab_title)
    TextView txtTabTitle;
    @BindView(R.id.tv_more)
    TextView tvMore;
    @BindView(R.id.tv_notice)
    TextView tvNotice;
    @BindView(R.id.tv_watch_process)
    TextView tvWatchProcess;
    @BindView(R.id.iv_shating_start)
    ImageView ivShatingStart;
    @BindView(R.id.tv_sharing_task_title)
    TextView tvSharingTaskTitle;
    @BindView(R.id.tv_sharing_complete_date)
    TextView tvSharingCompleteDate;
    @BindView(R.id.tv_sharing_task_desc)
    TextView tvSharingTaskDesc;

    private GradientDrawable myBulletinGrad;
    private GradientDrawable myRemindGrad;
    private String task_id;
    private String task_type;
    private String task_desc;
    private ArrayList<DoneBean> done;
    private ArrayList<StaffBean> undone;

    private TaskDetailsRecyclerViewAdapter taskDetailsRecyclerViewAdapter;
    private TaskDetailsRecyclerViewImgAdapter taskDetailsRecyclerViewImgAdapter;
    @BindView(R.id.mineMainview)
    GridView rlv_task;
    @BindView(R.id.rl_view)
    RelativeLayout rl_view;
    @BindView(R.id.time)
    TextView time;


    /**
     * Set only when the detail response has a course; stays null otherwise, and playback then
     * shows a toast instead.
     */
    private String course_lists_id;
    /**
     * Starts at "0" (no delete right) so that a delete attempt made before the details arrive is
     * refused.
     */
    private String isDelete  = "0";
    private TaskBean taskBean;
    /**
     * Every task image URL from the detail response, in server order; the large image viewer
     * receives this list along with the tapped grid index.
     */
    private ArrayList<String> recordPaths;
    private CourseItemBean courseBean;

    {
        // Built in an instance initializer, so the list exists before onCreate and the detail
        // callback can add to it straight away.
        recordPaths = new ArrayList<>();
    }

    /**
     * FLAG_ACTIVITY_NEW_TASK lets callers start this screen from a Context that is not an
     * Activity, such as an application context.
     */
    public static void start(Context context, String taskId, String taskType, String desc) {
        Intent intent = new Intent(context, TaskDetailsActivity.class);
        intent.putExtra("task_id", taskId);
        intent.putExtra("task_type", taskType);
        intent.putExtra("task_desc", desc);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        Intent intent = getIntent();
        if (intent != null) {
            task_id = intent.getStringExtra("task_id");
            task_desc = intent.getStringExtra("task_desc");
            task_type = intent.getStringExtra("task_type");
        }
        // The delete action is shown only to users who have write permission on tasks; onSuccess
        // may hide it again when the server reports is_delete "0".
        if (CheckPermission.checkWritePermission(CheckPermissionType.TASK, this)) {
            tvNotice.setVisibility(View.VISIBLE);
            tvNotice.setText("删除");
            tvNotice.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    deleteTaskDialog();
                }
            });
        }
        // Order matters: loadData caches the backgrounds that showStaff and showSuccessStaff
        // recolor, and getUrl creates the progress dialog that the remind click shows later. Both
        // list adapters are used when the detail response is handled, so they are built in this
        // same pass.
        loadData();
        getUrl();
        initSucceedAdapter();
        initUndoneAdapter();
        // Task type "3" hides the course block and author line and shows the rl_view section
        // instead.
        if ("3".equals(task_type)){
            tvsharingAuthorIntro.setVisibility(View.GONE);
            tvSharingCourseTitle.setVisibility(View.GONE);
            relativelauoutSharingTask.setVisibility(View.GONE);
            rl_view.setVisibility(View.VISIBLE);
        }
        tvWatchProcess.setVisibility(View.GONE);
    }

    @Override
    public int layoutId() {
        return R.layout.activity_new_task_details;
    }


    public void loadData() {
        txtTabTitle.setText("任务详情");
        // The casts need both buttons' backgrounds to be GradientDrawable shapes in the layout, or
        // they throw ClassCastException; the cached drawables are recolored later rather than
        // replaced.
        myRemindGrad = (GradientDrawable) tvTaskDetailsRemind.getBackground();
        myBulletinGrad = (GradientDrawable) tvMore.getBackground();
    }


    @OnClick({R.id.tv_task_details_remind, R.id.tv_more, R.id.relativelauout_sharing_task})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Sends request id 2; onSuccess only shows a toast for it and changes no list.
            case R.id.tv_task_details_remind: //提醒完成
                // Relies on getUrl having already created the dialog in onCreate.
                myLoadProgressDialog.show();
                OkHttpUtils.get().url("https://api.tasks.example/api/v1/task-msg-repeat")
                        .addParams("token", BaseApplication.token)
                        .addParams("task_id", task_id)
                        .id(2)
                        .build()
                        .execute(new MyCallBack(this, this, new ResponseBean()));
                break;
            // Passes the same task id and type on to the list of more tasks.
            case R.id.tv_more: //进入更多任务列表
                Intent intent = new Intent();
                intent.putExtra("task_id",task_id);
                intent.putExtra("task_type",task_type);
                intent.setClass(this, MoreTaskListActivity.class);
                startActivity(intent);
                break;
            case R.id.relativelauout_sharing_task:
                // Both beans are set only after a detail response that contains a course, so taps
                // made before then do nothing.
                if (null != courseBean && null != taskBean) {
                    if (taskBean.getTask_type() == 1) {
                        if (null != course_lists_id) {
                            // Video source "1" plays through CoursePlayActivity using only the
                            // course list id; any other source hands the whole CourseItemBean to
                            // PlayVideoActivity.
                            if ("1".equals(taskBean.getVideo_source())) {
                                CoursePlayActivity.start(this, course_lists_id);
                            } else {
                                Intent intent1 = new Intent();
                                intent1.setClass(this, PlayVideoActivity.class);
                                intent1.putExtra("videoInfoBean", courseBean);
                                startActivity(intent1);
                            }
                        } else {
                            UIUtils.showToast("无视频id,不能播放视频");
                        }
                    } else if (taskBean.getTask_type() == 2) {
                    }
                }
                break;
        }
    }

    private void initSucceedAdapter() {
        // The click listener reads from the field done, and showSuccessStaff points that field at
        // the adapter's own list, so a tapped position always indexes the rows on screen.
        done = new ArrayList<>();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerviewTaskDetailsAdone.setLayoutManager(linearLayoutManager);
        taskDetailsRecyclerViewAdapter = new TaskDetailsRecyclerViewAdapter(done);
        recyclerviewTaskDetailsAdone.setAdapter(taskDetailsRecyclerViewAdapter);
        taskDetailsRecyclerViewAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Opens that employee's details for this task, passing the employee id together
                // with the task id and type.
                String userId = done.get(position).getId();
                Intent intent = new Intent(TaskDetailsActivity.this, EmployeeDetailsActivity.class);
                intent.putExtra("user_id", userId);
                intent.putExtra("task_id",task_id);
                intent.putExtra("task_type",task_type);
                startActivity(intent);

            }
        });

    }

    private void initUndoneAdapter() {
        undone = new ArrayList<>();
        // Unfinished staff are laid out in a grid seven columns wide.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 7);
        recyclerviewTaskDetailsImg.setLayoutManager(gridLayoutManager);
        taskDetailsRecyclerViewImgAdapter = new TaskDetailsRecyclerViewImgAdapter(undone);
        recyclerviewTaskDetailsImg.setAdapter(taskDetailsRecyclerViewImgAdapter);
    }

    public void getUrl() {
        // Each call makes a new dialog and stores it in the shared field, which both callbacks
        // then dismiss.
        myLoadProgressDialog = new MyLoadProgressDialog(this);
        myLoadProgressDialog.show();
        // Request id 1; the response is parsed into a ParticularsBean and handled in case 1 of
        // onSuccess.
        OkHttpUtils.get().url("https://api.tasks.example/api/v1/task-admin-info")
                .addParams("token", BaseApplication.token)
                .addParams("task_id", task_id)
                .id(1)
                .build()
                .execute(new MyCallBack(this, this, new ParticularsBean()));
    }

    @Override
    public void onFailure(int id, String code, String msg, BaseBean result) {
        UIUtils.showToast(msg);
        // The null check covers a failure that arrives before any dialog has been created.
        if (myLoadProgressDialog != null) {
            myLoadProgressDialog.dismiss();
        }
    }

    @Override
    public void onSuccess(int id, String response, BaseBean result) {
        // The dialog is dismissed first whichever request id succeeded.
        if (myLoadProgressDialog != null) {
            myLoadProgressDialog.dismiss();
        }
        switch (id) {
            case 1:
                ParticularsBean baseBean = (ParticularsBean) result;
                if (baseBean.getData() != null) {
                    // Reads the task through getData().getTask() without a null check, so a
                    // response with data but no task would throw here.
                    isDelete = baseBean.getData().getTask().getIs_delete();//判断是否有删除权限
                    if ("0".equals(isDelete)) {//无删除权限则隐藏删除按钮
                        tvNotice.setVisibility(View.GONE);
                    }
                    TaskBean taskBean = baseBean.getData().getTask();
                    // Image URLs are added to recordPaths before the grid is built, so recordPaths
                    // and the grid's copy share the same order; for example, tapping grid index 2
                    // opens recordPaths entry 2.
                    recordPaths.addAll(taskBean.getTask_images_data());
                    // With no images the grid gets no adapter and stays empty.
                    if (taskBean.getTask_images_data().size() >= 1) {
                        ArrayList<String> imgList = new ArrayList<>();
                        imgList.addAll(taskBean.getTask_images_data());
                        rlv_task.setAdapter(new MyAdapter(this, imgList));
                        rlv_task.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                seeImage(position);
                            }
                        });
                    }
                    showTask(taskBean);
                    // showCourse is called even when the course is null, so it can also clear a
                    // previously stored courseBean.
                    CourseItemBean courseBean = baseBean.getData().getCourse();
                    showCourse(courseBean);
                    // With no unfinished staff list, the remind button is hidden, because there is
                    // no one to remind.
                    if (baseBean.getData().getUndone() != null) {
                        ArrayList<StaffBean> undoneBeen = (ArrayList<StaffBean>) baseBean.getData().getUndone();
                        recyclerviewTaskDetailsImg.setVisibility(View.VISIBLE);
                        recyclerviewTaskDetailsAdone.setVisibility(View.VISIBLE);
                        showStaff(undoneBeen);
                    } else {
                        tvTaskDetailsRemind.setVisibility(View.GONE);
                    }
                    if (baseBean.getData().getDone() != null) {
                        // This local variable hides the field done; showSuccessStaff updates the
                        // field itself.
                        ArrayList<DoneBean> done = (ArrayList<DoneBean>) baseBean.getData().getDone();
                        recyclerviewTaskDetailsAdone.setVisibility(View.VISIBLE);
                        showSuccessStaff(done);
                    }
                }
                break;
            case 2:
                UIUtils.showToast("提醒成功");
                break;
            case 3:
                // A successful delete (id 3) closes the screen.
                finish();
                break;
        }

    }


    /**
     * 显示完成员工
     *
     * @param doneBeen
     */
    private void showSuccessStaff(ArrayList<DoneBean> doneBeen) {
        // The completed-staff button turns green even when the list is empty, because the recolor
        // comes before the empty check.
        myBulletinGrad.setColor(UIUtils.getColor(R.color.background_green));
        if (!CheckUtils.isEmpty(doneBeen)) {
            taskDetailsRecyclerViewAdapter.setNewData(doneBeen);
            // Keeps the field pointing at the adapter's backing list so that item clicks index the
            // displayed rows; with 3 staff the label ends in "(3)".
            done = (ArrayList<DoneBean>) taskDetailsRecyclerViewAdapter.getData();
            tvActivityTaskDetailsAdoneNum.setText("已完成员工(" + done.size() + ")");
        }

    }

    /**
     * 显示未完成员工
     *
     * @param undoneBeen
     */
    private void showStaff(ArrayList<StaffBean> undoneBeen) {
        // An empty or null list leaves the reminder button, the count label and their color as
        // they were.
        if (!CheckUtils.isEmpty(undoneBeen)) {
            tvTaskDetailsRemind.setVisibility(View.VISIBLE);
            taskDetailsRecyclerViewImgAdapter.setNewData(undoneBeen);
            undone = (ArrayList<StaffBean>) taskDetailsRecyclerViewImgAdapter.getData();
            tvActivityTaskDetailsTaskUndoneNum.setText("未完成员工(" + undone.size() + ")");
            // The remind button's background gets its highlight color only when someone still has
            // the task open.
            myRemindGrad.setColor(UIUtils.getColor(R.color.color_ec));
        }
    }

    /**
     * 显示课程信息
     *
     * @param courseBean
     */
    private void showCourse(CourseItemBean courseBean) {
        // Stored before the null check, so a response with no course sets courseBean to null and
        // disables the course click.
        this.courseBean = courseBean;
        if (null != courseBean) {
            course_lists_id = courseBean.getCourse_lists_id();
            GlideLoader.loadCustomImage(UIUtils.getContext(), courseBean.getCourse_cover(), R.drawable.img_loading_4, ivSharingAuthorAvator);
            tvSharingCourseTitle.setText(courseBean.getCourse_title());
            //拼接作者姓名和简介
            if (courseBean.getAuthor_name() != null && courseBean.getAuthor_intro() != null) {
                tvsharingAuthorIntro.setVisibility(View.VISIBLE);
                tvsharingAuthorIntro.setText(courseBean.getAuthor_name() + "  " + courseBean.getAuthor_intro());
            } else if (courseBean.getAuthor_name() != null) {
                tvsharingAuthorIntro.setVisibility(View.VISIBLE);
                tvsharingAuthorIntro.setText(courseBean.getAuthor_name());
            } else if (courseBean.getAuthor_intro() != null) {
                tvsharingAuthorIntro.setVisibility(View.VISIBLE);
                tvsharingAuthorIntro.setText(courseBean.getAuthor_intro());
            } else {
                tvsharingAuthorIntro.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 显示任务信息
     *
     * @param taskBean
     */
    private void showTask(TaskBean taskBean) {
        if (taskBean != null) {
            this.taskBean = taskBean;
            tvSharingTaskTitle.setText(taskBean.getTask_title());
            tvSharingCompleteDate.setText(taskBean.getAdd_date());
            // The description comes from the starting intent's task_desc extra, not from the
            // TaskBean.
            tvSharingTaskDesc.setText(task_desc);
            time.setText(taskBean.getEnd_date());
        }
    }

    private void seeImage(int position) {
        Intent imgIntent = new Intent(TaskDetailsActivity.this, TaskBigImgActivity.class);
        // Passes the full URL list and the start index so the viewer can page through every image.
        imgIntent.putStringArrayListExtra("paths", recordPaths);
        imgIntent.putExtra("title", "图片信息");
        imgIntent.putExtra("position", position);
        startActivity(imgIntent);
    }

    public void deleteTask() {
        // isDelete keeps its default "0" until a detail response sets it, so the request is sent
        // only after the server has granted the right.
        if ("0".equals(isDelete)) {
            UIUtils.showToast("没有删除任务权限");
        } else {
            myLoadProgressDialog = new MyLoadProgressDialog(this);
            myLoadProgressDialog.show();
            // Request id 3 with type_status "0"; on success onSuccess closes the activity.
            OkHttpUtils.post().url("https://api.tasks.example/api/v1/task-delete")
                    .addParams("token", BaseApplication.token)
                    .addParams("task_id", task_id)
                    .addParams("type_status", "0")
                    .id(3)
                    .build()
                    .execute(new MyCallBack(this, this, new ResponseBean()));
        }
    }

    /**
     * Grid adapter that shows one image URL per cell; it is static, so it keeps no reference to
     * the activity and only holds the inflater from the Context it was given.
     */
    private static class MyAdapter extends BaseAdapter {
        private ArrayList<String> imgList;
        private LayoutInflater layoutInflater;


        MyAdapter(Context context, ArrayList<String> imgList) {
            this.imgList = imgList;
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
            // The row id is just the position, since URLs have no id of their own.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Inflates a fresh cell on every call without reusing convertView, then loads the URL
            // into it with a loading placeholder.
            View v = layoutInflater.inflate(R.layout.item_grideview_layout, null);
            ImageView iv = v.findViewById(R.id.iv_gridView_item);
            GlideLoader.loadCustomImage(BaseApplication.getCtx(), imgList.get(position), R.drawable.img_loading_2, iv);
            return v;
        }
    }

    private void deleteTaskDialog() {
        // Confirmation dialog for delete; the task is deleted only after the user taps the
        // positive button.
        final MyDialog myDialog = new MyDialog(this, "确定删除该任务吗？", true, true);
        myDialog.positive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The confirmation dialog is dismissed before the delete starts so that it does
                // not stay over the loading dialog.
                myDialog.dismiss();
                deleteTask();
            }
        });
        myDialog.show();
    }

}
