/*
 * Gives screens one object for document, page, PDF, favourite and recent data. It runs Room
 * queries by hand through the DAO's database, reading cursors column by column into model objects,
 * and puts each adapter or prepared-statement write in a transaction of its own. Reads and writes
 * block the caller's thread, while the observe methods return LiveData that Room's invalidation
 * tracker re-queries whenever the named table changes. Construction also starts a Firebase Remote
 * Config fetch and keeps its task. The class only creates the public MutableLiveData fields; other
 * code posts to and observes them.
 */
package repository

import android.database.Cursor

import androidx.lifecycle.MutableLiveData
import androidx.room.RoomSQLiteQuery

import hm.scanner.two.arr.data.models.Document
import hm.scanner.two.arr.data.models.FavouriteModel
import hm.scanner.two.arr.data.models.Page
import hm.scanner.two.arr.data.models.PdfModel
import hm.scanner.two.arr.data.models.RecentModel

import java.io.File
import java.util.concurrent.Callable

import logging.AppLogger

import com.google.android.gms.tasks.Task
import com.google.firebase.remoteconfig.FirebaseRemoteConfig

import preferences.PreferenceWriter

import app.data.dao.QueryTask
import app.data.dao.ScannerDao


import utils.ViewUtils

/**
 * Every write below calls beginTransaction(), the write, then setTransactionSuccessful(), with
 * endTransaction() in a finally block so that it still runs when the write throws.
 */
@Suppress("UNCHECKED_CAST")
class MyRepository(db: ScannerDao, prefs: PreferenceWriter, firebaseRemoteConfig: FirebaseRemoteConfig) {
    val databaseDao: ScannerDao = db
    val preferences: PreferenceWriter = prefs
    private val documentLiveData  = MutableLiveData<Document>()
    private val pdfModelLiveData = MutableLiveData<ArrayList<PdfModel>>()
    private val pagesLiveData = MutableLiveData<ArrayList<Page>>()
    val pageLiveData = MutableLiveData<Page>()
    val favouriteLiveData: MutableLiveData<Any?>
    private val recentSource: MutableLiveData<ArrayList<RecentModel>>
    /**
     * Assigned the same object as recentSource in init, so a post through either name reaches the
     * same observers.
     */
    val recentLiveData: MutableLiveData<ArrayList<RecentModel>>
    /** The remote-config fetch started here; screens wait on it. */
    val configTask: Task<Boolean>

    init{
        // The fetch starts as soon as the repository is built, so remote values can already be
        // active by the time a screen waits on configTask.
        val task = firebaseRemoteConfig.fetchAndActivate()
        configTask = task
        favouriteLiveData = MutableLiveData()
        recentSource = MutableLiveData()
        recentLiveData = recentSource
        AppLogger.logger.d("TESTERNT--init MyRepository")

        // Both listeners only log. On a failed fetch the completion listener fires as well, and
        // onFailure logs the exception before its own line, so a failure gives three log entries.
        val listener = CompletionCallback<Boolean> {AppLogger.logger.d("TESTERNT--Remote Config complete")}
        val failureListener = CompletionCallback<Any> {AppLogger.logger.d("TESTERNT--Remote Config error")}
        task.addOnCompleteListener(listener)
        task.addOnFailureListener(failureListener)
    }

    private val colorFilterLiveData = MutableLiveData<String>()
    val documentLiveDataAux  = MutableLiveData<List<Any>>()
    private val resultLiveData = MutableLiveData<Any>()

    // Event buses between screens: ads shown in the viewers, and states the batch and share screens post.
    val nativeAd = MutableLiveData<Any?>()
    val splashNativeAd = MutableLiveData<Any?>()
    val loadingState = MutableLiveData<Any?>()
    val stateLiveData = MutableLiveData<Any?>()
    val refreshState = MutableLiveData<Any?>()
    val documentEvents = MutableLiveData<Any?>()
    /** The PDF viewer's page mode (0 or 1), kept across its recreate(). */
    var viewMode: Int = 0

