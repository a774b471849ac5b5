/*
 * Shows a paged list of course items from the video-order endpoint, with links to course search,
 * purchase records and course assignment. Pull-to-refresh and load-more both go through
 * requestData, which tags each request with id 0 (refresh) or 1 (load more). onSuccess and
 * onFailure branch on that id to replace or append the adapter's data. nowPage and maxPage are
 * shared by these callbacks: each non-empty page advances nowPage and takes maxPage from the
 * response, and onLoadmore stops requesting once nowPage passes maxPage. Admin permission decides
 * whether the assign and purchase-record controls appear, and a scroll listener hides the assign
 * button while the list scrolls.
 */
package com.cynotor.app.controller.activity;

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
import com.cynotor.app.base.BaseActivity;
import com.cynotor.app.base.BaseApplication;
import com.cynotor.app.callback.netcallback.HttpReqCallBack;
import com.cynotor.app.callback.netcallback.MyCallBack;
import com.cynotor.app.controller.adapter.CompanyCourseVideoAdapter;
import com.cynotor.app.mine.activity.CourseSearchListActivity;
import com.cynotor.app.model.BaseBean;
import com.cynotor.app.model.CompanyCourseItemBean;
import com.cynotor.app.model.CourseItemBean;
import com.cynotor.app.play.activity.CoursePlayActivity;
import com.cynotor.app.shopping.activity.CourseOrderListActivity;
import com.cynotor.app.training.model.CompanyOrderBean;
import com.cynotor.app.utils.CheckPermission;
import com.cynotor.app.utils.CheckPermissionType;
import com.cynotor.app.utils.CheckUtils;
import com.cynotor.app.utils.UIUtils;
import com.cynotor.app.workbench.assigncourses.AssignCoursesActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.ArrayList;
import java.util.List;

