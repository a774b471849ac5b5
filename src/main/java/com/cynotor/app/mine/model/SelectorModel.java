/*
 * Carries a list of SelectorDataInfo items directly as the data field of the ResponseBean
 * envelope, with no nested wrapper object.
 */
package com.cynotor.app.mine.model;

import com.cynotor.app.model.ResponseBean;

import java.util.ArrayList;

public class SelectorModel extends ResponseBean {
    private ArrayList<SelectorDataInfo> data;

    public ArrayList<SelectorDataInfo> getData() {
        return data;
    }

    public void setData(ArrayList<SelectorDataInfo> data) {
        this.data = data;
    }
}
