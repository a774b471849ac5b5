/*
 * One exam entry: bank id, title, a to-do time, answer status, total score and pass flag. All are
 * strings that the caller compares or parses.
 */
package com.cynotor.app.training.model;

/**
 * 考试（id 为题库 banks_id）：答题状态 0未参与 1进行中 2已完成 3答题超时；is_pass 1及格 0不及格
 */
public class ExamsModel {
    private String id;
    private String title;
    /**
     * Time kept as received, with no parsing here.
     */
    private String to_do_time;
    /**
     * Compared as text against "0" to "3" as listed above the class.
     */
    private String answer_status;
    /**
     * Score kept as text, separate from is_pass; neither is derived from the other here.
     */
    private String total_score;
    private String is_pass;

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

    public String getTotal_score() {
        return total_score;
    }

    public void setTotal_score(String total_score) {
        this.total_score = total_score;
    }

    public String getIs_pass() {
        return is_pass;
    }

    public void setIs_pass(String is_pass) {
        this.is_pass = is_pass;
    }
}