public class CompanyCourseVideoListActivity extends BaseActivity implements OnRefreshListener,
        OnLoadmoreListener, HttpReqCallBack {

    @BindView(R.id.tv_purchase_record) TextView tvpurchaserecord;//购买记录
    @BindView(R.id.txt_back)ImageView cback;
    @BindView(R.id.refreshLayout) SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.recyclerView)RecyclerView recyclerview;
    @BindView(R.id.ly_distribution)LinearLayout lydistribution;
    @BindView(R.id.tv_distribution)TextView tvdistribution; //分配课程
    @BindView(R.id.tv_course_num)TextView tvcoursenum;//课程数量
    /**
     * Assigned only in loadData; the adapter's layout manager and the click handlers read it, so
     * it is null until onCreate has reached loadData.
     */
    private Context mContext;
    private CompanyCourseVideoAdapter mAdapter;
    private View headView;
    private int coursenum=0;
    /**
     * maxPage is the last page number the server reported; nowPage is the next page to request,
     * starting at 1 and advanced only after a non-empty page arrives.
     */
    private int maxPage = 1;
    private int nowPage = 1;
    /**
     * FLAG_ACTIVITY_NEW_TASK lets callers start this screen from a non-Activity context.
     */
    public static void start(Context context) {
        Intent starter = new Intent(context, CompanyCourseVideoListActivity.class);
        starter.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(starter);
    }
    @Override
    public int layoutId() {return R.layout.activity_video_list;}

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views must be bound before loadData, which uses them at once.
        ButterKnife.bind(this);
        loadData();
    }

    @OnClick({R.id.txt_back, R.id.tv_department_name, R.id.tv_purchase_record, R.id.tv_distribution})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.txt_back:
                finish();
                break;
            case R.id.tv_department_name:
                startActivity(new Intent(mContext, CourseSearchListActivity.class));
                break;
            case R.id.tv_purchase_record:
                //购买列表
                CourseOrderListActivity.start(mContext);
                break;
            case R.id.tv_distribution: //企业分配课程
                toActivity(mContext,AssignCoursesActivity.class);
                break;
        }
    }
    /**
     * mContext is set before initAdapter because the adapter setup reads it. Listeners are
     * registered before autoRefresh, which triggers onRefresh and so the first page request. The
     * error view's retry button runs the same refresh again. Admin permission is checked once
     * here, so the controls keep this visibility for the life of the activity.
     */
    public void loadData() {
        mContext=this;
        mRefreshLayout.setOnRefreshListener(this);
        mRefreshLayout.setOnLoadmoreListener(this);
        initAdapter();
        mRefreshLayout.autoRefresh();
        TextView tvFresh = errorView.findViewById(R.id.tv_fresh);
        tvFresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mRefreshLayout.autoRefresh();
            }
        });
        if(CheckPermission.checkStatusPermission(CheckPermissionType.ADMIN,mContext)){
            lydistribution.setVisibility(View.VISIBLE);
            tvpurchaserecord.setVisibility(View.VISIBLE);
        }else{
            lydistribution.setVisibility(View.GONE);
            tvpurchaserecord.setVisibility(View.GONE);
        }
    }
    private void initHader() {
        headView = getLayoutInflater().inflate(R.layout.head_companycourse_home, (ViewGroup) recyclerview
                .getParent(), false);
        mAdapter.addHeaderView(headView);
    }

    private void initAdapter() {
        recyclerview.setLayoutManager(new LinearLayoutManager(mContext));
        // The adapter starts with no data; onSuccess fills it.
        mAdapter = new CompanyCourseVideoAdapter(null);
        recyclerview.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // CheckUtils.isNotEmpty guards the item, so an empty entry opens no player.
                CourseItemBean data = mAdapter.getItem(position);
                if(CheckUtils.isNotEmpty(data)){
                    CoursePlayActivity.start(mContext,data.getId());
                }
            }
        });
        // Hides the assign button after about 20 px of upward scrolling and shows it again after
        // about 20 px back down, keeping its own running distance and visibility state.
        recyclerview.addOnScrollListener(new RecyclerView.OnScrollListener() {

            private static final int HIDE_THRESHOLD = 20;
            private int scrolledDistance = 0;
            private boolean controlsVisible = true;

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                //向上滑动
                if (scrolledDistance > HIDE_THRESHOLD && controlsVisible) {
                    // For non-admins neither branch flips the state or resets the count, so the
                    // button is never toggled for them.
                    if(CheckPermission.checkStatusPermission(CheckPermissionType.ADMIN,mContext)){
                        tvdistribution.setVisibility(View.GONE);//将显示的部分隐藏
                        controlsVisible = false;
                        scrolledDistance = 0;
                    }
                    //向下滑动
                } else if (scrolledDistance < -HIDE_THRESHOLD && !controlsVisible) {
                    if(CheckPermission.checkStatusPermission(CheckPermissionType.ADMIN,mContext)){
                        tvdistribution.setVisibility(View.VISIBLE);//将隐藏的部分显示
                        controlsVisible = true;
                        scrolledDistance = 0;
                    }

                }

                // Only movement toward the other state is counted; movement the other way leaves
                // the count unchanged, so short scrolls in one direction add up across reversals.
                if ((controlsVisible && dy > 0) || (!controlsVisible && dy < 0)) {
                    scrolledDistance += dy;
                }

            }
        });

    }
    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        // Resets paging so the request fetches page 1; maxPage keeps its old value until the
        // response arrives.
        nowPage = 1;
        requestData(0);
    }
    @Override
    public void onLoadmore(RefreshLayout refreshlayout) {
        // Example: after a refresh that reports maxPage 3, nowPage is 2, so pages 2 and 3 load;
        // nowPage then becomes 4, and 4 > 3 ends paging with a toast.
        if (nowPage > maxPage) {
            mRefreshLayout.finishLoadmore();
            UIUtils.showToast(R.string.nomore);
        } else {
            requestData(1);
        }
    }
    /**
     * type becomes the request id that MyCallBack hands back to onSuccess/onFailure, 0 for refresh
     * and 1 for load more. Pages hold 20 items, and the response comes back as the
     * CompanyOrderBean given here.
     */
    private void requestData(int type) {
        OkHttpUtils.get()
                .url("https://api.app.example/api/v1/video-order")
                .addParams("token", BaseApplication.token)
                .addParams("page", String.valueOf(nowPage))
                .addParams("pageSize", "20")
                .id(type)
                .build()
                .execute(new MyCallBack(this, this, new CompanyOrderBean()));
    }
    @Override
    public void onFailure(int id, String code, String msg, BaseBean result) {
        switch (id) {
            // A failed refresh clears the list and shows errorView, whose retry button reruns
            // autoRefresh.
            case 0:
                mAdapter.setNewData(null);
                mAdapter.setEmptyView(errorView);
                mRefreshLayout.finishRefresh();
                break;
            // A failed load-more keeps the loaded rows and nowPage, so the next pull asks for the
            // same page again.
            case 1:
                mRefreshLayout.finishLoadmore();
                UIUtils.showToast(R.string.loading_error);
                break;
            default:
                break;
        }
    }
    @Override
    public void onSuccess(int id, String response, BaseBean result) {
        CompanyOrderBean data = (CompanyOrderBean) result;
        List<CourseItemBean> courseItemBeen = new ArrayList<>();
        switch (id) {
            case 0:
                mRefreshLayout.finishRefresh();
                // All three levels must be non-empty; each wrapper item is unwrapped through
                // getLists into the list the adapter shows.
                if (!CheckUtils.isEmpty(data)&&!CheckUtils.isEmpty(data.getData())&&!CheckUtils.isEmpty(data.getData().getData())) {
                    List<CompanyCourseItemBean> companyCourseItemBean =data.getData().getData();
                    for (CompanyCourseItemBean bean: companyCourseItemBean) {
                        CourseItemBean itemBean = bean.getLists();
                        courseItemBeen.add(itemBean);
                    }
                    nowPage++;
                    maxPage = data.getData().getMaxPage();
                    coursenum=data.getData().getData().size();
                    mAdapter.setNewData(courseItemBeen);

                } else {
                    // Returns early, so the course count keeps its previous text.
                    mAdapter.setNewData(null);
                    mAdapter.setEmptyView(notDataView);
                    return;
                }
                break;
            case 1:
                mRefreshLayout.finishLoadmore();
                if (!CheckUtils.isEmpty(data)&&!CheckUtils.isEmpty(data.getData())&&!CheckUtils.isEmpty(data.getData().getData())) {
                    List<CompanyCourseItemBean> itemBeanList =data.getData().getData();
                    for (CompanyCourseItemBean bean: itemBeanList) {
                        CourseItemBean itemBean = bean.getLists();
                        courseItemBeen.add(itemBean);
                    }
                    nowPage++;
                    maxPage = data.getData().getMaxPage();
                    coursenum=data.getData().getData().size();
                    mAdapter.addData(courseItemBeen);
                } else {
                    // Nothing is appended and nowPage stays, so another load-more asks for the
                    // same page.
                    UIUtils.showToast(R.string.nomore);
                    return;
                }
                break;
            default:
                break;
        }
        // Shows the server's total count, not the number of rows loaded so far.
        tvcoursenum.setText(data.getData().getTotal()+"");
    }



}
