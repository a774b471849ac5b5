/*
 * Searches admins by nickname and lists them with a letter sidebar for jumping through the
 * results. Pressing Enter or the search button stores the trimmed text in query and sends the
 * request. onSuccess replaces mList, sorts it and hands it to the adapter, or clears the list and
 * shows the empty view. Tapping a row opens NewPermissionDetailsActivity for that admin's user_id.
 * The screen closes on ClosePermissionDetailsActivity, which the permission edit screen posts
 * after a successful save.
 */
package com.cynotor.app.permission.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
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
import com.cynotor.app.eventbus.ClosePermissionDetailsActivity;
import com.cynotor.app.model.BaseBean;
import com.cynotor.app.permission.adapter.AdminPermissionListAdapter;
import com.cynotor.app.usermanagement.model.AdminListModel;
import com.cynotor.app.utils.UIUtils;
import com.cynotor.app.view.MyLoadProgressDialog;
import com.cynotor.app.view.sidebar.HintSideBar;
import com.cynotor.app.view.sidebar.SideBar;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 管理员 权限搜索
 */

public class SearchAdminPermissionListActivity extends BaseTitleActivity implements HttpReqCallBack {

    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    /**
     * Kept as a field so the sidebar handler can scroll to a position.
     */
    private LinearLayoutManager mLayoutManager;
    @BindView(R.id.hintSideBar)
    HintSideBar hintSideBar;
    private Context context;
    /**
     * Replaced on each successful search; the click handler reads it by position, which matches
     * what the adapter shows because both get the same list.
     */
    private ArrayList<AdminListModel.DataBean> mList = new ArrayList<>();
    private AdminPermissionListAdapter mAdapter;

    private MyLoadProgressDialog myLoadProgressDialog;

    @BindView(R.id.btn_search)
    TextView btnSearch;
    @BindView(R.id.ly_search)
    RelativeLayout lySearch;
    @BindView(R.id.et_department_name)
    EditText etDepartmentName;
    @BindView(R.id.ll_organization_chart)
    LinearLayout llOrganizationChart;

    @Override
    public int layoutId() {
        return R.layout.activity_enterprise_communication;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        myLoadProgressDialog = new MyLoadProgressDialog(this);
        initData();
    }

    private void initData() {
        context = this;
        txtTabTitle.setText("搜索列表");//标题

        // The layout's organisation chart row is hidden and its search button shown.
        llOrganizationChart.setVisibility(View.GONE);

        btnSearch.setVisibility(View.VISIBLE);

        initAdapter();

        hintSideBar.setOnChooseLetterChangedListener(new SideBar.OnChooseLetterChangedListener() {
            @Override
            public void onChooseLetter(String letter) {
                // The letter picked on the sidebar is mapped to its first matching row; -1 means
                // there is none, so nothing scrolls.
                int position = mAdapter.getFirstPositionByChar(letter.charAt(0));//滑动的时候让recycleview 跟着动
                if (position != -1) {
                    // An offset of 0 puts the matching row at the top.
                    mLayoutManager.scrollToPositionWithOffset(position, 0);
                }
            }

            @Override
            public void onNoChooseLetter() {
            }
        });

        etDepartmentName.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Reacts only to the key-down half of Enter, so one press searches once; returning
                // true consumes it, while other keys pass through.
                if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {
                    InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    search();
                    return true;
                }
                return false;
            }
        });

        btnSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                search();
            }
        });


    }

    private void initAdapter() {
        mLayoutManager = new LinearLayoutManager(context);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mAdapter = new AdminPermissionListAdapter(R.layout.item_admin, mList);
        mRecyclerView.setAdapter(mAdapter);//显示条目
        // Shows the empty view before any search has run.
        mAdapter.setEmptyView(notDataView);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(context, NewPermissionDetailsActivity.class);
                intent.putExtra("user_id", mList.get(position).getUser_id());
                startActivity(intent);
            }
        });
    }


    private void requestData() {
        myLoadProgressDialog.show();
        // Sends the current query as nickname; an empty query is still sent.
        OkHttpUtils.get().url("https://api.service.example/api/v1/auth-admin-users")
                .addParams("token", BaseApplication.token)
                .addParams("nickname", query)
                .build()
                .execute(new MyCallBack(context, this, new AdminListModel()));
    }


    @Override
    public void onFailure(int id, String code, String msg, BaseBean result) {
        if (myLoadProgressDialog != null) {
            myLoadProgressDialog.dismiss();
        }
        // A failure shows the server message as a toast and leaves the previous list in place.
        UIUtils.showToast(msg);
    }

    @Override
    public void onSuccess(int id, String response, BaseBean result) {
        if (myLoadProgressDialog != null) {
            myLoadProgressDialog.dismiss();
        }
        AdminListModel data = (AdminListModel) result;
        if (result != null) {
            mList = data.getData();
            // A null or empty result clears the adapter and shows the empty view instead of
            // sorting.
            if (mList == null || mList.isEmpty()) {
                mAdapter.setNewData(null);
                mAdapter.setEmptyView(notDataView);
                return;
            }
            sortList();
            mAdapter.setNewData(mList);

        }
    }

    /**
     * Last trimmed search text, empty until the first search; read by requestData.
     */
    private String query = "";

    private void search() {
        query = etDepartmentName.getText().toString().trim();
        requestData();
    }

    private void sortList() {
        Collections.sort(mList, new Comparator<AdminListModel.DataBean>() {
            @Override
            public int compare(AdminListModel.DataBean lhs, AdminListModel.DataBean rhs) {
                // Orders entries by comparing each entry's first letter as a string, which sets
                // the row order the sidebar lookup walks.
                return String.valueOf(lhs.getFirstLetter()).compareTo(String.valueOf(rhs.getFirstLetter()));
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void clocePermission(ClosePermissionDetailsActivity event) {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
