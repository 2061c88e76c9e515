/*
 * Gives the search screen its repository, the repository's documentLiveDataAux stream, a suspend
 * lookup run as a LoadDocumentsJob, and a rename that first checks whether the new title is taken.
 */
package app.scanner.search

import androidx.lifecycle.ViewModel
import coroutines.CoroutineDispatchers
import app.coroutines.CoroutineScopes
import app.export.DialogCallbackLambda
import app.pdf.helpers.DocumentHelper
import hm.scanner.two.arr.data.models.Document
import repository.MyRepository

class SearchViewModel(pRepo: MyRepository) : ViewModel() {

    @JvmField
    val repo: MyRepository = pRepo

    /**
     * Returns the same instance as repo.
     */
    val repository: MyRepository get() = repo

    val documents = pRepo.documentLiveDataAux

    suspend fun findMatches(document: Document): List<*> {
        // filled by the background job, returned once it completes
        val matches = ArrayList<Any?>()
        // The job runs in a new scope built on CoroutineDispatchers.io, not in the ViewModel's own
        // scope.
        DocumentHelper.launchInScope(
            CoroutineScopes.createScope(CoroutineDispatchers.io),
            LoadDocumentsJob(this, document, matches, null)).await()
        return matches
    }

    fun renameDocument(pDoc: Document, pTitle: String, alreadyExists: DialogCallbackLambda) {
        // Check if document title exists
        DocumentHelper.launchCoroutine(
            CoroutineScopes.viewModelScope(this),
            CoroutineDispatchers.io) {
            val matches = repo.findDocumentsByTitle(pTitle)
            // An empty lookup means the title is free: the document is renamed and saved, and the
            // callback gets false. Any match leaves pDoc untouched and passes true.
            if (matches.isEmpty()) {
                pDoc.title = pTitle
                repo.updateDocument(pDoc)
                alreadyExists.invoke(false)
            } else {
                alreadyExists.invoke(true)
            }
        }
    }
}