    /**
     * Loads every Document whose title equals the argument, blocking the caller's thread. IN with
     * one bound value acts as an equality test, so an unknown title returns an empty list.
     */
    fun findDocumentsByTitle(title: String) : ArrayList<Document>{
        val query = RoomSQLiteQuery.acquire("SELECT * FROM Document WHERE title IN (?)", 1)
        query.bindString(1, title)
        val database = databaseDao.database
        // Room's guard that fails fast if this blocking read runs inside one of its suspending
        // transactions.
        database.assertNotSuspendingTransaction()
        // false asks Room not to copy the cursor and null passes no cancellation signal, so the
        // live cursor must be closed in the finally below.
        val cursor: Cursor = androidx.room.util.query(database, query, false, null)
        return try {
            // Each index is looked up by column name once, before the loop, and a missing column
            // throws instead of reading the wrong field.
            val docIdIndex = androidx.room.util.getColumnIndexOrThrow(cursor, "doc_id")
            val titleIndex = androidx.room.util.getColumnIndexOrThrow(cursor, "title")
            val dateCreatedIndex = androidx.room.util.getColumnIndexOrThrow(cursor, "date_created")
            val dateModifiedIndex = androidx.room.util.getColumnIndexOrThrow(cursor, "date_modified")
            val noPagesIndex = androidx.room.util.getColumnIndexOrThrow(cursor, "no_pages")
            val pdfPathIndex = androidx.room.util.getColumnIndexOrThrow(cursor, "pdf_path")
            val thumbPathIndex = androidx.room.util.getColumnIndexOrThrow(cursor, "thumb_path")
            val typeIndex = androidx.room.util.getColumnIndexOrThrow(cursor, "type")
            val isFavIndex = androidx.room.util.getColumnIndexOrThrow(cursor, "isFav")
            val isRecentIndex = androidx.room.util.getColumnIndexOrThrow(cursor, "isRecent")
            val dateRecentIndex = androidx.room.util.getColumnIndexOrThrow(cursor, "dateRecent")
            val dateFavIndex = androidx.room.util.getColumnIndexOrThrow(cursor, "dateFav")
            val list = ArrayList<Document>(cursor.count)
            while (cursor.moveToNext()) {
                // Text columns become null on SQL NULL, while the int and long columns below are
                // read without a null check.
                val docId = if (cursor.isNull(docIdIndex)) null else cursor.getString(docIdIndex)
                val docTitle = if (cursor.isNull(titleIndex)) null else cursor.getString(titleIndex)
                val dateCreated = if (cursor.isNull(dateCreatedIndex)) null else cursor.getString(dateCreatedIndex)
                val dateModified = if (cursor.isNull(dateModifiedIndex)) null else cursor.getString(dateModifiedIndex)
                val noPages = cursor.getInt(noPagesIndex)
                val pdfPath = if (cursor.isNull(pdfPathIndex)) null else cursor.getString(pdfPathIndex)
                val thumbPath = if (cursor.isNull(thumbPathIndex)) null else cursor.getString(thumbPathIndex)
                val type = cursor.getInt(typeIndex)
                val isFav = cursor.getInt(isFavIndex)
                val isRecent = cursor.getInt(isRecentIndex)
                val dateRecent = cursor.getLong(dateRecentIndex)
                val dateFav = cursor.getLong(dateFavIndex)
                // Arguments follow Document's constructor order, with the numeric fields ahead of
                // the strings.
                list.add(Document(noPages, type, isFav, isRecent, dateRecent, dateFav, docId, docTitle, dateCreated, dateModified, pdfPath, thumbPath))
            }
            list
        } finally {
            // Closing the cursor and releasing the query both run even when mapping throws.
            // release() returns the query object to Room's shared pool, so it must not be used
            // afterwards.
            cursor.close()
            query.release()
        }
    }

