/*
 * Closeable handle usable in try-with-resources, with a shared no-op instance as EMPTY.
 */
package app.evsanix;

import java.io.Closeable;

public interface Subscription extends AutoCloseable, Closeable {
    NoOpSubscription EMPTY = new NoOpSubscription();
}
