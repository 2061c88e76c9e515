package app.cropping

import android.app.Activity
import android.content.Intent
import hm.scanner.two.arr.ui.cameraCropping.CameraCroppingActivity

/** After a crop: back to the camera with the page, which goes on from there (continue). */
class ContinueResultRunnable(private val activity: CameraCroppingActivity) : Runnable {

    override fun run() {
        val result = Intent().apply {
            putExtra("key_continue_clicked", true)
            putExtra("key_page_cam_cropping_to_cam", activity.page)
        }
        activity.setResult(Activity.RESULT_OK, result)
        activity.finish()
    }
}
