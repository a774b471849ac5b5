/*
 * Response for one page of consultations received by a lecturer. It is a PageInfo whose items hold
 * the asker's avatar and phone, the question's title and content, and a creation time, all as
 * strings.
 */
package com.cynotor.app.teacheronline.bean;

import com.cynotor.app.model.ResponseBean;

/**
 * 讲师收到的咨询（/api/v1/lecturer-counsel-lists，分页）：提问人头像、手机、问题标题和内容、时间
 */
public class ConsultationInfo extends ResponseBean {
    private DataBeanX data;

    public DataBeanX getData() { return data; }

    public void setData(DataBeanX data) { this.data = data; }

    /**
     * Reuses PageInfo for last_page and the item list, so only the item shape is defined here.
     */
    public static class DataBeanX extends PageInfo<DataBeanX.DataBean> {
        public static class DataBean {
            /**
             * Avatar reference kept as a string; loading the image is left to whatever displays
             * it.
             */
            private String avatar;
            private String phone;
            private String problem_title;
            private String problem_content;
            /**
             * Time kept as the text received; no parsing or time-zone handling happens here.
             */
            private String created_at;

            public String getAvatar() { return avatar; }

            public void setAvatar(String avatar) { this.avatar = avatar; }

            public String getPhone() { return phone; }

            public void setPhone(String phone) { this.phone = phone; }

            public String getProblem_title() { return problem_title; }

            public void setProblem_title(String problem_title) { this.problem_title = problem_title; }

            public String getProblem_content() { return problem_content; }

            public void setProblem_content(String problem_content) { this.problem_content = problem_content; }

            public String getCreated_at() { return created_at; }

            public void setCreated_at(String created_at) { this.created_at = created_at; }
        }
    }
}
