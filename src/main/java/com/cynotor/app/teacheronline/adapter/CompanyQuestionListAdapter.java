/*
 * Binds each company question into a new_company_question_item row, showing its title, its content
 * and a "有用(n)" count built from the collect number. Two views in the row, the ask button and the
 * useful button, do not act on their own. Each forwards its click to a listener that the host
 * installs through the matching setter, passing the row's current layout position and the bound
 * item. The useful button's background and text color depend on whether the item's collect flag is
 * the string "0".
 */
package com.cynotor.app.teacheronline.adapter;

import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cynotor.app.R;
import com.cynotor.app.teacheronline.bean.CompanyQuestionListInfo;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.List;

public class CompanyQuestionListAdapter extends BaseQuickAdapter<CompanyQuestionListInfo.DataBeanX.DataBean, BaseViewHolder> {


    public CompanyQuestionListAdapter(List<CompanyQuestionListInfo.DataBeanX.DataBean> data) {
        super(R.layout.new_company_question_item, data);
    }

    /**
     * Set through setOnFollowListener. The click handler reads this field when the click happens,
     * not when the row is bound, so a listener set after binding still receives later clicks.
     */
    private OnFollowListener onFollowListener;

    public void setOnFollowListener(OnFollowListener onFollowListener) {
        this.onFollowListener = onFollowListener;
    }


    /**
     * 有用按钮点击监听
     */
    public static abstract class OnFollowListener {
        public abstract void onFollowClick(int position, CompanyQuestionListInfo.DataBeanX.DataBean item);
    }


    /**
     * Set through setOnQuestionsListener and read only at click time, the same way as
     * onFollowListener.
     */
    private OnQuestionsListener onQuestionsListener;

    public void setOnQuestionsListener(OnQuestionsListener onQuestionsListener) {
        this.onQuestionsListener = onQuestionsListener;
    }


    /**
     * 我要提问
     */
    public static abstract class OnQuestionsListener {
        public abstract void onQuestionsListener(int position, CompanyQuestionListInfo.DataBeanX.DataBean item);
    }


    @Override
    protected void convert(final BaseViewHolder helper, final CompanyQuestionListInfo.DataBeanX.DataBean item) {
        // Rescales the row's views with the AutoLayout utilities before any content is written
        // into them.
        AutoUtils.autoSize(helper.itemView);
        if (item != null) {

            // For a collect_num of 12, the useful button reads "有用(12)". The value is concatenated
            // into the label exactly as the getter returns it.
            helper.setText(R.id.tv_title, item.getTitle())
                    .setText(R.id.tv_content, item.getContent())
                    .setText(R.id.tv_up, "有用("+ item.getCollect_num()+")");
            TextView tv_up = helper.getView(R.id.tv_up);

            //我要提问
            TextView tv_myasking = helper.getView(R.id.tv_my_asking);
            // A fresh listener is attached on every bind because recycled rows keep their old one.
            // The closure holds this item, and getLayoutPosition() is read inside onClick so it
            // gives the row's position at the moment of the click.
            tv_myasking.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //提问事件
                    onQuestionsListener.onQuestionsListener(helper.getLayoutPosition(), item);
                }
            });

            //有用
            tv_up.setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            //有用事件
                            onFollowListener.onFollowClick(helper.getLayoutPosition(), item);
                        }
                    }
            );


            // Only the exact string "0" gets the highlighted background with white text. Any other
            // value, including null, gets the gray style. Both branches set the background and the
            // color, so a recycled row never keeps the look of its previous item.
            if ("0".equals(item.getIs_collect())) {
                tv_up.setBackground(mContext.getResources().getDrawable(R.drawable.all_new_lv_bg_shape));
                tv_up.setTextColor(ContextCompat.getColor(tv_up.getContext(), R.color.white));

            } else {
                tv_up.setTextColor(ContextCompat.getColor(tv_up.getContext(), R.color.color_b4));
                tv_up.setBackground(mContext.getResources().getDrawable(R.drawable.question_gray_bg_shape));
            }


        }
    }


}
