/*
 * Stores small values as one file per key in an ACache folder under the app cache directory.
 * Strings are kept as their UTF-8 bytes and other values as Java-serialized bytes; both go through
 * the synchronized write(), and readers go through the synchronized read() and decode the bytes
 * back. Keys become file names by URL-encoding, so any key string gives one file name, and a
 * second put to the same key overwrites the file.
 */
package com.cynotor.app.cache;

import android.content.Context;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.nio.charset.Charset;

/**
 * 本地文件缓存：每个 key 一个文件，存于应用缓存目录下的 ACache 目录；字符串按 UTF-8 文本存，其它对象按 Java 序列化存
 */
public class ACache {

    public static final String DIR_NAME = "ACache";
    private static final Charset UTF8 = Charset.forName("UTF-8");

    private final File cacheDir;

    private ACache(File cacheDir) {
        this.cacheDir = cacheDir;
    }

    public static ACache get(Context context) {
        // Each call returns a new object over the same folder and creates the folder if it is
        // missing.
        File dir = new File(context.getCacheDir(), DIR_NAME);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return new ACache(dir);
    }

    public void put(String key, String value) {
        // A null string is stored as an empty file, which getAsString then returns as an empty
        // string, not null.
        write(key, value == null ? new byte[0] : value.getBytes(UTF8));
    }

    public void put(String key, Serializable value) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try {
            // If serialization fails, the exception is only printed and write() is never reached,
            // so the key keeps whatever was stored before.
            ObjectOutputStream out = new ObjectOutputStream(bytes);
            out.writeObject(value);
            out.close();
            write(key, bytes.toByteArray());
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * @return 缓存的字符串，没有时为 null
     */
    public String getAsString(String key) {
        byte[] data = read(key);
        return data == null ? null : new String(data, UTF8);
    }

    /**
     * @return 缓存的对象，没有或不是序列化对象时为 null
     */
    public Object getAsObject(String key) {
        byte[] data = read(key);
        // An empty file, as left by putting a null string, cannot be deserialized, so it returns
        // null early.
        if (data == null || data.length == 0) {
            return null;
        }
        try {
            ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(data));
            try {
                return in.readObject();
            } finally {
                in.close();
            }
        } catch (Exception e) {
            return null;
        }
    }

    public boolean remove(String key) {
        return file(key).delete();
    }

    private File file(String key) {
        try {
            // URL-encoding turns a key such as "a/b c" into the single file name "a%2Fb+c" instead
            // of a subpath.
            return new File(cacheDir, URLEncoder.encode(key, "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            // This falls back to a name built from the key's hash; UTF-8 is always available on
            // Java, so this branch is not expected to run.
            return new File(cacheDir, String.valueOf(key.hashCode()));
        }
    }

    private synchronized void write(String key, byte[] data) {
        // The folder is created again if it was removed after construction, for example when the
        // system trims the cache.
        if (!cacheDir.exists()) {
            cacheDir.mkdirs();
        }
        try {
            // FileOutputStream truncates the file, so the new bytes fully replace the old ones.
            FileOutputStream out = new FileOutputStream(file(key));
            try {
                out.write(data);
            } finally {
                out.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private synchronized byte[] read(String key) {
        File f = file(key);
        if (!f.exists()) {
            return null;
        }
        try {
            FileInputStream in = new FileInputStream(f);
            try {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buf = new byte[4096];
                int n;
                // The file is read in 4 KB chunks until end of file; a 10,000-byte file typically
                // takes three reads: 4096, 4096 and 1808 bytes.
                while ((n = in.read(buf)) != -1) {
                    out.write(buf, 0, n);
                }
                return out.toByteArray();
            } finally {
                in.close();
            }
        } catch (IOException e) {
            // A read error is treated the same as a missing key.
            return null;
        }
    }
}
