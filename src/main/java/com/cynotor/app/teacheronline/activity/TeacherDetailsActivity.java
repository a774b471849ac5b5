/*
 * Shows one lecturer's detail screen: a header (name, position, cover image, up to three type
 * labels, recommendation rows and a horizontal course strip) above a paged, pull-to-refresh list
 * of consultation items. The lecturer id comes in as an Intent extra and is sent with the app
 * token on every request. All HTTP replies return through onSuccess and onFailure, which tell them
 * apart by request id: 0 refresh, 1 load more, 2 course list, 3 lecturer info. The consultation
 * list is paged by nowPage, which a refresh resets to 1 and each non-empty reply advances.
 */
package com.cynotor.app.teacheronline.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.cynotor.app.glide.GlideLoader;
import com.cynotor.app.model.BaseBean;
import com.cynotor.app.play.activity.CoursePlayActivity;
import com.cynotor.app.teacheronline.adapter.ConsultationAdapter;
import com.cynotor.app.teacheronline.adapter.TeacherCouseListAdapter;
import com.cynotor.app.teacheronline.bean.ConsultationInfo;
import com.cynotor.app.teacheronline.bean.LearningTypeInfo;
import com.cynotor.app.teacheronline.bean.TeacherCouseListInfo;
import com.cynotor.app.teacheronline.bean.TeacherDetailInfo;
import com.cynotor.app.utils.CheckUtils;
import com.cynotor.app.utils.UIUtils;
import com.cynotor.app.view.MyLoadProgressDialog;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.List;

/**
 * The refresh layout calls onRefresh and onLoadmore, and every MyCallBack built here reports back
 * to this activity as its HttpReqCallBack.
 */
