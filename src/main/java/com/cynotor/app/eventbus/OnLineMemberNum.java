/*
 * Carries an online member count in a public, mutable long field.
 */
package com.cynotor.app.eventbus;

/**
 * 在线用户数
 */

public class OnLineMemberNum {
    public long memberNum;

    public OnLineMemberNum(long memberNum) {
        this.memberNum = memberNum;
    }
}
