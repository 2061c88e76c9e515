/*
 * Subscription whose close does nothing. Subscription.EMPTY holds a shared instance.
 */
package app.evsanix;

public final class NoOpSubscription implements Subscription {
    @Override
    public void close() {
    }
}
