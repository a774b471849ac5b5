/*
 * Event carrying the StaffInfo to delete; the constructor sets it once and there is no setter.
 */
package com.cynotor.app.eventbus;

import com.cynotor.app.mine.model.StaffInfo;

/**
 * 通知删除人员
 */

public class DeleteStaffEvent {

    private StaffInfo staff;
    public DeleteStaffEvent(StaffInfo staffId) {
        this.staff = staffId;
    }

    public StaffInfo getStaff() {
        return staff;
    }
}
