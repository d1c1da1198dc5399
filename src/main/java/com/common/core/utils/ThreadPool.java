/*
 * Hands background tasks to one process-wide cached pool, which reuses idle threads and creates
 * more when needed.
 */
package com.common.core.utils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/**
 * One shared pool for background work.
 */
public final class ThreadPool {

    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();

    private ThreadPool() {
    }

    /**
     * The returned Future can cancel or await the task, and an exception thrown by the task
     * surfaces only through it.
     */
    public static Future<?> submit(Runnable task) {
        return EXECUTOR.submit(task);
    }
}
