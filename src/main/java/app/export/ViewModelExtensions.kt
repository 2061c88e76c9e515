package app.export

import androidx.lifecycle.viewModelScope
import hm.scanner.two.arr.data.models.PdfModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/** The batch screen's view model stores a device-PDF scan (PdfScanLoader) like the others. */
fun app.batch.PageViewModel.insertPages(pList: ArrayList<PdfModel>) {
    viewModelScope.launch(Dispatchers.IO) { repo.refreshPdfModelStatus(pList) }
}

/** The camera's view model stores a device-PDF scan (PdfScanLoader) like the others. */
fun camera.capture.PageViewModel.saveAll(pList: ArrayList<PdfModel>) {
    viewModelScope.launch(Dispatchers.IO) { repository.refreshPdfModelStatus(pList) }
}

/** The viewer's view model reads a document's pages (PageExportTask) like DocRepository does. */
fun app.pdfviewer.actions.CloudDocRepository.loadPages(doc: hm.scanner.two.arr.data.models.Document) =
    repository.findPagesByDocId(doc.docId)

/** Tells the callback whether a document already has the title (CheckEmptyCoroutine, off the main thread). */
fun app.batch.PageViewModel.checkTitleExists(title: String, callback: (Boolean) -> Unit) {
    @Suppress("UNCHECKED_CAST")
    viewModelScope.launch(Dispatchers.IO, block = app.batch.CheckEmptyCoroutine(this, title, callback, null) as suspend kotlinx.coroutines.CoroutineScope.() -> Unit)
}
