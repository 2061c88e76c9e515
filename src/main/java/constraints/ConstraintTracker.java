/*
 * Holds a current state value and a listener set, both guarded by one lock. setState stores a new
 * value only when it differs from the old one, then hands a snapshot of the listeners to the task
 * executor for notification. Removing the last listener stops tracking. Subclasses supply getState
 * and the start and stop hooks.
 */
package constraints;

import android.content.Context;

import androidx.appcompat.widget.j_2;
import androidx.work.Logger;

import java.util.ArrayList;
import java.util.LinkedHashSet;

import executor.TaskExecutor;
import listeners.ConstraintListener;

public abstract class ConstraintTracker {
    public static final String TAG;
    public final Context appContext;
    public Object currentState;
    public final Object lock = new Object();
    public final LinkedHashSet listeners = new LinkedHashSet();
    public final TaskExecutor taskExecutor;

    static {
        TAG = Logger.tagWithPrefix("ConstraintTracker");
    }

    public ConstraintTracker(Context context, TaskExecutor taskExecutor) {
        this.appContext = context.getApplicationContext();
        this.taskExecutor = taskExecutor;
    }

    public abstract Object getState();

    public final void removeListener(ConstraintListener listener) {
        synchronized (this.lock) {
            // Tracking stops only when this call actually removed a listener and left the set
            // empty. Removing an unknown listener changes nothing.
            if (this.listeners.remove(listener) && this.listeners.isEmpty()) {
                stopTracking();
            }
        }
    }

    public final void setState(Object obj) {
        synchronized (this.lock) {
            Object obj2 = this.currentState;
            // Equal values, including two nulls, count as unchanged.
            if (obj2 == obj || (obj2 != null && obj2.equals(obj))) {
                // state unchanged, listeners are not notified
            } else {
                this.currentState = obj;
                // The set is copied under the lock, so the notification task iterates a fixed
                // snapshot even if listeners change afterwards.
                ArrayList arrayList = new ArrayList(this.listeners);
                androidx.appcompat.app.e_2 executorImpl = (androidx.appcompat.app.e_2) this.taskExecutor;
                executorImpl.A().execute(new j_2(7, this, arrayList));
            }
        }
    }

    public abstract void startTracking();

    public abstract void stopTracking();
}
