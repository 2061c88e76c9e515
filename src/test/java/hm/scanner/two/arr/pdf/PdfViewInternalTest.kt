/*
 * Exercises PdfViewInternalActivity, the viewer for the app's own scanned documents. Each test
 * saves a Document that points at a generated three-page PDF, launches Main, taps the first Home
 * row and launches the viewer from the intent that tap started. PrintManager is replaced by the
 * PrintSpooler shadow, which records the job name and adapter instead of printing, so the print
 * test can drive the adapter's onWrite itself. The tests check the saved page key, renaming in the
 * repository, the batch-editing start, printing, and saving a copy through ACTION_CREATE_DOCUMENT.
 */
package hm.scanner.two.arr.pdf

import android.app.Activity
import android.content.Intent
import android.content.SharedPreferences
import android.net.Uri
import android.os.CancellationSignal
import android.os.ParcelFileDescriptor
import android.print.PageRange
import android.print.PrintAttributes
import android.print.PrintDocumentAdapter
import android.print.PrintJob
import android.print.PrintManager
import androidx.appcompat.app.AlertDialog
import hm.scanner.two.arr.R
import hm.scanner.two.arr.data.models.Document
import hm.scanner.two.arr.ui.pdfViewInternal.PdfViewInternalActivity
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.koin.java.KoinJavaComponent.get
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowDialog
import repository.MyRepository
import java.io.File

/** The print service: keeps the adapter it is handed. */
@Implements(PrintManager::class)
class PrintSpooler {
    /**
     * Replaces PrintManager.print and returns null in place of a print job.
     */
    @Implementation
    fun print(name: String, adapter: PrintDocumentAdapter, attributes: PrintAttributes?): PrintJob? {
        printed = name to adapter
        return null
    }

    /**
     * Set by the shadow and read by the test. It is never reset between tests, so a test reading
     * it must trigger a print first.
     */
    companion object { var printed: Pair<String, PrintDocumentAdapter>? = null }
}

/** The viewer of the app's own documents, opened from Main's Home list. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = [PrintSpooler::class])
class PdfViewInternalTest {
    private val app = RuntimeEnvironment.getApplication()
    private val repo get() = get<MyRepository>(MyRepository::class.java)
    private lateinit var file: File

    @org.junit.Before
    fun forgetRoots() = forgetFileProviderRoots()

    @After
    fun tearDown() = stopKoin()

    private fun openFromHome(): PdfViewInternalActivity {
        file = makeTestPdf(app, File(app.filesDir, "PDF Scanner/Scan 1.pdf"), 3)
        val main = launchMain()
        // Saved after Main has started, so openFirstHomeRow waits until the row appears in the
        // list.
        offMain { repo.saveDocument(Document("doc1", "Scan 1", "1700000000000", "1700000000000", 3, file.path)) }
        val activity = launch(PdfViewInternalActivity::class.java, openFirstHomeRow(main))
        waitUntil { activity.binding.pdfView.pageCount == 3 }
        return activity
    }

    @Test
    fun stepsThroughThePagesWithTheCounterAndKeepsThePage() {
        val pdfView = openFromHome().binding.pdfView
        val prefs = get<SharedPreferences>(SharedPreferences::class.java)
        for (page in 1..2) {
            pdfView.jumpTo(page)
            // This viewer keys the saved page by the file's path, while the external viewer uses a
            // file-Uri string.
            waitUntil { prefs.getInt(file.path, 0) == page }
            assertEquals("${page + 1}", pdfView.pageCounter())
        }
    }

    @Test
    fun renamesFromTheMenu() {
        val activity = openFromHome()
        shadowOf(activity).clickMenuItem(R.id.action_rename)
        val rename = ShadowDialog.getLatestDialog() as AlertDialog
        rename.answer("Receipt")
        // The rename is confirmed by finding the document under its new title in the repository.
        waitUntil { offMain { repo.findDocumentsByTitle("Receipt") }.isNotEmpty() }
    }

    @Test
    fun viewAsImageOpensItsPagesForEditing() {
        val activity = openFromHome()
        activity.binding.tvView5.performClick()
        val pages = shadowOf(activity).nextStartedActivity
        assertEquals("hm.scanner.two.arr.ui.batch.BatchActivity", pages.component!!.className)
        // View as image starts BatchActivity with the same document.
        assertEquals("doc1", pages.getParcelableExtra<Document>("key_document")!!.docId)
    }

    @Test
    fun printHandsThePdfToThePrintService() {
        openFromHome().binding.tvModify.performClick()
        // The print job is named after the document's title.
        val (name, adapter) = PrintSpooler.printed!!
        assertEquals("Scan 1", name)
        val out = File(app.cacheDir, "printed.pdf").apply { createNewFile() }
        var done = false
        // done is checked right after the descriptor is closed, so the adapter has to finish
        // writing within the onWrite call itself.
        ParcelFileDescriptor.open(out, ParcelFileDescriptor.MODE_READ_WRITE).use {
            adapter.onWrite(arrayOf(PageRange.ALL_PAGES), it, CancellationSignal(), object : PrintDocumentAdapter.WriteResultCallback() {
                override fun onWriteFinished(pages: Array<PageRange>) { done = true }
            })
        }
        assertEquals(true, done)
        // The printed output must match the document's PDF byte for byte.
        assertArrayEquals(file.readBytes(), out.readBytes())
    }

    @Test
    fun savesACopyWhereThePickerPoints() {
        val activity = openFromHome()
        activity.binding.tvView4.performClick()
        val create = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_CREATE_DOCUMENT, create.action)
        // The create-document request suggests the title plus the .pdf extension as the file name.
        assertEquals("Scan 1.pdf", create.getStringExtra(Intent.EXTRA_TITLE))
        val copy = File(app.cacheDir, "copy.pdf")
        shadowOf(activity).receiveResult(create, Activity.RESULT_OK, Intent().setData(Uri.fromFile(copy)))
        // The copy is written asynchronously, so the test waits until its length matches before
        // comparing bytes.
        waitUntil { copy.length() == file.length() }
        assertArrayEquals(file.readBytes(), copy.readBytes())
    }
}
