/*
 * Runs an action on a Worker and then disposes that worker. run records the executing thread. When
 * dispose is called from that same thread on a ThreadWorker, it shuts down the executor directly
 * instead of calling worker.dispose().
 */
package app.scheduler;

import app.camera.DispatchRunnable;
import disposal.Disposable;
import workers.ThreadWorker;

public final class ScheduledRunnable implements Disposable, Runnable {

    public final Runnable action;
    public final Worker worker;
    /**
     * Set only while run is executing; null before and after.
     */
    public Thread runner;

    public ScheduledRunnable(DispatchRunnable action, Worker worker) {
        this.action = action;
        this.worker = worker;
    }

    @Override
    public final void dispose() {
        if (runner == Thread.currentThread() && (worker instanceof ThreadWorker)) {
            ThreadWorker threadWorker = (ThreadWorker) worker;
            if (!threadWorker.disposed) {
                threadWorker.disposed = true;
                threadWorker.executor.shutdown();
            }
        } else {
            worker.dispose();
        }
    }

    @Override
    public final void run() {
        runner = Thread.currentThread();
        try {
            action.run();
        } finally {
            // In finally, so the worker is disposed even when the action throws. runner is cleared
            // only after dispose, so the same-thread check still sees the current thread.
            dispose();
            runner = null;
        }
    }
}
