// Stand-in (stubs/) for the LiteAV SDK's encoded video packet (NAL units).
package com.tencent.liteav.basic.structs;

public class TXSNALPacket {
    public byte[] nalData;
}
