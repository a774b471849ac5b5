/*
 * Converts values between the V2TXLive types and the TRTCCloudDef types, turning enums into the
 * integer codes the TRTC side stores and back again. Every method is static and keeps no state, so
 * calls need no order. Video frames go both ways: toTrtcVideoFrame and toV2TXLiveVideoFrame build
 * new objects, while copyToTrtcVideoFrame fills a frame the caller already owns. Pixel format and
 * buffer type codes are the same in every method, so pixelFormatToInt and bufferTypeToInt agree
 * with the frame converters. Transcoding config only goes toward TRTC, where each mix stream
 * becomes a mix user.
 */
package com.tencent.live2.convert;

import com.tencent.live2.V2TXLiveDef;
import com.tencent.trtc.TRTCCloudDef;

import java.util.ArrayList;

public class LiveTypeConverter {

    /**
     * Maps a rotation to a quarter-turn count: 90 gives 1, 180 gives 2 and 270 gives 3. Null and
     * any other constant, such as no rotation, give 0.
     */
    static public int rotationToInt(V2TXLiveDef.V2TXLiveRotation rotation) {
        int targetRotation = 0;
        if (rotation != null) {
            switch (rotation) {
                case V2TXLiveRotation90:
                    targetRotation = 1;
                    break;
                case V2TXLiveRotation180:
                    targetRotation = 2;
                    break;
                case V2TXLiveRotation270:
                    targetRotation = 3;
                    break;
                default:
                    break;
            }
        }
        return targetRotation;
    }

    /**
     * Only the fit mode yields 1. Every other mode, and null, yields 0, so a new fill mode
     * constant falls to 0 unless a case is added for it.
     */
    static public int fillModeToInt(V2TXLiveDef.V2TXLiveFillMode fillMode) {
        int targetFillMode = 0;
        if (fillMode != null) {
            switch (fillMode) {
                case V2TXLiveFillModeFit:
                    targetFillMode = 1;
                    break;
                default:
                    break;
            }
        }
        return targetFillMode;
    }

    /**
     * Builds a new TRTC frame from a live frame and returns null for null input. An enum value
     * with no case leaves the target field as the new frame was constructed.
     */
    static public TRTCCloudDef.TRTCVideoFrame toTrtcVideoFrame(V2TXLiveDef.V2TXLiveVideoFrame frame) {
        if (frame == null) {
            return null;
        }
        TRTCCloudDef.TRTCVideoFrame trtcFrame = new TRTCCloudDef.TRTCVideoFrame();
        switch (frame.pixelFormat) {
            case V2TXLivePixelFormatUnknown:
                trtcFrame.pixelFormat = 0;
                break;
            case V2TXLivePixelFormatI420:
                trtcFrame.pixelFormat = 1;
                break;
            case V2TXLivePixelFormatTexture2D:
                trtcFrame.pixelFormat = 2;
                break;
            default:
                break;
        }
        // Buffer type codes do not follow the enum order: byte buffer is 1, byte array 2 and
        // texture 3. For example, a texture frame whose format is Texture2D ends up with
        // bufferType 3 and pixelFormat 2.
        switch (frame.bufferType) {
            case V2TXLiveBufferTypeUnknown:
                trtcFrame.bufferType = 0;
                break;
            case V2TXLiveBufferTypeTexture:
                trtcFrame.bufferType = 3;
                break;
            case V2TXLiveBufferTypeByteArray:
                trtcFrame.bufferType = 2;
                break;
            case V2TXLiveBufferTypeByteBuffer:
                trtcFrame.bufferType = 1;
                break;
            default:
                break;
        }
        // A fresh texture wrapper is made, but it holds the same EGL contexts and texture id, so
        // both frames name the same GPU texture.
        if (frame.texture != null) {
            trtcFrame.texture = new TRTCCloudDef.TRTCTexture();
            trtcFrame.texture.eglContext10 = frame.texture.eglContext10;
            trtcFrame.texture.eglContext14 = frame.texture.eglContext14;
            trtcFrame.texture.textureId = frame.texture.textureId;
        }
        // Data and buffer are assigned as they are, with no copy, so writes made through either
        // frame are seen by the other.
        trtcFrame.data = frame.data;
        trtcFrame.buffer = frame.buffer;
        trtcFrame.width = frame.width;
        trtcFrame.height = frame.height;
        trtcFrame.rotation = frame.rotation;
        return trtcFrame;
    }

