/*
 * Shows the study tab: a pull-to-refresh list of the user's major courses under a header with
 * study totals, a seven-day minutes chart and a pager of recently studied courses. loadData builds
 * the adapter, then the header, then sends four requests tagged with ids 3 to 6. onSuccess and
 * onFailure switch on those same ids to fill the header views or the list. Pull-to-refresh reloads
 * only the chart and the recent cards, while becoming visible reloads only the study totals. Taps
 * on the header, the cards or the list rows open other screens.
 */
package com.cynotor.app.study;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.gyf.barlibrary.ImmersionBar;
import com.cynotor.app.R;
import com.cynotor.app.base.BaseApplication;
import com.cynotor.app.base.BaseFragment;
import com.cynotor.app.callback.netcallback.HttpReqCallBack;
import com.cynotor.app.callback.netcallback.MyCallBack;
import com.cynotor.app.eventbus.Event;
import com.cynotor.app.home.adapter.CardPagerAdapter;
import com.cynotor.app.home.adapter.ShadowTransformer;
import com.cynotor.app.mine.activity.LearningDataWebviewActivity;
import com.cynotor.app.mine.activity.MyCollectionListActivity;
import com.cynotor.app.mine.model.LearningData;
import com.cynotor.app.model.BaseBean;
import com.cynotor.app.play.activity.CoursePlayActivity;
import com.cynotor.app.study.activity.MyCoursesActivity;
import com.cynotor.app.study.activity.RecentlyLearnedActivity;
import com.cynotor.app.study.adapter.CardRecentlyLearnedAdapter;
import com.cynotor.app.study.adapter.StudyCourseAdapter;
import com.cynotor.app.study.model.CourseListsBean;
import com.cynotor.app.study.model.RecentlyLearnedBean;
import com.cynotor.app.study.model.StudyLatelyBean;
import com.cynotor.app.utils.CheckUtils;
import com.cynotor.app.utils.UIUtils;
import com.cynotor.app.view.ScoreTrend;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.Arrays;
import java.util.List;

public class studyFragment extends BaseFragment implements HttpReqCallBack, OnRefreshListener, View.OnClickListener {
    /**
     * Paging counters: CourseLists sets maxPage from the response's last_page and advances nowPage
     * after each non-empty page, and onRefresh puts nowPage back to 1.
     */
    private int maxPage = 1;
    private int nowPage = 1;
    @BindView(R.id.refreshLayout)
    RefreshLayout sRefreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView sRecyclerView;
    StudyCourseAdapter studyCourseAdapter;
    /**
     * Inflated in initHeadView and added to studyCourseAdapter; the stat texts, the chart and both
     * recent-course pagers are all looked up inside it.
     */
    View headView;

    LinearLayout llvphead;
    TextView tvhour;
    TextView tvday;
    TextView tvdistributecourse;
    Button btStudy;
    ScoreTrend scoreTrend;
    /**
     * Seven-slot buffers for the chart: score and monthText keep the days in response order, while
     * scores is a boxed copy that studytime sorts in place to find the largest value without
     * reordering score.
     */
    int[] score = new int[7];
    String[] monthText = new String[7];
    Integer[] scores = new Integer[7];
    /**
     * Whichever of the two header pagers setRecentlyLearned last picked.
     */
    ViewPager mViewPager;

    public studyFragment() {
        // Required empty public constructor
    }

    public static studyFragment newInstance() {
        return new studyFragment();
    }

    @Override
    public int layoutId() {
        return R.layout.fragment_study;
    }

    @Override
    public void loadData() {
        // Order matters: initHeadView adds its header to the adapter built by initAdapter, and the
        // requests go out last because their answers write into header views found by
        // initHeadView.
        initAdapter();
        initHeadView();
        getUserCensusData();
        getStudyLately();
        personalcourse();
        getRecentlyLearnedData();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Each time the tab becomes visible, only the study totals (request 3) are fetched again.
        if (isVisibleToUser) {
            refData();
        }
    }


    /**
     * 获取学习情况
     */
    private void getStudyLately() {
        // Seven-day study minutes, tagged 6; case 6 in onSuccess hands them to studytime.
        OkHttpUtils.get()
                .url("https://api.school.example/api/v1/study/lately")
                .addParams("token", BaseApplication.token)
                .id(6)
                .build()
                .execute(new MyCallBack(mActivity, this, new StudyLatelyBean()));
    }

