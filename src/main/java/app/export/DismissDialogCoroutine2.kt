/*
 * Dismisses whatever dialog the shared Ref holds, and does nothing if none has been stored yet.
 */
package app.export

import android.app.Dialog

import app.pdf.helpers.DocumentHelper

import kotlin.jvm.internal.Ref

class DismissDialogCoroutine2(private val dialogRef: Ref.ObjectRef<Dialog>) {
    fun run() {
        dialogRef.element?.let { DocumentHelper.dismissDialogSafely(it) }
    }
}
