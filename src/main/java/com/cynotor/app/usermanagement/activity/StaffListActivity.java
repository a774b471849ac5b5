/*
 * Lists an organisation's employees sorted by first letter, with a letter side bar for jumping and
 * a search field that opens a separate search screen. The list is fetched in onResume, so it
 * reloads every time the user returns from the detail, add or search screens. onSuccess replaces
 * mList, sorts it and hands it to the adapter. A type extra of "1" adds an add-employee action and
 * leaves org_id empty; otherwise org_id comes from the intent. Tapping a row opens
 * StaffInformationActivity for that employee.
 */
package com.cynotor.app.usermanagement.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.cynotor.app.R;
import com.cynotor.app.base.BaseApplication;
import com.cynotor.app.base.BaseTitleActivity;
import com.cynotor.app.callback.netcallback.HttpReqCallBack;
import com.cynotor.app.callback.netcallback.MyCallBack;
import com.cynotor.app.mine.adapter.EnterpriseCommunicationAdapter;
import com.cynotor.app.mine.model.EmployeeModel;
import com.cynotor.app.model.BaseBean;
import com.cynotor.app.utils.CheckUtils;
import com.cynotor.app.utils.UIUtils;
import com.cynotor.app.view.MyLoadProgressDialog;
import com.cynotor.app.view.sidebar.HintSideBar;
import com.cynotor.app.view.sidebar.SideBar;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class StaffListActivity extends BaseTitleActivity implements HttpReqCallBack {

    @BindView(R.id.et_department_name)
    TextView etDepartmentName;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.hintSideBar)
    HintSideBar hintSideBar;
    private Context mContext;
    private EnterpriseCommunicationAdapter mAdapter;
    private LinearLayoutManager mLayoutManager;
    private MyLoadProgressDialog mDialog;
    private ArrayList<EmployeeModel.EmployeeInfo> mList = new ArrayList<>();
    /**
     * The query stays empty within this class, so every list request sends an empty username
     * parameter.
     */
    private String query = "";
    /**
     * This is sent as the org_id request parameter and passed on to the search screen; it stays
     * empty when type is "1".
     */
    private String org_id = "";
    private String type;

    @Override
    public int layoutId() {
        return R.layout.activity_staff_list;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        initData();
    }

    private void initData() {
        mContext = this;
        mDialog = new MyLoadProgressDialog(mContext);
        Intent intent = getIntent();
        if (intent != null) {
            type = intent.getStringExtra("type");
            if ("1".equals(type)) {
                tvNotice.setVisibility(View.VISIBLE);
                tvNotice.setText("新增员工");
                tvNotice.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startActivity(new Intent(mContext, AddEmployeeActivity.class));
                    }
                });
            } else {
                // This is null if the caller omitted the extra; the value is passed on unchanged
                // to the request and to the search screen.
                org_id = intent.getStringExtra("org_id");
            }
        }
        txtTabTitle.setText("员工管理");
        initAdapter();

        hintSideBar.setOnChooseLetterChangedListener(new SideBar.OnChooseLetterChangedListener() {
            @Override
            public void onChooseLetter(String s) {
                // The adapter returns the first row whose letter matches the chosen one, or -1 if
                // none does. An offset of 0 scrolls that row to the top.
                int position = mAdapter.getFirstPositionByChar(s.charAt(0));
                if (position != -1) {
                    mLayoutManager.scrollToPositionWithOffset(position, 0);
                }
            }

            @Override
            public void onNoChooseLetter() {

            }
        });

        etDepartmentName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                // The search field works as a button: it hands the current text, type and org_id
                // to SearchStaffListActivity, which does the searching.
                intent.putExtra("query", etDepartmentName.getText().toString().trim());
                intent.putExtra("type", type);
                intent.putExtra("org_id", org_id);
                intent.setClass(mContext, SearchStaffListActivity.class);
                startActivity(intent);
            }
        });
    }


    private void initAdapter() {
        mLayoutManager = new LinearLayoutManager(mContext);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mAdapter = new EnterpriseCommunicationAdapter(R.layout.item_enterprise_communication, mList);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // onSuccess reassigns mList just before setNewData, so the position indexes the
                // same list the adapter shows.
                EmployeeModel.EmployeeInfo info = mList.get(position);
                Intent intent = new Intent();
                intent.setClass(mContext, StaffInformationActivity.class);
                // This uses the "user_id" key, which StaffInformationActivity reads before falling
                // back to its own STAFF_ID key.
                intent.putExtra("user_id", info.getUser_id());
                startActivity(intent);
            }
        });
    }


    private void requestData() {
        mDialog.show();
        // The request sets no id, so onSuccess treats every response as an EmployeeModel without
        // checking one.
        OkHttpUtils.get()
                .url("https://api.service.example/api/v1/org-user-lists")
                .addParams("token", BaseApplication.token)
                .addParams("username", query)
                .addParams("org_id", org_id)
                .build()
                .execute(new MyCallBack(mContext, this, new EmployeeModel()));
    }

    @Override
    public void onFailure(int id, String code, String msg, BaseBean result) {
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
        EmployeeModel data = (EmployeeModel) result;
        // The server list replaces the field, so it must be sorted before being given to the
        // adapter for the side-bar lookup and row clicks to line up.
        mList = data.getData();
        if (CheckUtils.isEmpty(mList)) {
            mAdapter.setNewData(null);
            mAdapter.setEmptyView(notDataView);
        } else {
            sortList();
            mAdapter.setNewData(mList);
        }
    }

    private void sortList() {
        //排序
        Collections.sort(mList, new Comparator<EmployeeModel.EmployeeInfo>() {
            @Override
            public int compare(EmployeeModel.EmployeeInfo lhs, EmployeeModel.EmployeeInfo rhs) {
                // Appending "" turns each first letter into a String, so compareTo orders by
                // character code: "A" comes before "B", and any lowercase letter comes after every
                // uppercase one. Collections.sort is stable, so equal letters keep the server's
                // order.
                return (lhs.getFirstLetter() + "").compareTo(rhs.getFirstLetter() + "");
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on the first resume too, so this is the only place the list is loaded.
        requestData();
    }
}
