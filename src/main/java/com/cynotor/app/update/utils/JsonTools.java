/*
 * Adds no handling of its own, so any change to JsonUtils.stringToObject also changes fromJson.
 */
package com.cynotor.app.update.utils;

import com.cynotor.app.utils.JsonUtils;

/**
 * JSON 解析，同 utils.JsonUtils.stringToObject；无法解析时返回 null
 */
public class JsonTools {

    public static <T> T fromJson(String json, Class<T> clazz) {
        return JsonUtils.stringToObject(json, clazz);
    }
}
