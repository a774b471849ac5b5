/*
 * Takes encoded video packets, decodes them, and sends each decoded frame either to a built-in
 * renderer or, when a custom render listener is set, to a custom renderer. Along the way it
 * reports resolution changes, the first frame received and the receive rate. Every public call
 * becomes a task on one private handler thread created by initialize, so state, renderers and
 * listeners are changed only on that thread. Calls made before initialize are dropped with a
 * warning. Setter calls made while stopped wait in a pending queue until start replays them, and
 * uninitialize stops the consumer, releases its parts and quits the thread.
 */
package com.tencent.liteav.videoengine.consumer;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import androidx.annotation.NonNull;

import com.tencent.liteav.basic.log.TXCLog;
import com.tencent.liteav.basic.util.CustomHandler;
import com.tencent.liteav.videobase.convert.LogEvent;
import com.tencent.liteav.videobase.convert.LogSource;
import com.tencent.liteav.videobase.convert.Logger;
import com.tencent.liteav.videobase.frame.PixelFrame;
import com.tencent.liteav.videobase.nal.EncodedFrame;
import com.tencent.liteav.videobase.render.Snapshot;
import com.tencent.liteav.videobase.render.types.BufferType;
import com.tencent.liteav.videobase.render.types.FormatType;
import com.tencent.liteav.videobase.render.types.ScaleType;
import com.tencent.liteav.videobase.utils.FpsCounter;
import com.tencent.liteav.videobase.utils.PendingQueue;
import com.tencent.liteav.videobase.utils.Rotation;
import com.tencent.liteav.videoengine.decoder.VideoDecodeController;
import com.tencent.liteav.videoengine.render.VideoRenderListener;
import com.tencent.liteav.videoengine.render.VideoRenderer;
import com.tencent.rtmp.ui.TXCloudVideoView;

import java.nio.ByteBuffer;

/**
 * Video 消费者，负责视频数据的解码和渲染。
 * 重要接口都放到独立线程中，保证接口调用不会阻塞。
 */
public class VideoConsumer {
    private static final String TAG = "VideoConsumer";
    @NonNull
    final Logger reporter;
    final FpsCounter frameCounter;
    /**
     * Written by initialize and uninitialize and read by postTaskWithMessage; while it is false,
     * every new task is discarded.
     */
    private volatile boolean initialized = false;
    // 用于发送内部逻辑的所有消息
    CustomHandler handler;
    Listener listener;
    // video 解码管理类
    VideoDecodeController decodeController;
    // video 渲染器
    VideoRenderer renderer;
    /**
     * Created only when a custom render listener is set; while it exists, decoded frames go to it
     * instead of the built-in renderer.
     */
    CustomRenderer customRenderer;
    /**
     * Kept so that a custom renderer created later starts with the current rotation and mirror
     * values.
     */
    Rotation renderRotation = Rotation.NORMAL;
    boolean  mirror         = false;
    // 第一帧是否收到
    boolean  firstFrameReceived = false;
    // video 消费者状态
    State    state         = State.STOPED;
    private int      width = 0;
    private int      height= 0;
    /**
     * The decode controller calls these methods, and each one hands its work to the consumer
     * thread through postTask.
     */
    final VideoDecodeController.VideoDecodeControllerListener decodeListener = new VideoDecodeController.VideoDecodeControllerListener() {
        @Override
        public void onDecodeFrame(PixelFrame pixelFrame, long proTime) {
            if (pixelFrame != null && state == State.STARTED) {
                // Retained because the frame is used after this callback returns; the matching
                // release runs at the end of the posted task.
                pixelFrame.retain();
                postTask(() -> {
                    updateResolution(pixelFrame.getWidth(), pixelFrame.getHeight());
                    // The custom path is taken only when both the listener and the custom renderer
                    // exist; otherwise the built-in renderer is used.
                    if (customRenderListener != null && customRenderer != null) {
                        customRenderer.renderFrame(pixelFrame);
                    } else if (renderer != null) {
                        renderer.renderFrame(pixelFrame);
                    } else {
                        TXCLog.w(TAG, "onDecodeFrame error mVideoRenderer is null!");
                    }
                    if (listener != null) {
                        listener.onFrameRendered(pixelFrame.getTimestamp());
                    }
                    pixelFrame.release();
                }, "onDecodeFrame");
            }
        }

        @Override
        public void onDecodeSEI(final ByteBuffer seiData) {
        }

        @Override
        public void onDecodeFailed(final LogSource code) {
            postTask(() -> {
                if (listener != null) {
                    // The listener receives the ordinal of the LogSource value as its error code.
                    listener.onDecodeError(code.ordinal());
                }
            }, "onDecodeFailed");
        }

        @Override
        public void onRequestKeyFrame() {
            postTask(() -> {
                if (listener != null) {
                    listener.onKeyFrameRequested();
                }
            }, "onRequestKeyFrame");
        }
    };
    VideoRenderListener customRenderListener;

