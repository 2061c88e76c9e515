/*
 * Mutable holder for a single weak reference, with no behaviour of its own.
 */
package app.common;

import java.lang.ref.WeakReference;

public final class WeakReferenceHolder {
    public WeakReference reference;
}
