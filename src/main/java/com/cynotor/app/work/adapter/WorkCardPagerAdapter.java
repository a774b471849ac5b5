/*
 * Pages task-ranking cards in a ViewPager. Each page shows the publisher, title, end time, a
 * progress ring, watched and unwatched time, the top three learners and a list of exactly seven
 * further rows. addCardItem appends to mData and mViews together, so the two lists stay
 * index-aligned. mViews holds the CardView of each page that is currently instantiated and null
 * otherwise, so getCardViewAt returns null for pages that are not live. mBaseElevation is read
 * from the first card that is inflated and exposed through CardAdapter.
 */
package com.cynotor.app.work.adapter;

import android.annotation.SuppressLint;
import android.support.annotation.IntRange;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.cynotor.app.R;
import com.cynotor.app.decotration.SimpleDividerDecoration;
import com.cynotor.app.glide.GlideLoader;
import com.cynotor.app.home.adapter.CardAdapter;
import com.cynotor.app.utils.CheckUtils;
import com.cynotor.app.utils.CynoTorUtils;
import com.cynotor.app.utils.StringUtils;
import com.cynotor.app.view.CircleProgressBar;
import com.cynotor.app.work.model.TaskRankDetailInfo;
import com.cynotor.app.work.model.TaskRankDetailModel;
import com.cynotor.app.work.model.TaskRankingModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 作战看板
 */
public class WorkCardPagerAdapter extends PagerAdapter implements CardAdapter {

    /**
     * Holds the ranking data in page order and is the source of getCount.
     */
    private List<TaskRankingModel> mData=new ArrayList<>();
    /**
     * Parallel to mData. The slot is null until instantiateItem fills it, and becomes null again
     * after destroyItem.
     */
    private List<CardView> mViews;
    /**
     * Stays 0 until the first page is instantiated.
     */
    private float mBaseElevation;
    private OnItemClickListener onItemClickListener;

    public WorkCardPagerAdapter(){
        mViews = new ArrayList<>();
    }

