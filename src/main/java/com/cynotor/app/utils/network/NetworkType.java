/*
 * Connection kinds reported by NetworkUtil; NETWORK_NO means there is no connected active network.
 */
package com.cynotor.app.utils.network;

/**
 * describe:网络类型
 */
public enum NetworkType {
    NETWORK_WIFI,
    NETWORK_MOBILE,
    NETWORK_UNKNOWN,
    NETWORK_NO
}
