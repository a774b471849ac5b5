/*
 * Lets the user pick one department by browsing the organization tree one level at a time. A
 * horizontal breadcrumb bar starts at the root entry "0". Tapping a row adds a crumb and loads
 * that department's children, and tapping a crumb reloads its level and removes the crumbs after
 * it. Tapping a row's child view checks or unchecks it so that at most one row is checked, and the
 * incoming "id" extra pre-checks a matching department when a level loads. Confirm posts the
 * checked department on EventBus and closes the screen.
 */
package com.cynotor.app.usermanagement.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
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
import com.cynotor.app.departmentmanagement.model.OrganizationalStructureModel;
import com.cynotor.app.eventbus.getSelectDepartData;
import com.cynotor.app.mine.adapter.TestArchitectureHeadAdapter;
import com.cynotor.app.mine.model.TestEntity;
import com.cynotor.app.model.BaseBean;
import com.cynotor.app.usermanagement.adapter.SelectDepartmentAdapter;
import com.cynotor.app.utils.CheckUtils;
import com.cynotor.app.utils.UIUtils;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 选择部门
 */
public class SelectDepartmentActivity extends BaseTitleActivity implements HttpReqCallBack {

    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;  //部门列表
    @BindView(R.id.headRecyclerView)
    RecyclerView hRecyclerView;  //头布局

    private SelectDepartmentAdapter mAdapter;
    private TestArchitectureHeadAdapter hAdapter;

    private Context mContext;
    /**
     * Never reassigned here, so the first load and the retry button both request org_pid "0".
     */
    private String parentId = "0";  //父级部门 ID
    private String type = "";
    /**
     * The department id passed in as "id", which marks the matching row as checked whenever a
     * loaded level contains it.
     */
    private String orgid = "";

    /**
     * Breadcrumb entries. The root added in initRecycler sits at index 0, and truncation keeps it
     * because it only removes entries after the tapped one.
     */
    private ArrayList<TestEntity> list = new ArrayList<>();  //头部list
    /**
     * Handed to the adapter at construction, but setNewData later replaces the adapter's data, so
     * the handlers read rows through mAdapter.
     */
    private ArrayList<OrganizationalStructureModel.DataBean> mList = new ArrayList<>();

    @Override
    public int layoutId() {
        return R.layout.activity_select_department;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        initData();
    }

