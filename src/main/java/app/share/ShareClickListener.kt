/*
 * Turns taps on the share result screen into actions, with one listener per button whose fixed
 * action code picks a branch of onClick. Each branch reads the ShareActivity's current document,
 * file, sourceType and viewModel at click time and usually checks AppFlags.adShowing and a loaded
 * document. It then hands off to DocumentHelper, to IntentUtils or to a background export. Most
 * branches also log an analytics event whose name prefix comes from sourceType.ordinal, values 0
 * to 6, and any other ordinal logs nothing. Export work for sharing images and for email runs in
 * new coroutine scopes on Dispatchers.IO, outside the click thread.
 */
package app.share

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import logging.AppLogger
import navigation.IntentUtils
import app.export.ExporterWithProgress
import app.export.PagesExportLambda
import app.pdf.helpers.DocumentHelper
import ads.AppFlags
import hm.scanner.two.arr.R
import hm.scanner.two.arr.ui.batch.BatchActivity
import hm.scanner.two.arr.ui.pdfViewInternal.PdfViewInternalActivity
import hm.scanner.two.arr.ui.share.ShareActivity
import android.net.Uri
import android.view.View
import android.widget.Toast

/**
 * action is fixed at construction, so each button needs its own instance. Codes 0 to 8 each have a
 * branch, and every other value, such as 9 or -1, falls to the email branch.
 */
