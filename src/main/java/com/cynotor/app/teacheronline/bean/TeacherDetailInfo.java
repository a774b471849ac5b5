/*
 * Lecturer detail response. DataBean is a LecturerBean plus a support_json list, and each support
 * item is a name and a level string that AddDengjiView turns into stars.
 */
package com.cynotor.app.teacheronline.bean;

import com.cynotor.app.model.ResponseBean;

import java.util.List;

/**
 * 讲师详情（/api/v1/lecturer-info）：讲师信息和各项答疑支持（名称、等级）
 */
public class TeacherDetailInfo extends ResponseBean {
    private DataBean data;

    public DataBean getData() { return data; }

    public void setData(DataBean data) { this.data = data; }

    /**
     * Inherits every LecturerBean field, so the detail and the list items share the same getters.
     */
    public static class DataBean extends LecturerBean {
        private List<SupportBean> support_json;

        public List<SupportBean> getSupport_json() { return support_json; }

        public void setSupport_json(List<SupportBean> support_json) { this.support_json = support_json; }
    }

    /** 一项支持：名称和等级（1-5） */
    public static class SupportBean {
        private String name;
        /**
         * Stored as text; AddDengjiView parses it, clamps it to 0..5 and treats unparsable text as
         * 0.
         */
        private String level;

        public String getName() { return name; }

        public void setName(String name) { this.name = name; }

        public String getLevel() { return level; }

        public void setLevel(String level) { this.level = level; }
    }
}
