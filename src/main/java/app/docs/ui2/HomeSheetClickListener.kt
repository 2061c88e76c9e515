/*
 * Handles two rows of a home document's menu sheet, chosen by the order of the constructor's
 * parameters. One row saves the document's PDF through the fragment, and the other shows the
 * document's details in a dialog.
 */
package app.docs.ui2

import android.view.View
import androidx.appcompat.app.AlertDialog
import app.common.AppUtils
import com.google.android.material.bottomsheet.BottomSheetDialog
import hm.scanner.two.arr.R
import hm.scanner.two.arr.data.models.Document
import hm.scanner.two.arr.ui.main.fragments.home.HomeFragment

/**
 * Two rows of a home document's menu sheet: (fragment, document, sheet) saves the PDF to a place
 * the user picks; (sheet, document, fragment) shows the document's details.
 */
class HomeSheetClickListener private constructor(
    private val details: Boolean,
    private val fragment: HomeFragment,
    private val document: Document,
    private val sheet: BottomSheetDialog
) : View.OnClickListener {

    constructor(fragment: HomeFragment, document: Document, sheet: BottomSheetDialog) : this(false, fragment, document, sheet)

    constructor(sheet: BottomSheetDialog, document: Document, fragment: HomeFragment) : this(true, fragment, document, sheet)

    override fun onClick(v: View?) {
        sheet.dismiss()
        // After dismissing, both rows stop here when the fragment is no longer attached to an
        // activity, so nothing is saved or shown.
        val activity = fragment.activity ?: return
        if (!details) {
            fragment.saveCallback(document)
            return
        }
        // The message has three lines: the formatted modification date, the page count, and the
        // PDF path, or an empty line when the path is null.
        AlertDialog.Builder(activity)
            .setTitle(document.title)
            .setMessage(
                AppUtils.formatDate(activity, document.dateModified) + "\n" + document.noPages + "\n" + (document.pdfPath ?: "")
            )
            .setPositiveButton(android.R.string.ok, null)
            .show()
    }
}
