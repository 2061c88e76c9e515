/*
 * Same construction as MainThreadEventQueue: an EmptyCallback dispatcher over a new concurrent
 * listener map and queue, with a CaseLambda bound to this instance. actionQueue is a separate
 * concurrent queue that starts empty.
 */
package app.dispatch;

import app.dispatch2.CaseLambda;

import android.os.Handler;
import android.os.Looper;

import java.util.LinkedHashSet;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentLinkedQueue;

public final class MainThreadEventQueueSecondary {
    public final ConcurrentLinkedQueue actionQueue;
    public final EmptyCallback dispatcher;

    public MainThreadEventQueueSecondary() {
        new Handler(Looper.getMainLooper());
        ConcurrentHashMap listeners = new ConcurrentHashMap();
        ConcurrentLinkedQueue queue = new ConcurrentLinkedQueue();
        new LinkedHashSet();
        new LinkedHashSet();
        this.actionQueue = new ConcurrentLinkedQueue();
        // The argument 3 is what sets this callback apart from the one in MainThreadEventQueue,
        // which passes 2.
        CaseLambda callback = new CaseLambda(this, 3);
        this.dispatcher = new EmptyCallback(listeners, callback, queue);
    }
}
