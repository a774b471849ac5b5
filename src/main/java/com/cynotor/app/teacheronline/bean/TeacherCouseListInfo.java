/*
 * Response for a page of a lecturer's courses, each item holding a course id, a title and a cover
 * string, with paging taken from PageInfo.
 */
package com.cynotor.app.teacheronline.bean;

import com.cynotor.app.model.ResponseBean;

/**
 * 讲师的课程（/api/v1/lecturer-course-lists）：课程 id、标题、封面
 */
public class TeacherCouseListInfo extends ResponseBean {
    private DataBeanX data;

    public DataBeanX getData() { return data; }

    public void setData(DataBeanX data) { this.data = data; }

    public static class DataBeanX extends PageInfo<DataBeanX.DataBean> {
        public static class DataBean {
            private String id;
            private String course_lists_title;
            /**
             * A single cover string, unlike the cover list in LecturerBean.
             */
            private String cover;

            public String getId() { return id; }

            public void setId(String id) { this.id = id; }

            public String getCourse_lists_title() { return course_lists_title; }

            public void setCourse_lists_title(String course_lists_title) { this.course_lists_title = course_lists_title; }

            public String getCover() { return cover; }

            public void setCover(String cover) { this.cover = cover; }
        }
    }
}
