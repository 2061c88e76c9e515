package app.pdf.helpers

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.provider.MediaStore
import android.print.PrintManager
import android.text.InputType
import android.widget.EditText
import android.widget.Toast
import androidx.activity.ComponentActivity
import androidx.appcompat.app.AlertDialog
import androidx.core.content.FileProvider
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.lifecycle.ViewModel
import androidx.lifecycle.lifecycleScope
import app.export.PdfPrintAdapter
import app.pdf2.ViewerViewModel
import app.pdfviewer.actions.CloudDocRepository
import com.github.barteksc.pdfviewer.PDFView
import com.github.barteksc.pdfviewer.scroll.DefaultScrollHandle
import com.google.android.material.bottomsheet.BottomSheetDialog
import hm.scanner.two.arr.R
import hm.scanner.two.arr.data.models.Document
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import listeners.ContentLoadListener
import listeners.ErrorListener
import listeners.FullscreenToggleListener
import listeners.OnLoadErrorListener
import listeners.PageSelectListener
import listeners.ViewModeListener
import logging.AppLogger
import java.io.File

/** Shared document, dialog and file helpers. */
object DocumentHelper {

    private const val AUTHORITY = "pdfscanner.documentscan.camerascanner.pdfcreator.provider"

    /** The file path behind a content uri (MediaStore's data column), or null when it has none. */
    @JvmStatic
    fun getFilePathFromUri(context: Context, uri: Uri): String? =
        context.contentResolver.query(uri, arrayOf(MediaStore.MediaColumns.DATA), null, null, null)?.use {
            if (it.moveToFirst()) it.getString(0) else null
        }

    fun launchSuspendCoroutine(lifecycleScope: LifecycleCoroutineScope, dispatcher: CoroutineDispatcher, block: suspend () -> Unit) {
        lifecycleScope.launch(dispatcher) { block() }
    }

    /** Copies the PDF at pdfPath into the document the user picked. */
    fun launchDocumentCoroutine(activity: ComponentActivity, uri: Uri, pdfPath: String?) {
        val source = File(pdfPath ?: return)
        activity.lifecycleScope.launch(Dispatchers.IO) {
            try {
                activity.contentResolver.openOutputStream(uri)?.use { out -> source.inputStream().use { it.copyTo(out) } }
                withContext(Dispatchers.Main) { Toast.makeText(activity, R.string.file_saved, Toast.LENGTH_SHORT).show() }
            } catch (e: Exception) {
                AppLogger.e(e)
            }
        }
    }

    fun isValidFileName(name: String): Boolean = name.isNotBlank() && name.none { it in "\\/:*?\"<>|" }

    /** Asks for a new title and stores it; onDone gets the renamed document. */
    fun showRenameDocumentDialog(activity: Activity, document: Document, viewModel: ViewModel, onDone: ((Document) -> Unit)?) {
        val editText = EditText(activity).apply { setText(document.title); setSingleLine(true) }
        val dialog = AlertDialog.Builder(activity).setTitle(R.string.rename_document).setView(editText)
            .setPositiveButton(R.string.pdf_ok, null).setNegativeButton(R.string.cancel, null).show()
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener {
            val title = editText.text.toString().trim()
            if (!isValidFileName(title)) {
                Toast.makeText(activity, R.string.file_name, Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }
            (viewModel as CloudDocRepository).renameDocument(document, title) { exists ->
                activity.runOnUiThread {
                    if (exists) Toast.makeText(activity, R.string.title_exists, Toast.LENGTH_SHORT).show()
                    else {
                        dialog.dismiss()
                        onDone?.invoke(document)
                    }
                }
            }
        }
    }

    /** Opens the document's page images at page in the scan screen. */
    fun openAsImage(activity: Activity, document: Document, page: Int) {
        activity.startActivity(Intent().setClassName(activity, "hm.scanner.two.arr.ui.scanPhoto.ScanPhotoActivity")
            .putExtra("key_document", document).putExtra("key_page_position", page))
    }

    fun printPdf(activity: Activity, path: String?) {
        printPdfFile(activity, File(path ?: return))
    }

    fun printPdfFile(context: Context, file: File) {
        (context.getSystemService(Context.PRINT_SERVICE) as PrintManager).print(file.nameWithoutExtension, PdfPrintAdapter(file), null)
    }

    fun emailPdfFile(activity: Activity, file: File) {
        val intent = Intent(Intent.ACTION_SEND).setType("application/pdf")
            .putExtra(Intent.EXTRA_SUBJECT, file.nameWithoutExtension)
            .putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(activity, AUTHORITY, file))
            .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        activity.startActivity(Intent.createChooser(intent, file.name))
    }

