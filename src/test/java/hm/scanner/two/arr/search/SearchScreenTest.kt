/*
 * Drives the search screen end to end under Robolectric: each test saves two documents and one
 * device PDF through the repository Koin provides, opens the screen with or without the device-PDF
 * extra and waits for the observed lists to arrive. It then types queries into the toolbar's
 * SearchView and reads the titles of the laid-out result rows. Typing, filtering and row binding
 * all run on the main looper, so every query step idles it and lays the list out before any view
 * holder is read. Koin is stopped after each test so the next test's application can start it
 * again.
 */
package hm.scanner.two.arr.search

import android.content.Intent
import android.os.Looper
import android.text.Spanned
import android.text.style.BackgroundColorSpan
import android.view.View
import androidx.appcompat.widget.SearchView
import app.scanner.search.SearchResultViewHolder
import hm.scanner.two.arr.R
import hm.scanner.two.arr.data.models.Document
import hm.scanner.two.arr.data.models.PdfModel
import hm.scanner.two.arr.ui.pdfViewInternal.PdfViewInternalActivity
import hm.scanner.two.arr.ui.search.SearchActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import repository.MyRepository

@RunWith(RobolectricTestRunner::class)
class SearchScreenTest {

    /**
     * Runs before every test, ahead of any activity the test builds.
     */
    @org.junit.Before
    fun forgetRoots() = hm.scanner.two.arr.pdf.forgetFileProviderRoots()

    @After
    fun tearDown() = stopKoin()

    /** Two documents and a device PDF saved through the app's repository. */
    private fun saveFiles() {
        val repo: MyRepository = GlobalContext.get().get()
        // Blocks until the writes finish on IO, so the screen opened afterwards already finds all
        // three rows.
        runBlocking(Dispatchers.IO) {
            repo.saveDocument(Document("d1", "Invoice March", "1700000000000", "1700000000000"))
            repo.saveDocument(Document("d2", "Letter", "1700000000000", "1700000000000"))
            repo.refreshPdfModelStatus(arrayListOf(PdfModel(0, 0, 0, 0, 0, 0, "7", "/storage/Download/Manual.pdf", "10", "Download", "1700000000", "b")))
        }
    }

    private fun open(fromDevicePdfFiles: Boolean?): SearchActivity {
        val intent = Intent(RuntimeEnvironment.getApplication(), SearchActivity::class.java)
        // Null adds no extra at all, which is how the first test opens the search, as it is opened
        // from Main.
        fromDevicePdfFiles?.let { intent.putExtra("key_user_from_device_pdf_files_to_search", it) }
        val activity = Robolectric.buildActivity(SearchActivity::class.java, intent).setup().get()
        // Room answers the observed lists on its own thread.
        for (i in 0 until 100) {
            shadowOf(Looper.getMainLooper()).idle()
            // Stops once any row has arrived; after a hundred tries it returns anyway, and the
            // caller's count assertion reports the failure.
            if (activity.allItems.isNotEmpty()) break
            Thread.sleep(20)
        }
        return activity
    }

    private fun SearchActivity.type(query: String) {
        (binding.toolbar.menu.findItem(R.id.action_search).actionView as SearchView).setQuery(query, false)
        shadowOf(Looper.getMainLooper()).idle()
        // Without a measure and layout the RecyclerView creates no view holders, and
        // findViewHolderForAdapterPosition would return null for every position.
        binding.recyclerview.measure(0, 0)
        binding.recyclerview.layout(0, 0, 1080, 1920)
    }

    /**
     * Reads every adapter position, so it relies on all results fitting in the 1920-pixel layout.
     */
    private fun SearchActivity.titles() =
        (0 until binding.recyclerview.adapter!!.itemCount).map {
            (binding.recyclerview.findViewHolderForAdapterPosition(it) as SearchResultViewHolder).title.text.toString()
        }

    @Test
    fun searchFromMainFindsDocumentsAndDevicePdfsAndOpensTheHit() {
        saveFiles()
        val activity = open(null)
        assertEquals(3, activity.allItems.size)

        // An upper-case query against a mixed-case title: the match ignores case.
        activity.type("VOICE")
        assertEquals(listOf("Invoice March"), activity.titles())
        // The match is highlighted: "voice" in "Invoice March" spans 2 to 7.
        val title = (activity.binding.recyclerview.findViewHolderForAdapterPosition(0) as SearchResultViewHolder).title.text as Spanned
        val span = title.getSpans(0, title.length, BackgroundColorSpan::class.java).single()
        assertEquals(listOf(2, 7), listOf(title.getSpanStart(span), title.getSpanEnd(span)))
        assertEquals(View.GONE, activity.binding.tvEmpty.visibility)

        activity.type("manual")
        // The row shows the file name, although the PdfModel's title holds the full path, as the
        // second test's allItems check shows.
        assertEquals(listOf("Manual.pdf"), activity.titles())

        activity.type("zzz")
        assertTrue(activity.titles().isEmpty())
        assertEquals(View.VISIBLE, activity.binding.tvEmpty.visibility)

        activity.type("invoice")
        (activity.binding.recyclerview.findViewHolderForAdapterPosition(0) as SearchResultViewHolder).viewItem.performClick()
        val started = shadowOf(activity).nextStartedActivity
        assertEquals(PdfViewInternalActivity::class.java.name, started.component!!.className)
        // The clicked row carries its Document to the viewer under key_document.
        assertEquals("d1", started.getParcelableExtra<Document>("key_document")!!.docId)

        activity.binding.toolbar.menu.findItem(R.id.action_search).collapseActionView()
        // Collapsing the search field finishes the screen.
        assertTrue(activity.isFinishing)
    }

    @Test
    fun searchFromDevicePdfFilesListsOnlyDevicePdfs() {
        saveFiles()
        val activity = open(true)
        assertEquals(listOf("/storage/Download/Manual.pdf"), activity.allItems.map { (it as PdfModel).title })
        activity.type("invoice")
        assertTrue(activity.titles().isEmpty())
    }
}
