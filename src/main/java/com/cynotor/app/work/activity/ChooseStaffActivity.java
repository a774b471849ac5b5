/*
 * Lets the user pick staff from a searchable, letter-sorted list fetched from the server, then
 * posts the selection over EventBus and closes. Each request is tagged with an incrementing
 * searchId, and only the reply to the newest one is applied. The selection lives in staffList.
 * Before each new search it is copied into memberList, and onSuccess re-checks rows that match by
 * user_id and swaps those staffList entries for the freshly loaded objects. The side bar jumps to
 * a letter's first row, two entries hand off to department and group pickers, and a
 * CloseSelectorEvent finishes this screen.
 */
package com.cynotor.app.work.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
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
import com.cynotor.app.eventbus.CloseSelectorEvent;
import com.cynotor.app.eventbus.getSelectMemberData;
import com.cynotor.app.mine.adapter.EnterpriseCommunicationHidePhoneAdapter;
import com.cynotor.app.mine.model.EmployeeModel;
import com.cynotor.app.mine.model.StaffInfo;
import com.cynotor.app.model.BaseBean;
import com.cynotor.app.usermanagement.model.StaffInfoBean;
import com.cynotor.app.utils.CynoTorUtils;
import com.cynotor.app.utils.UIUtils;
import com.cynotor.app.view.sidebar.HintSideBar;
import com.cynotor.app.view.sidebar.SideBar;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 选择成员
 */

