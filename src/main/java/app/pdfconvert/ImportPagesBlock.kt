/*
 * Takes a document built from imported images and either opens it in the scan screen with
 * auto-crop and the original filter set, or shows an unsupported-file toast. The import activity
 * is finished afterwards in both cases.
 */
package app.pdfconvert

import android.content.Intent
import android.widget.Toast
import app.camera.CameraMode
import hm.scanner.two.arr.R
import hm.scanner.two.arr.data.models.Document
import hm.scanner.two.arr.ui.convertImgToPdfExternal.ConvertImgToPdfExternalActivity
import hm.scanner.two.arr.ui.scanPhoto.ScanPhotoActivity
import kotlinx.coroutines.CoroutineScope
import navigation.IntentUtils

/** Opens the imported images as a new document in the scan screen (as a new task), or says none could be read. */
class ImportPagesBlock(
    private val activity: ConvertImgToPdfExternalActivity,
    private val document: Document
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Only a document with at least one page goes on to scanning; with zero pages the user
        // sees the toast instead.
        if (document.noPages > 0) {
            val intent = IntentUtils.createIntent(
                activity, ScanPhotoActivity::class.java,
                "key_document" to document,
                "key_document_main_to_scan" to true,
                "key_document_out_side_to_scan" to true,
                "key_doc_crop_auto" to true,
                "key_doc_filter_original" to true,
                "user_came_from_screen" to CameraMode.OPEN_WITH_IMPORT_IMAGES.ordinal
            )
            // CLEAR_TASK together with NEW_TASK starts the scan screen in a fresh task and clears
            // what that task held, so Back does not return to this import screen.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK)
            activity.startActivity(intent)
        } else {
            Toast.makeText(activity, R.string.unsupported_file_type, Toast.LENGTH_SHORT).show()
        }
        // Runs after either branch, so the import activity always closes, even when nothing could
        // be read.
        activity.finish()
    }
}
