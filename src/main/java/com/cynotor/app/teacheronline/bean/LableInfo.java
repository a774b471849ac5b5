/*
 * Response carrying a list of question type labels, reusing the id and name of
 * LecturerBean.TypeBean.
 */
package com.cynotor.app.teacheronline.bean;

import com.cynotor.app.model.ResponseBean;

import java.util.List;

/**
 * 问题类型标签（/api/v1/tes-type）
 */
public class LableInfo extends ResponseBean {
    private List<DataBean> data;

    public List<DataBean> getData() { return data; }

    public void setData(List<DataBean> data) { this.data = data; }

    /**
     * Empty subclass, so a label has exactly the fields of a TypeBean.
     */
    public static class DataBean extends LecturerBean.TypeBean {
    }
}
