/*
 * Static checks for emptiness, mainland mobile numbers, list prefixes and parseable colour
 * strings. isNull is the base: isEmpty reuses it for every CharSequence, so text equal to "null"
 * in any letter case counts as empty, and colorIsValid uses it to turn away blank input before
 * parsing.
 */
package com.cynotor.app.utils;

import android.graphics.Color;

import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

/**
 * 判空、校验工具类
 */
public class CheckUtils {

    /**
     * 大陆手机号：11 位，1 开头，第二位 3-9
     */
    private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");

    /**
     * 字符串为 null、空白或后台返回的 "null"
     */
    public static boolean isNull(String str) {
        if (str == null) {
            return true;
        }
        String s = str.trim();
        // Trimming first makes both "   " and " NULL " count as null.
        return s.length() == 0 || "null".equalsIgnoreCase(s);
    }

    public static boolean isNotNull(String str) {
        return !isNull(str);
    }

    /**
     * 对象为空：null、空白字符串、空集合、空 Map、空数组
     */
    public static boolean isEmpty(Object obj) {
        if (obj == null) {
            return true;
        }
        if (obj instanceof CharSequence) {
            return isNull(obj.toString());
        }
        if (obj instanceof Collection) {
            return ((Collection<?>) obj).isEmpty();
        }
        if (obj instanceof Map) {
            return ((Map<?, ?>) obj).isEmpty();
        }
        // Arrays of any component type, primitives included, are measured through reflection; any
        // other non-null object is never empty.
        if (obj.getClass().isArray()) {
            return Array.getLength(obj) == 0;
        }
        return false;
    }

    public static boolean isNotEmpty(Object obj) {
        return !isEmpty(obj);
    }

    /**
     * 是否为大陆 11 位手机号
     */
    public static boolean isMobile(String mobile) {
        // The input is trimmed before matching, so surrounding spaces are accepted, while a value
        // whose second digit is 1 or 2 fails.
        return mobile != null && MOBILE.matcher(mobile.trim()).matches();
    }

    /**
     * 取列表前两条
     */
    public static <T> List<T> getListTheFormerTwoData(List<T> list) {
        return getListTheFormerData(list, 2);
    }

    /**
     * 取列表前三条
     */
    public static <T> List<T> getListTheFormerThreeData(List<T> list) {
        return getListTheFormerData(list, 3);
    }

    private static <T> List<T> getListTheFormerData(List<T> list, int count) {
        List<T> result = new ArrayList<>();
        if (list != null) {
            // subList is only a view, so copying it into a new ArrayList detaches the result from
            // the source. min caps the size: a 1-item list yields 1 item, and null yields an empty
            // list, never null.
            result.addAll(list.subList(0, Math.min(count, list.size())));
        }
        return result;
    }

    /**
     * 颜色串无法使用时返回 true（空或不是 #RRGGBB / #AARRGGBB 等可解析的颜色），调用方此时换用默认色
     */
    public static boolean colorIsValid(String color) {
        // Blank or "null" text never reaches Color.parseColor; for other text, the
        // IllegalArgumentException it throws on an unknown format becomes true.
        if (isNull(color)) {
            return true;
        }
        try {
            Color.parseColor(color.trim());
            return false;
        } catch (IllegalArgumentException e) {
            return true;
        }
    }
}
