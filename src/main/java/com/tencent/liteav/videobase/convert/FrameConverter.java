/*
 * Turns one GL texture per frame into every pixel layout that registered listeners asked for,
 * keyed by pixel format and by buffer type. convertFrame first brings the texture to the
 * configured size, rotation and mirroring. dispatchFrame then hands the texture itself to
 * listeners, reads RGBA back from the GPU, renders the first requested YUV format with a shader
 * and reads it back, and derives the other YUV formats on the CPU. Each format is read from the
 * GPU at most once, into a ByteBuffer when any listener wants one, and copied into a byte array
 * only if needed. initialize must run before convertFrame, and all calls need a current GL
 * context.
 */
package com.tencent.liteav.videobase.convert;

import android.opengl.GLES20;

import com.tencent.liteav.videobase.base.GlConstants.PixelBufferType;
import com.tencent.liteav.videobase.base.GlConstants.PixelFormatType;
import com.tencent.liteav.videobase.base.GlConstants.ScaleType;
import com.tencent.liteav.videobase.filter.RgbaToI420Filter;
import com.tencent.liteav.videobase.filter.RgbaToNv12Filter;
import com.tencent.liteav.videobase.filter.RgbaToNv21Filter;
import com.tencent.liteav.videobase.frame.FrameScaler;
import com.tencent.liteav.videobase.frame.GlTextures.GlTexture;
import com.tencent.liteav.videobase.frame.PixelFrame;
import com.tencent.liteav.videobase.frame.PixelFrameFactory;
import com.tencent.liteav.videobase.frame.TexturePool;
import com.tencent.liteav.videobase.shader.ShaderFilter;
import com.tencent.liteav.videobase.utils.OpenGlUtils;
import com.tencent.liteav.videobase.utils.Preconditions;
import com.tencent.liteav.videobase.utils.Rotation;

import java.nio.ByteBuffer;
import java.nio.FloatBuffer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

class FrameConverter {
    /**
     * Order matters: only the first format here that has listeners goes through a shader and a GPU
     * readback. Later ones are converted from its bytes, and earlier ones are skipped because they
     * have no listeners.
     */
    private static final PixelFormatType YUV_FORMATS[] = {PixelFormatType.I420,
        PixelFormatType.NV21, PixelFormatType.NV12,
    };
    /**
     * Listeners grouped by requested pixel format; one format's list holds listeners of any buffer
     * type, told apart by Listener.bufferType.
     */
    private final Map<PixelFormatType, List<Listener>> listeners;
    /**
     * One RGBA-to-YUV shader per format, created on first use by getFilter and uninitialized in
     * release.
     */
    private final Map<PixelFormatType, ShaderFilter> filters;

    /**
     * Full-screen quad with unrotated, unmirrored texture coordinates, used for the RGBA-to-YUV
     * shader pass.
     */
    private final FloatBuffer vertexBuffer = OpenGlUtils.createNormalCubeVerticesBuffer();
    private final FloatBuffer texCoordBuffer = OpenGlUtils.createTextureCoordsBuffer(Rotation.NORMAL,
        false, false);

    private final FrameFormat config;

    private PixelFrameFactory frameFactory;
    /**
     * -1 means no framebuffer yet; readPixelsInto creates it lazily, and release deletes it and
     * restores the -1.
     */
    private int frameBufferId = -1;
    /**
     * Staging buffer for YUV reads whose row count is not whole; allocated once on first need and
     * kept across release.
     */
    private ByteBuffer readBuffer;
    private FrameScaler scaler;
    private TexturePool framePool;

    private boolean initialized = false;

    public FrameConverter(final FrameFormat config) {
        this.config = config;
        listeners = new HashMap<>();
        filters = new HashMap<>();
    }

    /**
     * Guarded so repeated calls keep the first pool; release clears the flag so a later call can
     * set up a new factory and pool.
     */
    public void initialize(TexturePool framePool) {
        if (initialized) {
            return;
        }

        initialized = true;
        frameFactory = new PixelFrameFactory();
        this.framePool = framePool;
    }