    /**
     * 最近学习
     */
    private void getRecentlyLearnedData() {
        // First page of up to 20 recent records, tagged 5; onSuccess either shows the start button
        // or builds the card pager from them.
        OkHttpUtils.get()
                .url("https://api.school.example/api/v1/study/record")
                .addParams("token", BaseApplication.token)
                .addParams("page", "1")
                .addParams("pageSize", String.valueOf(20))
                .id(5)
                .build()
                .execute(new MyCallBack(mActivity, this, new RecentlyLearnedBean()));

    }

    //获取头部数据
    private void requestHeadData() {
    }

    //获取学习情况
    public void getUserCensusData() {
        // Study totals, sent as a POST and tagged 3; onSuccess passes a non-empty data part to
        // setLearningData.
        OkHttpUtils.post()
                .url("https://api.school.example/api/v1/user-census")
                .addParams("token", BaseApplication.token)
                .id(3)
                .build()
                .execute(new MyCallBack(mActivity, this, new LearningData()));
    }

    //我的主修课程
    private void personalcourse() {
        // First page of up to 20 major courses, tagged 4; onSuccess writes the total into the
        // header and passes the list to CourseLists with id 0, so the rows are replaced rather
        // than appended.
        OkHttpUtils.get()
                .url("https://api.school.example/api/v1/personal/course")
                .addParams("token", BaseApplication.token)
                .addParams("page", "1")
                .addParams("pageSize", String.valueOf(20))
                .id(4)
                .build()
                .execute(new MyCallBack(mActivity, this, new CourseListsBean()));
    }