public class TeacherDetailsActivity extends BaseTitleActivity implements OnRefreshListener,
        OnLoadmoreListener, HttpReqCallBack {
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.tv_consultation)
    TextView tv_consultation;

    /**
     * Header views are looked up in initHeadView and stay null until it has run.
     */
    private ImageView imgBg;
    private TextView mTvName;
    private TextView mTvPosition;
    private TextView mTvOne;
    private TextView mTvTwo;
    private TextView mTvThree;
    private LinearLayout mLyThree;
    private LinearLayout mLyTwo;
    private LinearLayout mLyOne;
    private RecyclerView recyclerView_one;
    private LinearLayout mlyRecommend;
    private LinearLayout mLyRedu;

    private ConsultationAdapter mAdapter;
    private MyLoadProgressDialog mDialog;

    private TeacherCouseListAdapter teacherCouseListAdapter;

    /**
     * Next consultation page to ask for. It is reset to 1 on refresh and incremented after each
     * reply that carries data.
     */
    private int nowPage = 1;
    /**
     * Lecturer id read from the launching Intent and sent as the lecturer_id parameter on every
     * request.
     */
    private String lecturer_id = "";

    /**
     * FLAG_ACTIVITY_NEW_TASK lets this be called with a non-Activity context, such as the
     * application context.
     */
    public static void start(Context context,String lecturer_id) {
        Intent mainIntent = new Intent(context, TeacherDetailsActivity.class);
        mainIntent.putExtra("lecturer_id",lecturer_id);
        mainIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(mainIntent);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        txtTabTitle.setText("专家详情");

        mRefreshLayout.setOnRefreshListener(this);
        mRefreshLayout.setOnLoadmoreListener(this);
        mRefreshLayout.autoRefresh();

        Intent intent = getIntent();
        if (intent != null){
            lecturer_id = intent.getStringExtra("lecturer_id");
        }

        // An empty id leaves nothing to load, so the screen closes itself.
        if ("".equals(lecturer_id)){
            finish();
        }

        // initAdapter must run before initHeadView, because the header view is added to mAdapter,
        // which is null until then.
        initAdapter();
        initHeadView();
        // The course list (id 2) and lecturer info (id 3) are requested once here, while the
        // consultation list is fetched by the refresh and load-more callbacks.
        requestData();
        getTeacherData();
        mDialog = new MyLoadProgressDialog(this);
    }

    @Override
    public int layoutId() {
        return R.layout.teacher_details;
    }

    private void initHeadView() {
        // Inflating against the RecyclerView's parent with attach set to false gives the header
        // correct layout params without adding it there; the adapter places it instead.
        View headView = getLayoutInflater().inflate(R.layout.head_teacher_details, (ViewGroup) mRecyclerView.getParent(), false);
        mAdapter.addHeaderView(headView);
        imgBg = (ImageView) headView.findViewById(R.id.img_bg);
        mTvName = (TextView) headView.findViewById(R.id.tv_name);
        mLyOne = (LinearLayout) headView.findViewById(R.id.ly_one);
        mLyTwo = (LinearLayout) headView.findViewById(R.id.ly_two);
        mLyThree = (LinearLayout) headView.findViewById(R.id.ly_three);
        mTvOne = (TextView) headView.findViewById(R.id.tv_one);
        mTvTwo = (TextView) headView.findViewById(R.id.tv_two);
        mTvThree = (TextView) headView.findViewById(R.id.tv_three);
        mTvPosition = (TextView) headView.findViewById(R.id.tv_position);
        recyclerView_one = (RecyclerView) headView.findViewById(R.id.recyclerView_one);
        mlyRecommend = (LinearLayout) headView.findViewById(R.id.ly_recommend);
        mLyRedu = (LinearLayout)  headView.findViewById(R.id.ly_redu);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView_one.setLayoutManager(linearLayoutManager);
        // Starts empty; the id 2 reply in onSuccess fills it with setNewData.
        teacherCouseListAdapter = new TeacherCouseListAdapter(null);
        teacherCouseListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                // The adapter position maps straight to a course item, whose id opens the course
                // player.
                TeacherCouseListInfo.DataBeanX.DataBean dataBean = teacherCouseListAdapter.getItem(i);
                if (CheckUtils.isNotEmpty(dataBean)){
                    CoursePlayActivity.start(mContext,dataBean.getId());
                }
            }
        });
        recyclerView_one.setAdapter(teacherCouseListAdapter);
    }

    private void initAdapter() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mAdapter = new ConsultationAdapter(null);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            }
        });
    }

    @OnClick({R.id.ly_recommend})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ly_recommend:
                break;
        }
    }

    @Override
    public void onLoadmore(RefreshLayout refreshLayout) {
        // Asks for page nowPage, 20 items per page, tagged id 1 so onSuccess appends the reply
        // instead of replacing the list.
        OkHttpUtils.get().url("https://api.lecture-hub.example/api/v1/lecturer-counsel-lists")
                .addParams("token", BaseApplication.token)
                .addParams("lecturer_id", lecturer_id)
                .addParams("page",  String.valueOf(nowPage))
                .addParams("pageSize", "20")
                .id(1)
                .build()
                .execute(new MyCallBack(mContext, this, new ConsultationInfo()));
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // A refresh always restarts at page 1. For example, refresh requests page 1 and a
        // non-empty reply sets nowPage to 2, so the next load more requests page 2.
        nowPage = 1;
        OkHttpUtils.get().url("https://api.lecture-hub.example/api/v1/lecturer-counsel-lists")
                .addParams("token", BaseApplication.token)
                .addParams("lecturer_id", lecturer_id)
                .addParams("page",  String.valueOf(nowPage))
                .addParams("pageSize", "20")
                .id(0)
                .build()
                .execute(new MyCallBack(mContext, this, new ConsultationInfo()));
    }

    @Override
    public void onFailure(int id, String code, String msg, BaseBean result) {
        // Only ids 0 and 1 have a refresh or load-more indicator to stop; failures for ids 2 and 3
        // just show the message.
        if (id == 0) {
            mRefreshLayout.finishRefresh();
        } else if (id == 1) {
            mRefreshLayout.finishLoadmore();
        }
        UIUtils.showToast(msg);
    }

    @Override
    public void onSuccess(int id, String response, BaseBean result) {
        switch (id) {
            case 0://获取资讯列表
                // Wrapped so an exception while stopping the indicator does not keep the list from
                // updating.
                try {
                    mRefreshLayout.finishRefresh();
                } catch (Exception e) {
                }
                ConsultationInfo data = (ConsultationInfo) result;
                if (CheckUtils.isNotEmpty(data) && CheckUtils.isNotEmpty(data.getData())) {
                    // nowPage moves on only when data arrived, so an empty reply leaves the next
                    // load-more on the same page.
                    nowPage++;
                    showVideoCompany(id, data.getData().getData());
                }
                break;
            case 1://加载资讯列表
                try {
                    mRefreshLayout.finishLoadmore();
                } catch (Exception e) {
                }
                ConsultationInfo datas = (ConsultationInfo) result;
                // Same check as case 0, written in negated isEmpty form.
                if (!CheckUtils.isEmpty(datas) && !CheckUtils.isEmpty(datas.getData())) {
                    nowPage++;
                    showVideoCompany(id, datas.getData().getData());
                }
                break;

            case 2:
                try {
                    TeacherCouseListInfo learningTypeInfo = (TeacherCouseListInfo) result;
                    if (!CheckUtils.isEmpty(learningTypeInfo) && !CheckUtils.isEmpty(learningTypeInfo.getData())) {
                        // Replaces the whole course strip, since the strip is loaded in a single
                        // request.
                        teacherCouseListAdapter.setNewData(learningTypeInfo.getData().getData());
                    }
                } catch (Exception e) {

                }
                break;
            case 3:
                try {
                    TeacherDetailInfo teacherDetailInfo = (TeacherDetailInfo) result;
                    if (!CheckUtils.isEmpty(teacherDetailInfo) && !CheckUtils.isEmpty(teacherDetailInfo.getData())) {
                        // Fills the header; exceptions are swallowed so a malformed reply leaves
                        // the header as it was.
                        setTeacherDetails(teacherDetailInfo.getData());
                    }
                } catch (Exception e) {

                }
                break;
        }

    }

    private void setTeacherDetails(TeacherDetailInfo.DataBean data) {
        // Any exception partway, such as a null list, stops here and leaves the header partly
        // filled.
        try {
            // Cleared first so a repeated reply does not stack duplicate recommendation rows.
            mlyRecommend.removeAllViews();
            // One AddDengjiView is added per support_json entry, in list order.
            for (int i = 0; i < data.getSupport_json().size(); i++) {
                AddDengjiView addDengjiView = new AddDengjiView(mContext);
                addDengjiView.setData(data.getSupport_json().get(i));
                mlyRecommend.addView(addDengjiView);
            }
            // Only the first cover image is shown; an empty cover list leaves the background image
            // unchanged.
            if (data.getCover().size() > 0) {
                GlideLoader.loadUrlFixImage(mContext,data.getCover().get(0),imgBg);
            }
            mTvName.setText(data.getName());
            mTvPosition.setText(data.getPosition());
            // At most three type labels fit. With 2 types, rows one and two are shown and row
            // three is left as it was. Types past the third are ignored, and with none, no row is
            // touched.
            if (data.getLecturer_types().size() == 1) {
                mLyOne.setVisibility(View.VISIBLE);
                mTvOne.setText(data.getLecturer_types().get(0).getName());
            } else if (data.getLecturer_types().size() == 2) {
                mLyOne.setVisibility(View.VISIBLE);
                mTvOne.setText(data.getLecturer_types().get(0).getName());
                mLyTwo.setVisibility(View.VISIBLE);
                mTvTwo.setText(data.getLecturer_types().get(1).getName());
            } else if (data.getLecturer_types().size() >= 3) {
                mLyOne.setVisibility(View.VISIBLE);
                mTvOne.setText(data.getLecturer_types().get(0).getName());
                mLyTwo.setVisibility(View.VISIBLE);
                mTvTwo.setText(data.getLecturer_types().get(1).getName());
                mLyThree.setVisibility(View.VISIBLE);
                mTvThree.setText(data.getLecturer_types().get(2).getName());
            }
        } catch (Exception e) {

        }
    }

    private void showVideoCompany(int id, List<ConsultationInfo.DataBeanX.DataBean> data) {
        // Once a page of consultation data arrives, mLyRedu is hidden.
        mLyRedu.setVisibility(View.GONE);
        if (id == 0) {//第一次加载或者刷新
            // A refresh replaces the list contents with the first page.
            mAdapter.setNewData(data);
        } else if (id == 1) {//上拉加载
            // Load more appends the new page after the items already shown.
            mAdapter.addData(data);
        }
    }

    private void requestData() {
        // A pageSize of 10000 with no page parameter fetches the whole course list in one request.
        OkHttpUtils.get().url("https://api.lecture-hub.example/api/v1/lecturer-course-lists")
                .addParams("token", BaseApplication.token)
                .addParams("lecturer_id", lecturer_id)
                .addParams("pageSize", "10000")
                .id(2)
                .build()
                .execute(new MyCallBack(mContext, this, new TeacherCouseListInfo()));
    }
    private void getTeacherData() {
        OkHttpUtils.get().url("https://api.lecture-hub.example/api/v1/lecturer-info")
                .addParams("token", BaseApplication.token)
                .addParams("lecturer_id", lecturer_id)
                .id(3)
                .build()
                .execute(new MyCallBack(mContext, this, new TeacherDetailInfo()));
    }

    /**
     * Shows the loading dialog if it exists, then posts the given value as lecturer_id with
     * request id 2, so the reply is handled by the id 2 branch of onSuccess.
     */
    private void requestData(String category_id) {
        if (mDialog != null) {
            mDialog.show();
        }
        OkHttpUtils.post().url("https://api.lecture-hub.example/api/v1/lecturer-sku-lists")
                .addParams("token", BaseApplication.token)
                .addParams("lecturer_id", category_id)
                .id(2)
                .build()
                .execute(new MyCallBack(mContext, this, new LearningTypeInfo()));
    }

}
