/*
 * Search variant of the staff picker. The user types a name and presses Enter or the search
 * button, and the staff list is fetched with that text as the username filter. Unlike
 * SelectStaffListActivity it does not load on resume, so the list stays on the empty view until
 * the first search. Results are sorted by first letter, and single selection and confirm work the
 * same way, sending the chosen person's name, id and position to NewAddPermissionActivity. It
 * finishes on the same CloseSelectStaffListActivity event that closes the non-search screen.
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
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.cynotor.app.R;
import com.cynotor.app.base.BaseApplication;
import com.cynotor.app.base.BaseTitleActivity;
import com.cynotor.app.callback.netcallback.HttpReqCallBack;
import com.cynotor.app.callback.netcallback.MyCallBack;
import com.cynotor.app.eventbus.CloseSelectStaffListActivity;
import com.cynotor.app.mine.model.EmployeeModel;
import com.cynotor.app.model.BaseBean;
import com.cynotor.app.permission.adapter.SelectStaffAdapter;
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
 * 搜索选择管理人员
 */
public class SerachSelectStaffListActivity extends BaseTitleActivity implements HttpReqCallBack {
    /**
     * Assigned at the start of initData, before initAdapter needs it for the layout manager.
     */
    private Context context;
    private MyLoadProgressDialog myLoadProgressDialog;

    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.hintSideBar)
    HintSideBar hintSideBar;

    private SelectStaffAdapter mAdapter;
    private LinearLayoutManager mLayoutManager;
    /**
     * Shared by the adapter, the click handler and confirm; onSuccess swaps in a new list, and the
     * handlers read the field, so they follow the swap.
     */
    private ArrayList<EmployeeModel.EmployeeInfo> mList = new ArrayList<>();
    /**
     * Rebuilt on every confirm tap; only index 0 is used.
     */
    private ArrayList<EmployeeModel.EmployeeInfo> mStaffList = new ArrayList<>();
    @BindView(R.id.et_department_name)
    EditText etDepartmentName;
    @BindView(R.id.ll_organization_chart)
    LinearLayout llOrganizationChart;
    @BindView(R.id.btn_search)
    TextView btnSearch;

    /**
     * Last search text, trimmed. It starts empty and is sent as the username parameter on every
     * request.
     */
    private String query = "";

    @Override
    public int layoutId() {
        return R.layout.activity_serach_staff_list;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding must come before initData, which uses the bound views; the EventBus register
        // that follows pairs with onDestroy's unregister.
        ButterKnife.bind(this);
        //注册事件(先注册)
        EventBus.getDefault().register(this);
        myLoadProgressDialog = new MyLoadProgressDialog(this);

        initData();
    }

    private void initData() {
        context = this;
        txtTabTitle.setText("添加管理员");

        tvNotice.setVisibility(View.VISIBLE);
        tvNotice.setText("确定");
        tvNotice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cleared each tap so earlier taps leave nothing behind.
                mStaffList.clear();
                for (int i = 0; i < mList.size(); i++) {
                    if (mList.get(i).ischeck()) {
                        mStaffList.add(mList.get(i));
                    }
                }
                // At most one row is checked, so index 0 is the chosen person; if none is checked,
                // the user is prompted instead.
                if (mStaffList.size() > 0) {
                    Intent intent = new Intent();
                    intent.putExtra("name", mStaffList.get(0).getNickname());
                    intent.putExtra("id", mStaffList.get(0).getUser_id());
                    intent.putExtra("position", mStaffList.get(0).getPosition());
                    intent.setClass(context, NewAddPermissionActivity.class);
                    startActivity(intent);
                } else {
                    UIUtils.showToast("请选择人员");
                }
            }
        });

        // Hides the organization chart row and shows the search button this screen relies on.
        llOrganizationChart.setVisibility(View.GONE);
        btnSearch.setVisibility(View.VISIBLE);
        initAdapter();

        hintSideBar.setOnChooseLetterChangedListener(new SideBar.OnChooseLetterChangedListener() {
            @Override
            public void onChooseLetter(String s) {
                // Uses only the first char of the letter; -1 means no row has that letter and the
                // scroll is skipped.
                int position = mAdapter.getFirstPositionByChar(s.charAt(0));
                if (position != -1) {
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
                // Acting only on ACTION_DOWN keeps one Enter press from searching twice, since
                // both down and up reach this listener. Returning true consumes Enter so the field
                // doesn't handle it itself; other keys return false and type normally.
                if (keyCode == KeyEvent.KEYCODE_ENTER//修改回车键功能
                        && event.getAction() == KeyEvent.ACTION_DOWN) {
                    // 先隐藏键盘
                    ((InputMethodManager) getSystemService(SerachSelectStaffListActivity.this.INPUT_METHOD_SERVICE))
                            .hideSoftInputFromWindow(
                                    SerachSelectStaffListActivity.this.getCurrentFocus()
                                            .getWindowToken(),
                                    InputMethodManager.HIDE_NOT_ALWAYS);
                    search();
                    return true;
                }
                return false;
            }
        });
        // The button runs the same search path as the Enter key.
        btnSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                search();
            }
        });
    }

    private void search() {
        // Trimming makes " Li " and "Li" send the same filter; an empty box still sends a request
        // with an empty username.
        query = etDepartmentName.getText().toString().trim();
        requestData();
    }

    private void initAdapter() {
        mLayoutManager = new LinearLayoutManager(context);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mAdapter = new SelectStaffAdapter(R.layout.item_select_staff, mList);
        mRecyclerView.setAdapter(mAdapter);
        // Set up front because no request runs until the first search, so the screen opens on the
        // empty view.
        mAdapter.setEmptyView(notDataView);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Single selection: check the tapped row, clear all others, then redraw everything
                // so the previous check mark goes away.
                for (int i = 0; i < mList.size(); i++) {
                    if (i == position) {
                        mList.get(i).setIscheck(true);
                    } else {
                        mList.get(i).setIscheck(false);
                    }
                }
                mAdapter.notifyDataSetChanged();

            }
        });
    }


    /**
     * 请求数据
     */
    private void requestData() {
        myLoadProgressDialog.show();
        // Same request as the list screen plus the username filter from query. The activity is the
        // callback, so onSuccess or onFailure dismisses the dialog shown above.
        OkHttpUtils.get()
                .url("https://api.staffapp.example/api/v1/org-user-lists")
                .addParams("token", BaseApplication.token)
                .addParams("remove_admin", "1")
                .addParams("username", query)
                .build()
                .execute(new MyCallBack(context, this, new EmployeeModel()));
    }

    @Override
    public void onFailure(int id, String code, String msg, BaseBean result) {
        if (myLoadProgressDialog != null) {
            myLoadProgressDialog.dismiss();
        }
        UIUtils.showToast(msg);
    }

    @Override
    public void onSuccess(int id, String response, BaseBean result) {
        if (myLoadProgressDialog != null) {
            myLoadProgressDialog.dismiss();
        }
        // A null result keeps the previous results. A non-empty list is sorted so letters group
        // for the sidebar. An empty or null one becomes a new empty ArrayList, so the loops in the
        // handlers still work, and the empty view is shown.
        EmployeeModel data = (EmployeeModel) result;
        if (data != null) {
            mList = data.getData();
            if (mList != null && !mList.isEmpty()) {
                sortList();
                mAdapter.setNewData(mList);
            } else {
                mList = new ArrayList<>();
                mAdapter.setNewData(null);
                mAdapter.setEmptyView(notDataView);
            }
        }
    }

    private void sortList() {
        // Orders by the string form of the first letter, e.g. "B" after "A"; the stable sort keeps
        // server order among people sharing a letter.
        Collections.sort(mList, new Comparator<EmployeeModel.EmployeeInfo>() {
            @Override
            public int compare(EmployeeModel.EmployeeInfo lhs, EmployeeModel.EmployeeInfo rhs) {
                String str1 = String.valueOf(lhs.getFirstLetter());
                String str2 = String.valueOf(rhs.getFirstLetter());

                return str1.compareTo(str2);
            }
        });
    }

    /**
     * Adds nothing to the superclass, so returning to this screen keeps the last search results
     * instead of refetching.
     */
    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Main-thread subscriber; the list screen listens for the same event, so a single post
     * finishes both.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getPersonnel(CloseSelectStaffListActivity event) {
        finish();
    }

    @Override
    protected void onDestroy() {
        // Pairs with the register in onCreate so the bus drops this finished activity.
        super.onDestroy();
        //解绑事件
        EventBus.getDefault().unregister(this);
    }
}
