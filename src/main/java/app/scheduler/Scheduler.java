/*
 * Builds one-shot scheduling on createWorker. scheduleWithUnit makes a fresh Worker, wraps the
 * runnable in a ScheduledRunnable bound to it, schedules it and returns that wrapper as the
 * Disposable.
 */
package app.scheduler;

import app.camera.DispatchRunnable;
import disposal.Disposable;

import java.util.concurrent.TimeUnit;

public abstract class Scheduler {

    static {
        // the drift tolerance is read here, but its value is not kept
        TimeUnit.MINUTES.toNanos(Long.getLong("rx2.scheduler.drift-tolerance", 15));
    }

    public abstract Worker createWorker();

    /**
     * Passes only NANOSECONDS as the unit; no delay amount reaches the worker.
     */
    public Disposable scheduleDirect(DispatchRunnable dispatchRunnable) {
        return scheduleWithUnit(dispatchRunnable, TimeUnit.NANOSECONDS);
    }

    public Disposable scheduleWithUnit(DispatchRunnable dispatchRunnable, TimeUnit timeUnit) {
        Worker createWorker = createWorker();
        ScheduledRunnable scheduledRunnable = new ScheduledRunnable(dispatchRunnable, createWorker);
        // Disposing the returned wrapper disposes this worker, as does the end of its run.
        createWorker.schedule(scheduledRunnable, timeUnit);
        return scheduledRunnable;
    }
}
