// Stand-in (stubs/) for the Tencent IM SDK (TIM v3 API): conversation kinds.
package com.tencent.imsdk;

public enum TIMConversationType {
    Invalid, C2C, Group, System
}
