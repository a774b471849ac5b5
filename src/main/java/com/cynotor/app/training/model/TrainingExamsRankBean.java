/*
 * Models an exam's statistics response: data.result carries the totals as a
 * TrainingExamsRankResultModel and data.answer_rank carries the two ranking lists, so one response
 * fills both the summary and the ranking.
 */
package com.cynotor.app.training.model;

import com.cynotor.app.model.ResponseBean;

/**
 * 培训考试的统计与成绩排行
 */
public class TrainingExamsRankBean extends ResponseBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private TrainingExamsRankResultModel result;
        /**
         * Null until set, independently of result, so check each before use.
         */
        private TrainingExamsRankAnswerModel answer_rank;

        public TrainingExamsRankResultModel getResult() {
            return result;
        }

        public void setResult(TrainingExamsRankResultModel result) {
            this.result = result;
        }

        public TrainingExamsRankAnswerModel getAnswer_rank() {
            return answer_rank;
        }

        public void setAnswer_rank(TrainingExamsRankAnswerModel answer_rank) {
            this.answer_rank = answer_rank;
        }
    }
}
