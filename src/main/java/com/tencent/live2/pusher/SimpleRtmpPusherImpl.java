/*
 * Streams caller-supplied video and audio to a push URL, with no camera, microphone, preview or
 * effects; those calls return -4 or null. Video comes from pushed frames or a still image used as
 * a virtual camera. Setters write into one shared AppConfig. startPush builds the uploader, audio
 * pusher, video pipeline, QoS controller and reporter from that config, and applyConfig carries
 * later changes into the running parts. Encoded video flows from VideoPipeline through onEncVideo
 * to TXCStreamUploader, while QoS reads queue and bitrate figures through the onGet* callbacks and
 * sends new bitrates back through onEncoderParamsChanged. Uploader events are moved to the main
 * thread and mapped to observer status updates, and a main-thread loop reports statistics every
 * two seconds until the push stops.
 */
package com.tencent.live2.pusher;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaFormat;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.SurfaceView;
import android.view.TextureView;

import com.tencent.liteav.audio.TXAudioEffectManager;
import com.tencent.liteav.basic.license.LicenceCheck;
import com.tencent.liteav.basic.listener.VideoEncodeCallback;
import com.tencent.liteav.basic.log.TXCLog;
import com.tencent.liteav.basic.module.Monitor;
import com.tencent.liteav.basic.module.TXCStatus;
import com.tencent.liteav.basic.structs.TXSNALPacket;
import com.tencent.liteav.basic.util.TXCCommonUtil;
import com.tencent.liteav.basic.util.TXCTimeUtil;
import com.tencent.liteav.basic.util.CpuUsage;
import com.tencent.liteav.beauty.TXBeautyManager;
import com.tencent.liteav.VideoPipeline;
import com.tencent.liteav.device.TXDeviceManager;
import com.tencent.liteav.StatsReporter;
import com.tencent.liteav.AppConfig;
import com.tencent.liteav.StatsHelper;
import com.tencent.liteav.network.TXCStreamUploader;
import com.tencent.liteav.network.UploadConfig;
import com.tencent.liteav.qos.QosListener;
import com.tencent.liteav.qos.TXCQoS;
import com.tencent.live2.V2TXLiveDef.V2TXLiveAudioFrame;
import com.tencent.live2.V2TXLiveDef.V2TXLiveAudioQuality;
import com.tencent.live2.V2TXLiveDef.V2TXLiveBufferType;
import com.tencent.live2.V2TXLiveDef.V2TXLiveMirrorType;
import com.tencent.live2.V2TXLiveDef.V2TXLivePixelFormat;
import com.tencent.live2.V2TXLiveDef.V2TXLivePushStatus;
import com.tencent.live2.V2TXLiveDef.V2TXLivePusherStatistics;
import com.tencent.live2.V2TXLiveDef.V2TXLiveRotation;
import com.tencent.live2.V2TXLiveDef.V2TXLiveTranscodingConfig;
import com.tencent.live2.V2TXLiveDef.V2TXLiveVideoEncoderParam;
import com.tencent.live2.V2TXLiveDef.V2TXLiveVideoFrame;
import com.tencent.live2.V2TXLiveDef.V2TXLiveVideoResolution;
import com.tencent.live2.V2TXLivePusher;
import com.tencent.live2.V2TXLivePusherObserver;
import com.tencent.live2.impl.V2TXLiveUtils;
import com.tencent.live2.impl.VideoSettings;
import com.tencent.rtmp.TXCAudioEncRtmpPusher;
import com.tencent.rtmp.TXLog;
import com.tencent.rtmp.ui.TXCloudVideoView;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLContext;

import org.json.JSONObject;

/**
 * One instance serves as the public pusher API, the pipeline's encode callback and listener, and
 * the QoS listener, so every module created in startPush calls back into this object.
 */
public class SimpleRtmpPusherImpl extends V2TXLivePusher implements VideoEncodeCallback, VideoPipeline.Listener, QosListener {
    private static final String TAG = "V2-TXSimpleRTMPPusherImpl";
    /**
     * Delay in milliseconds passed to postDelayed between two statistics reports.
     */
    private static final int POLLING_STATISTICS_TIME = 2000;
    private final Context                           context;
    /**
     * Shared mutable settings: setters write here and the start* helpers and applyConfig read from
     * it, so a value set before startPush takes effect at start and one set during a push only
     * through applyConfig.
     */
    private       AppConfig                         config;
    private       VideoPipeline                     videoPipeline;
    private       TXCAudioEncRtmpPusher             audioPusher;
    /**
     * The uploader, QoS controller and reporter are created anew inside startPush and are not
     * cleared on stop, so they stay null until the first push starts.
     */
    private       TXCStreamUploader                 streamUploader;
    private       TXCQoS                            qos;
    private       StatsReporter                     statsReporter;

    private V2TXLivePusherObserver observer;
    private Handler                mainHandler;
    /**
     * Stays null until setVideoQuality runs; startPush uses that null to decide whether to apply
     * the 960x540 default.
     */
    private VideoSettings.Params   videoParams;
    private V2TXLiveAudioQuality   audioQuality;
    /**
     * Reused for every statistics callback, so observers receive the same object each time with
     * its fields overwritten.
     */
    private V2TXLivePusherStatistics statistics;

    /**
     * pushing is the sole source of isPushing(); reconnecting records that a 1102 event was seen
     * so the next 1001 is reported as a reconnect.
     */
    private boolean pushing;
    private boolean reconnecting;
    /**
     * When set, applyConfig also hands fps and the current bitrate straight to the pipeline;
     * stopPushInner clears it.
     */
    private boolean customVideoCapture;
    /**
     * Guard read by the posted polling runnables; stopStatsPolling clears it and also removes the
     * queued callbacks, which are posted with statsPollingToken.
     */
    private boolean statsPolling;
    private final Object statsPollingToken = new Object();

