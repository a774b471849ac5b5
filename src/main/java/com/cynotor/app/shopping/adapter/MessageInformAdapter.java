/*
 * Binds each MessageTypeModel row into one of two layouts chosen by the item's view type: 0 uses
 * item_message_inform and 1 uses item_message_task. Both branches fill the same three views: the
 * title (or fixed placeholder text when it is empty), the creation time and an unread badge.
 */
package com.cynotor.app.shopping.adapter;

import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cynotor.app.R;
import com.cynotor.app.shopping.model.MessageTypeModel;
import com.cynotor.app.utils.CheckUtils;

import java.util.List;

/**
 * 企业消息类型列表适配器
 */
public class MessageInformAdapter extends BaseMultiItemQuickAdapter<MessageTypeModel, BaseViewHolder> {

    /**
     * View types 0 and 1 map to the layout ids passed here, and convert handles only these two
     * types.
     */
    public MessageInformAdapter(List<MessageTypeModel> data) {
        super(data);
        addItemType(0, R.layout.item_message_inform);
        addItemType(1, R.layout.item_message_task);
    }


    @Override
    protected void convert(BaseViewHolder helper, MessageTypeModel item) {
        // A type other than 0 or 1 matches no case and leaves the row's views unbound.
        switch (helper.getItemViewType()) {
            case 0:
                if (CheckUtils.isEmpty(item.getMessage_title())) {
                    helper.setText(R.id.tv_intro, "您暂无课程分配消息");
                } else {
                    helper.setText(R.id.tv_intro, item.getMessage_title());
                }
                helper.setText(R.id.tv_date, item.getMessages_created_at());

                TextView unread = helper.getView(R.id.unread_num);
                // unread_count must be a decimal string, because Long.parseLong throws
                // NumberFormatException for null or non-numeric text.
                long aLong = Long.parseLong(item.getUnread_count());
                // A zero or negative count hides the badge with INVISIBLE, which keeps its space
                // in the layout.
                if (aLong <= 0) {
                    unread.setVisibility(View.INVISIBLE);
                } else {
                    unread.setVisibility(View.VISIBLE);
                    String num = String.valueOf(aLong);
                    // Badge rule: counts 1–9 show the digit on point1, and 10–99 show the number
                    // on point2. Above 99 the badge keeps point2 but shows R.string.time_more, so
                    // a count of 150 never prints "150".
                    if (aLong < 10) {
                        unread.setBackground(mContext.getResources().getDrawable(R.drawable.point1));
                    } else {
                        unread.setBackground(mContext.getResources().getDrawable(R.drawable.point2));
                        if (aLong > 99) {
                            num = mContext.getResources().getString(R.string.time_more);
                        }
                    }
                    unread.setText(num);
                }
                break;

            case 1:
                if (CheckUtils.isEmpty(item.getMessage_title())) {
                    helper.setText(R.id.tv_intro, "您暂无任务提醒消息");
                } else {
                    helper.setText(R.id.tv_intro, item.getMessage_title());
                }
                helper.setText(R.id.tv_date, item.getMessages_created_at());
                TextView unreads = helper.getView(R.id.unread_num);
                // Same badge rules as the type 0 branch.
                long aLongs = Long.parseLong(item.getUnread_count());
                if (aLongs <= 0) {
                    unreads.setVisibility(View.INVISIBLE);
                } else {
                    unreads.setVisibility(View.VISIBLE);
                    String num = String.valueOf(aLongs);
                    if (aLongs < 10) {
                        unreads.setBackground(mContext.getResources().getDrawable(R.drawable.point1));
                    } else {
                        unreads.setBackground(mContext.getResources().getDrawable(R.drawable.point2));
                        if (aLongs > 99) {
                            num = mContext.getResources().getString(R.string.time_more);
                        }
                    }
                    unreads.setText(num);
                }
                break;
        }
    }
}