    /**
     * Loads all pages of one document. No ORDER BY is given, so rows come in whatever order SQLite
     * returns, not by page_no.
     */
    fun findPagesByDocId(docId: String) : ArrayList<Page>{
        val query = RoomSQLiteQuery.acquire("SELECT * FROM Page WHERE doc_id IN (?)", 1)
        query.bindString(1, docId)
        val database = databaseDao.database
        database.assertNotSuspendingTransaction()
        val cursor: Cursor = androidx.room.util.query(database, query, false, null)
        return try {
            val pageIdIndex = androidx.room.util.getColumnIndexOrThrow(cursor, "page_id")
            val docIdIndex = androidx.room.util.getColumnIndexOrThrow(cursor, "doc_id")
            val croppingPointsIndex = androidx.room.util.getColumnIndexOrThrow(cursor, "cropping_points")
            val filePathIndex = androidx.room.util.getColumnIndexOrThrow(cursor, "file_path")
            val pageNoIndex = androidx.room.util.getColumnIndexOrThrow(cursor, "page_no")
            val filterIndex = androidx.room.util.getColumnIndexOrThrow(cursor, "filter")
            val rotationIndex = androidx.room.util.getColumnIndexOrThrow(cursor, "rotation")
            val sizeIndexIndex = androidx.room.util.getColumnIndexOrThrow(cursor, "size_index")
            val pageScannedIndex = androidx.room.util.getColumnIndexOrThrow(cursor, "page_scanned")
            val filterFreeFilePathIndex = androidx.room.util.getColumnIndexOrThrow(cursor, "filter_free_file_path")
            val finalFilePathIndex = androidx.room.util.getColumnIndexOrThrow(cursor, "final_file_path")
            val list = ArrayList<Page>(cursor.count)
            while (cursor.moveToNext()) {
                val pageId = if (cursor.isNull(pageIdIndex)) null else cursor.getString(pageIdIndex)
                val pageDocId = if (cursor.isNull(docIdIndex)) null else cursor.getString(docIdIndex)
                val croppingPoints = if (cursor.isNull(croppingPointsIndex)) null else cursor.getString(croppingPointsIndex)
                val filePath = if (cursor.isNull(filePathIndex)) null else cursor.getString(filePathIndex)
                val pageNo = cursor.getInt(pageNoIndex)
                val filter = if (cursor.isNull(filterIndex)) null else cursor.getString(filterIndex)
                val rotation = cursor.getInt(rotationIndex)
                val sizeIndex = cursor.getInt(sizeIndexIndex)
                val pageScanned = cursor.getInt(pageScannedIndex)
                val filterFreeFilePath = if (cursor.isNull(filterFreeFilePathIndex)) null else cursor.getString(filterFreeFilePathIndex)
                val finalFilePath = if (cursor.isNull(finalFilePathIndex)) null else cursor.getString(finalFilePathIndex)
                // page_id, doc_id and file_path are asserted non-null, so a row with NULL in any
                // of them throws NullPointerException; the finally block still closes the cursor.
                list.add(Page(pageId!!, pageDocId!!, croppingPoints, filePath!!, pageNo, filter, rotation, sizeIndex, pageScanned, filterFreeFilePath, finalFilePath))
            }
            list
        } finally {
            cursor.close()
            query.release()
        }
    }

    /**
     * getString is nullable on the Java side, hence the !!. The supplied default comes back when
     * the key was never written.
     */
    fun getColorFilterType(): String = preferences.sharedPreferences.getString("key_color_filter_type", "")!!

    /**
     * Returns LiveData that re-runs the query whenever Room reports a change to the Document
     * table. The query is acquired and bound once here and reused for every re-run.
     */
    fun observeDocument(doc_id: String) = databaseDao.database.invalidationTracker.createLiveData(
        arrayOf("Document"),
        QueryTask(databaseDao, RoomSQLiteQuery.acquire("SELECT * FROM Document WHERE doc_id IN (?)", 1).also { it.bindString(1, doc_id) }, 3) as Callable<Document?>
    )

    /**
     * Same mechanism without a filter, covering every Document row.
     */
    fun observeDocuments() =  databaseDao.database.invalidationTracker.createLiveData(
        arrayOf("Document"),
        QueryTask(databaseDao, RoomSQLiteQuery.acquire("SELECT * FROM Document", 0), 0) as Callable<List<Document>?>
    )

    /**
     * Deletes the page's files first, skipping null paths, and then its row, so a file delete that
     * throws leaves the row in place.
     */
    fun deletePage(pPage: Page) {
        val filePathArray= arrayOf(pPage.filePath, pPage.filterFreeFilePath, pPage.finalFilePath)
        filePathArray.forEach { filePath ->
            if(filePath!=null)
                ViewUtils.deleteFile(File(filePath))
        }
        databaseDao.deletePage(pPage)

    }

    fun deleteDocument(pDoc: Document) {
        // Finds the pages by the document's id and removes their files and rows one page at a
        // time. These deletes sit outside the document's transaction, so an exception partway
        // leaves the earlier pages gone and the document row still present.
        findPagesByDocId(pDoc.docId).forEach { page ->
            val filePathArray= arrayOf(page.filePath, page.filterFreeFilePath, page.finalFilePath)
            filePathArray.forEach { filePath ->
                if(filePath!=null)
                    ViewUtils.deleteFile(File(filePath))
            }

            databaseDao.deletePage(page)
        }
        val database = databaseDao.database
        database.assertNotSuspendingTransaction()
        database.beginTransaction()
        try {
            // Room's deletion adapter matches the row by primary key.
            databaseDao.deletionAdapterOfDocument.handle(pDoc)
            database.setTransactionSuccessful()
        } finally {
            database.endTransaction()
        }
    }

