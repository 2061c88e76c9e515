/*
 * Each test writes through the repository on the IO dispatcher and reads back by one of three
 * paths: the LiveData a screen observes, the same list query task a screen's LiveData runs, or the
 * repository's plain finders. For documents, favourite and recent state lives in the Document row.
 * For device PDFs it is kept in separate favourite and recent rows keyed by path, and it shows up
 * on the PdfModel rows that refreshPdfModelStatus writes. Deleting a document also removes its
 * pages and the files they point to.
 */
package repository

import android.os.Looper
import androidx.lifecycle.LiveData
import androidx.room.RoomSQLiteQuery
import app.data.dao.QueryTask
import app.data.documents.DocRepository
import hm.scanner.two.arr.data.models.Document
import hm.scanner.two.arr.data.models.FavouriteModel
import hm.scanner.two.arr.data.models.Page
import hm.scanner.two.arr.data.models.PdfModel
import hm.scanner.two.arr.data.models.RecentModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

/** The data layer's jobs through MyRepository as the app's Koin module builds it (Room on SQLite). */
@RunWith(RobolectricTestRunner::class)
class MyRepositoryTest {

    /**
     * Resolved on first use, after the test's application has started Koin; JUnit makes a new test
     * instance per test, so each test gets its own context's repository.
     */
    private val repo: MyRepository by lazy { GlobalContext.get().get() }

    @After
    fun tearDown() = stopKoin()

    /** Room refuses the main thread, as the app's coroutines do; run [block] on IO. */
    private fun <T> io(block: () -> T): T = runBlocking(Dispatchers.IO) { block() }

    /**
     * The created and modified fields are fixed at "1" and "2", which the first test reads back.
     */
    private fun doc(id: String, title: String) = Document(id, title, "1", "2")

    /** The list query a screen observes, run as its LiveData would run it. */
    @Suppress("UNCHECKED_CAST")
    private fun <T> list(sql: String, kind: Int): List<T> =
        io { QueryTask(repo.databaseDao, RoomSQLiteQuery.acquire(sql, 0), kind).call() as List<T> }

    /** The first value a screen observing this LiveData gets (Room computes it off the main thread). */
    private fun <T> LiveData<T>.firstValue(): T? {
        val values = ArrayList<T?>()
        observeForever { values.add(it) }
        repeat(200) {
            shadowOf(Looper.getMainLooper()).idle()
            // Returns as soon as Room's first answer is delivered on the main looper; after 200
            // tries of about 10 ms it gives null.
            if (values.isNotEmpty()) return values[0]
            Thread.sleep(10)
        }
        return null
    }

    /**
     * The strings fill, in order, docId, title, dateCreated, dateModified, pdfPath and thumbPath,
     * as the last test's assertions read them back; the six leading numbers are all zero.
     */
    private fun pdf(path: String) = PdfModel(0, 0, 0, 0, 0, 0, "id-$path", path, "10", "Download", "3", "b")

    @Test
    fun savesDocumentWithPagesAndReadsThemBack() {
        val document = doc("d1", "Scan 1").apply { noPages = 2; pdfPath = "/x/Scan 1.pdf" }
        io {
            repo.saveDocument(document)
            repo.savePages(listOf(Page("p1", "d1", filePath = "/x/1.jpg", pageNo = 0), Page("p2", "d1", filePath = "/x/2.jpg", pageNo = 1)))
            // A page of another document, which findPagesByDocId must leave out.
            repo.savePage(Page("q1", "other", filePath = "/x/3.jpg", pageNo = 0))
        }
        val read = repo.observeDocuments().firstValue()!!.single()
        assertEquals("Scan 1", repo.observeDocument("d1").firstValue()!!.title)
        assertEquals(listOf("d1", "Scan 1", "1", "2", 2, "/x/Scan 1.pdf", null), listOf(read.docId, read.title, read.dateCreated, read.dateModified, read.noPages, read.pdfPath, read.thumbPath))
        val pages = io { repo.findPagesByDocId("d1") }
        // Sorted by pageNo because the finder's order is not asserted.
        assertEquals(listOf("/x/1.jpg", "/x/2.jpg"), pages.sortedBy { it.pageNo }.map { it.filePath })
        assertEquals(null, pages[0].croppingPoints)
    }

    @Test
    fun renameChecksThatTheTitleIsFree() {
        io { repo.saveDocument(doc("a", "Invoice")); repo.saveDocument(doc("b", "Letter")) }
        val viewModel: DocRepository = GlobalContext.get().get()
        fun rename(document: Document, title: String): Boolean {
            var taken = false
            val done = CountDownLatch(1)
            // The callback reports whether the title is taken; the latch waits up to five seconds
            // because it may run on another thread.
            viewModel.renameDocument(document, title) { taken = it; done.countDown() }
            assertTrue(done.await(5, TimeUnit.SECONDS))
            return taken
        }
        // Invoice belongs to a, so the rename is refused and b keeps Letter.
        assertTrue(rename(doc("b", "Letter"), "Invoice"))
        assertFalse(rename(doc("b", "Letter"), "Letter 2"))
        assertEquals(listOf("b"), io { repo.findDocumentsByTitle("Letter 2") }.map { it.docId })
        assertTrue(io { repo.findDocumentsByTitle("Letter") }.isEmpty())
    }

