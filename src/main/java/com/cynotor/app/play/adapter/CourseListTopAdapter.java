/*
 * Fills the course classification cards with each course's title, an author line, the lesson count
 * and the learner count, and loads the cover through GlideLoader. A purchased badge is shown when
 * is_buy is "1". A rank badge is chosen from the row's adapter position, and only the first four
 * positions get one.
 */
package com.cynotor.app.play.adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cynotor.app.R;
import com.cynotor.app.glide.GlideLoader;
import com.cynotor.app.mine.model.CourseListModel;
import com.cynotor.app.utils.CheckUtils;
import com.cynotor.app.utils.UIUtils;

import java.util.List;

public class CourseListTopAdapter extends BaseQuickAdapter<CourseListModel.DataBeanX.DataBean, BaseViewHolder> {

    public CourseListTopAdapter(@Nullable List<CourseListModel.DataBeanX.DataBean> data) {
        super(R.layout.item_course_classification, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CourseListModel.DataBeanX.DataBean item) {
        // setText returns the helper, so the four calls chain. "课时" follows the lesson count (8
        // becomes "8课时") and "人学习过" follows the click count, meaning "people have studied".
        helper.setText(R.id.tv_title, item.getTitle()).setText(R.id.tv_name, getName(item)).
                setText(R.id.tv_class_hour, item.getCourses() + "课时").setText(R.id.tv_number, item.getClick()+"人学习过");

        GlideLoader.loadUrlFixImage(UIUtils.getContext(), item.getCover(), (ImageView) helper.getView(R.id.iv_cover));


       //1标识购买，0标识未购买
        if("1".equals(item.getIs_buy())){
            helper.setVisible(R.id.img_already_purchased,true);
        }else{
            helper.setVisible(R.id.img_already_purchased,false);

        }

        // Positions 0 and 1 share the tab_noe badge, 2 uses tab_two, 3 uses tab_three, and every
        // later row hides the badge. The hide in default is needed because a recycled view may
        // still be showing a badge from an earlier row.
        switch (helper.getAdapterPosition()) {
            case 0:
            case 1:
                helper.setBackgroundRes(R.id.img_already_purchaseds, R.mipmap.tab_noe);
                helper.setVisible(R.id.img_already_purchaseds, true);
                break;

            case 2:
                helper.setBackgroundRes(R.id.img_already_purchaseds, R.mipmap.tab_two);
                helper.setVisible(R.id.img_already_purchaseds, true);
                break;
            case 3:
                helper.setBackgroundRes(R.id.img_already_purchaseds, R.mipmap.tab_three);
                helper.setVisible(R.id.img_already_purchaseds, true);
                break;
            default:
                helper.setVisible(R.id.img_already_purchaseds, false);
                break;
        }

    }

    /**
     * Joins name and position with " | " when both pass CheckUtils.isNotEmpty, for example "Name |
     * Dean". Otherwise it uses whichever one passes, and returns "" when neither does.
     */
    private String getName(CourseListModel.DataBeanX.DataBean item) {
        String s = "";
        if (CheckUtils.isNotEmpty(item.getAuthor_name()) && CheckUtils.isNotEmpty(item.getAuthor_position())) {
            s = item.getAuthor_name() + " | " + item.getAuthor_position();
        } else if (CheckUtils.isNotEmpty(item.getAuthor_name())) {
            s = item.getAuthor_name();
        } else if (CheckUtils.isNotEmpty(item.getAuthor_position())) {
            s = item.getAuthor_position();
        }
        return s;
    }
}
