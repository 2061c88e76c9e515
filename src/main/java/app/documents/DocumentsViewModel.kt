/*
 * Merges two DocumentState sources into one live pair of document and PDF lists. Each source gets
 * an observer that writes its list into documents or pdfs and then republishes the pair.
 * initializerType only picks which observer family does this, with index 0 bound to the document
 * source and index 1 to the PDF source.
 */
package app.documents

import androidx.lifecycle.MediatorLiveData
import app.batch.LiveDataObserver
import app.recent.ui.ListUpdateLambda
import app.scanner.search.ResultListSetter
import app.state.DocumentState
import kotlin.Any as scan_doc
import hm.scanner.two.arr.data.models.PdfModel

class DocumentsViewModel(
    liveDocument: DocumentState,
    livePdfModel: DocumentState,
    initializerType: Int
) : MediatorLiveData<Pair<List<scan_doc>, List<PdfModel>>>() {

        /**
         * These hold the last list seen from each source. The observers write them and then read
         * both back to form the published pair.
         */
        var documents:List<scan_doc> = emptyList()
        var pdfs: List<PdfModel> = emptyList()

        init {

            // Seeds a pair of empty lists so that observers see a value before either source
            // emits.
            value = Pair(documents, pdfs)

            when(initializerType) {
                1 -> {
                    addSource(liveDocument, LiveDataObserver(8, ListUpdateLambda(this, 0)))
                    addSource(
                        livePdfModel,
                        LiveDataObserver(8, ListUpdateLambda(this, 1))
                    )
                }
                2 -> {
                    addSource(liveDocument, LiveDataObserver(13, ResultListSetter(this, 0)))
                    addSource(
                        livePdfModel,
                        LiveDataObserver(13, ResultListSetter(this, 1))
                    )
                }
                else -> {
                    addSource(liveDocument, LiveDataObserver(4, DocumentListObserver(this, 0)))
                    addSource(
                        livePdfModel,
                        LiveDataObserver(4, DocumentListObserver(this, 1))
                    )
                }
            }
        }

        /** Hands the pair of lists to the observers. */
        fun publish(lists: Pair<List<scan_doc>, List<PdfModel>>) {
            value = lists
        }
}
