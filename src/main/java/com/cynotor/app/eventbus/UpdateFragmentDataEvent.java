/*
 * Event carrying a CourseVideoInfo and a collection id, plus either a default id or an order-lists
 * id, depending on which constructor built it.
 */
package com.cynotor.app.eventbus;

import com.cynotor.app.model.CourseVideoInfo;

/**
 *
 * @description 点击收藏刷新底部的 通知
 */

public class UpdateFragmentDataEvent {

    private CourseVideoInfo mVideoInfo;

    private String defaultId;

    private String collectionId;

    private String orderListsId;

    /**
     * This constructor leaves orderListsId null.
     */
    public UpdateFragmentDataEvent(CourseVideoInfo videoInfo, String defaultId, String collectionId){
        this.mVideoInfo=videoInfo;
        this.defaultId=defaultId;
        this.collectionId=collectionId;
    }

    /**
     * The parameter order differs from the other constructor, so collectionId must come first
     * here; this constructor leaves defaultId null.
     */
    public UpdateFragmentDataEvent(String collectionId,CourseVideoInfo videoInfo, String orderListsId){
        this.mVideoInfo=videoInfo;
        this.orderListsId=orderListsId;
        this.collectionId=collectionId;
    }

    public CourseVideoInfo getVideoInfo() {
        return mVideoInfo;
    }

    public String getDefaultId() {
        return defaultId;
    }

    public String getCollectionId() {
        return collectionId;
    }

    public String getOrderListsId() {
        return orderListsId;
    }
}
