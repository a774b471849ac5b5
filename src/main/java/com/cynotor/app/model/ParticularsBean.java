/*
 * Carries a ResponseBean subclass whose data payload groups one course, one task, a list of done
 * entries and a list of undone staff, all reached through getData().
 */
package com.cynotor.app.model;

import java.util.List;

public class ParticularsBean extends ResponseBean{

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Every field starts null until its setter runs, and getters hand back the stored references
     * rather than copies, so check each list before iterating.
     */
    public static class DataBean {
        private List<DoneBean> done;
        private CourseItemBean course;
        private TaskBean task;
        private List<StaffBean> undone;

        public List<DoneBean> getDone() {
            return done;
        }

        public void setDone(List<DoneBean> done) {
            this.done = done;
        }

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

        public List<StaffBean> getUndone() {
            return undone;
        }

        public void setUndone(List<StaffBean> undone) {
            this.undone = undone;
        }
    }
}
