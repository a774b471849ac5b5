/*
 * Shows a department tree, fetched once from the server, as a drill-down list with a breadcrumb
 * row above it, so the user can tick single staff or whole departments, starting from staff passed
 * in through the intent. The flat list dataList is the only source: refresh lists entries whose
 * pid matches an id, and refreshData lists the staff and child departments of one entry. Each
 * checkbox toggle updates three shared collections: staffList of chosen StaffInfo objects,
 * staffIdList of chosen staff ids, and departIdList of fully chosen department ids, which set the
 * check marks whenever a level is redrawn. Confirming posts staffList on the EventBus, and a
 * DeleteStaffEvent from elsewhere drops one chosen staff.
 */
package com.cynotor.app.usermanagement.activity;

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
import com.cynotor.app.usermanagement.adapter.SelectorAdapter;
import com.cynotor.app.usermanagement.component.SimpleComponent;
import com.cynotor.app.usermanagement.model.UpdateStaffInfoBean;
import com.cynotor.app.utils.CheckUtils;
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

/**
 * Organization structure selector, preselecting the staff passed in for update.
 */
public class UpdateSelectorActivity extends BaseActivity implements HttpReqCallBack, DKDragView.onDragViewClickListener {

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

    private Context context;
    private TestArchitectureHeadAdapter hAdapter;
    private SelectorAdapter mAdapter;
    /**
     * Id of the level that was last drilled into; onSuccess redraws the top level by matching this
     * value against pid, so a retry after drilling lists that level's pid matches.
     */
    private String parentId = "0";
    /**
     * Breadcrumb entries, the first always the root with id "0"; an entry's id goes to refresh at
     * position 0 and to refreshData at any other position.
     */
    private ArrayList<TestEntity> list = new ArrayList<>();
    /**
     * Rows backing mAdapter, cleared and refilled in place by each refresh method; it mixes
     * DepartmentInfo (type 0), StaffInfo (type 1) and SelectorDataInfo (type 2), as the click
     * switches expect.
     */
    private ArrayList<BaseDataInfo> mList = new ArrayList<>();
    /**
     * Every department from the server in one flat list; all lookups by id or pid scan it
     * linearly.
     */
    private ArrayList<SelectorDataInfo> dataList = new ArrayList<>();
    private MyLoadProgressDialog myLoadProgressDialog;
    /**
     * Chosen StaffInfo objects, shown as a count on tvNum; contains and remove decide duplicates
     * through StaffInfo equality.
     */
    private ArrayList<StaffInfo> staffList = new ArrayList<>();
    /**
     * Ids of checked staff, used to set staff check marks on redraw.
     */
    private ArrayList<String> staffIdList = new ArrayList<>();
    /**
     * Ids of departments counted as fully checked; tvIdNum shows the size of this list plus
     * staffIdList.
     */
    private ArrayList<String> departIdList = new ArrayList<>();
    /**
     * Set once the chosen-staff screen has been opened; from then on each onResume redraws the
     * current level so changes made there appear.
     */
    private boolean isFirst;
    /**
     * Staff to preselect, read from the intent extra; each is matched by org_id and user_id in
     * setInitSelectData.
     */
    private ArrayList<UpdateStaffInfoBean> updateList;

    /**
     * The list travels as the serializable extra "data"; FLAG_ACTIVITY_NEW_TASK lets a context
     * that is not an activity start this screen.
     */
    public static void start(Context context, ArrayList<UpdateStaffInfoBean> list) {
        Intent starter = new Intent(context, UpdateSelectorActivity.class);
        starter.putExtra("data", list);
        starter.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(starter);
    }

    @Override
    public int layoutId() {
        return R.layout.activity_selector;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views must be bound before initData touches them, and registration lets onStaffDelete
        // receive events until onDestroy unregisters.
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        initData();
    }

