/*
 * Stores a newly observed list in the owning DocumentsViewModel and publishes the current
 * documents and pdfs together as one pair. An index of 0 writes documents; any other index writes
 * pdfs.
 */
package app.recent.ui

import app.documents.DocumentsViewModel

import hm.scanner.two.arr.data.models.Document
import hm.scanner.two.arr.data.models.PdfModel

class ListUpdateLambda(val owner: DocumentsViewModel, val index: Int) : (Any?) -> Unit {
    fun onListChanged(list: List<Document>?) {
        when (index) {
            0 -> {
                // A null list keeps the old value, but the pair is still republished.
                if (list != null) {
                    owner.documents = list
                }
                owner.publish(Pair(owner.documents, owner.pdfs))
            }
            else -> {
                if (list != null) {
                    owner.pdfs = list as List<PdfModel>
                }
                owner.publish(Pair(owner.documents, owner.pdfs))
            }
        }
    }

    override fun invoke(v: Any?) {
        when (index) {
            0 -> onListChanged(v as List<Document>?)
            else -> onListChanged(v as List<Document>?)
        }
    }
}
