package pdffiles

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import hm.scanner.two.arr.data.models.PdfModel
import repository.MyRepository

/** The device's PDF files as the repository holds them. */
class PdfFilesViewModel(val repo: MyRepository) : ViewModel() {
    val stateLiveData = MutableLiveData<Boolean>()

    @Suppress("UNCHECKED_CAST")
    val documentsLiveData = repo.observePdfModels() as LiveData<List<PdfModel>>
}
