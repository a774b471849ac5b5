// Stand-in (stubs/) for the Alibaba biometrics (liveness) SDK's face frame base: one camera frame
// with its face-detection info. FaceDetectFrame (an SDK fragment in src/main/java) extends it.
package com.alibaba.security.biometrics.liveness.face;

import android.graphics.Rect;
import android.graphics.RectF;

public abstract class FaceFrame {
    protected DetectInfo detectInfo;

    public DetectInfo getDetectInfo() {
        return detectInfo;
    }

    public void setDetectInfo(DetectInfo detectInfo) {
        this.detectInfo = detectInfo;
    }

    public abstract byte[] getImageData();

    public abstract int facesDetected();

    public abstract float getFaceQuality();

    public abstract byte[] getCroppedFaceImageData();

    public abstract byte[] getCroppedFaceImageData(int resolution);

    public abstract byte[] getCroppedFaceImageData(Rect rect);

    public abstract byte[] getCroppedFaceImageData(int resolution, Rect rect);

    public abstract RectF getFacePos();

    public abstract int getImageWidth();

    public abstract int getImageHeight();

    public abstract int getImageAngle();
}
