// Stand-in (stubs/) for the Alibaba biometrics SDK's face detector output of one frame (filled by
// its native detector, which cannot run here): face box, landmark coordinates, quality and pose
// scores, and the check result.
package com.alibaba.security.biometrics.build;

import android.graphics.Rect;

public class FaceDetectResult {
    public boolean faceDetected;
    public Rect faceSize = new Rect();
    public float[] landmarks = new float[24];
    public float brightness;
    public float faceQuality;
    public float staticQuality;
    public float pitchScore;
    public float yawScore;
    public float mouthScore;
    public float blinkScore;
    public float landmarkScore;
    public float brightDiff;
    public float backHighlight;
    public float faceSpeed;
    public CheckResult checkResult = CheckResult.OK;

    public CheckResult getCheckResult() {
        return checkResult;
    }

    public enum CheckResult {
        OK(0), NO_FACE(1), MULTI_FACE(2), BAD_QUALITY(3);

        private final int value;

        CheckResult(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }
}
