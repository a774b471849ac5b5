/*
 * Event carrying an int status, set once in the constructor; no range is enforced.
 */
package com.cynotor.app.eventbus;

public class UpdateCourseListEvent {


    private int status;

    public UpdateCourseListEvent(int status){
        this.status=status;
    }

    public int getStatus() {
        return status;
    }


}
