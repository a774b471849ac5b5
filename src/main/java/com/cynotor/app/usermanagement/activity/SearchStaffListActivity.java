/*
 * Lets the user search employees by name within one department and shows them sorted by first
 * letter, with a side letter bar that jumps to a letter group. initData reads the intent extras,
 * builds the list adapter and links the letter bar, the Enter key and the search button to
 * search(). search() stores the trimmed text in query and calls requestData, whose response
 * arrives in onSuccess or onFailure through MyCallBack. The activity listens on the default
 * EventBus from onCreate to onDestroy, and a CloseStaffInformationActivity event closes it.
 */
package com.cynotor.app.usermanagement.activity;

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
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.cynotor.app.R;
import com.cynotor.app.base.BaseApplication;
import com.cynotor.app.base.BaseTitleActivity;
import com.cynotor.app.callback.netcallback.HttpReqCallBack;
import com.cynotor.app.callback.netcallback.MyCallBack;
import com.cynotor.app.eventbus.CloseStaffInformationActivity;
import com.cynotor.app.mine.activity.OrganizationalStructureActivity;
import com.cynotor.app.mine.adapter.EnterpriseCommunicationAdapter;
import com.cynotor.app.mine.model.EmployeeModel;
import com.cynotor.app.model.BaseBean;
import com.cynotor.app.utils.CheckUtils;
import com.cynotor.app.utils.UIUtils;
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
 * 搜索员工列表页面
 */
public class SearchStaffListActivity extends BaseTitleActivity implements HttpReqCallBack {

    @BindView(R.id.recyclerView)        //员工列表
    RecyclerView mRecyclerView;
    @BindView(R.id.hintSideBar)         //右侧点击滚动条
    HintSideBar hintSideBar;
    @BindView(R.id.btn_search)          //按钮-搜索
    TextView btnSearch;
    @BindView(R.id.et_department_name)  //部门名字输入框
    EditText etDepartmentName;
    @BindView(R.id.ll_organization_chart) //按钮-组织架构
    LinearLayout llOrganizationChart;

    private EnterpriseCommunicationAdapter mAdapter;
    /**
     * Kept as a field so the letter bar listener can scroll to a computed position.
     */
    private LinearLayoutManager mLayoutManager;
    private String type;

    private Context mContext;
    /**
     * The adapter is built over this list, and item clicks read positions from it, so onSuccess
     * hands the replacing list to the adapter as well.
     */
    private ArrayList<EmployeeModel.EmployeeInfo> mList = new ArrayList<>();//员工列表

    /**
     * Set only by search() and sent as the username parameter, so an empty search sends an empty
     * name.
     */
    private String query = "";
    /**
     * Sent as the org_id parameter, and left as the empty string when type is "1".
     */
    private String org_id = "";

    @Override
    public int layoutId() {
        return R.layout.activity_search_staff_list;
    }

