/*
 * PreloadResult whose cancel does nothing, for preloads with nothing to stop.
 */
package app.evsanix;

public final class NoOpPreloader implements PreloadResult {
    @Override
    public void cancel() {
    }
}
