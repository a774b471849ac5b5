/*
 * Maps NetworkUtil's four-value NetworkType onto the coarser NetType used by callers.
 */
package com.cynotor.app.utils.netStateLib;

import android.content.Context;

import com.cynotor.app.utils.network.NetworkType;
import com.cynotor.app.utils.network.NetworkUtil;

/**
 * 网络状态工具
 */
public class NetUtils {

    public enum NetType {
        WIFI, MOBILE, OTHER, NONE
    }

    /**
     * 当前网络类型，无连接时为 NONE
     */
    public static NetType getAPNType(Context context) {
        NetworkType type = NetworkUtil.getNetworkType(context);
        switch (type) {
            case NETWORK_WIFI:
                return NetType.WIFI;
            case NETWORK_MOBILE:
                return NetType.MOBILE;
            case NETWORK_NO:
                return NetType.NONE;
            // Only NETWORK_UNKNOWN reaches this case. That is a connected network that is neither
            // Wi-Fi nor mobile, reported as OTHER rather than NONE.
            default:
                return NetType.OTHER;
        }
    }
}
