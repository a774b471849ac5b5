// Stand-in (stubs/) for the Tencent IM SDK (TIM v3 API): message send states.
package com.tencent.imsdk;

public enum TIMMessageStatus {
    Sending, SendSucc, SendFail, HasDeleted, HasRevoked
}
