/*
 * Shows the saved image as the thumbnail, hides the progress bar, then runs CameraTaskRunnable
 * mode 8 after 300 ms.
 */
package camera.capture

import android.os.Handler
import hm.scanner.two.arr.ui.camera.CameraActivity
import views.invisible

suspend fun captureProgressCoroutine(activity: CameraActivity, path: String) {
    activity.runOnUiThread(UiUpdateTask(activity, path, 0))
    activity.binding.progCapture.invisible()
    Handler().postDelayed(CameraTaskRunnable(activity, 8), 300L)
}
