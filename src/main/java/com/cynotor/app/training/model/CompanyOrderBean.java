/*
 * Response for one page of courses the company has bought, with an int page count, an int total
 * and a list of CompanyCourseItemBean items.
 */
package com.cynotor.app.training.model;

import com.cynotor.app.model.CompanyCourseItemBean;
import com.cynotor.app.model.ResponseBean;
import java.util.List;

/**
 * 企业已购课程，一页（分配课程、选择任务视频）
 */
public class CompanyOrderBean extends ResponseBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * Unlike the PageInfo-based responses, the paging numbers here are ints, so no parsing is
         * needed.
         */
        private int maxPage;
        private int total;
        /**
         * Items use the shared CompanyCourseItemBean from the app's model package.
         */
        private List<CompanyCourseItemBean> data;

        public int getMaxPage() {
            return maxPage;
        }

        public void setMaxPage(int maxPage) {
            this.maxPage = maxPage;
        }

        public int getTotal() {
            return total;
        }

        public void setTotal(int total) {
            this.total = total;
        }

        public List<CompanyCourseItemBean> getData() {
            return data;
        }

        public void setData(List<CompanyCourseItemBean> data) {
            this.data = data;
        }
    }
}
