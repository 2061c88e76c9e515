/*
 * Takes a PDF that another app hands over, copies it into the app's cache, opens it with Pdfium
 * and passes the opened document to a page renderer on a background coroutine. loadData works in
 * order: it reads the URI from a view or send intent, copies the file, builds a Document record
 * named after the copy, opens a read-only descriptor and a Pdfium document, then calls
 * renderPdfPages. A password-protected file brings up a password dialog, and the retry reopens the
 * same descriptor. Failures at the intent, copy or open steps end in a logged exception, a toast,
 * or finish().
 */
package hm.scanner.two.arr.ui.convertPdfToImagesOutSide

import android.app.Dialog
import android.content.Intent
import android.content.pm.ActivityInfo
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.ParcelFileDescriptor
import android.widget.TextView
import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import ads.ViewUtilsFlags
import base.BaseActivity
import utils.BatchCroppingUtils
import app.databinding.PdfToImagesOutsideBinding
import app.pdf.PdfViewModel
import app.export.AppHelper
import app.export.UriFileUtil
import files.FileUtils
import logging.AppLogger
import app.pdf.PdfPageRenderer
import app.pdf.helpers.DocumentHelper
import com.shockwave.pdfium.PdfDocument
import com.shockwave.pdfium.PdfPasswordException
import com.shockwave.pdfium.PdfiumCore
import hm.scanner.two.arr.data.models.Document
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel
import java.io.File

class PdfToImagesOutSideActivity : BaseActivity<PdfToImagesOutsideBinding>() {

    val viewModel by viewModel<PdfViewModel>()

    /**
     * Record for the imported scan; loadData fills it with the copied file's name and with the
     * load time in milliseconds for its id and both dates.
     */
    @JvmField var scanDocument: Document? = null

    @JvmField var progressDialog: Dialog? = null
    @JvmField var statusText: TextView? = null

    /**
     * Kept after the first open attempt so that the password retry can pass the same descriptor to
     * Pdfium again.
     */
    var fileDescriptor: ParcelFileDescriptor? = null
    var pdfDocument: PdfDocument? = null
    var pdfiumCore: PdfiumCore? = null
    /**
     * Set only when the intent carried a URI; loadData finishes the screen when it did not.
     */
    var pdfUri: Uri? = null

    var imagesDir: File? = null

    var pdfPath: String? = null

    var pdfFileName: String? = null

    @JvmField var pageIndex: Int = 0

    override fun inflateBinding(): PdfToImagesOutsideBinding {
        return PdfToImagesOutsideBinding.inflate(layoutInflater)
    }

    override fun setupListeners() {
    }

    override fun setupScreen() {
        ViewUtilsFlags.onPdfConvertToImagesScannedScreen = false
        AppLogger.logger.apply {
            logEvent("OW_Impt_Pdf2Img_Screen")
            logMessage("When user opens pdf by selecting pdf to images from outside the app and it starts scanning images after converting from pdf")
        }
    }

