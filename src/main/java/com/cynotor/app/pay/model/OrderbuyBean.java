/*
 * Preview shown before buying courses. data holds the courses about to be bought and how many
 * course purchases the company still has left.
 */
package com.cynotor.app.pay.model;

import com.cynotor.app.model.ResponseBean;

import java.util.List;

/**
 * 购买课程前的订单预览：课程及企业剩余可购课程数
 */
public class OrderbuyBean extends ResponseBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * A string count. For example, "5" means five purchases remain, but it must be parsed
         * before it can be compared with the number of courses.
         */
        private String company_allot_num;
        /**
         * The courses in the pending purchase.
         */
        private List<OrderCourseBean> courses;

        public String getCompany_allot_num() {
            return company_allot_num;
        }

        public void setCompany_allot_num(String company_allot_num) {
            this.company_allot_num = company_allot_num;
        }

        public List<OrderCourseBean> getCourses() {
            return courses;
        }

        public void setCourses(List<OrderCourseBean> courses) {
            this.courses = courses;
        }
    }
}
