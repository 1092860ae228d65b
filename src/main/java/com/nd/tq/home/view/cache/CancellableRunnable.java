/*
 * Wraps a load so it can be skipped. Cancelling only works before run starts; a task already
 * running finishes and still posts its result.
 */
package com.nd.tq.home.view.cache;

class CancellableRunnable implements Runnable {
    boolean cancelled = false;
    Runnable task;

    CancellableRunnable(Runnable task) {
        super();
        this.task = task;
    }

    public void cancel(boolean isForce) {
        cancelled = true;
    }

    public void run() {
        if (!cancelled) {
            task.run();
        }
    }
}
