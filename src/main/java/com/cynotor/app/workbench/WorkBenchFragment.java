/*
 * Workbench tab that lists pending requests to join the user's team and lets the user accept or
 * reject each one. All network calls share one callback pair and are told apart by request id: 1
 * accept, 2 reject, 3 first page, 4 next page, 5 team check. A pull refresh reloads page 1 and
 * checks whether the user already has a team, restarting the main screen if so; load-more appends
 * the next page. The fields nowPage, data, auditid and nickname are shared by the list, the dialog
 * and the callbacks.
 */
package com.cynotor.app.workbench;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.cynotor.app.R;
import com.cynotor.app.base.BaseApplication;
import com.cynotor.app.base.BaseFragment;
import com.cynotor.app.callback.netcallback.HttpReqCallBack;
import com.cynotor.app.callback.netcallback.MyCallBack;
import com.cynotor.app.controller.activity.MainActivity;
import com.cynotor.app.model.BaseBean;
import com.cynotor.app.utils.ActivityManager;
import com.cynotor.app.utils.CheckUtils;
import com.cynotor.app.utils.CynoTorUtils;
import com.cynotor.app.view.MyDialog;
import com.cynotor.app.workbench.establish.PerfectInformationActivity;
import com.cynotor.app.workbench.establish.adapter.UserCnmpanyAdapter;
import com.cynotor.app.workbench.establish.model.UserBean;
import com.cynotor.app.workbench.establish.model.UserCnmpanyBean;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.zhy.http.okhttp.OkHttpUtils;

/**
 * 工作台
 */
public class WorkBenchFragment extends BaseFragment implements HttpReqCallBack, OnRefreshListener, OnLoadmoreListener {
    @BindView(R.id.ly_smartrefresh)
    SmartRefreshLayout wRefreshLayout;
    @BindView(R.id.rv_team_notice)
    RecyclerView mRecyclerView;
    /**
     * Created with no data in initAdapter; each list response either replaces or appends its rows.
     */
    UserCnmpanyAdapter wAdapter;
    /**
     * Holds the last parsed list response, from either a refresh or a load-more; item clicks read
     * the applicant from it by position.
     */
    UserCnmpanyBean data;
    /**
     * Page of the last list request. It starts at 1, is reset to 1 by each refresh, is raised by
     * load-more and is lowered again when that load fails.
     */
    private int nowPage = 1;
    String auditid;
    String nickname;
    @Override
    public int layoutId() {
        return R.layout.fragment__workbench;
    }

