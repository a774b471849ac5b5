/*
 * Lets the user pick staff from an organisation tree fetched in one GET request, browsing it level
 * by level and ticking single staff members or whole departments. The flat department list from
 * the response is kept in dataList. A horizontal breadcrumb list records the path taken, and the
 * main list shows either the departments under a parent id or the staff and child departments of
 * one department. Selection lives in three shared lists: staffList holds the chosen StaffInfo
 * objects and drives the count on the drag view, while staffIdList and departIdList hold ids that
 * redraw check marks and promote or demote ancestor departments. Confirming posts the chosen staff
 * and task type over EventBus and closes the screen, and a DeleteStaffEvent received while
 * registered drops one chosen staff member.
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
import com.cynotor.app.eventbus.CloseSelectorEvent;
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
import com.cynotor.app.utils.CheckUtils;
import com.cynotor.app.utils.SPUtils;
import com.cynotor.app.utils.UIUtils;
import com.cynotor.app.view.DKDragView;
import com.cynotor.app.view.guideview.Guide;
import com.cynotor.app.view.guideview.GuideBuilder;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * @Description:选择员工
 */
public class SelectorActivity extends BaseActivity implements HttpReqCallBack, DKDragView.onDragViewClickListener {


    @BindView(R.id.headRecyclerView)
    RecyclerView hRecyclerView;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.tv_num)
    DKDragView tvNum;
    @BindView(R.id.txt_tab_title)
    TextView txtTabTitle;
    @BindView(R.id.tv_notice)
    TextView tvNotice;
    @BindView(R.id.tv_id_num)
    TextView tvIdNum;

    private Context mContext;

    /**
     * Id of the level last opened; "0" is the id of the root breadcrumb entry, and onSuccess
     * passes this value to refresh after each successful load.
     */
    private String parentId = "0";
    /**
     * Breadcrumb entries shown in the header, root first; clicking one trims every entry after it.
     */
    private ArrayList<TestEntity> list = new ArrayList<>();
    /**
     * Backing list of the main adapter, cleared and refilled by refresh and both refreshData
     * overloads; it holds departments, staff or both, told apart by item type.
     */
    private ArrayList<BaseDataInfo> mList = new ArrayList<>();
    /**
     * Every department from the last successful response; all lookups by id or pid walk this flat
     * list from start to end.
     */
    private ArrayList<SelectorDataInfo> dataList = new ArrayList<>();
    /**
     * Chosen staff objects taken from dataList's own staff lists; its size is shown on the drag
     * view and it is the list sent on confirm.
     */
    private ArrayList<StaffInfo> staffList = new ArrayList<>();
    /**
     * Ids of chosen staff; with departIdList it decides check marks when a level is redrawn, and
     * its size adds to the count in tvIdNum.
     */
    private ArrayList<String> staffIdList = new ArrayList<>();
    /**
     * Ids of departments counted as wholly chosen, either ticked directly, reached as descendants
     * of a ticked one, or promoted by addIDData once all their children and staff are chosen.
     */
    private ArrayList<String> departIdList = new ArrayList<>();
    /**
     * Staff the caller wants preselected; replaced by the intent extra in initData.
     */
    private ArrayList<StaffInfo> staffInfoList = new ArrayList<>();
    private TestArchitectureHeadAdapter hAdapter;
    private SelectorAdapter mAdapter;
    private String taskType;

    /**
     * Opens the screen with staff to preselect; NEW_TASK lets a non-Activity context start it, and
     * the list travels as a Serializable extra that initData casts back.
     */
    public static void start(Context context, String taskType, ArrayList<StaffInfo> staffInfoList) {
        Intent intent = new Intent(context, SelectorActivity.class);
        intent.putExtra("taskType", taskType);
        intent.putExtra("taskStaffInfoList", staffInfoList);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Opens the screen with nothing preselected; the staff list extra is then absent.
     */
    public static void start(Context context, String taskType) {
        Intent intent = new Intent(context, SelectorActivity.class);
        intent.putExtra("taskType", taskType);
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
     * The extras are read before the first request so setInitSelectData can see the preselected
     * staff when data arrives. The retry button inside errorView reissues the same request after a
     * failure, and the EventBus registration here is paired with the unregister in onDestroy.
     */
    private void initData() {
        taskType = getIntent().getStringExtra("taskType");
        staffInfoList = (ArrayList<StaffInfo>) getIntent().getSerializableExtra("taskStaffInfoList");
        mContext = this;
        txtTabTitle.setText("组织架构");
        tvNotice.setText("确定");
        tvNotice.setVisibility(View.VISIBLE);
        TextView tvFresh = (TextView) errorView.findViewById(R.id.tv_fresh);
        tvFresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestData();
            }
        });
        initRecycler();
        requestData();
        initAdapter();
        tvNum.setOnDragViewClickListener(this);
        EventBus.getDefault().register(this);
    }

    private void initRecycler() {
        // The root breadcrumb entry uses id "0", the same value parentId starts with.
        list.add(new TestEntity("0", "组织架构"));
        hRecyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        hAdapter = new TestArchitectureHeadAdapter(list);
        hRecyclerView.setAdapter(hAdapter);
        hAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                TestEntity entity = hAdapter.getItem(position);
                if (!CheckUtils.isEmpty(entity)) {
                    // The root entry lists departments by pid, while a deeper entry shows the
                    // staff and children of that department.
                    if (position == 0) {
                        refresh(entity.getId());
                    } else {
                        refreshData(entity.getId());
                    }
                    // Trims the breadcrumb to position + 1 entries; the decrement re-examines the
                    // index that the removal shifted down. Example: with four entries and a click
                    // on index 1, index 2 is removed twice, leaving two.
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
        // Row taps navigate into a department; child-view taps in initAdapter's second listener
        // toggle selection.
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                MultiItemEntity item = (MultiItemEntity) mAdapter.getItem(position);
                if (!CheckUtils.isEmpty(item)) {
                    // Type 0 rows are DepartmentInfo children, type 2 rows are SelectorDataInfo
                    // entries listed by refresh, and type 1 rows are staff, which do nothing on a
                    // row tap.
                    switch (item.getItemType()) {
                        case 0:
                            DepartmentInfo info1 = (DepartmentInfo) item;
                            // Pushes the department onto the breadcrumb and scrolls to it, then
                            // looks it up in dataList by id to list its staff and children.
                            list.add(new TestEntity(info1.getId(), info1.getName()));
                            hAdapter.notifyDataSetChanged();
                            hRecyclerView.scrollToPosition(hAdapter.getItemCount() - 1);
                            parentId = info1.getId();
                            refreshData(parentId);
                            break;
                        case 2:
                            SelectorDataInfo info3 = (SelectorDataInfo) item;
                            list.add(new TestEntity(info3.getId(), info3.getName()));
                            hAdapter.notifyDataSetChanged();
                            parentId = info3.getId();
                            hRecyclerView.scrollToPosition(hAdapter.getItemCount() - 1);
                            // The SelectorDataInfo already carries its staff and children, so it
                            // is rendered directly without a lookup.
                            refreshData(info3);
                            break;
                        case 1:
                            break;
                    }
                }
            }
        });
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                MultiItemEntity item = (MultiItemEntity) mAdapter.getItem(position);
                if (!CheckUtils.isEmpty(item)) {
                    // Each toggle updates both the object list and the id lists: for a department,
                    // all staff under it and its descendants are added or removed and ancestors
                    // are promoted or demoted; for a staff member only that member and its
                    // ancestor departments change.
                    switch (item.getItemType()) {
                        case 0:
                            DepartmentInfo info1 = (DepartmentInfo) item;
                            boolean isCheck1 = info1.isCheck();
                            info1.setCheck(!isCheck1);
                            refreshStaffData(!isCheck1, info1.getId());
                            // isCheck1 ? false : true is simply the new state, !isCheck1.
                            refreshAllIDData(isCheck1 ? false : true, info1.getId(), info1.getPid());
                            break;
                        case 1:
                            StaffInfo info2 = (StaffInfo) item;
                            boolean isCheck2 = info2.isCheck();
                            info2.setCheck(!isCheck2);
                            refreshStaffData(!isCheck2, info2);
                            refreshIDData(isCheck2 ? false : true, info2.getId(), info2.getOrg_id());
                            break;
                        case 2:
                            SelectorDataInfo info3 = (SelectorDataInfo) item;
                            boolean isCheck3 = info3.isCheck();
                            info3.setCheck(!isCheck3);
                            refreshStaffData(!isCheck3, info3.getId());
                            refreshAllIDData(isCheck3 ? false : true, info3.getId(), info3.getPid());
                            break;
                    }
                    // Redraws the current rows so the flipped flag shows; flags of other rows are
                    // only recomputed when refresh or refreshData renders the level again.
                    mAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * Fetches the whole organisation with the session token; MyCallBack is given a SelectorModel
     * instance and reports back through onSuccess, which casts the result to SelectorModel, or
     * onFailure.
     */
    private void requestData() {
        OkHttpUtils.get()
                .url("https://api.example/api/v1/org-lists-all")
                .addParams("token", BaseApplication.token)
                .build()
                .execute(new MyCallBack(mContext, this, new SelectorModel()));
    }

    @Override
    public void onFailure(int requestType, String status, String msg, BaseBean t) {
        UIUtils.showToast(msg);
        mAdapter.setEmptyView(errorView);
    }

    @Override
    public void onSuccess(int requestType, String status, BaseBean t) {
        SelectorModel bean = (SelectorModel) t;
        if (!CheckUtils.isEmpty(bean) && !CheckUtils.isEmpty(bean.getData())) {
            dataList = bean.getData();
            setInitSelectData();
            refresh(parentId);
        } else {
            mAdapter.setNewData(null);
            mAdapter.setEmptyView(notDataView);
        }
    }

    /**
     * For each department, preselected staff are matched first by org id and then by staff id
     * against that department's own staff, so staffList receives the objects from dataList that
     * later renders use. Each match is also recorded through refreshIDData, which may promote the
     * department and its ancestors. Check flags are not set here; refresh and refreshData derive
     * them from the id lists.
     */
    private void setInitSelectData() {
        if (!CheckUtils.isEmpty(dataList) && !CheckUtils.isEmpty(staffInfoList)) {
            for (SelectorDataInfo info : dataList) {
                for (StaffInfo info1 : staffInfoList) {
                    if (info1.getOrg_id().equals(info.getId())) {
                        if (!CheckUtils.isEmpty(info.getStaff())) {
                            for (StaffInfo info2 : info.getStaff()) {
                                if (info1.getId().equals(info2.getId()) && !staffList.contains(info2)) {
                                    staffList.add(info2);
                                    refreshIDData(true, info2.getId(), info2.getOrg_id());
                                    // Stops at the first staff match for this preselected entry.
                                    break;
                                }
                            }
                        } else {
                            // With no staff in this department no preselected entry can match
                            // there, so the scan moves on to the next department.
                            break;
                        }
                    }
                }
            }
            tvNum.setText(String.valueOf(staffList.size()));
        }
    }

    /**
     * Refills mList with the department's staff followed by its child departments. When the
     * department itself is in departIdList every row is ticked; otherwise each row's flag comes
     * from staffIdList or departIdList. A department with neither staff nor children shows the
     * no-data view.
     */
    private void refreshData(SelectorDataInfo dataInfo) {
        if (!CheckUtils.isEmpty(dataList) && !CheckUtils.isEmpty(dataInfo)) {
            mList.clear();
            if (CheckUtils.isEmpty(dataInfo.getStaff()) && CheckUtils.isEmpty(dataInfo.getChild())) {
                mAdapter.setNewData(mList);
                mAdapter.setEmptyView(notDataView);
            } else {
                if (departIdList.contains(dataInfo.getId())) {
                    if (!CheckUtils.isEmpty(dataInfo.getStaff())) {
                        for (StaffInfo info : dataInfo.getStaff()) {
                            info.setCheck(true);
                        }
                    }
                    if (!CheckUtils.isEmpty(dataInfo.getChild())) {
                        for (DepartmentInfo info : dataInfo.getChild()) {
                            info.setCheck(true);
                        }
                    }
                } else {
                    if (!CheckUtils.isEmpty(dataInfo.getStaff())) {
                        for (StaffInfo info : dataInfo.getStaff()) {
                            if (staffIdList.contains(info.getId())) {
                                info.setCheck(true);
                            } else {
                                info.setCheck(false);
                            }
                        }
                    }
                    if (!CheckUtils.isEmpty(dataInfo.getChild())) {
                        for (DepartmentInfo info : dataInfo.getChild()) {
                            if (departIdList.contains(info.getId())) {
                                info.setCheck(true);
                            } else {
                                info.setCheck(false);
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
     * Renders like the object overload but finds the department in dataList by id and stops at the
     * first match; an id with no match leaves mList empty and shows the no-data view.
     */
    private void refreshData(String id) {
        if (!CheckUtils.isEmpty(dataList)) {
            mList.clear();
            for (SelectorDataInfo info : dataList) {
                if (id.equals(info.getId())) {
                    if (departIdList.contains(info.getId())) {
                        if (!CheckUtils.isEmpty(info.getStaff())) {
                            for (StaffInfo info1 : info.getStaff()) {
                                info1.setCheck(true);
                            }
                        }
                        if (!CheckUtils.isEmpty(info.getChild())) {
                            for (DepartmentInfo info2 : info.getChild()) {
                                info2.setCheck(true);
                            }
                        }
                    } else {
                        if (!CheckUtils.isEmpty(info.getStaff())) {
                            for (StaffInfo info1 : info.getStaff()) {
                                if (staffIdList.contains(info1.getId())) {
                                    info1.setCheck(true);
                                } else {
                                    info1.setCheck(false);
                                }
                            }
                        }
                        if (!CheckUtils.isEmpty(info.getChild())) {
                            for (DepartmentInfo info2 : info.getChild()) {
                                if (departIdList.contains(info2.getId())) {
                                    info2.setCheck(true);
                                } else {
                                    info2.setCheck(false);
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
     * Lists every department whose pid equals id, each ticked when its id is in departIdList; used
     * for the root breadcrumb entry and after a load.
     */
    private void refresh(String id) {
        if (!CheckUtils.isEmpty(dataList)) {
            mList.clear();
            for (SelectorDataInfo info : dataList) {
                if (id.equals(info.getPid())) {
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
     * Checks contains before adding so the same staff object is not listed twice.
     */
    private void refreshStaffData(boolean isCheck, StaffInfo info) {
        if (isCheck) {
            if (!staffList.contains(info)) {
                staffList.add(info);
            }
        } else {
            staffList.remove(info);
        }
        tvNum.setText(String.valueOf(staffList.size()));
    }

    /**
     * Adds or removes all staff of the department and of every descendant department, then updates
     * the count.
     */
    private void refreshStaffData(boolean isCheck, String id) {
        if (isCheck) {
            addStaffData(id);
        } else {
            removeStaffData(id);
        }
        tvNum.setText(String.valueOf(staffList.size()));
    }

    /**
     * Recurses through child ids; a staff member reached twice is added once because of the
     * contains check.
     */
    private void addStaffData(String id) {
        for (SelectorDataInfo info : dataList) {
            if (id.equals(info.getId())) {
                if (!CheckUtils.isEmpty(info.getStaff())) {
                    for (StaffInfo info1 : info.getStaff()) {
                        if (!staffList.contains(info1)) {
                            staffList.add(info1);
                        }
                    }
                }
                if (!CheckUtils.isEmpty(info.getChild())) {
                    for (DepartmentInfo info1 : info.getChild()) {
                        addStaffData(info1.getId());
                    }
                }
            }
        }
    }

    /**
     * removeAll drops every staffList entry equal to one of this department's staff, then the same
     * is done for each child department.
     */
    private void removeStaffData(String id) {
        for (SelectorDataInfo info : dataList) {
            if (id.equals(info.getId())) {
                if (!CheckUtils.isEmpty(info.getStaff())) {
                    staffList.removeAll(info.getStaff());
                }
                if (!CheckUtils.isEmpty(info.getChild())) {
                    for (DepartmentInfo info1 : info.getChild()) {
                        removeStaffData(info1.getId());
                    }
                }
            }
        }
    }

    /**
     * Records or clears one staff id, then walks up from its department: on add, ancestors are
     * promoted while fully chosen; on remove, the department and every ancestor lose their
     * whole-department mark since one of their members is no longer chosen. tvIdNum shows chosen
     * departments plus chosen staff ids.
     */
    private void refreshIDData(boolean isCheck, String id, String pid) {
        if (isCheck) {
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
     * Promotes the department with id pid when all its child departments are in departIdList and
     * all its staff are in staffIdList, then repeats for its parent; the climb stops at a
     * department that is not fully chosen or at a pid no department has. Example: department D
     * with children C1, C2 and staff S1; once C1, C2 and S1 are all recorded, D is added and D's
     * pid is checked next.
     */
    private void addIDData(String pid) {
        for (SelectorDataInfo info : dataList) {
            if (pid.equals(info.getId())) {
                // Set when every child department and then every staff member of this department is selected
                boolean isCheckIDChild = false;
                // A department with no children and no staff counts as fully chosen whenever it is
                // reached, so it is added and the climb continues from it.
                if (CheckUtils.isEmpty(info.getChild()) && CheckUtils.isEmpty(info.getStaff())) {
                    if (!departIdList.contains(info.getId())) {
                        departIdList.add(info.getId());
                    }
                    addIDData(info.getPid());
                }
                if (!CheckUtils.isEmpty(info.getChild())) {
                    // The flag becomes true only when the loop reaches the last child without
                    // finding one missing.
                    for (int i = 0; i < info.getChild().size(); i++) {
                        if (!departIdList.contains(info.getChild().get(i).getId())) {
                            isCheckIDChild = false;
                            break;
                        } else if (i == info.getChild().size() - 1) {
                            isCheckIDChild = true;
                        }
                    }
                }
                // Staff are checked only if the children passed or there are none; with passing
                // children and no staff the flag stays true, and with neither it stays false so
                // the empty case above is not handled twice.
                if (isCheckIDChild || CheckUtils.isEmpty(info.getChild())) {
                    if (!CheckUtils.isEmpty(info.getStaff())) {
                        for (int i = 0; i < info.getStaff().size(); i++) {
                            if (!staffIdList.contains(info.getStaff().get(i).getId())) {
                                isCheckIDChild = false;
                                break;
                            } else if (i == info.getStaff().size() - 1) {
                                isCheckIDChild = true;
                            }
                        }
                    }
                }
                if (isCheckIDChild) {
                    if (!departIdList.contains(info.getId())) {
                        departIdList.add(info.getId());
                    }
                    addIDData(info.getPid());
                }
            }
        }
    }

    /**
     * Clears the department with id pid and then each ancestor up the pid chain, stopping when no
     * department has the next pid.
     */
    private void removeIDData(String pid) {
        for (SelectorDataInfo info : dataList) {
            if (pid.equals(info.getId())) {
                departIdList.remove(info.getId());
                removeIDData(info.getPid());
            }
        }
    }

    /**
     * Ticking a department marks it, every descendant department and every descendant staff id,
     * then tries to promote its ancestors; unticking clears the same set and every ancestor.
     */
    private void refreshAllIDData(boolean isCheck, String id, String pid) {
        if (isCheck) {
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
     * Recurses through children, adding their ids and the ids of their staff and skipping ids
     * already present.
     */
    private void addIDDownData(String id) {
        for (SelectorDataInfo info : dataList) {
            if (id.equals(info.getId())) {
                if (!CheckUtils.isEmpty(info.getStaff())) {
                    for (StaffInfo info1 : info.getStaff()) {
                        if (!staffIdList.contains(info1.getId())) {
                            staffIdList.add(info1.getId());
                        }
                    }
                }
                if (!CheckUtils.isEmpty(info.getChild())) {
                    for (DepartmentInfo info1 : info.getChild()) {
                        if (!departIdList.contains(info1.getId())) {
                            departIdList.add(info1.getId());
                        }
                        addIDDownData(info1.getId());
                    }
                }
            }
        }
    }

    /**
     * remove takes out one occurrence, which is enough because every add to staffIdList and
     * departIdList checks contains first, so each id is present at most once.
     */
    private void removeIDDownData(String id) {
        for (SelectorDataInfo info : dataList) {
            if (id.equals(info.getId())) {
                if (!CheckUtils.isEmpty(info.getStaff())) {
                    for (StaffInfo info1 : info.getStaff()) {
                        staffIdList.remove(info1.getId());
                    }
                }
                if (!CheckUtils.isEmpty(info.getChild())) {
                    for (DepartmentInfo info1 : info.getChild()) {
                        departIdList.remove(info1.getId());
                        removeIDDownData(info1.getId());
                    }
                }
            }
        }
    }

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
            refreshIDData(false, event.getStaff().getId(), event.getStaff().getOrg_id());
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onClick() {
        SelectorInfoActivity.start(mContext, staffList);
        isFirst = true;
    }

    private boolean isFirst;

    @Override
    protected void onResume() {
        super.onResume();
        if (isFirst) {
            // The breadcrumb always keeps the root entry, so position is its last entry; the root
            // redraws by pid and deeper entries by department id. isFirst is never reset, so every
            // later resume redraws as well.
            int size = hAdapter.getItemCount();
            int position = size > 0 ? size - 1 : 0;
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

    @OnClick({R.id.txt_back, R.id.tv_notice})
    void onViewClick(View v) {
        // Back clears the two stored keys before finishing; confirm needs at least one chosen
        // staff member, then posts the staff with taskType, posts CloseSelectorEvent and finishes.
        switch (v.getId()) {
            case R.id.txt_back:
                SPUtils.clearSharePreKey(mContext, "dragLeft");
                SPUtils.clearSharePreKey(mContext, "dragTOP");
                finish();
                break;
            case R.id.tv_notice:
                if (CheckUtils.isEmpty(staffList)) {
                    UIUtils.showToast("请选择员工");
                } else {
                    EventBus.getDefault().post(new SelectorDataEvent(staffList, taskType));
                    EventBus.getDefault().post(new CloseSelectorEvent());
                    finish();
                }
                break;

            default:
                break;

        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // A back press without key repeat acts like the back button and consumes the event; any
        // other key goes to the default handling.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0) {
            SPUtils.clearSharePreKey(mContext, "dragLeft");
            SPUtils.clearSharePreKey(mContext, "dragTOP");
            finish();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }


    public void showGuideView() {
        // Builds a guide overlay around the counter view with rounded corners and padding, adds
        // SimpleComponent to it and shows it over this activity.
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
