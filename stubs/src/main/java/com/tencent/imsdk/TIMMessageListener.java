// Stand-in (stubs/) for the Tencent IM SDK (TIM v3 API): new-message listener. With no IM server here no message arrives from others, so it is only
// kept by TIMManager.
package com.tencent.imsdk;

import java.util.List;

public interface TIMMessageListener {
    boolean onNewMessages(List<TIMMessage> messages);
}