    public VideoConsumer(@NonNull Logger reporter) {
        this.reporter = reporter;
        // Each fps value the counter produces is reported as the consumer receive-fps status.
        this.frameCounter = new FpsCounter("VideoConsumer", 1000, new FpsCounter.Callback() {
            @Override
            public void onFps(double fps) {
                reporter.logEvent(LogEvent.STATUS_VIDEO_CONSUMER_RECEIVE_FPS, fps);
            }
        });
    }

    public void start() {
        postTask(() -> {
            TXCLog.i(TAG, "start");
            // Calling start in STARTED or PAUSED does nothing; leaving PAUSED needs resume.
            if (state != State.STOPED) {
                TXCLog.w(TAG, "video consumer is started.");
            } else {
                if (renderer != null) {
                    renderer.start();
                }
                if (customRenderer != null) {
                    customRenderer.start();
                }
                if (decodeController != null) {
                    decodeController.start(decodeListener);
                }
                // Replays tasks that handleMessage deferred while stopped, after the renderer and
                // decoder are running, so deferred setters reach live components; this runs before
                // state becomes STARTED.
                pendingQueue.runAll();
                state = State.STARTED;
            }
        }, "start");
    }

    public void stop() {
        postTask(() -> {
            TXCLog.i(TAG, "stop");
            // A second stop does nothing. Clearing the first-frame flag and the fps counter makes
            // the next start report its first frame again.
            if (state != State.STOPED) {
                state = State.STOPED;
                firstFrameReceived = false;
                frameCounter.reset();
                if (decodeController != null) {
                    decodeController.stop();
                }
                if (renderer != null) {
                    renderer.stop();
                }
                if (customRenderer != null) {
                    customRenderer.stop();
                }
            }
        }, "stop");
    }

    public void pause() {
        postTask(() -> {
            TXCLog.i(TAG, "pause , current status is " + state);
            // Only the built-in renderer is paused, but onDecodeFrame skips every frame while
            // state is not STARTED, so no renderer gets frames.
            if (state == State.STARTED) {
                if (renderer != null) {
                    renderer.pause();
                }
                state = State.PAUSED;
            }
        }, "pause");
    }

    public void resume() {
        postTask(() -> {
            TXCLog.i(TAG, "resume , current status is " + state);
            // Only a paused consumer changes state, and from then on onDecodeFrame passes decoded
            // frames on again.
            if (state == State.PAUSED) {
                state = State.STARTED;
            }
        }, "resume");
    }

    public void appendNalPacket(final EncodedFrame nal) {
        postTask(() -> {
            // Packets that arrive while STOPED are discarded, not queued; while PAUSED they are
            // still counted and decoded.
            if (state == State.STOPED) {
                TXCLog.i(TAG, "appendNALPacket ignored packet. status is  stoped.");
            } else {
                // Only the first packet after each start logs the first-frame event.
                if (!firstFrameReceived) {
                    firstFrameReceived = true;
                    reporter.log(LogSource.EVT_VIDEO_CONSUMER_RECEIVE_FIRST_FRAME, "consumer receive first frame", "");
                }
                frameCounter.recordFrame();
                if(decodeController != null) {
                    decodeController.decode(nal);
                }
            }
        }, "appendNALPacket");
    }

