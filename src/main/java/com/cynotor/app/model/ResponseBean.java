/*
 * Holds the code and info fields shared by API replies here; each subclass adds its own typed data
 * field beside them.
 */
package com.cynotor.app.model;

/**
 * 接口返回的公共部分：code 为 "1000" 表示成功，info 为服务端提示信息。带数据的返回类继承它并加上 data。
 */
public class ResponseBean implements BaseBean {
    private String code;
    private String info;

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
}
