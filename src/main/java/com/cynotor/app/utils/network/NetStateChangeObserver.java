/*
 * Callback for when the network connects with a given type, or disconnects.
 */
package com.cynotor.app.utils.network;

/**
 * describe:网络状态变化的接口
 */
public interface NetStateChangeObserver {
    void onNetConnected(NetworkType networkType);
    void onNetDisconnected();
}
