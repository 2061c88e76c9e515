/*
 * Takes a new list from one source and republishes both lists. Kind 0 stores the list as the
 * owner's documents, and any other kind stores it as the owner's pdfs.
 */
package app.documents

import kotlin.jvm.internal.Lambda
import kotlin.Any as scan_doc
import hm.scanner.two.arr.data.models.PdfModel

class DocumentListObserver(
    private val owner: DocumentsViewModel,
    private val kind: Int,
) : Lambda<Unit>(1), Function1<List<*>?, Unit> {
    @Suppress("UNCHECKED_CAST")
    fun onListChanged(t: List<*>?) {
        when (kind) {
            0 -> {
                if (t != null) {
                    owner.documents = t as List<scan_doc>
                }
            }

            else -> {
                if (t != null) {
                    owner.pdfs = t as List<PdfModel>
                }
            }
        }

        // A null list leaves the stored field unchanged, but the current pair is still pushed to
        // the owner's observers.
        val triple = Pair(owner.documents, owner.pdfs)

        owner.value = triple

    }

    override fun invoke(p1: List<*>?) {
        onListChanged(p1)
    }
}
