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
import androidx.activity.ComponentActivity
import androidx.appcompat.app.AlertDialog
import androidx.core.content.FileProvider
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.lifecycle.ViewModel
import androidx.lifecycle.lifecycleScope
import app.export.PdfPrintAdapter
import app.pdf2.ViewerViewModel
import com.github.barteksc.pdfviewer.PDFView
import com.github.barteksc.pdfviewer.scroll.DefaultScrollHandle
import com.google.android.material.bottomsheet.BottomSheetDialog
import hm.scanner.two.arr.R
import utils.formatFileSize
import hm.scanner.two.arr.data.models.Document
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import listeners.ContentLoadListener
import listeners.ErrorListener
import listeners.FullscreenToggleListener
import listeners.OnLoadErrorListener
import listeners.PageSelectListener
import listeners.ViewModeListener
import logging.AppLogger
import java.io.File
import android.app.Dialog
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.activity.result.ActivityResultLauncher
import com.tom_roush.pdfbox.pdmodel.PDDocument
import com.tom_roush.pdfbox.pdmodel.PDPage
import com.tom_roush.pdfbox.pdmodel.PDPageContentStream
import com.tom_roush.pdfbox.pdmodel.common.PDRectangle
import com.tom_roush.pdfbox.pdmodel.graphics.image.JPEGFactory
import com.tom_roush.pdfbox.pdmodel.graphics.image.LosslessFactory
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async
import androidx.core.os.ConfigurationCompat
import kotlinx.coroutines.Job
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import app.export.Size
import com.google.android.material.progressindicator.CircularProgressIndicator
import android.view.inputmethod.EditorInfo
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.viewModelScope
import app.data.documents.DocRepository
import app.data.recent.FilesViewModel
import app.export.RenameEditorActionListener
import hm.scanner.two.arr.data.models.PdfModel
import app.export.DialogClickListener
import app.export.DialogEditorActionListener
import app.export.ExportDocumentPdfRunner
import app.export.ExportFilePdfRunner
import app.export.ExportPdfCoroutine
import app.export.ExporterWithDialog
import app.export.FinishOnCancelListener
import app.export.TextSubmitListener
import app.export.saveImageJob
import base.BaseActivity
import hm.scanner.two.arr.ui.pdfViewExternal.PdfViewExternalActivity
import launcher.FileLauncher

/** Shared document, dialog and file helpers. */
object DocumentHelper {

    private const val AUTHORITY = "pdfscanner.documentscan.camerascanner.pdfcreator.provider"

    /** A document row's date (milliseconds, as text) in the user's locale. */
    fun formatLabel(context: Context, label: String): String = formatTimestamp(context, label)

    /** The file path behind a content uri (MediaStore's data column), or null when it has none. */
    @JvmStatic
    fun getFilePathFromUri(context: Context, uri: Uri): String? =
        context.contentResolver.query(uri, arrayOf(MediaStore.MediaColumns.DATA), null, null, null)?.use {
            if (it.moveToFirst()) it.getString(0) else null
        }

    /** Runs block once on the dispatcher (InvokeActionCoroutine). */
    @Suppress("UNCHECKED_CAST")
    fun launchSuspendCoroutine(lifecycleScope: LifecycleCoroutineScope, dispatcher: CoroutineDispatcher, block: () -> Unit) {
        lifecycleScope.launch(dispatcher, block = app.export.InvokeActionCoroutine(block, null) as suspend CoroutineScope.() -> Unit)
    }

    /** Copies the PDF at pdfPath into the document the user picked (saveImageJob, off the main thread). */
    fun launchDocumentCoroutine(activity: ComponentActivity, uri: Uri, pdfPath: String?) {
        activity.lifecycleScope.launch(Dispatchers.IO) { saveImageJob(this, uri, pdfPath, activity) }
    }

    fun isValidFileName(name: String): Boolean = name.isNotBlank() && name.none { it in "\\/:*?\"<>|" }

    /**
     * Asks for a new title; OK (DialogClickListener) and the keyboard's done (DialogEditorActionListener)
     * have the view model store it. onDone gets the document once its title has changed.
     */
    fun showRenameDocumentDialog(activity: Activity, document: Document, viewModel: ViewModel, onDone: ((Document) -> Unit)?) {
        val oldTitle = document.title
        val editText = EditText(activity).apply { setText(document.title); setSingleLine(true); imeOptions = EditorInfo.IME_ACTION_DONE }
        val dialog = AlertDialog.Builder(activity).setTitle(R.string.rename_document).setView(editText)
            .setPositiveButton(R.string.pdf_ok, null).setNegativeButton(R.string.cancel, null).show()
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(DialogClickListener(editText, document, dialog, viewModel, activity, onDone))
        @Suppress("UNCHECKED_CAST")
        editText.setOnEditorActionListener(DialogEditorActionListener(editText, document, dialog, viewModel, activity, onDone as ((String) -> Unit)?))
        if (onDone != null) dialog.setOnDismissListener { if (document.title != oldTitle) onDone(document) }
    }

