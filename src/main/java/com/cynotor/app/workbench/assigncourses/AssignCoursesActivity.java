/*
 * Lets the user pick staff and courses, then submit a course assignment. Staff come from three
 * EventBus events (individual staff, departments, company members), each replacing the previous
 * choice. Each event rebuilds mList for the horizontal avatar list and staffList of user ids.
 * Courses arrive as a CourseDataEvent from AssignVideoActivity and fill courseList and courseId
 * for the vertical list. Removals keep each pair of parallel lists aligned by position, and the
 * assign button posts the joined user and course ids with the token; a response code of "1000"
 * closes the screen.
 */
package com.cynotor.app.workbench.assigncourses;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.cynotor.app.R;
import com.cynotor.app.base.BaseApplication;
import com.cynotor.app.base.BaseTitleActivity;
import com.cynotor.app.callback.netcallback.HttpReqCallBack;
import com.cynotor.app.callback.netcallback.MyCallBack;
import com.cynotor.app.controller.adapter.ReleaseAdapter;
import com.cynotor.app.controller.model.SelectorNewStaffModel;
import com.cynotor.app.eventbus.CourseDataEvent;
import com.cynotor.app.eventbus.GroupSelectorDataEvent;
import com.cynotor.app.eventbus.SelectorDataEvent;
import com.cynotor.app.eventbus.getSelectMemberData;
import com.cynotor.app.mine.model.EmployeeModel;
import com.cynotor.app.mine.model.StaffInfo;
import com.cynotor.app.model.BaseBean;
import com.cynotor.app.model.CourseItemBean;
import com.cynotor.app.model.ResponseBean;
import com.cynotor.app.utils.CheckUtils;
import com.cynotor.app.utils.CynoTorUtils;
import com.cynotor.app.work.activity.ChooseStaffActivity;
import com.cynotor.app.work.model.StaffModel;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AssignCoursesActivity extends BaseTitleActivity implements HttpReqCallBack {
    private static final int REQUEST_STORAGE_READ_ACCESS_PERMISSION = 101;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.RecyclerView_course)
    RecyclerView crecyclerview;
    @BindView(R.id.tv_staff)
    TextView tvstaff;
    @BindView(R.id.rl_add)
    RelativeLayout rladd;
    private ReleaseAdapter mAdapter;
    private AssignCoursesAdapter Adapter;
    /**
     * Only one of staffInfoList, groupIdList and memberList holds data at a time, matching
     * whichever selection event came last. All three are handed back to ChooseStaffActivity when
     * picking again.
     */
    private ArrayList<StaffInfo> staffInfoList = new ArrayList<>();//成员
    private ArrayList<String> groupIdList = new ArrayList<>();//部门
    private ArrayList<EmployeeModel.EmployeeInfo> memberList = new ArrayList<>();//公司部门
    /**
     * User ids in the same order as mList, so one position removes the same person from both.
     */
    private ArrayList<String> staffList = new ArrayList<>();
    /**
     * Course ids in the same order as courseList. They are sent to AssignVideoActivity so chosen
     * courses show as checked, and posted as course_lists.
     */
    private ArrayList<String> courseId = new ArrayList<>();
    private ArrayList<SelectorNewStaffModel> mList = new ArrayList<>();
    private ArrayList<CourseItemBean> courseList = new ArrayList<>();
    private final int VIDEO = 1100;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered before any selection screen can post. The subscriber methods below run on the
        // main thread, and onDestroy unregisters.
        EventBus.getDefault().register(this);
        ButterKnife.bind(this);
        txtTabTitle.setText("课程分配");
        initAdapter();
    }

    private void initAdapter() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        // Gives each avatar 1 dp, converted to pixels by px2dp, on its sides and bottom, plus its
        // top for the first item.
        recyclerView.addItemDecoration(new SpacesItemDecoration(SpacesItemDecoration.px2dp(1)));
        recyclerView.setLayoutManager(linearLayoutManager);
        mAdapter = new ReleaseAdapter(this);
        recyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new ReleaseAdapter.OnItemClickListener() {
            @Override
            public void onAddClickListener() {

            }

            @Override
            public void onDeleteClickListener(int position) {
                // Delete on an avatar removes that person from every parallel selection list.
                staffItemClick(position);
            }
        });
        crecyclerview.setLayoutManager(new LinearLayoutManager(mContext));
         // Starts with no data, since BaseQuickAdapter makes an empty list for null; getCourseItem
         // later fills it.
         Adapter = new AssignCoursesAdapter(null);
        crecyclerview.setAdapter(Adapter);
        // Child clicks arrive only for views the adapter registered with addOnClickListener, which
        // AssignCoursesAdapter does for ly_remove.
        crecyclerview.addOnItemTouchListener(new OnItemChildClickListener() {
            @Override
            public void onSimpleItemChildClick(BaseQuickAdapter adapter, View view, int position) {

            }

            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                super.onItemChildClick(adapter, view, position);
                int viewId = view.getId();
                switch (viewId) {
                    case R.id.ly_remove:
                      removecourses(position);
                        break;
                }
            }
        });
    }


    @Override
    public int layoutId() {
        return R.layout.activity_assign_courses;
    }

    @OnClick({R.id.tv_staff, R.id.iv_add, R.id.tv_course, R.id.bt_assign_courses})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_staff:
                // Both entry points reopen the picker with the current selection and the task type
                // that the event handlers below filter on.
                ChooseStaffActivity.start(this, "taskTypeWorking", staffInfoList, groupIdList, memberList);

                break;
            case R.id.iv_add:
                ChooseStaffActivity.start(this, "taskTypeWorking", staffInfoList, groupIdList, memberList);
                break;
            case R.id.tv_course:
                startActivity(new Intent(mContext, AssignVideoActivity.class)
                        .putStringArrayListExtra("courseId", courseId));
                break;
            case R.id.bt_assign_courses:
                commitData();
                break;
        }
    }

    /**
     * 获取课程
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    @SuppressLint("SetTextI18n")
    public void getCourseItem(CourseDataEvent event) {
        // A missing or empty event returns early, so an empty selection leaves the current course
        // list as it is.
        if (CheckUtils.isEmpty(event)) return;
        if (CheckUtils.isEmpty(event.getData())) return;
        courseList.clear();
        courseId.clear();

        courseList = event.getData();
        // courseId is rebuilt in the same order as courseList, which removecourses relies on when
        // it removes by position.
        for (CourseItemBean info:courseList){
            courseId.add(info.getId());
        }
        Adapter.setNewData(courseList);
    }

    /**
     * 获取选择的成员
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    @SuppressLint("SetTextI18n")
    public void getSelectStaff(SelectorDataEvent event) {
        if (CheckUtils.isEmpty(event)) return;
        if (CheckUtils.isEmpty(event.getData())) return;
        if (CheckUtils.isEmpty(event.getTaskType())) return;
        // Events carrying any other task type are ignored here.
        if (!"taskTypeWorking".equals(event.getTaskType())) return;
        mList.clear();
        staffList.clear();
        groupIdList.clear();
        memberList.clear();

        // The staff selection replaces the department and company-member selections cleared above.
        staffInfoList = event.getData();
        for (StaffInfo info : staffInfoList) {
            mList.add(new SelectorNewStaffModel(info.getId(), info.getAvatar(), info.getNickname(), false));
            staffList.add(info.getId());
        }
        // Shows the avatar list and add button in place of the placeholder staff text.
        recyclerView.setVisibility(View.VISIBLE);
        tvstaff.setVisibility(View.GONE);
        rladd.setVisibility(View.VISIBLE);
        mAdapter.setData(mList, false);
    }

    /**
     * 获取选择的部门
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    @SuppressLint("SetTextI18n")
    public void getGroupSelectStaff(GroupSelectorDataEvent event) {
        if (CheckUtils.isEmpty(event)) return;
        if (CheckUtils.isEmpty(event.getData())) return;
        if (CheckUtils.isEmpty(event.getTaskType())) return;
        if (!"taskTypeWorking".equals(event.getTaskType())) return;
        mList.clear();
        staffList.clear();
        staffInfoList.clear();
        memberList.clear();

        // Department ids are kept as a whole. The people from event.getData() only fill the
        // display and id lists.
        groupIdList = event.getGroupIds();
        for (StaffModel info : event.getData()) {
            mList.add(new SelectorNewStaffModel(info.getId(), info.getAvatar(), info.getNickname(), false));
            staffList.add(info.getId());
        }
        recyclerView.setVisibility(View.VISIBLE);
        tvstaff.setVisibility(View.GONE);
        rladd.setVisibility(View.VISIBLE);
        mAdapter.setData(mList, false);
    }

    /**
     * 选择公司部门成员
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    @SuppressLint("SetTextI18n")
    public void getSelectMemberData(getSelectMemberData event) {
        if (CheckUtils.isEmpty(event)) return;
        if (CheckUtils.isEmpty(event.getData())) return;
        if (!"taskTypeWorking".equals(event.getTaskType())) return;
        mList.clear();
        staffList.clear();
        staffInfoList.clear();
        groupIdList.clear();

        // Company members carry their id in user_id rather than id.
        memberList = event.getData();
        for (EmployeeModel.EmployeeInfo info : memberList) {
            mList.add(new SelectorNewStaffModel(info.getUser_id(), info.getAvatar(), info.getNickname(), false));
            staffList.add(info.getUser_id());
        }
        recyclerView.setVisibility(View.VISIBLE);
        tvstaff.setVisibility(View.GONE);
        rladd.setVisibility(View.VISIBLE);
        mAdapter.setData(mList, false);
    }

    /**
     * 移除联系人
     *
     * @param position 移除的位置
     */
    @SuppressLint("SetTextI18n")
    private void staffItemClick(int position) {
        // mList and staffList share positions, so both lose the same entry first.
        mList.remove(position);
        staffList.remove(position);
        // Whichever source list is populated was built in the same order as mList, so the same
        // position is removed from it; an empty one is skipped.
        if (staffInfoList.size() > 0) {
            staffInfoList.remove(position);
        }
        // Department ids do not map to single people, so they are dropped only once the last
        // person is gone. For example, removing all three people picked through one department
        // clears groupIdList.
        if (groupIdList.size() > 0) {
            if (mList.size() <= 0) {
                groupIdList.clear();
            }
        }
        if (memberList.size() > 0) {
            memberList.remove(position);
        }

        // With nobody left, the list and add button are hidden and the placeholder staff text
        // returns.
        if (mList.size() <= 0) {
            rladd.setVisibility(View.GONE);
            recyclerView.setVisibility(View.GONE);
            tvstaff.setVisibility(View.VISIBLE);
            mAdapter.setData(mList, false);
        } else {
            mAdapter.setData(mList, true);
        }

    }
    //移除课程
  private void removecourses(int position){
      // courseList and courseId lose the same position to stay aligned, then the adapter gets the
      // list again and is redrawn.
      courseList.remove(position);
      courseId.remove(position);
      Adapter.setNewData(courseList);
     Adapter.notifyDataSetChanged();
  }
    /**
     * recycleView间距设置
     */
    public static class SpacesItemDecoration extends RecyclerView.ItemDecoration {
        /**
         * Offset in pixels applied to each item's left, right and bottom edges, and to the top of
         * the first item.
         */
        private int space;

        public SpacesItemDecoration(int space) {
            this.space = space;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            outRect.left = space;
            outRect.right = space;
            outRect.bottom = space;
            // Add top margin only for the first item to avoid double space between items
            if (parent.getChildLayoutPosition(view) == 0)
                outRect.top = space;
        }

        /**
         * Multiplies the value by the screen density and rounds to nearest by adding 0.5 before
         * truncating. With density 3, an input of 1 gives 3.5, which truncates to 3.
         */
        public static int px2dp(float dpVale) {
            final float scale = Resources.getSystem().getDisplayMetrics().density;
            return (int) (dpVale * scale + 0.5f);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering stops EventBus from calling into a destroyed activity.
        EventBus.getDefault().unregister(this);
    }


    @Override
    public void onFailure(int id, String code, String msg, BaseBean result) {
        // Shows the failure message as given, and the selection stays for another try.
        Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onSuccess(int id, String response, BaseBean result) {
        ResponseBean mResponseBean = (ResponseBean) result;
        // Only code "1000" counts as success and closes the screen. Any other code shows the
        // server's message and keeps the selection.
        if (mResponseBean.getCode().equals("1000")) {
            Toast.makeText(mContext, mResponseBean.getInfo(), Toast.LENGTH_SHORT).show();
            finish();
        } else {
            Toast.makeText(mContext, mResponseBean.getInfo(), Toast.LENGTH_SHORT).show();
        }
    }

    private void commitData() {
        //成员数据传递
        if (CheckUtils.isEmpty(staffList)){
            Toast.makeText(mContext, "请选择成员", Toast.LENGTH_SHORT).show();
        }else if (CheckUtils.isEmpty(courseId)){
            Toast.makeText(mContext, "请选择课程", Toast.LENGTH_SHORT).show();
        }else {
                   //课程数据传递
            String users = CynoTorUtils.listToString(staffList);
            String course_lists = CynoTorUtils.listToString(courseId);
            String url = "https://api.coursehub.example/api/v1/courseAllot";
            Map<String, String> params = new HashMap<>();
            params.put("token", BaseApplication.token);
            params.put("course_lists", course_lists);
            params.put("users", users);
            // Request id 1 goes to MyCallBack, which parses the reply as a ResponseBean and
            // reports to onSuccess or onFailure here.
            PostFormBuilder builder = OkHttpUtils.post();
            builder.url(url)
                    .params(params)
                    .id(1)
                    .build()
                    .execute(new MyCallBack(mContext, this, new ResponseBean()));
        }
    }
}
