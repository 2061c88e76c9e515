/*
 * Closes the progress dialog, opens ScanPhotoActivity for the current document and refreshes the
 * thumbnail and page badge. In batch mode the extras also carry key_document_batch_to_scan and the
 * camera activity finishes; otherwise it is left running. The thumbnail path comes from
 * list.pickThumbnail() turned into a string. UiUpdateTask mode 0 applies it on the UI thread and
 * sets the badge again.
 */
package camera.capture

import android.app.Dialog
import app.pdf.helpers.DocumentHelper
import com.nex3z.notificationbadge.NotificationBadge
import hm.scanner.two.arr.ui.camera.CameraActivity
import hm.scanner.two.arr.ui.scanPhoto.ScanPhotoActivity
import listutils.pickThumbnail
import navigation.IntentUtils

suspend fun scanCompletionCoroutine(
    progressDialog: Dialog,
    hostActivity: CameraActivity,
    list: List<Any?>
) {
    DocumentHelper.dismissDialogSafely(progressDialog)
    if (hostActivity.isBatchMode) {
        IntentUtils.start(
            hostActivity,
            ScanPhotoActivity::class.java,
            "key_document_batch_to_scan" to true,
            "key_document_cam_to_scan" to true,
            "key_document" to hostActivity.document,
            "user_came_from_screen" to hostActivity.cameraScanner?.ordinal
        )
        hostActivity.finish()
    } else {
        IntentUtils.start(
            hostActivity,
            ScanPhotoActivity::class.java,
            "key_document_cam_to_scan" to true,
            "key_document" to hostActivity.document,
            "user_came_from_screen" to hostActivity.cameraScanner?.ordinal,
        )
    }
    val captureHint = hostActivity.pageCount.toString()
    hostActivity.binding.ilThumbnail.badge.setText(captureHint)
    val string = list.pickThumbnail().toString()
    hostActivity.runOnUiThread(
        UiUpdateTask(
            hostActivity,
            string,
            0
        )
    )
}
