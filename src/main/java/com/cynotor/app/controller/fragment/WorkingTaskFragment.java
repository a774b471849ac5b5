/*
 * Lets a user fill in and publish a work task: a title, content, members chosen in
 * ChooseStaffActivity and returned through EventBus events, a deadline from a time picker, and up
 * to three images. On publish, checkCommit validates the form and then starts one upload per image
 * (request id 1). onSuccess counts the finished uploads in index and, once every image is done,
 * calls commit, which posts the task (request id 2). Success of that post finishes the host
 * activity. The title, comment, index and uploadImgList fields are shared between these calls and
 * are reset at the start of each submission.
 */
package com.cynotor.app.controller.fragment;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bigkoo.pickerview.TimePickerView;
import com.cynotor.app.R;
import com.cynotor.app.adapter.GridViewAddImagesAdapter;
import com.cynotor.app.base.BaseApplication;
import com.cynotor.app.base.BaseFragment;
import com.cynotor.app.callback.NoDoubleClickListener;
import com.cynotor.app.callback.netcallback.HttpReqCallBack;
import com.cynotor.app.callback.netcallback.MyCallBack;
import com.cynotor.app.controller.activity.TaskBigImgActivity;
import com.cynotor.app.controller.adapter.LearningTaskAdapter;
import com.cynotor.app.eventbus.GroupSelectorDataEvent;
import com.cynotor.app.eventbus.SelectorDataEvent;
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
import com.cynotor.app.work.model.SelectorStaffModel;
import com.cynotor.app.work.model.StaffModel;
import com.zhy.http.okhttp.OkHttpUtils;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import me.nereo.multi_image_selector.MultiImageSelector;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class WorkingTaskFragment extends BaseFragment implements GridViewAddImagesAdapter.LCallBack,HttpReqCallBack{
    @BindView(R.id.et_title)
    EditText etTitle;
    @BindView(R.id.et_comment)
    EditText etComment;
    @BindView(R.id.mineMainview)
    MyGridView mineMainView;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.tv_connect_num)
    TextView tvConnectNum;
    @BindView(R.id.tv_connect_resetting)
    TextView tvConnectResetting;
    @BindView(R.id.tv_public)
    TextView tvPublic;
    @BindView(R.id.img_date)
    ImageView imgDate;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.rl_add_time)
    RelativeLayout rlAddTime;
    @BindView(R.id.rl_add_connect)
    RelativeLayout rlAddConnect;
    @BindView(R.id.tv_course_title)
    TextView tvCourseTitle;
    @BindView(R.id.tv_course_teacherinfo)
    TextView tvCourseTeacherInfo;
    @BindView(R.id.sb_exam)
    SwitchButton sbExam;
    @BindView(R.id.sb_review)
    SwitchButton sbReview;
    @BindView(R.id.sb_review_one)
    SwitchButton sbReviewOne;
    @BindView(R.id.tv_one)
    TextView tvOne;
    @BindView(R.id.rl_is_subject)
    RelativeLayout rlIsSubject;
    @BindView(R.id.rly_time)
    RelativeLayout rlyTime;
    @BindView(R.id.view)
    View view;
    private LearningTaskAdapter mAdapter;
    private ArrayList<String> imageList;
    private GridViewAddImagesAdapter gridViewAddImagesAdapter;
    /**
     * An empty string means no deadline has been picked; once one is picked it holds "yyyy-MM-dd
     * HH:mm:00" and is sent as end_date.
     */
    private String time = "";
    /**
     * Member ids of the current selection; its toString() form is sent as task_user.
     */
    private ArrayList<String> staffList = new ArrayList<>();
    private MyLoadProgressDialog myLoadProgressDialog; //进度条
    private String title,comment;
    /**
     * Server paths of the images uploaded so far in the current submission, in the order the
     * responses arrive.
     */
    private ArrayList<String> uploadImgList = new ArrayList<>();
    private String newImageUrl = "";
    /**
     * Number of successful image uploads in the current submission; commit runs when it equals
     * imageList.size().
     */
    private int index = 0;
    /**
     * Avatar entries shown in the recycler grid; this same list is handed to the adapter.
     */
    private ArrayList<SelectorStaffModel> mList = new ArrayList<SelectorStaffModel>(); //头像添加实体类
    /**
     * The full member objects of an individual selection, passed back to ChooseStaffActivity when
     * the user edits.
     */
    private ArrayList<StaffInfo> staffInfoList = new ArrayList<StaffInfo>(); //员工
    private ArrayList<String> groupIdList = new ArrayList<>();

    private final int VIDEO = 1100;
    private static final int REQUEST_IMAGE = 1300;
    private static final int REQUEST_STORAGE_READ_ACCESS_PERMISSION = 101;

    /**
     * The selector's last result. It is passed back as origin so the same images are preselected,
     * and answer keeps it index-aligned with imageList.
     */
    private ArrayList<String> mSelectPath; //选择图片返回值

    public static WorkingTaskFragment newInstance() {
        return new WorkingTaskFragment();
    }

    @Override
    public int layoutId() {
        return R.layout.activity_work_task;
    }

    @Override
    public void loadData() {
        // Registration is paired with the unregister call in onDestroyView; the @Subscribe methods
        // receive member selections only while registered.
        EventBus.getDefault().register(this);
        initAdapter();
        initData();
    }

    private void initAdapter() {
        // The member avatars are laid out seven per row.
        recyclerView.setLayoutManager(new GridLayoutManager(mActivity, 7));
        mAdapter = new LearningTaskAdapter(R.layout.item_staff_avatar, mList);
        recyclerView.setAdapter(mAdapter);
    }

    private void initData() {
        myLoadProgressDialog = new MyLoadProgressDialog(mActivity);
        imageList = new ArrayList<String>();
        gridViewAddImagesAdapter = new GridViewAddImagesAdapter(imageList, mActivity, WorkingTaskFragment.this);
        mineMainView.setAdapter(gridViewAddImagesAdapter);
        mineMainView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The picker opens only while fewer than 3 images are held, which matches the
                // selector's count(3).
                if (imageList.isEmpty() || imageList.size() < 3) {
                    pickImage();
                }
            }
        });

        tvPublic.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                checkCommit();
            }
        });
    }
    
    /**
     * 提交前字段验证
     **/
    private void checkCommit() {
        // Checks run in order: title, content, members, deadline, deadline not in the past. The
        // first one that fails shows its toast and stops the submission.
        title = etTitle.getText().toString().trim();
        if (CheckUtils.isNull(title)) {
            UIUtils.showToast("任务标题不能为空");
            return;
        }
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
            myLoadProgressDialog.show();
            // Per-submission state is reset so that a retry after a failure does not count or join
            // uploads from the previous attempt.
            index = 0;
            uploadImgList.clear();
            newImageUrl = "";
            if (!CheckUtils.isEmpty(imageList) && imageList.size() > 0) {//上传图片
                // All uploads start at once. Each response comes back through onSuccess with id 1,
                // and commit waits there until the last one has arrived.
                for (String imgName : imageList) {
                    uploadImg(imgName);
                }
            } else {//直接提交数据到后台
                commit(title, comment);
            }
        }
    }

    /**
     * 上传图片
     * **/
    private void uploadImg(String imgUrl) {
        // Keeps the extension with its dot, so "/x/a.jpg" gives ".jpg" and the upload file name
        // becomes "images.jpg". A path with no dot makes substring(-1) throw.
        String imgName = imgUrl.substring(imgUrl.lastIndexOf("."));
        OkHttpUtils.post().id(1).url("https://api.taskapp.example/api/v1/upload-images").addParams("token", BaseApplication.token).addFile("images", "images" + imgName, new File(imgUrl)).build().execute(new MyCallBack(mActivity, WorkingTaskFragment.this, new ResponseBean()));
    }

    /**
     * 完成图片上传后提交
     **/
    private void commit(String title, String comment) {
        String isExperience;
        // Each switch maps to "1" when checked and "2" when not.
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

        StringBuilder imgUrl = new StringBuilder();
        if (!CheckUtils.isEmpty(uploadImgList)) {
            for (String imageUrl : uploadImgList) {
                // Each path is prefixed with a comma and the first character is then dropped, so
                // ["a","b"] gives ",a,b" and then "a,b". With no uploads, newImageUrl stays "".
                imgUrl.append(",").append(imageUrl);
            }
            newImageUrl = imgUrl.substring(1, imgUrl.length());
        }

        // task_user is the ArrayList's toString form, such as "[3, 7]". course_lists_id, is_answer
        // and task_type are fixed values on this screen.
        OkHttpUtils.post().id(2)
                .url("https://api.taskapp.example/api/v1/task-create")
                .addParams("token", BaseApplication.token)
                .addParams("task_title", title)
                .addParams("task_desc", comment)
                .addParams("task_user", staffList.toString())
                .addParams("course_lists_id", "")
                .addParams("is_answer", "2")
                .addParams("is_experience", isExperience)
                .addParams("task_type", "3")
                .addParams("end_date", time)
                .addParams("is_plan", "" + isPlan)
                .addParams("task_images", newImageUrl)
                .build().execute(new MyCallBack(mActivity,WorkingTaskFragment.this,new ResponseBean()));
    }

    /**
     * tv_public and rl_add_connect are listed here but fall to the default branch. Publishing goes
     * through the NoDoubleClickListener set in initData.
     */
    @OnClick({R.id.tv_connect_resetting, R.id.rly_time,R.id.tv_public,R.id.rl_add_connect})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_connect_resetting://编辑
                // The current individual and group selections are passed along, and the chooser's
                // result comes back as an event tagged "taskTypeWorking".
                ChooseStaffActivity.start(mActivity,"taskTypeWorking",staffInfoList,groupIdList,null);
                break;
            case R.id.rly_time:
                getData();
                break;
            default:
                break;
        }
    }

    /**
     * 选择时间
     */
    public void getData() {
        TimePickerView pvTime = new TimePickerView.Builder(mActivity, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                // The picker works to the minute, so ":00" is added to fill in the seconds of the
                // deadline string.
                time = formatTime(date) + ":00";
                tvTime.setText(time);
            }
        }).setType(TimePickerView.Type.YEAR_MONTH_DAY_HOUR_MIN)//分类
                .setCancelText("取消")
                .setSubmitText("确定")
                .setContentSize(20)
                .setTitleSize(20)
                .setOutSideCancelable(true)
                .isCyclic(true)
                .setTextColorCenter(Color.BLACK)//设置选中项文字颜色
                .setTitleColor(Color.BLACK)
                .setSubmitColor(getResources().getColor(R.color.dilog_ok))
                .setCancelColor(getResources().getColor(R.color.text_hint))
                .isCenterLabel(false)
                .build();
        // The picker opens at the current date and time.
        Calendar instance = Calendar.getInstance();
        pvTime.setDate(instance);
        pvTime.show();
    }

    @SuppressLint("SimpleDateFormat")
    public String formatTime(Date date) {
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        return dateFormat.format(date);
    }

    @Override
    public void answer(int position) {//删除图片
        imageList.remove(position);
        gridViewAddImagesAdapter.notifyDataSetChanged();
        mSelectPath.remove(position);

    }

    @Override
    public void preview(int position) {//预览图片
        seeImage(position);
    }

    /**
     * Any failed request, whether an upload or the task post, dismisses the progress dialog and
     * shows the server message. After a failed upload, index never reaches the image count, so
     * commit is not called.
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
        switch (id){
            case 1:
                try {
                    JSONObject json = JSON.parseObject(response);
                    // The uploaded file's server path is read from data.images in the response.
                    String path = json.getJSONObject("data").getString("images");
                    uploadImgList.add(path);
                    index++;
                    if (index == imageList.size()) {//所有图片上传完成再提交
                        commit(title, comment);
                    }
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
                // Closes the host activity once the task has been created.
                mActivity.finish();
                break;
            default:
                break;
        }
    }

    /**
     * @param permission:请求的权限
     * @param rationale:对话框显示内容
     * @param requestCode:请求码
     */
    private void requestPermission(final String permission, String rationale, final int requestCode) {
        // When a rationale should be shown, the request is made only after the user confirms the
        // dialog; cancelling does nothing.
        if (ActivityCompat.shouldShowRequestPermissionRationale(mActivity, permission)) {
            new AlertDialog.Builder(mActivity)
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
     * @param requestCode:请求码
     * @param permissions:权限
     * @param grantResults:允许结果
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode == REQUEST_STORAGE_READ_ACCESS_PERMISSION) {
            // Once access is granted, pickImage runs again and now reaches the selector.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                pickImage();
            }
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    private void pickImage() {
        // Without read access the user is asked for it first; otherwise the selector opens
        // directly.
        if (ActivityCompat.checkSelfPermission(mActivity, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            requestPermission(Manifest.permission.READ_EXTERNAL_STORAGE, getString(R.string.mis_permission_rationale),
                    REQUEST_STORAGE_READ_ACCESS_PERMISSION);
        } else {
            startMultiImageSelector();
        }
    }

    /**
     * 开启图片选择器
     */
    private void startMultiImageSelector() {
        // Allows up to 3 images plus a camera option, preselects mSelectPath, and returns its
        // result to onActivityResult under REQUEST_IMAGE.
        MultiImageSelector.create()
                .showCamera(true)
                .count(3)
                .multi()
                .origin(mSelectPath)
                .start(this, REQUEST_IMAGE);
    }

    /**
     * 图片预览
     */
    private void seeImage(int position) {
        // The preview screen gets the whole image list along with the tapped position.
        Intent imgIntent = new Intent(mActivity, TaskBigImgActivity.class);
        imgIntent.putStringArrayListExtra("paths", imageList);
        imgIntent.putExtra("title", "图片信息");
        imgIntent.putExtra("position", position);
        startActivity(imgIntent);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_IMAGE && resultCode == Activity.RESULT_OK) {
            //获取返回的图片列表
            mSelectPath = data.getStringArrayListExtra("select_result");
            for (int i = 0; i < mSelectPath.size(); i++) {
                // The selector's result replaces imageList completely instead of being added to
                // it.
                imageList.clear();
                imageList.addAll(mSelectPath);
                gridViewAddImagesAdapter.notifyDataSetChanged();
            }
        }
          // Handles a chosen course. The subject row is shown only when is_subject() is 1. The
          // teacher line shows "name  position" when both are present, whichever one is present
          // otherwise, and is hidden when both are null.
          if (resultCode == Activity.RESULT_OK && requestCode == VIDEO) {
            // 获取用户选择的视频课
            CourseItemBean courseItemBean = (CourseItemBean) data.getExtras().getSerializable("courseItemBean");
            if (courseItemBean != null) {
                if (courseItemBean.is_subject() == 1) {
                    rlIsSubject.setVisibility(View.VISIBLE);
                } else {
                    rlIsSubject.setVisibility(View.GONE);
                }
                tvCourseTitle.setVisibility(View.VISIBLE);
                tvCourseTeacherInfo.setVisibility(View.VISIBLE);
                tvCourseTitle.setText(courseItemBean.getTitle());
                if (courseItemBean.getAuthor_name() != null && courseItemBean.getAuthor_position() != null) {
                    tvCourseTeacherInfo.setText(courseItemBean.getAuthor_name() + "  " + courseItemBean.getAuthor_position());
                } else if (courseItemBean.getAuthor_name() != null) {
                    tvCourseTeacherInfo.setText(courseItemBean.getAuthor_name());
                } else if (courseItemBean.getAuthor_position() != null ) {
                    tvCourseTeacherInfo.setText(courseItemBean.getAuthor_position());
                } else {
                    tvCourseTeacherInfo.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * 选中的成员
     **/
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getSelectStaff(SelectorDataEvent event) {
        if (!CheckUtils.isEmpty(event)) {
            // Only events tagged "taskTypeWorking" with non-empty data are used, so selections
            // meant for other screens are ignored. A matching event replaces the whole selection.
            if (!CheckUtils.isEmpty(event.getData()) && !CheckUtils.isEmpty(event.getTaskType()) && "taskTypeWorking".equals(event.getTaskType())) {
                mList.clear();
                staffList.clear();
                // An individual selection clears the group ids and keeps the chosen members in
                // staffInfoList for later editing.
                groupIdList.clear();
                staffInfoList = event.getData();
                for (StaffInfo info : staffInfoList) {
                    mList.add(new SelectorStaffModel(info.getId(), info.getAvatar(), info.getNickname()));
                    staffList.add(info.getId());
                }
                mAdapter.setNewData(mList);
                updateData(mList);
            }
        }
    }
    /**
     * 群组选中的成员
     **/
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getGroupSelectStaff(GroupSelectorDataEvent event) {
        if (!CheckUtils.isEmpty(event)) {
            if (!CheckUtils.isEmpty(event.getData()) && !CheckUtils.isEmpty(event.getTaskType()) && "taskTypeWorking".equals(event.getTaskType())) {
                mList.clear();
                staffList.clear();
                // A group selection clears the individual member list and keeps the event's group
                // ids instead.
                staffInfoList.clear();
                groupIdList = event.getGroupIds();
                for (StaffModel info : event.getData()) {
                    mList.add(new SelectorStaffModel(info.getId(), info.getAvatar(), info.getNickname()));
                    staffList.add(info.getId());
                }
                mAdapter.setNewData(mList);
                updateData(mList);
            }
        }
    }
    

    /**
     * 更新选择数据
     **/
    @SuppressLint("SetTextI18n")
    private void updateData(ArrayList<SelectorStaffModel> list) {
        tvConnectResetting.setVisibility(View.VISIBLE);
        recyclerView.setVisibility(View.VISIBLE);
        // Shows the member count; for example, three members give "选择任务员工(3)".
        tvConnectNum.setText("选择任务员工(" + list.size() + ")");
        tvConnectResetting.setText("编辑");
    }
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }
}
