/*
 * Browses an organization tree one level at a time, with a horizontal breadcrumb of the levels
 * entered above a list of the current level's members and sub-organizations. Tapping a
 * sub-organization appends it to the breadcrumb and requests that organization's children by id.
 * Tapping a breadcrumb entry requests that level and trims every entry after it, and tapping a
 * member opens an employee detail screen. The breadcrumb list is the shared state: its last entry
 * is the level shown, which the error view's retry reloads. Each request shows a progress dialog
 * that both callbacks dismiss.
 */
package com.cynotor.app.mine.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.gyf.barlibrary.ImmersionBar;
import com.cynotor.app.R;
import com.cynotor.app.base.BaseActivity;
import com.cynotor.app.base.BaseApplication;
import com.cynotor.app.callback.netcallback.HttpReqCallBack;
import com.cynotor.app.callback.netcallback.MyCallBack;
import com.cynotor.app.controller.activity.EmployeeInfoActivity;
import com.cynotor.app.mine.adapter.OrganizationalStructureAdapter;
import com.cynotor.app.mine.adapter.TestArchitectureHeadAdapter;
import com.cynotor.app.mine.model.OrganizationalInfo;
import com.cynotor.app.mine.model.OrganizationalModel;
import com.cynotor.app.mine.model.TestEntity;
import com.cynotor.app.model.BaseBean;
import com.cynotor.app.model.StaffBean;
import com.cynotor.app.update.utils.JsonTools;
import com.cynotor.app.utils.CheckUtils;
import com.cynotor.app.utils.UIUtils;
import com.cynotor.app.view.MyLoadProgressDialog;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.ArrayList;

/**
 * 组织架构
 */
public class OrganizationalStructureActivity extends BaseActivity implements HttpReqCallBack {


    private Context context;

    /**
     * Root organization id; the first request and the first breadcrumb entry both use "0".
     */
    private String parentId = "0";

    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    private OrganizationalStructureAdapter mAdapter;

    private MyLoadProgressDialog myLoadProgressDialog;

    @BindView(R.id.headRecyclerView)
    RecyclerView hRecyclerView;
    /**
     * Breadcrumb path from the root to the level shown. The header adapter displays this same
     * list, so every change needs notifyDataSetChanged.
     */
    private ArrayList<TestEntity> list = new ArrayList<>();
    private TestArchitectureHeadAdapter hAdapter;

    @BindView(R.id.txt_tab_title)
    TextView txtTabTitle;
    @BindView(R.id.txt_back)
    ImageView txtback;
    /**
     * Initial backing list for the member/organization adapter; later loads replace it through
     * setNewData.
     */
    private ArrayList<OrganizationalInfo> mList = new ArrayList<>();

    @Override
    public int layoutId() {
        return R.layout.activity_organizational_structure;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);

        // Created before initData because requestData shows it.
        myLoadProgressDialog = new MyLoadProgressDialog(this);

