/*
 * Lets the user pick staff from an organization tree for a course allotment, then sends the chosen
 * staff ids to the server. One GET loads the whole tree as a flat list of entries linked by id and
 * pid. A breadcrumb row records the levels the user has entered, and the main list shows the
 * entries, sub-departments or staff of the current level. Checking a row updates three shared
 * selections: staff objects for the counter and the review screen, plus staff ids and department
 * ids that are kept consistent up and down the tree. A successful submit posts two events and
 * closes the screen.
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
import com.cynotor.app.eventbus.CloseSelectorEvent;
import com.cynotor.app.eventbus.DeleteStaffEvent;
import com.cynotor.app.eventbus.UpdateManagementDetailEvent;
import com.cynotor.app.mine.adapter.TestArchitectureHeadAdapter;
import com.cynotor.app.mine.model.BaseDataInfo;
import com.cynotor.app.mine.model.DepartmentInfo;
import com.cynotor.app.mine.model.SelectorDataInfo;
import com.cynotor.app.mine.model.SelectorModel;
import com.cynotor.app.mine.model.StaffInfo;
import com.cynotor.app.mine.model.TestEntity;
import com.cynotor.app.model.BaseBean;
import com.cynotor.app.model.ResponseBean;
import com.cynotor.app.usermanagement.activity.SelectorInfoActivity;
import com.cynotor.app.usermanagement.adapter.SelectorAdapter;
import com.cynotor.app.usermanagement.component.SimpleComponent;
import com.cynotor.app.utils.CheckUtils;
import com.cynotor.app.utils.CynoTorUtils;
import com.cynotor.app.utils.SPUtils;
import com.cynotor.app.utils.UIUtils;
import com.cynotor.app.view.DKDragView;
import com.cynotor.app.view.MyLoadProgressDialog;
import com.cynotor.app.view.guideview.Guide;
import com.cynotor.app.view.guideview.GuideBuilder;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CourseSelectorActivity extends BaseActivity implements HttpReqCallBack , DKDragView.onDragViewClickListener{
    /**
     * Id of the level last opened from the list. It starts as "0", which refresh matches as the
     * pid of top-level entries. Each drill-down overwrites it, and onSuccess redraws from it after
     * every reload.
     */
    private String parentId = "0";
    private Context context;
    @BindView(R.id.headRecyclerView)
    RecyclerView hRecyclerView;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.txt_tab_title)
    TextView txtTabTitle;
    @BindView(R.id.tv_notice)
    TextView tvNotice;
    @BindView(R.id.tv_num)
    DKDragView tvNum;
    @BindView(R.id.tv_id_num)
    TextView tvIdNum;
    /**
     * hAdapter draws the breadcrumb path in list; mAdapter draws the rows in mList.
     */
    private TestArchitectureHeadAdapter hAdapter;
    private SelectorAdapter mAdapter;
    /**
     * Breadcrumb path. Entry 0 is the root "0" and is never trimmed away, and each drill-down
     * appends one entry, so the last entry is the level on screen.
     */
    private ArrayList<TestEntity> list = new ArrayList<>();
    /**
     * Rows of the current level, cleared and refilled in place by refresh and both refreshData
     * overloads before being handed to mAdapter.
     */
    private ArrayList<BaseDataInfo> mList = new ArrayList<>();
    /**
     * Whole organization tree from the server. Every lookup below scans it for an entry whose id
     * matches.
     */
    private ArrayList<SelectorDataInfo> dataList = new ArrayList<>();
    /**
     * Selected staff objects. Its size is shown in tvNum, and it is the list passed to
     * SelectorInfoActivity.
     */
    private ArrayList<StaffInfo> staffList = new ArrayList<>();
    /**
     * Selected staff ids; commitData sends these.
     */
    private ArrayList<String> staffIdList = new ArrayList<>();
    /**
     * Ids of departments counted as fully selected. A listed department makes all of its staff and
     * child rows render checked.
     */
    private ArrayList<String> departIdList = new ArrayList<>();
    private MyLoadProgressDialog mDialog;
    private String maxSelectorNum;
    private int maxNum;
    private String courseId;
    private String orderId;
    /**
     * Set once the selection review screen has been opened, so that onResume redraws the current
     * level and picks up deletions made there.
     */
    private boolean isFirst;

    /**
     * Passes course, order and cap as string extras under the keys that initData reads back.
     * FLAG_ACTIVITY_NEW_TASK allows a non-Activity context to start it.
     */
    public static void start(Context context, String courseId, String orderId , String maxNum) {
        Intent intent = new Intent(context, CourseSelectorActivity.class);
        intent.putExtra("courseId", courseId);
        intent.putExtra("courseOrderId", orderId);
        intent.putExtra("maxSelectorNum", maxNum);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    public int layoutId() {
        return R.layout.activity_selector;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ButterKnife.bind(this);
        initData();
    }

    /**
     * Reads the extras, sets static titles and wires the retry text to reload. It then builds both
     * lists, issues the load and subscribes to EventBus; onDestroy removes the subscription.
     */
    private void initData() {
        courseId = getIntent().getStringExtra("courseId");
        orderId = getIntent().getStringExtra("courseOrderId");
        maxSelectorNum = getIntent().getStringExtra("maxSelectorNum");
        context = this;
        mDialog = new MyLoadProgressDialog(context);
        txtTabTitle.setText("组织架构");
        tvNotice.setText("确定");
        tvNotice.setVisibility(View.VISIBLE);

        // errorView becomes the list's empty view in onFailure, so tapping its refresh text
        // repeats the same GET.
        TextView tvFresh = errorView.findViewById(R.id.tv_fresh);
        tvFresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                requestData();
            }
        });
        initRecycler();
        requestData();
        initAdapter();
        tvNum.setOnDragViewClickListener(this);
        //注册广播
        EventBus.getDefault().register(this);
    }

    private void initRecycler() {
        // Root crumb. Its id "0" is the pid that refresh matches for top-level entries.
        list.add(new TestEntity("0", "组织架构"));

        hRecyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        hAdapter = new TestArchitectureHeadAdapter(list);
        hRecyclerView.setAdapter(hAdapter);

        hAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                TestEntity entity = hAdapter.getItem(position);
                if (CheckUtils.isEmpty(entity)) {
                    return;
                } else {
                    // The root crumb lists entries by pid, while any deeper crumb shows the staff
                    // and children of the dataList entry with that id.
                    if (position == 0) {
                        refresh(entity.getId());
                    } else {
                        refreshData(entity.getId());
                    }
                    // Drops every crumb after the tapped one. Decrementing i after each removal
                    // keeps the index on the element that slid down: with 4 crumbs and position 1,
                    // the loop removes index 2 twice and leaves 2 crumbs.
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
        mRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        mAdapter = new SelectorAdapter(mList);
        mRecyclerView.setAdapter(mAdapter);

        // item types: 0 department, 1 staff, 2 top-level organization
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                MultiItemEntity item = mAdapter.getItem(position);
                if (CheckUtils.isEmpty(item)) {
                    return;
                } else {
                    int itemType = item.getItemType();
                    switch (itemType) {
                        // Department row: its crumb is appended and the header scrolls to it. Its
                        // id becomes parentId and is looked up in dataList to show its staff and
                        // children.
                        case 0:
                            DepartmentInfo info = (DepartmentInfo) item;
                            list.add(new TestEntity(info.getId(), info.getName()));
                            hAdapter.notifyDataSetChanged();
                            hRecyclerView.scrollToPosition(hAdapter.getItemCount() - 1);
                            parentId = info.getId();
                            refreshData(parentId);
                            break;
                        // Top-level row: drills down the same way, but shows the tapped object's
                        // own staff and children instead of looking the id up in dataList.
                        case 2:
                            SelectorDataInfo dataInfo = (SelectorDataInfo) item;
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
        // The new check state is written to the tapped row first. Then both the staff-object
        // selection and the id selections are updated from that state.
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                MultiItemEntity item = mAdapter.getItem(position);
                if (CheckUtils.isEmpty(item)) {
                    return;
                } else {
                    int itemType = item.getItemType();
                    switch (itemType) {

                        // Staff row: only this person is toggled. Then org_id is checked upward to
                        // see whether the owning department and its ancestors are now complete or
                        // must be dropped.
                        case 1:
                            StaffInfo staffInfo = (StaffInfo) item;
                            boolean staffFlag = staffInfo.isCheck();
                            staffInfo.setCheck(!staffFlag);
                            refreshStaffData(!staffFlag, staffInfo);
                            refreshIDData(!staffFlag, staffInfo.getId(), staffInfo.getOrg_id());
                            break;
                        // Department or top-level row: adds or removes every staff member in its
                        // subtree and all descendant department ids, then re-evaluates the
                        // ancestors through pid.
                        case 0:
                            DepartmentInfo info = (DepartmentInfo) item;
                            boolean flag = info.isCheck();
                            info.setCheck(!flag);
                            refreshStaffData(!flag, info.getId());
                            refreshAllIDData(!flag, info.getId(), info.getPid());
                            break;
                        case 2:
                            SelectorDataInfo dataInfo = (SelectorDataInfo) item;
                            boolean dataFlag = dataInfo.isCheck();
                            dataInfo.setCheck(!dataFlag);
                            refreshStaffData(!dataFlag, dataInfo.getId());
                            refreshAllIDData(!dataFlag, dataInfo.getId(), dataInfo.getPid());
                            break;
                    }
                    // Rebinds the rows so the toggled checkbox shows the state just written to its
                    // item.
                    mAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * 请求架构列表
     */
    private void requestData() {
        // Request id 0 sends the reply to case 0 in onSuccess.
        if (mDialog != null)
            mDialog.show();
        OkHttpUtils.get()
                .url("https://api.courseapp.example/api/v1/org-lists-all")
                .addParams("token", BaseApplication.token)
                .id(0)
                .build()
                .execute(new MyCallBack(context, this, new SelectorModel()));
    }

    @Override
    public void onFailure(int id, String code, String msg, BaseBean result) {
        // Shows the server message and puts the error view, with its retry text, in place of the
        // list.
        if (mDialog != null)
            mDialog.dismiss();
        UIUtils.showToast(msg);
        mAdapter.setEmptyView(errorView);
    }

    @Override
    public void onSuccess(int id, String response, BaseBean result) {
        if (mDialog != null)
            mDialog.dismiss();
        // Request ids tell the two replies apart: 0 is the tree load and 1 is the allotment
        // commit.
        switch (id) {
            case 0:
                SelectorModel model = (SelectorModel) result;
                // A missing model or empty data clears the rows and shows the no-data view instead
                // of the tree.
                if (CheckUtils.isEmpty(model) || CheckUtils.isEmpty(model.getData())) {
                    mAdapter.setNewData(null);
                    mAdapter.setEmptyView(notDataView);
                } else {
                    // Replaces the whole tree and redraws from parentId, which is still "0" on the
                    // first load.
                    dataList = model.getData();
                    refresh(parentId);
                }
                break;
            case 1:
                // Commit accepted: listeners are told to update management details and to close
                // selector screens, then this screen finishes.
                EventBus.getDefault().post(new UpdateManagementDetailEvent());
                EventBus.getDefault().post(new CloseSelectorEvent());
                finish();
                break;
        }

    }

    /**
     * 刷新数据
     */
    private void refreshData(SelectorDataInfo info) {
        // Same marking and listing as refreshData(String), but it uses the given entry's own lists
        // instead of searching dataList. It does nothing while the tree is not loaded.
        if (CheckUtils.isEmpty(dataList) || CheckUtils.isEmpty(info)) {
            return;
        } else {
            mList.clear();
            // An entry with neither staff nor children gives an empty list plus the no-data view.
            if (CheckUtils.isEmpty(info.getStaff()) && CheckUtils.isEmpty(info.getChild())) {
                mAdapter.setNewData(mList);
                mAdapter.setEmptyView(notDataView);
            } else {
                // When the shown entry is itself fully selected, every staff and child row is
                // checked regardless of the id lists. Otherwise each row's state comes from
                // membership in staffIdList or departIdList.
                if (departIdList.contains(info.getId())) {
                    if (!CheckUtils.isEmpty(info.getStaff())) {
                        for (StaffInfo data : info.getStaff()) {
                            data.setCheck(true);
                        }
                    }
                    if (!CheckUtils.isEmpty(info.getChild())) {
                        for (DepartmentInfo data : info.getChild()) {
                            data.setCheck(true);
                        }
                    }
                } else {
                    if (!CheckUtils.isEmpty(info.getStaff())) {
                        for (StaffInfo data : info.getStaff()) {
                            if (staffIdList.contains(data.getId())) {
                                data.setCheck(true);
                            } else {
                                data.setCheck(false);
                            }
                        }
                    }
                    if (!CheckUtils.isEmpty(info.getChild())) {
                        for (DepartmentInfo data : info.getChild()) {
                            if (departIdList.contains(data.getId())) {
                                data.setCheck(true);
                            } else {
                                data.setCheck(false);
                            }
                        }
                    }
                }
                // Staff rows are listed before sub-department rows.
                if (!CheckUtils.isEmpty(info.getStaff())) {
                    mList.addAll(info.getStaff());
                }
                if (!CheckUtils.isEmpty(info.getChild())) {
                    mList.addAll(info.getChild());
                }
                mAdapter.setNewData(mList);
            }
        }
    }

    /**
     * 刷新数据
     */
    private void refreshData(String pid) {
        // Finds the first dataList entry whose id equals pid, marks its rows and lists its staff,
        // then its children. If no entry matches, mList stays empty and the no-data view shows.
        // pid must not be null because equals is called on it.
        if (CheckUtils.isEmpty(dataList)) {
            return;
        } else {
            mList.clear();
            for (SelectorDataInfo data : dataList) {
                if (pid.equals(data.getId())) {

                    // A fully selected department forces all of its rows checked; otherwise each
                    // row follows its own id's membership.
                    if (departIdList.contains(data.getId())) {
                        if (!CheckUtils.isEmpty(data.getStaff())) {
                            for (StaffInfo info : data.getStaff()) {
                                info.setCheck(true);
                            }
                        }
                        if (!CheckUtils.isEmpty(data.getChild())) {
                            for (DepartmentInfo info : data.getChild()) {
                                info.setCheck(true);
                            }
                        }
                    } else {
                        if (!CheckUtils.isEmpty(data.getStaff())) {
                            for (StaffInfo info : data.getStaff()) {
                                if (staffIdList.contains(info.getId())) {
                                    info.setCheck(true);
                                } else {
                                    info.setCheck(false);
                                }
                            }
                        }
                        if (!CheckUtils.isEmpty(data.getChild())) {
                            for (DepartmentInfo info : data.getChild()) {
                                if (departIdList.contains(info.getId())) {
                                    info.setCheck(true);
                                } else {
                                    info.setCheck(false);
                                }
                            }
                        }
                    }

                    if (!CheckUtils.isEmpty(data.getStaff())) {
                        mList.addAll(data.getStaff());
                    }
                    if (!CheckUtils.isEmpty(data.getChild())) {
                        mList.addAll(data.getChild());
                    }
                    // Ids are looked up one match at a time, so the scan stops at the first
                    // matching entry.
                    break;
                }
            }
            mAdapter.setNewData(mList);
            if (CheckUtils.isEmpty(mList)) {
                mAdapter.setEmptyView(notDataView);
            }
        }
    }

    /**
     * 刷新数据
     */
    private void refresh(String pid) {
        if (CheckUtils.isEmpty(dataList)) {
            return;
        } else {
            // 遍历所有的组织架构列表
            mList.clear();
            // Lists every entry whose pid equals pid, checked only if its own id is in
            // departIdList. With pid "0" this is the top level of the tree.
            for (SelectorDataInfo data : dataList) {
                if (pid.equals(data.getPid())) {

                    if (departIdList.contains(data.getId())) {
                        data.setCheck(true);
                    } else {
                        data.setCheck(false);
                    }
                    mList.add(data);
                }
            }
            mAdapter.setNewData(mList);
            if (CheckUtils.isEmpty(mList)) {
                mAdapter.setEmptyView(notDataView);
            }
        }
    }

    /**
     * The contains check keeps the same staff object from being added twice; tvNum shows the
     * resulting count.
     */
    private void refreshStaffData(boolean flag, StaffInfo info) {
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
     * Department variant: walks the subtree through dataList by id, then shows the new count.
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
     * Adds the staff of the entry with this id, then recurses into each child's id. A child id
     * that matches no dataList entry contributes nothing. Duplicates are skipped.
     */
    private void addStaffData(String id) {
        for (SelectorDataInfo data : dataList) {
            if (id.equals(data.getId())) {
                if (!CheckUtils.isEmpty(data.getStaff())) {
                    for (StaffInfo staff : data.getStaff()) {
                        if (!staffList.contains(staff)) {
                            staffList.add(staff);
                        }

                    }
                }
                if (!CheckUtils.isEmpty(data.getChild())) {
                    for (DepartmentInfo info : data.getChild()) {
                        addStaffData(info.getId());
                    }
                }
            }
        }
    }

    /**
     * Mirror of addStaffData: removeAll drops this entry's staff from staffList, then each child's
     * subtree is cleared the same way.
     */
    private void removeStaffData(String id) {
        for (SelectorDataInfo data : dataList) {
            if (id.equals(data.getId())) {
                if (!CheckUtils.isEmpty(data.getStaff())) {
                    staffList.removeAll(data.getStaff());
                }
                if (!CheckUtils.isEmpty(data.getChild())) {
                    for (DepartmentInfo info : data.getChild()) {
                        removeStaffData(info.getId());
                    }
                }
            }
        }
    }

    /**
     * Toggles one staff id and then re-evaluates its department chain: completeness is added
     * upward on select and removed upward on deselect. tvIdNum shows department ids plus staff
     * ids.
     */
    private void refreshIDData(boolean flag, String id, String pid) {
        if (flag) {
            if (!staffIdList.contains(id)) {
                staffIdList.add(id);
            }
            addIDData(pid);
        } else {
            staffIdList.remove(id);
            removeIDData(pid);
        }
        tvIdNum.setText(String.valueOf(departIdList.size() + staffIdList.size()));
    }

    /**
     * Marks the entry with id pid as fully selected when all of its children and all of its staff
     * are selected, then repeats the check for its parent. Example: entry D has children A and B
     * and staff s1. Once A and B are in departIdList and s1 is in staffIdList, D is added and D's
     * pid is checked next.
     */
    private void addIDData(String pid) {
        for (SelectorDataInfo data : dataList) {
            if (pid.equals(data.getId())) {
                boolean flag = false;
                // An entry with no children and no staff counts as complete as soon as the walk
                // reaches it, and the walk continues to its parent.
                if (CheckUtils.isEmpty(data.getChild()) && CheckUtils.isEmpty(data.getStaff())) {
                    if (!departIdList.contains(data.getId())) {
                        departIdList.add(data.getId());
                    }
                    addIDData(data.getPid());
                }
                // flag becomes true only when the loop reaches the last child with every child id
                // found. The first missing id stops the loop with flag false.
                if (!CheckUtils.isEmpty(data.getChild())) {
                    for (int i = 0; i < data.getChild().size(); i++) {
                        if (!departIdList.contains(data.getChild().get(i).getId())) {
                            flag = false;
                            break;
                        } else {
                            if (i == (data.getChild().size() - 1)) {
                                flag = true;
                                break;
                            }
                        }
                    }
                }
                // Children complete, or none at all: the staff must then all be selected too. When
                // there are no staff, flag keeps the children result.
                if (flag || CheckUtils.isEmpty(data.getChild())) {
                    if (!CheckUtils.isEmpty(data.getStaff())) {
                        for (int i = 0; i < data.getStaff().size(); i++) {
                            if (!staffIdList.contains(data.getStaff().get(i).getId())) {
                                flag = false;
                                break;
                            } else {
                                if (i == (data.getStaff().size() - 1)) {
                                    flag = true;
                                    break;
                                }
                            }
                        }
                    }
                    // Complete: record the id and move one level up. The recursion stops at the
                    // first incomplete ancestor or at a pid that matches no entry.
                    if (flag) {
                        if (!departIdList.contains(data.getId())) {
                            departIdList.add(data.getId());
                        }
                        addIDData(data.getPid());
                    }
                }
            }
        }
    }

    /**
     * Deselecting anything below a department makes it incomplete. So the entry with this id and
     * every ancestor reachable through pid are removed from departIdList.
     */
    private void removeIDData(String pid) {
        for (SelectorDataInfo data : dataList) {
            if (pid.equals(data.getId())) {
                departIdList.remove(data.getId());
                removeIDData(data.getPid());
            }
        }
    }

    /**
     * A department and its whole subtree of department and staff ids are added or removed
     * together, and then its ancestors are re-evaluated through pid.
     */
    private void refreshAllIDData(boolean flag, String id, String pid) {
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
        tvIdNum.setText(String.valueOf(departIdList.size() + staffIdList.size()));
    }

    /**
     * Adds the staff ids of the entry with this id and every descendant department id, recursing
     * through dataList one level at a time.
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
     * Mirror of addIDDownData: removes the staff ids and descendant department ids of the subtree
     * under this id.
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

    /**
     * 监听事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onStaffDelete(DeleteStaffEvent event) {
        // Runs on the main thread when a staff member is removed elsewhere. The match is by id,
        // not by object identity.
        if (CheckUtils.isEmpty(staffList)) {
            return;
        } else {
            // Stopping right after the removal keeps the for-each iterator from advancing over a
            // list changed under it, which would throw ConcurrentModificationException.
            for (StaffInfo staffInfo : staffList) {
                if (staffInfo.getId().equals(event.getStaff().getId())) {
                    staffList.remove(staffInfo);
                    break;
                }
            }
            tvNum.setText(String.valueOf(staffList.size()));
            // Drops the staff id and clears completeness on the owning department and its
            // ancestors.
            refreshIDData(false, event.getStaff().getId(), event.getStaff().getOrg_id());
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the register call in initData, so events stop reaching this screen once it is
        // destroyed.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onClick() {
        // Tapping the drag counter opens the review screen with the selected staff and arms the
        // redraw in onResume.
        SelectorInfoActivity.start(context, staffList);
        isFirst = true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // After returning from the review screen, the last crumb is redrawn so rows reflect any
        // deletions. Index 0 means the root and uses refresh; deeper crumbs use refreshData by id.
        // index falls back to 0 if the adapter reports no items.
        if (isFirst) {
            int index = 0;
            if (hAdapter.getItemCount() > 0) {
                index = hAdapter.getItemCount() - 1;
            }

            TestEntity entity = hAdapter.getItem(index);
            if (CheckUtils.isEmpty(entity)) {
                return;
            } else {
                if (index == 0) {
                    refresh(entity.getId());
                } else {
                    refreshData(entity.getId());
                }
            }
        }
    }

    @OnClick({R.id.txt_back, R.id.tv_notice})
    void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.txt_back:
                // Clears the two stored keys before closing, the same as the hardware back
                // handling in onKeyDown.
                SPUtils.clearSharePreKey(context, "dragLeft");
                SPUtils.clearSharePreKey(context, "dragTOP");
                finish();
                break;
            case R.id.tv_notice:
                // At least one selected staff object is required before committing.
                if (CheckUtils.isEmpty(staffList)) {
                    UIUtils.showToast("请选择员工");
                    return;
                } else {
                    commitData();
                }
                break;
        }
    }

    /**
     * 提交选择的成员,进行编排课程
     */
    private void commitData() {
        // Nothing is sent when no staff id is selected. Request id 1 sends the reply to case 1 in
        // onSuccess.
        if (!CheckUtils.isEmpty(staffIdList)) {
            if (mDialog != null)
                mDialog.show();

            // The selected ids are joined into one string by listToString; that method decides the
            // format.
            String userArray = CynoTorUtils.listToString(staffIdList);

            OkHttpUtils.post()
                    .url("https://api.courseapp.example/api/v1/courseAllot")
                    .addParams("token", BaseApplication.token)
                    .addParams("course_lists_id", courseId)
                    .addParams("order_lists_id", orderId)
                    .addParams("user_array", userArray)
                    .id(1)
                    .build()
                    .execute(new MyCallBack(context, this, new ResponseBean()));
        }
    }

    /**
     * 捕获返回键的方法
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first back press is handled; key repeats are ignored. Returning true consumes
        // the event after finish.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            SPUtils.clearSharePreKey(context, "dragLeft");
            SPUtils.clearSharePreKey(context, "dragTOP");
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 显示新手引导
     */
    public void showGuideView() {
        // Builds a guide overlay that highlights the tvNum counter with rounded corners and
        // padding. Touches outside the overlay are blocked.
        Guide guide = null;
        GuideBuilder builder = new GuideBuilder();
        builder.setTargetView(tvNum)
                .setAlpha(100)
                .setHighTargetCorner(20)
                .setHighTargetPadding(10)
                .setOverlayTarget(false)
                .setOutsideTouchable(false);
        builder.addComponent(new SimpleComponent());
        guide = builder.createGuide();
        guide.setShouldCheckLocInWindow(false);
        guide.show(this);
    }
}
