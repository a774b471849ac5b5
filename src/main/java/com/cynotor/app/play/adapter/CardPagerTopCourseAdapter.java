/*
 * Feeds a ViewPager of ranking cards. Cards are appended with addCardItem, and each page inflates
 * item_top_course, fills up to three ranked course entries, and records its CardView so the
 * CardAdapter methods can hand it out. mData and mViews are parallel lists of equal length:
 * addCardItem adds a null view slot beside each item, instantiateItem fills that slot, and
 * destroyItem sets it back to null. The page position picks both the theme and the source list: 0
 * uses getHot, 1 uses getNews and 2 uses getExcellent. Any other position keeps the layout's
 * defaults.
 */
package com.cynotor.app.play.adapter;

import android.support.annotation.IntRange;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.support.v7.widget.CardView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.cynotor.app.R;
import com.cynotor.app.base.BaseApplication;
import com.cynotor.app.glide.GlideLoader;
import com.cynotor.app.home.adapter.CardAdapter;
import com.cynotor.app.home.adapter.CardPagerAdapter;
import com.cynotor.app.play.model.TopCourseListBean;
import com.cynotor.app.utils.CheckUtils;
import com.cynotor.app.utils.CynoTorUtils;
import com.cynotor.app.utils.UIUtils;

import java.util.ArrayList;
import java.util.List;

public class CardPagerTopCourseAdapter extends PagerAdapter implements CardAdapter {

    /**
     * Receives the tapped page's position. It is set through setOnItemClickListener, which returns
     * this so calls can be chained.
     */
    private CardPagerAdapter.onItemClickListener onItemClickListener;
    private List<TopCourseListBean.DataBean> mData;
    /**
     * Read from the first instantiated card while it is still 0, then reused for every page.
     * getBaseElevation returns 0 until a page has been created.
     */
    private float mBaseElevation;
    /**
     * Holds one slot per mData entry. A slot is null while its page is not attached.
     */
    private List<CardView> mViews;

    public CardPagerTopCourseAdapter setOnItemClickListener(CardPagerAdapter.onItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
        return this;
    }

    public interface onItemClickListener {
        void onItemClick(int position);
    }

    public CardPagerTopCourseAdapter() {
        mData = new ArrayList<>();
        mViews = new ArrayList<>();
    }

    /**
     * Adds a data item and an empty view slot together, which keeps both lists the same length. A
     * pager that is already showing learns of the new card only after notifyDataSetChanged.
     */
    public void addCardItem(TopCourseListBean.DataBean item) {
        mViews.add(null);
        mData.add(item);
    }

    /**
     * Out-of-range positions yield null instead of throwing. For example, position 3 with three
     * cards returns null.
     */
    public TopCourseListBean.DataBean getCardItemData(@IntRange(from = 0) int position) {
        TopCourseListBean.DataBean data = null;
        if (position >= 0 && position < mData.size()) {
            data = mData.get(position);
        }
        return data;
    }

    @Override
    public float getBaseElevation() {
        return mBaseElevation;
    }