    /**
     * 初始化
     */
    private void initData() {
        mContext = this;
        txtTabTitle.setText("选择部门");
        tvNotice.setText("确定");
        tvNotice.setVisibility(View.VISIBLE);
        orgid = getIntent().getStringExtra("id");

        //错误重试
        TextView tvFresh = (TextView) errorView.findViewById(R.id.tv_fresh);
        // The retry button sits on errorView, which onFailure puts in place of the list.
        tvFresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestData(parentId);
            }
        });
        initRecycler();
        requestData(parentId);
        // The response handlers use mAdapter, so the adapter must exist before the first response
        // is handled.
        initAdapter();
    }

    /**
     * 初始化头布局数据
     */
    private void initRecycler() {
        //顶部一级菜单
        list.add(new TestEntity("0", "组织架构"));
        hRecyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        hAdapter = new TestArchitectureHeadAdapter(list);
        hRecyclerView.setAdapter(hAdapter);
        hAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                TestEntity entity = hAdapter.getItem(position);
                if (CheckUtils.isNotEmpty(entity)) {
                    // Loads the children of the tapped crumb, with the root crumb loading org_pid
                    // "0".
                    requestData(entity.getId());
                    //点击头布局时，移除点击位置之后的数据
                    for (int i = 0; i < list.size(); i++) {
                        // Removes every entry after the tapped one, and i-- makes up for the shift
                        // after each removal. For example, with crumbs [root, A, B, C] and A
                        // tapped at 1, B is removed at 2, then C moves to 2 and is removed, which
                        // leaves [root, A].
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

    /**
     * list数据填充
     */
    private void initAdapter() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mAdapter = new SelectDepartmentAdapter(mList);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                OrganizationalStructureModel.DataBean obj = mAdapter.getItem(position);
                if (!CheckUtils.isEmpty(obj)) {
                    // Tapping a checked row unchecks it. Otherwise all rows are cleared before
                    // this one is checked, so at most one row per level is checked.
                    if (obj.isCheck()) {
                        obj.setCheck(false);
                    } else {
                        List<OrganizationalStructureModel.DataBean> allData = mAdapter.getData();
                        for (OrganizationalStructureModel.DataBean bean : allData) {
                            bean.setCheck(false);
                        }
                        obj.setCheck(true);
                    }
                    mAdapter.notifyDataSetChanged();
                }
            }
        });
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Tapping the row body goes one level down: the department is added as a crumb,
                // the header scrolls to its last item and the children are requested.
                OrganizationalStructureModel.DataBean obj = mAdapter.getItem(position);
                if (CheckUtils.isNotEmpty(obj)) {
                    list.add(new TestEntity(obj.getOrg_id(), obj.getName()));
                    hAdapter.notifyDataSetChanged();
                    hRecyclerView.scrollToPosition(hAdapter.getItemCount() - 1);//滚动至最后一个item
                    requestData(obj.getOrg_id());
                }
            }
        });
    }

    /**
     * 请求组织架构列表数据
     *
     * @param orgPid 父级部门 ID
     */
    private void requestData(String orgPid) {
        // Asks for the departments whose parent is orgPid, with the token from BaseApplication.
        OkHttpUtils.get()
                .url("https://api.staffapp.example/api/v1/org-lists")
                .addParams("token", BaseApplication.token)
                .addParams("org_pid", orgPid)
                .build()
                .execute(new MyCallBack(mContext, this, new OrganizationalStructureModel()));
    }

    @Override
    public void onFailure(int id, String code, String msg, BaseBean result) {
        UIUtils.showToast(msg);
        // The error view carries the retry button wired in initData.
        mAdapter.setEmptyView(errorView);
    }

    @Override
    public void onSuccess(int id, String response, BaseBean result) {
        OrganizationalStructureModel mOrganizationalStructureModel = (OrganizationalStructureModel) result;
        // An empty model or an empty data list both clear the rows and show the empty view.
        if (CheckUtils.isEmpty(mOrganizationalStructureModel) || CheckUtils.isEmpty(mOrganizationalStructureModel.getData())) {
            mAdapter.setNewData(null);
            mAdapter.setEmptyView(notDataView);
        } else {
            List<OrganizationalStructureModel.DataBean> datas = mOrganizationalStructureModel.getData();
            for (OrganizationalStructureModel.DataBean data : datas) {
                // Pre-checks the department that was passed in, so its old choice shows as
                // selected when its level is loaded.
                if (data.getOrg_id().equals(orgid)) {
                    data.setCheck(true);
                }
            }
            mAdapter.setNewData(mOrganizationalStructureModel.getData());
        }
    }


    /**
     * 点击确认
     */
    @OnClick(R.id.tv_notice)
    void onViewClick() {
        // checkData runs twice, but the toast comes only from a call that finds nothing checked,
        // and in that case the second call is not made. Both calls return the same row because
        // nothing changes in between.
        if (CheckUtils.isNotEmpty(checkData())) {
            EventBus.getDefault().post(new getSelectDepartData(checkData()));
            finish();
        }
    }

    /**
     * 选择指定部门
     */
    private OrganizationalStructureModel.DataBean checkData() {
        // Only rows at the current level are searched, and loading another level replaces them, so
        // a row checked at an earlier level is no longer found.
        List<OrganizationalStructureModel.DataBean> allData = mAdapter.getData();
        for (OrganizationalStructureModel.DataBean bean : allData) {
            if (bean.isCheck()) {
                return bean;
            }
        }
        UIUtils.showToast("请先选择一个部门");
        return null;
    }
}
