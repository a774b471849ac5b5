// Stand-in (stubs/) for the LiteAV SDK's encoder output callback (encoded video packets).
package com.tencent.liteav.basic.listener;

import android.media.MediaFormat;

import com.tencent.liteav.basic.structs.TXSNALPacket;

public interface VideoEncodeCallback {
    void onEncVideo(TXSNALPacket packet);

    void onEncVideoFormat(MediaFormat format);
}
