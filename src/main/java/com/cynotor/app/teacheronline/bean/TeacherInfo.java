/*
 * Page of lecturers, with each item an unchanged LecturerBean under an empty subclass.
 */
package com.cynotor.app.teacheronline.bean;

import com.cynotor.app.model.ResponseBean;

/**
 * 讲师列表（/api/v1/lecturers，分页，可按问题类型 type_id 筛选）
 */
public class TeacherInfo extends ResponseBean {
    private DataBeanX data;

    public DataBeanX getData() { return data; }

    public void setData(DataBeanX data) { this.data = data; }

    public static class DataBeanX extends PageInfo<DataBeanX.DataBean> {
        /**
         * Empty subclass that gives the item type its own name within this response.
         */
        public static class DataBean extends LecturerBean {
        }
    }
}
