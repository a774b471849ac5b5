/*
 * Practice exercise entry with a bank id, title, a to-do time and an answer status as strings. It
 * has the same shape as ExamsModel without the score or pass flag.
 */
package com.cynotor.app.training.model;

/**
 * 练习题（id 为题库 banks_id）：答题状态 0未参与 1进行中 2已完成 3答题超时
 */
public class ExercisesModel {
    private String id;
    private String title;
    private String to_do_time;
    /**
     * Compared as text against the four status values listed above the class.
     */
    private String answer_status;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTo_do_time() {
        return to_do_time;
    }

    public void setTo_do_time(String to_do_time) {
        this.to_do_time = to_do_time;
    }

    public String getAnswer_status() {
        return answer_status;
    }

    public void setAnswer_status(String answer_status) {
        this.answer_status = answer_status;
    }
}
