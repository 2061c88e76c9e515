/*
 * Dispatches taps on the batch editing screen to one of several actions chosen by the integer
 * actionId fixed at construction, so one listener class serves many views. Most branches first log
 * an analytics event keyed by the ordinal of activity.sourceScreen. They then switch visible
 * panels, open another activity with the current document as an extra, or start a coroutine in the
 * scope returned for the activity. Shared flags gate whether an action runs:
 * SaveClickGuard.enabled, AppFlags.adShowing and activity.interactive. The document passed on is
 * activity.copyDocument when activity.fromViewer is true, otherwise activity.document.
 */
package app.batch

import android.os.Handler
import android.os.Looper
import android.view.View
import androidx.core.view.isVisible
import ads.AdUtils
import logging.AppLogger
import androidx.core.content.ContextCompat
import coroutines.CoroutineDispatchers
import navigation.IntentUtils.start as launchActivity
import navigation.IntentUtils.lifecycleScope as lifecycleScopeOf
import guard.SaveClickGuard
import app.pdf.helpers.DocumentHelper.createDefaultProcessingDialog
import app.pdf.helpers.DocumentHelper.launchCoroutine as launchInScope
import app.pdf.helpers.DocumentHelper.showConfirmDialog
import app.pdf.helpers.DocumentHelper.showRenameDocumentDialog
import app.batch.BatchDialogHandler as BatchActionCallback
import views.hide
import views.show
import hm.scanner.two.arr.R
import hm.scanner.two.arr.ui.batch.BatchActivity
import hm.scanner.two.arr.ui.batchCropping.BatchCroppingActivity
import hm.scanner.two.arr.ui.ixlaLin.IxlaLinActivity
import hm.scanner.two.arr.ui.camera.CameraActivity

/**
 * Each instance is bound to one actionId; ids 0 through 12 have their own branches, and any other
 * id advances activity.panelHandler by one step, which is how the tutorial skip button wired with
 * id 13 in BatchTutorialRunnable is handled.
 */
