// Stand-in (stubs/) for VideoProcessor's VideoUtil: finds the first audio or video track of a file.
package com.hw.videoprocessor;

import android.media.MediaExtractor;
import android.media.MediaFormat;

public class VideoUtil {

    /** Index of the first track whose MIME type starts with "audio/" (audio) or "video/"; -1 when none. */
    public static int selectTrack(MediaExtractor extractor, boolean audio) {
        String prefix = audio ? "audio/" : "video/";
        for (int i = 0; i < extractor.getTrackCount(); i++) {
            String mime = extractor.getTrackFormat(i).getString(MediaFormat.KEY_MIME);
            if (mime != null && mime.startsWith(prefix)) {
                return i;
            }
        }
        return -1;
    }
}
