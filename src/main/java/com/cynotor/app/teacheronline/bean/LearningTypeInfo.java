/*
 * Response listing a lecturer's answering options. Each option has an id, a title, a price string
 * and a nested ConsultWayBean describing the way itself. MyOrderDetailsInfo reuses ConsultWayBean,
 * so changing it affects both responses.
 */
package com.cynotor.app.teacheronline.bean;

import com.cynotor.app.model.ResponseBean;

import java.util.List;

/**
 * 讲师的答疑方式（/api/v1/lecturer-sku-lists）：名称、单价和方式图标
 */
public class LearningTypeInfo extends ResponseBean {
    private List<DataBean> data;

    public List<DataBean> getData() { return data; }

    public void setData(List<DataBean> data) { this.data = data; }

    public static class DataBean {
        private String id;
        private String sku_title;
        /**
         * Price kept as text, so any arithmetic needs parsing first.
         */
        private String price;
        /**
         * Carries its own sku_title, separate from this option's sku_title above.
         */
        private ConsultWayBean consult_way;

        public String getId() { return id; }

        public void setId(String id) { this.id = id; }

        public String getSku_title() { return sku_title; }

        public void setSku_title(String sku_title) { this.sku_title = sku_title; }

        public String getPrice() { return price; }

        public void setPrice(String price) { this.price = price; }

        public ConsultWayBean getConsult_way() { return consult_way; }

        public void setConsult_way(ConsultWayBean consult_way) { this.consult_way = consult_way; }
    }

    /** 答疑方式（图文、语音……）：名称和图标 */
    public static class ConsultWayBean {
        private String sku_title;
        /**
         * Icon reference kept as a string.
         */
        private String ico;

        public String getSku_title() { return sku_title; }

        public void setSku_title(String sku_title) { this.sku_title = sku_title; }

        public String getIco() { return ico; }

        public void setIco(String ico) { this.ico = ico; }
    }
}
