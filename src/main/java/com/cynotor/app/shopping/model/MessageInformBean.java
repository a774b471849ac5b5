/*
 * Response wrapper for the message-inform request. MessageInformFragment passes a new instance to
 * MyCallBack and casts the callback result back to this type. Its data pairs a course_allot
 * message with a task message, and either of them may be absent.
 */
package com.cynotor.app.shopping.model;

import com.cynotor.app.model.ResponseBean;

/**
 * 文件说明：消息通知
 */
public class MessageInformBean extends ResponseBean {


    /**
     * data : {"course_allot":{"unread_count":"0","messages_created_at":"2018-09-07 14:42:45","message_title":"旅游政策与法规课程分配提醒课程分配提醒 ","message_id":"mdn20180907144242m9307aS-vKsDt","message_users_id":"mdu20180907144242ja7s1jz0V_ung"},"task":{"unread_count":"0","messages_created_at":"2018-09-07 14:42:46","message_title":"普通任务1任务提醒任务提醒 ","message_id":"mdn20180907144245m1S07RQQRbAcW","message_users_id":"mdu20180907144246CvyLmhGZdhSOf"}}
     */


    private MessageInformInfo data;

    /**
     * May return null; the fragment then shows its no-data view.
     */
    public MessageInformInfo getData() {
        return data;
    }

    public void setData(MessageInformInfo data) {
        this.data = data;
    }

}
