/*
 * Serves as one click handler for four menus, choosing the meaning of its three untyped
 * constructor arguments by the action code and casting them to match. A wrong combination throws
 * ClassCastException at tap time. Action 0 closes the exit rating dialog and routes to rating or
 * feedback. Action 1 starts processing a document from a bottom sheet. Other codes toggle
 * continuous and page-by-page viewing in one of two PDF viewer activities, saving the choice under
 * continuous_pages and reconfiguring the viewer.
 */
package app.data.documents

import android.app.Activity
import android.app.Dialog
import android.view.View
import androidx.core.content.edit
import app.databinding.ActivityPdfBinding
import app.databinding.SheetPdfViewerBinding as ConstraintBinding
import app.databinding.RatingBinding
import app.export.ActivityUtils
import app.pdf.helpers.DocumentHelper
import com.google.android.material.bottomsheet.BottomSheetDialog
import hm.scanner.two.arr.data.models.Document
import hm.scanner.two.arr.ui.main.MainActivity
import hm.scanner.two.arr.ui.pdfViewExternal.PdfViewExternalActivity
import hm.scanner.two.arr.ui.pdfViewOutSideApp.PdfViewOutSideActivity
import kotlin.jvm.internal.Ref

class MenuActionClickListener(
    private val action: Int,
    private val first: Any,
    private val second: Any,
    private val third: Any
) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (action) {
            0 -> { // Exit dialog rating
                // first is a Kotlin Ref.ObjectRef whose element holds the dialog, so the listener
                // sees whatever dialog is stored there at tap time; a null element is passed on as
                // is.
                val dialog = first as Ref.ObjectRef<*>
                val dialogBinding = second as RatingBinding
                val activity = third as MainActivity
                DocumentHelper.dismissDialogSafely(dialog.element as Dialog?)
                // Only an exact 5.0 rating opens the store rating flow; for example 4.5 or 0 leads
                // to the feedback email.
                if (dialogBinding.ratingBar.rating == 5.0f) {
                    ActivityUtils.rateApp(activity)
                } else {
                    ActivityUtils.sendFeedbackEmail(activity)
                }

                // user_rating is saved as true whatever rating was given.
                activity.getSharedPrefs()
                    .edit {
                        putBoolean("user_rating", true)
                    }
            }

            1 -> { // HomeFragment doc action
                val activity = first as Activity
                val doc = second as Document
                val bottomSheet = third as BottomSheetDialog
               DocumentHelper.launchDocumentProcessing(activity, doc)
                bottomSheet.dismiss()
            }

            2 -> { // PdfViewExternal listener
                val activity = first as PdfViewExternalActivity
                val bottomSheet = second as BottomSheetDialog
                val sheetBinding = third as ConstraintBinding
                // Switching from continuous to page by page darkens tvPageByPage, lightens
                // tvContPages and stores false; the else branch does the reverse and stores true.
                if (activity.viewerViewModel.isContinuous()) {
                    // The colour fields are asserted non-null with !!, so they must be set before
                    // the sheet is tapped.
                    sheetBinding.tvPageByPage.setTextColor(activity.darkTextColor!!)
                    sheetBinding.tvContPages.setTextColor(activity.lightTextColor!!)
                    activity.viewerViewModel.repo.preferences.setBoolean("continuous_pages", false)
                    val pdfView = (activity.binding as ActivityPdfBinding).pdfViewOutside
                    val fileUri = activity.fileUri
                    // Without a file Uri the preference still changes, but the viewer is not
                    // reconfigured.
                    if (fileUri != null) {
                        DocumentHelper.configurePdfViewExternal(activity, fileUri, activity.viewerViewModel, pdfView)
                    }
                } else {
                    sheetBinding.tvContPages.setTextColor(activity.darkTextColor!!)
                    sheetBinding.tvPageByPage.setTextColor(activity.lightTextColor!!)
                    activity.viewerViewModel.repo.preferences.setBoolean("continuous_pages", true)
                    val fileUri = activity.fileUri
                    if (fileUri != null) {
                        val pdfView = (activity.binding as ActivityPdfBinding).pdfViewOutside
                        DocumentHelper.configurePdfViewExternal(activity, fileUri, activity.viewerViewModel, pdfView)
                    }
                }
                bottomSheet.dismiss()
            }

            else -> { // PdfViewOutside listener
                // Mirrors action 2 for PdfViewOutSideActivity, whose fields are named viewModel,
                // uri, textColorDark and textColorLight.
                val activity = first as PdfViewOutSideActivity
                val bottomSheet = second as BottomSheetDialog
                val sheetBinding = third as ConstraintBinding
                if (activity.viewModel.isContinuous()) {
                    sheetBinding.tvPageByPage.setTextColor(activity.textColorDark!!)
                    sheetBinding.tvContPages.setTextColor(activity.textColorLight!!)
                    activity.viewModel.repo.preferences.setBoolean("continuous_pages", false)
                    val pdfView = (activity.binding as ActivityPdfBinding).pdfViewOutside
                    val uri = activity.uri
                    if (uri != null) {
                        val viewModel = activity.viewModel
                       DocumentHelper.configurePdfViewOutside(activity, uri, viewModel, pdfView)
                    }
                } else {
                    sheetBinding.tvContPages.setTextColor(activity.textColorDark!!)
                    sheetBinding.tvPageByPage.setTextColor(activity.textColorLight!!)
                    activity.viewModel.repo.preferences.setBoolean("continuous_pages", true)
                    val uri = activity.uri
                    if (uri != null) {
                        val viewModel = activity.viewModel
                        val pdfView = (activity.binding as ActivityPdfBinding).pdfViewOutside
                        DocumentHelper.configurePdfViewOutside(activity, uri, viewModel, pdfView)
                    }
                }
                bottomSheet.dismiss()
            }
        }
    }
}