    /**
     * Fills a caller-owned frame with the same mapping as toTrtcVideoFrame, so one TRTC frame can
     * be reused. Neither argument is checked for null, so both must be non-null.
     */
    static public void copyToTrtcVideoFrame(V2TXLiveDef.V2TXLiveVideoFrame frame, TRTCCloudDef.TRTCVideoFrame trtcFrame) {
        switch (frame.pixelFormat) {
            case V2TXLivePixelFormatUnknown:
                trtcFrame.pixelFormat = 0;
                break;
            case V2TXLivePixelFormatI420:
                trtcFrame.pixelFormat = 1;
                break;
            case V2TXLivePixelFormatTexture2D:
                trtcFrame.pixelFormat = 2;
                break;
            default:
                break;
        }
        switch (frame.bufferType) {
            case V2TXLiveBufferTypeUnknown:
                trtcFrame.bufferType = 0;
                break;
            case V2TXLiveBufferTypeTexture:
                trtcFrame.bufferType = 3;
                break;
            case V2TXLiveBufferTypeByteArray:
                trtcFrame.bufferType = 2;
                break;
            case V2TXLiveBufferTypeByteBuffer:
                trtcFrame.bufferType = 1;
                break;
            default:
                break;
        }
        // Texture fields are copied only into a texture object the target already has. None is
        // allocated here, so a target whose texture is null keeps it null even when the source
        // carries a texture.
        if (frame.texture != null && trtcFrame.texture != null) {
            trtcFrame.texture.eglContext10 = frame.texture.eglContext10;
            trtcFrame.texture.eglContext14 = frame.texture.eglContext14;
            trtcFrame.texture.textureId = frame.texture.textureId;
        }
        trtcFrame.data = frame.data;
        trtcFrame.buffer = frame.buffer;
        trtcFrame.width = frame.width;
        trtcFrame.height = frame.height;
        trtcFrame.rotation = frame.rotation;
    }

    /**
     * Reverses the frame mapping and returns null for null input. Codes outside 0 to 2 for pixel
     * format, or outside 0 to 3 for buffer type, leave the enum fields as the new frame was
     * constructed. For example, bufferType 7 matches no case.
     */
    static public V2TXLiveDef.V2TXLiveVideoFrame toV2TXLiveVideoFrame(TRTCCloudDef.TRTCVideoFrame trtcFrame) {
        if (trtcFrame == null) {
            return null;
        }
        V2TXLiveDef.V2TXLiveVideoFrame frame = new V2TXLiveDef.V2TXLiveVideoFrame();
        switch (trtcFrame.pixelFormat) {
            case 0:
                frame.pixelFormat = V2TXLiveDef.V2TXLivePixelFormat.V2TXLivePixelFormatUnknown;
                break;
            case 1:
                frame.pixelFormat = V2TXLiveDef.V2TXLivePixelFormat.V2TXLivePixelFormatI420;
                break;
            case 2:
                frame.pixelFormat = V2TXLiveDef.V2TXLivePixelFormat.V2TXLivePixelFormatTexture2D;
                break;
            default:
                break;
        }
        switch (trtcFrame.bufferType) {
            case 0:
                frame.bufferType = V2TXLiveDef.V2TXLiveBufferType.V2TXLiveBufferTypeUnknown;
                break;
            case 1:
                frame.bufferType = V2TXLiveDef.V2TXLiveBufferType.V2TXLiveBufferTypeByteBuffer;
                break;
            case 2:
                frame.bufferType = V2TXLiveDef.V2TXLiveBufferType.V2TXLiveBufferTypeByteArray;
                break;
            case 3:
                frame.bufferType = V2TXLiveDef.V2TXLiveBufferType.V2TXLiveBufferTypeTexture;
                break;
        }
        frame.width = trtcFrame.width;
        frame.height = trtcFrame.height;
        frame.rotation = trtcFrame.rotation;
        frame.data = trtcFrame.data;
        frame.buffer = trtcFrame.buffer;
        // As in the other direction, the texture wrapper is new but the contexts and id are
        // shared.
        if (trtcFrame.texture != null) {
            frame.texture = new V2TXLiveDef.V2TXLiveTexture();
            frame.texture.eglContext10 = trtcFrame.texture.eglContext10;
            frame.texture.eglContext14 = trtcFrame.texture.eglContext14;
            frame.texture.textureId = trtcFrame.texture.textureId;
        }
        return frame;
    }

