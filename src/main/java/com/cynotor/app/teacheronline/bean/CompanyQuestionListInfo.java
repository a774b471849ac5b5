/*
 * Response for one page of company questions. data is a PageInfo whose items carry a question's
 * id, title and content, the useful count, the viewer's own mark, and the lecturer and lecturer
 * sku ids. Every value is a string, so counts and flags need parsing or a string comparison.
 */
package com.cynotor.app.teacheronline.bean;

import com.cynotor.app.model.ResponseBean;

/**
 * 企业问题列表（/api/v1/problems，分页）：标题、内容、"有用" 数和自己是否点过（is_collect "1"），回答的讲师和方式
 */
public class CompanyQuestionListInfo extends ResponseBean {
    private DataBeanX data;

    public DataBeanX getData() { return data; }

    public void setData(DataBeanX data) { this.data = data; }

    /**
     * Inherits last_page and the item list from PageInfo, with the nested DataBean bound as the
     * item type.
     */
    public static class DataBeanX extends PageInfo<DataBeanX.DataBean> {
        public static class DataBean {
            private String id;
            private String title;
            private String content;
            /**
             * Kept as text, for example "12", so changing the count needs a parse first.
             */
            private String collect_num;
            /**
             * Compared as a string against "1".
             */
            private String is_collect;
            private String lecturer_id;
            /**
             * Paired with lecturer_id; only ids are carried here, not the lecturer's or sku's
             * details.
             */
            private String lecturer_sku_id;

            public String getId() { return id; }

            public void setId(String id) { this.id = id; }

            public String getTitle() { return title; }

            public void setTitle(String title) { this.title = title; }

            public String getContent() { return content; }

            public void setContent(String content) { this.content = content; }

            public String getCollect_num() { return collect_num; }

            public void setCollect_num(String collect_num) { this.collect_num = collect_num; }

            public String getIs_collect() { return is_collect; }

            public void setIs_collect(String is_collect) { this.is_collect = is_collect; }

            public String getLecturer_id() { return lecturer_id; }

            public void setLecturer_id(String lecturer_id) { this.lecturer_id = lecturer_id; }

            public String getLecturer_sku_id() { return lecturer_sku_id; }

            public void setLecturer_sku_id(String lecturer_sku_id) { this.lecturer_sku_id = lecturer_sku_id; }
        }
    }
}
