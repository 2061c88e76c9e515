package app.ui.helpers

import android.app.Activity
import android.view.View
import androidx.lifecycle.ViewModel
import hm.scanner.two.arr.data.models.Document

object UiHelper {
    /** Shows a menu-sheet row that the layout may hide. */
    fun prepareView(view: View) {
        view.visibility = View.VISIBLE
    }

    /** Saves the document's PDF to a place the user picks ([save] asks for it). */
    fun saveDocument(activity: Activity, document: Document, viewModel: ViewModel, save: (Document) -> Unit) {
        save(document)
    }
}
