/*
 * Maps the reply to placing an EMBA WeChat order: code and info, then a DataDTO holding the values
 * a WeChat payment request needs and a nested OrderDTO describing the order. Every value is a
 * string and is kept exactly as received.
 */
package com.cynotor.app.play.model;

/**
 * EMBA 微信下单结果：调起支付的参数和订单（Gson 解析）
 */
public class EmbaWeChatPayBean {
    private String code;
    private String info;
    private DataDTO data;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public DataDTO getData() {
        return data;
    }

    public void setData(DataDTO data) {
        this.data = data;
    }

    /**
     * The WeChat payment signature in sign covers the other request values. Changing, trimming or
     * reformatting any of appid through timestamp before use makes the signed request fail
     * verification.
     */
    public static class DataDTO {
        private String appid;
        private String partnerid;
        private String prepayid;
        private String noncestr;
        /**
         * Kept as the string the server signed; pass it on as received rather than converting it
         * to a number.
         */
        private String timestamp;
        private String sign;
        private OrderDTO order;

        public String getAppid() {
            return appid;
        }

        public void setAppid(String appid) {
            this.appid = appid;
        }

        public String getPartnerid() {
            return partnerid;
        }

        public void setPartnerid(String partnerid) {
            this.partnerid = partnerid;
        }

        public String getPrepayid() {
            return prepayid;
        }

        public void setPrepayid(String prepayid) {
            this.prepayid = prepayid;
        }

        public String getNoncestr() {
            return noncestr;
        }

        public void setNoncestr(String noncestr) {
            this.noncestr = noncestr;
        }

        public String getTimestamp() {
            return timestamp;
        }

        public void setTimestamp(String timestamp) {
            this.timestamp = timestamp;
        }

        public String getSign() {
            return sign;
        }

        public void setSign(String sign) {
            this.sign = sign;
        }

        public OrderDTO getOrder() {
            return order;
        }

        public void setOrder(OrderDTO order) {
            this.order = order;
        }

        /**
         * Order summary: cover, money, order number and creation time, all kept as text.
         */
        public static class OrderDTO {
            private String cover;
            /**
             * order_money is a string, so it needs parsing before any arithmetic, and parsing
             * throws on null or non-numeric text.
             */
            private String order_money;
            private String order_sn;
            private String created_at;

            public String getCover() {
                return cover;
            }

            public void setCover(String cover) {
                this.cover = cover;
            }

            public String getOrder_money() {
                return order_money;
            }

            public void setOrder_money(String order_money) {
                this.order_money = order_money;
            }

            public String getOrder_sn() {
                return order_sn;
            }

            public void setOrder_sn(String order_sn) {
                this.order_sn = order_sn;
            }

            public String getCreated_at() {
                return created_at;
            }

            public void setCreated_at(String created_at) {
                this.created_at = created_at;
            }
        }
    }
}
