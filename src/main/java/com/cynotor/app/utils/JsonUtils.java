/*
 * Wraps fastjson serialization and parsing. Parse failures, which fastjson raises as runtime
 * exceptions, are logged as warnings and turned into null, so callers must null-check the results.
 */
package com.cynotor.app.utils;

import android.util.Log;

import com.alibaba.fastjson.JSON;

import java.util.List;

/**
 * JSON 与对象互转（fastjson）；无法解析时返回 null
 */
public class JsonUtils {

    private static final String TAG = "JsonUtils";

    public static String objectToString(Object object) {
        return JSON.toJSONString(object);
    }

    /**
     * 解析为对象；目标类型由调用处决定（缓存工具以 object.getClass() 传入）
     */
    @SuppressWarnings("unchecked")
    public static <T> T stringToObject(String json, Class<?> clazz) {
        // The cast to T is unchecked here; if T and clazz disagree, the ClassCastException
        // surfaces at the caller's assignment, not inside this try.
        try {
            return (T) JSON.parseObject(json, clazz);
        } catch (RuntimeException e) {
            Log.w(TAG, "stringToObject: " + clazz.getName(), e);
            return null;
        }
    }

    public static <T> List<T> stringToList(String json, Class<T> clazz) {
        try {
            return JSON.parseArray(json, clazz);
        } catch (RuntimeException e) {
            Log.w(TAG, "stringToList: " + clazz.getName(), e);
            return null;
        }
    }
}