    private void initData() {
        context = this;
        myLoadProgressDialog = new MyLoadProgressDialog(this);
        txtTabTitle.setText("组织架构");
        tvNotice.setText("确定");
        tvNotice.setVisibility(View.VISIBLE);
        // errorView comes from BaseActivity; its retry button fetches the whole tree again.
        TextView tvFresh = errorView.findViewById(R.id.tv_fresh);
        tvFresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestData();
            }
        });
        // onSuccess and onFailure use mAdapter, so initAdapter must have run by the time the reply
        // from requestData is handled.
        initRecycler();
        requestData();
        initAdapter();
        tvNum.setOnDragViewClickListener(this);
        updateList = (ArrayList<UpdateStaffInfoBean>) getIntent().getSerializableExtra("data");
    }

    private void initRecycler() {
        // Root breadcrumb; its id "0" is matched against pid by refresh to find the top-level
        // entries.
        list.add(new TestEntity("0", "组织架构"));
        hRecyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        hAdapter = new TestArchitectureHeadAdapter(list);
        hRecyclerView.setAdapter(hAdapter);
        hAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                TestEntity entity = hAdapter.getItem(position);
                if (!CheckUtils.isEmpty(entity)) {
                    // The root lists entries by pid; any deeper crumb lists the contents of that
                    // department by id.
                    if (position == 0) {
                        refresh(entity.getId());
                    } else {
                        refreshData(entity.getId());
                    }
                    // Drops every crumb after the tapped one; with four crumbs and a tap on
                    // position 1, crumbs 2 and 3 go, and i-- keeps the index on the element that
                    // shifted into place.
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
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Row tap drills down: a department row (type 0) looks its entry up in dataList by
                // id, while a top-level entry (type 2) is passed as the object itself; both push a
                // crumb and set parentId first. Staff rows do nothing here.
                MultiItemEntity entity = (MultiItemEntity) mAdapter.getItem(position);
                if (!CheckUtils.isEmpty(entity)) {
                    switch (entity.getItemType()) {
                        case 0:
                            DepartmentInfo departmentInfo = (DepartmentInfo) entity;
                            list.add(new TestEntity(departmentInfo.getId(), departmentInfo.getName()));
                            hAdapter.notifyDataSetChanged();
                            // Keeps the newest crumb in view when the breadcrumb row is wider than
                            // the screen.
                            hRecyclerView.scrollToPosition(hAdapter.getItemCount() - 1);
                            parentId = departmentInfo.getId();
                            refreshData(parentId);
                            break;
                        case 2:
                            SelectorDataInfo dataInfo = (SelectorDataInfo) entity;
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
                // Checkbox tap flips the row's check flag, then updates staffList and the id
                // lists; department rows and top-level entries act on their whole subtree and
                // staff rows act on one person. Each path then reconciles ancestors through the
                // pid or org_id.
                MultiItemEntity entity = (MultiItemEntity) mAdapter.getItem(position);
                if (!CheckUtils.isEmpty(entity)) {
                    switch (entity.getItemType()) {
                        case 0:
                            DepartmentInfo departmentInfo = (DepartmentInfo) entity;
                            boolean flag = departmentInfo.isCheck();
                            departmentInfo.setCheck(!flag);
                            refreshStaffData(!flag, departmentInfo.getId());
                            refreshAllIDData(!flag, departmentInfo.getId(), departmentInfo.getPid());
                            break;
                        case 1:
                            StaffInfo staffInfo = (StaffInfo) entity;
                            boolean staffFlag = staffInfo.isCheck();
                            staffInfo.setCheck(!staffFlag);
                            refreshStaffData(!staffFlag, staffInfo);
                            refreshIDData(!staffFlag, staffInfo.getId(), staffInfo.getOrg_id());
                            break;
                        case 2:
                            SelectorDataInfo dataInfo = (SelectorDataInfo) entity;
                            boolean dataFlag = dataInfo.isCheck();
                            dataInfo.setCheck(!dataFlag);
                            refreshStaffData(!dataFlag, dataInfo.getId());
                            refreshAllIDData(!dataFlag, dataInfo.getId(), dataInfo.getPid());
                            break;
                    }
                    // Redraws every row after the flag change.
                    mAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    private void requestData() {
        // The dialog is dismissed in both onSuccess and onFailure.
        myLoadProgressDialog.show();
        // MyCallBack parses the reply into a SelectorModel and reports back to this activity
        // through onSuccess or onFailure.
        OkHttpUtils.get().url("https://api.example/api/v1/org-lists-all").addParams("token", BaseApplication.token).build().execute(new MyCallBack(context, this, new SelectorModel()));
    }

    @Override
    public void onFailure(int id, String code, final String msg, BaseBean result) {
        if (myLoadProgressDialog != null) {
            myLoadProgressDialog.dismiss();
        }
        UIUtils.showToast(msg);
        // Shows errorView so the user can retry with its refresh button.
        mAdapter.setEmptyView(errorView);
    }

    @Override
    public void onSuccess(int id, String response, BaseBean result) {
        if (myLoadProgressDialog != null) {
            myLoadProgressDialog.dismiss();
        }
        SelectorModel model = (SelectorModel) result;
        if (!CheckUtils.isEmpty(model) && !CheckUtils.isEmpty(model.getData())) {
            // The new tree replaces the old one before preselection runs, since setInitSelectData
            // searches dataList.
            dataList = model.getData();
            setInitSelectData();
            refresh(parentId);
        } else {
            // No data or an empty tree shows the empty view instead of rows.
            mAdapter.setNewData(null);
            mAdapter.setEmptyView(notDataView);
        }
    }

    /**
     * For each department and each preselected bean whose org_id matches, finds the staff with the
     * bean's user_id, adds it once and marks its id, which may mark its departments as complete.
     * Example: beans (A,1) and (A,2) against department A with staff 1, 2 and 3 put staff 1 and 2
     * in staffList, and tvNum shows 2.
     */
    private void setInitSelectData() {
        if (!CheckUtils.isEmpty(dataList) && !CheckUtils.isEmpty(updateList)) {
            for (SelectorDataInfo info : dataList) {
                for (UpdateStaffInfoBean bean : updateList) {
                    if (bean.getOrg_id().equals(info.getId())) {
                        if (!CheckUtils.isEmpty(info.getStaff())) {
                            for (StaffInfo staffInfo : info.getStaff()) {
                                if (bean.getUser_id().equals(staffInfo.getId()) && !staffList.contains(staffInfo)) {
                                    staffList.add(staffInfo);
                                    refreshIDData(true, staffInfo.getId(), staffInfo.getOrg_id());
                                    // Only the first matching staff is taken per bean.
                                    break;
                                }
                            }
                        } else {
                            // A matching department with no staff ends the scan of the remaining
                            // beans for that department.
                            break;
                        }
                    }
                }
            }
            tvNum.setText(String.valueOf(staffList.size()));
        }
    }

    /**
     * Lists the staff, then the child departments, of the given entry. If the entry itself is
     * fully checked, every row is checked; otherwise each row is checked by membership in
     * staffIdList or departIdList. An entry with neither staff nor children shows the empty view.
     */
    private void refreshData(final SelectorDataInfo dataInfo) {
        if (!CheckUtils.isEmpty(dataList) && !CheckUtils.isEmpty(dataInfo)) {
            mList.clear();
            if (CheckUtils.isEmpty(dataInfo.getStaff()) && CheckUtils.isEmpty(dataInfo.getChild())) {
                mAdapter.setNewData(mList);
                mAdapter.setEmptyView(notDataView);
            } else {
                if (departIdList.contains(dataInfo.getId())) {
                    if (!CheckUtils.isEmpty(dataInfo.getStaff())) {
                        for (StaffInfo staffInfo : dataInfo.getStaff()) {
                            staffInfo.setCheck(true);
                        }
                    }
                    if (!CheckUtils.isEmpty(dataInfo.getChild())) {
                        for (DepartmentInfo departmentInfo : dataInfo.getChild()) {
                            departmentInfo.setCheck(true);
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
                        for (DepartmentInfo departmentInfo : dataInfo.getChild()) {
                            if (departIdList.contains(departmentInfo.getId())) {
                                departmentInfo.setCheck(true);
                            } else {
                                departmentInfo.setCheck(false);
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
                mAdapter.setNewData(mList);
            }
        }
    }

    /**
     * Same listing as the overload above, but the entry is found in dataList by id and the loop
     * stops at the first match; an unknown id yields an empty list and the empty view. dataId must
     * not be null because equals is called on it.
     */
    private void refreshData(String dataId) {
        if (!CheckUtils.isEmpty(dataList)) {
            mList.clear();
            for (SelectorDataInfo info : dataList) {
                if (dataId.equals(info.getId())) {
                    if (departIdList.contains(info.getId())) {
                        if (!CheckUtils.isEmpty(info.getStaff())) {
                            for (StaffInfo staffInfo : info.getStaff()) {
                                staffInfo.setCheck(true);
                            }
                        }
                        if (!CheckUtils.isEmpty(info.getChild())) {
                            for (DepartmentInfo departmentInfo : info.getChild()) {
                                departmentInfo.setCheck(true);
                            }
                        }
                    } else {
                        if (!CheckUtils.isEmpty(info.getStaff())) {
                            for (StaffInfo staffInfo : info.getStaff()) {
                                if (staffIdList.contains(staffInfo.getId())) {
                                    staffInfo.setCheck(true);
                                } else {
                                    staffInfo.setCheck(false);
                                }
                            }
                        }
                        if (!CheckUtils.isEmpty(info.getChild())) {
                            for (DepartmentInfo departmentInfo : info.getChild()) {
                                if (departIdList.contains(departmentInfo.getId())) {
                                    departmentInfo.setCheck(true);
                                } else {
                                    departmentInfo.setCheck(false);
                                }
                            }
                        }
                    }
                    if (!CheckUtils.isEmpty(info.getStaff())) {
                        mList.addAll(info.getStaff());
                    }
                    if (!CheckUtils.isEmpty(info.getChild())) {
                        mList.addAll(info.getChild());
                    }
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
     * Lists every entry whose pid equals dataId, each checked if its id is in departIdList; used
     * for the root level, where dataId is "0".
     */
    private void refresh(String dataId) {
        if (!CheckUtils.isEmpty(dataList)) {
            mList.clear();
            for (SelectorDataInfo info : dataList) {
                if (dataId.equals(info.getPid())) {
                    if (departIdList.contains(info.getId())) {
                        info.setCheck(true);
                    } else {
                        info.setCheck(false);
                    }
                    mList.add(info);
                }
            }
            mAdapter.setNewData(mList);
            if (CheckUtils.isEmpty(mList)) {
                mAdapter.setEmptyView(notDataView);
            }
        }
    }

    /**
     * Adds or removes one staff object; the contains check stops the same person being counted
     * twice.
     */
    private void refreshStaffData(boolean b, StaffInfo staffInfo) {
        if (b) {
            if (!staffList.contains(staffInfo)) {
                staffList.add(staffInfo);
            }
        } else {
            staffList.remove(staffInfo);
        }
        tvNum.setText(String.valueOf(staffList.size()));
    }

    /**
     * Adds or removes every staff in the department's whole subtree, then updates the count.
     */
    private void refreshStaffData(boolean b, String dataId) {
        if (b) {
            addStaffData(dataId);
        } else {
            removeStaffData(dataId);
        }
        tvNum.setText(String.valueOf(staffList.size()));
    }

    /**
     * Finds each entry with this id, adds its staff, then recurses into each child by id; the
     * recursion reaches grandchildren only because child departments also appear in dataList as
     * entries.
     */
    private void addStaffData(String dataId) {
        for (SelectorDataInfo info : dataList) {
            if (dataId.equals(info.getId())) {
                if (!CheckUtils.isEmpty(info.getStaff())) {
                    for (StaffInfo staffInfo : info.getStaff()) {
                        if (!staffList.contains(staffInfo)) {
                            staffList.add(staffInfo);
                        }
                    }
                }
                if (!CheckUtils.isEmpty(info.getChild())) {
                    for (DepartmentInfo departmentInfo : info.getChild()) {
                        addStaffData(departmentInfo.getId());
                    }
                }

            }
        }
    }

    /**
     * Mirror of addStaffData; removeAll drops every occurrence of each staff in the subtree.
     */
    private void removeStaffData(String dataId) {
        for (SelectorDataInfo info : dataList) {
            if (dataId.equals(info.getId())) {
                if (!CheckUtils.isEmpty(info.getStaff())) {
                    staffList.removeAll(info.getStaff());
                }
                if (!CheckUtils.isEmpty(info.getChild())) {
                    for (DepartmentInfo departmentInfo : info.getChild()) {
                        removeStaffData(departmentInfo.getId());
                    }
                }

            }
        }
    }

    /**
     * Adds or removes one staff id, then reconciles the staff's department and its ancestors:
     * adding may complete them, and removing always clears them.
     */
    private void refreshIDData(boolean flag, String staffId, String id) {
        if (flag) {
            if (!staffIdList.contains(staffId)) {
                staffIdList.add(staffId);
            }
            addIDData(id);
        } else {
            staffIdList.remove(staffId);
            removeIDData(id);
        }
        tvIdNum.setText(String.valueOf((departIdList.size() + staffIdList.size())));
    }

    /**
     * Marks a department fully checked when all its child department ids are in departIdList and
     * all its staff ids are in staffIdList, then repeats for its parent. With no children, staff
     * alone decide; with no staff, children alone decide. Example: two children both checked and
     * staff s1, s2 with only s1 checked set b true after the child loop, then false at s2, so
     * nothing is added until s2 is checked.
     */
    private void addIDData(String id) {
        for (SelectorDataInfo info : dataList) {
            if (id.equals(info.getId())) {
                boolean b = false;
                // A department with neither children nor staff counts as complete as soon as it is
                // reached, and its parent is checked; b stays false, so the parent is not visited
                // twice.
                if (CheckUtils.isEmpty(info.getChild()) && CheckUtils.isEmpty(info.getStaff())) {
                    if (!departIdList.contains(info.getId())) {
                        departIdList.add(info.getId());
                    }
                    addIDData(info.getPid());
                }
                if (!CheckUtils.isEmpty(info.getChild())) {
                    for (int i = 0; i < info.getChild().size(); i++) {
                        if (!departIdList.contains(info.getChild().get(i).getId())) {
                            b = false;
                            break;
                        }
                        if (i == info.getChild().size() - 1) {
                            b = true;
                        }
                    }
                }
                if ((b || CheckUtils.isEmpty(info.getChild())) && !CheckUtils.isEmpty(info.getStaff())) {
                    for (int i = 0; i < info.getStaff().size(); i++) {
                        if (!staffIdList.contains(info.getStaff().get(i).getId())) {
                            b = false;
                            break;
                        }
                        if (i == info.getStaff().size() - 1) {
                            b = true;
                        }
                    }
                }
                if (b) {
                    if (!departIdList.contains(info.getId())) {
                        departIdList.add(info.getId());
                    }
                    // The recursion ends when a pid matches no entry in dataList.
                    addIDData(info.getPid());
                }

            }
        }
    }

    /**
     * Clears this department and every ancestor up the pid chain, since none of them can stay
     * fully checked; it stops when an id matches no entry.
     */
    private void removeIDData(String id) {
        for (SelectorDataInfo info : dataList) {
            if (id.equals(info.getId())) {
                departIdList.remove(info.getId());
                removeIDData(info.getPid());
            }
        }
    }


    /**
     * The department itself must be added before addIDData checks its parent, because the parent
     * is complete only if this child's id is already in departIdList; descendants are marked first
     * for the same reason.
     */
    private void refreshAllIDData(boolean flag, String dataId, String id) {
        if (flag) {
            if (!departIdList.contains(dataId)) {
                departIdList.add(dataId);
            }
            addIDDownData(dataId);
            addIDData(id);
        } else {
            departIdList.remove(dataId);
            removeIDDownData(dataId);
            removeIDData(id);
        }
        tvIdNum.setText(String.valueOf((departIdList.size() + staffIdList.size())));
    }

    /**
     * Marks every staff id and child department id below this department, recursing through
     * children found by id in dataList.
     */
    private void addIDDownData(String id) {
        for (SelectorDataInfo info : dataList) {
            if (id.equals(info.getId())) {
                if (!CheckUtils.isEmpty(info.getStaff())) {
                    for (StaffInfo staffInfo : info.getStaff()) {
                        if (!staffIdList.contains(staffInfo.getId())) {
                            staffIdList.add(staffInfo.getId());
                        }
                    }
                }
                if (!CheckUtils.isEmpty(info.getChild())) {
                    for (DepartmentInfo departmentInfo : info.getChild()) {
                        if (!departIdList.contains(departmentInfo.getId())) {
                            departIdList.add(departmentInfo.getId());
                        }
                        addIDDownData(departmentInfo.getId());
                    }
                }

            }
        }
    }

    /**
     * Mirror of addIDDownData, clearing staff ids and child department ids through the whole
     * subtree.
     */
    private void removeIDDownData(String id) {
        for (SelectorDataInfo info : dataList) {
            if (id.equals(info.getId())) {
                if (!CheckUtils.isEmpty(info.getStaff())) {
                    for (StaffInfo staffInfo : info.getStaff()) {
                        staffIdList.remove(staffInfo.getId());
                    }
                }
                if (!CheckUtils.isEmpty(info.getChild())) {
                    for (DepartmentInfo departmentInfo : info.getChild()) {
                        departIdList.remove(departmentInfo.getId());
                        removeIDDownData(departmentInfo.getId());
                    }
                }
            }
        }
    }

    /**
     * Runs on the main thread; it acts only when something is chosen, and the break right after
     * remove stops the for-each from going on over a list it just changed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onStaffDelete(DeleteStaffEvent event) {
        if (!CheckUtils.isEmpty(staffList)) {
            for (StaffInfo info : staffList) {
                if (info.getId().equals(event.getStaff().getId())) {
                    staffList.remove(info);
                    break;
                }
            }
            tvNum.setText(String.valueOf(staffList.size()));
            // Also clears the staff id and the department chain above it, so the counters and
            // check marks match staffList.
            refreshIDData(false, event.getStaff().getId(), event.getStaff().getOrg_id());
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Tapping the drag view opens the chosen-staff screen with staffList; isFirst makes onResume
     * redraw this level on return.
     */
    @Override
    public void onClick() {
        SelectorInfoActivity.start(context, staffList);
        isFirst = true;
    }

    @OnClick({R.id.txt_back, R.id.tv_notice})
    void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.txt_back:
                // Leaving clears the two saved drag keys before finishing.
                SPUtils.clearSharePreKey(context, "dragLeft");
                SPUtils.clearSharePreKey(context, "dragTOP");
                finish();
                break;
            case R.id.tv_notice:
                // Confirm needs at least one chosen staff; otherwise it shows a toast and stays
                // open.
                if (CheckUtils.isEmpty(staffList)) {
                    UIUtils.showToast("请选择员工");
                } else {
                    EventBus.getDefault().post(new SelectorDataEvent(staffList));
                    finish();
                }
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first key event is handled, so holding the key down does not repeat it; it
        // clears the same keys as the back button.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0) {
            SPUtils.clearSharePreKey(context, "dragLeft");
            SPUtils.clearSharePreKey(context, "dragTOP");
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (isFirst) {
            int position = 0;
            // The breadcrumb always holds the root, so this takes the last crumb; position 0 means
            // the root is current and is listed by pid.
            if (hAdapter.getItemCount() > 0) {
                position = hAdapter.getItemCount() - 1;
            }
            TestEntity entity = hAdapter.getItem(position);
            if (!CheckUtils.isEmpty(entity)) {
                if (position == 0) {
                    refresh(entity.getId());
                } else {
                    refreshData(entity.getId());
                }
            }
        }
    }

    /**
     * Highlights tvNum with a rounded, padded cutout in a guide overlay and adds a SimpleComponent
     * to it; outside touches are not allowed while it shows.
     */
    public void showGuideView() {
        GuideBuilder builder = new GuideBuilder();
        builder.setTargetView(tvNum)
                .setAlpha(100)
                .setHighTargetCorner(20)
                .setHighTargetPadding(10)
                .setOverlayTarget(false)
                .setOutsideTouchable(false);
        builder.addComponent(new SimpleComponent());
        Guide guide = builder.createGuide();
        guide.setShouldCheckLocInWindow(false);
        guide.show(this);
    }

}
