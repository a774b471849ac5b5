/*
 * Wraps a PeopleCertifitionInfo in the ResponseBean envelope; the sample shows it holding bank
 * account, identity card and contact fields.
 */
package com.cynotor.app.mine.model;

import com.cynotor.app.model.ResponseBean;

public class PeopleCertifitionBean extends ResponseBean {

    /**
     * data : {"bank_card_no":"请输入银行账号","bank_deposit":"农市银行","bank_username":"李某某","cp_card":"请输入身份证号","cp_phone":"我的手机号码","link_people":"微信","id":"联系人手机号码"}
     */

    private PeopleCertifitionInfo data;

    public PeopleCertifitionInfo getData() {
        return data;
    }

    public void setData(PeopleCertifitionInfo data) {
        this.data = data;
    }
}
