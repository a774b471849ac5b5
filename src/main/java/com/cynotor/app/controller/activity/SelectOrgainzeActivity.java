/*
 * Shows the organization as an expandable list of group and staff rows with checkbox-like
 * selection, and reports the chosen staff ids back through the event bus. onCreate binds views,
 * sets up the title's confirm button and the adapter, then requests the organization; the reply
 * arrives in onSuccess or onFailure, which either fills the adapter or swaps its empty view.
 * Selection is kept on each item's clickable flag. A row tap goes through commit and notifyChoice,
 * which flip that row or a whole group subtree, recompute every group flag from its children, and
 * redraw. The confirm button gathers the selected staff, posts their ids and closes the screen.
 */
package com.cynotor.app.controller.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.cynotor.app.R;
import com.cynotor.app.adapter.ChoiceExpandableItemAdapter;
import com.cynotor.app.base.BaseApplication;
import com.cynotor.app.base.BaseTitleActivity;
import com.cynotor.app.callback.netcallback.HttpReqCallBack;
import com.cynotor.app.callback.netcallback.MyCallBack;
import com.cynotor.app.eventbus.ClockSelectPersonnel;
import com.cynotor.app.model.BaseBean;
import com.cynotor.app.model.GroupDataBean;
import com.cynotor.app.model.OrganizeItem;
import com.cynotor.app.model.StaffBean;
import com.cynotor.app.utils.AnalysisOrganize;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

@Deprecated
public class SelectOrgainzeActivity extends BaseTitleActivity implements HttpReqCallBack {
    /**
     * Assigned by ButterKnife.bind in onCreate, so any use must come after that call.
     */
    @BindView(R.id.recyclerView)
    RecyclerView recyclerview;
    /**
     * Holds the row list shown by the RecyclerView; the selection state lives on the items it
     * holds, read and written through isClickable and setClickable.
     */
    private ChoiceExpandableItemAdapter expandableItemAdapter;
    /**
     * Staff ids posted on confirm; it starts empty and is rebuilt only when at least one staff is
     * returned as selected.
     */
    private ArrayList<String> staffList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before initTitle and initAdapter, since initAdapter uses the bound
        // recyclerview.
        ButterKnife.bind(this);
        initTitle();

