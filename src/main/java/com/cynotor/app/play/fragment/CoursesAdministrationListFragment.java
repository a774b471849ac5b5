/*
 * Shows a course's videos in a list under a header with the total duration, and turns taps into
 * start, pause or resume requests sent through OnPositionPlayCallback, with no purchase check. The
 * list data arrives only with event code 6, which fills mList and the adapter. Event 8 from the
 * player writes a status onto the item at mPosition, and mPosition is set by the last tap.
 * Statuses are 0 idle, 1 playing, 2 paused and 3 ended.
 */
package com.cynotor.app.play.fragment;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.cynotor.app.R;
import com.cynotor.app.base.BaseFragment;
import com.cynotor.app.eventbus.Event;
import com.cynotor.app.eventbus.UpdateCourseListEvent;
import com.cynotor.app.eventbus.UpdateFragmentDataEvent;
import com.cynotor.app.model.CourseVideoInfo;
import com.cynotor.app.model.InfoBean;
import com.cynotor.app.play.adapter.CoursesAdministrationAdapter;
import com.cynotor.app.utils.CheckUtils;
import com.cynotor.app.utils.CynoTorUtils;

import java.util.List;

public class CoursesAdministrationListFragment extends BaseFragment {

    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    private CoursesAdministrationAdapter mAdapter;
    private TextView tvTotalTime;

    /**
     * The tap handler does nothing while this is null.
     */
    private OnPositionPlayCallback callBack;
    private List<InfoBean> mList;

    private CourseVideoInfo mCourseVideoInfo;
    /**
     * Index of the last tapped item; event 8 updates the status at this index.
     */
    private int mPosition = 0;
    private int playStatus = 0;

    public static CoursesAdministrationListFragment newInstance() {
        return new CoursesAdministrationListFragment();
    }

    @Override
    public int layoutId() {
        return R.layout.fragment_curriculums_table;
    }

    @Override
    protected boolean isRegisterEventBus() {
        return true;
    }

    @Override
    public void loadData() {
        initAdapter();
        initHeadView();
    }

    private void initAdapter() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        // Created with no data; event 6 supplies the list later.
        mAdapter = new CoursesAdministrationAdapter(null);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                InfoBean item = mAdapter.getItem(position);
                if (CheckUtils.isNotEmpty(item) && callBack != null) {
                    //点击更改课程播放状态
                    playStatus = item.getPlayStatus();
                    //1-播放，2-暂停，3-继续播放
                    for (InfoBean bean : mAdapter.getData()) {
                        bean.setPlayStatus(0);
                    }
                    // For example, a tap on a playing item (1) makes it paused (2) and sends 1. An
                    // idle (0) or ended (3) item becomes playing and sends 0, and a paused item
                    // becomes playing and sends 2. Any other value leaves the item at 0 with no
                    // callback.
                    switch (playStatus) {
                        case 0://点击视频子项是初始样式，设置为播放状态，开始播放
                            item.setPlayStatus(1);
                            callBack.onPositionPlay(position, 0);
                            break;
                        case 1://点击视频子项是播放状态，设置为暂停状态
                            item.setPlayStatus(2);
                            callBack.onPositionPlay(position, 1);
                            break;
                        case 2://点击视频子项是暂停状态，设置为播放状态，继续播放
                            item.setPlayStatus(1);
                            callBack.onPositionPlay(position, 2);
                            break;
                        case 3://点击视频子项是结束状态，设置为播放状态，开始播放
                            item.setPlayStatus(1);
                            callBack.onPositionPlay(position, 0);
                            break;
                    }
                    mPosition = position;
                    mAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    private void initHeadView() {
        // Inflated against the RecyclerView's parent without attaching, so its layout params
        // resolve; the adapter holds it as a header.
        View headView = mActivity.getLayoutInflater().inflate(R.layout.head_fragment_course_list, (ViewGroup) mRecyclerView.getParent(), false);
        mAdapter.addHeaderView(headView);
        tvTotalTime = headView.findViewById(R.id.tv_total_time);
    }

    @Override
    protected void receiveEvent(Event event) {
        super.receiveEvent(event);
        switch (event.getCode()) {
            //更新view数据
            case 6:
                if (CheckUtils.isNotEmpty(event.getData())) {
                    UpdateFragmentDataEvent data = (UpdateFragmentDataEvent) event.getData();
                    mCourseVideoInfo = data.getVideoInfo();
                    showViewData();
                }
                break;
            //从播放器回调课程列表播放状态
            case 8:
                if (CheckUtils.isNotEmpty(event.getData())) {
                    UpdateCourseListEvent data = (UpdateCourseListEvent) event.getData();
                    setPlayItemStyle(data.getStatus());
                }
                break;
        }
    }

    private void showViewData() {
        // Returns early on missing or empty info, keeping the previous list.
        if (CheckUtils.isEmpty(mCourseVideoInfo) || CheckUtils.isEmpty(mCourseVideoInfo.getInfo())) return;
        CynoTorUtils.showText(tvTotalTime, "总时长：" + mCourseVideoInfo.getMin_total_duration_time() + "分钟");
        mList = mCourseVideoInfo.getInfo();
        // "1" marks the whole course as watchable, which clears noWatch on every item.
        if ("1".equals(mCourseVideoInfo.getIs_watch_course())) {
            for (InfoBean bean : mList) {
                bean.setNoWatch(false);
            }
        }
        mAdapter.setNewData(mList);
    }

    /**
     * 获取播放位置列表子项 并更新状态
     *
     * @param status
     */
    private void setPlayItemStyle(int status) {
        // Nothing happens until event 6 has set mList.
        if (CheckUtils.isEmpty(mList)) return;
        int size = mList.size();
        // Only index mPosition changes; an out-of-range mPosition changes nothing but still
        // redraws.
        for (int i = 0; i < size; i++) {
            if (mPosition == i) {
                InfoBean item = mList.get(i);
                item.setPlayStatus(status);
                break;
            }
        }
        mAdapter.notifyDataSetChanged();
    }

    public interface OnPositionPlayCallback {
        /**
         * position is the tapped item's index; status is 0 to start, 1 to pause or 2 to resume.
         */
        void onPositionPlay(int position, int status);
    }

    public void setCallBack(OnPositionPlayCallback callBack) {
        this.callBack = callBack;
    }
}
