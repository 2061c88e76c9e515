package repository

import android.database.Cursor

import androidx.lifecycle.K_2

import hm.scanner.two.arr.data.models.Document
import hm.scanner.two.arr.data.models.FavouriteModel
import hm.scanner.two.arr.data.models.Page
import hm.scanner.two.arr.data.models.PdfModel
import hm.scanner.two.arr.data.models.RecentModel

import java.io.File

import logging.AppLogger

import Q3.b_2

import preferences.PreferenceWriter

import app.data.dao.QueryTask
import app.data.dao.ScannerDao

import state.RepositoryState

import t0.D_2

import utils.ViewUtils

/**
 * Every write below calls c(), the write, then m(), with j() in a finally block so that j() still
 * runs when the write throws.
 */
class MyRepository(db: ScannerDao, prefs: PreferenceWriter, firebaseRemoteConfig: b_2) {
    private val databaseDao: ScannerDao = db
    private val preferences: PreferenceWriter = prefs
    private val documentLiveData  = K_2<Document>()
    private val pdfModelLiveData = K_2<ArrayList<PdfModel>>()
    private val pagesLiveData = K_2<ArrayList<Page>>()
    private val pageLiveData = K_2<Page>()
    private val favouriteLiveData: K_2<ArrayList<FavouriteModel>>
    private val repositoryState: RepositoryState
    private val recentSource: K_2<ArrayList<RecentModel>>
    val recentLiveData: K_2<ArrayList<RecentModel>>

    init{
        // The listeners below only log, so nothing else in the constructor waits for this task.
        val task = firebaseRemoteConfig.a()
        favouriteLiveData = K_2()
        repositoryState = RepositoryState()
        recentSource = K_2()
        recentLiveData = recentSource
        AppLogger.logger.d("TESTERNT--init MyRepository")

        val listener = CompletionCallback {AppLogger.logger.d("TESTERNT--Remote Config complete")}
        val failureListener = CompletionCallback<Any> {AppLogger.logger.d("TESTERNT--Remote Config error")}
        // On failure both listeners run, because onComplete fires for every outcome.
        task.addOnCompleteListener(listener)
        task.addOnFailureListener(failureListener)
    }

    private val colorFilterLiveData = K_2<String>()
    private val documentLiveDataAux  = K_2<String>()
    private val resultLiveData = K_2<Any>()

    /**
     * IN with one bound value acts as an exact match, and the result is an empty list when nothing
     * matches. The cursor and query are released in finally even if mapping throws.
     */
    fun findDocumentsByTitle(title: String) : ArrayList<Document>{
        val query = D_2.e(1, "SELECT * FROM Document WHERE title IN (?)")
        query.h(1, title)
        val database = databaseDao.database
        database.b()
        val cursor: Cursor = com.bumptech.glide.d_2.S0(database, query)
        return try {
            val docIdIndex = com.bumptech.glide.c_2.T(cursor, "doc_id")
            val titleIndex = com.bumptech.glide.c_2.T(cursor, "title")
            val dateCreatedIndex = com.bumptech.glide.c_2.T(cursor, "date_created")
            val dateModifiedIndex = com.bumptech.glide.c_2.T(cursor, "date_modified")
            val noPagesIndex = com.bumptech.glide.c_2.T(cursor, "no_pages")
            val pdfPathIndex = com.bumptech.glide.c_2.T(cursor, "pdf_path")
            val thumbPathIndex = com.bumptech.glide.c_2.T(cursor, "thumb_path")
            val typeIndex = com.bumptech.glide.c_2.T(cursor, "type")
            val isFavIndex = com.bumptech.glide.c_2.T(cursor, "isFav")
            val isRecentIndex = com.bumptech.glide.c_2.T(cursor, "isRecent")
            val dateRecentIndex = com.bumptech.glide.c_2.T(cursor, "dateRecent")
            val dateFavIndex = com.bumptech.glide.c_2.T(cursor, "dateFav")
            val list = ArrayList<Document>(cursor.count)
            while (cursor.moveToNext()) {
                val docId = if (cursor.isNull(docIdIndex)) null else cursor.getString(docIdIndex)
                val docTitle = if (cursor.isNull(titleIndex)) null else cursor.getString(titleIndex)
                val dateCreated = if (cursor.isNull(dateCreatedIndex)) null else cursor.getString(dateCreatedIndex)
                val dateModified = if (cursor.isNull(dateModifiedIndex)) null else cursor.getString(dateModifiedIndex)
                // Numeric columns are read without a null check, unlike the string columns.
                val noPages = cursor.getInt(noPagesIndex)
                val pdfPath = if (cursor.isNull(pdfPathIndex)) null else cursor.getString(pdfPathIndex)
                val thumbPath = if (cursor.isNull(thumbPathIndex)) null else cursor.getString(thumbPathIndex)
                val type = cursor.getInt(typeIndex)
                val isFav = cursor.getInt(isFavIndex)
                val isRecent = cursor.getInt(isRecentIndex)
                val dateRecent = cursor.getLong(dateRecentIndex)
                val dateFav = cursor.getLong(dateFavIndex)
                // Arguments follow the constructor's order, numeric fields first, not the column
                // order.
                list.add(Document(noPages, type, isFav, isRecent, dateRecent, dateFav, docId, docTitle, dateCreated, dateModified, pdfPath, thumbPath))
            }
            list
        } finally {
            cursor.close()
            query.release()
        }
    }