    public void convertFrame(long timestamp, GlTexture buffer) {
        // Fast path: the input already matches the target size with no rotation or mirroring, so
        // it is used as is. Both branches leave the texture to dispatch with one extra retain,
        // balanced by the release after dispatchFrame.
        if (buffer.getWidth() == config.width
            && buffer.getHeight() == config.height
            && config.rotation == Rotation.NORMAL
            && !config.mirror) {
            buffer.retain();
        } else {
            if (scaler == null) {
                scaler = new FrameScaler(config.width, config.height);
            }
            final PixelFrame frame = buffer.wrap(OpenGlUtils.getCurrentContext());
            // Width and height are swapped for 90 and 270 degree rotation, so a 1280x720 texture
            // is described to the scaler as 720x1280 along with the rotation.
            if (config.rotation == Rotation.ROTATION_90 || config.rotation == Rotation.ROTATION_270) {
                frame.setWidth(buffer.getHeight());
                frame.setHeight(buffer.getWidth());
            } else {
                frame.setWidth(buffer.getWidth());
                frame.setHeight(buffer.getHeight());
            }
            frame.setRotation(config.rotation);
            frame.setMirrorHorizontal(config.mirror);
            final TexturePool.PooledTexture poolBuffer = framePool.obtain(config.width, config.height);
            // CENTER_CROP fills the whole config.width by config.height target.
            scaler.scale(frame, ScaleType.CENTER_CROP, poolBuffer);
            frame.release();
            // The scaled texture is retained before its pooled holder is recycled, so it stays
            // usable for dispatch until the release at the end of this method.
            buffer = poolBuffer.getTexture();
            buffer.retain();
            framePool.recycle(poolBuffer);
        }
        dispatchFrame(timestamp, buffer);
        buffer.release();
    }

    private void dispatchFrame(long timestamp, GlTexture buffer) {
        // Sizes come from the texture, which after convertFrame has the configured size.
        int width = buffer.getWidth();
        int height = buffer.getHeight();

        // Texture listeners come first and get the GPU frame directly, with no readback.
        PixelFrame frame = buffer.wrap(OpenGlUtils.getCurrentContext());
        notifyListeners(frame, timestamp);
        frame.release();

        // RGBA readback happens only when RGBA listeners exist; readFrame notifies them itself, so
        // the returned frame is only released here.
        frame = readFrame(timestamp, buffer, PixelFormatType.RGBA);
        if (frame != null) {
            frame.release();
        }

        int i;

        // Finds the first YUV format with any listener; if i ends equal to the length, no YUV
        // output is wanted.
        for (i = 0; i < YUV_FORMATS.length; ++i) {
            if (listeners.containsKey(YUV_FORMATS[i])) {
                break;
            }
        }

        if (i < YUV_FORMATS.length) {
            final TexturePool.PooledTexture poolBuffer = framePool.obtain(width, height);
            final ShaderFilter filter = getFilter(YUV_FORMATS[i]);
            if (filter != null) {
                // The viewport must match the target texture so the shader covers all of it.
                OpenGlUtils.glViewport(0, 0, width, height);
                filter.render(buffer.getTextureId(), poolBuffer, vertexBuffer, texCoordBuffer);
                frame = readFrame(timestamp, poolBuffer.getTexture(), YUV_FORMATS[i]);
                Preconditions.checkNotNull(frame);
                framePool.recycle(poolBuffer);
                // Takes the readback from whichever container readFrame filled: a ByteBuffer when
                // a ByteBuffer listener existed, otherwise a byte array.
                Object bufferData = frame.getPixelBufferType() == PixelBufferType.BYTE_BUFFER
                    ? frame.getBuffer() : frame.getData();
                // The remaining YUV formats are converted on the CPU from the one read back.
                ++i;
                for (; i < YUV_FORMATS.length; ++i) {
                    final int byteBufferCnt = countListeners(YUV_FORMATS[i], PixelBufferType.BYTE_BUFFER);
                    final int byteArrayCnt = countListeners(YUV_FORMATS[i], PixelBufferType.BYTE_ARRAY);
                    PixelFrame convertedFrame = null;
                    // A ByteBuffer frame is preferred when any listener wants one, and
                    // copyBufferType then makes a byte array copy only if array listeners also
                    // exist. With no listeners of either kind, the format is skipped.
                    if (byteBufferCnt != 0) {
                        convertedFrame = frameFactory.create(width, height, PixelBufferType.BYTE_BUFFER, YUV_FORMATS[i]);
                    } else if (byteArrayCnt != 0) {
                        convertedFrame = frameFactory.create(width, height, PixelBufferType.BYTE_ARRAY, YUV_FORMATS[i]);
                    }

                    if (convertedFrame != null) {
                        OpenGlUtils.convertYuvFormat(frame.getPixelFormatType(), bufferData,
                            convertedFrame.getPixelFormatType(),
                            convertedFrame.getPixelBufferType() == PixelBufferType.BYTE_BUFFER
                                ? convertedFrame.getBuffer() : convertedFrame.getData(),
                            width, height);
                        notifyListeners(convertedFrame, timestamp);
                        copyBufferType(timestamp, convertedFrame, byteBufferCnt, byteArrayCnt);
                        convertedFrame.release();
                    }
                }
                frame.release();
            }
        }
    }

    /**
     * True while any format still has a listener list; removeListener drops lists that become
     * empty.
     */
    public boolean hasListeners() {
        return !listeners.isEmpty();
    }

