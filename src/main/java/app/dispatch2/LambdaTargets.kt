package app.dispatch2

import hm.scanner.two.arr.data.models.Document
import hm.scanner.two.arr.data.models.PdfModel
import java.io.File

/** A file-backed store: CaseLambda case 0 publishes its final state and frees its file. */
class FileDataStore(private val path: File) {
    val state = StoreState()

    fun file(): File = path

    companion object {
        val activeFiles = mutableSetOf<String>()
        val activeFilesLock = Any()
    }
}

/** The last state a store published. */
class StoreState {
    var value: Any? = null

    fun publish(state: Any?) {
        value = state
    }
}

/** A store that ended with [error]. */
class FinalState(val error: Throwable)

/** A store that claims its file (ProviderLambda case 0) before it reads it. */
class FileStore(val pathProvider: () -> File) {
    companion object {
        val activePaths = mutableSetOf<String>()
        val activePathsLock = Any()
    }
}

/** The date a list row shows for a document (its dateModified, as the search list formats it). */
var Document.label: String
    get() = dateModified
    set(value) { dateModified = value }

/** The date a list row shows for a PDF file (its "date" column, held in pdfPath). */
var PdfModel.label: String?
    get() = pdfPath
    set(value) { pdfPath = value }