    /**
     * rtmpUrl starts empty and is cleared on stop; startPush checks it together with pushing to
     * detect a second start, and startUploader replaces it with whatever the uploader's start
     * returns.
     */
    private String rtmpUrl   = "";
    /**
     * streamId is set to the full push URL and keys every TXCStatus lookup as well as the pipeline
     * and uploader IDs; it is not cleared on stop.
     */
    private String streamId  = "";


    public SimpleRtmpPusherImpl(Context context) {
        // Only the application context is kept, so the pusher holds no reference to the caller's
        // Activity or Service.
        this.context = context.getApplicationContext();
        // setup context
        TXCCommonUtil.setAppContext(this.context);
        TXCLog.init();

        this.mainHandler = new Handler(Looper.getMainLooper());
        this.config = new AppConfig();
        // Mode 0 means no virtual camera; startVideoPipeline tests bit 0x1, which
        // startVirtualCamera sets by assigning 1.
        this.config.cameraMode = 0;
        // The video pipeline and audio pusher live as long as this object, unlike the modules that
        // startPush recreates on every push.
        this.videoPipeline = new VideoPipeline(this.context);
        this.audioPusher = new TXCAudioEncRtmpPusher();
        this.statistics = new V2TXLivePusherStatistics();

        // check licence
        LicenceCheck.getInstance().checkLicense(null, this.context);
        TXCTimeUtil.initAppStartTime();
    }

    /**
     * 订阅/取消订阅推流过程中的事件通知，SDK 会根据此处订阅的 observer 通过事件回调的形式通知业务侧
     *
     * @param observer 推流事件通知 监听者
     */
    @Override
    public void setObserver(V2TXLivePusherObserver observer) {
        // Read by onNotifyEvent and reportStatistics on the main thread; passing null silences all
        // status and statistics callbacks.
        this.observer = observer;
    }

    /**
     * 启用外部视频采集
     *
     * @param enable 是否使用外部视频采集
     * @return 固定返回 0
     */
    @Override
    public int enableCustomVideoCapture(boolean enable) {
        // Video uses bit 2 of customCaptureFlags and audio uses bit 1, so enabling both gives 3,
        // and disabling video from 3 leaves 1.
        customVideoCapture = enable;
        if (enable) {
            config.customCaptureFlags |= 2;
        } else {
            config.customCaptureFlags &= ~2;
        }
        return 0;
    }

    /**
     * 自定义视频数据
     * <p>
     * 支持 I420 字节数组和 Texture2D 纹理两种输入，其他格式返回 -4。
     *
     * @param frame 自定义视频数据
     * @return 0：成功；-4：格式不支持
     */
    @Override
    public int sendCustomVideoFrame(V2TXLiveVideoFrame frame) {
        // Only two combinations are accepted, I420 in a byte array or a 2D texture; for example,
        // I420 sent with the texture buffer type falls through to -4.
        if (frame.pixelFormat == V2TXLivePixelFormat.V2TXLivePixelFormatI420 &&
                frame.bufferType == V2TXLiveBufferType.V2TXLiveBufferTypeByteArray) {
            // The timestamp is generated here at submission time; the frame carries none that is
            // used.
            videoPipeline.pushFrame(frame.data, 1, frame.width, frame.height,
                    TXCTimeUtil.generatePtsMS());
            return 0;
        } else if (frame.pixelFormat == V2TXLivePixelFormat.V2TXLivePixelFormatTexture2D &&
                frame.bufferType == V2TXLiveBufferType.V2TXLiveBufferTypeTexture) {
            // The EGL context is taken from the calling thread, so a texture frame must be sent
            // from a thread whose current GL context owns that texture.
            EGL10 egl = (EGL10) EGLContext.getEGL();
            EGLContext eglContext = egl.eglGetCurrentContext();
            videoPipeline.pushTexture(frame.texture.textureId, frame.width, frame.height, eglContext, TXCTimeUtil.generatePtsMS());
            return 0;
        } else {
            return -4;
        }
    }

    /**
     * 启用外部音频采集
     *
     * @param enable 是否使用外部音频采集
     * @return 固定返回 0
     */
    @Override
    public int enableCustomAudioCapture(boolean enable) {
        // Bit 1 is read only by startAudioPusher, so toggling it during a push takes effect at the
        // next startPush.
        if (enable) {
            config.customCaptureFlags |= 1;
        } else {
            config.customCaptureFlags &= ~1;
        }
        return 0;
    }

    /**
     * 自定义音频数据
     *
     * @param frame {@link V2TXLiveAudioFrame} 对象
     * @return 未推流时返回 -3，否则返回音频推送结果
     * @note 只能在推流过程中调用
     */
    @Override
    public int sendCustomAudioFrame(V2TXLiveAudioFrame frame) {
        // Audio is refused before start because the audio pusher is started only inside startPush;
        // frame.data must be non-null because its length is read directly.
        if (isPushing() == 0) {
            logError("send custom audio frame fail. can't set audio before start push.");
            return -3;
        } else {
            // The pushAudioFrame result is returned as is; sample rate and channel count come from
            // the frame, not from setAudioQuality.
            return audioPusher.pushAudioFrame(frame.data, frame.data.length, TXCTimeUtil.generatePtsMS(), frame.sampleRate, frame.channel);
        }
    }

    /**
     * 通过 SEI 消息发送自定义数据
     * <p>
     * 数据长度需在 1 到 2048 字节之间。
     *
     * @param payloadType 数据类型
     * @param data        数据内容。
     * @return 0：成功；-2：数据长度不合法
     */
    @Override
    public int sendSeiMessage(int payloadType, byte[] data) {
        // The range includes 2048: a 2048-byte payload is sent, while an empty array or 2049 bytes
        // returns -2. streamUploader is assigned only by startPush, so a push must have been
        // started first.
        if (data.length > 0 && data.length <= 2048) {
            if (streamUploader == null) {
                return -3;
            }
            streamUploader.sendSeiMessage(payloadType, data);
            return 0;
        } else {
            return -2;
        }
    }

