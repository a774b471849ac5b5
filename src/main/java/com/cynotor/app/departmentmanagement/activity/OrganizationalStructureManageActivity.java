/*
 * Browses the department tree one level at a time. list holds the breadcrumb path shown in the
 * horizontal head RecyclerView, starting with the root entry "0", and its last entry is the
 * department whose children mList and mAdapter display after requestData returns. Tapping a child
 * appends it to the path and loads its children; tapping a breadcrumb cuts the path back to that
 * entry. Add, rename and delete all act on the last breadcrumb. Add and rename report back through
 * a RefOrganizationalStructureManageActivity event, while a delete reply arrives with id 1 and
 * steps the path up one level.
 */
package com.cynotor.app.departmentmanagement.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.gyf.barlibrary.ImmersionBar;
import com.cynotor.app.R;
import com.cynotor.app.base.BaseActivity;
import com.cynotor.app.base.BaseApplication;
import com.cynotor.app.callback.netcallback.HttpReqCallBack;
import com.cynotor.app.callback.netcallback.MyCallBack;
import com.cynotor.app.departmentmanagement.adapter.OrganizationalStructureManageAdapter;
import com.cynotor.app.departmentmanagement.model.DeleteDepartmentSuccess;
import com.cynotor.app.departmentmanagement.model.OrganizationalStructureModel;
import com.cynotor.app.eventbus.RefOrganizationalStructureManageActivity;
import com.cynotor.app.mine.adapter.TestArchitectureHeadAdapter;
import com.cynotor.app.mine.model.TestEntity;
import com.cynotor.app.model.BaseBean;
import com.cynotor.app.usermanagement.activity.StaffListActivity;
import com.cynotor.app.utils.CheckUtils;
import com.cynotor.app.utils.UIUtils;
import com.cynotor.app.view.MyDialog;
import com.cynotor.app.view.MyLoadProgressDialog;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * description:部门管理
 */

