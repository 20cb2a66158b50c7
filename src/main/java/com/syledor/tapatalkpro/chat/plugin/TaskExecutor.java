package com.syledor.tapatalkpro.chat.plugin;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.RunnableFuture;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/** The app's background pool; callers wrap their task with getExecutor().newTaskFor, then execute it. */
public final class TaskExecutor {
    private static final TaskExecutor INSTANCE = new TaskExecutor();
    private final Executor executor = new Executor();

    public static TaskExecutor getInstance() {
        return INSTANCE;
    }

    public Executor getExecutor() {
        return executor;
    }

    public void execute(Runnable task) {
        executor.execute(task);
    }

    /** A pool of up to four threads whose newTaskFor is open to callers. */
    public static final class Executor extends ThreadPoolExecutor {
        Executor() {
            super(4, 4, 30, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>());
            allowCoreThreadTimeOut(true);
        }

        @Override
        public <T> RunnableFuture<T> newTaskFor(Runnable runnable, T value) {
            return super.newTaskFor(runnable, value);
        }
    }
}