    /**
     * LiveData over all PdfModel rows, re-queried on every change to the PdfModel table.
     */
    fun observePdfModels() = databaseDao.database.invalidationTracker.createLiveData(
        arrayOf("PdfModel"),
        QueryTask(databaseDao, RoomSQLiteQuery.acquire("SELECT * FROM PdfModel", 0), 5) as Callable<List<PdfModel>?>
    )

    /**
     * The statement is bound before the try. The inner finally ends the transaction before the outer
     * one hands the statement back through release(), so a failed write still returns it.
     */
    fun deleteByFilePath(pPath: String) {
        val database = databaseDao.database
        database.assertNotSuspendingTransaction()
        val preparedStatement = databaseDao.preparedStmtOfDeleteByFilePath
        val statement = preparedStatement.acquire()
        statement.bindString(1, pPath)
        try {
            database.beginTransaction()
            try {
                statement.executeUpdateDelete()
                database.setTransactionSuccessful()
            } finally {
                database.endTransaction()
            }
        } finally {
            preparedStatement.release(statement)
        }
    }

    /**
     * The update adapter matches doc by primary key and writes its fields to that row.
     */
    fun updateDocument(doc: Document) {
        val database = databaseDao.database
        database.assertNotSuspendingTransaction()
        database.beginTransaction()
        try {
            databaseDao.updateAdapterOfDocument.handle(doc)
            database.setTransactionSuccessful()
        } finally {
            database.endTransaction()
        }
    }

    /**
     * Same acquire, transaction and release pattern as deleteByFilePath, but with no argument
     * bound.
     */
    fun clearAll() {
        val database = databaseDao.database
        database.assertNotSuspendingTransaction()
        val preparedStatement = databaseDao.preparedStmtOfClearAll
        val statement = preparedStatement.acquire()
        try {
            database.beginTransaction()
            try {
                statement.executeUpdateDelete()
                database.setTransactionSuccessful()
            } finally {
                database.endTransaction()
            }
        } finally {
            preparedStatement.release(statement)
        }
    }

    fun saveFavourite(pObj: FavouriteModel) {
        val database = databaseDao.database
        database.assertNotSuspendingTransaction()
        database.beginTransaction()
        try {
            databaseDao.insertionAdapterOfFavouriteModel.insert(pObj)
            database.setTransactionSuccessful()
        } finally {
            database.endTransaction()
        }
    }

    /**
     * Single-page form of savePages.
     */
    fun savePage(page: Page) {
        val database = databaseDao.database
        database.assertNotSuspendingTransaction()
        database.beginTransaction()
        try {
            databaseDao.insertionAdapterOfPage.insert(page)
            database.setTransactionSuccessful()
        } finally {
            database.endTransaction()
        }
    }


    fun updatePage(page: Page) {
        val database = databaseDao.database
        database.assertNotSuspendingTransaction()
        database.beginTransaction()
        try {
            databaseDao.updateAdapterOfPage.handle(page)
            database.setTransactionSuccessful()
        } finally {
            database.endTransaction()
        }
    }

    fun deletePdfModel(model: PdfModel) {
        val database = databaseDao.database
        database.assertNotSuspendingTransaction()
        database.beginTransaction()
        try {
            databaseDao.deletionAdapterOfPdfModel.handle(model)
            database.setTransactionSuccessful()
        } finally {
            database.endTransaction()
        }
    }


    fun updatePdfModel(model: PdfModel) {
        val database = databaseDao.database
        database.assertNotSuspendingTransaction()
        database.beginTransaction()
        try {
            databaseDao.updateAdapterOfPdfModel.handle(model)
            database.setTransactionSuccessful()
        } finally {
            database.endTransaction()
        }
    }

