package com.syledor.tapatalkpro.chat.task;

/** Background work of the TaskExecutor; the priority is the thread priority it runs at. */
public class ChatTask implements Runnable {
    private final int priority;

    public ChatTask(int priority) {
        this.priority = priority;
    }

    @Override
    public void run() {
        Thread.currentThread().setPriority(Math.max(Thread.MIN_PRIORITY, Math.min(Thread.MAX_PRIORITY, priority)));
    }
}