class BatchClickListener(val activity: BatchActivity, val actionId: Int) :
    View.OnClickListener {
    override fun onClick(view: View) {
        when (actionId) {
            0 -> {
                // The guard is cleared before any other check, so repeat taps do nothing while it
                // is false. It stays false on every inner path, including an empty page list or
                // AppFlags.adShowing being true.
                if (SaveClickGuard.enabled) {
                    SaveClickGuard.enabled = false
                    // When AppFlags.adShowing is true no save is started, but the delayed post below is still
                    // scheduled.
                    if (!ads.AppFlags.adShowing) {
                        // isNullOrEmpty treats a null page list and a document with no pages
                        // alike, and neither starts a save.
                        if (!activity.pages.isNullOrEmpty()) {
                            // Analytics event depends on the screen the user came from
                            when (activity.sourceScreen.ordinal) {
                                0 -> AppLogger.logger.apply { logEvent("Dfile_Edit_Save"); logDetails("Will be logged upon pressing save button when a file from the device is open") }
                                1 -> AppLogger.logger.apply { logEvent("Ufile_Edit_Save"); logDetails("Will be logged upon when user click on save button on top when user generated file editing") }
                                2 -> AppLogger.logger.apply { logEvent("Hom_Cam_Edit_Save"); logDetails("Will be logged upon when user click on save button on top when user generated file editing") }
                                3 -> AppLogger.logger.apply { logEvent("Hom_Glry_Edit_Save"); logDetails("Will be logged upon when user click on save button on top when user generated file editing") }
                                4 -> AppLogger.logger.apply { logEvent("OW_Impt_Imgs_Edit_Save"); logDetails("Will be logged upon when user click on save button on top when user generated file editing") }
                                5 -> AppLogger.logger.apply { logEvent("OW_Impt_Pdf_Edit_Save"); logDetails("Will be logged upon when user click on save button on top when user generated file editing") }
                                6 -> AppLogger.logger.apply { logEvent("OW_Impt_Pdf2Img_Edit_Save"); logDetails("Will be logged upon when user click on save button on top when user generated file editing") }
                            }
                            // Marking the screen non-interactive before the job starts makes
                            // rotation (id 4) and cropping (id 10) return early while saving,
                            // since both check this flag.
                            activity.interactive = false
                            AdUtils.setAoaDisabled(activity, true)
                            // The dialog is stored on the activity rather than in a local, so it
                            // outlives this click handler and stays reachable through the
                            // activity.
                            activity.progressDialog = createDefaultProcessingDialog(activity, activity.getString(R.string.saving), 2)
                            // SaveBatchJob runs on the Main dispatcher in the activity's scope;
                            // the literal arguments are passed to launchInScope unchanged.
                            launchInScope(lifecycleScopeOf(activity), CoroutineDispatchers.Main, 0, { SaveBatchJob(activity).run() }, 2)
                        }
                    }
                    // The guard comes back on the main thread one second after the tap, whichever
                    // path was taken. A second tap within 1000 ms does nothing. After that a new
                    // save can start even if one is still running, because this branch does not
                    // check activity.interactive.
                    Handler(Looper.getMainLooper()).postDelayed({ SaveClickGuard.enabled = true }, 1000L)
                }
            }
            1 -> {
                when (activity.sourceScreen.ordinal) {
                    0 -> AppLogger.logger.apply { logEvent("Dfile_Edit_Addpage"); logDetails("Will be logged upon when user click on Add Page when a file from the device is open in edit mode") }
                    1 -> AppLogger.logger.apply { logEvent("Ufile_Edit_Addpage"); logDetails("Will be logged upon when user click on Add Page when a file from the device is open in edit mode") }
                    2 -> AppLogger.logger.apply { logEvent("Hom_Cam_Edit_Addpage"); logDetails("Will be logged upon when user click on Add Page when a file from the device is open in edit mode") }
                    3 -> AppLogger.logger.apply { logEvent("Hom_Glry_Edit_Addpage"); logDetails("Will be logged upon when user click on Add Page when a file from the device is open in edit mode") }
                    4 -> AppLogger.logger.apply { logEvent("OW_Impt_Imgs_Edit_Addpage"); logDetails("Will be logged upon when user click on Add Page when a file from the device is open in edit mode") }
                    5 -> AppLogger.logger.apply { logEvent("OW_Impt_Pdf_Edit_Addpage"); logDetails("Will be logged upon when user click on Add Page when a file from the device is open in edit mode") }
                    6 -> AppLogger.logger.apply { logEvent("OW_Impt_Pdf2Img_Edit_Addpage"); logDetails("Will be logged upon when user click on Add Page when a file from the device is open in edit mode") }
                }
                // Hiding the color panel first keeps the color and add-page panels from showing at
                // the same time.
                if (activity.binding.cvColorPage.isVisible) {
                    activity.binding.cvColorPage.hide()
                }
                // compoundDrawables index 1 is the top drawable of the TextView (order is left,
                // top, right, bottom); it is tinted colorHighlight while the label text takes the
                // activity's primaryColor.
                val drawable = activity.binding.tvAddPage.compoundDrawables[1]
                drawable.setTint(ContextCompat.getColor(activity, R.color.colorHighlight))
                // primaryColor!! throws NullPointerException if the activity has not set it before
                // this tap.
                activity.binding.tvAddPage.setTextColor(activity.primaryColor!!)
                activity.binding.cvAddPage.show()
            }
            2 -> {
                when (activity.sourceScreen.ordinal) {
                    0 -> AppLogger.logger.apply { logEvent("Dfile_Edit_Addpage_Camera"); logDetails("Will be logged upon when user click on Add Page and Take another Photo when a file from the device is open in edit mode") }
                    1 -> AppLogger.logger.apply { logEvent("Ufile_Edit_Addpage_Camera"); logDetails("Will be logged upon when user click on Add Page and Take another Photo when a file from the device is open in edit mode") }
                    2 -> AppLogger.logger.apply { logEvent("Hom_Cam_Edit_Addpage_Camera"); logDetails("Will be logged upon when user click on Add Page and Take another Photo when a file from the device is open in edit mode") }
                    3 -> AppLogger.logger.apply { logEvent("Hom_Glry_Edit_Addpage_Camera"); logDetails("Will be logged upon when user click on Add Page and Take another Photo when a file from the device is open in edit mode") }
                    4 -> AppLogger.logger.apply { logEvent("OW_Impt_Imgs_Edit_Addpage_Camera"); logDetails("Will be logged upon when user click on Add Page and Take another Photo when a file from the device is open in edit mode") }
                    5 -> AppLogger.logger.apply { logEvent("OW_Impt_Pdf_Edit_Addpage_Camera"); logDetails("Will be logged upon when user click on Add Page and Take another Photo when a file from the device is open in edit mode") }
                    6 -> AppLogger.logger.apply { logEvent("OW_Impt_Pdf2Img_Edit_Addpage_Camera"); logDetails("Will be logged upon when user click on Add Page and Take another Photo when a file from the device is open in edit mode") }
                }
                // The sourceScreen ordinal travels as an extra with the document, so the camera
                // screen receives the same origin value used for the events above.
                launchActivity(
                    activity,
                    CameraActivity::class.java,
                    "key_document_batch_to_cam" to true,
                    "key_document" to if (activity.fromViewer) activity.copyDocument else activity.document,
                    "user_came_from_screen" to activity.sourceScreen.ordinal,
                )
            }
            3 -> {
                when (activity.sourceScreen.ordinal) {
                    0 -> AppLogger.logger.apply { logEvent("Dfile_Edit_Addpage_Gallery"); logDetails("Will be logged upon when user click on Add Page and Select From Photos when a file from the device is open in edit mode") }
                    1 -> AppLogger.logger.apply { logEvent("Ufile_Edit_Addpage_Gallery"); logDetails("Will be logged upon when user click on Add Page and Select From Photos when a file from the device is open in edit mode") }
                    2 -> AppLogger.logger.apply { logEvent("Hom_Cam_Edit_Addpage_Gallery"); logDetails("Will be logged upon when user click on Add Page and Select From Photos when a file from the device is open in edit mode") }
                    3 -> AppLogger.logger.apply { logEvent("Hom_Glry_Edit_Addpage_Gallery"); logDetails("Will be logged upon when user click on Add Page and Select From Photos when a file from the device is open in edit mode") }
                    4 -> AppLogger.logger.apply { logEvent("OW_Impt_Imgs_Edit_Addpage_Gallery"); logDetails("Will be logged upon when user click on Add Page and Select From Photos when a file from the device is open in edit mode") }
                    5 -> AppLogger.logger.apply { logEvent("OW_Impt_Pdf_Edit_Addpage_Gallery"); logDetails("Will be logged upon when user click on Add Page and Select From Photos when a file from the device is open in edit mode") }
                    6 -> AppLogger.logger.apply { logEvent("OW_Impt_Pdf2Img_Edit_Addpage_Gallery"); logDetails("Will be logged upon when user click on Add Page and Select From Photos when a file from the device is open in edit mode") }
                }
                // The gallery choice goes through startExportIfPermitted, the same call
                // BatchPermissionCallback makes. Here pendingSave is left unchanged, while that
                // callback sets it first.
                activity.startExportIfPermitted()
            }
            4 -> {
                activity.resetToolbarColors()
                // pages?.size!! throws if pages is null instead of skipping. With zero pages, or
                // while the screen is non-interactive (for example during a save), no rotation
                // starts.
                if (activity.interactive && activity.pages?.size!! > 0) {
                    val dialog = createDefaultProcessingDialog(activity, null, 3)
                    // rotateCurrentPage receives the dialog created just above and is launched the
                    // same way as the save job.
                    launchInScope(lifecycleScopeOf(activity), CoroutineDispatchers.Main, 0, { rotateCurrentPage(dialog, activity) }, 2)
                }
            }
            5 -> activity.binding.toggleView.toggle()
            6 -> {
                activity.resetToolbarColors()
                // A null page list throws here as in rotation. Unlike rotation, deleting does not
                // require activity.interactive.
                if (activity.pages?.size!! > 0)
                    // Confirming hands off to BatchDialogHandler with action 0, imported here as
                    // BatchActionCallback; cancelling uses BatchCallbacks.DISMISS_DIALOG.
                    showConfirmDialog(activity,
                        title = activity.getString(R.string.delete_page),
                        message = activity.getString(R.string.delete_page_message),
                        positive = activity.getString(R.string.ok),
                        negative = activity.getString(R.string.cancel),
                        onPositive = BatchActionCallback(activity, 0),
                        onNegative = BatchCallbacks.DISMISS_DIALOG,
                        neutralBtnVisible = true
                    )
            }
            7 -> {
                if (!ads.AppFlags.adShowing) {
                    // While an ad is showing, the discard confirmation is skipped entirely.
                    activity.confirmDiscard()
                }
            }
            8 -> {
                // An empty document returns before the AppFlags.adShowing check and before any dialog.
                if (activity.pages.isNullOrEmpty()) return
                if (ads.AppFlags.adShowing) return
                // The rename dialog gets the view model and a BatchActionCallback with action 7;
                // the !! throws if the chosen document is null.
                showRenameDocumentDialog(
                    activity, (if (activity.fromViewer) activity.copyDocument else
                        activity.document)!!,
                    activity.getViewModel(), BatchActionCallback(activity, 7)
                )
            }
            9 -> {
                // Unlike rename and crop, this branch does not check pages, so it opens even for
                // an empty document.
                if (ads.AppFlags.adShowing) return
                launchActivity(
                    activity,
                    IxlaLinActivity::class.java,
                    "key_document" to if (activity.fromViewer) activity.copyDocument
                    else  activity.document
                )
            }
            10 -> {
                // The checks return early in order: non-interactive screen, then no pages (a null
                // list counts as zero), then a missing page, then an ad showing.
                if (!activity.interactive) return
                if ((activity.pages?.size ?: 0) <= 0) return
                // ?: return only covers a null list or a null element; a currentPage outside the
                // list's range makes get throw.
                val page = activity.pages?.get(activity.currentPage) ?: return
                if (ads.AppFlags.adShowing) return
                // The selected page goes as key_page alongside the document.
                launchActivity(
                    activity,
                    BatchCroppingActivity::class.java,
                    "key_document" to if (activity.fromViewer) activity.copyDocument else activity.document,
                    "key_page" to page)
            }
            // prepareColorPanel gets null here, while BatchTutorialRunnable passes a BatchRunnable
            // as its argument.
            11 -> activity.prepareColorPanel(null)
            // performClick runs fabAdd's own click listener, so this view behaves exactly as if
            // fabAdd were tapped.
            12 -> activity.binding.fabAdd.performClick()
            else -> activity.panelHandler?.let { it.showStep(it.currentStep + 1) }
        }
    }
}