    /**
     * Rebuilds each given PdfModel with favourite and recent flags and inserts it. Both tables are
     * read in full once, and then each model is matched against them in memory, so the cost grows
     * with list size times table size.
     */
    fun refreshPdfModelStatus(pList: ArrayList<PdfModel>) {
        //check against favourites and recent models
        val database = databaseDao.database
        val favouriteQuery = RoomSQLiteQuery.acquire("SELECT * FROM FavouriteModel", 0)
        database.assertNotSuspendingTransaction()
        val favouriteCursor: Cursor = androidx.room.util.query(database, favouriteQuery, false, null)
        val favouriteList = try {
            val filePathIndex = androidx.room.util.getColumnIndexOrThrow(favouriteCursor, "filePath")
            val dateFavIndex = androidx.room.util.getColumnIndexOrThrow(favouriteCursor, "dateFav")
            val list = ArrayList<FavouriteModel>(favouriteCursor.count)
            while (favouriteCursor.moveToNext()) {
                val filePath = if (favouriteCursor.isNull(filePathIndex)) null else favouriteCursor.getString(filePathIndex)
                val dateFav = favouriteCursor.getLong(dateFavIndex)
                list.add(FavouriteModel(filePath, dateFav))
            }
            list
        } finally {
            favouriteCursor.close()
            favouriteQuery.release()
        }
        val recentQuery = RoomSQLiteQuery.acquire("SELECT * FROM RecentModel", 0)
        database.assertNotSuspendingTransaction()
        val recentCursor: Cursor = androidx.room.util.query(database, recentQuery, false, null)
        val recentList = try {
            val filePathIndex = androidx.room.util.getColumnIndexOrThrow(recentCursor, "filePath")
            val dateRecentIndex = androidx.room.util.getColumnIndexOrThrow(recentCursor, "dateRecent")
            val list = ArrayList<RecentModel>(recentCursor.count)
            while (recentCursor.moveToNext()) {
                val filePath = if (recentCursor.isNull(filePathIndex)) null else recentCursor.getString(filePathIndex)
                val dateRecent = recentCursor.getLong(dateRecentIndex)
                list.add(RecentModel(filePath, dateRecent))
            }
            list
        } finally {
            recentCursor.close()
            recentQuery.release()
        }
        for((index, item) in pList.withIndex()){
            // Matching compares each filePath with the model's title as text, and a null title
            // becomes the string "null". Example: title "a.pdf" with a favourite row ("a.pdf",
            // 500) and no recent row gives isFav 1, favDate 500, isRecent 0 and recentDate 1.
            val fList: List<FavouriteModel> = favouriteList.filter{fav -> fav.filePath == item.title.toString()}
            val isFav: Int = if(fList.isNotEmpty()) 1 else 0
            // With several matching rows, the first in cursor order wins. With none, the date
            // falls back to 1.
            val favDate = fList.firstOrNull()?.dateFav ?: 1L
            val rList: List<RecentModel> = recentList.filter{re -> re.filePath == item.title.toString()}
            val isRecent: Int = if(rList.isNotEmpty()) 1 else 0
            val recentDate = rList.firstOrNull()?.dateRecent ?: 1L
            // The list position becomes the first constructor argument and 0 the second, in place
            // of what item held.
            var newPdfModel = PdfModel(
                index, 0, isFav, isRecent, recentDate,
                favDate,  item.docId,
                item.title, item.dateCreated, item.dateModified,
                item.pdfPath, item.thumbPath
            )
            // Each model is inserted in its own transaction, so an exception stops the loop with
            // the earlier models already written.
            database.assertNotSuspendingTransaction()
            database.beginTransaction()
            try {
                databaseDao.insertionAdapterOfPdfModel.insert(newPdfModel)
                database.setTransactionSuccessful()
            } finally {
                database.endTransaction()
            }
       }
    }

    fun saveRecent(pObj: RecentModel) {
        val database = databaseDao.database
        database.assertNotSuspendingTransaction()
        database.beginTransaction()
        try {
            databaseDao.insertionAdapterOfRecentModel.insert(pObj)
            database.setTransactionSuccessful()
        } finally {
            database.endTransaction()
        }
    }

    fun saveDocument(doc: Document) {
        val database = databaseDao.database
        database.assertNotSuspendingTransaction()
        database.beginTransaction()
        try {
            databaseDao.insertionAdapterOfDocument.insert(doc)
            database.setTransactionSuccessful()
        } finally {
            database.endTransaction()
        }
    }

    /**
     * All pages go in one transaction, so if any insert throws, none of the list is kept.
     */
    fun savePages(pages: List<Page>) {
        val database = databaseDao.database
        database.assertNotSuspendingTransaction()
        database.beginTransaction()
        try {
            databaseDao.insertionAdapterOfPage.insert(pages)
            database.setTransactionSuccessful()
        } finally {
            database.endTransaction()
        }
    }

    /** Removes the recent entry of a file, as deleteByFilePath removes its favourite. */
    fun deleteRecentByFilePath(pPath: String) {
        val database = databaseDao.database
        database.assertNotSuspendingTransaction()
        val preparedStatement = databaseDao.preparedStmtOfDeleteRecentByFilePath
        val statement = preparedStatement.acquire()
        statement.bindString(1, pPath)
        try {
            database.beginTransaction()
            try {
                // The count of removed rows is discarded, so a path with no recent entry finishes
                // without error.
                statement.executeUpdateDelete()
                database.setTransactionSuccessful()
            } finally {
                database.endTransaction()
            }
        } finally {
            preparedStatement.release(statement)
        }
    }
}
