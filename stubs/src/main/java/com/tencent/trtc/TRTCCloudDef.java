// Stand-in (stubs/) for the TRTC SDK's type definitions: the data holders that LiveTypeConverter
// (an SDK fragment in src/main/java) fills.
package com.tencent.trtc;

import java.nio.ByteBuffer;
import java.util.ArrayList;

public class TRTCCloudDef {
    public static class TRTCTexture {
        public int textureId;
        public javax.microedition.khronos.egl.EGLContext eglContext10;
        public android.opengl.EGLContext eglContext14;
    }

    /**
     * TRTCVideoFrame here has no timestamp field, unlike the TRTC SDK's class, so a frame's
     * timestamp cannot be set or read.
     */
    public static class TRTCVideoFrame {
        public int pixelFormat;
        public int bufferType;
        public TRTCTexture texture;
        public byte[] data;
        public ByteBuffer buffer;
        public int width;
        public int height;
        public int rotation;
    }

    public static class TRTCMixUser {
        public String userId;
        public String roomId;
        public int x;
        public int y;
        public int width;
        public int height;
        public int zOrder;
        public int inputType;
    }

    public static class TRTCTranscodingConfig {
        public int videoWidth;
        public int videoHeight;
        public int videoBitrate;
        public int videoFramerate;
        public int videoGOP;
        public int backgroundColor;
        public String backgroundImage;
        public int audioSampleRate;
        public int audioBitrate;
        public int audioChannels;
        public String streamId;
        public ArrayList<TRTCMixUser> mixUsers;
    }
}
