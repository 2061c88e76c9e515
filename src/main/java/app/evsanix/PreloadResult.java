/*
 * Handle returned by CustomBinder.preload, whose only operation is cancel.
 */
package app.evsanix;

public interface PreloadResult {
    void cancel();
}
