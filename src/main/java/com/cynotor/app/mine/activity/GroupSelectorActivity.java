/*
 * Lets the user pick staff from an organisation tree fetched from the server into dataList, a flat
 * list of departments that each hold their staff and child departments. A horizontal breadcrumb
 * (list, hAdapter) records the opened path, and the main list (mList, mAdapter) shows either the
 * departments under a parent id or the staff and children of one department. Toggling a row
 * updates three shared selections: staffList holds the picked StaffInfo objects, while staffIdList
 * and departIdList hold the ids that decide check marks whenever a level is redrawn. Confirm posts
 * staffList through EventBus and closes, a DeleteStaffEvent shrinks the selection, and onResume
 * redraws the open level after SelectorInfoActivity has been shown.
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
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class GroupSelectorActivity extends BaseActivity implements HttpReqCallBack, DKDragView.onDragViewClickListener {
    @BindView(R.id.txt_tab_title)
    TextView txtTabTitle;
    @BindView(R.id.tv_notice)
    TextView tvNotice;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.tv_num)
    DKDragView tvNum;
    @BindView(R.id.headRecyclerView)
    RecyclerView hRecyclerView;
    /**
     * Breadcrumb adapter; it shares the list field, so changes to list show after a
     * notifyDataSetChanged call.
     */
    private TestArchitectureHeadAdapter hAdapter;
    /**
     * Main list adapter; it is handed mList, which each redraw method clears and refills in place.
     */
    private SelectorAdapter mAdapter;
    private Context mContext;
    private MyLoadProgressDialog mDialog;
    /**
     * Becomes true once SelectorInfoActivity has been opened from the drag view and is never
     * reset, so every later onResume redraws the current level.
     */
    private boolean isFirst;
    /**
     * Id of the department opened last; it starts as "0", the id of the root breadcrumb entry,
     * which onSuccess uses to list the top level.
     */
    private String parentId = "0";

    /**
     * Breadcrumb path, root entry first and the level on screen last.
     */
    private ArrayList<TestEntity> list = new ArrayList<>();
    private ArrayList<BaseDataInfo> mList = new ArrayList<>();
    /**
     * Flat org list from the server; every lookup by id and every recursive walk of the tree
     * searches this list.
     */
    private ArrayList<SelectorDataInfo> dataList = new ArrayList<>();
    /**
     * Selected StaffInfo objects: the counter shows its size and confirm posts it.
     */
    private ArrayList<StaffInfo> staffList = new ArrayList<>();
    /**
     * Ids of selected staff, read when staff rows are redrawn and when a department is checked for
     * being fully selected.
     */
    private ArrayList<String> staffIdList = new ArrayList<>();
    /**
     * Ids of departments that count as fully selected; a department in this list gets all its rows
     * checked when opened.
     */
    private ArrayList<String> departIdList = new ArrayList<>();
    /**
     * Staff passed in through the intent as the starting selection; setInitSelectData applies it
     * once the org list has arrived.
     */
    private ArrayList<StaffInfo> staffInfoList = new ArrayList<>();

    /**
     * The list goes in as a Serializable extra under "groupListData", the key initData reads back;
     * FLAG_ACTIVITY_NEW_TASK lets a context that is not an Activity start this screen.
     */
    public static void start(Context context, ArrayList<StaffInfo> list) {
        Intent starter = new Intent(context, GroupSelectorActivity.class);
        starter.putExtra("groupListData", list);
        starter.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(starter);
    }

    @Override
    public int layoutId() {
        return R.layout.activity_group_selector;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        initData();
    }

    /**
     * Registers for EventBus here, and onDestroy unregisters. The request is only issued at this
     * point; its result arrives later through onSuccess or onFailure, which fill the adapter that
     * initAdapter builds just after.
     */
    private void initData() {
        staffInfoList = (ArrayList<StaffInfo>) getIntent().getSerializableExtra("groupListData");
        EventBus.getDefault().register(this);
        mContext = this;
        initTitle();
        mDialog = new MyLoadProgressDialog(mContext);
        TextView tvFresh = (TextView) errorView.findViewById(R.id.tv_fresh);
        tvFresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestData();
            }
        });
        // Must run before any redraw, because it creates the root breadcrumb entry that onResume
        // and the breadcrumb click read.
        initRecycler();
        requestData();
        initAdapter();
        tvNum.setOnDragViewClickListener(this);
    }

    private void initTitle() {
        txtTabTitle.setText("组织架构");
        tvNotice.setText("确定");
        tvNotice.setVisibility(View.VISIBLE);
    }

    /**
     * Seeds the breadcrumb with the root entry "0". Clicks on its items jump back to an earlier
     * level.
     */
    private void initRecycler() {
        list.add(new TestEntity("0","组织架构"));
        hRecyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        hAdapter = new TestArchitectureHeadAdapter(list);
        hRecyclerView.setAdapter(hAdapter);
        hAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                TestEntity entity = hAdapter.getItem(position);
                if (CheckUtils.isEmpty(entity)){
                    return;
                }
                // The root entry lists the departments whose parent id matches, while deeper
                // entries list the contents of the department with that id.
                if (position == 0){
                    refresh(entity.getId());
                }else{
                    refreshData(entity.getId());
                }
                // drop the breadcrumb entries after the clicked one
                for (int i = 0; i < list.size(); i++) {
                    // Removing at i shifts the next entry into i, so i is stepped back. Example:
                    // four entries, click position 1: index 2 is removed twice and entries 0 and 1
                    // remain.
                    if (i > position){
                        list.remove(i);
                        i--;
                    }
                }
                hAdapter.notifyDataSetChanged();
            }
        });
    }

    private void initAdapter() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mAdapter = new SelectorAdapter(mList);
        mRecyclerView.setAdapter(mAdapter);
        // A tap on a department row opens it one level deeper, and a tap on a staff row (type 1)
        // does nothing here.
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                MultiItemEntity multiItemEntity = mAdapter.getItem(position);

                if (CheckUtils.isEmpty(multiItemEntity)){
                    return;
                }
                SelectorDataInfo info;
                DepartmentInfo data;
                // Type 0 is a child DepartmentInfo, which is looked up by id in dataList. Type 2
                // is a top-level SelectorDataInfo, which is shown directly from the row object.
                switch (multiItemEntity.getItemType()){
                    case 0:
                        data = (DepartmentInfo) multiItemEntity;
                        list.add(new TestEntity(data.getId(),data.getName()));
                        hAdapter.notifyDataSetChanged();
                        hRecyclerView.scrollToPosition(hAdapter.getItemCount() - 1);
                        parentId = data.getId();
                        refreshData(parentId);
                        break;
                    case 2:
                        info = (SelectorDataInfo) multiItemEntity;
                        list.add(new TestEntity(info.getId(),info.getName()));
                        hAdapter.notifyDataSetChanged();
                        parentId = info.getId();
                        hRecyclerView.scrollToPosition(hAdapter.getItemCount() - 1);
                        refreshData(info);
                        break;
                }
            }
        });

        // A tap on a row's child view toggles that row's selection and updates every selection
        // list that depends on it.
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                MultiItemEntity multiItemEntity = mAdapter.getItem(position);
                if (CheckUtils.isEmpty(multiItemEntity)){
                    return;
                }
                boolean flag;
                DepartmentInfo info;
                SelectorDataInfo dataInfo;
                StaffInfo staffInfo;
                switch (multiItemEntity.getItemType()){
                    case 0:
                        info = (DepartmentInfo) multiItemEntity;
                        flag = info.isCheck();
                        info.setCheck(!flag);
                        // Adds or removes the staff of the whole subtree in staffList, then marks
                        // or unmarks the department, its descendants and, where the result
                        // changes, its ancestors.
                        refreshStaffData(!flag,info.getId());
                        refreshAllIDData(!flag,info.getId(),info.getPid());

                        break;
                    case 2:
                        dataInfo = (SelectorDataInfo) multiItemEntity;
                        flag = dataInfo.isCheck();
                        dataInfo.setCheck(!flag);
                        refreshStaffData(!flag,dataInfo.getId());
                        refreshAllIDData(!flag,dataInfo.getId(),dataInfo.getPid());
                        break;
                    // A single staff toggle changes only that StaffInfo in staffList and its id,
                    // then re-evaluates its department up the tree.
                    case 1:
                        staffInfo = (StaffInfo) multiItemEntity;
                        flag = staffInfo.isCheck();
                        staffInfo.setCheck(!flag);
                        refreshStaffData(!flag,staffInfo);
                        refreshIDData(!flag,staffInfo.getId(),staffInfo.getOrg_id());
                        break;
                }
                // The toggled row already holds its new check state; other visible rows are not
                // recomputed until the level is redrawn.
                mAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * GET with the session token; MyCallBack parses the reply into a SelectorModel and reports
     * back through this activity's onSuccess or onFailure with id 0.
     */
    private void requestData() {
        if (mDialog != null){
            mDialog.show();
        }
        OkHttpUtils.get().url("https://api.appserver.example/api/v1/org-lists-all").addParams("token", BaseApplication.token)
                .id(0).build().execute(new MyCallBack(mContext, this, new SelectorModel()));
    }

    @OnClick({R.id.txt_back, R.id.tv_notice})
    void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.txt_back:
                clearDKSP();
                break;
            case R.id.tv_notice:
                // Confirm requires at least one selected staff member; otherwise it shows a toast
                // and the screen stays open.
                if (CheckUtils.isEmpty(staffList)){
                    UIUtils.showToast("请选择员工");
                    return;
                }
                EventBus.getDefault().post(new SelectorDataEvent(staffList));
                finish();
                break;
        }
    }

    @Override
    public void onFailure(int id, String code, String msg, BaseBean bean) {
        if (mDialog != null){
            mDialog.dismiss();
        }
        // The error view's refresh button, wired in initData, sends the request again.
        mAdapter.setEmptyView(errorView);
    }

    @Override
    public void onSuccess(int id, String msg, BaseBean bean) {
        if (mDialog != null){
            mDialog.dismiss();
        }
        SelectorModel model = (SelectorModel) bean;
        // A missing model or empty data clears the main list and shows the no-data view; dataList
        // keeps its previous contents.
        if (CheckUtils.isEmpty(model) || CheckUtils.isEmpty(model.getData())){
            mAdapter.setNewData(null);
            mAdapter.setEmptyView(notDataView);
            return;
        }
        // The preselection is applied before the first redraw so the rows come up already checked;
        // with parentId still "0" the top level is shown.
        dataList = model.getData();
        setInitSelectData();
        refresh(parentId);
    }

    /**
     * Matches the passed-in staff against the server data and stores the server's StaffInfo
     * objects in staffList, so later toggles and removeAll calls operate on the same objects the
     * rows hold.
     */
    private void setInitSelectData() {
        if (CheckUtils.isEmpty(dataList)){
            return;
        }
        if (CheckUtils.isEmpty(staffInfoList)){
            return;
        }
        for (SelectorDataInfo dataInfo:dataList) {
            for (StaffInfo data:staffInfoList) {
                // Only the department named by the staff member's org_id is searched for that
                // staff member.
                if (data.getOrg_id().equals(dataInfo.getId())){
                    if (CheckUtils.isEmpty(dataInfo.getStaff())){
                        // This leaves the loop over preselected staff for this department; since
                        // the department has no staff, no other entry could match inside it.
                        break;
                    }
                    for (StaffInfo staff:dataInfo.getStaff()) {
                        // Stops at the first staff member with that id that is not already in
                        // staffList, then records the id and re-checks whether the department is
                        // now fully selected.
                        if (data.getId().equals(staff.getId()) && !staffList.contains(staff)){
                            staffList.add(staff);
                            refreshIDData(true,staff.getId(),staff.getOrg_id());
                            break;
                        }
                    }
                }
            }
        }
        tvNum.setText(String.valueOf(staffList.size()));
    }

    /**
     * Shows the staff, then the child departments, of the given top-level entry; check marks come
     * from departIdList and staffIdList.
     */
    private void refreshData(SelectorDataInfo info) {
        if (CheckUtils.isEmpty(dataList)){
            return;
        }
        if (CheckUtils.isEmpty(info)){
            return;
        }
        mList.clear();

        // With no staff and no children the list is emptied and the no-data view shown.
        if (CheckUtils.isEmpty(info.getStaff()) && CheckUtils.isEmpty(info.getChild())){
            mAdapter.setNewData(mList);
            mAdapter.setEmptyView(notDataView);
            return;
        }

        // A fully selected department checks all of its rows without looking at individual ids.
        if (departIdList.contains(info.getId())){
            if (!CheckUtils.isEmpty(info.getStaff())){
                for (StaffInfo data:info.getStaff()) {
                    data.setCheck(true);
                }
            }
            if (!CheckUtils.isEmpty(info.getChild())){
                for (DepartmentInfo data:info.getChild()) {
                    data.setCheck(true);
                }
            }
        }else{
            if (!CheckUtils.isEmpty(info.getStaff())){
                for (StaffInfo data:info.getStaff()) {
                    if (staffIdList.contains(data.getId())){
                        data.setCheck(true);
                    }else{
                        data.setCheck(false);
                    }
                }
            }
            if (!CheckUtils.isEmpty(info.getChild())){
                for (DepartmentInfo data:info.getChild()) {
                    if (departIdList.contains(data.getId())){
                        data.setCheck(true);
                    }else{
                        data.setCheck(false);
                    }
                }
            }
        }
        // Staff rows are added before department rows, so staff appear first in the list.
        if (!CheckUtils.isEmpty(info.getStaff())){
            mList.addAll(info.getStaff());
        }
        if (!CheckUtils.isEmpty(info.getChild())){
            mList.addAll(info.getChild());
        }
        mAdapter.setNewData(mList);
    }

    /**
     * Same rendering as the other overload, but the department is found by comparing the argument
     * with each entry's id in dataList. If none matches, the list stays empty and the no-data view
     * is shown.
     */
    private void refreshData(String pid) {
        if (CheckUtils.isEmpty(dataList)){
            return;
        }
        mList.clear();
        for (SelectorDataInfo data:dataList) {
            if (pid.equals(data.getId())){
                if (departIdList.contains(data.getId())){
                    if (!CheckUtils.isEmpty(data.getStaff())){
                        for (StaffInfo info:data.getStaff()) {
                            info.setCheck(true);
                        }
                    }
                    if (!CheckUtils.isEmpty(data.getChild())){
                        for (DepartmentInfo info:data.getChild()) {
                            info.setCheck(true);
                        }
                    }
                }else{
                    if (!CheckUtils.isEmpty(data.getStaff())){
                        for (StaffInfo info:data.getStaff()) {
                            if (staffIdList.contains(info.getId())){
                                info.setCheck(true);
                            }else{
                                info.setCheck(false);
                            }
                        }
                    }
                    if (!CheckUtils.isEmpty(data.getChild())){
                        for (DepartmentInfo info:data.getChild()) {
                            if (departIdList.contains(info.getId())){
                                info.setCheck(true);
                            }else{
                                info.setCheck(false);
                            }
                        }
                    }
                }
                if (!CheckUtils.isEmpty(data.getStaff())){
                    mList.addAll(data.getStaff());
                }
                if (!CheckUtils.isEmpty(data.getChild())){
                    mList.addAll(data.getChild());
                }
                // Ids are taken to be unique, so the search stops at the first match.
                break;
            }
        }

        mAdapter.setNewData(mList);
        if (CheckUtils.isEmpty(mList)){
            mAdapter.setEmptyView(notDataView);
        }
    }

    /**
     * Lists the entries whose parent id equals the argument; the breadcrumb root and onSuccess
     * call it with "0" for the top level.
     */
    private void refresh(String pid) {
        if (CheckUtils.isEmpty(dataList)){
            return;
        }
        mList.clear();
        for (SelectorDataInfo data:dataList) {
            // Each listed department is checked only if it is in departIdList.
            if (pid.equals(data.getPid())){
                if (departIdList.contains(data.getId())){
                    data.setCheck(true);
                }else{
                    data.setCheck(false);
                }
                mList.add(data);
            }
        }
        mAdapter.setNewData(mList);
        if (CheckUtils.isEmpty(mList)){
            mAdapter.setEmptyView(notDataView);
        }
    }

    /**
     * Adds the given object once, or removes it, matching with equals through contains and remove,
     * then refreshes the counter.
     */
    private void refreshStaffData(boolean flag,StaffInfo info) {
        if (flag){
            if (!staffList.contains(info)){
                staffList.add(info);
            }
        }else{
            staffList.remove(info);
        }
        tvNum.setText(String.valueOf(staffList.size()));
    }

    /**
     * Id form: the department's whole subtree of staff goes in or out of staffList.
     */
    private void refreshStaffData(boolean flag,String id) {
        if (flag){
            addStaffData(id);
        }else {
            removeStaffData(id);
        }
        tvNum.setText(String.valueOf(staffList.size()));
    }

    /**
     * Walks the subtree through dataList by id. Staff already in staffList are skipped, so
     * selecting overlapping subtrees adds no duplicates.
     */
    private void addStaffData(String id) {
        for (SelectorDataInfo data:dataList) {
            if (id.equals(data.getId())){
                if (!CheckUtils.isEmpty(data.getStaff())){
                    for (StaffInfo staff:data.getStaff()) {
                        if (!staffList.contains(staff)){
                            staffList.add(staff);
                        }
                    }
                }
                if (!CheckUtils.isEmpty(data.getChild())){
                    for (DepartmentInfo info:data.getChild()) {
                        // Each child is looked up again in dataList, so a child's staff are found
                        // only if dataList has an entry for that child.
                        addStaffData(info.getId());
                    }
                }
            }
        }
    }

    /**
     * Removes the department's staff and then, recursively, the staff of each child found in
     * dataList.
     */
    private void removeStaffData(String id) {
        for (SelectorDataInfo data:dataList) {
            if (id.equals(data.getId())){
                if (!CheckUtils.isEmpty(data.getStaff())){
                    staffList.removeAll(data.getStaff());
                }
                if (!CheckUtils.isEmpty(data.getChild())){
                    for (DepartmentInfo info:data.getChild()) {
                        removeStaffData(info.getId());
                    }
                }
            }
        }
    }

    /**
     * On select, the staff id is added once and its department is re-checked up the tree. On
     * unselect, the id is dropped, and the department and every ancestor lose their fully selected
     * mark.
     */
    private void refreshIDData(boolean flag,String id,String pid) {
        if (flag){
            if (!staffIdList.contains(id)){
                staffIdList.add(id);
            }
            addIDData(pid);
        }else{
            // One missing staff member means neither the department nor any ancestor can still
            // count as fully selected.
            staffIdList.remove(id);
            removeIDData(pid);
        }
    }

    // marks a department as fully selected once all its children and staff are selected, then walks up
    private void addIDData(String pid) {
        // Recursion stops when the parent id matches no entry in dataList.
        for (SelectorDataInfo data:dataList) {
            if (pid.equals(data.getId())){
                boolean flag = false;
                // A department with no children and no staff counts as fully selected as soon as
                // it is reached, and its parent is then checked.
                if (CheckUtils.isEmpty(data.getChild()) && CheckUtils.isEmpty(data.getStaff())){
                    if (!departIdList.contains(data.getId())){
                        departIdList.add(data.getId());
                    }
                    addIDData(data.getPid());
                }
                // flag becomes true only when the loop reaches the last child without a miss.
                // Example: children A and B with only A in departIdList breaks at B with flag
                // false.
                if (!CheckUtils.isEmpty(data.getChild())){
                    for (int i = 0; i < data.getChild().size(); i++) {
                        if (!departIdList.contains(data.getChild().get(i).getId())){
                            flag = false;
                            break;
                        }
                        if (i == data.getChild().size() - 1){
                            flag = true;
                        }
                    }
                }
                // Staff are checked only when every child passed or there are no children; with no
                // children and staff [s1, s2], s1 and s2 must both be in staffIdList.
                if (flag || CheckUtils.isEmpty(data.getChild())){
                    if (!CheckUtils.isEmpty(data.getStaff())){
                        for (int i = 0; i < data.getStaff().size(); i++) {
                            if (!staffIdList.contains(data.getStaff().get(i).getId())){
                                flag = false;
                                break;
                            }
                            if (i == data.getStaff().size() - 1){
                                flag = true;
                            }
                        }
                    }
                }
                // A department that passes both checks is marked, and the same test runs on its
                // parent.
                if (flag){
                    if (!departIdList.contains(data.getId())){
                        departIdList.add(data.getId());
                    }
                    addIDData(data.getPid());
                }
            }
        }
    }

    /**
     * Removes the department and every ancestor reached through parent ids in dataList.
     */
    private void removeIDData(String pid) {
        for (SelectorDataInfo data:dataList) {
            if (pid.equals(data.getId())){
                departIdList.remove(data.getId());
                removeIDData(data.getPid());
            }
        }
    }

    /**
     * On select, the department and everything below it are marked, then the parent is re-checked;
     * the upward walk starts at pid because id is already handled.
     */
    private void refreshAllIDData(boolean flag,String id,String pid) {
        if (flag){
            if (!departIdList.contains(id)){
                departIdList.add(id);
            }
            addIDDownData(id);
            addIDData(pid);
        }else{
            departIdList.remove(id);
            // Clears everything below the department, then its ancestors, so no level stays marked
            // above a partly selected subtree.
            removeIDDownData(id);
            removeIDData(pid);
        }
    }
    /**
     * Recursively puts every staff id and child department id of the subtree into the selection
     * lists, skipping ids that are already present.
     */
    private void addIDDownData(String id) {
        for (SelectorDataInfo data:dataList) {
            if (id.equals(data.getId())){
                if (!CheckUtils.isEmpty(data.getStaff())){
                    for (StaffInfo info:data.getStaff()) {
                        if (!staffIdList.contains(info.getId())){
                            staffIdList.add(info.getId());
                        }
                    }
                }
                if (!CheckUtils.isEmpty(data.getChild())){
                    for (DepartmentInfo info:data.getChild()) {
                        if (!departIdList.contains(info.getId())){
                            departIdList.add(info.getId());
                        }
                        addIDDownData(info.getId());
                    }
                }
            }
        }
    }
    /**
     * Mirror of addIDDownData: drops the ids of all staff and child departments in the subtree.
     */
    private void removeIDDownData(String id) {
        for (SelectorDataInfo data:dataList) {
            if (id.equals(data.getId())){
                if (!CheckUtils.isEmpty(data.getStaff())){
                    for (StaffInfo info:data.getStaff()) {
                        staffIdList.remove(info.getId());
                    }
                }
                if (!CheckUtils.isEmpty(data.getChild())){
                    for (DepartmentInfo info:data.getChild()) {
                        departIdList.remove(info.getId());
                        removeIDDownData(info.getId());
                    }
                }
            }
        }
    }

    /**
     * Delivered on the main thread, so it can change the lists and the counter directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onStaffDelete(DeleteStaffEvent event) {
        if (CheckUtils.isEmpty(staffList)){
            return;
        }
        // Matches by id rather than by object. Breaking right after the removal avoids iterating
        // the ArrayList after it has changed, which would throw ConcurrentModificationException.
        for (StaffInfo staffInfo:staffList) {
            if (staffInfo.getId().equals(event.getStaff().getId())){
                staffList.remove(staffInfo);
                break;
            }
        }
        tvNum.setText(String.valueOf(staffList.size()));
        // The id lists are updated even when no matching StaffInfo was found in staffList.
        refreshIDData(false,event.getStaff().getId(),event.getStaff().getOrg_id());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Skipped on the first resume, when the data is still loading. After SelectorInfoActivity
        // has been shown, the open level is redrawn so deletions made there show as unchecked
        // rows.
        if (isFirst){
            // The last breadcrumb entry is the open level; position 0 means the root, which
            // refresh handles.
            int position = hAdapter.getItemCount() > 0 ? hAdapter.getItemCount() - 1 : 0;
            TestEntity entity = hAdapter.getItem(position);
            if (!CheckUtils.isEmpty(entity)){
                if (position == 0){
                    refresh(entity.getId());
                }else{
                    refreshData(entity.getId());
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in initData.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onClick() {
        SelectorInfoActivity.start(mContext,staffList);
        isFirst = true;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first back event is handled, and it is consumed after clearDKSP; repeated key
        // events go to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            clearDKSP();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Removes the "dragLeft" and "dragTOP" preference keys before closing; both back paths leave
     * through here, while confirm does not.
     */
    private void clearDKSP() {
        SPUtils.clearSharePreKey(mContext, "dragLeft");
        SPUtils.clearSharePreKey(mContext, "dragTOP");
        finish();
    }
}