        initData();

    }

    private void initData() {

        context = this;
        txtTabTitle.setText("组织架构");

        txtback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        //错误页面刷新
        TextView tvFresh = (TextView) errorView.findViewById(R.id.tv_fresh);
        // Retry reloads the last breadcrumb entry, the level being viewed when the request failed.
        tvFresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                requestData(list.get(list.size() - 1).getId());
            }
        });

        initRecycler();

        // The request is asynchronous, and both callbacks use mAdapter, which initAdapter creates
        // on the next call.
        requestData(parentId);

        initAdapter();
    }

    private void initRecycler() {

        // Root entry with id "0", matching the initial parentId.
        list.add(new TestEntity("0", "组织架构"));

        hRecyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        hAdapter = new TestArchitectureHeadAdapter(list);
        hRecyclerView.setAdapter(hAdapter);

        // A breadcrumb click reloads that level first, then trims the path after it.
        hAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {

                //组织id
                requestData(hAdapter.getItem(position).getId());

                //数组更新
                for (int i = 0; i < list.size(); i++) {
                    // Removing index i shifts later entries left, so i is stepped back to recheck
                    // the same index. With [root, A, B, C] and position 1, B and C are removed,
                    // leaving [root, A].
                    if (i > position) {
                        list.remove(i);
                        i = i - 1;
                    }
                }
                hAdapter.notifyDataSetChanged();

            }
        });
    }

    private void initAdapter() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        mAdapter = new OrganizationalStructureAdapter(mList);
        mRecyclerView.setAdapter(mAdapter);

        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                OrganizationalInfo data = mAdapter.getItem(position);
                if (CheckUtils.isEmpty(data)) {
                    UIUtils.showToast("数据异常");
                } else {
                    // Type 0 is an organization and 1 a member, per the inline note; other types
                    // do nothing.
                    switch (data.getItemType()) {//0 组织 1成员
                        case 0:
                            // Pushes the organization onto the breadcrumb and scrolls the header
                            // to it before its children load.
                            list.add(new TestEntity(data.getOrg_id(), data.getName()));
                            hAdapter.notifyDataSetChanged();
                            hRecyclerView.scrollToPosition(hAdapter.getItemCount() - 1);

                            //组织id
                            requestData(data.getOrg_id());
                            break;
                        case 1:
                            // Copies the row's fields into a StaffBean that EmployeeInfoActivity
                            // receives as the "StaffBean" extra.
                            StaffBean staffBean = new StaffBean();
                            staffBean.setNickname(data.getName());
                            staffBean.setAvatar(data.getAvatar());
                            staffBean.setPosition(data.getPosition());
                            staffBean.setId(data.getUser_id());
                            staffBean.setPhone(data.getPhone());
                            staffBean.setEmail(data.getEmail());
                            staffBean.setOrgName(data.getOrgName());

                            Intent intent = new Intent();
                            intent.setClass(OrganizationalStructureActivity.this, EmployeeInfoActivity.class);
                            intent.putExtra("StaffBean", staffBean);
                            startActivity(intent);
                            break;
                    }

                }
            }
        });
    }

    /**
     * No request id is set because neither callback switches on it. Each call shows the progress
     * dialog, which onSuccess or onFailure dismisses.
     */
    private void requestData(String orgPid) {
        myLoadProgressDialog.show();
        OkHttpUtils.get()
                .url("https://api.coursehub.example/api/v1/org-lists-user")
                .addParams("token", BaseApplication.token)
                .addParams("org_pid", orgPid)
                .build()
                .execute(new MyCallBack(context, this, new OrganizationalModel()));
    }

    /**
     * Any failure shows the server message and the error view. The breadcrumb is left as it is, so
     * retry targets its last entry.
     */
    @Override
    public void onFailure(int id, String code, String msg, BaseBean result) {
        if (myLoadProgressDialog != null)
            myLoadProgressDialog.dismiss();

        UIUtils.showToast(msg);
        mAdapter.setEmptyView(errorView);
    }

    @Override
    public void onSuccess(int id, String response, BaseBean result) {

        if (myLoadProgressDialog != null)
            myLoadProgressDialog.dismiss();

        // Parses the raw response text into OrganizationalModel instead of using the result bean.
        OrganizationalModel model = JsonTools.fromJson(response, OrganizationalModel.class);
        // The no-data view appears only when the user and org lists are both empty or missing.
        if (CheckUtils.isEmpty(model) || CheckUtils.isEmpty(model.getData()) || (CheckUtils.isEmpty(model.getData().getUser()) && CheckUtils.isEmpty(model.getData().getOrg()))) {
            mAdapter.setNewData(null);
            mAdapter.setEmptyView(notDataView);
        } else {
            // 成员在前，组织在后；任一方可能缺失
            ArrayList<OrganizationalInfo> newList = new ArrayList<>();
            if (!CheckUtils.isEmpty(model.getData().getUser()))
                newList.addAll(model.getData().getUser());
            if (!CheckUtils.isEmpty(model.getData().getOrg()))
                newList.addAll(model.getData().getOrg());
            mAdapter.setNewData(newList);
        }
    }

    /**
     * Sets the status bar for this screen: ImmersionBar keyboard handling off and light status-bar
     * text.
     */
    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        ImmersionBar.with(this)
                .keyboardEnable(false)
                .statusBarDarkFont(false)
                .init();
    }

}