    /**
     * Frees the shaders, scaler, frame factory and framebuffer and clears the initialized flag;
     * the texture pool given to initialize is not released here.
     */
    public void release() {
        for (ShaderFilter filter : filters.values()) {
            filter.uninitialize();
        }

        filters.clear();
        if (null != scaler) {
            scaler.release();
            scaler = null;
        }

        if (null != frameFactory) {
            frameFactory.release();
            frameFactory = null;
        }

        OpenGlUtils.deleteFrameBuffer(frameBufferId);
        frameBufferId = -1;

        initialized = false;
    }

    /**
     * Reads the texture back in the given format once, notifies listeners of the matching buffer
     * type and copies the bytes into the other type if needed. Returns null when the format has no
     * ByteBuffer or byte array listeners; otherwise it returns a frame the caller must release.
     */
    private PixelFrame readFrame(long timestamp, GlTexture buffer, PixelFormatType format) {
        final int byteBufferCnt = countListeners(format, PixelBufferType.BYTE_BUFFER);
        final int byteArrayCnt  = countListeners(format, PixelBufferType.BYTE_ARRAY);
        PixelFrame frame = null;

        if (byteBufferCnt != 0 || byteArrayCnt != 0) {
            if (byteBufferCnt != 0) {
                frame = frameFactory.create(buffer.getWidth(), buffer.getHeight(), PixelBufferType.BYTE_BUFFER, format);
                readPixelsInto(format, buffer, frame.getBuffer());
            } else {
                frame = frameFactory.create(buffer.getWidth(), buffer.getHeight(), PixelBufferType.BYTE_ARRAY, format);
                readPixelsInto(format, buffer, frame.getData());
            }

            notifyListeners(frame, timestamp);
            copyBufferType(timestamp, frame, byteBufferCnt, byteArrayCnt);
        }

        return frame;
    }

    /**
     * Copies a frame's bytes into the other container type only when that type has listeners, so a
     * format wanted both ways costs one GPU readback plus one CPU copy.
     */
    private void copyBufferType(long timestamp, PixelFrame frame, int byteBufferCnt, int byteArrayCnt) {
        PixelFrame convertedFrame;
        if (frame.getPixelBufferType() == PixelBufferType.BYTE_BUFFER) {
            if (byteArrayCnt != 0) {
                convertedFrame = frameFactory.create(frame.getWidth(), frame.getHeight(),
                    PixelBufferType.BYTE_ARRAY, frame.getPixelFormatType());
                OpenGlUtils.copyDataFromByteBufferToByteArray(frame.getBuffer(),
                    convertedFrame.getData(), convertedFrame.getData().length);
                notifyListeners(convertedFrame, timestamp);
                convertedFrame.release();
            }
        } else if (frame.getPixelBufferType() == PixelBufferType.BYTE_ARRAY) {
            if (byteBufferCnt != 0) {
                convertedFrame = frameFactory.create(frame.getWidth(), frame.getHeight(),
                    PixelBufferType.BYTE_BUFFER, frame.getPixelFormatType());
                OpenGlUtils.copyDataFromByteArrayToByteBuffer(frame.getData(),
                    convertedFrame.getBuffer(), frame.getData().length);
                notifyListeners(convertedFrame, timestamp);
                convertedFrame.release();
            }
        }
    }

    /**
     * Reads use config.width and config.height rather than the texture's own size, so the texture
     * is expected to be at the configured size.
     */
    private void readPixelsInto(PixelFormatType format, GlTexture buffer,
                                                   Object data) {
        final int width = config.width;
        final int height = config.height;
        if (frameBufferId == -1) {
            frameBufferId = OpenGlUtils.generateFrameBufferId();
        }
        // The texture is attached as the framebuffer's colour target so glReadPixels reads from
        // it; it is detached again after every read.
        OpenGlUtils.attachTextureToFrameBuffer(buffer.getTextureId(), frameBufferId);
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, frameBufferId);

