package app.pdf.helpers

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.net.Uri
import android.provider.MediaStore
import androidx.appcompat.app.AlertDialog
import android.text.InputType
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import app.export.Size
import com.google.android.material.progressindicator.CircularProgressIndicator
import hm.scanner.two.arr.R
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

object DocumentHelper {

    @JvmStatic
    fun dismissDialogSafely(dialog: Dialog?) {
        try {
            if (dialog != null && dialog.isShowing) dialog.dismiss()
        } catch (e: Exception) {
            logging.AppLogger.e(e)
        }
    }

    /** CoroutineScope.launch in its compiled form (start and default-mask arguments unused). */
    @JvmStatic
    fun launch(
        scope: CoroutineScope,
        context: CoroutineContext,
        @Suppress("UNUSED_PARAMETER") start: Int,
        block: suspend CoroutineScope.() -> Unit,
        @Suppress("UNUSED_PARAMETER") mask: Int
    ): Job = scope.launch(context, block = block)

    /** A modal progress dialog showing message; onText gets its message view for progress text. */
    @JvmStatic
    fun createProcessingDialog(activity: Activity, message: String, onText: (TextView) -> Unit): Dialog {
        val text = TextView(activity).apply { this.text = message; setPadding(32, 0, 0, 0) }
        val row = LinearLayout(activity).apply {
            setPadding(48, 48, 48, 48)
            addView(CircularProgressIndicator(activity).apply { isIndeterminate = true })
            addView(text)
        }
        val dialog = AlertDialog.Builder(activity).setView(row).setCancelable(false).create()
        onText(text)
        if (!activity.isFinishing) dialog.show()
        return dialog
    }

    /** Asks for a PDF's password; OK hands the text to onInput. */
    @JvmStatic
    fun showInputDialog(activity: Activity, onInput: (String) -> Unit) {
        val input = EditText(activity).apply {
            inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
        }
        AlertDialog.Builder(activity)
            .setTitle(R.string.enter_password)
            .setView(input)
            .setPositiveButton(android.R.string.ok) { _, _ -> onInput(input.text.toString()) }
            .setNegativeButton(android.R.string.cancel, null)
            .show()
    }

    /** The page's size scaled to viewWidth, keeping its proportions. */
    @JvmStatic
    fun computeSizeForPage(originalSize: Size, viewWidth: Int): Size =
        Size(viewWidth, originalSize.height * viewWidth / originalSize.width)

    /** The file path behind a content uri (MediaStore's data column), or null when it has none. */
    @JvmStatic
    fun getFilePathFromUri(context: Context, uri: Uri): String? =
        context.contentResolver.query(uri, arrayOf(MediaStore.MediaColumns.DATA), null, null, null)?.use {
            if (it.moveToFirst()) it.getString(0) else null
        }

    /** A modal progress dialog, shown at once; title may be null. */
    @JvmStatic
    @JvmOverloads
    fun createDefaultProcessingDialog(activity: Activity, title: String? = null, @Suppress("UNUSED_PARAMETER") flags: Int = 0): Dialog {
        val dialog = AlertDialog.Builder(activity)
            .setTitle(title)
            .setView(CircularProgressIndicator(activity).apply { isIndeterminate = true })
            .setCancelable(false)
            .create()
        if (!activity.isFinishing) dialog.show()
        return dialog
    }


    /** The storage permission dialog: its settings button runs action with the dialog. */
    @JvmStatic
    fun showSimpleConfirmDialog2(activity: Activity, action: Function1<Any?, Unit>) {
        AlertDialog.Builder(activity)
            .setTitle(R.string.permission_required)
            .setMessage(R.string.permission_storage_message)
            .setPositiveButton(R.string.open_settings) { dialog: DialogInterface, _ -> action.invoke(dialog) }
            .setNegativeButton(android.R.string.cancel, null)
            .show()
    }

    /** Storage access was just granted: the view model's storage work may start (the camera's has none). */
    @JvmStatic
    fun launchWithViewModel(@Suppress("UNUSED_PARAMETER") activity: Activity, @Suppress("UNUSED_PARAMETER") viewModel: Any) {
    }

    /** The tip under the camera preview for a page-detection code: 0 means a page is found. */
    @JvmStatic
    fun getCaptureHint(code: Int, context: Context): String =
        context.getString(if (code == 0) R.string.capture_hint_hold_still else R.string.capture_hint_searching)

}