    /**
     * 设置编码器输出的画面是否镜像
     *
     * @param mirror 编码器输出的画面是否镜像
     * @return 固定返回 0
     */
    @Override
    public int setEncoderMirror(boolean mirror) {
        // Passed to the pipeline at once, whether or not a push is running.
        videoPipeline.setEncoderMirror(mirror);
        return 0;
    }

    /**
     * 开启虚拟摄像头：推流画面由指定图片代替。
     *
     * @param image 指定替代的图片
     * @return 固定返回 0
     */
    @Override
    public int startVirtualCamera(Bitmap image) {
        // The image is stored before mode 1 is set, so applyConfig and a later startVideoPipeline
        // see both together.
        config.virtualCameraImage = image;
        config.cameraMode = 1;
        if (videoPipeline != null) {
            videoPipeline.enableVirtualCamera(true);
        }
        // applyConfig forwards the new mode to the pipeline and, during a push, also refreshes the
        // uploader and QoS.
        applyConfig();
        return 0;
    }

    /**
     * 关闭虚拟摄像头，停止推送自定义图片。
     *
     * @return 固定返回 0
     */
    @Override
    public int stopVirtualCamera() {
        // Mode returns to 0, so a later startPush does not turn the virtual camera back on.
        if (videoPipeline != null) {
            videoPipeline.enableVirtualCamera(false);
        }
        config.cameraMode = 0;
        applyConfig();
        return 0;
    }

    /**
     * 开始推流
     *
     * @param url 推流地址
     * @return 0：成功；-5：licence 校验失败；-2：地址为空；-3：与正在推流的地址相同
     */
    @Override
    public int startPush(String url) {
        logInfo("startPush: url-" + url + " SDKVersion = " + TXCCommonUtil.getSDKID() + " , " + TXCCommonUtil.getSDKVersionStr());
        //auth
        int retCode = LicenceCheck.getInstance().checkLicense(null, context);
        if (retCode != 0) {
            TXCLog.i(TAG, "startPusher error licence expired" + this);
            return -5;
        }

        if (TextUtils.isEmpty(url)) {
            TXCLog.e(TAG, "start push error when url is empty " + this);
            return -2;
        }

        // A repeat start to the same URL, compared case-insensitively, is refused with -3. A
        // different URL first runs the full stopPush, so the observer sees Disconnected before the
        // new Connecting.
        if (!TextUtils.isEmpty(rtmpUrl) && isPushing() == 1) {
            if (rtmpUrl.equalsIgnoreCase(url)) {
                TXCLog.w(TAG, "ignore start push when new url is the same with old url  " + this);
                return -3;
            } else {
                TXCLog.w(TAG, "stop old push when new url is not the same with old url  " + this);
                stopPush();
            }
        }

        // State is set before the modules start because startUploader reads rtmpUrl and streamId,
        // and applyConfig checks isPushing.
        if (audioQuality == null) {
            setAudioQuality(null);
        }
        pushing = true;
        rtmpUrl = url;
        streamId = rtmpUrl;

        // The uploader is created first so that encoded frames reaching onEncVideo from the
        // pipeline have a destination; QoS starts after the pipeline whose bitrate it drives
        // through onEncoderParamsChanged.
        startUploader();
        startAudioPusher();
        startVideoPipeline();
        startQoS();
        startReporter();
        startStatsPolling();
        //垫底监控
        initMonitor(url);

        // 如果应用层没调用 setVideoQuality 进行配置，则设置一个默认画质参数
        if (videoParams == null) {
            // Because pushing is already true here, the applyConfig inside setVideoQuality also
            // reconfigures the running uploader and restarts QoS with the default bitrates.
            setVideoQuality(new V2TXLiveVideoEncoderParam(V2TXLiveVideoResolution.V2TXLiveVideoResolution960x540));
        }


        // Only Connecting is reported here; ConnectSuccess arrives later through onNotifyEvent.
        if (observer != null) {
            observer.onPushStatusUpdate(V2TXLivePushStatus.V2TXLivePushStatusConnecting, "connecting to the server.", new Bundle());
        }
        return 0;
    }

    /**
     * 停止推流
     *
     * @return 固定返回 0
     */
    @Override
    public int stopPush() {
        logInfo("stopPush");

        // The teardown lives in stopPushInner so the disconnect path in onNotifyEvent can reuse it
        // and send its own status.
        stopPushInner();

        if (observer != null) {
            observer.onPushStatusUpdate(V2TXLivePushStatus.V2TXLivePushStatusDisconnected, "disconnected from the server.", new Bundle());
        }
        return 0;
    }

    private void stopPushInner() {
        logInfo("stopPushInner:");
        // QoS is stopped and detached first, then the video and audio sources, then the uploader
        // that carries their output.
        stopQoS();
        stopVideoPipeline();
        stopAudioPusher();
        stopUploader();

        stopStatsPolling();
        stopReporter();

        Monitor.release();

        // Flags are reset last, after every module has been stopped.
        pushing = false;
        rtmpUrl = "";
        reconnecting = false;
        customVideoCapture = false;
    }

    /**
     * 推流器是否正在推流中
     * 1：推流已开始； 0：推流未开始
     */
    @Override
    public int isPushing() {
        return pushing ? 1 : 0;
    }

