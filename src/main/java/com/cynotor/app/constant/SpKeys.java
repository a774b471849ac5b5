/*
 * Keys for SharedPreferences entries: two for the on-demand video player, task-module type tags,
 * and two training-screen flags.
 */
package com.cynotor.app.constant;

/**
 * 说明:SharedPreference key
 */
public class SpKeys {

    public static final String VOD_PLAYER_LAST = "vodPlayerLast";
    public static final String VOD_PLAYER_PROGRESS = "vodPlayerProgress";
    //任务模块
    public static final String TYPE_TASK = "task";
    public static final String TYPE_APPRAISAL = "appraisal";
    public static final String TYPE_LIVE = "live";
    // 标记进入新人培训——主管的第一页
    public static final String TRAINING_ADMINISTRATOR_DETAIL_FIRST = "trainingAdministratorDetailFirst";
    // 标记进入新人培训课程详情——主管的第一页
    public static final String TRAINING_DETAIL_FIRST = "trainingDetailFirst";

}
