package camera.capture

import android.content.DialogInterface
import kotlin.jvm.internal.Ref

/** The permission dialog's settings button: marks the choice, then runs the dialog action. */
class SettingsDialogClickListener(
    private val choseSettings: Ref.BooleanRef,
    private val action: DialogActionHandler
) : DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface, which: Int) {
        choseSettings.element = true
        action.invoke(dialog)
    }
}
