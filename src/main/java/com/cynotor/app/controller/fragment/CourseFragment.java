/*
 * Shows a course home screen: a list with a header holding an image carousel and a grid of
 * category shortcuts, followed by course sections. A pull-to-refresh first fills the list from a
 * cached copy of the home response, if one exists, and then asks the network for a fresh copy. The
 * reply arrives through onSuccess or onFailure. Both stop the refresh spinner, and a success also
 * redraws the list and re-caches the raw response. The carousel's banner list is kept in a field
 * so that taps can be resolved by position.
 */
package com.cynotor.app.controller.fragment;

import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.cynotor.app.R;
import com.cynotor.app.adapter.ClassifyAdapter;
import com.cynotor.app.adapter.FragmentCourseAdapter;
import com.cynotor.app.base.BaseFragment;
import com.cynotor.app.callback.netcallback.HttpReqCallBack;
import com.cynotor.app.callback.netcallback.MyCallBack;
import com.cynotor.app.controller.activity.AllCourseClassifyActivity;
import com.cynotor.app.controller.activity.CourseListActivity;
import com.cynotor.app.controller.activity.SearchActivity;
import com.cynotor.app.controller.activity.WebViewActivity;
import com.cynotor.app.model.Banner;
import com.cynotor.app.model.BaseBean;
import com.cynotor.app.model.ClassifyBean;
import com.cynotor.app.model.CourseFragmentBean;
import com.cynotor.app.model.CourseItemBean;
import com.cynotor.app.model.QikeCourseBean;
import com.cynotor.app.play.activity.CoursePlayActivity;
import com.cynotor.app.utils.BannerGlide;
import com.cynotor.app.utils.CheckUtils;
import com.cynotor.app.utils.ConstantTools;
import com.cynotor.app.utils.ConstantValue;
import com.cynotor.app.utils.JsonUtils;
import com.cynotor.app.view.SelectPopWindow;
import com.cynotor.app.view.banner.BannerView;
import com.cynotor.app.view.banner.OnBannerListener;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Listens for refresh, banner taps and HTTP results on itself. The two popup callbacks are left
 * empty.
 */
