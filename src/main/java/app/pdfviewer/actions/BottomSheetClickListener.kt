/*
 * Handles taps on the rows of the viewer's document bottom sheet, with each listener bound to one
 * action number plus the sheet, document and activity it acts on. On click, the action picks a
 * branch: edit, save as PDF, save to drive, save as JPEG, toggle favorite, print, email, or
 * delete. Most branches log an analytics event, dismiss the sheet and hand the work to
 * DocumentHelper or ViewUtils. The secondary constructors only accept the same values in different
 * parameter orders.
 */
package app.pdfviewer.actions

import H2.h_2
import analytics.AppLogger
import android.view.View
import android.widget.Toast
import app.pdf.helpers.DocumentHelper
import coroutines.CoroutineDispatchers
import coroutines.CoroutineScopes
import hm.scanner.two.arr.data.models.Document
import hm.scanner.two.arr.ui.batch.BatchActivity
import hm.scanner.two.arr.ui.pdfViewInternal.PdfViewInternalActivity
import java.io.File
import navigation.IntentUtils
import views.ViewUtils

class BottomSheetClickListener(
    val bottomSheet: h_2,
    val document: Document,
    val activity: PdfViewInternalActivity,
    val action: Int
) : View.OnClickListener {
    constructor(
        bottomSheetDialog: h_2,
        pdfViewInternalActivity: PdfViewInternalActivity,
        document: Document,
        index: Int
    ) : this(bottomSheetDialog, document, pdfViewInternalActivity, index)

    /**
     * Fixes the action at 4, the favorite toggle, so callers need not pass an index.
     */
    constructor(
        document: Document,
        activity: PdfViewInternalActivity,
        bottomSheet: h_2
    ) : this(bottomSheet, document, activity, 4)

    constructor(
        pdfViewInternalActivity: PdfViewInternalActivity,
        document: Document,
        bottomSheetDialog: h_2,
        index: Int
    ) : this(bottomSheetDialog, document, pdfViewInternalActivity, index)

    private fun handleClick(view: View) {
        when (action) {
            0 -> {
                bottomSheet.dismiss()
                val viewModel = activity.emptyCallback()
                // A per-document boolean preference, keyed by docId and defaulting to true, gates
                // editing; when it is false, only a toast appears.
                if (viewModel.documentStore.settings.preferences.getBoolean(document.docId, true)) {
                    with(AppLogger.logger) {
                        logEvent("Ufile_Modify_Click")
                        logDetail("Will be logged upon when user click on modify icon when a user generated file is open")
                    }
                    // Passes the activity's current document, not this listener's document field,
                    // then finishes the viewer so going back skips it.
                    IntentUtils.startActivity(
                        activity,
                        BatchActivity::class.java,
                        Pair("key_document", activity.document),
                        Pair("key_user_from_viewer", true),
                        Pair("user_came_from_screen", 1)
                    )
                    activity.finish()
                } else {
                    Toast.makeText(
                        activity,
                        activity.getString(2131951898),
                        0
                    )
                    .show()
                }
            }

            1 -> {
                with(AppLogger.logger) {
                    logEvent("Ufile_SaveAs_Click")
                    logDetail("Will be logged upon pressing save as icon when a user generated file is open")
                }
                DocumentHelper.requestPdfExport(activity, document, activity.exportCallback, null)
                bottomSheet.dismiss()
            }

            2 -> {
                with(AppLogger.logger) {
                    logEvent("Ufile_More_SaveDrv")
                    logDetail("Will be logged upon pressing more icon and then select save to drive when a user generated file is open")
                }
                DocumentHelper.launchDocumentProcessing(activity, document)
                bottomSheet.dismiss()
            }

            3 -> {
                with(AppLogger.logger) {
                    logEvent("Ufile_More_SaveJpg")
                    logDetail("Will be logged upon pressing more icon and then select save as jpeg when a user generated file is open")
                }
                bottomSheet.dismiss()
                ViewUtils.saveAsJpeg(
                    activity,
                    document,
                    activity.emptyCallback(),
                    activity.exportCallback
                )
            }

            4 -> {
                // Any nonzero isFav becomes 0 and 0 becomes 1; for example, 1 becomes 0, and the
                // toast below then picks its message from that new value.
                document.isFav = if (document.isFav != 0) 0 else 1
                document.dateFav = System.currentTimeMillis()
                val viewModel = activity.emptyCallback()
                // Persists the changed document through BatchActionCallback on the io dispatcher
                // within the view model's repository scope.
                DocumentHelper.launchCoroutine(
                    CoroutineScopes.forRepository(viewModel),
                    CoroutineDispatchers.io,
                    0,
                    BatchActionCallback(viewModel, document, null),
                    2
                )
                Toast.makeText(
                    activity,
                    if (document.isFav == 0) 2131952246 else 2131951655,
                    0
                )
                .show()
                bottomSheet.dismiss()
            }

            5 -> {
                bottomSheet.dismiss()
                // Printing needs both a PDF path and a context; if either is missing, the sheet
                // just closes.
                if (document.pdfPath != null && activity.context != null) {
                    DocumentHelper.printPdfFile(activity.context!!, File(document.pdfPath!!))
                }
            }

            6 -> {
                bottomSheet.dismiss()
                // Without a PDF path, nothing is emailed and only the dismissal happens.
                if (document.pdfPath != null) {
                    DocumentHelper.emailPdfFile(activity, File(document.pdfPath!!))
                }
            }

            else -> {
                bottomSheet.dismiss()
                DocumentHelper.showDeleteConfirmDialog(
                    activity,
                    activity.emptyCallback(),
                    document
                )
            }
        }
    }

    override fun onClick(view: View) {
        handleClick(view)
    }
}