    /**
     * Returns this so it can be chained after construction. It must be set before a card can be
     * tapped, because the click handler calls the listener directly.
     */
    public WorkCardPagerAdapter setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener=onItemClickListener;
        return this;
    }

    /**
     * 添加数据
     * @param item
     */
    public void addCardItem(TaskRankingModel item) {
        // A null placeholder keeps mViews the same length as mData, so instantiateItem can later
        // set(position, ...). The pager only sees new items after notifyDataSetChanged.
        mViews.add(null);
        mData.add(item);
    }

    /**
     * 获取数据
     * @param position 数据下标
     * @return
     */
    public TaskRankingModel getCardItemData(@IntRange(from = 0)int position){
        // An out-of-range index returns null instead of throwing. For example, position 3 with
        // three items gives null.
        return position>=0&&position<mData.size() ? mData.get(position): null;
    }

    @Override
    public float getBaseElevation() {
        return mBaseElevation;
    }

    @Override
    public CardView getCardViewAt(int position) {
        // Returns null for pages that are not instantiated, and throws if the position is outside
        // the list.
        return mViews.get(position);
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // The page key returned by instantiateItem is the inflated view itself.
        return view == object;
    }

    @Override
    @NonNull
    public Object instantiateItem(@NonNull ViewGroup container, final int position) {
        View view = LayoutInflater.from(container.getContext())
                .inflate(R.layout.item_work_card, container, false);

        // The view is attached before binding, and is added to the container once per
        // instantiation.
        container.addView(view);
        bind(mData.get(position), view);
        CardView cardView = view.findViewById(R.id.cardView);
        cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is fixed when the page is created, so the listener reports the page
                // index.
                onItemClickListener.onItemClick(position);
            }
        });
        // Only the first card's elevation is captured. Later cards reuse it unless it was 0.
        if (mBaseElevation == 0) {
            mBaseElevation = cardView.getCardElevation();
        }
        // Reserves shadow space for up to eight times the base elevation. For example, a base of
        // 2dp gives a maximum of 16dp.
        cardView.setMaxCardElevation(mBaseElevation * 8);
        mViews.set(position, cardView);
        return view;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
        // Clearing the slot makes getCardViewAt return null for the destroyed page.
        mViews.set(position, null);
    }

    //填充数据
    @SuppressLint("ClickableViewAccessibility")
    private void bind(TaskRankingModel item, View view) {
        GlideLoader.loadAvatarImageUrl(((ImageView)view.findViewById(R.id.iv_avatar)),item.getAuthor_avatar());
        CynoTorUtils.showText(((TextView)view.findViewById(R.id.tv_promulgator)),"发布者："+item.getAuthor_name());
        CynoTorUtils.showText(((TextView)view.findViewById(R.id.tv_title)),item.getTask_title());
        CynoTorUtils.showText(((TextView)view.findViewById(R.id.tv_end_time)),"任务结束时间:"+item.getTask_end_date());
        CircleProgressBar progressView=view.findViewById(R.id.vw_progress);
        progressView.setProgress(StringUtils.changePercentToPoint(item.getPlay_completion()));
        CynoTorUtils.showText(((TextView)view.findViewById(R.id.tv_total_time)),"·已观看"+item.getPlay_time());
        CynoTorUtils.showText(((TextView)view.findViewById(R.id.tv_not_play_time)),"·未观看时长"+item.getNot_play_time());

        // Both branches below leave mList with exactly seven rows.
        List<TaskRankDetailModel> mList=new ArrayList<>();
        TaskRankDetailInfo info=item.getRanking_lists();

        // With no ranking info or no un_rank list, seven placeholder rows of type 1 are shown. The
        // top-three views keep whatever the layout defines.
        if (CheckUtils.isEmpty(info)||null==info.getUn_rank()){
            for (int i = 0; i <7 ; i++) {
                mList.add(new TaskRankDetailModel(1));
            }
        }else {
            // Only the first three on_rank entries fill the podium views, and the loop stops at
            // index 3. With fewer than three entries, the remaining podium views keep their layout
            // defaults.
            List<TaskRankDetailModel> topList=info.getOn_rank();
            if (CheckUtils.isNotEmpty(topList)){
                int dataSize=topList.size();
                for (int i = 0; i <dataSize ; i++) {
                    if(i==0){
                        TaskRankDetailModel dItem=topList.get(0);
                        GlideLoader.loadImageUrlAndDefRes(((ImageView)view.findViewById(R.id.iv_first_avatar)),dItem.getAvatar(),R.mipmap.ic_avatar_first);//顶部头像
                        CynoTorUtils.showText(((TextView)view.findViewById(R.id.tv_first_name)),dItem.getNickname());
                        CynoTorUtils.showText(((TextView)view.findViewById(R.id.tv_first_progress)),"完成度"+dItem.getPlay_completion());
                    }else if (i==1){
                        TaskRankDetailModel dItem=topList.get(1);
                        GlideLoader.loadImageUrlAndDefRes(((ImageView)view.findViewById(R.id.iv_second_avatar)),dItem.getAvatar(),R.mipmap.ic_avatar_second);//顶部头像
                        CynoTorUtils.showText(((TextView)view.findViewById(R.id.tv_second_name)),dItem.getNickname());
                        CynoTorUtils.showText(((TextView)view.findViewById(R.id.tv_second_progress)),"完成度"+dItem.getPlay_completion());
                    }else if (i==2){
                        TaskRankDetailModel dItem=topList.get(2);
                        GlideLoader.loadImageUrlAndDefRes(((ImageView)view.findViewById(R.id.iv_third_avatar)),dItem.getAvatar(),R.mipmap.ic_avatar_third);//顶部头像
                        CynoTorUtils.showText(((TextView)view.findViewById(R.id.tv_third_name)),dItem.getNickname());
                        CynoTorUtils.showText(((TextView)view.findViewById(R.id.tv_third_progress)),"完成度"+dItem.getPlay_completion());
                    }else {
                        break;
                    }
                }
            }
            // Copies un_rank so that trimming or padding below never changes the model's own list.
            mList=new ArrayList<>(info.getUn_rank());
            int size=mList.size();

            // Trims from the end or pads with type 1 placeholders. For example, 10 entries drop
            // the last 3, and 4 entries get 3 placeholders.
            if(size>7){
                int sizeS=size-7;
                for (int i = 0; i <sizeS ; i++) {
                    mList.remove(mList.size()-1);
                }
            }else {
                for (int i = 0; i <7-size ; i++) {
                    mList.add(new TaskRankDetailModel(1));
                }
            }
        }

        RecyclerView rv_list=view.findViewById(R.id.rv_list);
        rv_list.setLayoutManager(new LinearLayoutManager(rv_list.getContext(), LinearLayoutManager.VERTICAL, false));
        // The decoration is added once per page, because each page's view is freshly inflated in
        // instantiateItem.
        rv_list.addItemDecoration(new SimpleDividerDecoration(rv_list.getContext()));
        WorkStudyListAdapter adapter=new WorkStudyListAdapter(mList);
        rv_list.setAdapter(adapter);
    }

    /**
     * Receives the index of the tapped page. That index can be passed to getCardItemData.
     */
    public interface OnItemClickListener{
        void onItemClick(int index);
    }

}
