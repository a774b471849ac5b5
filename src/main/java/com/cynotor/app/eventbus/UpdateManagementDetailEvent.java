/*
 * Carries no data; receivers act on the event type alone.
 */
package com.cynotor.app.eventbus;

/**
 *
 * @description 发起并填写任务成功， 刷新布置测评任务
 */

public class UpdateManagementDetailEvent {

    public UpdateManagementDetailEvent(){}
}
