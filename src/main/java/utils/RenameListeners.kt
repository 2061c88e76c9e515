package utils

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.viewModelScope
import app.pdf.helpers.isValidFileName
import hm.scanner.two.arr.R
import hm.scanner.two.arr.data.models.PdfModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import pdffiles.PdfFilesViewModel
import java.io.File

/** Renames the PDF to name.pdf in its folder and updates its row; false (with a toast) for a bad name. */
private fun renameDeviceFile(activity: Activity, doc: PdfModel, viewModel: PdfFilesViewModel, name: String): Boolean {
    if (name.isEmpty()) {
        Toast.makeText(activity, R.string.filename_empty, Toast.LENGTH_SHORT).show()
        return false
    }
    val file = File(doc.title!!)
    val target = File(file.parentFile, "$name.pdf")
    if (!isValidFileName(name) || (target.exists() && target != file) || !file.renameTo(target)) {
        Toast.makeText(activity, R.string.enter_valid_name, Toast.LENGTH_SHORT).show()
        return false
    }
    doc.title = target.path
    viewModel.viewModelScope.launch(Dispatchers.IO) { viewModel.repo.updatePdfModel(doc) }
    return true
}

/** The rename dialog's button (the last argument is unused). */
class RenameClickListener(
    private val editText: EditText,
    private val activity: Activity,
    private val doc: PdfModel,
    private val viewModel: PdfFilesViewModel,
    @Suppress("UNUSED_PARAMETER") unused: Any?,
) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        renameDeviceFile(activity, doc, viewModel, editText.text.toString().trim())
    }
}

/** The keyboard's Done on the rename field: renames and closes the dialog. */
class RenameEditorActionListener(
    private val editText: EditText,
    private val activity: Activity,
    private val doc: PdfModel,
    private val viewModel: PdfFilesViewModel,
    @Suppress("UNUSED_PARAMETER") unused: Any?,
    @Suppress("UNUSED_PARAMETER") field: EditText,
    private val dialog: AlertDialog,
) : TextView.OnEditorActionListener {
    override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
        if (actionId != EditorInfo.IME_ACTION_DONE) return false
        if (renameDeviceFile(activity, doc, viewModel, editText.text.toString().trim())) dialog.dismiss()
        return true
    }
}

/** The rename dialog's cancel: hides the keyboard (the dialog closes itself). */
class CancelRenameListener(
    private val activity: Activity,
    private val editText: EditText,
    @Suppress("UNUSED_PARAMETER") mode: Int,
) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        (activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
            .hideSoftInputFromWindow(editText.windowToken, 0)
    }
}