    public void setRenderRotation(Rotation rotation) {
        // Sent as a message rather than posted, so while stopped the change waits in pendingQueue
        // until start.
        postTaskWithMessage(() -> {
            TXCLog.i(TAG, "setRenderRotation: " + rotation);
            renderRotation = rotation;
            if (customRenderer != null) {
                customRenderer.setRenderRotation(renderRotation);
            }
            if (renderer != null) {
                renderer.setRenderRotation(renderRotation);
            }
        }, "setRenderRotation", true);
    }

    public void setScaleType(ScaleType scaleType) {
        postTaskWithMessage(() -> {
            TXCLog.i(TAG, "setScaleType: " + scaleType);
            if (renderer != null) {
                renderer.setScaleType(scaleType);
            }
        }, "setScaleType", true);
    }

    public void setDisplayView(final TXCloudVideoView view) {
        postTaskWithMessage(() -> {
            TXCLog.i(TAG, "setDisplayView: " + view);
            if (renderer != null) {
                renderer.setDisplayView(view);
            }
        }, "setDisplayView", true);
    }

    public void setListener(final Listener videoListener) {
        postTaskWithMessage(() -> {
            TXCLog.i(TAG, "setListener: " + videoListener);
            this.listener = videoListener;
        }, "setListener", true);
    }

    /* 获取没有处理的帧数 */
    public int getDecodingFrameCount() {
        // Copies the field to a local first, so the null check and the call use the same object
        // even if uninitialize clears the field meanwhile; this runs on the caller's thread.
        VideoDecodeController controller = decodeController;
        return controller != null ? controller.getDecodingFrameCount() : 0;
    }

    public void takeSnapshot(Snapshot snapshot) {
        postTaskWithMessage(() -> {
            TXCLog.i(TAG, "takeSnapshot: " + snapshot);
            if (renderer != null) {
                renderer.takeSnapshot(snapshot);
            }
        }, "takeSnapshot", true);
    }

    /**
     * 设置硬件解码允许的最大缓存
     */
    public void setHardwareDecoderMaxCache(final int maxCacheForHighRes, final int maxCacheForLowRes) {
        postTaskWithMessage(() -> {
            TXCLog.i(TAG, "setHardwareDecoderMaxCache maxCacheForHighRes=%d, maxCacheForLowRes=%d", maxCacheForHighRes, maxCacheForLowRes);
            if (decodeController != null) {
                decodeController.setHWDecoderMaxCache(maxCacheForHighRes, maxCacheForLowRes);
            }
        }, "setHardwareDecoderMaxCache", true);
    }

    /*
     * 设置自定义渲染模式
     */
    public void setCustomRenderListener(final FormatType formatType, final BufferType bufferType, final VideoRenderListener videoRenderListener) {
        postTaskWithMessage(() -> {
            TXCLog.i(TAG, "setCustomRenderListener: formatType = " + formatType + " bufferType = " + bufferType + " ," + videoRenderListener);
            customRenderListener = videoRenderListener;
            // A non-null listener reuses or creates the custom renderer; a null listener stops and
            // drops it, so frames go back to the built-in renderer.
            if (customRenderListener != null) {
                if (customRenderer == null) {
                    // Uses the consumer thread's looper and copies the current mirror and
                    // rotation, because earlier setRenderRotation calls reached only a custom
                    // renderer that already existed.
                    customRenderer = new CustomRenderer(handler.getLooper());
                    customRenderer.start();
                    customRenderer.setMirror(mirror);
                    customRenderer.setRenderRotation(renderRotation);
                }
                customRenderer.setCustomRenderListener(customRenderListener, formatType, bufferType);
            } else {
                if (customRenderer != null) {
                    customRenderer.stop();
                    customRenderer = null;
                }
            }
        }, "setCustomRenderListener", true);
    }

    public void initialize() {
        // The lock makes a second, concurrent initialize see the flag and return.
        synchronized (this) {
            if (initialized) {
                TXCLog.w(TAG, "videoConsumer is initialized!");
                return;
            }
            TXCLog.i(TAG, "initialize videoConsumer");
            HandlerThread handlerThread = new HandlerThread("VideoConsumer");
            handlerThread.start();
            handler = new CustomHandler(handlerThread.getLooper(), this::handleMessage);
            // Set before the task below is posted, because postTask drops tasks until initialized
            // is true.
            initialized = true;
            // The decoder and renderer are built on the consumer thread, so tasks posted after
            // initialize find them in place.
            postTask(() -> {
                decodeController = new VideoDecodeController(reporter);
                decodeController.initialize();

                renderer = new VideoRenderer(handler.getLooper(), reporter);
            }, "initialize");
        }
    }

