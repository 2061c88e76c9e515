/*
 * Media scan completion listener that ignores the scanned path and resulting URI.
 */
package app.export;

import android.media.MediaScannerConnection;
import android.net.Uri;

public final class NoOpScanListener implements MediaScannerConnection.OnScanCompletedListener {

    @Override
    public final void onScanCompleted(String p1, Uri p2) {}
}
