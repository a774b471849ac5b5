/*
 * Maps NetworkUtil's NetworkType to a short lowercase label.
 */
package com.cynotor.app.utils;

import android.content.Context;

import com.cynotor.app.utils.network.NetworkType;
import com.cynotor.app.utils.network.NetworkUtil;

/**
 * 网络类型名称
 */
public class NetWorkStateUtils {

    /**
     * @return "wifi"、"mobile"、"unknown"，无网络时为 "none"
     */
    public static String getNetworkTypeName(Context context) {
        NetworkType type = NetworkUtil.getNetworkType(context);
        // Any enum value other than WIFI, MOBILE or NO falls to default and reads "unknown"; a
        // null type would throw NullPointerException at the switch.
        switch (type) {
            case NETWORK_WIFI:
                return "wifi";
            case NETWORK_MOBILE:
                return "mobile";
            case NETWORK_NO:
                return "none";
            default:
                return "unknown";
        }
    }
}