    @Test
    fun favouriteAndRecentListsForDocumentsAndDevicePdfs() {
        io {
            repo.saveDocument(doc("a", "A").apply { isFav = 1; dateFav = 5 })
            repo.saveDocument(doc("b", "B").apply { isRecent = 1; dateRecent = 6 })
            repo.saveDocument(doc("c", "C"))
            repo.saveFavourite(FavouriteModel("/s/fav.pdf", 7))
            repo.saveRecent(RecentModel("/s/seen.pdf", 8))
            // fav.pdf is also recent, so after its favourite is removed below it still shows as
            // recent.
            repo.saveRecent(RecentModel("/s/fav.pdf", 9))
            repo.refreshPdfModelStatus(arrayListOf(pdf("/s/fav.pdf"), pdf("/s/seen.pdf"), pdf("/s/other.pdf")))
        }
        // The tests pair Document queries with kinds 1 and 2 and PdfModel queries with kinds 5, 6
        // and 7; the result is cast unchecked to the element type asked for.
        assertEquals(listOf("a"), list<Document>("SELECT * FROM Document WHERE isFav IN (1)", 1).map { it.docId })
        assertEquals(listOf("b"), list<Document>("SELECT * FROM Document WHERE isRecent IN (1)", 2).map { it.docId })
        assertEquals(listOf("/s/fav.pdf"), list<PdfModel>("SELECT * FROM PdfModel WHERE isFav IN (1)", 6).map { it.title })
        // Compared as a set because the order of the two recent PDFs is not asserted.
        assertEquals(setOf("/s/fav.pdf", "/s/seen.pdf"), list<PdfModel>("SELECT * FROM PdfModel WHERE isRecent IN (1)", 7).map { it.title }.toSet())

        // Unfavouriting and leaving the recent list go by path; the next scan drops the flags.
        io {
            repo.deleteByFilePath("/s/fav.pdf")
            repo.deleteRecentByFilePath("/s/seen.pdf")
            repo.clearAll()
            repo.refreshPdfModelStatus(arrayListOf(pdf("/s/fav.pdf"), pdf("/s/seen.pdf")))
        }
        assertTrue(list<PdfModel>("SELECT * FROM PdfModel WHERE isFav IN (1)", 6).isEmpty())
        // seen.pdf lost its recent row and fav.pdf its favourite row, so only fav.pdf, still
        // recent from its own row, keeps a flag.
        assertEquals(listOf("/s/fav.pdf"), list<PdfModel>("SELECT * FROM PdfModel WHERE isRecent IN (1)", 7).map { it.title })
    }

    @Test
    fun deletingADocumentDeletesItsPagesAndTheirFiles() {
        val dir = RuntimeEnvironment.getApplication().filesDir
        val files = (1..3).map { File(dir, "$it.jpg").apply { writeText("x") } }
        io {
            repo.saveDocument(doc("d", "Doomed"))
            repo.saveDocument(doc("k", "Kept"))
            // The page points at all three files, two of them in its last two fields.
            repo.savePage(Page("p", "d", null, files[0].path, 0, null, 0, 0, 1, files[1].path, files[2].path))
            repo.savePage(Page("k1", "k", filePath = "/kept.jpg", pageNo = 0))
            repo.deleteDocument(doc("d", "Doomed"))
        }
        assertTrue(files.none { it.exists() })
        assertTrue(io { repo.findPagesByDocId("d") }.isEmpty())
        assertTrue(io { repo.findDocumentsByTitle("Doomed") }.isEmpty())
        assertEquals(listOf("k1"), io { repo.findPagesByDocId("k") }.map { it.pageId })
    }

    @Test
    fun devicePdfListRebuiltFromAScanKeepsFavouriteAndRecentState() {
        io {
            repo.saveFavourite(FavouriteModel("/s/a.pdf", 11))
            repo.saveRecent(RecentModel("/s/b.pdf", 22))
            repo.refreshPdfModelStatus(arrayListOf(pdf("/s/a.pdf"), pdf("/s/b.pdf"), pdf("/s/c.pdf")))
            // A later scan finds fewer files in another order: the table is emptied and refilled.
            repo.clearAll()
            repo.refreshPdfModelStatus(arrayListOf(pdf("/s/c.pdf"), pdf("/s/a.pdf")))
        }
        val rows = list<PdfModel>("SELECT * FROM PdfModel", 5).associateBy { it.title }
        assertEquals(setOf("/s/c.pdf", "/s/a.pdf"), rows.keys)
        val a = rows.getValue("/s/a.pdf")
        // a keeps its favourite date 11 from the favourite row even though the table was emptied;
        // the strings after the dates come from the PdfModel that pdf built.
        assertEquals(listOf(1, 11L, 0, 1L, "id-/s/a.pdf", "10", "Download", "3", "b"),
            listOf(a.isFav, a.dateFav, a.isRecent, a.dateRecent, a.docId, a.dateCreated, a.dateModified, a.pdfPath, a.thumbPath))
        val c = rows.getValue("/s/c.pdf")
        // c has neither a favourite nor a recent row, so both flags stay 0.
        assertEquals(listOf(0, 0), listOf(c.isFav, c.isRecent))
    }
}
