/*
 * Models a paged record response: the ResponseBean envelope holds a DataBean with a page count, an
 * order summary, and a list of RecordItemInfo entries, one per date. Callers read it from the
 * outside in: getData returns the DataBean, getLog_data returns the dated entries, and each entry
 * returns its users. getMaxPage and the counters in RecordItemInfo turn missing values into "0",
 * while every OrderListsInfoBean field is returned exactly as stored, possibly null. All numbers,
 * prices and timestamps are strings, so any paging or price arithmetic starts by parsing them.
 */
package com.cynotor.app.mine.model;

import com.cynotor.app.model.ResponseBean;
import com.cynotor.app.utils.CheckUtils;

import java.util.ArrayList;

public class RecordModel extends ResponseBean {


    /**
     * data : {"maxPage":"1","order_lists_info":{"order_lists_id":"0","order_id":"0","company_id":"59864643984474112",
     * "course_lists_id":"0","learn_people":"0","assign_num":"0","play_num":"0",
     * "lists_price":"0",  "lists_discount_price":"0","state":"0","created_at":"0","updated_at":"0"},
     * "log_data":[{"date":"04-11","add_user":"1","learn_people":"1","user":[{"user_id":"59894792433451008",
     * "real_name":"测试员工2","work_num":"","support":{"course":["测试课程1"]}},{"user_id":"59915519534559232",
     * "real_name":"测试员工5","work_num":"","support":{"course":["测试课程1"]}},{"user_id":"59908068098891776",
     * "real_name":"测试员工6","work_num":"","support":{"course":["测试课程1"]}},{"user_id":"59890881357854720",
     * "real_name":"测试员工4","work_num":"","support":{"course":["测试课程1"]}},{"user_id":"59918242813329408",
     * "real_name":"测试员工3","work_num":"","support":{"course":["测试课程1"]}},{"user_id":"59970265645707264",
     * "real_name":"测试新员工0428","work_num":"","support":{"course":["测试课程1"]}},{"user_id":"59972065465495552",
     * "real_name":"129","work_num":"","support":{"course":["测试课程1"]}}]},{"date":"04-10","add_user":"0",
     * "learn_people":"0",
     * "user":[{"user_id":"59894792433451008","real_name":"测试员工2","work_num":"","support":{"course":["测试课程1"]}},{
     * "user_id":"59915519534559232","real_name":"测试员工5","work_num":"","support":{"course":["测试课程1"]}},{"user_id":"59908068098891776",
     * "real_name":"测试员工6","work_num":"","support":{"course":["测试课程1"]}}]}]}
     */

    private DataBean data;

    /**
     * Returns null when no data object was set, so callers should check it before calling
     * getMaxPage or getLog_data.
     */
    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Holds one page of results: maxPage for paging, a single order summary and the dated log
     * entries. In the sample, entries run newest first, with 04-11 before 04-10.
     */
    public static class DataBean {
        /**
         * maxPage : 1
         * order_lists_info : {"order_lists_id":"0","order_id":"0","company_id":"59864643984474112","course_lists_id":"0",
         * "learn_people":"0","assign_num":"0","play_num":"0","lists_price":"0","lists_discount_price":"0","state":"0",
         * "created_at":"0","updated_at":"0"}
         * log_data : [{"date":"04-11","add_user":"1","learn_people":"1","user":[{"user_id":"59894792433451008",
         * "real_name":"测试员工2","work_num":"","support":{"course":["测试课程1"]}},{"user_id":"59915519534559232",
         * "real_name":"测试员工5","work_num":"","support":{"course":["测试课程1"]}},{"user_id":"59908068098891776",
         * "real_name":"测试员工6","work_num":"","support":{"course":["测试课程1"]}},{"user_id":"59890881357854720",
         * "real_name":"测试员工4","work_num":"","support":{"course":["测试课程1"]}},{"user_id":"59918242813329408",
         * "real_name":"测试员工3","work_num":"","support":{"course":["测试课程1"]}},{"user_id":"59970265645707264",
         * "real_name":"测试新员工0428","work_num":"","support":{"course":["测试课程1"]}},{"user_id":"59972065465495552",
         * "real_name":"129","work_num":"","support":{"course":["测试课程1"]}}]},{"date":"04-10","add_user":"0",
         * "learn_people":"0","user":[{"user_id":"59894792433451008","real_name":"测试员工2","work_num":"",
         * "support":{"course":["测试课程1"]}},{"user_id":"59915519534559232","real_name":"测试员工5","work_num":"","support":{"course":["测试课程1"]}},{"user_id":"59908068098891776","real_name":"测试员工6","work_num":"","support":{"course":["测试课程1"]}}]}]
         */

