/*
 * Runs on the main thread once pages are saved. It closes the progress dialog, then either opens
 * ScanPhotoActivity with the document or shows an error toast.
 */
package app.data.documents

import android.app.Dialog
import android.widget.Toast
import app.pdf.helpers.DocumentHelper
import hm.scanner.two.arr.R
import hm.scanner.two.arr.data.models.Document
import hm.scanner.two.arr.ui.main.MainActivity
import hm.scanner.two.arr.ui.scanPhoto.ScanPhotoActivity
import kotlin.jvm.internal.Ref
import navigation.IntentUtils
import ads.AdUtils
import ads.AppFlags

fun openScanPhotoCoroutine(
    progressDialog: Dialog,
    docNoPages: Ref.IntRef,
    activity: MainActivity,
    document: Document,
) {
    DocumentHelper.dismissDialogSafely(progressDialog)
    // A document with zero pages and an ad currently showing both lead to the error toast.
    if (docNoPages.element > 0 && !AppFlags.adShowing) {
        IntentUtils.launchActivity(
            activity,
            ScanPhotoActivity::class.java,
            arrayOf(
                kotlin.Pair("key_document", document),
                kotlin.Pair("key_document_main_to_scan", true),
                kotlin.Pair("key_doc_crop_auto", true),
                kotlin.Pair("key_doc_filter_original", true),
                kotlin.Pair("user_came_from_screen", 3)
            )
        )
    } else {
        Toast.makeText(
            activity,
            R.string.an_error_has_occured_pdf,
            Toast.LENGTH_SHORT
        ).show()
    }
    // Runs on both paths, so setAoaDisabled is reset to false whether or not the screen opened.
    AdUtils.setAoaDisabled(activity, false)
}
