/*
 * Inserts a document in one database transaction. Success is marked only if insert returns, and
 * endTransaction always runs, so a throwing insert is rolled back.
 */
package app.batch

import hm.scanner.two.arr.data.models.Document

suspend fun saveDocument(pageViewModel: PageViewModel, document: Document) {
    val dao = pageViewModel.repo.databaseDao
    val db = dao.database
    db.assertNotSuspendingTransaction()
    db.beginTransaction()
    try {
        dao.insertionAdapterOfDocument.insert(document)
        db.setTransactionSuccessful()
    } finally {
        db.endTransaction()
    }
}
