/*
 * Wraps a bus event as an integer code naming the event plus optional typed data, which stays null
 * when built with the code alone.
 */
package com.cynotor.app.eventbus;

/**
 * EventBus 的统一事件：code 区分事件，data 携带数据。
 */
public class Event<T> {
    private int code;
    private T data;

    public Event(int code) {
        this.code = code;
    }

    public Event(int code, T data) {
        this.code = code;
        this.data = data;
    }

    public int getCode() {
        return code;
    }

    public T getData() {
        return data;
    }
}
