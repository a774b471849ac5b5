/*
 * Holds one live broadcast's details: ids, title, cover, start date, host names, status code and
 * text, and flags for viewing, company video, video saving, agreement, muting and visitor access.
 * All values are Strings. Only getIs_company_video and getIs_video_receive supply a default,
 * writing "0" into the field when CheckUtils.isNull reports it missing. Every other getter returns
 * the stored value, so an absent field reads as null.
 */
package com.cynotor.app.model;

import com.cynotor.app.utils.CheckUtils;

public class LiveBean {

    /**
     * The view flag is returned as stored, without the "0" default given to is_company_video.
     */
    private String is_view;
    private String is_company_video;
    private String is_video_store; // 企业是否开启视频保存功能
    /**
     * A null value reads as "0" through the getter. That differs from both 1 and 2 above, so
     * comparing against "1" treats it as not agreed.
     */
    private String is_video_receive; // 企业是否同意接收协议 1同意，2不同意
    private String live_id;
    private String live_title;
    private String live_cover;
    private String live_start_date;
    private String live_user_name;
    private String live_add_by;
    private String live_status_name;
    /**
     * live_status holds the code and live_status_name its display text. They are set
     * independently, so nothing keeps them in step.
     */
    private String live_status;
    private String is_prohibit; // 禁言 0开启 1禁言 默认0
    private String is_visit; // 游客权限 0允许 1不允许 默认0

    public String getIs_company_video() {
        // Uses CheckUtils.isNull rather than isEmpty. The "0" default is stored in the field on
        // the first read that finds it missing, so the getter changes state.
        if (CheckUtils.isNull(is_company_video)) is_company_video = "0";
        return is_company_video;
    }

    public void setIs_company_video(String is_company_video) {
        this.is_company_video = is_company_video;
    }

    public String getIs_view() {
        return is_view;
    }

    public void setIs_view(String is_view) {
        this.is_view = is_view;
    }

    public String getIs_video_store() {
        return is_video_store;
    }

    public void setIs_video_store(String is_video_store) {
        this.is_video_store = is_video_store;
    }

    public String getIs_video_receive() {
        // Same write-back as getIs_company_video: a missing agreement flag becomes "0" and stays
        // "0".
        if (CheckUtils.isNull(is_video_receive)) is_video_receive = "0";
        return is_video_receive;
    }

    public void setIs_video_receive(String is_video_receive) {
        this.is_video_receive = is_video_receive;
    }

    public String getLive_id() {
        return live_id;
    }

    public void setLive_id(String live_id) {
        this.live_id = live_id;
    }

    public String getLive_title() {
        return live_title;
    }

    public void setLive_title(String live_title) {
        this.live_title = live_title;
    }

    public String getLive_cover() {
        return live_cover;
    }

    public void setLive_cover(String live_cover) {
        this.live_cover = live_cover;
    }

    public String getLive_start_date() {
        return live_start_date;
    }

    public void setLive_start_date(String live_start_date) {
        this.live_start_date = live_start_date;
    }

    public String getLive_user_name() {
        return live_user_name;
    }

    public void setLive_user_name(String live_user_name) {
        this.live_user_name = live_user_name;
    }

    public String getLive_add_by() {
        return live_add_by;
    }

    public void setLive_add_by(String live_add_by) {
        this.live_add_by = live_add_by;
    }

    public String getLive_status_name() {
        return live_status_name;
    }

    public void setLive_status_name(String live_status_name) {
        this.live_status_name = live_status_name;
    }

    public String getLive_status() {
        return live_status;
    }

    public void setLive_status(String live_status) {
        this.live_status = live_status;
    }

    public String getIs_prohibit() {
        // Returned as stored. The default of 0 noted on the field is not applied in this getter,
        // so an absent value reads as null; the same holds for getIs_visit.
        return is_prohibit;
    }

    public void setIs_prohibit(String is_prohibit) {
        this.is_prohibit = is_prohibit;
    }

    public String getIs_visit() {
        return is_visit;
    }

    public void setIs_visit(String is_visit) {
        this.is_visit = is_visit;
    }
}
