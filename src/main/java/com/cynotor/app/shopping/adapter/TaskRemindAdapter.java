/*
 * Binds task reminder messages, using item_task_message_send for type 0 and
 * item_task_message_receiver for types 1 to 3. convert never checks the type, so each of these
 * layouts must hold the iv_avatar, cv_shot, tv_name, tv_title, tv_message_content and tv_date
 * views.
 */
package com.cynotor.app.shopping.adapter;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cynotor.app.R;
import com.cynotor.app.glide.GlideLoader;
import com.cynotor.app.shopping.model.TaskRemindModel;
import com.cynotor.app.view.CircleImageView;

import java.util.List;

public class TaskRemindAdapter extends BaseMultiItemQuickAdapter<TaskRemindModel, BaseViewHolder> {
    public TaskRemindAdapter(List<TaskRemindModel> data) {
        super(data);
        addItemType(0, R.layout.item_task_message_send);
        addItemType(1, R.layout.item_task_message_receiver);
        addItemType(2, R.layout.item_task_message_receiver);
        addItemType(3, R.layout.item_task_message_receiver);
    }

    @Override
    protected void convert(BaseViewHolder helper, TaskRemindModel item) {
        CircleImageView ivAvatar = helper.getView(R.id.iv_avatar);
        // BaseViewHolder.setGone(id, false) sets GONE, so cv_shot is hidden when read_type is "1"
        // and shown for any other value, null included.
        if ("1".equals(item.getRead_type())) {
            helper.setGone(R.id.cv_shot, false);
        } else {
            helper.setGone(R.id.cv_shot, true);
        }
        // Messages of type "send" show the receiver's avatar and name; any other value, null
        // included, shows the sender's.
        if ("send".equals(item.getMessage_users_type())) {
            GlideLoader.loadAvatarImageUrl(ivAvatar, item.getReceiver_avatar());
            helper.setText(R.id.tv_name, item.getReceiver_username());
        } else {
            GlideLoader.loadAvatarImageUrl(ivAvatar, item.getSend_avatar());
            helper.setText(R.id.tv_name, item.getSend_username());
        }
        helper.setText(R.id.tv_title, item.getMessage_title())
                .setText(R.id.tv_message_content, item.getMessage_content())
                .setText(R.id.tv_date, item.getMessages_created_at());

    }

}
