// Stand-in (stubs/) for the Alibaba biometrics (liveness) SDK's detection record of one frame:
// face box and position, eye boxes, quality and pose scores. Values are kept as set.
package com.alibaba.security.biometrics.liveness.face;

import android.graphics.Rect;
import android.graphics.RectF;

/**
 * Holds one frame's detection values as its setters give them; only the face position and the face
 * quality can be read back.
 */
public class DetectInfo {
    private Rect faceSize;
    private RectF position;
    private Rect leftEyeRect;
    private Rect rightEyeRect;
    private float brightness;
    private float faceQuality;
    private float staticQuality;
    private int checkResult;
    private boolean pitch3d;
    private float pitchScore;
    private float yawScore;
    private float mouthScore;
    private float blinkScore;
    private float landmarkScore;
    private float brightDiff;
    private float backHightlight;
    private float faceSpeed;

    public void setFaceSize(Rect faceSize) { this.faceSize = faceSize; }

    public void setPosition(RectF position) { this.position = position; }

    public RectF getPosition() { return position; }

    public void setLeftEyeRect(Rect rect) { this.leftEyeRect = rect; }

    public void setRightEyeRect(Rect rect) { this.rightEyeRect = rect; }

    public void setBrightness(float brightness) { this.brightness = brightness; }

    public void setFaceQuality(float faceQuality) { this.faceQuality = faceQuality; }

    public float getFaceQuality() { return faceQuality; }

    public void setStaticQuality(float staticQuality) { this.staticQuality = staticQuality; }

    public void setCheckResult(int checkResult) { this.checkResult = checkResult; }

    public void setPitch3d(boolean pitch3d) { this.pitch3d = pitch3d; }

    public void setPitchScore(float score) { this.pitchScore = score; }

    public void setYawScore(float score) { this.yawScore = score; }

    public void setMouthScore(float score) { this.mouthScore = score; }

    public void setBlinkScore(float score) { this.blinkScore = score; }

    public void setLandmarkScore(float score) { this.landmarkScore = score; }

    public void setBrightDiff(float brightDiff) { this.brightDiff = brightDiff; }

    public void setBackHightlight(float backHightlight) { this.backHightlight = backHightlight; }

    public void setFaceSpeed(float faceSpeed) { this.faceSpeed = faceSpeed; }
}