@Deprecated
public class CourseFragment extends BaseFragment implements SelectPopWindow.OnPayItemClickListener1, OnRefreshListener, OnBannerListener, HttpReqCallBack {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerview;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.ll_search)
    LinearLayout llSearch;
    private FragmentCourseAdapter fragmentCourseAdapter;
    /**
     * Backing list for fragmentCourseAdapter, holding one entry per section; it is cleared and
     * refilled on each result.
     */
    private ArrayList<CourseFragmentBean> courseFragmentBeen;
    /**
     * Banners currently shown in the carousel, so that a tap position maps to the same entry.
     */
    private List<Banner> video_platform;
    RecyclerView rlvCourse;
    private BannerView mBannerView;
    private BaseQuickAdapter homeAdapter;
    List<ClassifyBean> courseTitleIcons = new ArrayList<>();

    public static CourseFragment newInstance() {
        return new CourseFragment();
    }

    @Override
    public int layoutId() {
        return R.layout.fragment_course;
    }

    @Override
    public void loadData() {
        // Only pull-to-refresh is used; load-more paging is turned off.
        refreshLayout.setEnableLoadmore(false);
        initAdapter();

        // Inflating against the RecyclerView's parent gives the header proper layout params, and
        // attachToRoot is false because the adapter adds the header itself.
        View headView = getActivity().getLayoutInflater().inflate(R.layout.course_head_view, (ViewGroup) recyclerview.getParent(), false);

        fragmentCourseAdapter.addHeaderView(headView);
        mBannerView = headView.findViewById(R.id.bannerView);
        mBannerView.setOnBannerListener(this);
        rlvCourse = headView.findViewById(R.id.rlv_course);
        // Header views must be looked up before this runs, because the grid is placed inside the
        // header's rlvCourse.
        rViewPager();
        refreshLayout.setOnRefreshListener(this);
        // Triggers onRefresh at once, so the first load needs no user gesture.
        refreshLayout.autoRefresh();

    }


    private void rViewPager() {

        // ConstantValue.icon and TITLE must hold at least seven entries, and they get ids "1" to
        // "7".
        for (int l = 0; l < 7; l++) {
            ClassifyBean titleIcon = new ClassifyBean(String.valueOf(l + 1), ConstantValue.icon[l], ConstantValue.TITLE[l]);
            courseTitleIcons.add(titleIcon);
        }
        // The "all categories" entry is appended last, and the click handler relies on that
        // position.
        ClassifyBean titleIcon = new ClassifyBean("0", R.drawable.icon_classify_all, "全部分类");
        courseTitleIcons.add(titleIcon);
        rlvCourse.setLayoutManager(new GridLayoutManager(mActivity, 4));
        homeAdapter = new ClassifyAdapter(courseTitleIcons);
        homeAdapter.openLoadAnimation();
        homeAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {

            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The last cell opens the full category screen; any other cell opens the course
                // list with that entry's name and id.
                if (position == courseTitleIcons.size() - 1) {
                    startActivity(new Intent(mActivity, AllCourseClassifyActivity.class));
                } else {
                    Intent intent = new Intent();
                    intent.putExtra("classifyname", courseTitleIcons.get(position).getName());
                    intent.putExtra("classify_id", courseTitleIcons.get(position).getId());
                    intent.setClass(mActivity, CourseListActivity.class);
                    startActivity(intent);
                }
            }

        });
        rlvCourse.setAdapter(homeAdapter);
    }

    private void initAdapter() {
        recyclerview.setLayoutManager(new LinearLayoutManager(mActivity));
        courseFragmentBeen = new ArrayList<>();
        fragmentCourseAdapter = new FragmentCourseAdapter(R.layout.item_live_head, courseFragmentBeen);
        recyclerview.setAdapter(fragmentCourseAdapter);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onItemClick(int type, int position) {

    }

    @Override
    public void dismissListener() {

    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        // The cached response is shown first so the screen fills before the network replies; an
        // empty or missing cache is skipped.
        String api_courceList = ConstantTools.getAcaChe(mActivity, "http://api.course.example/api/v1/home");
        if (api_courceList != null && !api_courceList.isEmpty()) {
            QikeCourseBean user = JsonUtils.stringToObject(api_courceList, QikeCourseBean.class);
            showSuccess(user);
        }
        // The reply is parsed into a QikeCourseBean and delivered to onSuccess or onFailure on
        // this fragment.
        OkHttpUtils.get().url("https://api.course.example/api/v1/home").build().execute(new MyCallBack(mActivity, this, new QikeCourseBean()));
    }

    @OnClick(R.id.ll_search)
    public void onViewClicked() {
        toActivity(mActivity, SearchActivity.class);
    }

    @Override
    public void onBannerClick(int position) {
        // A tap before any banners have loaded is ignored.
        if (video_platform == null || video_platform.isEmpty()) {
            return;
        }
        Banner banner = video_platform.get(position);
        if (!CheckUtils.isNotEmpty(banner)) {
            return;
        }
        // Category 1 plays the linked course, category 2 opens the activity page in a web view,
        // and any other category does nothing.
        switch (banner.getCategory()) {
            case 1:
                CoursePlayActivity.start(mActivity, video_platform.get(position).getCourse_id());
                break;
            case 2:
                //活动
                if (!CheckUtils.isNotNull(banner.getAcitivity())) {
                    break;
                }
                Intent intent = new Intent();
                intent.setClass(mActivity, WebViewActivity.class);
                intent.putExtra("url", video_platform.get(position).getAcitivity());
                intent.putExtra("type", 4);
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    @Override
    public void onFailure(int id, String code, String msg, BaseBean result) {
        // Only the spinner is stopped, so whatever the cache showed stays on screen.
        refreshLayout.finishRefresh();
    }

    @Override
    public void onSuccess(int id, String response, BaseBean result) {
        refreshLayout.finishRefresh();
        QikeCourseBean qikeCourseBean = (QikeCourseBean) result;
        showSuccess(qikeCourseBean);
        // Saves the raw JSON under the same key that onRefresh reads, so the next refresh can show
        // it before the network answers.
        ConstantTools.putAcaChe(mActivity, response, "http://api.course.example/api/v1/home");
    }

    private void showSuccess(QikeCourseBean qikeCourseBean) {
        // Assumes getData() is non-null, both for a cached and for a fresh result.
        List<CourseItemBean> heats = qikeCourseBean.getData().getHeat();
        qikeCourseBean.getData().getReferral();
        List<Banner> video_platform1 = qikeCourseBean.getData().getVideo_platform();
        // The carousel is replaced only when the result has banners, so an empty list keeps the
        // previous ones.
        if (video_platform1 != null && !video_platform1.isEmpty()) {
            showBanner(video_platform1);
        }
        if (courseFragmentBeen == null) {
            courseFragmentBeen = new ArrayList<>();
        } else {
            courseFragmentBeen.clear();
        }
        ArrayList<CourseItemBean> livebean = new ArrayList<>();
        livebean.clear();
        // The first section is made of two locally built entries with fixed titles and cover
        // names, not of server data.
        CourseItemBean courseItemBean1 = new CourseItemBean();
        courseItemBean1.setTitle("总裁之路之人才管理");
        courseItemBean1.setCover("coursebnner1");
        CourseItemBean courseItemBean2 = new CourseItemBean();
        courseItemBean2.setTitle("总裁班之转型");
        courseItemBean2.setCover("coursebnner3");
        livebean.add(courseItemBean1);
        livebean.add(courseItemBean2);
        courseFragmentBeen.add(new CourseFragmentBean("LIVE直播", livebean));
        courseFragmentBeen.add(new CourseFragmentBean("热门课程", heats));
        // The rebuilt list always has two sections, live first and popular courses second.
        fragmentCourseAdapter.setNewData(courseFragmentBeen);
    }

    //展示轮播
    private void showBanner(List<Banner> video_platform1) {
        // Stored before the images load so that onBannerClick indexes the same list the carousel
        // shows.
        video_platform = video_platform1;
        mBannerView.setImageLoader(new BannerGlide());
        List<String> list = new ArrayList<>();
        for (Banner key : video_platform1) {
            list.add(key.getImg());
        }
        mBannerView.setImages(list);
        mBannerView.start();
    }

}
