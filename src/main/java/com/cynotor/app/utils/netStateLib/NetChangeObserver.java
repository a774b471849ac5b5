/*
 * Callback for network changes: a connection of some type, or a disconnection.
 */
package com.cynotor.app.utils.netStateLib;

public interface NetChangeObserver {
  /**
   * 网络连接时调用,移动，wifi ...
   *
   * @param type
   */
  void onNetConnected(NetUtils.NetType type);

  /**
   * 网络断开连接时调用
   */
  void onNetDisConnect();
}
