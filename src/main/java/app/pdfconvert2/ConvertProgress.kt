package app.pdfconvert2

import app.pdf.helpers.DocumentHelper
import hm.scanner.two.arr.R
import hm.scanner.two.arr.ui.convertPdfToImagesInternal.PdfToImagesInternalActivity

/** Shows the processing dialog; its message view becomes the activity's titleView. */
fun loadDocumentCoroutine(activity: PdfToImagesInternalActivity) {
    activity.passwordDialog = DocumentHelper.createProcessingDialog(
        activity, activity.getString(R.string.converting_pages), PasswordCallback(activity, 0)
    )
}

/** Sets "i of n Processing" on the dialog. */
fun convertPageCoroutine(activity: PdfToImagesInternalActivity, pageCount: Int) {
    activity.titleView?.text = "${activity.currentPage} of $pageCount ${activity.getString(R.string.converting_pages)}"
}
