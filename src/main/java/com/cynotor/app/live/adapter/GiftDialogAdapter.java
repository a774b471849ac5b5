/*
 * BaseQuickAdapter for the gift panel that binds each GiftModel's image and name and picks the
 * item background from its isChecked flag.
 */
package com.cynotor.app.live.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cynotor.app.R;
import com.cynotor.app.live.entity.GiftModel;

import java.util.ArrayList;

/**
 * 礼物面板：礼物图和名称，选中的礼物带选中底色
 */
public class GiftDialogAdapter extends BaseQuickAdapter<GiftModel, BaseViewHolder> {

    public GiftDialogAdapter(int layoutResId, ArrayList<GiftModel> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, GiftModel item) {
        helper.setImageResource(R.id.iv_gift_icon, item.giftRes)
                .setText(R.id.tv_gift_name, item.giftName)
                .setBackgroundRes(R.id.ll_gift_item, item.isChecked ? R.drawable.bg_gift_checked : R.color.transparent);
    }
}
