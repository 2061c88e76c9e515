/*
 * Composite subscription whose close() closes each held subscription in list order, then empties
 * the list and marks the group closed.
 */
package app.evsanix;

import java.util.ArrayList;

public final class CloseableGroup implements Subscription {
    public boolean closed = false;
    public final ArrayList subscriptions = new ArrayList();

    @Override
    public void close() {
        try {
            for (Subscription subscription : (ArrayList<Subscription>) subscriptions) {
                subscription.close();
            }

            subscriptions.clear();
            closed = true;
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    // Rethrows checked exceptions from close() without wrapping them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