    /**
     * 设置音频质量
     * <p>
     * 此设置项主要用来设置本地采集的音频参数：采样率、单声道、双声道
     *
     * @param quality 音频质量，支持“语音”、“默认”、“音乐”三种模式
     * @return 0：成功；-3：推流中不能设置
     * @note 该接口需要在 {@link #startPush(String)} 前调用
     */
    @Override
    public int setAudioQuality(V2TXLiveAudioQuality quality) {
        logInfo("setAudioQuality: quality-" + quality);
        // Returns -3 during a push because sample rate and channel count are read only when the
        // audio pusher and uploader start.
        if (isPushing() == 1) {
            logError("set audio quality fail. can't set audio quality after start push.");
            return -3;
        }
        // Null selects Default.
        if (quality == null) {
            quality = V2TXLiveAudioQuality.V2TXLiveAudioQualityDefault;
        }
        this.audioQuality = quality;
        // Worked values: Speech gives 16000 Hz mono, Music gives 48000 Hz stereo, and Default or
        // any other value gives 48000 Hz mono.
        int sampleRate = 48000;
        int channel = 1;
        switch (this.audioQuality) {
            case V2TXLiveAudioQualitySpeech: {
                sampleRate = 16000;
                break;
            }
            case V2TXLiveAudioQualityMusic: {
                channel = 2;
                break;
            }
            default:
                break;
        }
        config.audioSampleRate = sampleRate;
        config.audioChannels = channel;
        return 0;
    }

    /**
     * 设置视频编码参数
     *
     * @param param 用于设置视频编码相关参数，具体可参考 {@link V2TXLiveVideoEncoderParam} 中的相关定义
     * @return 固定返回 0
     */
    @Override
    public int setVideoQuality(V2TXLiveVideoEncoderParam param) {
        // Resolution and resolution mode are kept together so the final resolution can be resolved
        // from both below.
        VideoSettings.Params params = new VideoSettings.Params(param.videoResolution, param.videoResolutionMode);
        params.bitrate = param.videoBitrate;
        params.minBitrate = param.minVideoBitrate;
        params.fps = param.videoFps;
        // Strategy is 0 when a bitrate range exists and -1 when it is fixed: min 800 with max 1200
        // gives 0, and min 1200 with max 1200 gives -1.
        params.bitrateStrategy = params.minBitrate != params.bitrate ? 0 : -1;
        this.videoParams = params;
        // keyFrameInterval is whatever VideoSettings.Params holds, because this method does not
        // set it.
        setVideoEncoderParam(V2TXLiveUtils.getFinalResolution(videoParams.resolution, videoParams.resolutionMode, false),
                videoParams.minBitrate, videoParams.bitrate, videoParams.fps,
                videoParams.keyFrameInterval, videoParams.bitrateStrategy);
        applyConfig();
        return 0;
    }

    /**
     * 更新配置参数
     */
    private void applyConfig() {
        // The pipeline receives the whole config on every change; with custom capture, fps and the
        // current bitrate are also set on it directly.
        videoPipeline.setConfigChanged(true);
        if (customVideoCapture) {
            videoPipeline.setFps(config.fps);
            videoPipeline.setBitrate(config.currentBitrate);
        }
        videoPipeline.setConfig(config);
        // Running modules are touched only during a push; before start, startUploader and startQoS
        // read the same values when they build them. Each call resets drop parameters to enabled
        // with 40 and 3000.
        if (isPushing() == 1) {
            if (streamUploader != null) {
                streamUploader.setVideoDropParams(true, 40, 3000);
                streamUploader.setSendStrategy(config.sendStrategyA, config.sendStrategyB);
            }
            if (qos != null) {
                // QoS is stopped and re-armed so the new bounds and resolution apply. It restarts
                // with 2000 only when auto adjustment is on and otherwise stays stopped.
                qos.stop();
                qos.setAutoAdjustBitrate(config.autoAdjustBitrate);
                qos.setAutoAdjustStrategy(config.bitrateStrategy);
                qos.setDefaultVideoResolution(config.resolution);
                qos.setVideoEncBitrate(config.minVideoBitrate, config.videoBitrate, config.currentBitrate);
                if (config.autoAdjustBitrate) {
                    qos.start(2000);
                }
            }
        }
    }
    /**
     * 设置视频编码参数
     *
     * @param resolution           目标分辨率
     * @param minBitrate           最小码率，为 0 时取最大码率
     * @param maxBitrate           最大码率
     * @param fps                  编码帧率
     * @param keyFrameIntervalHint 期望的关键帧间隔
     * @param qosMode              码率调整策略
     */
    private void setVideoEncoderParam(int resolution, int minBitrate, int maxBitrate, int fps, int keyFrameIntervalHint, int qosMode) {
        // Invalid input leaves config untouched: a max bitrate or fps of zero or below only logs
        // and returns.
        if (maxBitrate <= 0 || fps <= 0) {
            logError("setVideoEncoderParam: fail, invalid encoder params.");
            return;
        }
        // A minimum of 0 means a fixed bitrate, so min 0 with max 1200 gives 1200 for both. The
        // current bitrate always starts at the maximum.
        int realMinBitrate = minBitrate != 0 ? minBitrate : maxBitrate;
        int realMaxBitrate = maxBitrate;
        config.videoBitrate = realMaxBitrate;
        config.minVideoBitrate = realMinBitrate;
        config.currentBitrate = realMaxBitrate;
        // Width and height come from AppConfig's table for the converted resolution, not from the
        // caller.
        config.resolution = V2TXLiveUtils.convertResolution(resolution);
        AppConfig.Size size = AppConfig.sizeForResolution(config.resolution);
        config.width = size.width;
        config.height = size.height;
        config.fps = fps;
        // A hint of zero or below keeps the previous keyFrameInterval.
        if (keyFrameIntervalHint > 0) {
            config.keyFrameInterval = keyFrameIntervalHint;
        }
        config.bitrateStrategy = qosMode;
    }

