/*
 * Models the administrator's detail response. data.task gives the publisher and the description,
 * while resources and exercises are lists of per-item statistics whose counts, user_num and
 * done_count, arrive as text. Nothing in it ties a statistic to a particular member; each entry is
 * only a title with its totals.
 */
package com.cynotor.app.training.model;

import com.cynotor.app.model.ResponseBean;
import java.util.List;

/**
 * 管理员看培训任务详情：发布人、任务说明，每项资料与练习的参与人数和完成人数
 */
public class TrainingAdministratorDetailBean extends ResponseBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * The three parts are independent fields, and any of them stays null when not set, so each
     * needs its own check.
     */
    public static class DataBean {
        private TaskBean task;
        private List<TrainingResourcesModel> resources;
        private List<TrainingExercisesModel> exercises;

        public TaskBean getTask() {
            return task;
        }

        public void setTask(TaskBean task) {
            this.task = task;
        }

        public List<TrainingResourcesModel> getResources() {
            return resources;
        }

        public void setResources(List<TrainingResourcesModel> resources) {
            this.resources = resources;
        }

        public List<TrainingExercisesModel> getExercises() {
            return exercises;
        }

        public void setExercises(List<TrainingExercisesModel> exercises) {
            this.exercises = exercises;
        }

        /**
         * Holds only the publisher's name and avatar plus the description; the task's title and
         * times are not part of this bean.
         */
        public static class TaskBean {
            private String user_name;
            private String avatar;
            private String description;

            public String getUser_name() {
                return user_name;
            }

            public void setUser_name(String user_name) {
                this.user_name = user_name;
            }

            public String getAvatar() {
                return avatar;
            }

            public void setAvatar(String avatar) {
                this.avatar = avatar;
            }

            public String getDescription() {
                return description;
            }

            public void setDescription(String description) {
                this.description = description;
            }
        }
    }
}
