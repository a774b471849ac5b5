/*
 * Lets the user pick staff from the organization tree and hands the picks back to the screen that
 * opened it. The screen is opened with the group's current members. It loads every department in
 * one request, pre-checks those members, and shows one tree level at a time, with a horizontal
 * breadcrumb above it. Checking a row updates three shared collections: staffList holds the chosen
 * StaffInfo objects, while staffIdList and departIdList hold the ids that decide which rows are
 * drawn checked. Confirming posts staffList on the EventBus and closes; the draggable counter
 * opens a review screen whose deletions arrive back as DeleteStaffEvent.
 */
package com.cynotor.app.mine.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.cynotor.app.R;
import com.cynotor.app.base.BaseActivity;
import com.cynotor.app.base.BaseApplication;
import com.cynotor.app.callback.netcallback.HttpReqCallBack;
import com.cynotor.app.callback.netcallback.MyCallBack;
import com.cynotor.app.eventbus.DeleteStaffEvent;
import com.cynotor.app.eventbus.SelectorDataEvent;
import com.cynotor.app.mine.adapter.TestArchitectureHeadAdapter;
import com.cynotor.app.mine.model.BaseDataInfo;
import com.cynotor.app.mine.model.DepartmentInfo;
import com.cynotor.app.mine.model.SelectorDataInfo;
import com.cynotor.app.mine.model.SelectorModel;
import com.cynotor.app.mine.model.StaffInfo;
import com.cynotor.app.mine.model.TestEntity;
import com.cynotor.app.model.BaseBean;
import com.cynotor.app.usermanagement.activity.SelectorInfoActivity;
import com.cynotor.app.usermanagement.adapter.SelectorAdapter;
import com.cynotor.app.utils.CheckUtils;
import com.cynotor.app.utils.SPUtils;
import com.cynotor.app.utils.UIUtils;
import com.cynotor.app.view.DKDragView;
import com.cynotor.app.view.MyLoadProgressDialog;
import com.cynotor.app.work.model.StaffModel;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 功能：组织架构,修改员工选择页
 */
public class GroupEditSelectorActivity extends BaseActivity implements HttpReqCallBack, DKDragView.onDragViewClickListener {

    @BindView(R.id.headRecyclerView)
    RecyclerView hRecyclerView;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;

    @BindView(R.id.tv_notice)
    TextView tvNotice;
    /**
     * Draggable badge showing staffList.size(); every method that changes staffList rewrites it,
     * and its click is handled by onClick below.
     */
    @BindView(R.id.tv_num)
    DKDragView tvNum;
    @BindView(R.id.txt_tab_title)
    TextView txtTabTitle;

    private TestArchitectureHeadAdapter hAdapter;
    private SelectorAdapter mAdapter;
    private Context mContext;
    private MyLoadProgressDialog mDialog;

    /**
     * Id of the level last opened from the list; the initial "0" matches the root breadcrumb id,
     * so the first refresh shows the entries whose pid is "0".
     */
    private String parentId = "0";
    /**
     * Breadcrumb entries; index 0 is always the root, and each later entry is a department opened
     * from the list.
     */
    private ArrayList<TestEntity> list = new ArrayList<>();
    /**
     * Rows currently shown in the lower list; it is cleared and refilled on each level change and
     * passed to the adapter.
     */
    private ArrayList<BaseDataInfo> mList = new ArrayList<>();
    /**
     * Every department returned by the server, each carrying its staff and child departments;
     * child ids are looked up again in this same list.
     */
    private ArrayList<SelectorDataInfo> dataList = new ArrayList<>();
    /**
     * Selected staff objects, returned on confirm and counted on the badge; they are taken from
     * dataList, so they are the objects the rows display.
     */
    private ArrayList<StaffInfo> staffList = new ArrayList<>();
    /**
     * Ids of selected staff, used to draw staff rows checked and to decide whether a department is
     * fully selected.
     */
    private ArrayList<String> staffIdList = new ArrayList<>();
    /**
     * Ids of departments counted as fully selected; a department in it draws all its rows checked.
     */
    private ArrayList<String> departIdList = new ArrayList<>();
    /**
     * Group members passed in by start, used once to pre-check matching staff after loading.
     */
    private ArrayList<StaffModel> staffInfoList = new ArrayList<>();
    /**
     * Set once the review screen has been opened, so onResume redraws the current level only after
     * returning from it.
     */
    private boolean isFirst;

