// Stand-in (stubs/) for the LiteAV SDK's push configuration record: the fields SimpleRtmpPusherImpl
// reads and writes, with plain defaults, and the table from resolution codes to frame sizes.
package com.tencent.liteav;

import android.graphics.Bitmap;

public class AppConfig {
    /**
     * Landscape sizes by resolution index; code = index * 2, plus 1 for the portrait (swapped)
     * size. The order follows V2TXLiveDef.V2TXLiveVideoResolution.
     */
    private static final int[][] SIZES = {{160, 160}, {270, 270}, {480, 480}, {320, 240}, {480, 360},
            {640, 480}, {320, 180}, {480, 270}, {640, 360}, {960, 540}, {1280, 720}, {1920, 1080}};

    public int cameraMode;
    public int customCaptureFlags;
    public Bitmap virtualCameraImage;
    public int audioSampleRate = 48000;
    public int audioChannels = 1;
    public int resolution = 19;
    public int width = 540;
    public int height = 960;
    public int fps = 15;
    public int videoBitrate = 1200;
    public int minVideoBitrate = 800;
    public int currentBitrate = 1200;
    public int keyFrameInterval = 3;
    public int bitrateStrategy;
    public boolean autoAdjustBitrate = true;
    public int sendStrategyA;
    public int sendStrategyB;
    public boolean uploadMode;
    public int uploadParamA;
    public int uploadParamB;
    public int retryInterval = 3;
    public int retryTimes = 3;

    public static Size sizeForResolution(int resolution) {
        int index = resolution / 2;
        if (index < 0 || index >= SIZES.length) {
            index = 9;
        }
        boolean portrait = (resolution & 1) == 1;
        return new Size(SIZES[index][portrait ? 1 : 0], SIZES[index][portrait ? 0 : 1]);
    }

    public static class Size {
        public final int width;
        public final int height;

        public Size(int width, int height) {
            this.width = width;
            this.height = height;
        }
    }
}
