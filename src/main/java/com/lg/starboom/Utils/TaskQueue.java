/*
 * Holds startup tasks in a first-in, first-out queue and runs them in order on the calling thread
 * once initialization is marked done, either by setIsInitOk or by draining the queue. Until then
 * addTask only queues. executeNextTask drains the queue recursively and sets the flag once the
 * queue is empty, so any task added after that runs as soon as it is added.
 */
package com.lg.starboom.Utils;

import com.lg.starboom.callback.InitTask;

import java.util.concurrent.LinkedBlockingQueue;

public class TaskQueue {
    private final LinkedBlockingQueue<InitTask> initTaskQueue;
    private static TaskQueue taskQueue;
    private static boolean isInitOk;

    public static TaskQueue getInstance() {
        if (taskQueue == null) {
            taskQueue = new TaskQueue();
        }
        return taskQueue;
    }

    public TaskQueue() {
        initTaskQueue = new LinkedBlockingQueue<>();
        isInitOk = false;
    }

    public void setIsInitOk(boolean ok){
        isInitOk = ok;
    }

    public void addTask(InitTask task) {
        initTaskQueue.offer(task);
        if (isInitOk){
            executeNextTask();
        }
    }

    public void executeNextTask() {
        InitTask next = initTaskQueue.poll();
        if (next != null) {
            next.execute();
            executeNextTask();
        } else {
            isInitOk = true;
        }
    }
}
