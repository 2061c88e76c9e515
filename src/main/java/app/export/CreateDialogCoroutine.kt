/*
 * Builds the processing dialog and stores it in the shared Ref for DismissDialogCoroutine2 to
 * dismiss; context must be a non-null Activity or the cast throws.
 */
package app.export

import android.app.Activity
import android.app.Dialog
import android.content.Context

import app.pdf.helpers.DocumentHelper

import kotlin.jvm.internal.Ref

class CreateDialogCoroutine(private val dialogRef: Ref.ObjectRef<Dialog>, private val context: Context?) {
    fun run() {
        val dialog = DocumentHelper.createDefaultProcessingDialog(context as Activity, null, 3)
        dialogRef.element = dialog
    }
}