class ShareClickListener(
    private val activity: ShareActivity,
    private val action: Int
) : View.OnClickListener {
    /**
     * The view argument is not used and all input comes from the activity, so the same listener
     * works on any view.
     */
    override fun onClick(view: View?) {
        when (action) {
            // Back
            1 -> {
                // Back delegates to the activity's back callback rather than finishing directly,
                // so any handling that callback does also applies here.
                activity.onBackPressedCallback.handleOnBackPressed()
            }

            // Done
            2 -> {
                // Done runs the same back handling as Back first and only then logs, so the event
                // is written after the callback has returned.
                activity.onBackPressedCallback.handleOnBackPressed()
                // sourceType.ordinal picks the event prefix: for example, ordinal 3 logs
                // Hom_Glry_Edit_Rslt_Done, while an ordinal of 7 or more matches no case, so the
                // action still happens but is not logged. This when is repeated in every branch
                // below, so a new source type needs a case in each of them.
                when (activity.sourceType.ordinal) {
                    0 -> AppLogger.instance.run { logEvent("Dfile_Edit_Rslt_Done"); logDescription("Will be logged upon when user click on result screen Done button click") }
                    1 -> AppLogger.instance.run { logEvent("Ufile_Edit_Rslt_Done"); logDescription("Will be logged upon when user click on result screen Done button click") }
                    2 -> AppLogger.instance.run { logEvent("Hom_Cam_Edit_Rslt_Done"); logDescription("Will be logged upon when user click on result screen Done button click") }
                    3 -> AppLogger.instance.run { logEvent("Hom_Glry_Edit_Rslt_Done"); logDescription("Will be logged upon when user click on result screen Done button click") }
                    4 -> AppLogger.instance.run { logEvent("OW_Impt_Imgs_Edit_Rslt_Done"); logDescription("Will be logged upon when user click on result screen Done button click") }
                    5 -> AppLogger.instance.run { logEvent("OW_Impt_Pdf_Edit_Rslt_Done"); logDescription("Will be logged upon when user click on result screen Done button click") }
                    6 -> AppLogger.instance.run { logEvent("OW_Impt_Pdf2Img_Edit_Rslt_Done"); logDescription("Will be logged upon when user click on result screen Done button click") }
                }
            }

            // Rename
            4 -> {
                // Renaming is skipped when AppFlags.adShowing is true or no document is loaded.
                if (AppFlags.adShowing.not() && activity.document != null) {
                    // The !! relies on the null check on the line above, and the activity's
                    // viewModel goes to the dialog along with the document.
                    DocumentHelper.showRenameDocumentDialog(activity, activity.document!!, activity.viewModel, null)
                }
            }


            // Share PDF
            5 -> {
                // Share PDF uses the same gate as Rename, which is no ad showing and a loaded
                // document, and a blocked click neither shares nor logs.
                if (AppFlags.adShowing.not() && activity.document != null) {
                    DocumentHelper.launchDocumentAction(activity, activity.document!!)
                    // Logging follows launchDocumentAction, so the event is recorded once that
                    // call returns, whatever the share itself does afterwards.
                    when (activity.sourceType.ordinal) {
                        0 -> AppLogger.instance.run { logEvent("Dfile_Edit_Rslt_SharePDF"); logDescription("Will be logged upon when user click on result screen Share PDF button click") }
                        1 -> AppLogger.instance.run { logEvent("Ufile_Edit_Rslt_Sharepdf"); logDescription("Will be logged upon when user click on result screen Share PDF button click") }
                        2 -> AppLogger.instance.run { logEvent("Hom_Cam_Edit_Rslt_Sharepdf"); logDescription("Will be logged upon when user click on result screen Share PDF button click") }
                        3 -> AppLogger.instance.run { logEvent("Hom_Glry_Edit_Rslt_Sharepdf"); logDescription("Will be logged upon when user click on result screen Share PDF button click") }
                        4 -> AppLogger.instance.run { logEvent("OW_Impt_Imgs_Edit_Rslt_Sharepdf"); logDescription("Will be logged upon when user click on result screen Share PDF button click") }
                        5 -> AppLogger.instance.run { logEvent("OW_Impt_Pdf_Edit_Rslt_Sharepdf"); logDescription("Will be logged upon when user click on result screen Share PDF button click") }
                        6 -> {
                            AppLogger.instance.run {
                                logEvent("OW_Impt_Pdf2Img_Edit_Rslt_Sharepdf")
                                logDescription("Will be logged upon when user click on result screen Share PDF button click")
                            }
                        }
                    }
                }
            }

            // Open
            6 -> {
                // The Open event is logged even when AppFlags.adShowing blocks the viewer launch below.
                when (activity.sourceType.ordinal) {
                    0 -> AppLogger.instance.run { logEvent("Dfile_Edit_Rslt_Open"); logDescription("Will be logged upon when user click on result screen Open button click") }
                    1 -> AppLogger.instance.run { logEvent("Ufile_Edit_Rslt_Open"); logDescription("Will be logged upon when user click on result screen Open button click when a user generated file is open in edit mode") }
                    2 -> AppLogger.instance.run { logEvent("Hom_Cam_Edit_Rslt_Open"); logDescription("Will be logged upon when user click on result screen Open button click when a user generated file is open in edit mode") }
                    3 -> AppLogger.instance.run { logEvent("Hom_Glry_Edit_Rslt_Open"); logDescription("Will be logged upon when user click on result screen Open button click when a user generated file is open in edit mode") }
                    4 -> AppLogger.instance.run { logEvent("OW_Impt_Imgs_Edit_Rslt_Open"); logDescription("Will be logged upon when user click on result screen Open button click when a user generated file is open in edit mode") }
                    5 -> AppLogger.instance.run { logEvent("OW_Impt_Pdf_Edit_Rslt_Open"); logDescription("Will be logged upon when user click on result screen Open button click when a user generated file is open in edit mode") }
                    6 -> {
                        AppLogger.instance.run {
                            logEvent("OW_Impt_Pdf2Img_Edit_Rslt_Open")
                            logDescription("Will be logged upon when user click on result screen Open button click when a user generated file is open in edit mode")
                        }
                    }
                }


                // Only the launch is gated, not the logging above. When it runs, the document goes
                // to the viewer under key_document and this screen finishes, so it is not left
                // behind the viewer.
                if (AppFlags.adShowing.not()) {
                    IntentUtils.startActivity(
                        activity,
                        PdfViewInternalActivity::class.java,
                        arrayOf("key_document" to activity.document)
                    )
                    activity.finish()
                }
            }

            // Save to gallery ignores AppFlags.adShowing and needs only a loaded document. Its event is logged
            // after the export request is made.
            0 -> {
                // Save to gallery
                if (activity.document != null) {
                    DocumentHelper.requestPdfExport(
                        activity,
                        activity.document!!,
                        activity.resultLauncher,
                        null
                    )
                    // The logging sits in the same block as the export request, so a missing
                    // document skips both.
                    when (activity.sourceType.ordinal) {
                        0 -> AppLogger.instance.run { logEvent("Dfile_Edit_Rslt_SaveGallery"); logDescription("Will be logged upon when user click on result screen Save To Gallery icon click") }
                        1 -> AppLogger.instance.run { logEvent("Ufile_Edit_Rslt_SaveGallery"); logDescription("Will be logged upon when user click on result screen Save To Gallery icon click") }
                        2 -> AppLogger.instance.run { logEvent("Home_Cam_Edit_Rslt_SaveGallery"); logDescription("Will be logged upon when user click on result screen Save To Gallery icon click") }
                        3 -> AppLogger.instance.run { logEvent("Hom_Glry_Edit_Rslt_SaveGallery"); logDescription("Will be logged upon when user click on result screen Save To Gallery icon click") }
                        4 -> AppLogger.instance.run { logEvent("OW_Impt_Imgs_Edit_Rslt_SaveGallery"); logDescription("Will be logged upon when user click on result screen Save To Gallery icon click") }
                        5 -> AppLogger.instance.run { logEvent("OW_Impt_Pdf_Edit_Rslt_SaveGallery"); logDescription("Will be logged upon when user click on result screen Save To Gallery icon click") }
                        6 -> {
                            AppLogger.instance.run {
                                logEvent("OW_Impt_Pdf2Img_Edit_Rslt_SaveGallery")
                                logDescription("Will be logged upon when user click on result screen Save To Gallery icon click")
                            }
                        }
                    }
                }
            }

            3 -> {
                // Share image
                if (AppFlags.adShowing.not() && activity.document != null && activity.file != null) {


                    // Share image needs AppFlags.adShowing false plus both a document and a file. The event is
                    // logged before the export starts, so it is recorded even if the export later
                    // fails.
                    when (activity.sourceType.ordinal) {
                        0 -> AppLogger.instance.run { logEvent("Dfile_Edit_Rslt_SharImg"); logDescription("Will be logged upon when user click on result screen ShareImage icon click") }
                        1 -> AppLogger.instance.run { logEvent("Ufile_Edit_Rslt_SharImg"); logDescription("Will be logged upon when user click on result screen ShareImage icon click") }
                        2 -> AppLogger.instance.run { logEvent("Hom_Cam_Edit_Rslt_SharImg"); logDescription("Will be logged upon when user click on result screen ShareImage icon click") }
                        3 -> AppLogger.instance.run { logEvent("Hom_Glry_Edit_Rslt_SharImg"); logDescription("Will be logged upon when user click on result screen ShareImage icon click") }
                        4 -> AppLogger.instance.run { logEvent("OW_Impt_Imgs_Edit_Rslt_SharImg"); logDescription("Will be logged upon when user click on result screen ShareImage icon click") }
                        5 -> AppLogger.instance.run { logEvent("OW_Impt_Pdf_Edit_Rslt_SharImg"); logDescription("Will be logged upon when user click on result screen ShareImage icon click") }
                        6 -> {
                            AppLogger.instance.run {
                                logEvent("OW_Impt_Pdf2Img_Edit_Rslt_SharImg")
                                logDescription("Will be logged upon when user click on result screen ShareImage icon click")
                            }
                        }
                    }

                    // viewModel is read into a local before the lambda captures it, while document
                    // and file are dereferenced with !! only when the block body runs, not at
                    // click time.
                    val viewModel = activity.viewModel
                    // The processing dialog is built here on the click thread and given to
                    // PagesExportLambda together with the activity.
                    val dialog = DocumentHelper.createDefaultProcessingDialog(activity, null, 3)
                    // A new CoroutineScope on Dispatchers.IO is built for each click and passed to
                    // launchCoroutine. Inside the block, its receiver this is handed to the
                    // PagesExportLambda instance when that instance is invoked.
                    DocumentHelper.launchCoroutine(
                        CoroutineScope(Dispatchers.IO),
                        null,
                        0,
                        { PagesExportLambda(viewModel, activity.document!!, activity.file!!, activity, dialog)(this) },
                        3
                    )
                }
            }

            // Modify
            8 -> {
                // Modify logs its event before any check, so a click that ends in the toast or is
                // blocked by AppFlags.adShowing is still counted.
                when (activity.sourceType.ordinal) {
                    0 -> AppLogger.instance.run { logEvent("Dfile_Edit_Rslt_Modify"); logDescription("Will be logged upon when user click on result screen Modify icon click") }
                    1 -> AppLogger.instance.run { logEvent("Ufile_Edit_Rslt_Modify"); logDescription("Will be logged upon when user click on result screen Modify icon click") }
                    2 -> AppLogger.instance.run { logEvent("Hom_Cam_Edit_Rslt_Modify"); logDescription("Will be logged upon when user click on result screen Modify icon click") }
                    3 -> AppLogger.instance.run { logEvent("Hom_Glry_Edit_Rslt_Modify"); logDescription("Will be logged upon when user click on result screen Modify icon click") }
                    4 -> AppLogger.instance.run { logEvent("OW_Impt_Imgs_Edit_Rslt_Modify"); logDescription("Will be logged upon when user click on result screen Modify icon click") }
                    5 -> AppLogger.instance.run { logEvent("OW_Impt_Pdf_Edit_Rslt_Modify"); logDescription("Will be logged upon when user click on result screen Modify icon click") }
                    6 -> {
                        AppLogger.instance.run {
                            logEvent("OW_Impt_Pdf2Img_Edit_Rslt_Modify")
                            logDescription("Will be logged upon when user click on result screen Modify icon click")
                        }
                    }
                }
                    // viewModel is needed here only for the shared preferences reached through its
                    // repository.
                    val viewModel = activity.viewModel
                    // With no document or a null docId the method returns here, after the event
                    // above has been logged, with no toast and no launch.
                    val docId = activity.document?.docId ?: return
                    // Edit permission is stored per document under its docId and defaults to true.
                    // A document with no stored entry can therefore be modified, and only a stored
                    // false for that docId shows the not-available toast.
                    val isToken = viewModel.repository.preferences.sharedPreferences.getBoolean(docId, true)

                    if (isToken) {
                        // When an ad is showing, an editable document leads to nothing at all: no
                        // launch and no toast.
                        if (AppFlags.adShowing.not()) {
                            // BatchActivity gets the document, a flag marking entry from the
                            // viewer, and the raw sourceType ordinal under user_came_from_screen,
                            // so it sees the same 0 to 6 value used for the event names here.
                            IntentUtils.startActivity(
                                activity,
                                BatchActivity::class.java,
                                arrayOf(
                                    "key_document" to activity.document,
                                    "key_user_from_viewer" to true,
                                    "user_came_from_screen" to activity.sourceType.ordinal
                                )
                            )
                            // Finishing after the launch removes the share screen, as the Open
                            // branch also does.
                            activity.finish()
                        }
                    } else {
                        val toast = Toast.makeText(activity, activity.getString(R.string.edit_feature_not_available), Toast.LENGTH_SHORT)
                        toast.show()
                    }
            }

            // Forward the click to the action button
            7 -> {
                // performClick runs the action button's own click handling, so this view does
                // exactly what a tap on that button would, with no logging or checks of its own.
                activity.binding.actionButton.performClick()
            }

            // Email
            else -> {
                // Email is gated only on a loaded document, and AppFlags.adShowing is not checked.
                if (activity.document != null) {
                    // The flag is reset before the export is handed off, so it already reads false
                    // while the export runs unless other code sets it again.
                    AppFlags.isEmailing = false
                    // A fresh empty list is made for each click and given to ExporterWithProgress,
                    // so attachments from an earlier email click never carry over.
                    val attachments = ArrayList<Uri>()
                    // As with Share image, each click gets a new IO scope. The block's receiver
                    // becomes the first ExporterWithProgress argument, and document is
                    // dereferenced with !! only when the block runs.
                    DocumentHelper.launchCoroutine(
                        CoroutineScope(Dispatchers.IO),
                        null,
                        0,
                        { ExporterWithProgress(this, activity, activity.document!!, attachments).execute() },
                        3
                    )
                    // The event is logged right after the export is handed off, without waiting
                    // for it, so it is counted even if the export later fails.
                    when (activity.sourceType.ordinal) {
                        0 -> AppLogger.instance.run { logEvent("Dfile_Edit_Rslt_Email"); logDescription("Will be logged upon when user click on result screen Email icon click") }
                        1 -> AppLogger.instance.run { logEvent("Ufile_Edit_Rslt_Email"); logDescription("Will be logged upon when user click on result screen Email icon click") }
                        2 -> AppLogger.instance.run { logEvent("Hom_Cam_Edit_Rslt_Email"); logDescription("Will be logged upon when user click on result screen Email icon click") }
                        3 -> AppLogger.instance.run { logEvent("Hom_Glry_Edit_Rslt_Email"); logDescription("Will be logged upon when user click on result screen Email icon click") }
                        4 -> AppLogger.instance.run { logEvent("OW_Impt_Imgs_Edit_Rslt_Email"); logDescription("Will be logged upon when user click on result screen Email icon click") }
                        5 -> AppLogger.instance.run { logEvent("OW_Impt_Pdf_Edit_Rslt_Email"); logDescription("Will be logged upon when user click on result screen Email icon click") }
                        6 -> {
                            AppLogger.instance.run {
                                logEvent("OW_Impt_Pdf2Img_Edit_Rslt_Email")
                                logDescription("Will be logged upon when user click on result screen Email icon click")
                            }
                        }
                    }
                }
            }
        }
    }
}