    /**
     * The button is set to GONE in initData, so this handler cannot be reached while it stays
     * hidden.
     */
    @OnClick(R.id.ll_organization_chart)
    void onViewClick() {
        startActivity(new Intent(mContext, OrganizationalStructureActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        // Registered before initData and unregistered in onDestroy, so close events are received
        // for the whole life of the screen.
        EventBus.getDefault().register(this);
        initData();
    }

    /**
     * 初始化视图
     */
    private void initData() {
        // Assigned first because initAdapter and the listeners below build intents and the layout
        // manager from it.
        mContext = this;
        txtTabTitle.setText("搜索列表");
        btnSearch.setVisibility(View.VISIBLE);
        llOrganizationChart.setVisibility(View.GONE);
        Intent intent = getIntent();
        if (intent != null) {
            type = intent.getStringExtra("type");
            if (!"1".equals(type)) {
                org_id = intent.getStringExtra("org_id");
            }
        }

        // Runs before the letter bar listener is attached, so mAdapter and mLayoutManager exist
        // whenever a letter is chosen.
        initAdapter();

        hintSideBar.setOnChooseLetterChangedListener(new SideBar.OnChooseLetterChangedListener() {
            @Override
            public void onChooseLetter(String letter) {
                //该字母首次出现的位置
                int position = mAdapter.getFirstPositionByChar(letter.charAt(0));
                // The adapter returns -1 when no row starts with the letter. Otherwise, because
                // the list is sorted by first letter, this is the start of that group, and offset
                // 0 puts it at the top, for example letter C at row 5 makes row 5 the first
                // visible row.
                if (position != -1) {
                    mLayoutManager.scrollToPositionWithOffset(position, 0);
                }
            }

            @Override
            public void onNoChooseLetter() {
            }
        });

        //键盘搜索
        etDepartmentName.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // A hardware Enter sends both a down and an up event, so filtering on ACTION_DOWN
                // runs one search per press, and returning true consumes the key.
                if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
                            InputMethodManager.HIDE_NOT_ALWAYS);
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

    /**
     * 搜索
     */
    private void search(){
        // Leading and trailing spaces are dropped before the text becomes the username parameter.
        query = etDepartmentName.getText().toString().trim();
        requestData();
    }

    private void initAdapter() {
        mLayoutManager = new LinearLayoutManager(mContext);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mAdapter = new EnterpriseCommunicationAdapter(R.layout.item_enterprise_communication, mList);
        mRecyclerView.setAdapter(mAdapter);
        // notDataView comes from the base class and shows whenever the adapter has no rows.
        mAdapter.setEmptyView(notDataView);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                EmployeeModel.EmployeeInfo obj = mList.get(position);
                if (CheckUtils.isNotEmpty(obj)) {
                    Intent intent = new Intent();
                    intent.setClass(mContext, StaffInformationActivity.class);
                    // Only user_id is passed, and the detail screen identifies the employee from
                    // it.
                    intent.putExtra("user_id", obj.getUser_id());
                    startActivity(intent);
                }
            }
        });
    }

    /**
     * 请求员工列表数据
     */
    private void requestData() {
        // Each search sends a new GET with the token from BaseApplication, the current query and
        // org_id, and the result comes back to this activity's HttpReqCallBack methods.
        OkHttpUtils.get()
                .url("https://api.staffapp.example/api/v1/org-user-lists")
                .addParams("token", BaseApplication.token)
                .addParams("username", query)
                .addParams("org_id", org_id)
                .build()
                .execute(new MyCallBack(mContext, this, new EmployeeModel()));
    }

    @Override
    public void onFailure(int id, String code, String msg, BaseBean result) {
        // Only the server message is shown, and the list keeps whatever it showed before.
        UIUtils.showToast(msg);
    }

    @Override
    public void onSuccess(int id, String response, BaseBean result) {
        EmployeeModel data = (EmployeeModel) result;
        // A null list and an empty list both end with no rows and the empty view.
        mList = data.getData();
        if (mList == null) {
            mAdapter.setNewData(null);
            mAdapter.setEmptyView(notDataView);
        } else {
            if (!mList.isEmpty()) {
                // Sorting before setNewData keeps each letter's rows together, which the letter
                // bar lookup depends on.
                sortList();
                mAdapter.setNewData(mList);
            } else {
                mAdapter.setNewData(null);
                mAdapter.setEmptyView(notDataView);
            }
        }
    }

    /**
     * 给字母首字符排序
     */
    private void sortList() {
        Collections.sort(mList, new Comparator<EmployeeModel.EmployeeInfo>() {
            @Override
            public int compare(EmployeeModel.EmployeeInfo lhs, EmployeeModel.EmployeeInfo rhs) {
                // Orders by the text of each first letter, so "A" sorts before "B".
                // Collections.sort is stable, so employees with the same letter keep the order the
                // server sent.
                return String.valueOf(lhs.getFirstLetter()).compareTo(String.valueOf(rhs.getFirstLetter()));
            }
        });
    }

    /**
     * 关闭当前页面
     *
     * @param event 事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void cloceStaffInformationActivity(CloseStaffInformationActivity event) {
        // ThreadMode.MAIN delivers the event on the UI thread, where finish() is called.
        this.finish();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the register call in onCreate, so the bus holds no reference to the activity
        // after it is destroyed.
        EventBus.getDefault().unregister(this);
    }
}
