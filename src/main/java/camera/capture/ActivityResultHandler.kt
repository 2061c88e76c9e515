package camera.capture

import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import hm.scanner.two.arr.ui.camera.CameraActivity
import utils.ViewUtils

/**
 * Back from the app settings: kind 1 (camera permission) starts the camera once it is granted and
 * leaves otherwise; kinds 0 and 2 (storage) open the gallery once it is granted.
 */
class ActivityResultHandler(
    private val activity: CameraActivity,
    private val kind: Int
) : ActivityResultCallback<ActivityResult> {

    override fun onActivityResult(result: ActivityResult) {
        when (kind) {
            1 -> if (ViewUtils.hasCameraPermission(activity)) activity.initCamera() else activity.finish()
            else -> if (ViewUtils.hasStoragePermission(activity)) activity.checkStorageAndOpen()
        }
    }
}
