/*
 * Creates the default processing dialog without a message argument and stores it in the reference
 * that DismissSavingProgressDialog later closes.
 */
package app.export

import android.app.Activity
import android.app.Dialog
import android.content.Context
import app.pdf.helpers.DocumentHelper
import kotlin.jvm.internal.Ref

class ShowSavingProgressDialog(private val dialogRef: Ref.ObjectRef<Dialog>, private val context: Context) {
    suspend fun execute() {
        dialogRef.element = DocumentHelper.createDefaultProcessingDialog(context as Activity)
    }
}