    fun sharePdfFileDirect(activity: Activity, path: String?) {
        val file = File(path ?: return)
        val intent = Intent(Intent.ACTION_SEND).setType("application/pdf")
            .putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(activity, AUTHORITY, file))
            .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        activity.startActivity(Intent.createChooser(intent, file.name))
    }

    fun <A> configurePdfViewExternal(activity: A, uri: Uri, vm: ViewerViewModel, pdfView: PDFView)
            where A : Activity, A : PageSelectListener, A : ViewModeListener, A : OnLoadErrorListener,
                  A : FullscreenToggleListener, A : ContentLoadListener, A : ErrorListener = configurePdfViewOutside(activity, uri, vm, pdfView)

    /** Opens uri in pdfView with the stored password, page, layout and night mode; the activity hears every event. */
    fun <A> configurePdfViewOutside(activity: A, uri: Uri, vm: ViewerViewModel, pdfView: PDFView)
            where A : Activity, A : PageSelectListener, A : ViewModeListener, A : OnLoadErrorListener,
                  A : FullscreenToggleListener, A : ContentLoadListener, A : ErrorListener {
        val pageByPage = !vm.isContinuous()
        pdfView.fromUri(uri)
            .password(vm.lastQuery)
            .defaultPage(vm.currentPage)
            .enableSwipe(true)
            .swipeHorizontal(pageByPage)
            .pageSnap(pageByPage)
            .autoSpacing(pageByPage)
            .pageFling(pageByPage)
            .nightMode(vm.repo.preferences.sharedPreferences.getBoolean("key_night_mode_view", false))
            .onPageChange { page, _ -> activity.savePage(page) }
            .onLoad { activity.setViewMode(it) }
            .onRender { activity.restorePage() }
            .onTap { activity.toggleFullscreen(); true }
            .onError { activity.onError(it) }
            .onPageError { _, t -> activity.logError(t) }
            .scrollHandle(DefaultScrollHandle(activity))
            .spacing(10)
            .load()
    }

    /** Asks for the PDF's password, then opens it again with it. */
    fun <A> showRenameDialogExternal(activity: A, uri: Uri?, vm: ViewerViewModel, pdfView: PDFView)
            where A : Activity, A : PageSelectListener, A : ViewModeListener, A : OnLoadErrorListener,
                  A : FullscreenToggleListener, A : ContentLoadListener, A : ErrorListener = showPasswordDialog(activity) {
            vm.lastQuery = it
            configurePdfViewExternal(activity, uri!!, vm, pdfView)
        }

    fun showPasswordDialog(activity: Activity, onPassword: (String) -> Unit) {
        val editText = EditText(activity).apply {
            inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
            setHint(R.string.password)
        }
        val dialog = AlertDialog.Builder(activity).setTitle(R.string.enter_password).setView(editText)
            .setPositiveButton(R.string.pdf_ok, null).setNegativeButton(R.string.cancel, null).show()
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener {
            val input = editText.text.toString().trim()
            if (input.isNotEmpty()) {
                dialog.dismiss()
                onPassword(input)
            }
        }
    }

    /** Flips the stored night mode, applies it to the shown pages and closes the sheet. */
    fun toggleNightMode(sheet: BottomSheetDialog, vm: ViewerViewModel, pdfView: PDFView) {
        val prefs = vm.repo.preferences.sharedPreferences
        val night = !prefs.getBoolean("key_night_mode_view", false)
        prefs.edit().putBoolean("key_night_mode_view", night).apply()
        pdfView.setNightMode(night)
        pdfView.invalidate()
        sheet.dismiss()
    }

    /** Clears a page number that is out of range. */
    fun resetEditText(editText: EditText) {
        editText.setText("")
    }
}
