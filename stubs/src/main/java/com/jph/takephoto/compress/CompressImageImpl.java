// Stand-in (stubs/) for TakePhoto's image compressor: shrinks an image to the configured longest
// side and lowers JPEG quality until the file fits the configured size; writes it to the cache.
package com.jph.takephoto.compress;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Compresses one image at once: it returns the path unchanged when the image already fits, and
 * otherwise downsamples, scales and re-encodes it as JPEG into a new cache file. TakePhoto's class
 * instead takes a list of TImage and reports to a listener, and overwrites the original when
 * reserve-raw is off. This stub never reads that flag.
 */
public class CompressImageImpl {

    /** Path of the compressed copy; the original path itself when it already fits. */
    public static String compress(Context context, CompressConfig config, String path) throws IOException {
        File original = new File(path);
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        decode(path, bounds);
        if (bounds.outWidth <= 0 || bounds.outHeight <= 0) {
            throw new IOException("not an image: " + path);
        }
        int longest = Math.max(bounds.outWidth, bounds.outHeight);
        if (longest <= config.getMaxPixel() && original.length() <= config.getMaxSize()) {
            return path;
        }
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inSampleSize = 1;
        while (longest / (opts.inSampleSize * 2) >= config.getMaxPixel()) {
            opts.inSampleSize *= 2;
        }
        Bitmap bitmap = decode(path, opts);
        if (bitmap == null) {
            throw new IOException("could not decode " + path);
        }
        float scale = Math.min(1f, config.getMaxPixel() / (float) Math.max(bitmap.getWidth(), bitmap.getHeight()));
        if (scale < 1f) {
            Bitmap scaled = Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(bitmap.getWidth() * scale)),
                    Math.max(1, Math.round(bitmap.getHeight() * scale)), true);
            if (scaled != bitmap) {
                bitmap.recycle();
            }
            bitmap = scaled;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int quality = 90;
        do {
            out.reset();
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
            quality -= 10;
        } while (out.size() > config.getMaxSize() && quality > 5);
        bitmap.recycle();
        File dir = new File(context.getCacheDir(), "takephoto_cache");
        if (!dir.isDirectory() && !dir.mkdirs()) {
            throw new IOException("could not create " + dir);
        }
        File target = new File(dir, "compress_" + System.currentTimeMillis() + "_" + original.getName()
                .replaceAll("\\.[^.]*$", "") + ".jpg");
        try (FileOutputStream fos = new FileOutputStream(target)) {
            out.writeTo(fos);
        }
        return target.getAbsolutePath();
    }

    public static Bitmap decode(String path, BitmapFactory.Options opts) throws IOException {
        try (FileInputStream in = new FileInputStream(path)) {
            return BitmapFactory.decodeStream(in, null, opts);
        }
    }
}
