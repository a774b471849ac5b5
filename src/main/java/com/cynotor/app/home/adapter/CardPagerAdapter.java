/*
 * Pages home task cards in a PagerAdapter and exposes each live CardView through CardAdapter.
 * Tasks are appended with addCardItem, and each call reserves a null slot in a parallel view list.
 * instantiateItem inflates and binds a page, fills that slot and records a base elevation from the
 * first card it builds. destroyItem empties the slot again. A card tap passes its page position to
 * the listener registered with setOnItemClickListener.
 */
package com.cynotor.app.home.adapter;

import android.support.annotation.IntRange;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.PagerAdapter;
import android.support.v7.widget.CardView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cynotor.app.R;
import com.cynotor.app.base.BaseApplication;
import com.cynotor.app.glide.GlideLoader;
import com.cynotor.app.utils.CynoTorUtils;
import com.cynotor.app.view.CircleImageView;
import com.cynotor.app.view.progress.CustomHorizontalProgresWithNum;
import com.cynotor.app.work.model.WorkModel;

import java.util.ArrayList;
import java.util.List;

public class CardPagerAdapter extends PagerAdapter implements CardAdapter {

    /**
     * mData and mViews grow together in addCardItem, so index i in one always matches index i in
     * the other.
     */
    private List<WorkModel.DataBean.TaskBean> mData;
    /**
     * A slot holds a CardView only while its page is instantiated and is null before and after.
     */
    private List<CardView> mViews;
    /**
     * Stays zero until the first instantiated card supplies its elevation.
     */
    private float mBaseElevation;
    private onItemClickListener onItemClickListener;
    public CardPagerAdapter() {
        mData = new ArrayList<>();
        mViews = new ArrayList<>();
    }
    /**
     * Returns this so the call can be chained after the constructor.
     */
    public CardPagerAdapter setOnItemClickListener(CardPagerAdapter.onItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
        return this;
    }
    public void  addCardItem(WorkModel.DataBean.TaskBean item) {
        // The null placeholder keeps mViews the same length as mData, so instantiateItem can set
        // the slot by position.
        mViews.add(null);
        mData.add(item);
    }

    public WorkModel.DataBean.TaskBean getCardItemData(@IntRange( from = 0 ) int position) {
        // Out-of-range positions, including negative ones, give null instead of throwing.
        return position<0 || position >=mData.size() ? null : mData.get(position);
    }

    @Override
    public float getBaseElevation() {
        return mBaseElevation;
    }


    @Override
    public CardView getCardViewAt(int position) {
        // Gives null for a page that is not instantiated, and throws IndexOutOfBoundsException for
        // a position outside the list.
        return mViews.get(position);
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
        // instantiateItem returns the page's root view as its key, so identity comparison is
        // enough.
        return view == o;
    }

    @Override
    @NonNull
    public Object instantiateItem(@NonNull final ViewGroup container, final int position) {
        View view = LayoutInflater.from(container.getContext())
                .inflate(R.layout.item_home_head_task, container, false);

        // The view is inflated without attaching and then added here, because the pager expects
        // instantiateItem to add the page itself.
        container.addView(view);
        bind(mData.get(position), view);
        CardView cardView = view.findViewById(R.id.cardView);
        cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The field is read at click time, so the listener may be registered after the
                // page is built; the position is fixed when the page is instantiated.
                onItemClickListener.onItemClick(position);
            }
        });

        // Only the first card sets the base, and later cards reuse it; for example, 6 px gives
        // each card a maximum elevation of 6 × 8 = 48 px.
        if (mBaseElevation == 0) {
            mBaseElevation = cardView.getCardElevation();
        }

        cardView.setMaxCardElevation(mBaseElevation * MAX_ELEVATION_FACTOR);
        // Recording the card lets getCardViewAt return it while the page is alive.
        mViews.set(position, cardView);
        return view;
    }


    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
        // Emptying the slot keeps getCardViewAt from returning a view the pager has removed.
        mViews.set(position, null);
    }

    private void bind(WorkModel.DataBean.TaskBean item, View view) {
        RelativeLayout rl_root = view.findViewById(R.id.rl_root);
        TextView tvTitle = view.findViewById(R.id.tv_title);
        TextView ivTag = view.findViewById(R.id.iv_tag);
        TextView tvContent = view.findViewById(R.id.tv_content);
        TextView tvPromulgatorName = view.findViewById(R.id.tv_promulgator_name);
        TextView tvReleaseTime = view.findViewById(R.id.tv_release_time);
        CircleImageView ivAvatar = view.findViewById(R.id.iv_avatar);
        TextView tvcoursetotaltime=view.findViewById(R.id.tv_course_total_time);
        TextView tvnotplaytime=view.findViewById(R.id.tv_not_play_time);
        CustomHorizontalProgresWithNum playcompletion = view.findViewById(R.id.pb_play_completion);

        // Task types "1" and "3" pick the title colour, background and tag; any other value keeps
        // the layout's defaults.
        switch (item.getTask_type()) {
            case "1":
                tvTitle.setTextColor(ContextCompat.getColor(tvTitle.getContext(), R.color.color_gray_5c));
                rl_root.setBackgroundResource(R.drawable.bg_one);
                // Sets the tag label text for this task type.
                ivTag.setText("\u5b66\u4e60\u4efb\u52a1");
                ivTag.setBackground(BaseApplication.getCtx().getResources().getDrawable(R.drawable.shape_study_button_radius));
                break;
            case "3":
                tvTitle.setTextColor(ContextCompat.getColor(tvTitle.getContext(), R.color.color_brown_6d));
                rl_root.setBackgroundResource(R.drawable.s_bg_two);
                ivTag.setText("\u5de5\u4f5c\u4efb\u52a1");

                ivTag.setBackground(BaseApplication.getCtx().getResources().getDrawable(R.drawable.shape_work_button_radius));
                break;
        }

        CynoTorUtils.showText(tvTitle, item.getTask_title());
        CynoTorUtils.showText(tvContent, item.getTask_desc());
        CynoTorUtils.showText(tvPromulgatorName, item.getAuthor_name());
        CynoTorUtils.showText(tvReleaseTime, item.getTask_end_date());
        CynoTorUtils.showText(tvcoursetotaltime,item.getWatch_time());
        CynoTorUtils.showText(tvnotplaytime,item.getCourse_total_time());
        // play_completion must be a decimal integer string, or parseInt throws
        // NumberFormatException; for example, "75" gives progress 75 on the 100 scale.
        playcompletion.setProgress(Integer.parseInt(item.getPlay_completion()));
        playcompletion.setMax(100);
        // Falls back to the ic_avatar drawable when the author has no avatar url.
        GlideLoader.loadAvatarImageUrl(ivAvatar, item.getAuthor_avatar());
    }

    /**
     * Called with the pager position of the tapped card.
     */
    public interface onItemClickListener {
        void onItemClick(int position);
    }

}
