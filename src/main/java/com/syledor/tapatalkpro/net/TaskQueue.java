/*
 * Queues tasks in a deque guarded by this object's lock; start() launches a worker only when none
 * is alive. The worker drains the deque through next(), so tasks added while it runs are picked up
 * too.
 */
package com.syledor.tapatalkpro.net;

import java.util.ArrayDeque;

/** Runs its tasks one after another on a worker thread; cancelAll drops those not started. */
public class TaskQueue {
    private final ArrayDeque<NetTask> tasks = new ArrayDeque<>();
    private Thread worker;

    public synchronized void addTask(NetTask task) {
        tasks.add(task);
    }

    public synchronized void start() {
        if (worker != null && worker.isAlive()) {
            return;
        }
        worker = new Thread() {
            @Override
            public void run() {
                NetTask task;
                while ((task = next()) != null) {
                    task.run();
                }
            }
        };
        worker.start();
    }

    private synchronized NetTask next() {
        NetTask task = tasks.poll();
        // Clearing worker under the same lock as the failed poll lets a later start() launch a
        // fresh thread. A task added after the deque ran dry waits for that start() call.
        if (task == null && worker == Thread.currentThread()) {
            worker = null;
        }
        return task;
    }

    public synchronized void cancelAll() {
        tasks.clear();
    }
}
