/*
 * Walks the listener list held by the CameraView in owner.third and touches each listener;
 * iterating a CopyOnWriteArrayList works on a snapshot, so listeners added or removed meanwhile
 * cause no ConcurrentModificationException.
 */
package app.camera;

import android.graphics.PointF;

import com.otaliastudios.cameraview.CameraView;

import holders.PagerDataHolder;

import java.util.Iterator;
import java.util.concurrent.CopyOnWriteArrayList;

import listeners.ViewListener;

public final class ListenerNotifier implements Runnable {

    public final PagerDataHolder owner;

    /**
     * Only owner is kept; value and points are ignored.
     */
    public ListenerNotifier(PagerDataHolder owner, float value, PointF[] points) {
        this.owner = owner;
    }

    public void run() {
        Iterator<ViewListener> iterator = ((CopyOnWriteArrayList<ViewListener>) ((CameraView) owner.third).s).iterator();
        while (iterator.hasNext()) {
            ViewListener listener = iterator.next();
            listener.getClass();
        }
    }
}