    @Override
    public void loadData() {
        // The listeners are attached before autoRefresh, so the refresh it starts reaches
        // onRefresh.
        wRefreshLayout.setOnRefreshListener(this);
        wRefreshLayout.setOnLoadmoreListener(this);
        wRefreshLayout.autoRefresh();
        initHeadView();
        initAdapter();
        getCompanyInfo(3);

    }
    private void initAdapter() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        wAdapter = new UserCnmpanyAdapter(null);
        mRecyclerView.setAdapter(wAdapter);
        mRecyclerView.addOnItemTouchListener(new OnItemChildClickListener(){
            @Override
            public void onSimpleItemChildClick(BaseQuickAdapter adapter, View view, int position) {
            }
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                super.onItemChildClick(adapter, view, position);
                int id = view.getId();
                switch (id){
                    case R.id.bt_state:
                        // Only the status button of a row opens the dialog. The row's nickname and
                        // request ID are stored first, because refuses and getOnRefresh read them
                        // from these fields.
                        nickname = data.getData().getData().get(position).getNick_name();
                        auditid = data.getData().getData().get(position).getId();
                        refuses();

                        break;
                }
            }
        });
     }
    /**
     * 初始化头布局
     */
    private void initHeadView() {
        View headView = mActivity.findViewById(R.id.work_title);
        initTitle(headView);
    }
    /**
     * 初始化标题
     *
     * @param headView
     */
    private void initTitle(View headView) {
        headView.findViewById(R.id.txt_back).setVisibility(View.GONE);
        headView.findViewById(R.id.img_operate).setVisibility(View.GONE);
        CynoTorUtils.showText((TextView) headView.findViewById(R.id.txt_tab_title), "工作台");
    }
    public static WorkBenchFragment newInstance() {
        Bundle args = new Bundle();
        WorkBenchFragment fragment = new WorkBenchFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Reloads page 1 for callers outside the fragment; any exception thrown while starting the
     * request is dropped.
     */
    public void refData() {
        try {
            getCompanyInfo(3);
        } catch (Exception e) {

        }
    }

    @OnClick({R.id.bu_teamqy, R.id.bu_teamid})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.bu_teamqy:
                startActivity(new Intent(mActivity,PerfectInformationActivity.class));
                break;
            case R.id.bu_teamid:
                startActivity(new Intent(mActivity,JoinTheTeamActivity.class));
                break;
        }
    }
    /**
     * 获取待处理申请列表
     */
    private void getCompanyInfo(int id){
        String url = "https://api.teamhub.example/api/v1/user-company-apply-my";
        // 刷新取第一页，加载更多（id 4）取下一页
        nowPage = id == 4 ? nowPage + 1 : 1;
        // The request id is echoed back to onSuccess or onFailure, which is how refresh and
        // load-more are told apart. For example, with nowPage 2, id 4 sends page 3.
        OkHttpUtils.get().url(url).addParams("token",BaseApplication.token)
                .addParams("page", "" + nowPage)
                .id(id)
                .build()
                .execute(new MyCallBack(getContext(),this,new UserCnmpanyBean()));
    }
    /**
     * 判断当前用户是否有团队信息
     */
    private void getusercompanycheck(){
        String url = "https://api.teamhub.example/api/v1/user-company-check";
        OkHttpUtils.get().url(url).addParams("token",BaseApplication.token)
                .id(5)
                .build()
                .execute(new MyCallBack(getContext(),this,new UserBean()));

    }
    @Override
    public void onFailure(int id, String code, String msg, BaseBean result) {
        switch (id){
            case 3:
                if (wRefreshLayout != null){
                    wRefreshLayout.finishRefresh();
                }
                break;
            case 4:
                // Undoes the increment from getCompanyInfo so the next load-more asks for the same
                // page again. For example, if page 3 fails, nowPage returns to 2.
                nowPage--;
                if (wRefreshLayout != null){
                    wRefreshLayout.finishLoadmore();
                }
                break;
            case 5:
                if (wRefreshLayout != null){
                    wRefreshLayout.finishRefresh();
                }
                break;
        }
    }

    @Override
    public void onSuccess(int id, String response, BaseBean result) {
        switch (id){
            case 1:
                // An accepted request restarts the main screen: the old MainActivity is popped
                // from the activity manager and a new one is started.
                ActivityManager.getScreenManager().popActivity(MainActivity.class);
                toActivity(mActivity, MainActivity.class);
                break;
            case 2:
                // After a rejection, the list is reloaded from page 1 using request id 3.
                getCompanyInfo(3);
                break;
            case 3:
                data = (UserCnmpanyBean) result;
                if (wRefreshLayout != null){
                    wRefreshLayout.finishRefresh();
                }
                // If the bean, its wrapper or the inner list is empty by CheckUtils, the old rows
                // are cleared and notDataView is shown; otherwise this page replaces all rows.
                if (CheckUtils.isEmpty(data) || CheckUtils.isEmpty(data.getData()) || CheckUtils.isEmpty(data.getData().getData())){
                    wAdapter.setNewData(null);
                    wAdapter.setEmptyView(notDataView);
                }else {
                    wAdapter.setNewData(null);
                    wAdapter.addData(data.getData().getData());
                }
                break;
            case 4:
                data = (UserCnmpanyBean) result;
                if (wRefreshLayout != null){
                    wRefreshLayout.finishLoadmore();
                }
                if (!CheckUtils.isEmpty(data) && !CheckUtils.isEmpty(data.getData())) {
                    wAdapter.addData(data.getData().getData());
                } else {
                    wAdapter.setNewData(null);
                    wAdapter.setEmptyView(notDataView);
                }
                break;
            case 5:
                UserBean dataModel = (UserBean) result;
                if (wRefreshLayout != null){
                    wRefreshLayout.finishRefresh();
                }
                // The user stays here when the check returns no data, no company ID or the ID "0".
                // Any other ID means a team exists, and the main screen is restarted.
                if (!CheckUtils.isNotEmpty(dataModel.getData())||!CheckUtils.isNotEmpty(dataModel.getData().getCompany_id())||"0".equals(dataModel.getData().getCompany_id())){
                    // 尚未加入团队，停留在工作台
                }else {
                ActivityManager.getScreenManager().popActivity(MainActivity.class);
                toActivity(mActivity, MainActivity.class);
                }
                break;
            default:
                data = (UserCnmpanyBean) result;
                if (!CheckUtils.isEmpty(data) && !CheckUtils.isEmpty(data.getData())) {
                    wAdapter.setNewData(null);
                    wAdapter.addData(data.getData().getData());
                } else {
                    wAdapter.setNewData(null);
                    wAdapter.setEmptyView(notDataView);
                }
                break;
        }
    }


    private void refuses() {
        // Prefixing with an empty string turns a null nickname into the text null rather than
        // passing null to the dialog.
        final MyDialog myDialog = new MyDialog(mActivity, ""+nickname, true,true,"是否加入此团队？");
        myDialog.setTitleVisiable(View.VISIBLE);
        myDialog.negative.setTextColor(getResources().getColor(R.color.text_black3));
        myDialog.positive.setText("确定");
        myDialog.negative.setText("拒绝");
        myDialog.positive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                myDialog.dismiss();
                // Accept sends status 1 with request id 1, while reject below sends status -1 with
                // id 2; onSuccess reacts to each id differently.
                getOnRefresh(1,1);

            }
        });
        myDialog.negative.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                myDialog.dismiss();
                getOnRefresh(-1,2);

            }
        });
        myDialog.show();
    }

    /**
     * 处理申请
     */
    private void getOnRefresh(int state,int id){
        String url = "https://api.teamhub.example/api/v1/user-company-apply-deal";
        // Posts the decision for the request stored in auditid. The reply is parsed as
        // UserCnmpanyBean, although cases 1 and 2 use only the id.
        OkHttpUtils.post().url(url).addParams("token",BaseApplication.token)
                .addParams("status",""+state)
                .addParams("id",""+auditid)
                .id(id)
                .build()
                .execute(new MyCallBack(mActivity,this,new UserCnmpanyBean()));
    }

    @Override
    public void onLoadmore(RefreshLayout refreshlayout) {
        getCompanyInfo(4);
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        // A pull refresh starts two requests, the page-1 list and the team check, and the callback
        // for each one calls finishRefresh.
        getCompanyInfo(3);
        getusercompanycheck();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The view is made focusable and given focus so that the key listener below receives key
        // events.
        getView().setFocusableInTouchMode(true);
        getView().requestFocus();
        getView().setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // 拦截返回键
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    // Only the press of back is consumed. Its release and every other key return
                    // false and pass on.
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        return true;
                    }
                }
                return false;
            }
        });
    }
}
