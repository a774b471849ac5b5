// Stand-in (stubs/) for the Tencent IM SDK (TIM v3 API): base of the message elements.
package com.tencent.imsdk;

public class TIMElem {
    protected TIMElemType type = TIMElemType.Invalid;

    public TIMElemType getType() {
        return type;
    }
}