    private void initAdapter() {
        sRefreshLayout.setOnRefreshListener(this);
        // Only pull-to-refresh is used; load-more paging is switched off.
        sRefreshLayout.setEnableLoadmore(false);
        sRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        // Starts with no rows; CourseLists fills it later.
        studyCourseAdapter = new StudyCourseAdapter(null);
        sRecyclerView.setAdapter(studyCourseAdapter);
        studyCourseAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                String id = studyCourseAdapter.getItem(position).getCourse_list_id();
                // Rows with an empty course_list_id do not open playback.
                if (CheckUtils.isNotEmpty(id))
                    CoursePlayActivity.start(mActivity, id);
            }
        });
    }

    //头部
    private void initHeadView() {
        // Inflated against the recycler's parent for its layout params but not attached to it;
        // addHeaderView then places it above the list rows.
        headView = mActivity.getLayoutInflater().inflate(R.layout.head_fragment_study, (ViewGroup) sRecyclerView.getParent(), false);
        studyCourseAdapter.addHeaderView(headView);

        tvhour = headView.findViewById(R.id.tv_hour);
        tvday = headView.findViewById(R.id.tv_day);
        tvdistributecourse = headView.findViewById(R.id.tv_distribute_course);
        llvphead = headView.findViewById(R.id.ll_vp_head);
        btStudy = headView.findViewById(R.id.bt_study);
        headView.findViewById(R.id.bt_study).setOnClickListener(this);
        headView.findViewById(R.id.ll_hour).setOnClickListener(this);
        headView.findViewById(R.id.ll_day).setOnClickListener(this);
        headView.findViewById(R.id.ll_distribute_course).setOnClickListener(this);
        headView.findViewById(R.id.tv_recently_learned).setOnClickListener(this);
        headView.findViewById(R.id.tv_my_courses).setOnClickListener(this);
        headView.findViewById(R.id.tv_my_collection).setOnClickListener(this);

        scoreTrend = headView.findViewById(R.id.scoreTrend);

    }

    @Override
    public void onClick(View v) {
        // Hours and days both open the learning-data page, and the course count, My courses and
        // the start button all open MyCoursesActivity.
        switch (v.getId()) {
            case R.id.ll_hour:
                toActivity(mActivity, LearningDataWebviewActivity.class);
                break;
            case R.id.ll_day:
                toActivity(mActivity, LearningDataWebviewActivity.class);
                break;
            case R.id.ll_distribute_course:
                //我的主修课程
                toActivity(mActivity, MyCoursesActivity.class);
                break;
            case R.id.tv_recently_learned:
                //最近学习
                toActivity(mActivity, RecentlyLearnedActivity.class);
                break;
            case R.id.tv_my_courses:
                // 我的课程
                toActivity(mActivity, MyCoursesActivity.class);
                break;

            case R.id.tv_my_collection:
                //我的收藏
                toActivity(mActivity, MyCollectionListActivity.class);
                break;
            case R.id.bt_study:
                toActivity(mActivity, MyCoursesActivity.class);
                break;
            default:
                break;
        }
    }

    @Override
    protected boolean isRegisterEventBus() {
        return true;
    }

    @Override
    protected void receiveEvent(Event event) {
        super.receiveEvent(event);
        // On event code 2, the status bar is set up again with dark icons, a 0.2 darkening and
        // keyboard handling off.
        if (2 == event.getCode()) {
            ImmersionBar.with(this).keyboardEnable(false).statusBarDarkFont(true, 0.2f).init();
        }
    }

    //刷新数据
    public void refData() {
        // Any exception while starting the request is dropped, so it does not propagate out of
        // setUserVisibleHint.
        try {
            getUserCensusData();
        } catch (Exception e) {
        }
    }

    @Override
    public void onFailure(int id, String code, String msg, BaseBean result) {
        // Only ids 0, 5 and 6 end the refresh indicator, and only id 1 ends load-more; failures of
        // requests 3 and 4 leave both indicators as they are.
        switch (id) {
            case 0: case 5: case 6:
                sRefreshLayout.finishRefresh();
                break;
            case 1:
                sRefreshLayout.finishLoadmore();
                break;
            default:
                break;
        }
    }

    @Override
    public void onSuccess(int id, String response, BaseBean result) {
        // Any success ends both indicators, whatever the id; the null check covers a callback
        // arriving while the bound layout field is null.
        if (sRefreshLayout != null) {
            sRefreshLayout.finishRefresh();
            sRefreshLayout.finishLoadmore();
        }
        switch (id) {
            case 3:
                // In this case and in cases 4 and 5, a cast or parsing error is caught and
                // ignored, which leaves the views unchanged.
                try {
                    LearningData data = (LearningData) result;
                    if (CheckUtils.isNotEmpty(data.getData())) {

                        setLearningData(data.getData());
                    }
                } catch (Exception e) {

                }
                break;
            case 4:
                try {
                    CourseListsBean data = (CourseListsBean) result;
                    tvdistributecourse.setText(data.getData().getTotal());
                    CourseLists(0, result);
                } catch (Exception e) {

                }
                break;
            case 5:
                try {
                    RecentlyLearnedBean DataBean = (RecentlyLearnedBean) result;
                    // The start button is hidden first and shown again only when last_page is "0";
                    // otherwise the records become cards.
                    btStudy.setVisibility(View.GONE);
                    if ("0".equals(DataBean.getData().getLast_page())) {
                        btStudy.setVisibility(View.VISIBLE);
                    } else {
                        setRecentlyLearned(DataBean.getData().getData());
                    }

                } catch (Exception e) {

                }
                break;
            case 6:
                StudyLatelyBean dataBean = (StudyLatelyBean) result;
                studytime(dataBean);

                break;

            default:
                break;
        }
    }

    private void studytime(StudyLatelyBean dataBean) {
        // The response must hold at most seven entries, the buffer size. Example: minutes "5",
        // "30", "12" on a fresh fragment give score [5,30,12,0,0,0,0]; scores is zeroed, filled
        // the same way and sorted to [30,12,5,0,0,0,0], so 30 becomes the chart maximum. If every
        // value is 0, the chart keeps the maximum it already had. Only scores is zeroed here, so
        // after a later call with fewer days the tail of score and monthText still holds the
        // earlier values.
        Arrays.fill(scores, 0);
        for (int i = 0; i < dataBean.getData().size(); i++) {
            score[i] = Integer.parseInt(dataBean.getData().get(i).getMin());
            monthText[i] = dataBean.getData().get(i).getDate();


            scores[i] = Integer.valueOf(dataBean.getData().get(i).getMin());

        }

        // b is the same array as scores, now sorted in descending order, so b[0] is the largest.
        Integer[] b = quickSortBig2Small(scores, 0, scores.length - 1);
        Integer scoresMax = b[0];
        if (scoresMax > 0) {
            scoreTrend.setMaxScore(scoresMax);
        }
        scoreTrend.setScore(score);
        scoreTrend.setmonthText(monthText);
        scoreTrend.invalidate();
        Log.d("快排", score.toString() + "," + score.length);
    }


    /**
     * Recursive quicksort into descending order, done in place; the returned array is the one
     * passed in.
     */
    private static Integer[] quickSortBig2Small(Integer[] arr, int low, int high) {
        if (low < high) {
            int index = getIndexFromBig2Small(arr, low, high);
            quickSortBig2Small(arr, low, index - 1);
            quickSortBig2Small(arr, index + 1, high);
        }
        return arr;
    }

    /**
     * Takes the middle element as the pivot and parks it at high. From then on the pivot value
     * always sits at low or high, and each swap moves it to the other end as larger values gather
     * on the left and smaller on the right. The loop ends when low meets high, the pivot's final
     * slot. Example [5,30,12]: pivot 30 goes to the end, 5 is smaller and swaps with it to give
     * [30,12,5], high walks down to 0, and 0 is returned.
     */
    private static int getIndexFromBig2Small(Integer[] arr, int low, int high) {
        int mid = (low + high) / 2;
        int minNum = arr[mid];
        swap(arr, mid, high);

        while (low < high) {
            // 标柱小，放在后边
            while (low < high && arr[low] >= minNum) {
                low++;
            }
            swap(arr, low, high);
            // 标柱大，放在前边
            while (low < high && arr[high] <= minNum) {
                high--;
            }
            swap(arr, low, high);
        }
        return high;
    }

    private static void swap(Integer[] arr, int i, int j) {
        int temp = arr[i];
        arr[i] = arr[j];
        arr[j] = temp;
    }


    private void setRecentlyLearned(List<RecentlyLearnedBean.DataBeanx.DataBean> data) {
        // A new card adapter is built on every call from the given records.
        final CardRecentlyLearnedAdapter cardAdapter = new CardRecentlyLearnedAdapter();

        for (RecentlyLearnedBean.DataBeanx.DataBean bean : data) {
            cardAdapter.addCardItem(bean);
            // Two or more records use vp_head, and a single record uses vp_headtop, with the other
            // pager hidden; the test depends only on the list size, so every pass picks the same
            // pager.
            if (data.size() > 1) {
                headView.findViewById(R.id.vp_headtop).setVisibility(View.GONE);
                headView.findViewById(R.id.vp_head).setVisibility(View.VISIBLE);
                mViewPager = (ViewPager) headView.findViewById(R.id.vp_head);
            } else {
                headView.findViewById(R.id.vp_head).setVisibility(View.GONE);
                headView.findViewById(R.id.vp_headtop).setVisibility(View.VISIBLE);
                mViewPager = (ViewPager) headView.findViewById(R.id.vp_headtop);
            }
        }
        ShadowTransformer cardShadowTransformer = new ShadowTransformer(mViewPager, cardAdapter);
        //设置前后预显示宽度
        mViewPager.setPageMargin(24);
        mViewPager.setAdapter(cardAdapter);
        // Keeps up to three pages on each side of the current one built.
        mViewPager.setOffscreenPageLimit(3);
        mViewPager.setPageTransformer(true, cardShadowTransformer);
        cardAdapter.setOnItemClickListener(new CardPagerAdapter.onItemClickListener() {
            @Override
            public void onItemClick(int position) {
                RecentlyLearnedBean.DataBeanx.DataBean Bean = cardAdapter.getCardItemData(position);
                if (!CheckUtils.isEmpty(Bean)) {
                    String id = Bean.getCourse_id();
                    String Courseid = Bean.getCourse_list_id();
                    // Playback needs both the course list id and the course id, so a card missing
                    // either does nothing.
                    if (CheckUtils.isNotEmpty(id) &&
                            CheckUtils.isNotEmpty(Courseid))
                        CoursePlayActivity.start(mActivity, Courseid, id);
                }
            }
        });
    }

    private void setLearningData(LearningData.DataBean data) {
        tvhour.setText(data.getStudy_total_time());
        tvday.setText(data.getStudy_day());
    }

    private void CourseLists(int id, BaseBean result) {
        CourseListsBean data = (CourseListsBean) result;
        // There is nothing to show when the response, its data or its list is empty, or when
        // last_page is "0": id 0 clears the rows and shows the empty view, and any other id only
        // shows the no-more toast.
        if (CheckUtils.isEmpty(data) || CheckUtils.isEmpty(data.getData()) || "0".equals(data.getData().getLast_page()) || CheckUtils.isEmpty(data.getData().getData())) {
            switch (id) {
                case 0:
                    studyCourseAdapter.setNewData(null);
                    studyCourseAdapter.setEmptyView(notDataView);
                    break;
                default:
                    UIUtils.showToast(R.string.nomore);
                    break;
            }
        } else {
            // last_page is parsed as an int here, so a non-numeric value throws into the caller's
            // catch.
            maxPage = Integer.parseInt(data.getData().getLast_page());
            nowPage++;
            // id 0 replaces the rows, and any other id appends them as a further page.
            switch (id) {
                case 0:
                    studyCourseAdapter.setNewData(data.getData().getData());
                    break;
                default:
                    studyCourseAdapter.addData(data.getData().getData());

                    break;
            }
        }


    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Reloads only the chart and the recent cards; the totals and the course list are not
        // requested again here.
        getStudyLately();
        getRecentlyLearnedData();
        nowPage = 1;
    }


}