    override fun loadData() {
        // Made here on the main thread: the conversion reads it from a background thread.
        viewModel
        // Folder under the app's private files. mkdirs also creates any missing parent folders,
        // and it is skipped when the folder already exists.
        imagesDir = File(this.filesDir, "PDF Scanner/.pics")
        imagesDir?.let {
            if (!it.exists()) {
                it.mkdirs()
            }
        }
        var uri: Uri? = null
        try {
            val intent = intent
            val action = intent.action
            // resolveType can return null, and then type!! below throws and the catch leaves uri
            // null. A type such as application/pdf passes the contains check.
            val type = intent.resolveType(this.contentResolver)
            if (Intent.ACTION_VIEW == action && type!!.contains("pdf")) {
                uri = intent.data
            } else if (Intent.ACTION_SEND == action && type!!.contains("pdf")) {
                // A share intent carries the file in EXTRA_STREAM rather than in the intent data.
                uri = intent.getParcelableExtra(Intent.EXTRA_STREAM)
            }
        } catch (e: Exception) {
            AppLogger.logger.logException(e)
        } catch (e: Error) {
            AppLogger.logger.logException(e)
        }
        if (uri != null) {
            pdfUri = uri
        } else {
            // finish() does not stop this method. With pdfUri null, the copy below throws and is
            // caught, which returns from this method.
            finish()
        }
        try {
            // Every later step opens this cached copy's path rather than the sender's URI, and the
            // copy's file name becomes the document title.
            pdfPath = UriFileUtil.copyUriToCache(this, pdfUri!!).path
            pdfFileName = pdfPath?.let {
                FileUtils.getFileName(File(it))
            }
        } catch (e: Exception) {
            AppLogger.logger.logException(e)
            finish()
            return
        } catch (e: Error) {
            AppLogger.logger.logException(e)
            finish()
            return
        }
        // One timestamp serves as id, creation time and modification time, so all three strings
        // are equal for a new import.
        val time = System.currentTimeMillis()
        scanDocument = Document(
            docId = time.toString(),
            title = pdfFileName.toString(),
            dateCreated = time.toString(),
            dateModified = time.toString(),
        )
        pdfiumCore = PdfiumCore(this)
        try {
            fileDescriptor =
                if (File(pdfPath!!).isFile) {
                    ParcelFileDescriptor.open(
                        File(pdfPath!!),
                        ParcelFileDescriptor.MODE_READ_ONLY
                    )
                } else {
                    contentResolver.openFileDescriptor(Uri.fromFile(File(pdfPath!!)), "r")
                }

            fileDescriptor?.let {
                // A null password opens unprotected files; a protected one throws
                // PdfPasswordException, which is handled below.
                pdfDocument = pdfiumCore?.newDocument(it, null)
                renderPdfPages()
            }
        } catch (e: Exception) {
            // Any exception shows its message, and apart from the password case the screen stays
            // open.
            Toast.makeText(this, e.message.toString(), Toast.LENGTH_SHORT).show()
            // For a protected document, the same descriptor is reopened with the entered password
            // on the main thread, where its error toasts can show.
            if (e is PdfPasswordException) {
                DocumentHelper.showInputDialog(this) { pass ->
                    if (pass.isNotEmpty()) {
                        lifecycleScope.launch {
                            try {
                                pdfDocument =
                                    pdfiumCore?.newDocument(fileDescriptor, pass.toString())
                                renderPdfPages()
                            } catch (e: Exception) {
                                // A failed retry with an Exception only shows its message; an
                                // Error also closes the screen.
                                Toast.makeText(
                                    this@PdfToImagesOutSideActivity,
                                    e.message.toString(),
                                    Toast.LENGTH_SHORT
                                ).show()
                            } catch (e: Error) {
                                Toast.makeText(
                                    this@PdfToImagesOutSideActivity,
                                    e.message.toString(),
                                    Toast.LENGTH_SHORT
                                ).show()
                                finish()
                            }
                        }
                    } else {
                        Toast.makeText(
                            this@PdfToImagesOutSideActivity,
                            "wrong password",
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                }
            }
        } catch (e: Error) {
            // An Error while opening shows its message and closes the screen.
            Toast.makeText(this, e.message.toString(), Toast.LENGTH_SHORT).show()
            finish()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        BatchCroppingUtils.hideSystemBars(
            this.window,
            (binding as PdfToImagesOutsideBinding).clPdfToImagesOutside
        )
        // Portrait is locked on every version except API 26.
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.O) {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }
        // setupScreen clears this flag, and this callback sets it back to true when initAds calls
        // it.
        AppHelper.initAds(this) {
            if (!ViewUtilsFlags.onPdfConvertToImagesScannedScreen) {
                ViewUtilsFlags.onPdfConvertToImagesScannedScreen = true
            }
        }
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        // Hides the system bars again on each focus change, as onCreate does.
        BatchCroppingUtils.hideSystemBars(
            this.window,
            (binding as PdfToImagesOutsideBinding).clPdfToImagesOutside
        )
    }

    // Renders the opened document's pages in the background, or closes the screen when nothing was opened
    fun renderPdfPages() {
        pdfiumCore?.let {
            pdfDocument?.let {
                lifecycleScope.launch(Dispatchers.IO) {
                    // The coroutine's own scope is passed to the renderer along with the activity.
                    PdfPageRenderer(this@PdfToImagesOutSideActivity).invoke(this)
                }
                // Returning here skips finish(), so the screen closes only when Pdfium or the
                // document is still null.
                return
            }
        }
        finish()
    }
}
