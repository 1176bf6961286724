/*
 * A single no-argument action, so anything it needs must be captured when the task is built.
 */
package com.lg.starboom.callback;

/**
 * A task queued in TaskQueue until init is done.
 */
public interface InitTask {
    void execute();
}
