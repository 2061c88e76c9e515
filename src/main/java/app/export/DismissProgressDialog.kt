/*
 * Closes the dialog that ShowProgressDialog stored in the shared reference, and does nothing while
 * the reference is still empty.
 */
package app.export

import android.app.Dialog
import app.pdf.helpers.DocumentHelper
import kotlin.jvm.internal.Ref

class DismissProgressDialog(private val dialogRef: Ref.ObjectRef<Dialog>) {
    suspend fun execute() {
        dialogRef.element?.let { DocumentHelper.dismissDialogSafely(it) }
    }
}
