/*
 * Shared lecturer shape, extended by the lecturer list items and the lecturer detail, and embedded
 * in the order and question details. Its nested TypeBean is also the base of the label list items.
 * Fields added here therefore appear in all of those responses.
 */
package com.cynotor.app.teacheronline.bean;

import java.util.List;

/**
 * 讲师：名字、职位、公司、照片（cover 第一张为头像）和擅长的问题类型
 */
public class LecturerBean {
    private String id;
    private String name;
    private String position;
    private String company_name;
    /**
     * A list of image strings whose first entry serves as the avatar, so an empty or null list
     * leaves no avatar to show.
     */
    private List<String> cover;
    /**
     * Uses the same TypeBean as the label list, so types and labels share ids and names.
     */
    private List<TypeBean> lecturer_types;

    public String getId() { return id; }

    public void setId(String id) { this.id = id; }

    public String getName() { return name; }

    public void setName(String name) { this.name = name; }

    public String getPosition() { return position; }

    public void setPosition(String position) { this.position = position; }

    public String getCompany_name() { return company_name; }

    public void setCompany_name(String company_name) { this.company_name = company_name; }

    public List<String> getCover() { return cover; }

    public void setCover(List<String> cover) { this.cover = cover; }

    public List<TypeBean> getLecturer_types() { return lecturer_types; }

    public void setLecturer_types(List<TypeBean> lecturer_types) { this.lecturer_types = lecturer_types; }

    /** 问题类型（标签） */
    public static class TypeBean {
        private String id;
        private String name;

        public String getId() { return id; }

        public void setId(String id) { this.id = id; }

        public String getName() { return name; }

        public void setName(String name) { this.name = name; }
    }
}
