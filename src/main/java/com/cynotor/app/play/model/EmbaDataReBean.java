/*
 * Response for one EMBA entry: a text code plus a single EMBAChildBean DataDTO2, so it shares that
 * entry's fields and serialization.
 */
package com.cynotor.app.play.model;

/**
 * 单个 EMBA 的最新信息（Gson 解析）
 */
public class EmbaDataReBean {
    private String code;
    private EMBAChildBean.DataDTO.DataDTO2 data;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public EMBAChildBean.DataDTO.DataDTO2 getData() {
        return data;
    }

    public void setData(EMBAChildBean.DataDTO.DataDTO2 data) {
        this.data = data;
    }
}
