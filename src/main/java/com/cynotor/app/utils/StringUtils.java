/*
 * Formats names for display and converts percentage text to a fraction between 0 and 1.
 */
package com.cynotor.app.utils;

/**
 * 字符串工具
 */
public class StringUtils {

    private static final int NAME_MAX_LENGTH = 4;

    /**
     * 名字过长时截取前 4 个字并加 "..."
     */
    public static String nameSubString(String name) {
        if (name == null) {
            return "";
        }
        // Length counts UTF-16 units: a 5-character name becomes its first 4 plus "...", while a
        // name of exactly 4 is returned unchanged.
        return name.length() > NAME_MAX_LENGTH ? name.substring(0, NAME_MAX_LENGTH) + "..." : name;
    }

    /**
     * 百分数转小数："85%"、"85" → 0.85；空或无法解析为 0，结果限制在 0~1
     */
    public static float changePercentToPoint(String percent) {
        if (CheckUtils.isNull(percent)) {
            return 0f;
        }
        try {
            // Only the percent sign is stripped: "85%" gives 0.85, "150" is clamped to 1, and
            // "-5%" is clamped to 0.
            float value = Float.parseFloat(percent.trim().replace("%", "")) / 100f;
            return Math.max(0f, Math.min(1f, value));
        } catch (NumberFormatException e) {
            return 0f;
        }
    }
}
