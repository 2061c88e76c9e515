package camera.capture

import hm.scanner.two.arr.ui.camera.CameraActivity
import utils.ViewUtils
import views.invisible

/**
 * Delayed camera-screen steps: 0 and 1 after the crop screen (continue, retake) and 8 after a save
 * resume capturing; 4 ends the first-run introduction and asks for the camera; 6 starts the
 * auto-capture countdown.
 */
class CameraTaskRunnable(
    private val activity: CameraActivity,
    private val kind: Int
) : Runnable {

    override fun run() {
        when (kind) {
            4 -> {
                activity.viewModel.repository.preferences.sharedPreferences.edit()
                    .putBoolean("tutorial_showed_on_camera_screen", true).apply()
                if (!ViewUtils.hasCameraPermission(activity)) ViewUtils.requestCameraPermission(activity)
            }
            6 -> {
                activity.tutorialShown = true
                activity.setAnalysisEnabled(false)
                activity.delayedCaptureReset()
            }
            else -> {
                activity.binding.progCapture.invisible()
                activity.tutorialShown = false
                if (activity.viewModel.isAutoCaptureMode()) activity.setAnalysisEnabled(true)
            }
        }
    }
}
