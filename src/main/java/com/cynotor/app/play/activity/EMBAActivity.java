/*
 * Shows a server-fetched, paged list in a RecyclerView inside a pull-to-refresh layout, with a
 * header view above the items. onCreate binds the views, registers with EventBus, builds the
 * adapter and header, wires the refresh listeners, then requests the first page with request id 0.
 * That id (0 first load, 1 pull-down, 2 load-more) is passed with the request and handed back to
 * onSuccess or onFailure, which use it to decide whether to clear the list and which indicator to
 * finish. The page field is shared by all of these steps: pull-down resets it to 1, load-more
 * raises it before requesting, and a failed load-more lowers it again.
 */
package com.cynotor.app.play.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.gson.Gson;
import com.cynotor.app.R;
import com.cynotor.app.base.BaseApplication;
import com.cynotor.app.base.BaseTitleActivity;
import com.cynotor.app.callback.netcallback.HttpReqCallBack;
import com.cynotor.app.callback.netcallback.MyCallBack;
import com.cynotor.app.model.BaseBean;
import com.cynotor.app.model.ResNewList;
import com.cynotor.app.play.adapter.EMBAAdapter;
import com.cynotor.app.play.model.EMBAChildBean;
import com.cynotor.app.play.model.PayStateRefresh;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class EMBAActivity extends BaseTitleActivity implements HttpReqCallBack {


    @BindView(R.id.emba_rv)
    RecyclerView mRv;
    @BindView(R.id.emba_smar)
    SmartRefreshLayout mSmar;
    private EMBAAdapter embaAdapter;
    /**
     * Page number sent with the next request; it is changed before the request goes out, so it
     * names the page being fetched.
     */
    private int page=1;
    @Override
    public int layoutId() {
        return R.layout.activity_e_m_b_a;
    }
    private Unbinder bind;
    /**
     * Shared by reference with the adapter and changed in place before notifyDataSetChanged, so it
     * must stay the same list object after initView.
     */
    private ArrayList<EMBAChildBean.DataDTO.DataDTO2> dataDTO2s;
    public static void start(Context context){
        Intent intent = new Intent(context, EMBAActivity.class);
        context.startActivity(intent);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run first: mRv and mSmar are null until bound, and the steps below use them.
        bind = ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        initTitle();
        initView();
        initHeadView();
        onClick();
        initData(0);
    }

    /**
     * 列表初始化
     */
    private void initView() {
        mRv.setLayoutManager(new LinearLayoutManager(this));
        dataDTO2s = new ArrayList<>();
        embaAdapter = new EMBAAdapter(this, dataDTO2s);
        mRv.setAdapter(embaAdapter);
    }

    /**
     * 头部
     */
    private void  initHeadView(){
        // Inflated against the RecyclerView's parent with attachToRoot false, so layout params
        // come from that parent without adding the view to it; the adapter shows it as a header.
        View mHeadView =  getLayoutInflater().inflate(R.layout.head_activity_emba_course, (ViewGroup)mRv.getParent(),false);
        embaAdapter.addHeaderView(mHeadView);
    }

    /**
     * id  0是首次进入   1 是下拉 2是上啦
     * @param id
     */
    private void initData(int id) {
        // The id set here comes back to onSuccess or onFailure as their id argument; each request
        // asks for 20 items of the current page.
        OkHttpUtils.get().url("https://api.coursehub.example/api/v1/emba-lists")
                .addParams("token", BaseApplication.token)
                .addParams("page",String.valueOf(page))
                .addParams("pageSize", "20").id(id).build().execute(new MyCallBack(mContext, this,new ResNewList()));
    }

    private void onClick() {
        mSmar.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // The old items are cleared only when the response arrives with id 1, so the list
                // stays on screen if the refresh fails.
                page=1;
                initData(1);
            }
        });
        mSmar.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshLayout) {
                // For example, page 3 becomes 4 and page 4 is requested; if that request fails,
                // onFailure sets it back to 3.
                page++;
                initData(2);
            }
        });
    }

    private void initTitle() {
        txtTabTitle.setText("在线EMBA");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (bind!=null){
            bind.unbind();
        }

        // Pairs with register in onCreate so the bus no longer holds this destroyed activity.
        EventBus.getDefault().unregister(this);
    }
    @Override
    public void onFailure(int id, String code, String msg, BaseBean result) {
        Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
        // Only load-more raised the page, so only it is rolled back, and the page>1 check keeps it
        // from dropping below 1.
        if (id ==2 && page>1){
            page--;
        }
        // Null after unbind in onDestroy, which a late network callback can follow.
        if (mSmar !=null) {
            if (id ==1){
                mSmar.finishRefresh(false);
            }else if (id ==2){
                mSmar.finishLoadmore(false);
            }
        }
    }

    @Override
    public void onSuccess(int id, String response, BaseBean result) {
        switch (id){
            case 0:
            case 1:
            case 2:
                final EMBAChildBean embaChildBean = new Gson().fromJson(response, EMBAChildBean.class);
                if (embaChildBean.getCode().equals("1000")){
                    // Only pull-down replaces the list; ids 0 and 2 append, so each new page
                    // follows the items already loaded.
                    if (id==1){
                        dataDTO2s.clear();
                    }
                    dataDTO2s.addAll(embaChildBean.getData().getData());
                    embaAdapter.notifyDataSetChanged();
                    if (mSmar !=null) {
                        if (id ==1){
                            mSmar.finishRefresh(true);
                        }else if (id ==2){
                            mSmar.finishLoadmore(true);
                        }
                    }
                }else {
                    Toast.makeText(mContext, embaChildBean.getInfo(), Toast.LENGTH_SHORT).show();
                }
                break;

        }
    }
    /**
     * Runs on the main thread because autoRefresh touches the view; it starts onRefresh, which
     * reloads from page 1.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getState(PayStateRefresh refresh){
        mSmar.autoRefresh();
    }
}
