// Stand-in (stubs/) for the VideoProcessor library: no transcoding here. process() copies the
// input video (a content or file Uri) to the output path unchanged, reporting progress by bytes
// copied; the asked-for size, bitrate and frame rate are not applied.
package com.hw.videoprocessor;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.OpenableColumns;

import com.hw.videoprocessor.util.VideoProgressListener;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

public class VideoProcessor {

    public static Processor processor(Context context) {
        return new Processor(context);
    }

    public static class Processor {
        private final Context mContext;
        private Uri mInput;
        private String mOutput;
        private VideoProgressListener mListener;

        Processor(Context context) {
            mContext = context;
        }

        public Processor input(Uri input) {
            mInput = input;
            return this;
        }

        public Processor output(String output) {
            mOutput = output;
            return this;
        }

        public Processor outWidth(int width) {
            return this;
        }

        public Processor outHeight(int height) {
            return this;
        }

        public Processor bitrate(int bitrate) {
            return this;
        }

        public Processor frameRate(int frameRate) {
            return this;
        }

        public Processor progressListener(VideoProgressListener listener) {
            mListener = listener;
            return this;
        }

        public void process() throws Exception {
            if (mInput == null || mOutput == null) {
                throw new IllegalStateException("input and output must be set");
            }
            long total = size(mInput);
            // The input's bytes are written unchanged, so the output keeps the input's container
            // and codecs. The library decodes the video and re-encodes it into an MP4 through
            // MediaCodec and MediaMuxer.
            try (InputStream in = mContext.getContentResolver().openInputStream(mInput);
                 OutputStream out = new FileOutputStream(mOutput)) {
                if (in == null) {
                    throw new FileNotFoundException(String.valueOf(mInput));
                }
                byte[] buf = new byte[64 * 1024];
                long done = 0;
                for (int n; (n = in.read(buf)) > 0; ) {
                    out.write(buf, 0, n);
                    done += n;
                    if (mListener != null && total > 0) {
                        mListener.onProgress(Math.min(1f, done / (float) total));
                    }
                }
            }
            if (mListener != null) {
                mListener.onProgress(1f);
            }
        }

        /** Byte size of the input, -1 when unknown. */
        private long size(Uri uri) {
            if ("file".equals(uri.getScheme())) {
                return new File(uri.getPath()).length();
            }
            try (Cursor c = mContext.getContentResolver().query(uri, new String[]{OpenableColumns.SIZE}, null, null, null)) {
                return c != null && c.moveToFirst() && !c.isNull(0) ? c.getLong(0) : -1;
            } catch (RuntimeException unknown) {
                return -1;
            }
        }
    }
}
