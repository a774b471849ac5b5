/*
 * Payload-free event; receivers respond to its type alone.
 */
package com.cynotor.app.eventbus;

/**
 *
 * @description 刷新任务状态的通知
 */

public class UpdateTaskStateEvent {

    public UpdateTaskStateEvent(){
    }
}
