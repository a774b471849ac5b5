/*
 * Wraps the EMBAChildBean.DataDTO.DataDTO2 passed to the constructor; the getter returns that same
 * reference and the setter replaces it.
 */
package com.cynotor.app.play.model;

public class PayStateChidRefresh {
    public PayStateChidRefresh(EMBAChildBean.DataDTO.DataDTO2 mData) {
        this.mData = mData;
    }

    private EMBAChildBean.DataDTO.DataDTO2 mData;

    public EMBAChildBean.DataDTO.DataDTO2 getmData() {
        return mData;
    }

    public void setmData(EMBAChildBean.DataDTO.DataDTO2 mData) {
        this.mData = mData;
    }
}
