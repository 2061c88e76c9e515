/*
 * Holds the repository that the import code uses to save pages.
 */
package app.pdfconvert

import androidx.lifecycle.ViewModel
import repository.MyRepository

class PdfConvertViewModel(pRepo: MyRepository) : ViewModel() {
    val repo: MyRepository

    init {
        repo = pRepo
    }
}