    /** Opens the document's page images in the batch screen, the viewer's way into its pages. */
    fun openAsImage(activity: Activity, document: Document, page: Int) {
        activity.startActivity(Intent(activity, hm.scanner.two.arr.ui.batch.BatchActivity::class.java)
            .putExtra("key_document", document).putExtra("key_user_from_viewer", true).putExtra("user_came_from_screen", 1))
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

    fun sharePdfFileDirect(activity: Activity, path: String?) = sharePdf(activity, path)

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

    /** The external viewer asks for the PDF's password; cancelling the dialog closes the viewer. */
    fun showRenameDialogExternal(activity: PdfViewExternalActivity, uri: Uri?, vm: ViewerViewModel, pdfView: PDFView) =
        showPasswordDialog(activity, 2, uri, vm, pdfView).setOnCancelListener(FinishOnCancelListener(activity))

    /**
     * A viewer's password prompt: OK (DialogClickListener) and the keyboard's done (DialogEditorActionListener)
     * open the PDF again with it; mode 1 is the outside viewer, 2 the external one.
     */
    fun showPasswordDialog(activity: BaseActivity<*>, mode: Int, uri: Uri?, vm: ViewerViewModel, pdfView: PDFView): AlertDialog {
        val editText = EditText(activity).apply {
            inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
            imeOptions = EditorInfo.IME_ACTION_DONE
            setHint(R.string.password)
        }
        val dialog = AlertDialog.Builder(activity).setTitle(R.string.enter_password).setView(editText)
            .setPositiveButton(R.string.pdf_ok, null).setNegativeButton(R.string.cancel, null).show()
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(DialogClickListener(mode, uri, editText, dialog, pdfView, vm, activity))
        editText.setOnEditorActionListener(DialogEditorActionListener(mode, uri, editText, dialog, pdfView, vm, activity))
        return dialog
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

    /** Asks for a page number from 1 to pageCount and shows that page (the external viewer's sheet). */
    fun showGoToPageDialog(activity: Activity, pageCount: Int, pdfView: PDFView) {
        val editText = EditText(activity).apply { inputType = InputType.TYPE_CLASS_NUMBER; setSingleLine(true); hint = activity.getString(R.string.enter_page) + " (1-$pageCount)" }
        val dialog = AlertDialog.Builder(activity).setTitle(R.string.enter_page_number).setView(editText)
            .setPositiveButton(R.string.pdf_ok, null).setNegativeButton(R.string.cancel, null).show()
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(app.export.PageNumberClickListener(editText, pageCount, pdfView, dialog, 0))
        editText.setOnEditorActionListener(app.export.PageNumberEditorActionListener(editText, pageCount, pdfView, dialog, 0))
    }

    /** The viewers' file info: name, size and path of the PDF. */
    fun showFileInfoDialog(activity: Activity, name: String, path: String) {
        val file = File(path)
        AlertDialog.Builder(activity).setTitle(R.string.file_info)
            .setMessage("$name\n${file.length().toString().formatFileSize()}\n${file.path}")
            .setPositiveButton(R.string.pdf_ok, null).show()
    }

    /** Clears a page number that is out of range. */
    fun resetEditText(editText: EditText) {
        editText.setText("")
    }

    /** Launches a coroutine body written as a Kotlin suspend lambda. */
    fun launchCoroutine(
        scope: CoroutineScope,
        context: CoroutineContext?,
        start: Int = 0,
        block: suspend CoroutineScope.() -> Unit,
        mask: Int = 2
    ): Job = scope.launch(context ?: EmptyCoroutineContext, block = block)

    /** Launches a coroutine body compiled from Java (a SuspendLambda implementing Function2). */
    @Suppress("UNCHECKED_CAST")
    fun launchCoroutine(
        scope: CoroutineScope,
        context: CoroutineContext?,
        start: Int = 0,
        block: Any,
        mask: Int = 2
    ): Job = scope.launch(
        context ?: EmptyCoroutineContext,
        block = block as suspend CoroutineScope.() -> Unit
    )

    /** Shows a modal "processing" dialog with a spinner and an optional title. */
    @JvmStatic
    @JvmOverloads
    fun createDefaultProcessingDialog(context: Context, title: String? = null, mask: Int = 0): Dialog {
        val row = LinearLayout(context).apply {
            orientation = LinearLayout.HORIZONTAL
            setPadding(48, 48, 48, 48)
            addView(ProgressBar(context))
            addView(TextView(context).apply {
                text = title ?: context.getString(R.string.saving)
                setPadding(32, 0, 0, 0)
            })
        }
        val dialog = AlertDialog.Builder(context).setView(row).setCancelable(false).create()
        dialog.show()
        return dialog
    }

    @JvmStatic
    fun dismissDialogSafely(dialog: Dialog?) {
        try {
            if (dialog != null && dialog.isShowing) dialog.dismiss()
        } catch (e: Exception) {
            AppLogger.e(e)
        }
    }

    /** A confirm dialog; the positive button runs onPositive, the negative one onNegative. */
    fun showConfirmDialog(
        activity: Activity,
        title: String,
        message: String,
        negative: String,
        positive: String,
        onPositive: (DialogInterface) -> Any?,
        onNegative: (DialogInterface) -> Any?,
        neutralBtnVisible: Boolean
    ): AlertDialog = AlertDialog.Builder(activity)

        .setTitle(title)
        .setMessage(message)
        .setPositiveButton(positive) { dialog, _ -> onPositive(dialog) }
        .setNegativeButton(negative) { dialog, _ -> onNegative(dialog) }
        .show()

    /**
     * Writes one PDF page per image, each page the size of its image, to dir/name.pdf. Returns the
     * file, or null when no page could be written.
     */
    fun createPdf(imagePaths: List<String?>, dir: File, name: String): File? {
        return try {
            if (!dir.exists()) dir.mkdirs()
            val pdfFile = File(dir, "$name.pdf")
            PDDocument().use { document ->
                for (path in imagePaths) {
                    if (path == null || !File(path).isFile) continue
                    val image = try {
                        File(path).inputStream().use { JPEGFactory.createFromStream(document, it) }
                    } catch (e: Exception) {
                        val bitmap: Bitmap = BitmapFactory.decodeFile(path) ?: continue
                        LosslessFactory.createFromImage(document, bitmap)
                    }
                    val page = PDPage(PDRectangle(image.width.toFloat(), image.height.toFloat()))
                    document.addPage(page)
                    PDPageContentStream(document, page).use { it.drawImage(image, 0f, 0f) }
                }
                if (document.numberOfPages == 0) return null
                document.save(pdfFile)
            }
            pdfFile
        } catch (e: Exception) {
            AppLogger.e(e)
            null
        }
    }

    /** Sends the document's PDF, copied under its title (ExportDocumentPdfRunner, off the main thread). */
    fun launchDocumentAction(activity: Activity, document: Document) {
        CoroutineScope(Dispatchers.IO).launch { ExportDocumentPdfRunner(this, activity, document, ArrayList()).run() }
    }

    /**
     * "Save as": ExportPdfCoroutine asks the system picker where to save the document's PDF, through
     * [callback], or as request 13 when it is null, under a processing dialog.
     */
    fun requestPdfExport(
        activity: Activity,
        document: Document,
        launcher: ActivityResultLauncher<Intent>,
        callback: FileLauncher?
    ) {
        val dialog = createDefaultProcessingDialog(activity)
        CoroutineScope(Dispatchers.IO).launch { ExportPdfCoroutine(this, document, callback, activity, dialog).run() }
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

    /** Storage access was just granted: the device's PDFs are read into the view model (PdfScanLoader). */
    @JvmStatic
    fun launchWithViewModel(activity: Activity, viewModel: Any) {
        if (viewModel is ViewModel) viewModel.viewModelScope.launch(Dispatchers.IO) { app.export.PdfScanLoader(viewModel, activity)() }
    }

    /** The tip under the camera preview for a page-detection code: 0 means a page is found. */
    @JvmStatic
    fun getCaptureHint(code: Int, context: Context): String =
        context.getString(if (code == 0) R.string.capture_hint_hold_still else R.string.capture_hint_searching)

    /** CoroutineScope.launch in its compiled form (start and default-mask arguments unused). */
    @JvmStatic
    fun launch(
        scope: CoroutineScope,
        context: CoroutineContext,
        @Suppress("UNUSED_PARAMETER") start: Int,
        block: suspend CoroutineScope.() -> Unit,
        @Suppress("UNUSED_PARAMETER") mask: Int
    ): Job = scope.launch(context, block = block)

    /** The permission dialog of the batch screen; its settings button runs action with the dialog. */
    @JvmStatic
    fun showSimpleConfirmDialog(activity: Activity, action: Function1<Any?, Unit>) =
        showSimpleConfirmDialog2(activity, action)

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
        input.imeOptions = EditorInfo.IME_ACTION_DONE
        val dialog = AlertDialog.Builder(activity)
            .setTitle(R.string.enter_password)
            .setView(input)
            .setPositiveButton(android.R.string.ok) { _, _ -> onInput(input.text.toString()) }
            .setNegativeButton(android.R.string.cancel, null)
            .show()
        input.setOnEditorActionListener(TextSubmitListener(input, onInput, dialog))
    }

    /** The page's size scaled to viewWidth, keeping its proportions. */
    @JvmStatic
    fun computeSizeForPage(originalSize: Size, viewWidth: Int): Size =
        Size(viewWidth, originalSize.height * viewWidth / originalSize.width)

    /** Shares the PDF at [path], copied to the cache (ExportFilePdfRunner, off the main thread); nothing happens without a path. */
    @JvmStatic
    fun sharePdf(activity: Activity, path: String?) {
        if (path == null) return
        CoroutineScope(Dispatchers.IO).launch { ExportFilePdfRunner(this, activity, File(path), ArrayList()).run() }
    }

    /** Sends the document's PDF, copied under its title, under a "saving" dialog (ExporterWithDialog, off the main thread). */
    @JvmStatic
    fun shareDocument(activity: Activity, document: Document) {
        CoroutineScope(Dispatchers.IO).launch { ExporterWithDialog(this, activity, document, ArrayList()).execute() }
    }

    /** Sends the document's PDF on (the home menu sheet's share row). */
    @JvmStatic
    fun launchDocumentProcessing(activity: Activity, document: Document) = sharePdf(activity, document.pdfPath)

    /** Asks for a new name of the device PDF [pdf] and renames its file. */
    @JvmStatic
    fun showRenamePdfDialog(activity: FragmentActivity, pdf: PdfModel, viewModel: ViewModel) {
        val editText = EditText(activity)
        editText.setText(File(pdf.title!!).nameWithoutExtension)
        editText.setSingleLine()
        editText.imeOptions = EditorInfo.IME_ACTION_DONE
        val dialog = AlertDialog.Builder(activity).setTitle(R.string.home_rename).setView(editText)
            .setPositiveButton(android.R.string.ok, null).setNegativeButton(R.string.cancel, null).show()
        val listener = RenameEditorActionListener(editText, pdf, dialog, activity, viewModel)
        editText.setOnEditorActionListener(listener)
        dialog.getButton(AlertDialog.BUTTON_POSITIVE)
            .setOnClickListener { listener.onEditorAction(editText, EditorInfo.IME_ACTION_DONE, null) }
    }

    /** Asks before the device PDF [pdf] is deleted, then deletes its file and its row. */
    @JvmStatic
    fun showDeletePdfDialog(activity: Activity, pdf: PdfModel, viewModel: ViewModel) {
        AlertDialog.Builder(activity)
            .setTitle(R.string.home_delete)
            .setMessage(pdf.title)
            .setPositiveButton(R.string.home_delete) { dialog, _ ->
                File(pdf.title!!).delete()
                val repo = (viewModel as? DocRepository)?.repo ?: (viewModel as? FilesViewModel)?.repo
                if (repo != null) viewModel.viewModelScope.launch(Dispatchers.IO) { repo.deletePdfModel(pdf) }
                dialog.dismiss()
            }
            .setNegativeButton(R.string.cancel, null)
            .show()
    }

    /** launchCoroutine with the block given last (start and mask at their defaults). */
    @JvmStatic
    fun launchCoroutine(scope: CoroutineScope, context: CoroutineContext, block: suspend CoroutineScope.() -> Unit): Job =
        scope.launch(context, block = block)

    /** Runs a coroutine body compiled from Java (a SuspendLambda) in the scope; its result can be awaited. */
    @Suppress("UNCHECKED_CAST")
    @JvmStatic
    fun launchInScope(scope: CoroutineScope, block: Any): Deferred<Any?> =
        scope.async(block = block as suspend CoroutineScope.() -> Any?)

    /** A document's time (milliseconds, as text) as a date in the user's locale; other text stays. */
    @JvmStatic
    fun formatTimestamp(context: Context, millis: String): String {
        val time = millis.toLongOrNull() ?: return millis
        val locale = ConfigurationCompat.getLocales(context.resources.configuration).get(0)
        return java.text.DateFormat.getDateInstance(java.text.DateFormat.MEDIUM, locale).format(java.util.Date(time))
    }

    /** Asks before deleting the document; yes hands it to DeleteDocClickListener. */
    @JvmStatic
    fun showDeleteDocumentDialog(activity: Activity, viewModel: ViewModel, document: Document) {
        AlertDialog.Builder(activity).setTitle(R.string.home_delete).setMessage(document.title)
            .setPositiveButton(R.string.home_delete, app.export.DeleteDocClickListener(activity, viewModel, document))
            .setNegativeButton(R.string.cancel, null).show()
    }
}