    @Override
    public int layoutId() {
        return R.layout.activity_group_selector;
    }

    /**
     * 跳转
     *
     * @param context
     */
    public static void start(Context context, ArrayList<StaffModel> list) {
        // NEW_TASK lets a non-Activity context launch this screen; the list travels as a
        // Serializable extra read back in initData.
        Intent intent = new Intent(context, GroupEditSelectorActivity.class);
        intent.putExtra("groupListData", list);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        initData();
    }

    private void initData() {
        // Must be read before requestData, because setInitSelectData uses it when the response
        // arrives.
        staffInfoList = (ArrayList<StaffModel>) getIntent().getSerializableExtra("groupListData");
        EventBus.getDefault().register(this);

        mContext = this;

        initTitle();

        mDialog = new MyLoadProgressDialog(mContext);
        // The retry link on the error view repeats the whole load.
        TextView tvFresh = (TextView) errorView.findViewById(R.id.tv_fresh);
        tvFresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestData();
            }
        });

        initRecycler();

        // onSuccess and onFailure use mAdapter, so initAdapter must run before either callback
        // arrives.
        requestData();

        initAdapter();

        tvNum.setOnDragViewClickListener(this);
    }

    private void initTitle() {
        txtTabTitle.setText("组织架构");
        tvNotice.setText("确定");
        tvNotice.setVisibility(View.VISIBLE);
    }

    private void initRecycler() {
        // Root crumb; its id "0" is used as a pid by refresh, not looked up as a department id.
        list.add(new TestEntity("0", "组织架构"));
        hRecyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        hAdapter = new TestArchitectureHeadAdapter(list);
        hRecyclerView.setAdapter(hAdapter);
        hAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                TestEntity info = hAdapter.getItem(position);
                if (!CheckUtils.isEmpty(info)) {
                    // The root level lists entries by pid, while deeper levels show one
                    // department's staff and children looked up by id.
                    if (position == 0) {
                        refresh(info.getId());
                    } else {
                        refreshData(info.getId());
                    }
                    // Drops every crumb after the clicked one; for [root, A, B, C] and a click on
                    // A, indices 2 and 3 go, leaving [root, A], and i-- keeps the index on the
                    // element that moved down.
                    for (int i = 0; i < list.size(); i++) {
                        if (i > position) {
                            list.remove(i);
                            i--;
                        }
                    }
                    hAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    private void initAdapter() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mAdapter = new SelectorAdapter(mList);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                MultiItemEntity info = mAdapter.getItem(position);
                if (!CheckUtils.isEmpty(info)) {
                    switch (info.getItemType()) {
                        // A child department row: push a crumb and show that department, found in
                        // dataList by its id.
                        case 0:
                            DepartmentInfo info1 = (DepartmentInfo) info;
                            list.add(new TestEntity(info1.getId(), info1.getName()));
                            hAdapter.notifyDataSetChanged();
                            hRecyclerView.scrollToPosition(hAdapter.getItemCount() - 1);
                            parentId = info1.getId();
                            refreshData(parentId);
                            break;
                        // A top-level entry: it is already a dataList item, so it is shown
                        // directly without a lookup.
                        case 2:
                            SelectorDataInfo dataInfo = (SelectorDataInfo) info;
                            list.add(new TestEntity(dataInfo.getId(), dataInfo.getName()));
                            hAdapter.notifyDataSetChanged();
                            parentId = dataInfo.getId();
                            hRecyclerView.scrollToPosition(hAdapter.getItemCount() - 1);
                            refreshData(dataInfo);
                            break;
                    }
                }
            }
        });
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                MultiItemEntity info = mAdapter.getItem(position);
                if (!CheckUtils.isEmpty(info)) {
                    switch (info.getItemType()) {
                        // Toggling a department selects or clears all its staff recursively, then
                        // marks or clears it and every descendant in the id lists and rechecks its
                        // ancestors.
                        case 0:
                            DepartmentInfo info1 = (DepartmentInfo) info;
                            boolean departFlag = info1.isCheck();
                            info1.setCheck(!departFlag);
                            refreshStaffData(!departFlag, info1.getId());
                            refreshAllIDData(!departFlag, info1.getId(), info1.getPid());
                            break;
                        // Toggling one staff row changes only that person, then rechecks whether
                        // the parent department is now fully selected.
                        case 1:
                            StaffInfo staffInfo = (StaffInfo) info;
                            boolean staffFlag = staffInfo.isCheck();
                            staffInfo.setCheck(!staffFlag);
                            refreshStaffData(!staffFlag, staffInfo);
                            refreshIDData(!staffFlag, staffInfo.getId(), staffInfo.getOrg_id());
                            break;
                        case 2:
                            SelectorDataInfo dataInfo = (SelectorDataInfo) info;
                            boolean dataFlag = dataInfo.isCheck();
                            dataInfo.setCheck(!dataFlag);
                            refreshStaffData(!dataFlag, dataInfo.getId());
                            refreshAllIDData(!dataFlag, dataInfo.getId(), dataInfo.getPid());
                            break;
                    }
                    // Redraws every row, because toggling a department can change the checked
                    // state of rows besides the one tapped.
                    mAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    private void requestData() {
        if (mDialog != null) {
            mDialog.show();
        }
        // Request id 0 with the session token; MyCallBack parses the reply into the given
        // SelectorModel and calls back onSuccess or onFailure here.
        OkHttpUtils.get().url("https://api.service.example/api/v1/org-lists-all").addParams("token", BaseApplication.token).id(0).build().execute(new MyCallBack(mContext, this, new SelectorModel()));
    }

    @OnClick({R.id.txt_back, R.id.tv_notice})
    void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.txt_back:
                clearDKSP();
                break;
            case R.id.tv_notice:
                // Confirm does nothing beyond a toast when no staff is selected; otherwise it
                // posts the selection and closes.
                if (CheckUtils.isEmpty(staffList)) {
                    UIUtils.showToast("请选择员工");
                    return;
                }
                EventBus.getDefault().post(new SelectorDataEvent(staffList));
                finish();
                break;
        }
    }

    @Override
    public void onFailure(int id, String code, String msg, BaseBean result) {
        if (mDialog != null) {
            mDialog.dismiss();
        }
        // Shows the error view, whose retry link calls requestData again.
        mAdapter.setEmptyView(errorView);
    }

    @Override
    public void onSuccess(int id, String response, BaseBean result) {
        if (mDialog != null) {
            mDialog.dismiss();
        }
        SelectorModel model = (SelectorModel) result;
        // An absent model or empty data list shows the no-data view instead of the tree.
        if (!CheckUtils.isEmpty(model) && !CheckUtils.isEmpty(model.getData())) {
            dataList = model.getData();
            // Pre-selection must fill staffList and the id lists before refresh, since refresh
            // draws check marks from those lists.
            setInitSelectData();
            refresh(parentId);
        } else {
            mAdapter.setNewData(null);
            mAdapter.setEmptyView(notDataView);
        }
    }

    /**
     * 初始化选中数据
     */
    private void setInitSelectData() {
        // For each department and each passed member whose organization id equals that
        // department's id, it finds the staff entry with the same id, selects it and rechecks the
        // ancestors. Both getOrganization_id() and getId() of each member are dereferenced, so
        // neither may be null.
        if (!CheckUtils.isEmpty(dataList) && !CheckUtils.isEmpty(staffInfoList)) {
            for (SelectorDataInfo info1 : dataList) {
                for (StaffModel info2 : staffInfoList) {
                    if (info2.getOrganization_id().equals(info1.getId())) {
                        if (!CheckUtils.isEmpty(info1.getStaff())) {
                            for (StaffInfo info3 : info1.getStaff()) {
                                // Adds the server's StaffInfo rather than the passed StaffModel,
                                // so the list rows and staffList share objects.
                                if (info2.getId().equals(info3.getId()) && !staffList.contains(info3)) {
                                    staffList.add(info3);
                                    refreshIDData(true, info3.getId(), info3.getOrg_id());
                                    break;
                                }
                            }
                        } else {
                            // A matching department with no staff can match no member, so the rest
                            // of the members are skipped for it.
                            break;
                        }
                    }
                }
            }
            tvNum.setText(String.valueOf(staffList.size()));
        }

    }


    /**
     * 刷新底部列表
     */
    private void refreshData(SelectorDataInfo dataInfo) {
        // Shows one department's staff followed by its child departments, first setting each row's
        // check from the id lists.
        if (CheckUtils.isEmpty(dataList) || CheckUtils.isEmpty(dataInfo)) {
            return;
        }
        mList.clear();
        if (CheckUtils.isEmpty(dataInfo.getStaff()) && CheckUtils.isEmpty(dataInfo.getChild())) {
            mAdapter.setNewData(mList);
            mAdapter.setEmptyView(notDataView);
            return;
        }
        // A fully selected department draws every staff and child row checked, whatever the per-id
        // lists say.
        if (departIdList.contains(dataInfo.getId())) {
            if (!CheckUtils.isEmpty(dataInfo.getStaff())) {
                for (StaffInfo staffInfo : dataInfo.getStaff()) {
                    staffInfo.setCheck(true);
                }
            }
            if (!CheckUtils.isEmpty(dataInfo.getChild())) {
                for (DepartmentInfo child : dataInfo.getChild()) {
                    child.setCheck(true);
                }
            }
        } else {
            if (!CheckUtils.isEmpty(dataInfo.getStaff())) {
                for (StaffInfo staffInfo : dataInfo.getStaff()) {
                    if (staffIdList.contains(staffInfo.getId())) {
                        staffInfo.setCheck(true);
                    } else {
                        staffInfo.setCheck(false);
                    }
                }
            }

            if (!CheckUtils.isEmpty(dataInfo.getChild())) {
                for (DepartmentInfo child : dataInfo.getChild()) {
                    if (departIdList.contains(child.getId())) {
                        child.setCheck(true);
                    } else {
                        child.setCheck(false);
                    }
                }
            }
        }
        // Staff rows come first, then child department rows.
        if (!CheckUtils.isEmpty(dataInfo.getStaff())) {
            mList.addAll(dataInfo.getStaff());
        }
        if (!CheckUtils.isEmpty(dataInfo.getChild())) {
            mList.addAll(dataInfo.getChild());
        }

        mAdapter.setNewData(mList);

    }

    /**
     * 刷新底部列表
     */
    private void refreshData(String parentId) {
        // Same drawing as the overload above, but the department is found in dataList by id; an
        // unknown id leaves the list empty and shows the no-data view.
        if (CheckUtils.isEmpty(dataList)) {
            return;
        }
        mList.clear();
        for (SelectorDataInfo dataInfo : dataList) {
            if (parentId.equals(dataInfo.getId())) {
                if (departIdList.contains(dataInfo.getId())) {
                    if (!CheckUtils.isEmpty(dataInfo.getStaff())) {
                        for (StaffInfo staffInfo : dataInfo.getStaff()) {
                            staffInfo.setCheck(true);
                        }
                    }
                    if (!CheckUtils.isEmpty(dataInfo.getChild())) {
                        for (DepartmentInfo child : dataInfo.getChild()) {
                            child.setCheck(true);
                        }
                    }
                } else {
                    if (!CheckUtils.isEmpty(dataInfo.getStaff())) {
                        for (StaffInfo staffInfo : dataInfo.getStaff()) {
                            if (staffIdList.contains(staffInfo.getId())) {
                                staffInfo.setCheck(true);
                            } else {
                                staffInfo.setCheck(false);
                            }
                        }
                    }

                    if (!CheckUtils.isEmpty(dataInfo.getChild())) {
                        for (DepartmentInfo child : dataInfo.getChild()) {
                            if (departIdList.contains(child.getId())) {
                                child.setCheck(true);
                            } else {
                                child.setCheck(false);
                            }
                        }
                    }
                }

                if (!CheckUtils.isEmpty(dataInfo.getStaff())) {
                    mList.addAll(dataInfo.getStaff());
                }
                if (!CheckUtils.isEmpty(dataInfo.getChild())) {
                    mList.addAll(dataInfo.getChild());
                }
                // Only the first entry with a matching id is used.
                break;
            }
        }
        mAdapter.setNewData(mList);
        if (CheckUtils.isEmpty(mList)) {
            mAdapter.setEmptyView(notDataView);
        }
    }

    /**
     * 刷新中间列表
     *
     * @param pid
     */
    private void refresh(String pid) {
        // Lists every department whose pid equals the given id, in dataList order, checking those
        // in departIdList; refresh("0") gives the top level.
        if (CheckUtils.isEmpty(dataList)) {
            return;
        }
        mList.clear();
        for (SelectorDataInfo dataInfo : dataList) {
            if (pid.equals(dataInfo.getPid())) {
                if (departIdList.contains(dataInfo.getId())) {
                    dataInfo.setCheck(true);
                } else {
                    dataInfo.setCheck(false);
                }
                mList.add(dataInfo);
            }
        }
        mAdapter.setNewData(mList);
        if (CheckUtils.isEmpty(mList)) {
            mAdapter.setEmptyView(notDataView);
        }
    }

    /**
     * 刷新选择员工列表
     *
     * @param flag
     * @param info
     */
    private void refreshStaffData(boolean flag, StaffInfo info) {
        // Adds the object if not already present, or removes it, then updates the badge.
        if (flag) {
            if (!staffList.contains(info)) {
                staffList.add(info);
            }
        } else {
            staffList.remove(info);
        }
        tvNum.setText(String.valueOf(staffList.size()));
    }

    /**
     * Department toggle: adds or removes the staff of that department and of all departments below
     * it.
     */
    private void refreshStaffData(boolean flag, String id) {
        if (flag) {
            addStaffData(id);
        } else {
            removeStaffData(id);
        }
        tvNum.setText(String.valueOf(staffList.size()));
    }

    /**
     * Adds the staff of the department with this id, then recurses into each child id found in
     * dataList; staff already present are not added twice.
     */
    private void addStaffData(String id) {
        for (SelectorDataInfo data :
                dataList) {
            if (id.equals(data.getId())) {
                if (!CheckUtils.isEmpty(data.getStaff())) {
                    for (StaffInfo staff :
                            data.getStaff()) {
                        if (!staffList.contains(staff)) {
                            staffList.add(staff);
                        }
                    }
                }
                if (!CheckUtils.isEmpty(data.getChild())) {
                    for (DepartmentInfo info :
                            data.getChild()) {
                        addStaffData(info.getId());
                    }
                }
            }
        }
    }

    /**
     * Mirror of addStaffData, removing the department's staff and then recursing through its
     * children.
     */
    private void removeStaffData(String id) {
        for (SelectorDataInfo data :
                dataList) {
            if (id.equals(data.getId())) {
                if (!CheckUtils.isEmpty(data.getStaff())) {
                    staffList.removeAll(data.getStaff());
                }
                if (!CheckUtils.isEmpty(data.getChild())) {
                    for (DepartmentInfo info :
                            data.getChild()) {
                        removeStaffData(info.getId());
                    }
                }
            }
        }
    }

    /**
     * 处理员工的id,每个部门是否选中的刷新
     *
     * @param flag
     * @param id
     * @param pid
     */
    private void refreshIDData(boolean flag, String id, String pid) {
        // Records or clears one staff id, then re-evaluates the parent department: adding may mark
        // ancestors fully selected, while removing always clears the parent and all its ancestors.
        if (flag) {
            if (!staffIdList.contains(id)) {
                staffIdList.add(id);
            }
            addIDData(pid);
        } else {
            staffIdList.remove(id);
            removeIDData(pid);
        }
    }

    /**
     * Marks the department with this id as fully selected when all its children are in
     * departIdList and all its staff in staffIdList, then repeats the test on its parent.
     * Recursion stops when no entry has the given id.
     */
    private void addIDData(String id) {
        for (SelectorDataInfo data : dataList) {
            if (id.equals(data.getId())) {
                boolean flag = false;
                // A department with no children and no staff counts as fully selected, and its
                // parent is tested.
                if (CheckUtils.isEmpty(data.getChild()) && CheckUtils.isEmpty(data.getStaff())) {
                    if (!departIdList.contains(data.getId())) {
                        departIdList.add(data.getId());
                    }
                    addIDData(data.getPid());
                }

                if (!CheckUtils.isEmpty(data.getChild())) {
                    // flag turns true only at the last index, reached when every earlier child
                    // matched; with children [A, B] and only A listed, i=1 misses, flag is false
                    // and the loop breaks.
                    for (int i = 0; i < data.getChild().size(); i++) {
                        if (departIdList.contains(data.getChild().get(i).getId())) {
                            if (i == data.getChild().size() - 1) {
                                flag = true;
                            }
                        } else {
                            flag = false;
                            break;
                        }
                    }
                }

                // Staff are checked only when the children all matched or there are none; with no
                // children, flag stays false unless every staff id is listed.
                if (flag || CheckUtils.isEmpty(data.getChild())) {
                    if (!CheckUtils.isEmpty(data.getStaff())) {
                        for (int i = 0; i < data.getStaff().size(); i++) {
                            if (staffIdList.contains(data.getStaff().get(i).getId())) {
                                if (i == data.getStaff().size() - 1) {
                                    flag = true;
                                }
                            } else {
                                flag = false;
                                break;
                            }
                        }
                    }
                }

                // Example: children [A, B] both listed and staff [s1] listed gives true after both
                // loops, so the department is added and its pid is tested next.
                if (flag) {
                    if (!departIdList.contains(data.getId())) {
                        departIdList.add(data.getId());
                    }
                    addIDData(data.getPid());
                }
            }
        }
    }

    /**
     * Clears this department and, through pid, every ancestor, since none can stay fully selected
     * once something below them is cleared.
     */
    private void removeIDData(String id) {
        for (SelectorDataInfo data : dataList) {
            if (id.equals(data.getId())) {
                departIdList.remove(data.getId());
                removeIDData(data.getPid());
            }
        }
    }

    private void refreshAllIDData(boolean flag, String id, String pid) {
        // Selecting a department marks it and everything below it, then tests the ancestors;
        // clearing removes the same ids and clears the ancestors.
        if (flag) {
            if (!departIdList.contains(id)) {
                departIdList.add(id);
            }
            addIDDownData(id);
            addIDData(pid);
        } else {
            departIdList.remove(id);
            removeIDDownData(id);
            removeIDData(pid);
        }
    }

    /**
     * Adds the ids of this department's staff and child departments, then recurses into each
     * child.
     */
    private void addIDDownData(String id) {
        for (SelectorDataInfo data : dataList) {
            if (id.equals(data.getId())) {
                if (!CheckUtils.isEmpty(data.getStaff())) {
                    for (StaffInfo info : data.getStaff()) {
                        if (!staffIdList.contains(info.getId())) {
                            staffIdList.add(info.getId());
                        }
                    }
                }
                if (!CheckUtils.isEmpty(data.getChild())) {
                    for (DepartmentInfo info : data.getChild()) {
                        if (!departIdList.contains(info.getId())) {
                            departIdList.add(info.getId());
                        }
                        addIDDownData(info.getId());
                    }
                }
            }
        }
    }

    /**
     * Mirror of addIDDownData, removing the same staff and department ids through all levels
     * below.
     */
    private void removeIDDownData(String id) {
        for (SelectorDataInfo data : dataList) {
            if (id.equals(data.getId())) {
                if (!CheckUtils.isEmpty(data.getStaff())) {
                    for (StaffInfo info : data.getStaff()) {
                        staffIdList.remove(info.getId());
                    }
                }
                if (!CheckUtils.isEmpty(data.getChild())) {
                    for (DepartmentInfo info : data.getChild()) {
                        departIdList.remove(info.getId());
                        removeIDDownData(info.getId());
                    }
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onStaffDelete(DeleteStaffEvent event) {
        // Removes the first selected staff whose id matches the event's staff, comparing ids
        // rather than object equality.
        if (!CheckUtils.isEmpty(staffList)) {
            for (StaffInfo info : staffList) {
                if (info.getId().equals(event.getStaff().getId())) {
                    staffList.remove(info);
                    // Leaving the for-each right after remove avoids the
                    // ConcurrentModificationException that continuing the iteration would throw.
                    break;
                }
            }
            tvNum.setText(String.valueOf(staffList.size()));
            // Clears the staff id and the parent and ancestor department marks, so the redraw in
            // onResume shows the row unchecked.
            refreshIDData(false, event.getStaff().getId(), event.getStaff().getOrg_id());
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // After the review screen, the level named by the last crumb is redrawn so that deletions
        // made there appear as unchecked rows.
        if (isFirst) {
            int pos = 0;
            if (hAdapter.getItemCount() > 0) {
                pos = hAdapter.getItemCount() - 1;
            }
            TestEntity info = hAdapter.getItem(pos);
            if (!CheckUtils.isEmpty(info)) {
                // A single crumb means the root, which is listed by pid; deeper levels are drawn
                // by department id, as in the breadcrumb click.
                if (pos == 0) {
                    refresh(info.getId());
                } else {
                    refreshData(info.getId());
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first press of the back key is handled, and returning true consumes it so the
        // default back action does not run as well.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            clearDKSP();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void clearDKSP() {
        // Clears the stored drag position of the badge before leaving, without posting any
        // selection.
        SPUtils.clearSharePreKey(mContext, "dragLeft");
        SPUtils.clearSharePreKey(mContext, "dragTOP");
        finish();
    }

    @Override
    public void onClick() {
        // Hands the current selection to the review screen and flags onResume to redraw on return.
        SelectorInfoActivity.start(mContext, staffList);
        isFirst = true;
    }
}
