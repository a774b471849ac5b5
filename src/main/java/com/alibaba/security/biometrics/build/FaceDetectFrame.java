/*
 * Adapts one camera frame and its FaceDetectResult to the FaceFrame interface. The constructor
 * does the conversion: it keeps the raw buffer and its geometry, installs a new DetectInfo, and,
 * when a result is present, copies its scores, normalizes the face rectangle against the upright
 * frame size and builds padded eye boxes from landmark entries. The accessors then return the
 * stored fields or read back from that DetectInfo.
 */
package com.alibaba.security.biometrics.build;

import android.graphics.Rect;
import android.graphics.RectF;

import com.alibaba.security.biometrics.liveness.face.DetectInfo;
import com.alibaba.security.biometrics.liveness.face.FaceFrame;
import com.alibaba.security.biometrics.util.LogUtil;

/**
 * FaceFrame扩展信息
 */
public class FaceDetectFrame extends FaceFrame {

    /**
     * Kept for facesDetected; null means the constructor filled no detection data.
     */
    protected FaceDetectResult result;
    protected byte[] imageData;
    protected int imageWidth;
    protected int imageHeight;
    protected int imageAngle;

    public FaceDetectFrame(FaceDetectResult facedetectResult,
                           byte[] imageData, int width, int height, int angle) {
        this.result = facedetectResult;
        this.imageData = imageData;
        this.imageWidth = width;
        this.imageHeight = height;
        this.imageAngle = angle;
        // Upright frame size, used both to normalize the face rectangle and to clamp the eye
        // boxes.
        int realwidth = width;
        int realheight = height;
        // rotated frames swap width and height
        if (angle == 90 || angle == 270) {
            realwidth = height;
            realheight = width;
        }
        // Installed before the null check, so a null result still leaves an empty DetectInfo
        // behind for getFaceQuality and getFacePos.
        setDetectInfo(new DetectInfo());
        if (facedetectResult != null) {
            Rect rect = facedetectResult.faceSize;
            LogUtil.d("faceSize=" + facedetectResult.faceSize);
            detectInfo.setFaceSize(facedetectResult.faceSize);

            RectF pos = new RectF();
            // Dividing by the upright size turns pixel bounds into 0–1 fractions; a rect left of
            // 120 in a 480-wide upright frame becomes 0.25. For sizes of 1 or less, pos keeps its
            // default zero bounds.
            if (realwidth > 1 && realheight > 1) {
                pos.left = rect.left * 1f / realwidth;
                pos.right = rect.right * 1f / realwidth;
                pos.top = rect.top * 1f / realheight;
                pos.bottom = rect.bottom * 1f / realheight;
            }
            detectInfo.setPosition(pos);
            LogUtil.d("facePosition=" + pos);

            // eyes.
            Rect leftRect = new Rect();
            // Landmark entries are read as pixel coordinates and truncated to int: 8 and 12 give
            // the horizontal bounds, 11 and 15 the vertical ones.
            leftRect.left = (int) facedetectResult.landmarks[8];
            leftRect.right = (int) facedetectResult.landmarks[12];
            leftRect.top = (int) facedetectResult.landmarks[11];
            leftRect.bottom = (int) facedetectResult.landmarks[15];
            // Each side grows by one eighth of the box's larger dimension and is clamped to the
            // upright frame; a 40×24 box gains 5 pixels per side.
            int offset = Math.max(leftRect.width(), leftRect.height()) / 8;
            leftRect.left = Math.max(0, leftRect.left - offset);
            leftRect.right = Math.min(realwidth, leftRect.right + offset);
            leftRect.top = Math.max(0, leftRect.top - offset);
            leftRect.bottom = Math.min(realheight, leftRect.bottom + offset);
            detectInfo.setLeftEyeRect(leftRect);

            Rect rightRect = new Rect();
            // Same construction as the left box, using landmark entries 16, 20, 19 and 23.
            rightRect.left = (int) facedetectResult.landmarks[16];
            rightRect.right = (int) facedetectResult.landmarks[20];
            rightRect.top = (int) facedetectResult.landmarks[19];
            rightRect.bottom = (int) facedetectResult.landmarks[23];
            offset = Math.max(rightRect.width(), rightRect.height()) / 8;
            rightRect.left = Math.max(0, rightRect.left - offset);
            rightRect.right = Math.min(realwidth, rightRect.right + offset);
            rightRect.top = Math.max(0, rightRect.top - offset);
            rightRect.bottom = Math.min(realheight, rightRect.bottom + offset);
            detectInfo.setRightEyeRect(rightRect);

            detectInfo.setBrightness(facedetectResult.brightness);
            detectInfo.setFaceQuality(facedetectResult.faceQuality);
            detectInfo.setStaticQuality(facedetectResult.staticQuality);

            detectInfo.setCheckResult(facedetectResult.getCheckResult().getValue());

            // Set to true for every non-null result, whatever its contents.
            detectInfo.setPitch3d(true);

            detectInfo.setPitchScore(facedetectResult.pitchScore);
            detectInfo.setYawScore(facedetectResult.yawScore);
            detectInfo.setMouthScore(facedetectResult.mouthScore);
            detectInfo.setBlinkScore(facedetectResult.blinkScore);

            detectInfo.setLandmarkScore(facedetectResult.landmarkScore);

            detectInfo.setBrightDiff(facedetectResult.brightDiff);
            detectInfo.setBackHightlight(facedetectResult.backHighlight);
            detectInfo.setFaceSpeed(facedetectResult.faceSpeed);
            LogUtil.d("backHightlight=" + facedetectResult.backHighlight);
        }
    }

    @Override
    public byte[] getImageData() {
        return imageData;
    }

    @Override
    public int facesDetected() {
        // Reports a count of 0 or 1; only a non-null result with faceDetected set counts as one
        // face.
        return result != null && result.faceDetected ? 1 : 0;
    }

    @Override
    public float getFaceQuality() {
        return detectInfo.getFaceQuality();
    }

    @Override
    public byte[] getCroppedFaceImageData() {
        // This overload and the three below all return the same full-frame buffer that was passed
        // to the constructor, whatever their arguments.
        return imageData;
    }

    @Override
    public byte[] getCroppedFaceImageData(int resolution) {
        return imageData;
    }

    @Override
    public byte[] getCroppedFaceImageData(Rect rect) {
        return imageData;
    }

    @Override
    public byte[] getCroppedFaceImageData(int resolution, Rect rect) {
        return imageData;
    }

    @Override
    public RectF getFacePos() {
        // Returns the normalized position built in the constructor; with a null result, this is an
        // unfilled RectF.
        return getDetectInfo() == null ? null : getDetectInfo().getPosition();
    }

    @Override
    public int getImageWidth() {
        // Width as passed in, not swapped for rotation; the swapped value is used only inside the
        // constructor.
        return imageWidth;
    }

    @Override
    public int getImageHeight() {
        return imageHeight;
    }

    @Override
    public int getImageAngle() {
        return imageAngle;
    }

}
