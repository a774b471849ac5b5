/*
 * Response for one page of the user's exams. DataBeanX holds the item list and last_page but does
 * not extend PageInfo, so it declares those two fields itself. Each item ties the exam to a
 * training task, a question bank and an answer record. It also carries the score, rank,
 * participant count and pass flag. Every item value is a string, so status checks compare text and
 * numbers need parsing.
 */
package com.cynotor.app.training.model;

import com.cynotor.app.model.ResponseBean;
import java.util.List;

/**
 * 考试中心：我的考试，一页；status_key 0未开始 1进行中 2已公布成绩
 */
public class ExamBean extends ResponseBean {
    private DataBeanX data;

    public DataBeanX getData() {
        return data;
    }

    public void setData(DataBeanX data) {
        this.data = data;
    }

    /**
     * Same shape as PageInfo, but it declares data and last_page itself, so changes to PageInfo do
     * not reach it.
     */
    public static class DataBeanX {
        private List<DataBean> data;
        /**
         * Last page number kept as text; parse it before comparing it with the requested page.
         */
        private String last_page;

        public List<DataBean> getData() {
            return data;
        }

        public void setData(List<DataBean> data) {
            this.data = data;
        }

        public String getLast_page() {
            return last_page;
        }

        public void setLast_page(String last_page) {
            this.last_page = last_page;
        }

        public static class DataBean {
            /**
             * Compared as text against the three values listed above the class.
             */
            private String status_key;
            private String answer_id;
            /**
             * Question bank id, the same kind of id that ExamsModel and ExercisesModel carry in
             * their id field.
             */
            private String banks_id;
            /**
             * Training task this exam belongs to, kept next to that task's creation time and user
             * name.
             */
            private String train_task_id;
            private String task_created_at;
            private String task_user_name;
            /**
             * Exam time kept as received; no formatting is done here.
             */
            private String exam_time;
            private String banks_title;
            /**
             * Score kept as text, for display next to exam_rank and task_user_count.
             */
            private String exam_fraction;
            /**
             * Rank and participant count arrive as separate strings, so a display such as "3 of
             * 20" needs both.
             */
            private String exam_rank;
            private String task_user_count;
            /**
             * Pass flag kept as text and compared by the caller rather than parsed here.
             */
            private String exam_is_pass;

            public String getStatus_key() {
                return status_key;
            }

            public void setStatus_key(String status_key) {
                this.status_key = status_key;
            }

            public String getAnswer_id() {
                return answer_id;
            }

            public void setAnswer_id(String answer_id) {
                this.answer_id = answer_id;
            }

            public String getBanks_id() {
                return banks_id;
            }

            public void setBanks_id(String banks_id) {
                this.banks_id = banks_id;
            }

            public String getTrain_task_id() {
                return train_task_id;
            }

            public void setTrain_task_id(String train_task_id) {
                this.train_task_id = train_task_id;
            }

            public String getTask_created_at() {
                return task_created_at;
            }

            public void setTask_created_at(String task_created_at) {
                this.task_created_at = task_created_at;
            }

            public String getTask_user_name() {
                return task_user_name;
            }

            public void setTask_user_name(String task_user_name) {
                this.task_user_name = task_user_name;
            }

            public String getExam_time() {
                return exam_time;
            }

            public void setExam_time(String exam_time) {
                this.exam_time = exam_time;
            }

            public String getBanks_title() {
                return banks_title;
            }

            public void setBanks_title(String banks_title) {
                this.banks_title = banks_title;
            }

            public String getExam_fraction() {
                return exam_fraction;
            }

            public void setExam_fraction(String exam_fraction) {
                this.exam_fraction = exam_fraction;
            }

            public String getExam_rank() {
                return exam_rank;
            }

            public void setExam_rank(String exam_rank) {
                this.exam_rank = exam_rank;
            }

            public String getTask_user_count() {
                return task_user_count;
            }

            public void setTask_user_count(String task_user_count) {
                this.task_user_count = task_user_count;
            }

            public String getExam_is_pass() {
                return exam_is_pass;
            }

            public void setExam_is_pass(String exam_is_pass) {
                this.exam_is_pass = exam_is_pass;
            }
        }
    }
}
