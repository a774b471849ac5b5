/*
 * Binds one of the user's own comments per row: commenter name, date, course title and a combined
 * author line as text, the avatar and course cover through GlideLoader, and up to two tag labels.
 * convert sets every field of a recycled row again, and getName builds the author line from two
 * optional fields.
 */
package com.cynotor.app.mine.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cynotor.app.R;
import com.cynotor.app.glide.GlideLoader;
import com.cynotor.app.mine.model.MyEvaluationListsBean;
import com.cynotor.app.utils.CheckUtils;
import com.cynotor.app.utils.UIUtils;

import java.util.List;

/**
 * Describe:我的评论适配器<p>
 */
public class MyEvaluationAdapter extends BaseQuickAdapter<MyEvaluationListsBean.DataBeanx.DataBean, BaseViewHolder> {

    public MyEvaluationAdapter(List<MyEvaluationListsBean.DataBeanx.DataBean> data) {
        super(R.layout.item_my_evaluation, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MyEvaluationListsBean.DataBeanx.DataBean item) {
        helper.setText(R.id.tv_name, item.getNickname())
                .setText(R.id.tv_date, item.getCreated_at())
                .setText(R.id.tv_title, item.getCourse_list_title())
                .setText(R.id.tv_author_name, getName(item));

        // 设置头像
        GlideLoader.loadIMAvatar(UIUtils.getContext(), item.getAvatar(), (ImageView) helper.getView(R.id.iv_avatar));

        // 设置封面
        GlideLoader.loadUrlFixImage(UIUtils.getContext(), item.getCourse_list_cover(), (ImageView) helper.getView(R.id.iv_cover));
        // 设置标签
        helper.setVisible(R.id.tv_tag_one, true);
        // Tag labels follow the tag count: one tag fills the first label and hides the second, two
        // fill both, and any other count, such as zero or three, hides both. The first label is
        // made visible just above so that a recycled row which had hidden it shows it again.
        switch (item.getTags().size()) {
            case 1:
                helper.setText(R.id.tv_tag_one, item.getTags().get(0).getName());
                helper.setVisible(R.id.tv_tag_two, false);
                break;
            case 2:
                helper.setVisible(R.id.tv_tag_two, true);
                helper.setText(R.id.tv_tag_one, item.getTags().get(0).getName());
                helper.setText(R.id.tv_tag_two, item.getTags().get(1).getName());
                break;
            default:
                helper.setVisible(R.id.tv_tag_one, false);
                helper.setVisible(R.id.tv_tag_two, false);
                break;
        }

    }

    private String getName(MyEvaluationListsBean.DataBeanx.DataBean item) {

        // Joins author name and position as "A | B" when both are non-empty, falls back to
        // whichever one is present, and returns an empty string when neither is.
        return CheckUtils.isNotEmpty(item.getAuthor_name()) && CheckUtils.isNotEmpty(item.getAuthor_position()) ? item.getAuthor_name() + " | " + item.getAuthor_position()
                : CheckUtils.isNotEmpty(item.getAuthor_name()) ? item.getAuthor_name() : CheckUtils.isNotEmpty(item.getAuthor_position()) ? item.getAuthor_position() : "";
    }
}
