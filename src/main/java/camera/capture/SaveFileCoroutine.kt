/*
 * Restores the camera screen after a raw image is saved. The thumbnail and badge are updated,
 * viewDisableCaptureBtn and the loading overlay are hidden, and tutorialShown is cleared so frame
 * processing resumes.
 */
package camera.capture

import android.view.View
import hm.scanner.two.arr.ui.camera.CameraActivity
import java.io.File
import views.gone
import views.hide

suspend fun saveFileCoroutine(activity: CameraActivity, file: File) {
    activity.runOnUiThread(UiUpdateTask(activity, file.path, 0))
    activity.binding.viewDisableCaptureBtn.hide()
    val visibility = activity.binding.layoutLoading.root.visibility
    if (visibility == View.VISIBLE) {
        activity.binding.layoutLoading.root.gone()
    }
    activity.tutorialShown = false
}
