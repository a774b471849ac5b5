/*
 * Extends ResponseBean with a data payload for one employee's course details. The payload holds a
 * course, a task and a list of task results.
 */
package com.cynotor.app.model;

import java.util.List;

/**
 * 雇员课程信息
 */
public class EmployeeDetailsBean extends ResponseBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Nested payload. Any of its three parts reads as null when absent, because no getter supplies
     * a default.
     */
    public static class DataBean {

        private CourseItemBean course;

        private TaskBean task;

        private List<TaskResultBean> task_result;

        public TaskBean getTask() {
            return task;
        }

        public void setTask(TaskBean task) {
            this.task = task;
        }

        public CourseItemBean getCourse() {
            return course;
        }

        public void setCourse(CourseItemBean course) {
            this.course = course;
        }

        public List<TaskResultBean> getTask_result() {
            return task_result;
        }

        public void setTask_result(List<TaskResultBean> task_result) {
            this.task_result = task_result;
        }
    }
}
