/*
 * Input checks phrased in the negative, so true means the value is rejected.
 */
package com.cynotor.app.utils;

import java.util.regex.Pattern;

/**
 * 输入校验：手机号、邮箱
 */
public class Validator {

    private static final Pattern EMAIL = Pattern.compile("^[A-Za-z0-9._%+-]+@[A-Za-z0-9-]+(\\.[A-Za-z0-9-]+)*\\.[A-Za-z]{2,}$");

    /**
     * 不是大陆 11 位手机号时返回 true
     */
    public static boolean isNotMobile(String mobile) {
        return !CheckUtils.isMobile(mobile);
    }

    /**
     * 不是合法邮箱时返回 true
     */
    public static boolean isNotEmail(String email) {
        return email == null || !EMAIL.matcher(email.trim()).matches();
    }
}
