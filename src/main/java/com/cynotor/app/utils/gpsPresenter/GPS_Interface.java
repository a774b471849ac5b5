package com.cynotor.app.utils.gpsPresenter;

/**
 * gps状态切换监听接口
 */
public interface GPS_Interface {
  /**
   * gps打开,关闭监听回调
   *
   * @param isOpen
   */
  void gpsSwitchState(boolean isOpen);
}
