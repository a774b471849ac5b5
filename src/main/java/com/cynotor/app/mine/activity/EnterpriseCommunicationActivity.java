/*
 * Company directory screen that loads all colleagues in one request, sorts them by first letter
 * and shows them in a RecyclerView with a letter side bar for jumping. The search field is made
 * non-focusable so tapping it opens the search screen instead of taking typing, and the
 * organization chart row opens the structure screen. Tapping a colleague converts the entry to a
 * StaffBean and opens the employee info screen; errors and empty results switch the list to the
 * base class's error or empty view.
 */
package com.cynotor.app.mine.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.cynotor.app.R;
import com.cynotor.app.base.BaseApplication;
import com.cynotor.app.base.BaseTitleActivity;
import com.cynotor.app.callback.netcallback.HttpReqCallBack;
import com.cynotor.app.callback.netcallback.MyCallBack;
import com.cynotor.app.controller.activity.EmployeeInfoActivity;
import com.cynotor.app.mine.adapter.EnterpriseCommunicationHidePhoneAdapter;
import com.cynotor.app.mine.model.EmployeeModel;
import com.cynotor.app.model.BaseBean;
import com.cynotor.app.model.StaffBean;
import com.cynotor.app.utils.CheckUtils;
import com.cynotor.app.utils.UIUtils;
import com.cynotor.app.view.MyLoadProgressDialog;
import com.cynotor.app.view.sidebar.HintSideBar;
import com.cynotor.app.view.sidebar.SideBar;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

/**
 * 企业通讯：全部同事按首字母排列，点同事看名片（可拨打电话），可搜索联系人、按组织架构查看
 */
public class EnterpriseCommunicationActivity extends BaseTitleActivity implements HttpReqCallBack {

    @BindView(R.id.et_department_name)
    EditText etDepartmentName;
    @BindView(R.id.ll_organization_chart)
    LinearLayout llOrganizationChart;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.hintSideBar)
    HintSideBar hintSideBar;

    private Context context;
    /**
     * Starts empty so the adapter can be built before data arrives; onSuccess replaces it with the
     * server list and hands the new list to the adapter.
     */
    private ArrayList<EmployeeModel.EmployeeInfo> mList = new ArrayList<>();
    private LinearLayoutManager mLayoutManager;
    private EnterpriseCommunicationHidePhoneAdapter mAdapter;
    private MyLoadProgressDialog mDialog;

    @Override
    public int layoutId() {
        return R.layout.activity_enterprise_communication;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        initData();
        requestData();
    }

    private void initData() {
        context = this;
        mDialog = new MyLoadProgressDialog(context);
        txtTabTitle.setText("企业通讯");
        llOrganizationChart.setVisibility(View.VISIBLE);
        etDepartmentName.setFocusable(false);
        // The side bar listener uses mAdapter and mLayoutManager, which are assigned below; it
        // only runs on user touches, after initData has finished.
        hintSideBar.setOnChooseLetterChangedListener(new SideBar.OnChooseLetterChangedListener() {
            @Override
            public void onChooseLetter(String s) {
                // The adapter gives the first row whose letter matches, or -1, and offset 0 puts
                // that row at the top. Example: choosing "C" with rows A, A, B, C gives position
                // 3.
                int position = mAdapter.getFirstPositionByChar(s.charAt(0));
                if (position != -1) {
                    mLayoutManager.scrollToPositionWithOffset(position, 0);
                }
            }

            @Override
            public void onNoChooseLetter() {
            }
        });
        mLayoutManager = new LinearLayoutManager(context);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mAdapter = new EnterpriseCommunicationHidePhoneAdapter(R.layout.item_enterprise_communication, mList);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Reads from mList, which after onSuccess is the adapter's own sorted list, so the
                // clicked position maps to the row shown.
                StaffBean staffBean = mList.get(position).toStaffBean();
                Intent intent = new Intent(context, EmployeeInfoActivity.class);
                intent.putExtra("StaffBean", staffBean);
                startActivity(intent);
            }
        });
    }

    @OnClick({R.id.et_department_name, R.id.ll_organization_chart})
    void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.et_department_name:
                startActivity(new Intent(context, SearchEnterpriseCommunicationActivity.class));
                break;
            case R.id.ll_organization_chart:
                startActivity(new Intent(context, OrganizationalStructureActivity.class));
                break;
        }
    }

    private void requestData() {
        mDialog.show();
        // The username is sent empty, so no search filter is applied here; the token identifies
        // the user.
        OkHttpUtils.get().url("https://api.app.example/api/v1/org-user-lists")
                .addParams("token", BaseApplication.token)
                .addParams("username", "")
                .build()
                .execute(new MyCallBack(context, this, new EmployeeModel()));
    }

    @Override
    public void onFailure(int id, String code, String msg, BaseBean result) {
        mDialog.dismiss();
        UIUtils.showToast(msg);
        mAdapter.setEmptyView(errorView);
    }

    @Override
    public void onSuccess(int id, String response, BaseBean result) {
        mDialog.dismiss();
        EmployeeModel model = (EmployeeModel) result;
        // A null model or empty data clears the list and shows the empty view instead of sorting.
        if (CheckUtils.isEmpty(model) || CheckUtils.isEmpty(model.getData())) {
            mAdapter.setNewData(null);
            mAdapter.setEmptyView(notDataView);
            return;
        }
        // The reference is replaced rather than filled, so the click handler reads the new list.
        mList = model.getData();
        Collections.sort(mList, new Comparator<EmployeeModel.EmployeeInfo>() {
            @Override
            public int compare(EmployeeModel.EmployeeInfo lhs, EmployeeModel.EmployeeInfo rhs) {
                // Orders by the first letter's char code, so '#' (35) sorts before 'A' (65);
                // entries with the same letter keep their server order because Collections.sort is
                // stable.
                return Character.compare(lhs.getFirstLetter(), rhs.getFirstLetter());
            }
        });
        // setNewData swaps the adapter's list and refreshes it, so getFirstPositionByChar works on
        // the sorted order.
        mAdapter.setNewData(mList);
    }
}
