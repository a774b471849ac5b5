/*
 * Shows the server's list of admin users so one or more can be chosen for an employee, then hands
 * the choice back over EventBus. requestData fetches the list; onSuccess pre-checks entries, sorts
 * them by first letter and gives them to the adapter, and the side bar scrolls to the first entry
 * of a tapped letter. Taps toggle an entry's check state, and the confirm button posts every
 * checked entry and closes the screen.
 */
package com.cynotor.app.usermanagement.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.cynotor.app.R;
import com.cynotor.app.base.BaseApplication;
import com.cynotor.app.base.BaseTitleActivity;
import com.cynotor.app.callback.netcallback.HttpReqCallBack;
import com.cynotor.app.callback.netcallback.MyCallBack;
import com.cynotor.app.eventbus.getSelectAdminData;
import com.cynotor.app.model.BaseBean;
import com.cynotor.app.usermanagement.adapter.AdminListAdapter;
import com.cynotor.app.usermanagement.model.AdminListModel;
import com.cynotor.app.usermanagement.model.StaffInfoBean;
import com.cynotor.app.utils.UIUtils;
import com.cynotor.app.view.MyLoadProgressDialog;
import com.cynotor.app.view.sidebar.HintSideBar;
import com.cynotor.app.view.sidebar.SideBar;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import org.greenrobot.eventbus.EventBus;

public class AdminListActivity extends BaseTitleActivity implements HttpReqCallBack {
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;

    @BindView(R.id.hintSideBar)
    HintSideBar hintSideBar;

    @BindView(R.id.ll_organization_chart)
    LinearLayout llOrganizationChart;

    @BindView(R.id.ly_search)
    RelativeLayout lySearch;

    @BindView(R.id.et_department_name)
    EditText etDepartmentName;
    private AdminListAdapter mAdapter;
    private LinearLayoutManager mLayoutManager;
    private Context mContext;
    private MyLoadProgressDialog mDialog;
    private StaffInfoBean staffInfoBean;
    /**
     * Shared by the adapter, the tap handler and the confirm handler; onSuccess replaces it and
     * passes the new list to the adapter, so all three keep working on the same objects.
     */
    private ArrayList<AdminListModel.DataBean> mList = new ArrayList<AdminListModel.DataBean>();

    @Override
    public int layoutId() {
        return R.layout.activity_enterprise_communication;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        mDialog = new MyLoadProgressDialog(this);
        initData();
    }

    private void initData() {
        mContext = this;
        txtTabTitle.setText("选择管理员");
        // The shared layout also contains an organization chart and a search bar, which this
        // screen hides.
        llOrganizationChart.setVisibility(View.GONE);
        lySearch.setVisibility(View.GONE);
        tvNotice.setVisibility(View.VISIBLE);
        tvNotice.setText("确定");
        // Null when the caller has no earlier selection; onSuccess uses it to decide which entries
        // start checked.
        staffInfoBean = (StaffInfoBean) getIntent().getSerializableExtra("staff");
        tvNotice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ArrayList<AdminListModel.DataBean> selected = new ArrayList<AdminListModel.DataBean>();
                for (int i = 0; i < mList.size(); i++) {
                    if (mList.get(i).ischeck()) {
                        selected.add(mList.get(i));
                    }
                }
                // An empty selection is refused with a toast and the screen stays open, so
                // receivers always get at least one admin.
                if (selected.size() <= 0) {
                    UIUtils.showToast("请选择管理员");
                } else {
                    EventBus.getDefault().post(new getSelectAdminData(selected));
                    finish();
                }
            }
        });
        initAdapter();
        requestData();
        hintSideBar.setOnChooseLetterChangedListener(new SideBar.OnChooseLetterChangedListener() {
            @Override
            public void onNoChooseLetter() {
            }

            @Override
            public void onChooseLetter(String letter) {
                // Uses only the first character of the letter; -1 means no entry starts with it,
                // and the list does not move. Otherwise the matching row is placed at the top.
                int position = mAdapter.getFirstPositionByChar(letter.charAt(0));
                if (position != -1) {
                    mLayoutManager.scrollToPositionWithOffset(position, 0);
                }
            }
        });
    }

    private void initAdapter() {
        mLayoutManager = new LinearLayoutManager(mContext);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mAdapter = new AdminListAdapter(R.layout.item_select_administrator, mList);

        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // entries with role "1" stay selected and cannot be toggled
                if (!"1".equals(mList.get(position).getRole_id())) {
                    if (mList.get(position).ischeck()) {
                        mList.get(position).setIscheck(false);
                    } else {
                        mList.get(position).setIscheck(true);
                    }
                    mAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    private void requestData() {
        mDialog.show();
        OkHttpUtils
                .get()
                .url("https://api.corp.example/api/v1/auth-admin-users")
                .addParams("token", BaseApplication.token)
                .build()
                .execute(new MyCallBack(mContext, this, new AdminListModel()));
    }

    @Override
    public void onFailure(int id, String code, String msg, BaseBean result) {
        if (null != mDialog) mDialog.dismiss();
        UIUtils.showToast(msg);
    }

    @Override
    public void onSuccess(int id, String response, BaseBean result) {
        if (null != mDialog) mDialog.dismiss();
        AdminListModel data = (AdminListModel) result;
        mList = data.getData();
        if (null == mList) mList = new ArrayList<AdminListModel.DataBean>();

        // Entries with role "1" start checked and the rest unchecked; with an earlier selection,
        // any entry whose user id appears in its role users is then checked too. For earlier users
        // 5 and 9 and a list of 5 (role 2), 7 (role 1), 9 (role 3) and 11 (role 2), entries 5, 7
        // and 9 start checked and 11 does not.
        if (null != staffInfoBean) {
            for (int i = 0; i < mList.size(); i++) {
                if ("1".equals(mList.get(i).getRole_id())) {
                    mList.get(i).setIscheck(true);
                } else {
                    mList.get(i).setIscheck(false);
                }
            }
            for (int i = 0; i < mList.size(); i++) {
                for (StaffInfoBean.DataBean.RoleUserBean userBean : staffInfoBean.getData().getRole_user()) {
                    if (userBean.getUser_id().equals(mList.get(i).getUser_id())) {
                        mList.get(i).setIscheck(true);
                        break;
                    }
                }
            }
        } else {
            for (int i = 0; i < mList.size(); i++) {
                if ("1".equals(mList.get(i).getRole_id())) {
                    mList.get(i).setIscheck(true);
                } else {
                    mList.get(i).setIscheck(false);
                }
            }
        }

        // An empty result clears the adapter and shows the shared empty view instead of rows.
        if (null == mList || mList.isEmpty()) {
            mAdapter.setNewData(null);
            mAdapter.setEmptyView(notDataView);
        } else {
            sortList();//排序
            mAdapter.setNewData(mList);
        }
    }

    /**
     * Sorting groups entries with the same first letter together, which the side bar jump relies
     * on. Collections.sort is stable, so entries sharing a letter keep the server's order.
     */
    private void sortList() {
        Collections.sort(mList, new Comparator<AdminListModel.DataBean>() {
            @Override
            public int compare(AdminListModel.DataBean lhs, AdminListModel.DataBean rhs) {
                return String.valueOf(lhs.getFirstLetter()).compareTo(String.valueOf(rhs.getFirstLetter()));
            }
        });
    }
}
