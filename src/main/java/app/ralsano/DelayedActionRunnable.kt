/*
 * Runs one of three delayed UI resets picked by action, casting the untyped target to the type
 * that action needs; a target of the wrong type throws ClassCastException when run.
 */
package app.ralsano

import android.view.View
import app.crop.touch.TouchView
import app.databinding.CameraBinding
import hm.scanner.two.arr.ui.batchCropping.BatchCroppingActivity

class DelayedActionRunnable(
    private val activity: Any,
    private val action: Int
) : Runnable {

    override fun run() {
        when (action){
            0 -> {
                (activity as BatchCroppingActivity).isBusy = false
            }
            1 -> {
                (activity as CameraBinding).preview.alpha = 0f
            }
            else -> {
                (activity as TouchView).visibility = View.INVISIBLE
            }
        }
    }
}
