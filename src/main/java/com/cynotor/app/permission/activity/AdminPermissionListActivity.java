/*
 * Lists admin users, sorted by first letter, with a letter side bar that jumps to a letter's first
 * row. The list is requested on every onResume. The reply dismisses the progress dialog, and on
 * success replaces mList and the adapter data after sorting. Tapping a row opens
 * NewPermissionDetailsActivity for that user. The search field opens the search screen, and the
 * title-bar button opens staff selection, shown only to users with write permission for ADMIN.
 */
package com.cynotor.app.permission.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.cynotor.app.R;
import com.cynotor.app.base.BaseApplication;
import com.cynotor.app.base.BaseTitleActivity;
import com.cynotor.app.callback.netcallback.HttpReqCallBack;
import com.cynotor.app.callback.netcallback.MyCallBack;
import com.cynotor.app.model.BaseBean;
import com.cynotor.app.permission.adapter.AdminPermissionListAdapter;
import com.cynotor.app.usermanagement.model.AdminListModel;
import com.cynotor.app.utils.CheckPermission;
import com.cynotor.app.utils.CheckPermissionType;
import com.cynotor.app.utils.UIUtils;
import com.cynotor.app.view.MyLoadProgressDialog;
import com.cynotor.app.view.sidebar.HintSideBar;
import com.cynotor.app.view.sidebar.SideBar;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class AdminPermissionListActivity extends BaseTitleActivity implements HttpReqCallBack {

    @BindView(R.id.et_department_name)
    TextView etDepartmentName;
    @BindView(R.id.ly_search)
    RelativeLayout lySearch;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.hintSideBar)
    HintSideBar hintSideBar;

    private LinearLayoutManager mLayoutManager;
    private AdminPermissionListAdapter mAdapter;
    /**
     * Holds this activity. initData sets it before any listener or the layout manager uses it.
     */
    private Context context;

    private MyLoadProgressDialog myLoadProgressDialog;
    private ArrayList<AdminListModel.DataBean> mList = new ArrayList<>();

    @Override
    public int layoutId() {
        return R.layout.activity_admin_permission_list;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        // The dialog is created before onResume runs, since requestData shows it there.
        myLoadProgressDialog = new MyLoadProgressDialog(this);
        initData();
    }

    private void initData() {
        context = this;
        txtTabTitle.setText("权限管理");
        etDepartmentName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(context, SearchAdminPermissionListActivity.class));
            }
        });
        // The click listener below is attached either way. Only the button's visibility depends on
        // the write check.
        if (CheckPermission.checkWritePermission(CheckPermissionType.ADMIN, context)) {
            tvNotice.setVisibility(View.VISIBLE);
            tvNotice.setText("添加");
        }
        tvNotice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(context, SelectStaffListActivity.class));
            }
        });
        initAdapter();
        hintSideBar.setOnChooseLetterChangedListener(new SideBar.OnChooseLetterChangedListener() {
            @Override
            public void onChooseLetter(String s) {
                // Looks up the first row whose letter matches the chosen string's first character
                // and scrolls it to the top with offset 0. A result of -1 means no row has that
                // letter, so nothing scrolls.
                int position = mAdapter.getFirstPositionByChar(s.charAt(0));
                if (position != -1) {
                    mLayoutManager.scrollToPositionWithOffset(position, 0);
                }
            }

            @Override
            public void onNoChooseLetter() {
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads on every resume, so the list is fresh again after returning from the details,
        // search or add screens.
        requestData();
    }

    private void initAdapter() {
        mLayoutManager = new LinearLayoutManager(context);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mAdapter = new AdminPermissionListAdapter(R.layout.item_admin, mList);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(context, NewPermissionDetailsActivity.class);
                // mList is the same list that onSuccess gives to the adapter, so a tapped position
                // indexes the row that was shown.
                intent.putExtra("user_id", mList.get(position).getUser_id());
                startActivity(intent);
            }
        });
    }

    //获取权限管理人员列表
    private void requestData() {
        // No request id is set. onSuccess ignores the id.
        myLoadProgressDialog.show();
        OkHttpUtils
                .get()
                .url("https://api.example/api/v1/auth-admin-users")
                .addParams("token", BaseApplication.token)
                .build()
                .execute(new MyCallBack(context, this, new AdminListModel()));
    }

    @Override
    public void onFailure(int id, String code, String msg, BaseBean result) {
        if (myLoadProgressDialog != null)
            myLoadProgressDialog.dismiss();
        UIUtils.showToast(msg);
    }

    @Override
    public void onSuccess(int id, String response, BaseBean result) {
        if (myLoadProgressDialog != null)
            myLoadProgressDialog.dismiss();
        AdminListModel data = (AdminListModel) result;
        // A null result changes nothing, so the previous rows stay on screen.
        if (result != null) {
            mList = data.getData();
            // An empty or null list clears the adapter and shows notDataView. mList still refers
            // to that empty list.
            if (mList == null || mList.isEmpty()) {
                mAdapter.setNewData(null);
                mAdapter.setEmptyView(notDataView);
                return;
            }
            sortList();
            mAdapter.setNewData(mList);
        }
    }

    private void sortList() {
        Collections.sort(mList, new Comparator<AdminListModel.DataBean>() {
            @Override
            public int compare(AdminListModel.DataBean lhs, AdminListModel.DataBean rhs) {
                // Compares the first letters as strings with String.compareTo, so the order
                // follows character codes: "A" sorts before "B", and uppercase sorts before
                // lowercase. Collections.sort is stable, so rows with the same letter keep the
                // server's order.
                return String.valueOf(lhs.getFirstLetter()).compareTo(String.valueOf(rhs.getFirstLetter()));
            }
        });
    }

}
