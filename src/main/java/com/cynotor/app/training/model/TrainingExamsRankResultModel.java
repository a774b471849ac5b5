/*
 * Holds an exam's summary as five strings; nothing is parsed or computed.
 */
package com.cynotor.app.training.model;

/**
 * 考试统计：题库名、结束时间、完成与未完成人数、完成比例（如 "75%"）
 */
public class TrainingExamsRankResultModel {
    private String bank_title;
    /**
     * Kept as the text received; its format is not interpreted here.
     */
    private String task_end_time;
    private String done_num;
    private String un_done_num;
    /**
     * Arrives already formatted and is not computed from done_num and un_done_num here. Nothing
     * checks, for example, that 3 done and 1 undone matches "75%", that is, 3 / (3 + 1).
     */
    private String percent;

    public String getBank_title() {
        return bank_title;
    }

    public void setBank_title(String bank_title) {
        this.bank_title = bank_title;
    }

    public String getTask_end_time() {
        return task_end_time;
    }

    public void setTask_end_time(String task_end_time) {
        this.task_end_time = task_end_time;
    }

    public String getDone_num() {
        return done_num;
    }

    public void setDone_num(String done_num) {
        this.done_num = done_num;
    }

    public String getUn_done_num() {
        return un_done_num;
    }

    public void setUn_done_num(String un_done_num) {
        this.un_done_num = un_done_num;
    }

    public String getPercent() {
        return percent;
    }

    public void setPercent(String percent) {
        this.percent = percent;
    }
}