    private void startUploader() {
        // Uploader options are fixed except fps, which is read from config at start, so a later
        // fps change reaches the uploader only on the next push.
        UploadConfig uploaderConfig = new UploadConfig();
        uploaderConfig.fps = config.fps;
        uploaderConfig.enableAdaptive = true;
        uploaderConfig.enableDropFrames = true;
        uploaderConfig.enableQosReport = true;
        uploaderConfig.dropTimeoutMs = 40;
        uploaderConfig.uploadMode = 1;
        streamUploader = new TXCStreamUploader(context, uploaderConfig);
        if (config.uploadMode) {
            streamUploader.setMode(1);
        }
        streamUploader.setID(streamId);
        streamUploader.setNotifyListener(this);
        streamUploader.setAudioInfo(config.audioSampleRate, config.audioChannels);
        streamUploader.setRetryInterval(config.retryInterval);
        streamUploader.setRetryTimes(config.retryTimes);
        // start returns the URL the uploader will use, which replaces rtmpUrl; the reporter
        // started afterwards reads this value.
        rtmpUrl = streamUploader.start(rtmpUrl, config.uploadParamA, config.uploadParamB);
    }

    private void stopUploader() {
        // Detaching the listener after stop ends this uploader's event delivery to onNotifyEvent.
        if (streamUploader != null) {
            streamUploader.stop();
            streamUploader.setNotifyListener(null);
        }
    }

    private void startQoS() {
        // A new controller is built for each push. It learns that video is present and reports
        // back through onEncoderParamsChanged, onEnableDropStatusChanged and the onGet* queries.
        qos = new TXCQoS(true);
        qos.setAutoAdjustBitrate(config.autoAdjustBitrate);
        qos.setAutoAdjustStrategy(config.bitrateStrategy);
        qos.setDefaultVideoResolution(config.resolution);
        qos.setVideoEncBitrate(config.minVideoBitrate, config.videoBitrate, config.currentBitrate);
        qos.setHasVideo(true);
        qos.setListener(this);
        if (config.autoAdjustBitrate) {
            // The controller runs only when auto adjustment is enabled; 2000 matches the interval
            // applyConfig uses on restart.
            qos.start(2000);
        }
    }

    private void stopQoS() {
        if (qos != null) {
            qos.stop();
            qos.setListener(null);
        }
    }

    private void startVideoPipeline() {
        // The virtual-camera check runs after start so that a mode set by startVirtualCamera
        // before startPush takes effect; bit 0x1 matches cameraMode 1.
        videoPipeline.setID(streamId);
        videoPipeline.setListener(this);
        videoPipeline.start();
        videoPipeline.setConfig(config);
        if ((config.cameraMode & 0x1) == 0x1) {
            videoPipeline.enableVirtualCamera(true);
        }
    }

    private void stopVideoPipeline() {
        // The virtual camera is switched off on every stop, while config.cameraMode keeps its
        // value and switches it back on at the next start.
        videoPipeline.enableVirtualCamera(false);
        videoPipeline.setListener(null);
        videoPipeline.stop();
    }

    private void startAudioPusher() {
        // Bit 1 of customCaptureFlags selects external audio; sample rate and channel count are
        // those left by setAudioQuality.
        boolean customAudio = (config.customCaptureFlags & 1) !=0;
        audioPusher.start(config.audioSampleRate, config.audioChannels, customAudio);

    }

    private void stopAudioPusher() {
        audioPusher.stop();
    }

    private void startReporter() {
        // A fresh reporter is created for each push, seeded with the values in force at start;
        // later bitrate changes are not passed to it here.
        statsReporter = new StatsReporter(context);
        statsReporter.setStreamId(streamId);
        statsReporter.setBitrate(config.currentBitrate);
        statsReporter.setSampleRate(config.audioSampleRate);
        statsReporter.setResolution(config.width, config.height);
        statsReporter.setUrl(rtmpUrl);
        statsReporter.start();
    }

    private void stopReporter() {
        if (statsReporter != null) {
            statsReporter.stop();
        }
    }

    private void startStatsPolling() {
        // The flag is set before the first post so that the runnable, firing two seconds later,
        // goes on to reportStatistics.
        statsPolling = true;
        mainHandler.postAtTime(new Runnable() {
            @Override
            public void run() {
                if (statsPolling) {
                    reportStatistics();
                }
            }
        }, statsPollingToken, SystemClock.uptimeMillis() + POLLING_STATISTICS_TIME);
    }

    private void stopStatsPolling() {
        // The flag is cleared and any already posted polling runnable is removed.
        statsPolling = false;
        mainHandler.removeCallbacksAndMessages(statsPollingToken);
    }

    private void reportStatistics() {

        StatsHelper.resetStats(streamId, null);
        int audioBitrate = TXCStatus.getIntValue(streamId, 7002);
        int videoBitrate = TXCStatus.getIntValue(streamId, 7001);

        double videoFps = TXCStatus.getDoubleValue(streamId, 4001);
        // A reading below 1 fps is replaced by 15; for example, 0.4 becomes 15.
        if (videoFps < 1D) {
            videoFps = 15D;
        }

        int[] cpus = CpuUsage.readCpuTimes();
        // CPU figures are updated only when exactly two values come back, each divided by 10 with
        // integer division (235 becomes 23); otherwise the previous values stay in the reused
        // object.
        if (cpus != null && cpus.length == 2) {
            statistics.appCpu = cpus[0] / 10;
            statistics.systemCpu = cpus[1] / 10;
        }
        if (videoPipeline != null) {
            statistics.width = videoPipeline.getVideoWidth();
            statistics.height = videoPipeline.getVideoHeight();
        }
        statistics.fps = (int) videoFps;
        statistics.videoBitrate = videoBitrate;
        statistics.audioBitrate = audioBitrate;
        // This runs from mainHandler, so the observer is called on the main thread.
        if (observer != null) {
            observer.onStatisticsUpdate(statistics);
        }
        if (statsReporter != null) {
            statsReporter.report();
        }

        // The loop re-posts itself only while statsPolling is true, giving one report about every
        // 2000 ms; each run schedules the next, so a slow report delays the ones after it.
        if (statsPolling) {
            mainHandler.postAtTime(new Runnable() {
                @Override
                public void run() {
                    if (statsPolling) {
                        reportStatistics();
                    }
                }
            }, statsPollingToken, SystemClock.uptimeMillis() + POLLING_STATISTICS_TIME);
        }
    }

