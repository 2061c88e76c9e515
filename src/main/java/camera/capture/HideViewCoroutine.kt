/*
 * Hides the loading overlay by calling gone() on its root, only when it is currently visible.
 */
package camera.capture

import android.view.View
import hm.scanner.two.arr.ui.camera.CameraActivity
import views.gone

suspend fun hideViewCoroutine(activity: CameraActivity) {
    val visibility = activity.binding.layoutLoading.root.visibility
    if (visibility == View.VISIBLE) {
        val root = activity.binding.layoutLoading.root
        root.gone()
    }
}
