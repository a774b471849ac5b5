/*
 * Loads course categories in onCreate and shows them in a four-column grid under the title "全部课程".
 * Tapping a category opens CourseClassificationListActivity with that category's id and name.
 * getData asks for page nowPage with 20 per page and request id 0. nowPage stays 1, since nothing
 * here changes it. The network callback reports to onSuccess or onFailure: failure shows the error
 * view, and an empty result shows a toast and closes the screen.
 */
package com.cynotor.app.play.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.cynotor.app.R;
import com.cynotor.app.base.BaseApplication;
import com.cynotor.app.base.BaseTitleActivity;
import com.cynotor.app.callback.netcallback.HttpReqCallBack;
import com.cynotor.app.callback.netcallback.MyCallBack;
import com.cynotor.app.model.BaseBean;
import com.cynotor.app.play.adapter.AllCourseClassificationListAdapter;
import com.cynotor.app.play.model.AllCourseClassificationBean;
import com.cynotor.app.utils.CheckUtils;
import com.cynotor.app.utils.UIUtils;
import com.zhy.http.okhttp.OkHttpUtils;

/**
 * 全部课程--->课程分类
 */

public class AllCourseClassificationListActivity extends BaseTitleActivity implements HttpReqCallBack {

    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    //页码
    private int nowPage = 1;
    private AllCourseClassificationListAdapter mAdapter;

    /**
     * Adds FLAG_ACTIVITY_NEW_TASK so the screen can be started from a context that is not an
     * Activity.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, AllCourseClassificationListActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    public int layoutId() {
        return R.layout.activity_all_course_class_list;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        initData();
    }

    /**
     * The adapter is built before getData runs, because both network callbacks call methods on
     * mAdapter.
     */
    private void initData() {
        initAdapter();
        initTitle();
        getData();
    }

    private void initTitle() {
        txtTabTitle.setText("全部课程");
    }

    private void initAdapter() {
        // Four categories per row.
        mRecyclerView.setLayoutManager(new GridLayoutManager(mContext, 4));
        // Starts with no data; the list is filled later by setNewData in onSuccess.
        mAdapter = new AllCourseClassificationListAdapter(null);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // getItem can give null for a position outside the data, so the click only opens a
                // screen for a real category.
                AllCourseClassificationBean.DataBean dataBean = mAdapter.getItem(position);
                if (CheckUtils.isNotEmpty(dataBean)) {
                    CourseClassificationListActivity.start(mContext, dataBean.getCategory_id(), dataBean.getCategory_name());
                }
            }
        });
    }

    @Override
    public void onFailure(int id, String code, String msg, BaseBean result) {
        // Every failure ends the same way: the grid shows the base screen's errorView, whatever id
        // or code came back.
        mAdapter.setEmptyView(errorView);
    }

    @Override
    public void onSuccess(int id, String response, BaseBean result) {
        AllCourseClassificationBean data = (AllCourseClassificationBean) result;
        try {
            // A missing bean or an empty category list counts as bad data: the user sees "数据异常"
            // and the screen closes, and nothing is put in the grid.
            if (CheckUtils.isEmpty(data) || CheckUtils.isEmpty(data.getData())) {
                UIUtils.showToast("数据异常");
                finish();
                return;
            }
            // Any exception thrown in this block is caught and ignored, which leaves the grid as
            // it was.
            mAdapter.setNewData(data.getData());
        } catch (Exception e) {

        }
    }

    /**
     * The request id 0 is handed to MyCallBack together with an empty AllCourseClassificationBean
     * into which the reply is parsed.
     */
    private void getData() {
        OkHttpUtils.get()
                .url("https://api.courseapp.example/api/v1/course-category")
                .addParams("token", BaseApplication.token)
                //当前请求的页码
                .addParams("page", String.valueOf(nowPage))
                //每页请求的数量
                .addParams("pageSize", "20")
                .id(0)
                .build()
                .execute(new MyCallBack(mContext, this, new AllCourseClassificationBean()));
    }
}
