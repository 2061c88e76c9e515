/*
 * Base for constraint trackers fed by system broadcasts. startTracking registers one receiver with
 * the subclass's intent filter on the application context, and stopTracking unregisters it.
 * Subclasses supply the filter and handle each received intent.
 */
package constraints;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.appcompat.app.I_2;
import androidx.work.Logger;

import executor.TaskExecutor;

public abstract class BroadcastConstraintTracker extends ConstraintTracker {
    public static final String TAG2;
    public final I_2 receiver;

    static {
        TAG2 = Logger.tagWithPrefix("BrdcstRcvrCnstrntTrckr");
    }

    public BroadcastConstraintTracker(Context context, TaskExecutor taskExecutor) {
        super(context, taskExecutor);
        // One receiver is built per tracker and reused, so the instance registered at start is the
        // same one unregistered at stop.
        this.receiver = new I_2(this, 1);
    }

    public abstract IntentFilter getIntentFilter();

    public abstract void onBroadcastReceived(Intent intent);

    @Override // constraints.ConstraintTracker
    public final void startTracking() {
        Logger.get().r(TAG2, getClass().getSimpleName() + ": registering receiver", new Throwable[0]);
        this.appContext.registerReceiver(this.receiver, getIntentFilter());
    }

    @Override // constraints.ConstraintTracker
    public final void stopTracking() {
        Logger.get().r(TAG2, getClass().getSimpleName() + ": unregistering receiver", new Throwable[0]);
        this.appContext.unregisterReceiver(this.receiver);
    }
}
