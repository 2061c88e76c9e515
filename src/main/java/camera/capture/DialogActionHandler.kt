/*
 * Serves as a one-argument callback whose behaviour is picked by kind. Kind 0 reads a one-shot
 * BooleanResult and finishes the activity when it holds true. Every other kind treats the argument
 * as a DialogInterface and opens the app settings page with one of two launchers.
 */
package camera.capture

import android.content.DialogInterface
import events.BooleanResult
import hm.scanner.two.arr.ui.camera.CameraActivity
import kotlin.jvm.internal.Lambda
import logging.AppLogger
import permissions.openAppSettings

class DialogActionHandler(
    private val activity: CameraActivity,
    private val kind: Int
) : Lambda<Unit>(1), Function1<Any?, Unit> {

    /**
     * Kinds 1 and 2 pass permissionLauncher to openAppSettings; kind 3 and any other value pass
     * galleryLauncher.
     */
    private fun handleDialogAction(di: DialogInterface) {
        when (kind) {
            1 -> {
                activity.openAppSettings(activity.permissionLauncher)
            }
            2 -> {
                activity.openAppSettings(activity.permissionLauncher)
            }
            3 -> {
                activity.openAppSettings(activity.galleryLauncher)
            }
            else -> {
                activity.openAppSettings(activity.galleryLauncher)
            }
        }
    }

    override fun invoke(p1: Any?) {
        when (kind) {
            0 -> {
                // A null event does nothing, and an event already handled yields null and is
                // ignored as well, so repeated delivery finishes the activity at most once.
                val finishEvent = p1 as BooleanResult?
                if (finishEvent != null) {
                    // The value is handed out only once; later reads get null
                    val content = if (finishEvent.handled) {
                        null
                    } else {
                        finishEvent.handled = true
                        finishEvent.value
                    }
                    (content as Boolean?)?.let { shouldFinish ->
                        AppLogger.logger.e("finish(): $shouldFinish")
                        if (shouldFinish) {
                            activity.finish()
                        }
                    }
                }
            }
            1 -> {
                // Every kind other than 0 casts its argument, so passing anything but a
                // DialogInterface throws ClassCastException.
                handleDialogAction(p1 as DialogInterface)
            }
            2 -> {
                handleDialogAction(p1 as DialogInterface)
            }
            3 -> {
                handleDialogAction(p1 as DialogInterface)
            }
            else -> {
                handleDialogAction(p1 as DialogInterface)
            }
        }
    }
}