    /**
     * Same shape as findDocumentsByTitle: exact docId match, an empty list when none match, and
     * resources freed in finally.
     */
    fun findPagesByDocId(docId: String) : ArrayList<Page>{
        val query = D_2.e(1, "SELECT * FROM Page WHERE doc_id IN (?)")
        query.h(1, docId)
        val database = databaseDao.database
        database.b()
        val cursor: Cursor = com.bumptech.glide.d_2.S0(database, query)
        return try {
            val pageIdIndex = com.bumptech.glide.c_2.T(cursor, "page_id")
            val docIdIndex = com.bumptech.glide.c_2.T(cursor, "doc_id")
            val croppingPointsIndex = com.bumptech.glide.c_2.T(cursor, "cropping_points")
            val filePathIndex = com.bumptech.glide.c_2.T(cursor, "file_path")
            val pageNoIndex = com.bumptech.glide.c_2.T(cursor, "page_no")
            val filterIndex = com.bumptech.glide.c_2.T(cursor, "filter")
            val rotationIndex = com.bumptech.glide.c_2.T(cursor, "rotation")
            val sizeIndexIndex = com.bumptech.glide.c_2.T(cursor, "size_index")
            val pageScannedIndex = com.bumptech.glide.c_2.T(cursor, "page_scanned")
            val filterFreeFilePathIndex = com.bumptech.glide.c_2.T(cursor, "filter_free_file_path")
            val finalFilePathIndex = com.bumptech.glide.c_2.T(cursor, "final_file_path")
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
                // Here the arguments follow the column order.
                list.add(Page(pageId, pageDocId, croppingPoints, filePath, pageNo, filter, rotation, sizeIndex, pageScanned, filterFreeFilePath, finalFilePath))
            }
            list
        } finally {
            cursor.close()
            query.release()
        }
    }

    /**
     * Returns "" when the key was never written.
     */
    fun getColorFilterType(): String = preferences.sharedPreferences.getString("key_color_filter_type", "")!!

    /**
     * Re-queries whenever the Document table changes. The id is bound once, when the observable is
     * built.
     */
    fun observeDocument(doc_id: String) = databaseDao.database.e.b(
        arrayOf("Document"),
        QueryTask(databaseDao, D_2.e(1, "SELECT * FROM Document WHERE doc_id IN (?)").also { it.h(1, doc_id) }, 3)
    )

    fun observeDocuments() =  databaseDao.database.e.b(
        arrayOf("Document"),
        QueryTask(databaseDao, D_2.e(0, "SELECT * FROM Document"), 0)
    )

    /**
     * Files go first, then the row. A null path is skipped, and all three path fields are tried.
     */
    fun deletePage(pPage: Page) {
        val filePathArray= arrayOf(pPage.filePath, pPage.filterFreeFilePath, pPage.finalFilePath)
        filePathArray.forEach { filePath ->
            if(filePath!=null)
                ViewUtils.deleteFile(File(filePath))
        }
        databaseDao.deletePage(pPage)

    }

    /**
     * Pages are deleted first, files then rows, each outside the block around the document delete.
     * If that later delete throws, the pages stay deleted.
     */
    fun replaceDocument(pDoc: Document) {
        findPagesByDocId(pDoc.docId).forEach { page ->
            val filePathArray= arrayOf(page.filePath, page.filterFreeFilePath, page.finalFilePath)
            filePathArray.forEach { filePath ->
                if(filePath!=null)
                    ViewUtils.deleteFile(File(filePath))
            }

            databaseDao.deletePage(page)
        }
        val database = databaseDao.database
        database.b()
        database.c()
        try {
            databaseDao.deletionAdapterOfDocument.A(pDoc)
            database.m()
        } finally {
            database.j()
        }
    }

    fun observePdfModels() = databaseDao.database.e.b(
        arrayOf("PdfModel"),
        QueryTask(databaseDao, D_2.e(0, "SELECT * FROM PdfModel"), 5)
    )

    /**
     * The statement is bound before the try. The inner finally runs j() before the outer one hands
     * the statement back through u(), so a failed write still returns it.
     */
    fun deleteByFilePath(pPath: String) {
        val database = databaseDao.database
        database.b()
        val preparedStatement = databaseDao.preparedStmtOfDeleteByFilePath
        val statement = preparedStatement.c()
        statement.h(1, pPath)
        try {
            database.c()
            try {
                statement.B()
                database.m()
            } finally {
                database.j()
            }
        } finally {
            preparedStatement.u(statement)
        }
    }

    fun updateDocument(doc: Document) {
        val database = databaseDao.database
        database.b()
        database.c()
        try {
            databaseDao.updateAdapterOfDocument.A(doc)
            database.m()
        } finally {
            database.j()
        }
    }

    /**
     * Same shape as deleteByFilePath, with no bound argument.
     */
    fun clearAll() {
        val database = databaseDao.database
        database.b()
        val preparedStatement = databaseDao.preparedStmtOfClearAll
        val statement = preparedStatement.c()
        try {
            database.c()
            try {
                statement.B()
                database.m()
            } finally {
                database.j()
            }
        } finally {
            preparedStatement.u(statement)
        }
    }

    fun saveFavourite(pObj: FavouriteModel) {
        val database = databaseDao.database
        database.b()
        database.c()
        try {
            databaseDao.insertionAdapterOfFavouriteModel.B(pObj)
            database.m()
        } finally {
            database.j()
        }
    }

    fun savePage(page: Page) {
        val database = databaseDao.database
        database.b()
        database.c()
        try {
            databaseDao.insertionAdapterOfPage.B(page)
            database.m()
        } finally {
            database.j()
        }
    }


    fun updatePage(page: Page) {
        val database = databaseDao.database
        database.b()
        database.c()
        try {
            databaseDao.updateAdapterOfPage.A(page)
            database.m()
        } finally {
            database.j()
        }
    }

    fun deletePdfModel(model: PdfModel) {
        val database = databaseDao.database
        database.b()
        database.c()
        try {
            databaseDao.deletionAdapterOfPdfModel.A(model)
            database.m()
        } finally {
            database.j()
        }
    }


    fun updatePdfModel(model: PdfModel) {
        val database = databaseDao.database
        database.b()
        database.c()
        try {
            databaseDao.updateAdapterOfPdfModel.A(model)
            database.m()
        } finally {
            database.j()
        }
    }

    /**
     * Loads every favourite and recent row into memory, then matches each item's title against
     * filePath. Cost grows with the number of items times the number of rows.
     */
    fun refreshPdfModelStatus(pList: ArrayList<PdfModel>) {
        //check against favourites and recent models
        val database = databaseDao.database
        val favouriteQuery = D_2.e(0, "SELECT * FROM FavouriteModel")
        database.b()
        val favouriteCursor: Cursor = com.bumptech.glide.d_2.S0(database, favouriteQuery)
        val favouriteList = try {
            val filePathIndex = com.bumptech.glide.c_2.T(favouriteCursor, "filePath")
            val dateFavIndex = com.bumptech.glide.c_2.T(favouriteCursor, "dateFav")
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
        // The favourite cursor is closed before this query opens, so only one cursor is open at a
        // time.
        val recentQuery = D_2.e(0, "SELECT * FROM RecentModel")
        database.b()
        val recentCursor: Cursor = com.bumptech.glide.d_2.S0(database, recentQuery)
        val recentList = try {
            val filePathIndex = com.bumptech.glide.c_2.T(recentCursor, "filePath")
            val dateRecentIndex = com.bumptech.glide.c_2.T(recentCursor, "dateRecent")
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
            val fList: List<FavouriteModel> = favouriteList.filter{fav -> fav.filePath == item.title.toString()}
            val isFav: Int = if(fList.isNotEmpty()) 1 else 0
            // With no match the date falls back to 1L. With several matches, the first row read
            // wins.
            val favDate = fList.firstOrNull()?.dateFav ?: 1L
            val rList: List<RecentModel> = recentList.filter{re -> re.filePath == item.title.toString()}
            val isRecent: Int = if(rList.isNotEmpty()) 1 else 0
            val recentDate = rList.firstOrNull()?.dateRecent ?: 1L
            // The list position goes in first and 0 second, so the stored values depend on the
            // order of pList.
            var newPdfModel = PdfModel(
                index, 0, isFav, isRecent, recentDate,
                favDate,  item.docId,
                item.title, item.dateCreated, item.dateModified,
                item.pdfPath, item.thumbPath
            )
            // Each item is written in its own block, so a failure partway through keeps the
            // earlier inserts.
            database.b()
            database.c()
            try {
                databaseDao.insertionAdapterOfPdfModel.B(newPdfModel)
                database.m()
            } finally {
                database.j()
            }
       }
    }

    fun saveRecent(pObj: RecentModel) {
        val database = databaseDao.database
        database.b()
        database.c()
        try {
            databaseDao.insertionAdapterOfRecentModel.B(pObj)
            database.m()
        } finally {
            database.j()
        }
    }


}