    /**
     * Uses the same codes as the frame converters: I420 is 1, Texture2D is 2, and null or unknown
     * is 0.
     */
    static public int pixelFormatToInt(V2TXLiveDef.V2TXLivePixelFormat pixelFormat) {
        int targetPixelFormat = 0;
        if (pixelFormat != null) {
            switch (pixelFormat) {
                case V2TXLivePixelFormatI420:
                    targetPixelFormat = 1;
                    break;
                case V2TXLivePixelFormatTexture2D:
                    targetPixelFormat = 2;
                    break;
                default:
                    break;
            }
        }
        return targetPixelFormat;
    }

    /**
     * Uses the same buffer codes as the frame converters, where null and unknown both give 0.
     */
    static public int bufferTypeToInt(V2TXLiveDef.V2TXLiveBufferType bufferType) {
        int targetBufferType = 0;
        if (bufferType != null) {
            switch (bufferType) {
                case V2TXLiveBufferTypeByteBuffer:
                    targetBufferType = 1;
                    break;
                case V2TXLiveBufferTypeByteArray:
                    targetBufferType = 2;
                    break;
                case V2TXLiveBufferTypeTexture:
                    targetBufferType = 3;
                    break;
                default:
                    break;
            }
        }
        return targetBufferType;
    }

    /**
     * Builds a TRTC mixing config and returns null for null input. Scalar video and audio settings
     * are copied field for field.
     */
    static public TRTCCloudDef.TRTCTranscodingConfig toTrtcTranscodingConfig(V2TXLiveDef.V2TXLiveTranscodingConfig config) {
        if (config == null) {
            return null;
        }
        TRTCCloudDef.TRTCTranscodingConfig trtcConfig = new TRTCCloudDef.TRTCTranscodingConfig();
        trtcConfig.videoWidth = config.videoWidth;
        trtcConfig.videoHeight = config.videoHeight;
        trtcConfig.videoBitrate = config.videoBitrate;
        trtcConfig.videoFramerate = config.videoFramerate;
        trtcConfig.videoGOP = config.videoGOP;
        trtcConfig.backgroundColor = config.backgroundColor;
        trtcConfig.backgroundImage = config.backgroundImage;
        trtcConfig.audioSampleRate = config.audioSampleRate;
        trtcConfig.audioBitrate = config.audioBitrate;
        trtcConfig.audioChannels = config.audioChannels;
        // The output stream id feeds the TRTC streamId field.
        trtcConfig.streamId = config.outputStreamId;
        // When mixStreams is null, mixUsers is left as the new config was constructed. Otherwise a
        // new list replaces it.
        if (config.mixStreams != null) {
            trtcConfig.mixUsers = new ArrayList<>();
            for (V2TXLiveDef.V2TXLiveMixStream stream : config.mixStreams) {
                // Null entries are skipped, so the list can be shorter than the input: streams [a,
                // null, b] give two mix users.
                if (stream != null) {
                    TRTCCloudDef.TRTCMixUser trtcMixUser = new TRTCCloudDef.TRTCMixUser();
                    trtcMixUser.userId = stream.userId;
                    // The stream id is placed in the TRTC roomId field.
                    trtcMixUser.roomId = stream.streamId;
                    trtcMixUser.x = stream.x;
                    trtcMixUser.y = stream.y;
                    trtcMixUser.width = stream.width;
                    trtcMixUser.height = stream.height;
                    trtcMixUser.zOrder = stream.zOrder;
                    // A null input type leaves inputType as the new mix user was constructed. An
                    // enum value with no case falls to 1, the same code as audio plus video.
                    if (stream.inputType != null) {
                        switch (stream.inputType) {
                            case V2TXLiveMixInputTypeAudioVideo:
                                trtcMixUser.inputType = 1;
                                break;
                            case V2TXLiveMixInputTypePureVideo:
                                trtcMixUser.inputType = 2;
                                break;
                            case V2TXLiveMixInputTypePureAudio:
                                trtcMixUser.inputType = 3;
                                break;
                            default:
                                trtcMixUser.inputType = 1;
                                break;
                        }
                    }
                    trtcConfig.mixUsers.add(trtcMixUser);
                }
            }
        }
        return trtcConfig;
    }
}
