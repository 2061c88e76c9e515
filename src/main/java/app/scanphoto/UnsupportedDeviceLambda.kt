/*
 * Used when the native cropper cannot be loaded: shows the scan_not_supported message as a long
 * toast (1 is Toast.LENGTH_LONG), then finishes the activity.
 */
package app.scanphoto

import android.widget.Toast
import hm.scanner.two.arr.ui.scanPhoto.ScanPhotoActivity
import hm.scanner.two.arr.R

internal class UnsupportedDeviceLambda(private val activity: ScanPhotoActivity) {
    public operator fun invoke() {
        val message = activity.getString(R.string.scan_not_supported)
        val toast = Toast.makeText(activity, message, 1)
        toast.show()
        activity.finish()
    }
}
