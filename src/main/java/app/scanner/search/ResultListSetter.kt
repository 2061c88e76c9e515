/*
 * Acts as a list callback: stores the list into the owner's documents in mode 0 or its pdfs in any
 * other mode, then publishes both lists as one pair.
 */
package app.scanner.search

import app.documents.DocumentsViewModel
import hm.scanner.two.arr.data.models.PdfModel

class ResultListSetter(
    private val owner: DocumentsViewModel,
    private val mode: Int,
) : (List<Any>?) -> Unit {

    override fun invoke(items: List<Any>?) {
        when (mode) {
            0 -> {
                // A null list keeps the stored one but is still republished.
                if (items != null) owner.documents = items
                owner.publish(Pair(owner.documents, owner.pdfs))
            }

            else -> {
                if (items != null) owner.pdfs = items as List<PdfModel>
                owner.publish(Pair(owner.documents, owner.pdfs))
            }
        }
    }
}
