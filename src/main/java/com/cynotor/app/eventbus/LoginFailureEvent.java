/*
 * Carries no data; receivers act on the event type alone.
 */
package com.cynotor.app.eventbus;

/**
 * @description 登录失败事件
 */

public class LoginFailureEvent {

    public LoginFailureEvent() {
    }

}
