/*
 * Lets the user pick one administrator for a course and submits the allotment. The course id comes
 * from the start intent. requestData loads the admin list as request id 0, and the list is sorted
 * by first letter so the side bar can jump to a letter group. A tap marks a single row and stores
 * its user_id in adminId. The title-bar confirm button then posts the course and admin ids as
 * request id 1, and on success the screen opens the course message list and closes.
 */
package com.cynotor.app.shopping.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.cynotor.app.R;
import com.cynotor.app.base.BaseApplication;
import com.cynotor.app.base.BaseTitleActivity;
import com.cynotor.app.callback.netcallback.HttpReqCallBack;
import com.cynotor.app.callback.netcallback.MyCallBack;
import com.cynotor.app.model.BaseBean;
import com.cynotor.app.model.ResponseBean;
import com.cynotor.app.usermanagement.adapter.AdminListAdapter;
import com.cynotor.app.usermanagement.model.AdminListModel;
import com.cynotor.app.utils.CheckUtils;
import com.cynotor.app.utils.UIUtils;
import com.cynotor.app.view.CustomClickListener;
import com.cynotor.app.view.MyLoadProgressDialog;
import com.cynotor.app.view.sidebar.HintSideBar;
import com.cynotor.app.view.sidebar.SideBar;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

/**
 * <p>文件描述：课程点击-选择管理员<p>
 */

public class CourseAdministratorSelectActivity extends BaseTitleActivity implements HttpReqCallBack {

    private Context mContext;
    private MyLoadProgressDialog mDialog;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.hintSideBar)
    HintSideBar mHintSideBar;

    /**
     * Set from the "courseId" extra and sent as course_lists_id on submit.
     */
    private String courseId = "";
    /**
     * Empty until a row is tapped, then holds that row's user_id.
     */
    private String adminId = "";
    /**
     * First the list given to the adapter, then replaced by the server list after loading. The
     * selection loop walks it to clear checks.
     */
    private ArrayList<AdminListModel.DataBean> mList = new ArrayList<>();
    private AdminListAdapter mAdapter;
    private LinearLayoutManager mLayoutManager;

    public static void start(Context context,String courseId){
        Intent intent = new Intent(context,CourseAdministratorSelectActivity.class);
        intent.putExtra("courseId",courseId);
        // FLAG_ACTIVITY_NEW_TASK is needed when the caller passes a non-Activity Context, such as
        // the application context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    public int layoutId() {
        return R.layout.activity_course_administrator_select;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(CourseAdministratorSelectActivity.this);
        initData();
    }

    private void initData() {
        mContext = CourseAdministratorSelectActivity.this;
        mDialog = new MyLoadProgressDialog(mContext);
        courseId = getIntent().getStringExtra("courseId");
        initTitle();
        initAdapter();
        initHintSideBar();
        requestData();
    }

    private void initTitle() {
        txtTabTitle.setText("选择管理员");
        tvNotice.setText("确定");
        tvNotice.setVisibility(View.VISIBLE);
        tvNotice.setOnClickListener(new CustomClickListener() {
            @Override
            protected void onSingleClick() {
                // Submission goes ahead only when CheckUtils.isNull(adminId) is false. adminId
                // starts as "" and changes only on a row tap.
                if(CheckUtils.isNull(adminId)){
                    UIUtils.showToast("请选择管理员");
                }else{
                    submitData();
                }
            }

            @Override
            protected void onFastClick() {

            }
        });
    }

    private void initAdapter() {
        mLayoutManager = new LinearLayoutManager(mContext);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mAdapter = new AdminListAdapter(R.layout.item_select_administrator,mList);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Clearing every flag first keeps the choice single: tapping row 2 after row 0
                // leaves only row 2 checked. mList is the list passed to setNewData, so these are
                // the rows the adapter shows.
                for(AdminListModel.DataBean bean:mList){
                    bean.setIscheck(false);
                }
                AdminListModel.DataBean data = mAdapter.getItem(position);
                if(CheckUtils.isNotEmpty(data)){
                    data.setIscheck(true);
                    adminId = data.getUser_id();
                }
                // A full redraw is used because the previously checked row must update too,
                // wherever it is.
                mAdapter.notifyDataSetChanged();
            }
        });
    }

    private void initHintSideBar() {
        mHintSideBar.setOnChooseLetterChangedListener(new SideBar.OnChooseLetterChangedListener() {
            @Override
            public void onChooseLetter(String s) {
                // Finds the first row whose letter matches the touched one. -1 means no admin has
                // that letter, and the list stays put.
                int position = mAdapter.getFirstPositionByChar(s.charAt(0));
                if (position != -1) {
                    // Offset 0 puts the matching row at the top of the visible list.
                    mLayoutManager.scrollToPositionWithOffset(position, 0);
                }
            }

            @Override
            public void onNoChooseLetter() {

            }
        });
    }


    private void requestData() {
        if (mDialog != null) {
            mDialog.show();
        }
        OkHttpUtils.get().
                url("https://api.shop.example/api/v1/auth-admin-users").
                addParams("token", BaseApplication.token).
                id(0).
                build().
                execute(new MyCallBack(mContext,CourseAdministratorSelectActivity.this,new AdminListModel()));
    }


    @Override
    public void onFailure(int id, String code, String msg, BaseBean result) {
        // The same handling covers both requests. After a failed submit, adminId and the check
        // marks stay as they were, so confirm can be pressed again.
        if (mDialog != null) {
            mDialog.dismiss();
        }
        UIUtils.showToast(msg);
    }

    @Override
    public void onSuccess(int id, String response, BaseBean result) {
        if (mDialog != null) {
            mDialog.dismiss();
        }
        switch (id) {
            case 0:
                AdminListModel data = (AdminListModel) result;
                // A missing or empty list clears the rows and shows notDataView.
                if(CheckUtils.isEmpty(data) || CheckUtils.isEmpty(data.getData())){
                    mAdapter.setNewData(null);
                    mAdapter.setEmptyView(notDataView);
                } else {
                    // Sorting before setNewData means the adapter and the side-bar lookup both see
                    // rows grouped by letter.
                    mList = data.getData();
                    sortList();
                    mAdapter.setNewData(mList);
                }
                break;

            case 1:
                // Id 1 is the submit. On success the screen moves to the course message list and
                // finishes, leaving the back stack.
                CourseMessageListActivity.start(mContext);
                finish();
                break;
            default:
                break;
        }
    }

    private void sortList() {
        Collections.sort(mList, new Comparator<AdminListModel.DataBean>() {
            @Override
            public int compare(AdminListModel.DataBean lhs, AdminListModel.DataBean rhs) {
                // Appending "" makes each first letter a String, and compareTo orders by character
                // code, so "A" comes before "B" and every upper-case letter before lower-case.
                // Collections.sort is stable, so admins sharing a letter keep the server's order.
                return (lhs.getFirstLetter()+"").compareTo(rhs.getFirstLetter()+"");
            }
        });
    }
    private void submitData() {
        if(mDialog!=null){
            mDialog.show();
        }
        // Posts course_lists_id and admin_user_id. The reply comes back as id 1.
        OkHttpUtils.post().
                url("https://api.shop.example/api/v1/msg-course-allot").
                addParams("token", BaseApplication.token).
                addParams("course_lists_id", courseId).
                addParams("admin_user_id", adminId).
                id(1).
                build().
                execute(new MyCallBack(mContext, CourseAdministratorSelectActivity.this, new ResponseBean()));
    }

}
