/*
 * Handles the camera screen's buttons, one listener per button, with kind choosing the action.
 * Each branch reads the camera view, binding and view model through the activity, so the listener
 * keeps no state of its own.
 */
package camera.capture

import android.view.View
import androidx.lifecycle.lifecycleScope
import app.pdf.helpers.DocumentHelper
import com.otaliastudios.cameraview.controls.Flash
import hm.scanner.two.arr.ui.camera.CameraActivity
import kotlinx.coroutines.launch
import hm.scanner.two.arr.R

/**
 * The camera screen's buttons: 0 shutter, 1 auto/manual capture, 2 gallery, 3 torch on/off,
 * 4 flash mode, 5 done (scan the pages taken), 6 back.
 */
class CameraClickListener(
    private val activity: CameraActivity,
    private val kind: Int
) : View.OnClickListener {

    override fun onClick(v: View?) {
        val camera = activity.binding.viewCam
        when (kind) {
            0 -> activity.takePicture()
            1 -> {
                // Flips the mode: auto on becomes manual; the new value sets the stored flag,
                // preview, analysis and button.
                val auto = !activity.viewModel.isAutoCaptureMode()
                activity.viewModel.repository.preferences.sharedPreferences.edit()
                    .putBoolean("cam_capture_mode_auto", auto).apply()
                activity.setCameraPreview(auto)
                activity.setAnalysisEnabled(auto)
                activity.binding.ivCaptureMode.setCompoundDrawablesWithIntrinsicBounds(0, if (auto) R.drawable.ic_capture_auto else R.drawable.ic_capture_manual, 0, 0)
                activity.binding.ivCaptureMode.text = activity.getString(if (auto) R.string.auto_capture else R.string.manual_capture)
                activity.binding.ivCaptureManual.visibility = if (auto) View.GONE else View.VISIBLE
            }
            2 -> activity.checkStorageAndOpen()
            // Torch toggles with OFF; from ON or AUTO it turns the torch on.
            3 -> camera.flash = if (camera.flash == Flash.TORCH) Flash.OFF else Flash.TORCH
            // Cycles OFF, ON, AUTO, then back to OFF; TORCH also goes to OFF.
            4 -> camera.flash = when (camera.flash) {
                Flash.OFF -> Flash.ON
                Flash.ON -> Flash.AUTO
                else -> Flash.OFF
            }
            5 -> if (activity.pageCount > 0) {
                val dialog = DocumentHelper.createDefaultProcessingDialog(activity)
                // Paths are taken before launching, so the coroutine gets a fixed list; with no
                // pages nothing happens.
                val paths = activity.selectedPages.map { it.filePath }
                activity.lifecycleScope.launch { scanCompletionCoroutine(dialog, activity, paths) }
            }
            6 -> activity.onBackPressed()
        }
    }
}
