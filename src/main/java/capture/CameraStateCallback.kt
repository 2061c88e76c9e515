/*
 * Turns each picture the camera takes into the app's CapturedPicture and saves it as a page off
 * the main thread, showing a loading overlay meanwhile; a camera error only hides the
 * capture-blocking view.
 */
package capture

import androidx.lifecycle.lifecycleScope
import app.camera.CapturedPicture
import app.camera2.FileFormat
import camera.capture.saveScanCoroutine
import com.otaliastudios.cameraview.CameraException
import com.otaliastudios.cameraview.CameraListener
import com.otaliastudios.cameraview.PictureResult
import hm.scanner.two.arr.ui.camera.CameraActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import views.hide
import views.show

/** The camera's listener: each picture taken is saved as a new page of the document. */
class CameraStateCallback(private val activity: CameraActivity) : CameraListener() {

    override fun onPictureTaken(result: PictureResult) {
        val picture = CapturedPicture().apply {
            data = result.data
            // By ordinal: FileFormat must list its values in the library format's order.
            format = FileFormat.values()[result.format.ordinal]
            rotation = result.rotation
            location = result.location
        }
        activity.binding.viewDisableCaptureBtn.hide()
        activity.binding.layoutLoading.root.show()
        // Frames are not analysed while the picture is saved.
        activity.tutorialShown = true
        // Runs on IO inside the activity's lifecycle, so it stops if the screen is destroyed.
        activity.lifecycleScope.launch(Dispatchers.IO) { saveScanCoroutine(picture, activity) }
    }

    override fun onCameraError(exception: CameraException) {
        activity.binding.viewDisableCaptureBtn.hide()
    }
}
