/*
 * Keeps the ranking as two lists of different element types, ExamsUpModel and ExamsDownModel, so
 * the two groups are read separately. Where one group ends and the other begins is not decided in
 * this class.
 */
package com.cynotor.app.training.model;

import java.util.List;

/**
 * 考试排行：前三名 exams_up，其余成员 exams_down
 */
public class TrainingExamsRankAnswerModel {
    private List<ExamsUpModel> exams_up;
    private List<ExamsDownModel> exams_down;

    public List<ExamsUpModel> getExams_up() {
        return exams_up;
    }

    public void setExams_up(List<ExamsUpModel> exams_up) {
        this.exams_up = exams_up;
    }

    public List<ExamsDownModel> getExams_down() {
        return exams_down;
    }

    public void setExams_down(List<ExamsDownModel> exams_down) {
        this.exams_down = exams_down;
    }
}
