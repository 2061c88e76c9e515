/*
 * Builds an EmptyCallback dispatcher over a new concurrent listener map and a pending queue, with
 * a CaseLambda bound to this instance. The public queue field is a separate concurrent queue that
 * starts empty.
 */
package app.dispatch;

import app.dispatch2.CaseLambda;

import android.os.Handler;
import android.os.Looper;

import java.util.LinkedHashSet;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentLinkedQueue;

public final class MainThreadEventQueue {
    public final ConcurrentLinkedQueue queue;
    public final EmptyCallback dispatcher;

    public MainThreadEventQueue() {
        new Handler(Looper.getMainLooper());
        ConcurrentHashMap listeners = new ConcurrentHashMap();
        ConcurrentLinkedQueue pending = new ConcurrentLinkedQueue();
        new LinkedHashSet();
        new LinkedHashSet();
        this.queue = new ConcurrentLinkedQueue();
        // The argument 2 is what sets this callback apart from the one in
        // MainThreadEventQueueSecondary, which passes 3.
        CaseLambda callback = new CaseLambda(this, 2);
        this.dispatcher = new EmptyCallback(listeners, callback, pending);
    }
}
