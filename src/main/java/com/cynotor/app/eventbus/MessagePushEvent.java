/*
 * Carries no data; only its type matters to a receiver.
 */
package com.cynotor.app.eventbus;

public class MessagePushEvent {
    public MessagePushEvent() {
    }

}