    /**
     * 设置扩展属性，目前支持 "setVideoQualityEx"（值为 JSON 字符串）
     *
     * @return 固定返回 0
     */
    @Override
    public int setProperty(String key, Object obj) {
        // Every key except sendSEIMessage is logged, only setVideoQualityEx is acted on, and
        // unknown keys still return 0.
        if (!"sendSEIMessage".equals(key))
            logInfo("set property, key:" + key + " value:" + obj);
        switch (key){
            case "setVideoQualityEx": {
                // Null and non-string values are ignored without a log.
                if(obj !=null && obj instanceof String){
                    applyVideoQualityJson((String)obj);
                }
                break;
            }
        }
        return 0;
    }

    private void applyVideoQualityJson(String json) {
        if(TextUtils.isEmpty(json)) {
            logError("setVideoQualityEx: param is null.");
            return;
        }
        int minBitrate = 0, videoBitrate = 0, videoFps = 0;
        int videoWidth = 0, videoHeight = 0;
        // All five keys must be present as ints; a missing key forces fps to 0, which makes the
        // later check log and return without touching config.
        try {
            JSONObject jsonObject = new JSONObject(json);
            videoWidth  = jsonObject.getInt("videoWidth");
            videoHeight = jsonObject.getInt("videoHeight");
            videoBitrate= jsonObject.getInt("videoBitrate");
            minBitrate  = jsonObject.getInt("minVideoBitrate");
            videoFps    = jsonObject.getInt("videoFps");
        }catch (Exception e){
            logError("setVideoQualityEx[failed]: " + json);
            videoFps = 0;
        }

        // A width or height of zero or below returns without a log.
        if (videoWidth <= 0 || videoHeight <= 0) {
            return;
        }

        final int dstWidth = 1920;
        final int dstHeight = 1920;
        final int minSize = 90;

        // 限制宽高在 90 到 1920 之间
        if (videoWidth > dstWidth) {
            // A side out of the 90 to 1920 range is clamped and the other side scaled with it, so
            // the aspect ratio is kept: 2560x1440 becomes 1920x1080.
            videoHeight = Math.max(1, videoHeight * dstWidth / videoWidth);
            videoWidth = dstWidth;
        }
        if (videoHeight > dstHeight) {
            videoWidth = Math.max(1, videoWidth * dstHeight / videoHeight);
            videoHeight = dstHeight;
        }
        if (videoWidth < minSize) {
            videoHeight = videoHeight * minSize / videoWidth;
            videoWidth = minSize;
        }
        if (videoHeight < minSize) {
            videoWidth = videoWidth * minSize / videoHeight;
            videoHeight = minSize;
        }

        // 宽高向上对齐到 16 的倍数
        videoWidth = (videoWidth + 15) / 16 * 16;
        // Rounding up to a multiple of 16: 1000 gives (1015/16)*16 = 1008, 90 gives 96, and 1920
        // stays 1920.
        videoHeight = (videoHeight + 15) / 16 * 16;

        // A bitrate or fps of zero or below, including the parse-failure case, leaves config
        // unchanged.
        if (videoBitrate <= 0 || videoFps <= 0) {
            logError("setVideoQualityEx: fail, invalid encoder params.");
        } else {

            // Frame rate is capped at 30, so 60 becomes 30 while 25 is kept.
            if (videoFps > 30) {
                logInfo("setVideoQualityEx fps > 30, limit fps to 30");
                config.fps = 30;
            } else {
                config.fps = videoFps;
            }

            int realMinBitrate = minBitrate;
            int realMaxBitrate = videoBitrate;
            // Same min/max rule as setVideoEncoderParam: min 0 with max 1500 becomes 1500/1500
            // with strategy -1, while min 600 with max 1500 gives strategy 0.
            if (realMinBitrate == 0) {
                realMinBitrate = realMaxBitrate;
            }

            if (realMinBitrate != realMaxBitrate) {
                config.bitrateStrategy = 0;
            } else {
                config.bitrateStrategy = -1;
            }

            config.videoBitrate = realMaxBitrate;
            config.minVideoBitrate = realMinBitrate;
            config.currentBitrate = realMaxBitrate;
            // Width and height are written directly rather than looked up through the resolution
            // table that setVideoQuality uses, and config.resolution keeps its old value.
            config.width = videoWidth;
            config.height = videoHeight;
            applyConfig();
        }
    }

    /**
     * 设置视频数据渲染 View：不支持此接口，返回 -4。
     */
    @Override
    public int setRenderView(TXCloudVideoView view) {
        return -4;
    }

    /**
     * 设置视频数据渲染 View：不支持此接口，返回 -4。
     */
    @Override
    public int setRenderView(TextureView view) {
        return -4;
    }

    /**
     * 设置视频数据渲染 View：不支持此接口，返回 -4。
     */
    @Override
    public int setRenderView(SurfaceView view) {
        return -4;
    }

    /**
     * 设置本地视频预览画面的镜像模式：不支持此接口，返回 -4。
     */
    @Override
    public int setRenderMirror(V2TXLiveMirrorType mirrorType) {
        return -4;
    }

