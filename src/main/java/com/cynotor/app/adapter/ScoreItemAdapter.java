/*
 * Binds one rating comment per list row: a masked phone number as the name, the creation time, an
 * avatar, up to two tag labels and a star rating. convert runs each time the list binds a row, so
 * every tag branch sets the visibility of both tag views and the text colour is reapplied, keeping
 * a recycled row from showing another comment's state. The star count string drives both the
 * rating view and the tag backgrounds.
 */
package com.cynotor.app.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cynotor.app.R;
import com.cynotor.app.glide.GlideLoader;
import com.cynotor.app.model.CommentListBean;
import com.cynotor.app.utils.UIUtils;
import com.cynotor.app.view.StarRatingView;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.List;

public class ScoreItemAdapter extends BaseQuickAdapter<CommentListBean.DataBeanX.DataBean, BaseViewHolder> {

    public ScoreItemAdapter(int layoutResId, List<CommentListBean.DataBeanX.DataBean> data){
        super(layoutResId,data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CommentListBean.DataBeanX.DataBean item) {
        // Scales the row's views through AutoLayout before any values are set on them.
        AutoUtils.autoSize(helper.itemView);

        String phone = "";
        // Only an 11-character phone is masked: the first three and last four characters stay, so
        // 13812345678 becomes 138****5678. Any other length, including an empty string, is shown
        // as it is.
        if (item.getPhone().length() == 11) {
            phone = item.getPhone().substring(0, 3) + "****" + item.getPhone().substring(7, item.getPhone().length());
        } else {
            phone = item.getPhone();
        }

        helper.setText(R.id.tv_name, phone);

        StarRatingView starRatingView = (StarRatingView) helper.getView(R.id.ratingBarId1);

        TextView textViewone = helper.getView(R.id.tv_score_one);
        TextView textViewtwo = helper.getView(R.id.tv_score_two);

        helper.setText(R.id.tv_time, item.getCreated_at());
        GlideLoader.loadIMAvatar(mContext, item.getAvatar(), (ImageView) helper.getView(R.id.img_head));

        // Exactly one or two tags fill the matching labels. Zero tags or more than two tags hide
        // both labels.
        if(item.getTags().size() ==1){
            textViewone.setText(item.getTags().get(0).getTag_name());
            textViewone.setVisibility(View.VISIBLE);
            textViewtwo.setVisibility(View.GONE);
        } else if(item.getTags().size() ==2){
            textViewone.setText(item.getTags().get(0).getTag_name());
            textViewtwo.setText(item.getTags().get(1).getTag_name());
            textViewone.setVisibility(View.VISIBLE);
            textViewtwo.setVisibility(View.VISIBLE);
        }else {
            textViewone.setVisibility(View.GONE);
            textViewtwo.setVisibility(View.GONE);
        }

        // Both labels get the same text colour whatever the rating is.
        textViewone.setTextColor(UIUtils.getColor(R.color.text_black4));
        textViewtwo.setTextColor(UIUtils.getColor(R.color.text_black4));

        // star_num is parsed as an integer, so non-numeric text throws NumberFormatException. Each
        // star count from 1 to 5 maps to twice its value on the rating view, so 4 stars gives
        // setRate(8). Any other number skips the switch and leaves the rating and the tag
        // backgrounds unchanged.
        switch (Integer.parseInt(item.getStar_num())){
            case 5:
                starRatingView.setRate(10);
                // Every case applies the same grey background drawable to both tag labels; only
                // the rate differs between cases.
                textViewone.setBackground(mContext.getResources().getDrawable(R.drawable.radius_grey_score_one));
                textViewtwo.setBackground(mContext.getResources().getDrawable(R.drawable.radius_grey_score_one));
                break;
            case 4:
                starRatingView.setRate(8);
                textViewone.setBackground(mContext.getResources().getDrawable(R.drawable.radius_grey_score_one));
                textViewtwo.setBackground(mContext.getResources().getDrawable(R.drawable.radius_grey_score_one));
                break;
            case 3:
                starRatingView.setRate(6);
                textViewone.setBackground(mContext.getResources().getDrawable(R.drawable.radius_grey_score_one));
                textViewtwo.setBackground(mContext.getResources().getDrawable(R.drawable.radius_grey_score_one));
                break;
            case 2:
                starRatingView.setRate(4);
                textViewone.setBackground(mContext.getResources().getDrawable(R.drawable.radius_grey_score_one));
                textViewtwo.setBackground(mContext.getResources().getDrawable(R.drawable.radius_grey_score_one));
                break;
            case 1:
                starRatingView.setRate(2);
                textViewone.setBackground(mContext.getResources().getDrawable(R.drawable.radius_grey_score_one));
                textViewtwo.setBackground(mContext.getResources().getDrawable(R.drawable.radius_grey_score_one));
                break;
        }
    }
}
