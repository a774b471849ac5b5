/*
 * Shows a paged study-log list that grows only through the load-more gesture. loadData wires the
 * views, the adapter and the listener, in that order. Each load-more shows a toast and sends a GET
 * with the token, type, current page and a page size of 10, and the JSON is parsed with Gson in
 * parseNetworkResponse. List changes and the end of the loading indicator are then posted to the
 * UI thread. The page counter and dto2List are shared between the adapter and the request
 * callback.
 */
package com.cynotor.app.mine.fragment;

import android.annotation.SuppressLint;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.cynotor.app.R;
import com.cynotor.app.base.BaseApplication;
import com.cynotor.app.base.BaseFragment;
import com.cynotor.app.mine.adapter.LearningDataAdapter;
import com.cynotor.app.model.LearningDataBean;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

@SuppressLint("ValidFragment")
public class LearningDataFragment extends BaseFragment {

    private RecyclerView mRecView;
    private SmartRefreshLayout smartRefreshLayout;
    private List<LearningDataBean.DataDTO.DataDTO2> dto2List;
    private LearningDataAdapter learningDataAdapter;
    /**
     * Next page to request. It starts at 1 and advances only after a response with code "1000", so
     * a failed page is requested again on the next load-more.
     */
    private int page = 1;
    @Override
    public int layoutId() {
        return R.layout.fragment_learning_data;
    }

    @Override
    public void loadData() {
        // initView must run first, because initList sets the layout manager and adapter on
        // mRecView.
        initView();
        initList();
        initListener();
    }

    private void initListener() {

        // Nothing is fetched when the fragment loads; the first request happens on the first
        // load-more.
        smartRefreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshLayout) {
                Toast.makeText(mActivity, "加载更多", Toast.LENGTH_SHORT).show();
                initData(refreshLayout);
            }
        });
    }

    private void initList() {
    dto2List = new ArrayList<>();
    // The list starts with three default-constructed entries, so three rows exist before any
    // request.
    dto2List.add(new LearningDataBean.DataDTO.DataDTO2());
    dto2List.add(new LearningDataBean.DataDTO.DataDTO2());
    dto2List.add(new LearningDataBean.DataDTO.DataDTO2());
        mRecView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The adapter gets dto2List itself; rows added to this list later reach the screen through
        // notifyDataSetChanged.
        learningDataAdapter = new LearningDataAdapter(dto2List);
        mRecView.setAdapter(learningDataAdapter);



    }

    private void initView() {
        mRecView = (RecyclerView) rootView.findViewById(R.id.learning_rv);
        smartRefreshLayout = (SmartRefreshLayout) rootView.findViewById(R.id.learning_smar);
    }
    private void initData(RefreshLayout refreshLayout) {
        OkHttpUtils
                .get()
                .url("https://api.learning-platform.example/api/v1/course-study-log")
                .addParams("token",BaseApplication.token)
                .addParams("type","emba")
                .addParams("page", String.valueOf(page))
                .addParams("pageSize","10")
                .build()
                .execute(new Callback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Ends the indicator on a network error without touching page, so the same
                        // page is retried.
                        refreshLayout.finishLoadmore();
                    }
                    @Override
                    public Object parseNetworkResponse(Response response, int id) throws Exception {
                        String string = response.body().string();
                        LearningDataBean learningDataBean = new Gson().fromJson(string, LearningDataBean.class);
                        // Trace: with page at 1, an answer with code "1000" and ten entries moves
                        // page to 2 and grows the list by ten. Any other code only stops the
                        // indicator and shows a toast.
                        if (learningDataBean.getCode().equals("1000")){
                            page++;
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    dto2List.addAll(learningDataBean.getData().getData());
                                    refreshLayout.finishLoadmore();
                                    learningDataAdapter.notifyDataSetChanged();

                                }
                            });


                        }else {
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    refreshLayout.finishLoadmore();
                                    Toast.makeText(getActivity(), "数据异常,请稍后再试", Toast.LENGTH_SHORT).show();


                                }
                            });

                        }
                        return null;
                    }

                    @Override
                    public void onResponse(Object response, int id) {


                    }
                });

    }
}
