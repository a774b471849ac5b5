/*
 * Holds one exercise's title and two counts as strings, used to show how many participants
 * finished.
 */
package com.cynotor.app.training.model;

/**
 * 练习的完成统计：参与人数 user_num，完成人数 done_count
 */
public class TrainingExercisesModel {
    private String title;
    private String user_num;
    /**
     * To show a rate, parse both counts: "3" of "5" gives 3 / 5 = 60%. A user_num of "0" must be
     * handled before dividing.
     */
    private String done_count;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUser_num() {
        return user_num;
    }

    public void setUser_num(String user_num) {
        this.user_num = user_num;
    }

    public String getDone_count() {
        return done_count;
    }

    public void setDone_count(String done_count) {
        this.done_count = done_count;
    }
}
