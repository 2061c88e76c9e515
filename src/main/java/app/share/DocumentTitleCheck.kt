package app.share

import hm.scanner.two.arr.data.models.Document

/** Renames the document unless a document with that title exists, and reports whether one exists. */
class DocumentTitleCheck(
    @JvmField val viewModel: DocumentViewModel,
    @JvmField val pTitle: String,
    @JvmField val pDoc2: Document,
    @JvmField val alreadyExists: (Boolean) -> Unit,
) {

    fun check() {
        val repo = viewModel.repository
        // Any document with this title, including this one, counts as existing, and the document
        // is then left unchanged.
        val isEmpty = repo.findDocumentsByTitle(pTitle).isEmpty()
        if (!isEmpty) {
            alreadyExists.invoke(true)
            return
        }
        // The title is changed only after the check finds no match.
        pDoc2.title = pTitle
        repo.updateDocument(pDoc2)
        alreadyExists.invoke(false)
    }
}
