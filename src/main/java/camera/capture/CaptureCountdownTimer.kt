/*
 * Drives the capture progress bar from a countdown that ticks every 100 ms, then either takes a
 * picture or turns analysis back on, depending on the activity's capture mode. The tick count
 * lives in a shared IntRef so the caller sees it.
 */
package camera.capture

import android.os.CountDownTimer
import hm.scanner.two.arr.ui.camera.CameraActivity
import kotlin.jvm.internal.Ref
import logging.AppLogger
import views.hide
import views.show

class CaptureCountdownTimer(
    private val tickCount: Ref.IntRef,
    private val activity: CameraActivity,
    millisInFuture: Long
) : CountDownTimer(millisInFuture, 100) {

    override fun onTick(millisUntilFinished: Long) {
        try {
            tickCount.element++
            activity.binding.progCapture.setProgressCompat(tickCount.element * 100 / 20, true)
        } catch (e: Exception) {
            AppLogger.e(e)
        }
    }

    override fun onFinish() {
        // Skips all UI work once the activity is closing.
        if (activity.isFinishing) return
        try {
            tickCount.element += 1
            activity.binding.progCapture.apply {
                setProgressCompat(100, true)
                hide()
            }
            if (activity.captureMode == 0) {
                activity.takePicture()
            } else {
                activity.tutorialShown = false
                activity.setAnalysisEnabled(true)
                activity.binding.progCapture.show()
            }
        } catch (e: Exception) {
            AppLogger.e(e)
        }
    }
}
