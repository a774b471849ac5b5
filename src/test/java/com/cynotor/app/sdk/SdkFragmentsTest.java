/*
 * Robolectric tests that call classes from the live-streaming and face-detection SDKs directly,
 * with no app screens. They cover four behaviours: the RTMP pusher's start and stop reporting, its
 * clamping of an over-large video quality, the enum-to-int mapping in LiveTypeConverter, and how
 * FaceDetectFrame scales a face rectangle by the rotated image size. Each test builds its own
 * objects, so no state is shared between tests.
 */
package com.cynotor.app.sdk;

import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Bundle;
import android.os.Looper;

import com.alibaba.security.biometrics.build.FaceDetectFrame;
import com.alibaba.security.biometrics.build.FaceDetectResult;
import com.tencent.liteav.AppConfig;
import com.tencent.live2.V2TXLiveDef;
import com.tencent.live2.V2TXLivePusherObserver;
import com.tencent.live2.convert.LiveTypeConverter;
import com.tencent.live2.pusher.SimpleRtmpPusherImpl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The SDK fragments kept in the app's source: the pusher's licence gate, the type converter, the face frame. */
@RunWith(RobolectricTestRunner.class)
public class SdkFragmentsTest {

    @Test
    public void pusherRefusesWithoutLicenceAndReportsDisconnectOnStop() {
        SimpleRtmpPusherImpl pusher = new SimpleRtmpPusherImpl(RuntimeEnvironment.getApplication());
        final List<V2TXLiveDef.V2TXLivePushStatus> statuses = new ArrayList<>();
        pusher.setObserver(new V2TXLivePusherObserver() {
            @Override
            public void onPushStatusUpdate(V2TXLiveDef.V2TXLivePushStatus status, String msg, Bundle extraInfo) {
                statuses.add(status);
            }
        });
        // Without a licence startPush refuses with -5 and the pusher does not count as pushing.
        assertEquals(-5, pusher.startPush("rtmp://127.0.0.1/live/demo"));
        assertEquals(0, pusher.isPushing());
        pusher.stopPush();
        // The status reaches the observer through the main looper, so it must be idled before the
        // list is read. Exactly one status, Disconnected, arrives.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, statuses.size());
        assertEquals(V2TXLiveDef.V2TXLivePushStatus.V2TXLivePushStatusDisconnected, statuses.get(0));
    }

    @Test
    public void videoQualityOutOfRangeKeepsItsAspectRatio() throws Exception {
        SimpleRtmpPusherImpl pusher = new SimpleRtmpPusherImpl(RuntimeEnvironment.getApplication());
        // A 2560x1440 request is over the limit. The width is capped at 1920, and the height keeps
        // 16:9 as 1920*1440/2560 = 1080.
        pusher.setProperty("setVideoQualityEx", "{\"videoWidth\":2560,\"videoHeight\":1440,\"videoBitrate\":1500,\"minVideoBitrate\":600,\"videoFps\":25}");
        // The applied size lives in the private config field, which is read by reflection.
        Field field = SimpleRtmpPusherImpl.class.getDeclaredField("config");
        field.setAccessible(true);
        AppConfig config = (AppConfig) field.get(pusher);
        assertEquals(1920, config.width);
        // 1080/16 = 67.5, which rounds up to 68, and 68*16 = 1088.
        assertEquals(1088, config.height);   // 1080, aligned up to 16
    }

    @Test
    public void converterMapsRotationAndFillMode() {
        // Rotations map to counts of quarter turns (90 to 1, 270 to 3), and null maps to 0. For
        // fill modes, Fit maps to 1 and Fill to 0.
        assertEquals(0, LiveTypeConverter.rotationToInt(null));
        assertEquals(1, LiveTypeConverter.rotationToInt(V2TXLiveDef.V2TXLiveRotation.V2TXLiveRotation90));
        assertEquals(3, LiveTypeConverter.rotationToInt(V2TXLiveDef.V2TXLiveRotation.V2TXLiveRotation270));
        assertEquals(1, LiveTypeConverter.fillModeToInt(V2TXLiveDef.V2TXLiveFillMode.V2TXLiveFillModeFit));
        assertEquals(0, LiveTypeConverter.fillModeToInt(V2TXLiveDef.V2TXLiveFillMode.V2TXLiveFillModeFill));
    }

    @Test
    public void facePositionIsRelativeToTheRotatedImage() {
        FaceDetectResult result = new FaceDetectResult();
        result.faceSize = new Rect(0, 0, 240, 320);
        // With 90 degrees the 640x480 image is treated as 480x640. A 240x320 face gives right
        // 240/480 = 0.5 and bottom 320/640 = 0.5.
        RectF upright = new FaceDetectFrame(result, new byte[0], 640, 480, 90).getFacePos();
        assertEquals(0.5f, upright.right, 1e-6);
        assertEquals(0.5f, upright.bottom, 1e-6);
        // At 0 degrees the sizes stay 640x480, so right is 240/640 = 0.375 and bottom is 320/480.
        RectF flat = new FaceDetectFrame(result, new byte[0], 640, 480, 0).getFacePos();
        assertEquals(0.375f, flat.right, 1e-6);
        assertEquals(320f / 480f, flat.bottom, 1e-6);
    }
}
