// Stand-in (stubs/) for the LiteAV SDK's V2 pusher API: the abstract methods that
// SimpleRtmpPusherImpl (an SDK fragment in src/main/java) implements.
package com.tencent.live2;

import android.graphics.Bitmap;
import android.view.SurfaceView;
import android.view.TextureView;

import com.tencent.liteav.audio.TXAudioEffectManager;
import com.tencent.liteav.beauty.TXBeautyManager;
import com.tencent.liteav.device.TXDeviceManager;
import com.tencent.live2.V2TXLiveDef.*;
import com.tencent.rtmp.ui.TXCloudVideoView;

public abstract class V2TXLivePusher {
    public abstract void setObserver(V2TXLivePusherObserver observer);

    public abstract int setRenderView(TXCloudVideoView view);

    public abstract int setRenderView(TextureView view);

    public abstract int setRenderView(SurfaceView view);

    public abstract int setRenderMirror(V2TXLiveMirrorType mirrorType);

    public abstract int setEncoderMirror(boolean mirror);

    public abstract int setRenderRotation(V2TXLiveRotation rotation);

    public abstract int startCamera(boolean frontCamera);

    public abstract int stopCamera();

    public abstract int startMicrophone();

    public abstract int stopMicrophone();

    public abstract int startVirtualCamera(Bitmap image);

    public abstract int stopVirtualCamera();

    public abstract int startScreenCapture();

    public abstract int stopScreenCapture();

    public abstract int pauseAudio();

    public abstract int resumeAudio();

    public abstract int pauseVideo();

    public abstract int resumeVideo();

    public abstract int startPush(String url);

    public abstract int stopPush();

    public abstract int isPushing();

    public abstract int setAudioQuality(V2TXLiveAudioQuality quality);

    public abstract int setVideoQuality(V2TXLiveVideoEncoderParam param);

    public abstract TXBeautyManager getBeautyManager();

    public abstract TXAudioEffectManager getAudioEffectManager();

    public abstract TXDeviceManager getDeviceManager();

    public abstract int snapshot();

    public abstract int setWatermark(Bitmap image, float x, float y, float scale);

    public abstract int enableVolumeEvaluation(int intervalMs);

    public abstract int enableCustomVideoProcess(boolean enable, V2TXLivePixelFormat pixelFormat, V2TXLiveBufferType bufferType);

    public abstract int enableCustomVideoCapture(boolean enable);

    public abstract int sendCustomVideoFrame(V2TXLiveVideoFrame frame);

    public abstract int enableCustomAudioCapture(boolean enable);

    public abstract int sendCustomAudioFrame(V2TXLiveAudioFrame frame);

    public abstract int sendSeiMessage(int payloadType, byte[] data);

    public abstract void showDebugView(boolean isShow);

    public abstract int setProperty(String key, Object value);

    public abstract int setMixTranscodingConfig(V2TXLiveTranscodingConfig config);
}
