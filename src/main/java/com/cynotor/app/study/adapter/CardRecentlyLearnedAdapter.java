/*
 * Feeds a ViewPager of recently learned course cards: addCardItem queues one bean per page,
 * instantiateItem inflates and fills a card from it, and destroyItem drops it again. mData and
 * mViews stay the same length, so a page's bean and its live CardView share one index.
 * getCardViewAt exposes that CardView through CardAdapter, together with the base elevation read
 * from the first inflated card. Card taps are forwarded by page position to the listener given
 * through setOnItemClickListener.
 */
package com.cynotor.app.study.adapter;

import android.support.annotation.IntRange;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.support.v7.widget.CardView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cynotor.app.R;
import com.cynotor.app.glide.GlideLoader;
import com.cynotor.app.home.adapter.CardAdapter;
import com.cynotor.app.home.adapter.CardPagerAdapter;
import com.cynotor.app.study.model.RecentlyLearnedBean;
import com.cynotor.app.utils.CheckUtils;
import com.cynotor.app.utils.CynoTorUtils;
import com.cynotor.app.view.RoundImageView;
import com.cynotor.app.view.progress.CustomHorizontalProgresWithNum;

import java.util.ArrayList;
import java.util.List;

public class CardRecentlyLearnedAdapter extends PagerAdapter implements CardAdapter {

    private List<RecentlyLearnedBean.DataBeanx.DataBean> mData;
    private float mBaseElevation;
    /**
     * Holds the CardView of each currently instantiated page and null for every other page. It is
     * pre-filled with null placeholders so that set(position) never runs past the end.
     */
    private List<CardView> mViews;

    private CardPagerAdapter.onItemClickListener onItemClickListener;

    /**
     * Returns this so the call can be chained right after construction.
     */
    public CardRecentlyLearnedAdapter setOnItemClickListener(CardPagerAdapter.onItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
        return this;
    }

    public CardRecentlyLearnedAdapter() {
        mData = new ArrayList<>();
        mViews = new ArrayList<>();
    }

    /**
     * Adds a null view slot alongside the bean so both lists stay index-aligned. No change is
     * signalled here, so a pager that is already bound needs notifyDataSetChanged afterwards.
     */
    public void addCardItem(RecentlyLearnedBean.DataBeanx.DataBean item) {
        mViews.add(null);
        mData.add(item);
    }

    public RecentlyLearnedBean.DataBeanx.DataBean getCardItemData(@IntRange(from = 0) int position){
        // Out-of-range positions yield null instead of throwing, unlike getCardViewAt.
        if (position >= 0&&position<mData.size()){
            return mData.get(position);
        }else {
            return null;
        }
    }

    @Override
    public float getBaseElevation() {
        return mBaseElevation;
    }

    @Override
    public CardView getCardViewAt(int position) {
        // Returns null for a page that has not been instantiated yet or has already been
        // destroyed.
        return mViews.get(position);
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // instantiateItem returns the inflated view itself as the page key, so an identity check
        // is enough.
        return view == object;
    }

    @Override
    @NonNull
    public Object instantiateItem(@NonNull ViewGroup container, final int position) {
        View view = LayoutInflater.from(container.getContext())
                .inflate(R.layout.item_recently_learned, container, false);

        container.addView(view);
        bind(mData.get(position), view);

        final CardView cardView = (CardView) view.findViewById(R.id.cardView);
        cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // position is the page index captured when the page was built, and the listener
                // must be set before any card is tapped.
                onItemClickListener.onItemClick(position);
            }
        });

        // The base elevation is read once, from the first card inflated. Zero doubles as the
        // not-yet-read marker, so a layout elevation of 0 would be read again on every page.
        if (mBaseElevation == 0) {
            mBaseElevation = cardView.getCardElevation();
        }

        // Reserves shadow space for elevations up to eight times the base; for example, a base of
        // 2 gives a maximum of 16.
        cardView.setMaxCardElevation(mBaseElevation * 8);
        mViews.set(position, cardView);
        return view;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
        // Clears the slot rather than removing it, which keeps later indices aligned with mData.
        mViews.set(position, null);
    }

    private void bind(RecentlyLearnedBean.DataBeanx.DataBean item, View view) {
        RoundImageView ivAvatar; //封面
        TextView tvTitle; //课程名
        TextView tvteach; //老师名字
        TextView tvcoursetotaltime; //总时长
        TextView tvnotplaytime; //未播放时长
        CustomHorizontalProgresWithNum playcompletion; //播放完成度

        ivAvatar = view.findViewById(R.id.iv_cover);
        tvTitle = view.findViewById(R.id.tv_course_name);
        tvteach = view.findViewById(R.id.tv_teach_name);
        tvcoursetotaltime = view.findViewById(R.id.tv_course_total_time);
        tvnotplaytime = view.findViewById(R.id.tv_not_play_time);
        playcompletion = view.findViewById(R.id.pb_play_completion);

        CynoTorUtils.showText(tvteach,getName(item));
        CynoTorUtils.showText(tvTitle,item.getCourse_title());
        // watch, duration and percent are numeric strings. Integer.parseInt throws
        // NumberFormatException on null or non-numeric values, which aborts building the page.
        CynoTorUtils.showText(tvcoursetotaltime,toTimeStr(Integer.parseInt(item.getWatch())));
        CynoTorUtils.showText(tvnotplaytime,toTimeStr(Integer.parseInt(item.getDuration())));
        // percent is read as a value from 0 to 100, measured against the max of 100 set next.
        playcompletion.setProgress(Integer.parseInt(item.getPercent()));
        playcompletion.setMax(100);

        GlideLoader.loadAvatarImageUrl(ivAvatar, item.getCourse_cover());
    }

    /**
     * Builds the teacher line as "name | position" when both are present, otherwise whichever one
     * is non-empty, otherwise an empty string.
     */
    private String getName(RecentlyLearnedBean.DataBeanx.DataBean item) {
        if (CheckUtils.isNotEmpty(item.getAuthor_name()) && CheckUtils.isNotEmpty(item.getAuthor_position())) {
            return item.getAuthor_name() + " | " + item.getAuthor_position();
        } else if (CheckUtils.isNotEmpty(item.getAuthor_name())) {
            return item.getAuthor_name();
        } else if (CheckUtils.isNotEmpty(item.getAuthor_position())) {
            return item.getAuthor_position();
        } else {
            return "";
        }
    }

    /**
     * 分钟数转成 小时: 分钟数
     */
    private String toTimeStr(int time) {
        // 1小时=60分钟=3600秒
        time = time * 60;
        // time is now in seconds. For example, 75 minutes gives 4500 s, so value = 900, hour = 1,
        // minutes = 15 and the result is "01:15"; 30 minutes gives 1800 s, hour 0, minutes 30 and
        // "00:30".
        int hour = 0;
        int minutes = 0;
        int seconds = 0;
        int value = time % 3600;
        if (time >= 3600) {
            hour = time / 3600;
            if (value != 0) {
                if (value >= 60) {
                    minutes = value / 60;
                    if (value % 60 != 0) {
                        seconds = value % 60;
                    }
                }
            }
        } else {
            minutes = time / 60;
            if (time % 60 != 0) {
                seconds = time % 60;
            }
        }
        // Hours and minutes are zero-padded to two digits only when below 10; 600 minutes gives
        // "10:00".
        return (hour < 10 ? "0" + hour : hour)
                + ":" + (minutes < 10 ? "0" + minutes : minutes);
    }

    public interface onItemClickListener {
        void onItemClick(int position);
    }
}
