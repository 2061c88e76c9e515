package camera.capture

import android.content.DialogInterface
import hm.scanner.two.arr.ui.camera.CameraActivity
import kotlin.jvm.internal.Ref

/** A permission dialog closed without going to the settings leaves the camera screen. */
class DialogDismissListener(
    private val choseSettings: Ref.BooleanRef,
    private val activity: CameraActivity
) : DialogInterface.OnDismissListener {

    override fun onDismiss(dialog: DialogInterface) {
        if (!choseSettings.element) activity.finish()
    }
}
