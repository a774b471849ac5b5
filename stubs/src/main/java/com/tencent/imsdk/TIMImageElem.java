// Stand-in (stubs/) for the Tencent IM SDK (TIM v3 API): an image element (local path; nothing is uploaded here).
package com.tencent.imsdk;

public class TIMImageElem extends TIMElem {
    private String path = "";

    public TIMImageElem() {
        type = TIMElemType.Image;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }
}
