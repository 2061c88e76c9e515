/*
 * Handles the clicks of five rows in a home document's menu sheet with one listener class. Each
 * public constructor passes a fixed action code from 0 to 4 to the private one. onClick dismisses
 * the sheet and then runs that action through the fragment's view model, the two screens or
 * DocumentHelper's dialogs.
 */
package app.docs.ui2

import android.view.View
import android.widget.Toast
import androidx.fragment.app.FragmentActivity
import app.pdf.helpers.DocumentHelper
import com.google.android.material.bottomsheet.BottomSheetDialog
import hm.scanner.two.arr.R
import hm.scanner.two.arr.data.models.Document
import android.content.Intent
import hm.scanner.two.arr.ui.batch.BatchActivity
import hm.scanner.two.arr.ui.ixlaLin.IxlaLinActivity
import hm.scanner.two.arr.ui.main.fragments.home.HomeFragment

/**
 * The rows of a home document's menu sheet. The order of the four values picks the row:
 * (document, fragment, activity, sheet) favourite, (sheet, activity, document, fragment) move,
 * (sheet, fragment, document, activity) modify, (activity, document, fragment, sheet) rename,
 * (sheet, activity, fragment, document) delete.
 */
class HomeSheetActionListener private constructor(
    private val action: Int,
    private val document: Document,
    private val fragment: HomeFragment,
    private val activity: FragmentActivity,
    private val sheet: BottomSheetDialog
) : View.OnClickListener {

    constructor(document: Document, fragment: HomeFragment, activity: FragmentActivity, sheet: BottomSheetDialog) :
            this(0, document, fragment, activity, sheet)

    constructor(sheet: BottomSheetDialog, activity: FragmentActivity, document: Document, fragment: HomeFragment) :
            this(1, document, fragment, activity, sheet)

    constructor(sheet: BottomSheetDialog, fragment: HomeFragment, document: Document, activity: FragmentActivity) :
            this(2, document, fragment, activity, sheet)

    constructor(activity: FragmentActivity, document: Document, fragment: HomeFragment, sheet: BottomSheetDialog) :
            this(3, document, fragment, activity, sheet)

    constructor(sheet: BottomSheetDialog, activity: FragmentActivity, fragment: HomeFragment, document: Document) :
            this(4, document, fragment, activity, sheet)

    override fun onClick(v: View?) {
        // The sheet is dismissed before the action runs, so it closes even when the action opens a
        // dialog or another screen.
        sheet.dismiss()
        when (action) {
            0 -> {
                // Any non-zero isFav counts as a favourite and becomes 0; only 0 becomes 1.
                // dateFav is stamped on removal as well as when adding.
                document.isFav = if (document.isFav == 0) 1 else 0
                document.dateFav = System.currentTimeMillis()
                fragment.getViewModel().updateDocument(document)
                // The message follows the new value: a change from 0 to 1 shows the added text,
                // and a change from 1 to 0 shows the removed text.
                Toast.makeText(
                    activity,
                    if (document.isFav != 0) R.string.lbl_added_to_favourite else R.string.removed_from_favourite,
                    Toast.LENGTH_SHORT
                ).show()
            }

            1 -> activity.startActivity(
                Intent(activity, IxlaLinActivity::class.java).putExtra("key_document", document)
            )

            2 -> activity.startActivity(
                Intent(activity, BatchActivity::class.java)
                    .putExtra("key_document", document).putExtra("user_came_from_screen", 1)
            )

            // Action 3 opens the rename dialog. The else branch covers action 4, the only other
            // code the constructors produce, and opens the delete dialog.
            3 -> DocumentHelper.showRenameDocumentDialog(activity, document, fragment.getViewModel(), null)
            else -> DocumentHelper.showDeleteDocumentDialog(activity, fragment.getViewModel(), document)
        }
    }
}
