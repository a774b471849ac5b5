/*
 * Pairs the summary message of each category; MessageInformFragment turns each into one row and
 * uses a placeholder row when an entry is empty.
 */
package com.cynotor.app.shopping.model;

public class MessageInformInfo {

    private MessageInformModel course_allot;
    private MessageInformModel task;

    public MessageInformModel getCourse_allot() {
        return course_allot;
    }

    public void setCourse_allot(MessageInformModel course_allot) {
        this.course_allot = course_allot;
    }

    public MessageInformModel getTask() {
        return task;
    }

    public void setTask(MessageInformModel task) {
        this.task = task;
    }
}
