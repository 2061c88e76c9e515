package app.docs.ui

import coroutines.CoroutineDispatchers
import app.coroutines.CoroutineScopes
import androidx.lifecycle.ViewModel
import app.pdf.helpers.DocumentHelper
import events.BooleanResult
import hm.scanner.two.arr.data.models.PdfModel
import java.util.ArrayList
import repository.MyRepository

class DocumentViewModel(
    val repo: MyRepository
) : ViewModel() {

    /**
     * Exposes the repository's stream directly, so observers see repository updates without
     * calling loadDocuments.
     */
    val liveData = repo.observePdfModels()

    fun loadDocuments(pList: ArrayList<PdfModel>) {
        // runs the load on the background dispatcher within this model's scope
        val dispatch = CoroutineScopes.scopeFor(this)
        // The caller's list is passed to the coroutine as is. Loading runs on the background
        // dispatcher, not the caller's thread.
        DocumentHelper.launchCoroutine(dispatch, CoroutineDispatchers.background, 0, 
            LoadDocumentsCoroutine(this, pList, null), 2)
    }

    /** Tells observers of the repository's state whether a device PDF is being imported. */
    fun loadPdfFiles(importing: Boolean) {
        repo.stateLiveData.postValue(BooleanResult(importing))
    }
}
