/*
 * Lists the courses for the EMBA entry whose data is passed to the constructor, and shows how many
 * courses there are. loadData finds the RecyclerView, binds an adapter to listsDTOS, and requests
 * the course list with the token and mData's id. onSuccess refills that same list and sets the
 * count text. A PayStateChidRefresh event swaps in new data and repeats the setup and the request.
 */
package com.cynotor.app.play.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.cynotor.app.R;
import com.cynotor.app.base.BaseApplication;
import com.cynotor.app.base.BaseFragment;
import com.cynotor.app.callback.netcallback.HttpReqCallBack;
import com.cynotor.app.callback.netcallback.MyCallBack;
import com.cynotor.app.model.BaseBean;
import com.cynotor.app.model.ResNewList;
import com.cynotor.app.play.adapter.EmbaAllDataAdapter;
import com.cynotor.app.play.model.EMBAChildBean;
import com.cynotor.app.play.model.EmbaDataBean;
import com.cynotor.app.play.model.PayStateChidRefresh;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class EmbaAllFragment extends BaseFragment implements HttpReqCallBack {

    private EMBAChildBean.DataDTO.DataDTO2 mData;
    private RecyclerView mRcList;
    private List<EmbaDataBean.DataDTO.CourseListsDTO> listsDTOS;
    private EmbaAllDataAdapter embaAllDataAdapter;

    public EmbaAllFragment() {
    }

    @SuppressLint("ValidFragment")
    public EmbaAllFragment(EMBAChildBean.DataDTO.DataDTO2 mData) {
        this.mData = mData;
    }

    @Override
    public int layoutId() {
        return R.layout.fragment_emba_all;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Stays registered until onDestroy, so PayStateChidRefresh events reach getState.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void loadData() {
        initView();
        initEmbaList();
        initData();
    }

    private void initData() {
        // Request id 0 is the case that onSuccess handles.
        OkHttpUtils.get().url("https://api.course-app.example/api/v1/emba-course-lists")
                .addParams("token", BaseApplication.token)
                .addParams("emba_id", mData.getId() + "")
                .id(0).build()
                .execute(new MyCallBack(getActivity(), this, new ResNewList()));
    }

    private void initEmbaList() {
        listsDTOS = new ArrayList<>();
        mRcList.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRcList.setHasFixedSize(true);
        mRcList.setNestedScrollingEnabled(false);
        // onSuccess refills listsDTOS in place and then notifies this adapter.
        embaAllDataAdapter = new EmbaAllDataAdapter(getActivity(), listsDTOS, mData);
        mRcList.setAdapter(embaAllDataAdapter);

    }

    private void initView() {
        // Looked up through the activity, so the fragment's layout must already be attached to it.
        mRcList = getActivity().findViewById(R.id.rv_emba_data_list);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getState(PayStateChidRefresh refresh) {
        // Rebuilds the list and adapter with the new data, then reloads the courses from the
        // server.
        mData = refresh.getmData();
        initEmbaList();
        initData();
        embaAllDataAdapter.notifyDataSetChanged();
    }

    @Override
    public void onSuccess(int id, String response, BaseBean result) {
        switch (id) {
            case 0:
                //课程介绍 课程列表
                EmbaDataBean embaDataBean = new Gson().fromJson(response, EmbaDataBean.class);
                // Only code "1000" is handled; any other code, or a failure, leaves the list as it
                // was.
                if (embaDataBean.getCode().equals("1000")) {
                    if (embaDataBean.getData() != null) {
                        // Clearing and adding in place keeps the same list object the adapter was
                        // built with.
                        listsDTOS.clear();
                        listsDTOS.addAll(embaDataBean.getData().getCourse_lists());
                        embaAllDataAdapter.notifyDataSetChanged();

                        TextView viewById = getActivity().findViewById(R.id.tv_rv_emba_data_zongnub);
                        viewById.setText(embaDataBean.getData().getBase_data().getCourse_num());
                    }
                }
                break;
        }
    }

    @Override
    public void onFailure(int id, String code, String msg, BaseBean result) {

    }
}
