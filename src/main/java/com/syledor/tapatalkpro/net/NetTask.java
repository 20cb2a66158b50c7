package com.syledor.tapatalkpro.net;

/** One forum call of a TaskQueue: run() makes the call, handleResponse() takes its answer. */
public abstract class NetTask implements Runnable {
    private String taskName;

    @Override
    public abstract void run();

    protected abstract void handleResponse(EngineResponse response);

    public void setTaskName(String taskName) {
        this.taskName = taskName;
    }

    public String getTaskName() {
        return taskName;
    }
}