        if (format == PixelFormatType.RGBA) {
            OpenGlUtils.readPixels(0, 0, width, height, data);
            OpenGlUtils.detachTextureFromFrameBuffer(frameBufferId);
        } else {
            // YUV 4:2:0 data (width * height * 3 / 2 bytes) is packed into RGBA pixels,
            // so it occupies height * 3 / 8 rows of the texture.
            if (height % 8 == 0) {
                // When height is a multiple of 8 the rows are whole: 1280x720 gives 720*3/8 = 270
                // rows, and 1280*270*4 = 1,382,400 bytes, exactly 1280*720*3/2.
                OpenGlUtils.readPixels(0, 0, width, height * 3 / 8, data);
            } else {
                // Otherwise the row count is rounded up and read into a staging buffer: height 100
                // needs 37.5 rows, so 38 are read (152*width bytes), and only the first 150*width
                // bytes are copied out.
                final int alignedHeight = (height * 3 + 7) / 8;
                if (readBuffer == null) {
                    // The size is fixed from config on first use and is not recomputed on later
                    // calls.
                    readBuffer = ByteBuffer.allocateDirect(width * alignedHeight * 4);
                }
                OpenGlUtils.readPixels(0, 0, config.width, alignedHeight, readBuffer);
                if (data instanceof ByteBuffer) {
                    OpenGlUtils.copyDataFromByteBufferToByteBuffer(readBuffer,
                        (ByteBuffer) data, width * height * 3 / 2);
                } else {
                    OpenGlUtils.copyDataFromByteBufferToByteArray(readBuffer,
                        (byte[]) data, width * height * 3 / 2);
                }
            }
            OpenGlUtils.detachTextureFromFrameBuffer(frameBufferId);
        }
    }

    private void notifyListeners(PixelFrame frame, long timestamp) {
        final List<Listener> dispatchListeners = listeners.get(frame.getPixelFormatType());
        if (dispatchListeners != null && !dispatchListeners.isEmpty()) {
            // glFinish makes all queued GL work, including the shader pass and readbacks, complete
            // before any listener sees the frame; the timestamp is set only when someone will
            // receive it.
            GLES20.glFinish();
            frame.setTimestamp(timestamp);

            for (final Listener listener : dispatchListeners) {
                // Only listeners whose buffer type matches the frame's are called; the others for
                // the same format get their own copy afterwards.
                if (listener.bufferType == frame.getPixelBufferType()) {
                    listener.callback.onFrameConverted(listener.id, frame);
                }
            }
        }
    }

    /**
     * Returns 0 for a format that has no list.
     */
    private int countListeners(PixelFormatType format, PixelBufferType bufferType) {
        int count = 0;

        final List<Listener> dispatchListeners = listeners.get(format);
        if (dispatchListeners != null) {
            for (final Listener listener : dispatchListeners) {
                if (listener.bufferType == bufferType) {
                    ++count;
                }
            }
        }

        return count;
    }

    public void addListener(PixelBufferType bufferType, PixelFormatType format, int id,
                                               FrameDispatcher.FrameListener callback) {
        List<Listener> dispatchListeners = listeners.get(format);

        if (dispatchListeners == null) {
            dispatchListeners = new ArrayList<>();
            listeners.put(format, dispatchListeners);
        }

        // Duplicates are detected by id and callback identity only, so registering the same pair
        // again for this format is ignored even with a different buffer type.
        for (final Listener listener : dispatchListeners) {
            if (listener.id == id && listener.callback == callback) {
                return;
            }
        }

        dispatchListeners.add(new Listener(bufferType, id, callback));
    }

    public void removeListener(int id, FrameDispatcher.FrameListener callback) {
        final Iterator<Map.Entry<PixelFormatType, List<Listener>>> it = listeners.entrySet().iterator();
        while (it.hasNext()) {
            final Map.Entry<PixelFormatType, List<Listener>> entry = it.next();
            for (Listener listener : entry.getValue()) {
                // The break leaves the list loop as soon as something is removed, since changing
                // a list during its for-each loop would throw ConcurrentModificationException on
                // the next step; empty lists are dropped through the map iterator.
                if (listener.id == id && listener.callback == callback) {
                    entry.getValue().remove(listener);
                    break;
                }
            }

            if (entry.getValue().isEmpty()) {
                it.remove();
            }
        }
    }

    /**
     * Returns the cached shader for a YUV format; on first use it builds it, initializes it
     * without a pool and sizes it to the configured output. Formats other than I420, NV12 and NV21
     * give null.
     */
    private ShaderFilter getFilter(PixelFormatType format) {
        ShaderFilter filter = filters.get(format);

        if (filter == null) {
            switch (format) {
                case I420:
                    filter = new RgbaToI420Filter();
                    break;
                case NV12:
                    filter = new RgbaToNv12Filter();
                    break;
                case NV21:
                    filter = new RgbaToNv21Filter();
                    break;
                default:
                    return null;
            }

            filter.initialize((TexturePool) null);
            filter.onOutputSizeChanged(config.width, config.height);
            filters.put(format, filter);
        }

        return filter;
    }

    /**
     * One registration: the buffer type it wants, plus the id and callback used when frames are
     * delivered.
     */
    private static class Listener {
        public final PixelBufferType bufferType;
        public final int id;
        public final FrameDispatcher.FrameListener callback;

        public Listener(PixelBufferType bufferType, int id, FrameDispatcher.FrameListener callback) {
            this.bufferType = bufferType;
            this.id = id;
            this.callback = callback;
        }
    }
}