    /**
     * 设置本地视频预览画面的旋转角度：不支持此接口，返回 -4。
     */
    @Override
    public int setRenderRotation(V2TXLiveRotation rotation) {
        return -4;
    }

    /**
     * 打开摄像头：不支持此接口，返回 -4。
     */
    @Override
    public int startCamera(boolean frontCamera) {
        return -4;
    }

    /**
     * 关闭摄像头：不支持此接口，返回 -4。
     */
    @Override
    public int stopCamera() {
        return -4;
    }

    /**
     * 打开麦克风：不支持此接口，返回 -4。
     */
    @Override
    public int startMicrophone() {
        return -4;
    }

    /**
     * 关闭麦克风：不支持此接口，返回 -4。
     */
    @Override
    public int stopMicrophone() {
        return -4;
    }

    /**
     * 开始录屏采集：不支持此接口，返回 -4。
     */
    @Override
    public int startScreenCapture() {
        return -4;
    }

    /**
     * 停止录屏采集：不支持此接口，返回 -4。
     */
    @Override
    public int stopScreenCapture() {
        return -4;
    }

    /**
     * 暂停推送本地的音频数据：不支持此接口，返回 -4。
     */
    @Override
    public int pauseAudio() {
        return -4;
    }

    /**
     * 继续推送本地的音频数据：不支持此接口，返回 -4。
     */
    @Override
    public int resumeAudio() {
        return -4;
    }

    /**
     * 暂停发送本地视频数据：不支持此接口，返回 -4。
     */
    @Override
    public int pauseVideo() {
        return -4;
    }

    /**
     * 恢复发送本地视频数据：不支持此接口，返回 -4。
     */
    @Override
    public int resumeVideo() {
        return -4;
    }

    /**
     * 设置水印：不支持此接口，返回 -4。
     */
    @Override
    public int setWatermark(Bitmap image, float x, float y, float scale) {
        return -4;
    }

    /**
     * 获取基础美颜管理接口：不支持，返回 null。
     */
    @Override
    public TXBeautyManager getBeautyManager() {
        return null;
    }

    /**
     * 获取音效管理接口：不支持，返回 null。
     */
    @Override
    public TXAudioEffectManager getAudioEffectManager() {
        return null;
    }

    /**
     * 获取设备管理接口：不支持，返回 null。
     */
    @Override
    public TXDeviceManager getDeviceManager() {
        return null;
    }

    /**
     * 截图：不支持此接口，返回 -4。
     */
    @Override
    public int snapshot() {
        return -4;
    }

    /**
     * 启用音量大小提示：不支持此接口，返回 -4。
     */
    @Override
    public int enableVolumeEvaluation(int intervalMs) {
        return -4;
    }

    /**
     * 启用自定义视频处理：不支持此接口，返回 -4。
     */
    @Override
    public int enableCustomVideoProcess(boolean enable, V2TXLivePixelFormat pixelFormat, V2TXLiveBufferType bufferType) {
        return -4;
    }

    /**
     * 显示调试信息：不支持，空实现。
     */
    @Override
    public void showDebugView(boolean isShow) {

    }

    /**
     * 配置混流转码参数：不支持此接口，返回 -4。
     */
    @Override
    public int setMixTranscodingConfig(V2TXLiveTranscodingConfig config) {
        return -4;
    }

    private void logInfo(String msg) {
        // Prefixing the hashCode tells log lines from several pusher instances apart.
        TXLog.i(TAG, "v2_api_simple_pusher(" + hashCode() + ") " + msg);
    }

    private void logError(String msg) {
        TXLog.e(TAG, "v2_api_simple_pusher(" + hashCode() + ") " + msg);
    }

    @Override
    public void onBackgroudPushStop() {

    }

