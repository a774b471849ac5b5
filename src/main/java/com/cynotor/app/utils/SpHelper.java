/*
 * Package-private store used by every SP utility class: each caller passes its own file name,
 * opened in MODE_PRIVATE. Writes use apply, so they run asynchronously and report no failure.
 * Reads do not throw on a type mismatch: strings fall back to text form, and ints and booleans to
 * 0 and false.
 */
package com.cynotor.app.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SharedPreferences 读写，供各 SP 工具类按各自的文件名使用
 */
class SpHelper {

    static SharedPreferences sp(Context context, String file) {
        return context.getSharedPreferences(file, Context.MODE_PRIVATE);
    }

    static void put(Context context, String file, String key, Object value) {
        SharedPreferences.Editor editor = sp(context, file).edit();
        // Integer and Boolean keep their native types; any other value, Long and Float included,
        // is stored as its toString text, and null is stored as a null string, which Android
        // treats as removing the key.
        if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else {
            editor.putString(key, value == null ? null : value.toString());
        }
        editor.apply();
    }

    static String getString(Context context, String file, String key) {
        try {
            // A missing key reads as the empty string, not null.
            return sp(context, file).getString(key, "");
        } catch (ClassCastException e) {
            // The key exists but holds another type, so its value is returned as text, e.g. an int
            // 5 becomes "5".
            return String.valueOf(sp(context, file).getAll().get(key));
        }
    }

    static int getInt(Context context, String file, String key) {
        try {
            return sp(context, file).getInt(key, 0);
        } catch (ClassCastException e) {
            return 0;
        }
    }

    static boolean getBoolean(Context context, String file, String key) {
        try {
            return sp(context, file).getBoolean(key, false);
        } catch (ClassCastException e) {
            return false;
        }
    }

    static boolean contains(Context context, String file, String key) {
        return sp(context, file).contains(key);
    }

    static void remove(Context context, String file, String key) {
        sp(context, file).edit().remove(key).apply();
    }

    static void clear(Context context, String file) {
        sp(context, file).edit().clear().apply();
    }
}
