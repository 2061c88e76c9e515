/*
 * Callback that receives a single success flag when a preload reports back.
 */
package app.evsanix;

public interface PreloadCallback {
    void onPreloaded(boolean success);
}
