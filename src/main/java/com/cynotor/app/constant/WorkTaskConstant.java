/*
 * One process-wide instance holding a single mutable work-task string. The JVM creates the
 * instance once, when the nested holder class is first initialised on the first getInstance call.
 * The string stays null until setWorkTask is called.
 */
package com.cynotor.app.constant;

public class WorkTaskConstant {

    private static class WorkTaskHolder {
        private static final WorkTaskConstant sInstance = new WorkTaskConstant();
    }

    public static WorkTaskConstant getInstance() {
        return WorkTaskHolder.sInstance;
    }

    private String WorkTask;

    public String getWorkTask() {
        return WorkTask;
    }

    public void setWorkTask(String workTask) {
        WorkTask = workTask;
    }

}
