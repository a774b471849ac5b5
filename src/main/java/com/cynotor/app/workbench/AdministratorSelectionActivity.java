/*
 * Shows a company's administrators in a sorted, letter-indexed list and returns the one the user
 * picks. onCreate binds the views and runs initData, which reads the company id, sets up the title
 * button, the list and the side bar, then sends one GET request with request id 0. onSuccess sorts
 * the returned beans by first letter and hands them to the adapter. Tapping a row makes it the
 * only checked bean and stores its user id and nickname. The confirm button passes these back to
 * the caller as the adminId and adminName extras with RESULT_OK.
 */
package com.cynotor.app.workbench;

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
 * 管理员选择
 */

public class AdministratorSelectionActivity extends BaseTitleActivity implements HttpReqCallBack {
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.hintSideBar)
    HintSideBar mHintSideBar;

    private AdminListAdapter mAdapter;
    private LinearLayoutManager mLayoutManager;
    private Context mContext;
    private MyLoadProgressDialog mDialog;
    /**
     * Company id taken from the caller's companyid extra and sent as the company_id query
     * parameter.
     */
    String companid;


    private String courseId = "";
    /**
     * Empty until a row is tapped; the confirm button will not return a result until it holds a
     * picked user id.
     */
    private String adminId = "";
    private String adminName = "";
    /**
     * The same list object the adapter shows: first this empty list, later the sorted server data.
     * The row click handler walks it to clear old checks, so it must stay the adapter's list.
     */
    private ArrayList<AdminListModel.DataBean> mList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        initData();
    }

    @Override
    public int layoutId() {
        return R.layout.activity_course_administrator_select;
    }


    /**
     * The dialog is built before requestData shows it, and the adapter is built before any
     * response or side-bar callback uses it.
     */
    private void initData() {
        mContext = this;
        mDialog = new MyLoadProgressDialog(mContext);
        companid = getIntent().getStringExtra("companyid");
        initTitle();
        initAdapter();
        initHintSideBar();
        requestData();
    }

    /**
     * Turns each char into its binary digits followed by a space, so "AB" gives "1000001 1000010
     * ". Nothing is hashed.
     */
    private static String MD5(String Password) {//得到二进制的结果
        char[] strchar = Password.toCharArray();
        String resultstring = "";
        for (int i = 0; i < strchar.length; i++) {
            resultstring += Integer.toBinaryString(strchar[i]) + " ";
        }
        return resultstring;
    }

    private void initTitle() {
        txtTabTitle.setText("选择管理员");
        tvNotice.setText("确定");
        tvNotice.setVisibility(View.VISIBLE);
        tvNotice.setOnClickListener(new CustomClickListener() {
            @Override
            protected void onSingleClick() {
                // A result is returned only once a row has been picked; otherwise the user is
                // asked to choose one.
                if (CheckUtils.isNull(adminId)) {
                    UIUtils.showToast("请选择管理员");
                } else {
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
        mAdapter = new AdminListAdapter(R.layout.item_select_administrator, mList);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Every check is cleared first so that only the tapped row ends up checked, which
                // gives single selection.
                for (AdminListModel.DataBean bean : mList) {
                    bean.setIscheck(false);
                }
                AdminListModel.DataBean dataBean = mAdapter.getItem(position);
                if (CheckUtils.isNotEmpty(dataBean)) {
                    dataBean.setIscheck(true);
                    adminId = dataBean.getUser_id();
                    adminName = dataBean.getNickname();
                }
                // A full refresh redraws both the previously checked row and the newly checked
                // one.
                mAdapter.notifyDataSetChanged();
            }
        });
    }

    private void initHintSideBar() {
        mHintSideBar.setOnChooseLetterChangedListener(new SideBar.OnChooseLetterChangedListener() {
            @Override
            public void onChooseLetter(String s) {
                // 该字母首次出现的位置
                int position = mAdapter.getFirstPositionByChar(s.charAt(0));
                // -1 means no admin starts with that letter, so the list stays where it is.
                if (position != -1) {
                    // Offset 0 puts the first matching row at the top of the list.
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

        // Request id 0 is how onSuccess recognises this response. The dialog is dismissed on both
        // success and failure.
        OkHttpUtils.get()
                .url("https://api.service.example/api/v1/auth-admin-users")
                .addParams("token", BaseApplication.token)
                .addParams("company_id", companid)
                .id(0)
                .build()
                .execute(new MyCallBack(mContext, this, new AdminListModel()));
    }

    @Override
    public void onFailure(int id, String code, String errorMsg, BaseBean result) {
        if (mDialog != null) {
            mDialog.dismiss();
        }
        UIUtils.showToast(errorMsg);
    }

    @Override
    public void onSuccess(int id, String response, BaseBean result) {
        if (mDialog != null) {
            mDialog.dismiss();
        }
        switch (id) {
            case 0:
                AdminListModel data = (AdminListModel) result;

                // A missing body or an empty list clears the adapter and shows the base class's
                // empty view instead.
                if (CheckUtils.isEmpty(data) || CheckUtils.isEmpty(data.getData())) {
                    mAdapter.setNewData(null);
                    mAdapter.setEmptyView(notDataView);
                    break;
                }
                // mList is replaced before setNewData so the adapter and the click handler keep
                // working on the same list.
                mList = data.getData();
                sortList();
                mAdapter.setNewData(mList);
                break;
        }
    }

    /**
     * @方法功能：排序
     */
    private void sortList() {
        // Compares the string forms of the first letters, so single letters sort by char code (A
        // before B). Collections.sort is stable, so admins sharing a letter keep the server's
        // order.
        Collections.sort(mList, new Comparator<AdminListModel.DataBean>() {
            @Override
            public int compare(AdminListModel.DataBean lhs, AdminListModel.DataBean rhs) {
                return String.valueOf(lhs.getFirstLetter()).compareTo(String.valueOf(rhs.getFirstLetter()));
            }
        });
    }

    /**
     * The dialog is shown and dismissed around building the result. ApplyToJoinActivity reads the
     * adminId and adminName extras under these keys.
     */
    private void submitData() {
        if (mDialog != null) {
            mDialog.show();
        }

        Intent intent = new Intent();
        intent.putExtra("adminId", adminId);
        intent.putExtra("adminName", adminName);
        setResult(RESULT_OK, intent);
        if (mDialog != null) {
            mDialog.dismiss();
        }
        finish();
    }
}