public class ChooseStaffActivity extends BaseTitleActivity implements HttpReqCallBack {
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.hintSideBar)
    HintSideBar hintSideBar;
    @BindView(R.id.bt_confirm)
    TextView btconfirm;
    @BindView(R.id.bu_Popout)
    TextView buPopout;
    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.et_department_name)
    EditText etDepartmentName;

    /**
     * Set in onCreate; used as the Context for navigation, requests and the layout manager.
     */
    private Context context;
    private String taskType;
    /**
     * Passed unchanged to the department picker, as groupIdList is to the group picker.
     */
    private ArrayList<StaffInfo> staffInfoList = new ArrayList<>();
    private ArrayList<String> groupIdList = new ArrayList<>();//群组list
    private EnterpriseCommunicationHidePhoneAdapter mAdapter;
    private  LinearLayoutManager mLayoutManager;
    /**
     * Rows currently shown; each accepted reply replaces it and hands it to the adapter, so click
     * positions index into it.
     */
    private ArrayList<EmployeeModel.EmployeeInfo> mList = new ArrayList<>();
    /**
     * The current selection, posted on confirm; its size and nicknames drive the header labels.
     */
    private ArrayList<EmployeeModel.EmployeeInfo> staffList = new ArrayList<>();
 /**
  * Members to show as checked when the next reply arrives: first the caller's list, then a copy of
  * staffList taken before each search.
  */
 private ArrayList<EmployeeModel.EmployeeInfo> memberList = new ArrayList<>();
    private StaffInfoBean staffInfoBean;
    /**
     * Sent as the username parameter; empty for the first request made from onCreate.
     */
    private String query="";
    /**
     * Example: onCreate sends id 1, typing "a" sends 2 and "ab" sends 3; a reply for 2 that
     * arrives after 3 was sent is dropped because 2 != 3.
     */
    private int searchId;//最近一次搜索，较早搜索的回复不再处理

    @Override
    public int layoutId() {
        return R.layout.activity_select_staff;
    }

    /**
     * FLAG_ACTIVITY_NEW_TASK lets this start from a non-Activity context; the lists travel as
     * serializable extras that onCreate reads back.
     */
    public static void start(Context context, String taskType, ArrayList<StaffInfo> staffInfoList, ArrayList<String> groupIdList,ArrayList<EmployeeModel.EmployeeInfo> memberList) {
        Intent intent = new Intent(context, ChooseStaffActivity.class);
        intent.putExtra("taskType", taskType);
        intent.putExtra("taskStaffInfoList", staffInfoList);
        intent.putExtra("taskGroupIds", groupIdList);
        intent.putExtra("memberList",memberList);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        context = this;
        txtTabTitle.setText("选择成员");
        // Needed for onCloseEvent to receive CloseSelectorEvent; onDestroy undoes it.
        EventBus.getDefault().register(this);
        taskType = getIntent().getStringExtra("taskType");
        staffInfoList = (ArrayList<StaffInfo>) getIntent().getSerializableExtra("taskStaffInfoList");
        groupIdList = getIntent().getStringArrayListExtra("taskGroupIds");
        memberList = (ArrayList<EmployeeModel.EmployeeInfo>) getIntent().getSerializableExtra("memberList");
        staffInfoBean = (StaffInfoBean) getIntent().getSerializableExtra("staff");
        initAdapter();
        requestData();
        // A letter tap scrolls so that the first row with that initial sits at the top. -1 means
        // no row has that initial, and the list stays put. This relies on sortList grouping equal
        // letters together.
        hintSideBar.setOnChooseLetterChangedListener(new SideBar.OnChooseLetterChangedListener() {
            @Override
            public void onChooseLetter(String s) {
                int position = mAdapter.getFirstPositionByChar(s.charAt(0));
                if (position != -1) {
                    mLayoutManager.scrollToPositionWithOffset(position, 0);
                }
            }
            @Override
            public void onNoChooseLetter() {

            }
        });
        etDepartmentName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }
            @Override
            public void afterTextChanged(Editable s) {
                // The search's results show the members chosen so far as checked, and keep them.
                memberList = new ArrayList<>(staffList);
                query =etDepartmentName.getText().toString().trim();
                // The labels below are refreshed from the current selection right away, without
                // waiting for the reply.
                requestData();
                if (staffList.size()==0){
                    buPopout.setText("已选择:");
                }else{
                    buPopout.setText("已选择:" + staffList.size() + "人");
                }
                btconfirm.setText("确定(" + staffList.size() + ")");
                List<String> unitlist = new ArrayList<>();
                // Builds the nicknames in selection order for CynoTorUtils.listToString.
                for (int i = 1; i <= staffList.size(); i++) {
                    unitlist.add(staffList.get(i - 1).getNickname());
                }
                String userArray = CynoTorUtils.listToString(unitlist);
                tv_name.setText(userArray);
            }
        });
    }

    /**
     * Confirm needs at least one selection; with none it only shows a toast and the screen stays
     * open.
     */
    @OnClick({R.id.ll_to_organization_chart, R.id.ll_to_group, R.id.bt_confirm})
    void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.ll_to_organization_chart://选择部门成员
                ChooserActivity.start(context, taskType, staffInfoList);
                break;
            case R.id.ll_to_group://选择群组成员
                GroupListActivity.start(context, taskType, groupIdList);
                break;
            case R.id.bt_confirm://确认
                if (staffList.size()>0){
                    // Subscribers get the selection and the taskType given at start, then this
                    // screen closes.
                    EventBus.getDefault().post(new getSelectMemberData(staffList,taskType));
                    finish();
                }else{
                    UIUtils.showToast("请选择成员");
                }
                break;
            default:
                break;
        }
    }

    private void initAdapter() {
         mLayoutManager = new LinearLayoutManager(context);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mAdapter = new EnterpriseCommunicationHidePhoneAdapter(R.layout.item_enterprise_communications, mList);
        mRecyclerView.setAdapter(mAdapter);
        // A tap toggles the row's check flag and adds or removes that same object in staffList;
        // removal goes through equals, which is why onSuccess keeps staffList holding the objects
        // now on screen.
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (mList.get(position).ischeck()){
                    mList.get(position).setIscheck(false);
                    staffList.remove(mList.get(position));
                }else {
                    mList.get(position).setIscheck(true);
                    staffList.add(mList.get(position));
                }
                // Full refresh, then the label update: e.g. two picks show "已选择:2人" and "确定(2)",
                // and none shows "已选择:".
                mAdapter.notifyDataSetChanged();
                if (staffList.size()==0){
                    buPopout.setText("已选择:");
                }else{
                    buPopout.setText("已选择:" + staffList.size() + "人");
                }
                btconfirm.setText("确定(" + staffList.size() + ")");
                List<String> unitlist = new ArrayList<>();
                for (int i = 1; i <= staffList.size(); i++) {
                    unitlist.add(staffList.get(i - 1).getNickname());
                }
                String userArray = CynoTorUtils.listToString(unitlist);
                tv_name.setText(userArray);
            }
        });
    }

    private void requestData() {
        // Each call bumps searchId and uses it as the request id, which onSuccess checks so that
        // only the newest reply is accepted.
        OkHttpUtils.get()
                .url("https://api.appserver.example/api/v1/org-user-lists")
                .addParams("token", BaseApplication.token)
                .addParams("username",query)
                .id(++searchId)
                .build()
                .execute(new MyCallBack(context, this, new EmployeeModel()));
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCloseEvent(CloseSelectorEvent event) {
       finish();
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onFailure(int requestId, String errcode, String reason, BaseBean baseBean) {
        UIUtils.showToast(reason);
    }

    @Override
    public void onSuccess(int requestId, String errcode, BaseBean baseBean) {
        // Stale reply: a newer search has already been sent.
        if (requestId != searchId) return;
        EmployeeModel data = (EmployeeModel) baseBean;

        // From here mList is the new reply's list, and objects from the old list remain in
        // staffList until they are replaced below.
        mList = data.getData();
        //判断是否选中员工
        if (memberList !=null && mList != null){
            for (int i = 0; i < mList.size(); i++) {
                for (EmployeeModel.EmployeeInfo memberInfo : memberList) {
                    // Matching is by user_id, not object identity. The old entry is removed and
                    // the new row added, so staffList and the screen share one object per member,
                    // and break stops at the first match.
                    if (memberInfo.getUser_id().equals(mList.get(i).getUser_id())){
                        mList.get(i).setIscheck(true);
                        staffList.remove(memberInfo);
                        staffList.add(mList.get(i));
                        mAdapter.notifyDataSetChanged();
                        buPopout.setText("" + staffList.size());
                        btconfirm.setText("确定(" + staffList.size() + ")");
                        List<String> unitlist = new ArrayList<>();
                        for (int i1 = 1; i1 <= staffList.size(); i1++) {
                            unitlist.add(staffList.get(i1 - 1).getNickname());
                        }
                        String userArray = CynoTorUtils.listToString(unitlist);
                        tv_name.setText(userArray);
                        break;
                    }
                }
            }
        }else if (mList != null){
            for (int i = 0; i < mList.size(); i++) {
                mList.get(i).setIscheck(false);
            }
        }

        // A missing or empty result clears the adapter and shows notDataView from the base
        // activity.
        if (mList == null || mList.isEmpty()) {
            mAdapter.setNewData(null);
            mAdapter.setEmptyView(notDataView);
        }else{
            sortList();
            // The adapter gets mList itself, so click positions index the same sorted list.
            mAdapter.setNewData(mList);
        }
    }
    //实现拼音排序
    private void sortList() {
        // Compares first letters as strings; Collections.sort is stable, so rows with the same
        // letter keep the server's order.
        Collections.sort(mList, new Comparator<EmployeeModel.EmployeeInfo>() {
            @Override
            public int compare(EmployeeModel.EmployeeInfo lhs, EmployeeModel.EmployeeInfo rhs) {
                //根据getInitials来排序
                return String.valueOf(lhs.getFirstLetter()).compareTo(String.valueOf(rhs.getFirstLetter()));
            }
        });
    }
}