    public void uninitialize() {
        // Queues stop first, so the teardown task below runs after it on the same thread.
        stop();
        postTask(new Runnable() {
            @Override
            public void run() {
                if (!initialized) {
                    TXCLog.w(TAG, "videoConsumer is not initialized!");
                    return;
                }

                TXCLog.i(TAG, "uninitialize videoConsumer");
                if (renderer != null) {
                    // Detaches the display view before the renderer reference is dropped.
                    renderer.setDisplayView((TXCloudVideoView) null);
                    renderer = null;
                }
                if (decodeController != null) {
                    decodeController.uninitialize();
                    decodeController = null;
                }
                // Once this task finishes, the handler is gone and postTaskWithMessage logs and
                // drops any later call.
                listener = null;
                customRenderListener = null;
                synchronized (VideoConsumer.this) {
                    initialized = false;
                    if (handler != null) {
                        handler.quitLooper();
                        handler = null;
                    }
                }
            }
        }, "uninitialize");
    }

    private void postTask(Runnable runnable, String source) {
        postTaskWithMessage(runnable, source, false);
    }

    /**
     * ignoreIfNotInit chooses the delivery path. True sends a message with what 1 and the runnable
     * as obj, which goes through handleMessage and its stopped check. False posts the runnable,
     * and it runs when the thread reaches it, whatever the state.
     */
    private void postTaskWithMessage(Runnable runnable, String source, boolean ignoreIfNotInit) {
        Handler targetHandler = null;
        // Only the flag check and the handler read are locked; the send itself happens outside the
        // lock.
        synchronized (this) {
            if (!initialized) {
                TXCLog.w(TAG, "runOnConsumerThread before initialize! " + source);
                return;
            }
            targetHandler = handler;
        }
        if (targetHandler == null) {
            TXCLog.w(TAG, "ignore runnable: " + source);
        } else {
            if (ignoreIfNotInit) {
                targetHandler.sendMessage(targetHandler.obtainMessage(1, 0, 0, runnable));
            } else {
                targetHandler.post(runnable);
            }
        }
    }

    private boolean handleMessage(@NonNull Message msg) {
        if (msg.obj instanceof Runnable) {
            Runnable runnable = (Runnable) msg.obj;
            // Example: setScaleType called before start arrives with state STOPED and is queued
            // here; start later replays it through pendingQueue.
            if (state == State.STOPED) {
                pendingQueue.add(runnable);
            } else if (runnable != null) {
                runnable.run();
            }
        }
        // Returns true for every message, so no message is passed to further handling.
        return true;
    }

    enum State {
        STOPED,
        STARTED,
        PAUSED
    }

    /**
     * Example: frames of 1280x720 followed by another 1280x720 log once. A later 640x360 frame
     * logs width, height and a resolution-change event, then stores the new size. Because the
     * stored size starts at 0x0, the first non-empty frame logs.
     */
    final void updateResolution(int width, int height) {
        if (this.width != width || this.height != height) {
            if (reporter != null) {
                reporter.logEvent(LogEvent.STATUS_VIDEO_CONSUMER_WIDTH, width);
                reporter.logEvent(LogEvent.STATUS_VIDEO_CONSUMER_HEIGHT, height);
                reporter.log(LogSource.EVT_VIDEO_CONSUMER_RESOLUTION_CHANGE, "resolution change", "");
            }
            this.width = width;
            this.height = height;
        }
    }

    /**
     * Holds message tasks that handleMessage deferred while STOPED; start replays them.
     */
    @NonNull
    final PendingQueue pendingQueue = new PendingQueue();  // 状态切换暂存区
    /**
     * All three callbacks are called from tasks on the consumer thread.
     */
    public interface Listener {
        void onDecodeError(int errorCodeOpenGL);

        void onKeyFrameRequested();

        void onFrameRendered(long extraInfo);
    }

}