    @Override
    public CardView getCardViewAt(int position) {
        return mViews.get(position);
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
        return view == o;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // The view is inflated without attaching it and then added by hand, so the page root is
        // what gets returned as the key.
        View view = LayoutInflater.from(container.getContext())
                .inflate(R.layout.item_top_course, container, false);
        container.addView(view);
        bind(position, view);
        CardView cardView = view.findViewById(R.id.cardView);
        // The listener captures the position fixed when the page was created.
        cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemClickListener.onItemClick(position);
            }
        });
        // If the card's own elevation is 0, the field stays 0 and is read again on the next
        // instantiation.
        if (mBaseElevation == 0) {
            mBaseElevation = cardView.getCardElevation();
        }
        // The maximum elevation is eight times the base, so a base of 2 gives 16.
        cardView.setMaxCardElevation(mBaseElevation * 8);
        // The slot must already exist from addCardItem, because set throws when the position is at
        // or beyond the list size.
        mViews.set(position, cardView);
        return view;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // Clearing the slot makes getCardViewAt return null for a destroyed page.
        container.removeView((View) object);
        mViews.set(position, null);
    }

    /**
     * Fills the three entry slots of a page with the first three items of the list its position
     * selects. Each title is prefixed with its rank, as in "1 ", "2 " and "3 ". The header icon,
     * colours and label come from the matching top-one, top-two or top-three resources.
     */
    private void bind(int position, View view) {
        TextView tvTitle = view.findViewById(R.id.tv_top_one);
        ImageView ivtopone = view.findViewById(R.id.iv_top_one);
        TextView tvTitletwo = view.findViewById(R.id.tv_top_two);
        ImageView ivtoptwo = view.findViewById(R.id.iv_top_two);
        TextView tvTitlethree = view.findViewById(R.id.tv_top_three);
        ImageView ivtopthree = view.findViewById(R.id.iv_top__three);
        ImageView ivtop = view.findViewById(R.id.iv_top);
        TextView tvtopname = view.findViewById(R.id.tv_top_name);
        TextView tvtop = view.findViewById(R.id.tv_top);
        switch (position) {
            case 0:
                ivtop.setBackground(BaseApplication.getApplication().getResources().getDrawable(R.mipmap.ic_top_one));
                tvtopname.setTextColor(UIUtils.getColor(R.color.color_top_one));
                tvtop.setTextColor(UIUtils.getColor(R.color.color_top_one));
                tvtopname.setText("/ 热门课程");
                // Each slot is filled only if the list is long enough. For example, a hot list of
                // two fills slots one and two, and the third keeps the layout's default text and
                // image. An empty list leaves all three untouched.
                if (CheckUtils.isNotEmpty(mData.get(position).getHot())) {
                    if (mData.get(position).getHot().size() >= 1) {
                        CynoTorUtils.showText(tvTitle, "1 " + mData.get(position).getHot().get(0).getTitle());
                        GlideLoader.loadCustomImage(BaseApplication.getApplication(), mData.get(position).getHot().get(0).getCover(), R.drawable.img_loading_2, ivtopone);
                    }

                    if (mData.get(position).getHot().size() >= 2) {
                        CynoTorUtils.showText(tvTitletwo, "2 " + mData.get(position).getHot().get(1).getTitle());
                        GlideLoader.loadCustomImage(BaseApplication.getApplication(), mData.get(position).getHot().get(1).getCover(), R.drawable.img_loading_2, ivtoptwo);
                    }
                    if (mData.get(position).getHot().size() >= 3) {
                        CynoTorUtils.showText(tvTitlethree, "3 " + mData.get(position).getHot().get(2).getTitle());
                        GlideLoader.loadCustomImage(BaseApplication.getApplication(), mData.get(position).getHot().get(2).getCover(), R.drawable.img_loading_2, ivtopthree);
                    }
                }
                break;
            case 1:
                ivtop.setBackground(BaseApplication.getApplication().getResources().getDrawable(R.mipmap.ic_top_two));
                tvtopname.setTextColor(UIUtils.getColor(R.color.color_top_two));
                tvtop.setTextColor(UIUtils.getColor(R.color.color_top_two));


                tvtopname.setText("/ 新课抢鲜");
                // Same three-slot fill as position 0, read from the new-course list.
                if (CheckUtils.isNotEmpty(mData.get(position).getNews())) {
                    if (mData.get(position).getNews().size() >= 1) {
                        CynoTorUtils.showText(tvTitle, "1 " + mData.get(position).getNews().get(0).getTitle());
                        GlideLoader.loadCustomImage(BaseApplication.getApplication(), mData.get(position).getNews().get(0).getCover(), R.drawable.img_loading_2, ivtopone);
                    }

                    if (mData.get(position).getNews().size() >= 2) {
                        CynoTorUtils.showText(tvTitletwo, "2 " + mData.get(position).getNews().get(1).getTitle());
                        GlideLoader.loadCustomImage(BaseApplication.getApplication(), mData.get(position).getNews().get(1).getCover(), R.drawable.img_loading_2, ivtoptwo);
                    }
                    if (mData.get(position).getNews().size() >= 3) {
                        CynoTorUtils.showText(tvTitlethree, "3 " + mData.get(position).getNews().get(2).getTitle());
                        GlideLoader.loadCustomImage(BaseApplication.getApplication(), mData.get(position).getNews().get(2).getCover(), R.drawable.img_loading_2, ivtopthree);
                    }
                }
                break;
            case 2:
                ivtop.setBackground(BaseApplication.getApplication().getResources().getDrawable(R.mipmap.ic_top_three));
                tvtopname.setTextColor(UIUtils.getColor(R.color.color_top_three));
                tvtop.setTextColor(UIUtils.getColor(R.color.color_top_three));

                tvtopname.setText("/ 精品课程");
                // Same three-slot fill, read from the excellent-course list.
                if (CheckUtils.isNotEmpty(mData.get(position).getExcellent())) {
                    if (mData.get(position).getExcellent().size() >= 1) {
                        CynoTorUtils.showText(tvTitle, "1 " + mData.get(position).getExcellent().get(0).getTitle());
                        GlideLoader.loadCustomImage(BaseApplication.getApplication(), mData.get(position).getExcellent().get(0).getCover(), R.drawable.img_loading_2, ivtopone);
                    }

                    if (mData.get(position).getExcellent().size() >= 2) {
                        CynoTorUtils.showText(tvTitletwo, "2 " + mData.get(position).getExcellent().get(1).getTitle());
                        GlideLoader.loadCustomImage(BaseApplication.getApplication(), mData.get(position).getExcellent().get(1).getCover(), R.drawable.img_loading_2, ivtoptwo);
                    }
                    if (mData.get(position).getExcellent().size() >= 3) {
                        CynoTorUtils.showText(tvTitlethree, "3 " + mData.get(position).getExcellent().get(2).getTitle());
                        GlideLoader.loadCustomImage(BaseApplication.getApplication(), mData.get(position).getExcellent().get(2).getCover(), R.drawable.img_loading_2, ivtopthree);
                    }
                }
                break;
        }
    }

}
