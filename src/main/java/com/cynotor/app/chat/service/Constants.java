/*
 * A non-final public static, so any code may reassign the address at runtime.
 */
package com.cynotor.app.chat.service;

/**
 * 版本更新：更新提示里的新版安装包地址，下载服务从这里取
 */
public class Constants {
    public static String APK_URL_01 = "";
}
