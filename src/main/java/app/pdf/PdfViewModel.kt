package app.pdf

import androidx.lifecycle.ViewModel
import repository.MyRepository

/**
 * A view model that exposes its repository as a plain field.
 */
class PdfViewModel(pRepo: MyRepository) : ViewModel() {
    @JvmField val repository: MyRepository = pRepo
}