        // The adapter has to exist before reqData, which sets its empty view, and before the
        // confirm listener reads its data.
        initAdapter();
        reqData();
        // errorView comes from the base class; its refresh text lets the user repeat the request
        // after onFailure has shown it.
        TextView tv_fresh = (TextView) errorView.findViewById(R.id.tv_fresh);
        tv_fresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                reqData();
            }
        });
    }

    @Override
    public int layoutId() {
        return R.layout.activity_select_orgainze;
    }


    /**
     * Turns the title's notice text into the confirm action for the selection.
     */
    private void initTitle() {
        txtTabTitle.setText("选择任务成员");
        tvNotice.setVisibility(View.VISIBLE);
        tvNotice.setText("选择");

        tvNotice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ArrayList<StaffBean> strings = new ArrayList<>();
                List<MultiItemEntity> data = expandableItemAdapter.getData();
                // The helper's result is copied into a fresh list; when it is empty, staffList
                // keeps its earlier contents, which are empty on first use, and the event is still
                // posted.
                ArrayList<StaffBean> personList = AnalysisOrganize.getPersonList(data);
                strings.addAll(personList);
                if (!strings.isEmpty()) {
                    staffList = new ArrayList<>();
                    for (int i = 0; i < strings.size(); i++) {
                        staffList.add(strings.get(i).getId());
                    }
                }
                // Subscribers to ClockSelectPersonnel receive the ids, and the activity closes
                // right after posting.
                EventBus.getDefault().post(new ClockSelectPersonnel(staffList));
                finish();

            }
        });

    }

    /**
     * The adapter starts with an empty list until data arrives; a child click in any row is routed
     * to commit with that row's adapter position.
     */
    private void initAdapter() {
        recyclerview.setLayoutManager(new LinearLayoutManager(this));
        expandableItemAdapter = new ChoiceExpandableItemAdapter(new ArrayList<MultiItemEntity>());
        expandableItemAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                commit(position);
            }
        });
        recyclerview.setAdapter(expandableItemAdapter);
    }

    /**
     * Shows the loading view while the request runs; MyCallBack is given this activity as its
     * HttpReqCallBack and an OrganizeItem, and the outcome reaches onSuccess or onFailure.
     */
    private void reqData() {
        expandableItemAdapter.setEmptyView(loadingView);
        OkHttpUtils.get().url("https://api.service.example/api/v1/organization")
                .addParams("token", BaseApplication.token)
                .build()
                .execute(new MyCallBack(this, this, new OrganizeItem()));
    }

    @Override
    public void onFailure(int id, String code, String msg, BaseBean result) {
        // Any failure swaps in errorView, whose refresh text calls reqData again.
        expandableItemAdapter.setEmptyView(errorView);
    }

    @Override
    public void onSuccess(int id, String response, BaseBean result) {
        // The cast relies on reqData having handed an OrganizeItem to the callback.
        OrganizeItem data = (OrganizeItem) result;
        List<GroupDataBean> strings = data.getData();
        // A null or empty group list leaves the current rows in place and sets notDataView as the
        // empty view.
        if (strings == null || strings.isEmpty()) {
            expandableItemAdapter.setEmptyView(notDataView);
        } else {
            showData(strings);
        }

    }

    private void showData(List<GroupDataBean> strings) {
        // AnalysisOrganize turns the group list into adapter rows, and setNewData replaces the
        // rows already shown.
        ArrayList<MultiItemEntity> multiItemEntities = AnalysisOrganize.analysisData(strings);
        expandableItemAdapter.setNewData(multiItemEntities);
    }


    /**
     * Entry point for row taps; it only delegates to notifyChoice.
     */
    public void commit(int position) {
        notifyChoice(position);

    }


    /**
     * A group tap sets the group and its whole subtree to the opposite of the group's current
     * flag, so tapping an unchecked group with three staff checks all four; a staff tap flips just
     * that person. isCheckAll then recomputes the group flags, and the full redraw is needed
     * because any ancestor row may have changed.
     */
    public void notifyChoice(int position) {
        int itemViewType = expandableItemAdapter.getItemViewType(position);
        // 0: group row, 1: staff row
        if (itemViewType == 0) {
            GroupDataBean item = (GroupDataBean) expandableItemAdapter.getItem(position);
            getAanalysisData(item, !item.isClickable());
        } else if (itemViewType == 1) {
            StaffBean item = (StaffBean) expandableItemAdapter.getItem(position);
            item.setClickable(!item.isClickable());
        }
        isCheckAll();
        expandableItemAdapter.notifyDataSetChanged();

    }

    /**
     * Recomputes the flag of each group row in the adapter list; nested groups are also reached
     * through the recursion in getChoiceNum.
     */
    private void isCheckAll() {
        List<MultiItemEntity> data = expandableItemAdapter.getData();
        for (MultiItemEntity multiItemEntity : data) {
            if (multiItemEntity.getItemType() == 0) {
                GroupDataBean item = (GroupDataBean) multiItemEntity;
                getChoiceNum(item);

            }
        }

    }

    /**
     * Works children first, so a subgroup's flag is current when it is counted. Example: two staff
     * plus one subgroup gives num 3; both staff checked and the subgroup fully checked make
     * checknum 3, so the group is checked, while unchecking one staff drops checknum to 2 and
     * clears it. A group with no staff and no subgroups keeps its flag.
     */
    private void getChoiceNum(GroupDataBean item) {
        if (!item.getChild().isEmpty() || !item.getStaff().isEmpty()) {

            int checknum = 0;
            for (StaffBean child : item.getStaff()) {
                if (child.isClickable()) {
                    checknum++;
                }
            }
            for (GroupDataBean child : item.getChild()) {
                getChoiceNum(child);
                if (child.isClickable()) {
                    checknum++;
                }
            }
            int num = item.getChild().size() + item.getStaff().size();
            if (checknum == num) {
                item.setClickable(true);
            } else {
                item.setClickable(false);
            }


        }


    }


    /**
     * Pushes one flag down a group's subtree: the group, each of its staff, and each subgroup
     * recursively.
     */
    private static void getAanalysisData(GroupDataBean child, boolean staffChoice) {
        child.setClickable(staffChoice);
        for (StaffBean staffchild : child.getStaff()) {
            staffchild.setClickable(staffChoice);
        }
        for (GroupDataBean childTem : child.getChild()) {// 子项含有子项，继续分离
            getAanalysisData(childTem, staffChoice);
            childTem.setClickable(staffChoice);
        }

    }


    /**
     * Unchecks every row, recursing through groups, then redraws; the adapter data itself is kept.
     */
    public void clearChoice() {
        List<MultiItemEntity> data = expandableItemAdapter.getData();
        for (MultiItemEntity multiItemEntity : data) {
            if (multiItemEntity.getItemType() == 0) {
                GroupDataBean item = (GroupDataBean) multiItemEntity;
                getAanalysisData(item, false);
            } else if (multiItemEntity.getItemType() == 1) {
                StaffBean staffBean = (StaffBean) multiItemEntity;
                staffBean.setClickable(false);
            }


        }
        expandableItemAdapter.notifyDataSetChanged();

    }


}
