/*
 * Shows one interview's title, creation time and intro above a horizontal list of numbered
 * episodes. newInstance puts the InterviewsDetailInfo in the argument bundle, onCreate reads it
 * back, and loadData renders the texts and builds the episode adapter from the info list. Episode
 * taps and taps on tv_select_all go to a PlayVideoCallback set by the host, and the host calls
 * notifyData to mark which episode is playing.
 */
package com.cynotor.app.play.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.cynotor.app.R;
import com.cynotor.app.adapter.NumRecyclerViewAdapter;
import com.cynotor.app.base.BaseFragment;
import com.cynotor.app.model.InfoBean;
import com.cynotor.app.play.model.InterviewsDetailInfo;
import com.cynotor.app.utils.CheckUtils;

import java.util.Calendar;
import java.util.List;

public class InterViewsDetailFragment extends BaseFragment {

    @BindView(R.id.tv_course_title)
    TextView tvCourseTitle;
    @BindView(R.id.tv_course_type_time)
    TextView tvCourseTypeTime;
    @BindView(R.id.tv_course_detail)
    TextView tvCourseDetail;
    @BindView(R.id.tv_select_all)
    TextView tvSelectAll;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.ll_selections)
    LinearLayout llSelections;
    private NumRecyclerViewAdapter mAdapter;
    private List<InfoBean> mList;
    private InterviewsDetailInfo mInfo;
    /**
     * Null until setCallBack runs, and every use checks it first, so taps made before then are
     * dropped.
     */
    private PlayVideoCallback callBack;
    public static final int MIN_CLICK_DELAY_TIME = 500;
    private long lastClickTime = 0;
    private int mPosition;

    /**
     * The host implements this: selectedWorks gets the whole episode list, and playVideo gets the
     * tapped index.
     */
    public interface PlayVideoCallback {
        void selectedWorks(List<InfoBean> list);

        void playVideo(int position);
    }

    @OnClick(R.id.tv_select_all)
    void onViewClicked() {
        if (CheckUtils.isNotEmpty(callBack)) {
            callBack.selectedWorks(mList);
        }
    }

    /**
     * The key here must match the one onCreate reads back.
     */
    public static InterViewsDetailFragment newInstance(InterviewsDetailInfo courseDetailInfo) {
        Bundle args = new Bundle();
        InterViewsDetailFragment fragment = new InterViewsDetailFragment();
        args.putSerializable("InterviewsDetailInfo", courseDetailInfo);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This stays null when no arguments were set, so loadData then shows nothing and leaves
        // mList unset.
        mInfo = getArguments() != null ? (InterviewsDetailInfo) getArguments().getSerializable("InterviewsDetailInfo") : null;
    }

    @Override
    public int layoutId() {
        return R.layout.fragment_inter_views_detail;
    }

    @Override
    public void loadData() {
        // When mInfo is missing, mList stays null and the adapter below is built with that value.
        if (CheckUtils.isNotEmpty(mInfo)) {
            mList = mInfo.getInfo();
        }
        showInfoData();
        initSelectAdapter();
    }

    @SuppressLint("SetTextI18n")
    private void showInfoData() {
        if (!CheckUtils.isEmpty(mInfo)) {
            tvCourseTitle.setText(mInfo.getTitle());
            tvCourseTypeTime.setText(mInfo.getCreated_at());
            tvCourseDetail.setText(mInfo.getIntro());
        }
    }

    /**
     * 选集
     */
    private void initSelectAdapter() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity, LinearLayoutManager.HORIZONTAL, false));
        mAdapter = new NumRecyclerViewAdapter(R.layout.item_numvideo, mList);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                long time = Calendar.getInstance().getTimeInMillis();
                // A tap is forwarded only if more than MIN_CLICK_DELAY_TIME ms have passed since
                // the last forwarded tap and it hits a different index. For example, after a
                // forward on item 2 at 1000 ms, a tap on item 3 at 1400 ms is dropped (400 is not
                // over 500) and one at 1600 ms is forwarded. Dropped taps update neither
                // lastClickTime nor mPosition.
                if ((time - lastClickTime) > MIN_CLICK_DELAY_TIME && mPosition != position) {
                    lastClickTime = time;
                    mPosition = position;
                    if (CheckUtils.isNotEmpty(callBack)) {
                        callBack.playVideo(position);
                    }
                }
            }
        });
    }


    public void setCallBack(PlayVideoCallback callBack) {
        this.callBack = callBack;
    }


    /**
     * Sets isPlay only on the entry at postion and clears it on all the others, then redraws. An
     * index outside the list clears every flag. mAdapter is used without a check, so this must run
     * after loadData.
     */
    public void notifyData(int postion) {
        if(CheckUtils.isNotEmpty(mList)){
            for (int j = 0; j < mList.size(); j++) {
                mList.get(j).isPlay=postion==j;
            }
            mAdapter.notifyDataSetChanged();
        }
    }
}
