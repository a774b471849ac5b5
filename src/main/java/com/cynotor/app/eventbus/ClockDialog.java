package com.cynotor.app.eventbus;

/**
 * 外勤打卡结果，订阅方据 type 弹出打卡提示（3 成功，4 失败）
 */
public class ClockDialog {
    private int type;

    public int getType() {
        return type;
    }

    public ClockDialog(int type) {
        this.type = type;
    }

}
