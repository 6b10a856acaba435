/*
 * Wraps a ThreadPoolExecutor on an unbounded queue, with the keep-alive time taken in
 * milliseconds, and lets callers drop tasks that are still queued.
 */
package com.jalnoren.utils.downloadutils;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * A thread pool whose waiting tasks can be dropped.
 */
public class ThreadPoolProxy {

    private final ThreadPoolExecutor mExecutor;

    public ThreadPoolProxy(int corePoolSize, int maximumPoolSize, long keepAliveTime) {
        // Because the queue is unbounded, ThreadPoolExecutor never starts threads beyond
        // corePoolSize, so maximumPoolSize has no effect.
        mExecutor = new ThreadPoolExecutor(corePoolSize, maximumPoolSize, keepAliveTime,
                TimeUnit.MILLISECONDS, new LinkedBlockingQueue<Runnable>());
    }

    public void execute(Runnable task) {
        mExecutor.execute(task);
    }

    /**
     * Drops the tasks that have not started yet.
     */
    public void removeAllTask() {
        // Tasks already running go on. Only the queued ones are removed, and they are never run.
        mExecutor.getQueue().clear();
    }
}
