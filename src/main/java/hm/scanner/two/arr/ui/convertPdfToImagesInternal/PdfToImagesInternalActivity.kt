/*
 * Opens an in-app PDF with Pdfium and starts converting its pages to images in the background.
 * loadData makes a hidden pics folder under filesDir and takes the file path from the PdfModel's
 * title. It names a new Document after the file's hash, opens the descriptor and document, then
 * launches convertPagesCoroutine with this activity, whose public fields hold the core, document,
 * folder and page counter. An encrypted PDF leads to a password dialog through PasswordCallback,
 * and missing extras close the screen.
 */
package hm.scanner.two.arr.ui.convertPdfToImagesInternal

import ads.AppFlags
import android.app.Dialog
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.ParcelFileDescriptor
import android.widget.TextView
import android.widget.Toast
import androidx.constraintlayout.widget.ConstraintLayout
import base.BaseActivity
import com.shockwave.pdfium.PdfDocument
import com.shockwave.pdfium.PdfPasswordException
import com.shockwave.pdfium.PdfiumCore
import databinding.ActivityPdfToImagesInternalBinding
import coroutines.CoroutineDispatchers
import files.FileUtils
import app.pdf.helpers.DocumentHelper
import hm.scanner.two.arr.data.models.Document
import hm.scanner.two.arr.data.models.PdfModel
import navigation.IntentUtils
import java.io.File
import app.pdf.PdfViewModel
import app.pdfconvert2.convertPagesCoroutine
import app.pdfconvert2.PasswordCallback
import org.koin.androidx.viewmodel.ext.android.viewModel
import utils.BatchCroppingUtils
import hm.scanner.two.arr.R

class PdfToImagesInternalActivity : BaseActivity<ActivityPdfToImagesInternalBinding>() {
    var pdfiumCore: PdfiumCore? = null
    var pdfDocument: PdfDocument? = null

    var document: Document? = null

    var passwordDialog: Dialog? = null
    var titleView: TextView? = null

    val viewModel by viewModel<PdfViewModel>()

    override fun inflateBinding(): ActivityPdfToImagesInternalBinding {
        val view = layoutInflater.inflate(R.layout.activity_pdf_to_images_internal, null, false)
        if (view == null) {
            throw NullPointerException("rootView")
        }
        val layout = view as ConstraintLayout
        // The root is passed twice, so clPdfToImagesOutside is the root layout itself and the
        // insets apply to the whole screen.
        return ActivityPdfToImagesInternalBinding(layout, layout)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        BatchCroppingUtils.applyWindowInsets(window, binding.clPdfToImagesOutside)
        // 1 is SCREEN_ORIENTATION_PORTRAIT; on API 26 the orientation is left as declared.
        if (Build.VERSION.SDK_INT != 26) {
            requestedOrientation = 1
        }
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        BatchCroppingUtils.applyWindowInsets(window, binding.clPdfToImagesOutside)
    }


    var fileDescriptor: ParcelFileDescriptor? = null
    var picsDirectory: File? = null
    private var pdfPath: String? = null
    private var pdfHash: String? = null
    /**
     * Starts at 0 and is not changed in this class.
     */
    var currentPage = 0

    override fun setupScreen() {
        AppFlags.adShowing = false

    }

    override fun loadData() {
        // Made here on the main thread: the conversion reads it from a background thread.
        viewModel
        // mkdirs also creates the PDF Scanner parent. Its result is not checked, so the path is
        // stored even if creation fails.
        val directory = File(filesDir, "PDF Scanner/.pics")
        if (!directory.exists()) {
            directory.mkdirs()
        }
        picsDirectory = directory
        intent.extras?.let { bundle ->
            (bundle.getParcelable<PdfModel>("key_pdf_model"))?.let {
                // Any failure, Exception or Error, is swallowed and pdfHash stays null.
                try {
                    val path = it.title
                    pdfPath = path
                    pdfHash = if (path != null) FileUtils.computeHash(File(path)) else null
                } catch (e: Exception) {
                } catch (e: Error) {
                }

                var time = System.currentTimeMillis()
                // A null hash becomes the text "null", so every such Document gets that name.
                val name = pdfHash.toString()
                // One timestamp string fills the first, third and fourth arguments.
                document = Document(
                    time.toString(),
                    name,
                    time.toString(),
                    time.toString(),
                )


                // Open the PDF file
                pdfiumCore = PdfiumCore(this)
                try {
                    // A null title makes pdfPath!! throw NullPointerException, which the Exception
                    // branch below turns into a toast without finishing.
                    fileDescriptor =
                        if (File(pdfPath!!).isFile) {
                            ParcelFileDescriptor.open(File(pdfPath!!), ParcelFileDescriptor.MODE_READ_ONLY)
                        } else {
                            // A path that is not a regular file goes through the ContentResolver
                            // as a file: Uri opened read-only.
                            contentResolver.openFileDescriptor(Uri.fromFile(File(pdfPath!!)), "r")
                        }

                    // If openFileDescriptor returns null, no document is opened and no conversion
                    // starts.
                    fileDescriptor?.let { fd ->
                        pdfDocument = pdfiumCore?.newDocument(fd, null)
                        DocumentHelper.launch(
                            IntentUtils.lifecycleScope(this@PdfToImagesInternalActivity),
                            CoroutineDispatchers.background,
                            0,
                            { convertPagesCoroutine(this@PdfToImagesInternalActivity) },
                            2
                        )
                    }
                } catch (e: Exception) {
                    Toast.makeText(this, e.message.toString(), Toast.LENGTH_SHORT).show()
                    // Exceptions leave the activity open, and only a password failure offers a
                    // retry dialog; Errors close the screen.
                    if (e is PdfPasswordException)
                        DocumentHelper.showInputDialog(this, PasswordCallback(this@PdfToImagesInternalActivity, 1))
                } catch (e: Error) {
                    Toast.makeText(this, e.message.toString(), Toast.LENGTH_SHORT).show()
                    finish()
                }
                // Returning here limits the finish below to the case with no extras or no
                // PdfModel.
                return
            }
        }
        finish()
    }

    override fun setupListeners() {

    }


}
