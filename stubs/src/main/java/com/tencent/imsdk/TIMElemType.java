// Stand-in (stubs/) for the Tencent IM SDK (TIM v3 API): message element kinds.
package com.tencent.imsdk;

public enum TIMElemType {
    Invalid, Text, Image, Sound, Custom, File, GroupTips, Face, Location, GroupSystem, SNSTips, ProfileTips, Video, UGC
}