    /**
     * 推流事件回调，在主线程中转换为推流状态通知
     *
     * @param event 事件ID
     * @param param 参数
     */
    @Override
    public void onNotifyEvent(final int event, final Bundle param) {
        // Every event except 1020 is logged, and every event, 1020 included, still goes through
        // the switch on the main thread.
        if (event != 1020) {
            logInfo("push event:" + event + " param:" + param);
        }
        // Handling is posted to the main looper, so observer callbacks and changes to reconnecting
        // and push state run on the main thread whatever thread the uploader reports from.
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                // The observer is read once, so a setObserver call cannot swap it between the null
                // check and the call.
                V2TXLivePusherObserver tempObserver = observer;
                switch (event) {
                    case 1001: {
                        // 1001 is reported as ConnectSuccess in both branches, with a message that
                        // depends on whether a 1102 came first; the flag is cleared so a later
                        // 1001 reads as a fresh connect.
                        if (reconnecting) {
                            logInfo("onPushEvent: reconnected to the server successfully.");
                            reconnecting = false;
                            if (tempObserver != null) {
                                tempObserver.onPushStatusUpdate(V2TXLivePushStatus.V2TXLivePushStatusConnectSuccess,
                                        "reconnected to the server successfully.", param != null ? param : new Bundle());
                            }
                        } else {
                            logInfo("onPushEvent: connected to the server successfully.");
                            if (tempObserver != null) {
                                tempObserver.onPushStatusUpdate(V2TXLivePushStatus.V2TXLivePushStatusConnectSuccess,
                                        "connected to the server successfully.", param != null ? param : new Bundle());
                            }
                        }

                        break;
                    }
                    // 连接断开，停止推流
                    case -1325:
                    case -1324:
                    case -1307:
                    case 3008: {
                        // Any of these four codes ends the push through stopPushInner rather than
                        // stopPush, so the observer gets a single Disconnected carrying the
                        // event's param.
                        reconnecting = false;
                        logError("onPushEvent: stop pusher because of disconnect.");
                        stopPushInner();
                        if (tempObserver != null) {
                            tempObserver.onPushStatusUpdate(V2TXLivePushStatus.V2TXLivePushStatusDisconnected,
                                    "disconnected from the server.", param != null ? param : new Bundle());
                        }
                        break;
                    }
                    case 1101: {
                        if (tempObserver != null) {
                            // 1101 is passed on as a warning and leaves the push state unchanged.
                            tempObserver.onWarning(1101, "Network is busy, please check your network status.", new Bundle());
                        }
                        break;
                    }

                    case 1102: {
                        // Only the first 1102 in a row reports Reconnecting; repeats are ignored
                        // until a 1001 or a disconnect clears the flag.
                        if (!reconnecting) {
                            logInfo("onPushEvent: reconnecting to the server.");
                            reconnecting = true;
                            if (tempObserver != null) {
                                tempObserver.onPushStatusUpdate(V2TXLivePushStatus.V2TXLivePushStatusReconnecting,
                                        "reconnecting to the server.", param != null ? param : new Bundle());
                            }
                        }
                        break;
                    }

                    default:
                        break;
                }
            }
        });

    }

    @Override
    public int onGetEncoderRealBitrate() {
        // The QoS queries below read the latest figures recorded in TXCStatus under streamId, the
        // current push URL.
        return TXCStatus.getIntValue(streamId, 4002);
    }

    @Override
    public int onGetQueueInputSize() {
        int audioEncCache = TXCStatus.getIntValue(streamId, 7002);
        int videoEncCache = TXCStatus.getIntValue(streamId, 4002);
        return audioEncCache + videoEncCache;
    }

    @Override
    public int onGetQueueOutputSize() {
        TXCStreamUploader uploader = streamUploader;
        // The field is copied to a local, and 0 is reported while no push has yet created an
        // uploader.
        if (uploader == null) {
            return 0;
        } else {
            int audioSendCache = TXCStatus.getIntValue(streamId, 7004);
            int videoSendCache = TXCStatus.getIntValue(streamId, 7003);
            return audioSendCache + videoSendCache;
        }
    }

    @Override
    public int onGetVideoQueueMaxCount() {
        return 0;
    }

    @Override
    public int onGetVideoQueueCurrentCount() {
        return TXCStatus.getIntValue(streamId, 7005);
    }

    @Override
    public int onGetVideoDropCount() {
        return TXCStatus.getIntValue(streamId, 7007);
    }

    @Override
    public int onGetBandwidthEst() {
        return TXCStatus.getIntValue(streamId, 7021);
    }

    @Override
    public void onEncoderParamsChanged(int targetB, int videoWidth, int videoHeight) {
        // QoS supplies a new target here. The bitrate always goes to the pipeline, even 0, while
        // config records only a non-zero bitrate and a size whose sides are both non-zero; for
        // example, (800, 0, 0) changes the bitrate only.
        if (videoPipeline != null) {
            videoPipeline.setBitrate(targetB);
        }
        if (videoWidth != 0 && videoHeight != 0) {
            config.width = videoWidth;
            config.height = videoHeight;
        }
        if (targetB != 0) {
            config.currentBitrate = targetB;
            logInfo("onEncoderParamsChanged: " + String.format("Qos: Change [mode:%d][bitrate:%d][videosize:%d*%d]", config.bitrateStrategy, targetB, videoWidth, videoHeight));
        }
    }

    @Override
    public void onEnableDropStatusChanged(boolean enabled) {
        // Copied to a local so a reassignment of streamUploader cannot null it between the check
        // and the call.
        TXCStreamUploader uploader = streamUploader;
        if (uploader != null) {
            uploader.setDropEanble(enabled);
        }
    }

    /**
     * 编码后的视频数据回调，交给上传模块发送
     * @param pFrame 视频帧数据
     */
    @Override
    public void onEncVideo(TXSNALPacket pFrame) {
        // Each encoded frame marks video as present for QoS, and only packets with NAL data go to
        // the uploader; frames arriving while no uploader exists are dropped.
        if (qos != null) {
            qos.setHasVideo(true);
        }
        if (streamUploader != null && pFrame != null) {
            if (pFrame.nalData != null) {
                streamUploader.pushNAL(pFrame);
            }
        }
    }

    @Override
    public void onEncVideoFormat(MediaFormat mediaFormat) {

    }

    ///////////////////////////////   垫底上报  ///////////////////////////////////
    public static void initMonitor(String url) {
        if (url == null) {
            return;
        }
        if (url.startsWith("rtmp://")) {
            initMonitorByStreamId(url);
        } else {
            TXCLog.i(TAG, "initMonitor\uff1a init default monitor.");
            Monitor.init(url, 0, "");
        }
    }

    private static void initMonitorByStreamId(String uri) {
        // Falls back to the full URI when parsing yields null or an empty name, as for a URL
        // ending in a slash.
        String streamId = parseStreamId(uri);
        if (TextUtils.isEmpty(streamId)) {
            streamId = uri;
        }
        TXCLog.i(TAG, "initMonitorByStreamId: streamId: " + streamId);
        Monitor.init(streamId, 0, "");
    }

    private static String parseStreamId(String url) {
        String streamId = null;
        try {
            // Takes the text after the last slash up to the first question mark, so …/live/abc?k=v
            // and …/live/abc both give abc. With no slash, or a question mark before the last
            // slash (substring throws and the catch logs it), null is returned.
            int beginIndex = url.lastIndexOf("/");
            int endIndex = url.indexOf("?");
            if (beginIndex == -1) {
                TXCLog.e(TAG, "parseStreamId: un find slash line.");
            } else {
                if (endIndex != -1) {
                    streamId = url.substring(beginIndex + 1, endIndex);
                } else {
                    streamId = url.substring(beginIndex + 1);
                }
            }
        } catch (Exception ex) {
            TXCLog.e(TAG, "parseStreamId: catch exception.", ex);
        }
        return streamId;
    }
}
