package helpers

import android.content.Intent
import android.net.Uri
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import app.pdf.helpers.DocumentHelper
import app.pdf2.ViewerViewModel
import app.pdfview.PdfDialogClickListener
import com.github.barteksc.pdfviewer.PDFView
import com.google.android.material.bottomsheet.BottomSheetDialog
import hm.scanner.two.arr.R
import hm.scanner.two.arr.ui.pdfViewOutSideApp.PdfViewOutSideActivity
import java.io.File

/** The outside PDF viewer's sheet actions. */
fun PdfViewOutSideActivity.configurePdfViewOutside(uri: Uri, vm: ViewerViewModel, pdfView: PDFView) =
    DocumentHelper.configurePdfViewOutside(this, uri, vm, pdfView)

/** Asks for the PDF's password, then opens it again with it. */
fun PdfViewOutSideActivity.showRenameDialogOutside(uri: Uri?, vm: ViewerViewModel, pdfView: PDFView) {
    DocumentHelper.showPasswordDialog(this, 1, uri, vm, pdfView)
}

/** Switches between continuous pages and page by page, then opens the PDF again in that layout. */
fun PdfViewOutSideActivity.setViewModeOutside(viewModeListener: PdfViewOutSideActivity, verticalText: TextView, horizontalText: TextView, sheet: BottomSheetDialog) {
    val continuous = !viewModel.isContinuous()
    viewModel.repo.preferences.sharedPreferences.edit().putBoolean("continuous_pages", continuous).apply()
    val light = ContextCompat.getColor(this, R.color.textColorLightPrimary)
    val dark = ContextCompat.getColor(this, R.color.textColorDarkPrimary)
    verticalText.setTextColor(if (continuous) light else dark)
    horizontalText.setTextColor(if (continuous) dark else light)
    sheet.dismiss()
    viewModeListener.recreate()
}

fun PdfViewOutSideActivity.setDialogNightModeOutside(sheet: BottomSheetDialog, viewModeListener: PdfViewOutSideActivity) =
    PdfDialogClickListener(viewModeListener, sheet, 0).onClick(null)

fun PdfViewOutSideActivity.showGoToPageDialogOutside(bottomSheetDialog: BottomSheetDialog, vm: ViewerViewModel, onReady: (PDFView) -> Int) =
    PdfDialogClickListener(this, bottomSheetDialog, 1).onClick(null)

/** Hands the PDF to an app that can edit (sign) it. */
fun Uri.goToSignatureOutside(activity: PdfViewOutSideActivity, vm: ViewerViewModel, pdfView: PDFView) {
    val intent = Intent(Intent.ACTION_EDIT).setDataAndType(FileProvider.getUriForFile(activity, "pdfscanner.documentscan.camerascanner.pdfcreator.provider", File(path!!)), "application/pdf")
        .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
    activity.startActivity(Intent.createChooser(intent, activity.getString(R.string.share_sign)))
}

fun PdfViewOutSideActivity.showFullInfoDialogOutside(sheet: BottomSheetDialog, name: String) {
    sheet.dismiss()
    DocumentHelper.showFileInfoDialog(this, name, filePath ?: return)
}

fun PdfViewOutSideActivity.shareFileOutside(file: File) {
    val intent = Intent(Intent.ACTION_SEND).setType("application/pdf")
        .putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(this, "pdfscanner.documentscan.camerascanner.pdfcreator.provider", file))
        .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
    startActivity(Intent.createChooser(intent, file.name))
}
