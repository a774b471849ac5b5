/*
 * Shows one member of a training task per row with name and avatar, marking members whose status
 * string is "2" with a check icon.
 */
package com.cynotor.app.training.adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cynotor.app.R;
import com.cynotor.app.glide.GlideLoader;
import com.cynotor.app.training.model.TaskUsersModel;

import java.util.List;

public class TrainingMemberAdapter extends BaseQuickAdapter<TaskUsersModel, BaseViewHolder> {
    public TrainingMemberAdapter(@Nullable List<TaskUsersModel> data) {
        super(R.layout.item_training_member_list, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, TaskUsersModel item) {
        helper.setText(R.id.tv_name, item.getName());
        // Both branches set visibility because rows are recycled. Comparing from the literal means
        // a null status hides the icon instead of throwing, like any status other than "2".
        if ("2".equals(item.getStatus())) {
            helper.setVisible(R.id.iv_check, true);
        } else {
            helper.setVisible(R.id.iv_check, false);
        }
        GlideLoader.loadAvatarImageUrl((ImageView) helper.getView(R.id.iv_avatar), item.getAvatar());
    }
}
