/*
 * Wraps a HelpAndSupprotInfo payload in the ResponseBean envelope; the sample shows that payload
 * as a title and content pair.
 */
package com.cynotor.app.mine.model;

import com.cynotor.app.model.ResponseBean;

/**
 * 帮助中心&&关于我们实体类
 */
public class HelpAndSupprotBean extends ResponseBean {

    /**
     * data : {"title":"标题","content":"内容"}
     */

    private HelpAndSupprotInfo data;

    public HelpAndSupprotInfo getData() {
        return data;
    }

    public void setData(HelpAndSupprotInfo data) {
        this.data = data;
    }
}