        private String maxPage;
        /**
         * A single summary object rather than a list; it stays null if the response lacks it.
         */
        private OrderListsInfoBean order_lists_info;
        /**
         * Declared as ArrayList rather than List, so a caller setting it must pass that concrete
         * type. No default is applied, so a null list and an empty list remain different states.
         */
        private ArrayList<RecordItemInfo> log_data;

        public String getMaxPage() {
            // Writes "0" back into maxPage when CheckUtils.isNull reports it missing, so the value
            // is fixed after the first read. Parsing the result with Integer.parseInt then gives 0
            // instead of throwing on null, and the sample's "1" gives 1.
            if (CheckUtils.isNull(maxPage)) {
                maxPage = "0";
            }
            return maxPage;
        }

        public void setMaxPage(String maxPage) {
            this.maxPage = maxPage;
        }

        public OrderListsInfoBean getOrder_lists_info() {
            return order_lists_info;
        }

        public void setOrder_lists_info(OrderListsInfoBean order_lists_info) {
            this.order_lists_info = order_lists_info;
        }

        /**
         * Returns the stored list itself, not a copy, so any change a caller makes to it shows up
         * in this DataBean.
         */
        public ArrayList<RecordItemInfo> getLog_data() {
            return log_data;
        }

        public void setLog_data(ArrayList<RecordItemInfo> log_data) {
            this.log_data = log_data;
        }

        /**
         * Describes the order behind the record page. Every value in the sample is a string,
         * mostly "0", prices and timestamps included. None of these getters supply a default, so
         * an absent key reads as null.
         */
        public static class OrderListsInfoBean {
            /**
             * order_lists_id : 0
             * order_id : 0
             * company_id : 59864643984474112
             * course_lists_id : 0
             * learn_people : 0
             * assign_num : 0
             * play_num : 0
             * lists_price : 0
             * lists_discount_price : 0
             * state : 0
             * created_at : 0
             * updated_at : 0
             */
            private String order_lists_id;
            private String order_id;
            private String company_id;
            private String course_lists_id;
            /**
             * This order-level count is separate from RecordItemInfo's per-date learn_people.
             * Unlike that one, it does not turn a missing value into "0".
             */
            private String learn_people;
            private String assign_num;
            private String play_num;
            /**
             * Prices are kept as strings, "0" in the sample, so comparing or subtracting them
             * needs parsing first.
             */
            private String lists_price;
            private String lists_discount_price;
            /**
             * created_at and updated_at are stored as given, "0" in the sample, with no conversion
             * to a date type here.
             */
            private String created_at;
            private String updated_at;

            public String getOrder_lists_id() {
                return order_lists_id;
            }

            public void setOrder_lists_id(String order_lists_id) {
                this.order_lists_id = order_lists_id;
            }

            public String getOrder_id() {
                return order_id;
            }

            public void setOrder_id(String order_id) {
                this.order_id = order_id;
            }

            public String getCompany_id() {
                return company_id;
            }

            public void setCompany_id(String company_id) {
                this.company_id = company_id;
            }

            public String getCourse_lists_id() {
                return course_lists_id;
            }

            public void setCourse_lists_id(String course_lists_id) {
                this.course_lists_id = course_lists_id;
            }

            public String getLearn_people() {
                return learn_people;
            }

            public void setLearn_people(String learn_people) {
                this.learn_people = learn_people;
            }

            public String getAssign_num() {
                return assign_num;
            }

            public void setAssign_num(String assign_num) {
                this.assign_num = assign_num;
            }

            public String getPlay_num() {
                return play_num;
            }

            public void setPlay_num(String play_num) {
                this.play_num = play_num;
            }

            public String getLists_price() {
                return lists_price;
            }

            public void setLists_price(String lists_price) {
                this.lists_price = lists_price;
            }

            public String getLists_discount_price() {
                return lists_discount_price;
            }

            public void setLists_discount_price(String lists_discount_price) {
                this.lists_discount_price = lists_discount_price;
            }

            public String getCreated_at() {
                return created_at;
            }

            public void setCreated_at(String created_at) {
                this.created_at = created_at;
            }

            public String getUpdated_at() {
                return updated_at;
            }

            public void setUpdated_at(String updated_at) {
                this.updated_at = updated_at;
            }
        }
    }
}
