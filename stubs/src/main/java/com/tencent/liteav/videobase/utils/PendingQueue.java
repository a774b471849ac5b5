// Stand-in (stubs/) for the LiteAV SDK's pending task queue: tasks wait in order until runAll.
package com.tencent.liteav.videobase.utils;

import java.util.ArrayDeque;

public class PendingQueue {
    private final ArrayDeque<Runnable> tasks = new ArrayDeque<>();

    public synchronized void add(Runnable task) {
        tasks.add(task);
    }

    public void runAll() {
        Runnable task;
        while ((task = poll()) != null) {
            task.run();
        }
    }

    private synchronized Runnable poll() {
        return tasks.poll();
    }
}