public class OrganizationalStructureManageActivity extends BaseActivity implements HttpReqCallBack {
    private Context context;
    @BindView(R.id.txt_tab_title)
    TextView txtTabTitle;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.tv_add_department)
    TextView tvAddDepartment;
    @BindView(R.id.ll_other_operation)
    LinearLayout llOtherOperation;
    @BindView(R.id.tv_update)
    TextView tvUpdate;
    @BindView(R.id.tv_delete)
    TextView tvDelete;
    @BindView(R.id.headRecyclerView)
    RecyclerView hRecyclerView;

    /**
     * Only the initial load reads this, and nothing reassigns it, so it always queries the root
     * level "0".
     */
    private String parentId = "0";
    /**
     * Breadcrumb path of TestEntity id/name pairs from the root down; most handlers treat its last
     * entry as the current department.
     */
    private ArrayList<TestEntity> list = new ArrayList<>();
    private TestArchitectureHeadAdapter hAdapter;
    private ArrayList<OrganizationalStructureModel.DataBean> mList = new ArrayList<>();
    private OrganizationalStructureManageAdapter mAdapter;
    /**
     * Last list response; the delete button reads it to tell whether the current department still
     * has children.
     */
    private OrganizationalStructureModel model;
    private MyLoadProgressDialog myLoadProgressDialog;

    @Override
    public int layoutId() {
        return R.layout.activity_organizational_structure_manage;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        // Paired with unregister in onDestroy. Registering lets the add and rename screens trigger
        // a reload here through RefOrganizationalStructureManageActivity events.
        EventBus.getDefault().register(this);
        myLoadProgressDialog = new MyLoadProgressDialog(this);

        initData();
    }

    private void initData() {
        context = this;
        txtTabTitle.setText("组织架构管理");

        TextView tvFresh = (TextView) errorView.findViewById(R.id.tv_fresh);
        tvFresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestData(list.get(list.size() - 1).getId());
            }
        });

        initRecycler();

        requestData(parentId);

        // onSuccess and onFailure use mAdapter, so initAdapter must have run before any reply is
        // handled.
        initAdapter();
    }

    private void initRecycler() {
        list.add(new TestEntity("0", "组织架构"));
        hRecyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        hAdapter = new TestArchitectureHeadAdapter(list);
        hRecyclerView.setAdapter(hAdapter);
        hAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {

                // Jumping back to the root hides the rename/delete bar, because the last
                // breadcrumb is then the "0" entry.
                if (position == 0 && llOtherOperation.isShown()) {
                    llOtherOperation.setVisibility(View.GONE);
                }

                // The tapped breadcrumb's id is read and requested before the path is truncated,
                // so the truncation below cannot change which level loads.
                requestData(hAdapter.getItem(position).getId());

                // Removes every entry after position. Each removal shifts the later entries left,
                // so i and size step back to re-check the same index. With four entries and
                // position 1, the entries at indices 2 and 3 are removed and two remain.
                int size = list.size();
                for (int i = 0; i < size; i++) {
                    if (i > position) {
                        list.remove(i);
                        size--;
                        i--;
                    }
                }
                hAdapter.notifyDataSetChanged();
            }
        });
    }

    private void initAdapter() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        mAdapter = new OrganizationalStructureManageAdapter(R.layout.item_department, mList);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Drilling into any child makes it the current department, so the rename/delete
                // bar becomes visible.
                if (!llOtherOperation.isShown()) {
                    llOtherOperation.setVisibility(View.VISIBLE);
                }

                OrganizationalStructureModel.DataBean dataBean = mAdapter.getItem(position);

                if (!CheckUtils.isEmpty(dataBean)) {
                    // The child is appended before its children are requested, which keeps the
                    // path's last entry in step with the list being loaded. The head list then
                    // scrolls so the new breadcrumb is in view.
                    list.add(new TestEntity(dataBean.getOrg_id(), dataBean.getName()));
                    hAdapter.notifyDataSetChanged();
                    hRecyclerView.scrollToPosition(hAdapter.getItemCount() - 1);
                    requestData(dataBean.getOrg_id());
                }
            }
        });
    }

    @OnClick({R.id.txt_back, R.id.tv_add_department, R.id.tv_update, R.id.tv_delete})
    void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.txt_back:
                finish();
                break;
            case R.id.tv_add_department:
                Intent intent = new Intent();
                intent.setClass(this, AddDepartmentActivity.class);
                // The new department's parent is the current department, the last breadcrumb; at
                // the root this is "0".
                intent.putExtra("pid",list.get(list.size()-1).getId());
                startActivity(intent);
                break;
            case R.id.tv_update:
                UpdateDepartmentActivity.start(context, list.get(list.size() - 1).getName(), list.get(list.size() - 1).getId());
                break;
            case R.id.tv_delete:
                // Deletion goes ahead only when the level last loaded into model has no child
                // departments; otherwise the user is told to empty it first. If staff are still
                // assigned, the server reports this, and onFailure handles it.
                if (model != null && model.getData() != null && model.getData().size() > 0) {
                    UIUtils.showToast("请先清空该部门数据");
                } else {
                    deleteDepartmentDialog(list.get(list.size() - 1).getId());
                }
                break;
        }
    }

    private void requestData(String parentId) {
        myLoadProgressDialog.show();
        OkHttpUtils
                .get()
                .url("https://api.company.example/api/v1/org-lists")
                .addParams("token", BaseApplication.token)
                .addParams("org_pid", parentId)
                .build()
                .execute(new MyCallBack(context, this, new OrganizationalStructureModel()));
    }

    @Override
    public void onFailure(int id, String code, String msg, BaseBean result) {
        if (null != myLoadProgressDialog) {
            myLoadProgressDialog.dismiss();
        }
        // Only code "1001" is handled. When the result is a DeleteDepartmentSuccess, an exist
        // value of "user" opens jumpDialog; otherwise the message and the error view with its
        // retry button are shown.
        if ("1001".equals(code)) {
            if (result instanceof DeleteDepartmentSuccess
                    && "user".equals(((DeleteDepartmentSuccess) result).getData().getExist())) {
                jumpDialog();
            } else {
                UIUtils.showToast(msg);
                mAdapter.setEmptyView(errorView);
            }
        }
    }

    @Override
    public void onSuccess(int id, String response, BaseBean result) {
        if (null != myLoadProgressDialog) {
            myLoadProgressDialog.dismiss();
        }
        // deleteDepartment sets id 1, and requestData sets no id, so list replies fall through to
        // the default branch.
        switch (id) {
            case 1:
                // After a delete, the removed department leaves the path and its parent, now the
                // last breadcrumb, is reloaded. For example, deleting B from the path [root, A, B]
                // leaves [root, A] and loads A's children.
                list.remove(list.size() - 1);
                if (list.size() == 1) {
                    llOtherOperation.setVisibility(View.GONE);
                }
                hAdapter.setNewData(list);
                hAdapter.notifyDataSetChanged();
                requestData(list.get(list.size() - 1).getId());
                break;
            default:
                model = (OrganizationalStructureModel) result;
                // When the list is missing or empty, the adapter is cleared and notDataView is
                // shown. model is assigned in both cases, so the delete check sees exactly what
                // was returned.
                if (CheckUtils.isEmpty(model) || CheckUtils.isEmpty(model.getData())) {
                    mAdapter.setNewData(null);
                    mAdapter.setEmptyView(notDataView);
                } else {
                    mAdapter.setNewData(model.getData());
                }

                break;
        }
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        ImmersionBar.with(this)
                .keyboardEnable(false)
                .statusBarDarkFont(false)
                .init();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void RefOrganizationalStructureManageActivity(RefOrganizationalStructureManageActivity event) {
        // Reloads the current level first. A non-empty type is the new name from
        // UpdateDepartmentActivity and relabels the last breadcrumb; AddDepartmentActivity sends
        // an empty string, so only the reload happens.
        requestData(list.get(list.size() - 1).getId());
        String type = event.type;
        if (!type.isEmpty()) {
            list.get(list.size() - 1).setName(type);
            hAdapter.setNewData(list);
            hAdapter.notifyDataSetChanged();
            hRecyclerView.scrollToPosition(hAdapter.getItemCount() - 1);
        }
    }

    private void deleteDepartment(String orgId) {
        OkHttpUtils
                .post()
                .id(1)
                .url("https://api.company.example/api/v1/org-delete")
                .addParams("token", BaseApplication.token)
                .addParams("id", orgId)
                .build()
                .execute(new MyCallBack(context, this, new DeleteDepartmentSuccess()));
    }

    private void deleteDepartmentDialog(final String orgId) {
        // The delete request is sent only from the positive button, after the user confirms.
        final MyDialog myDialog = new MyDialog(this, "确定删除该部门吗？", true, true);
        myDialog.show();

        myDialog.positive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteDepartment(orgId);
                myDialog.dismiss();
            }
        });
    }

    private void jumpDialog() {
        final MyDialog myDialog = new MyDialog(this, "请先清空员工数据", true, true);
        myDialog.show();

        myDialog.positive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens StaffListActivity for the current department with type "2" and finishes
                // this screen, so a later visit starts again from the root level.
                Intent intent = new Intent();
                intent.putExtra("type", "2");
                intent.putExtra("org_id", list.get(list.size() - 1).getId());
                intent.setClass(context, StaffListActivity.class);
                startActivity(intent);
                myDialog.dismiss();
                finish();
            }
        });
    }
}
