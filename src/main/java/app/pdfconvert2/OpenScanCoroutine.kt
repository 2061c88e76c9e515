/*
 * Dismisses the password dialog and, when a PDF document is open, starts ScanPhotoActivity with
 * the document and fixed scan flags. The current activity finishes in both cases.
 */
package app.pdfconvert2

import app.camera.CameraMode
import app.export.getSourceScreen
import navigation.IntentUtils
import app.pdf.helpers.DocumentHelper
import hm.scanner.two.arr.ui.convertPdfToImagesInternal.PdfToImagesInternalActivity
import hm.scanner.two.arr.ui.scanPhoto.ScanPhotoActivity

fun openScanCoroutine(activity: PdfToImagesInternalActivity) {
    DocumentHelper.dismissDialogSafely(activity.passwordDialog)
    val intent = activity.intent
    // Falls back to DEVICE_FILE when the intent carries no source screen, and the screen is passed
    // on as its ordinal.
    val origin = intent.getSourceScreen() ?: CameraMode.DEVICE_FILE
    if (activity.pdfDocument != null) {
        val args = arrayOf(
            "key_document" to activity.document,
            "key_document_main_to_scan" to true,
            "key_doc_crop_auto" to true,
            "key_doc_filter_original" to true,
            "user_came_from_screen" to origin.ordinal
        )
        IntentUtils.startActivityWithExtras(activity, ScanPhotoActivity::class.java, args)
    }
    activity.finish()
}
