/*
 * Public mutable fields describing one gift; the Integer resource ids may be null, unlike the
 * primitive giftIconRes.
 */
package com.cynotor.app.live.entity;

/**
 * 直播间的一个礼物：名称、大图、发送时的编码、聊天里显示的文字、小图标、动画（GIF），以及是否被选中
 */
public class GiftModel {
    public String giftName;
    public Integer giftRes;
    public String giftCode;
    public String giftShowName;
    public int giftIconRes;
    public Integer giftGifRes;
    public boolean isChecked;
}
