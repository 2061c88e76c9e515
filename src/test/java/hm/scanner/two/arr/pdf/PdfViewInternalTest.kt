package hm.scanner.two.arr.pdf

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.content.SharedPreferences
import android.net.Uri
import android.widget.EditText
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
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import repository.MyRepository
import java.io.File

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class PdfViewInternalTest {
    private val app = RuntimeEnvironment.getApplication()

    @org.junit.Before
    fun forgetRoots() = hm.scanner.two.arr.pdf.forgetFileProviderRoots()

    @After
    fun tearDown() = stopKoin()

    @Test
    fun showsScannedDocumentAndRenamesPrintsSavesAndOpensAsImages() {
        val file = makeTestPdf(app, File(app.filesDir, "PDF Scanner/Scan 1.pdf"), 3)
        val doc = Document("doc1", "Scan 1", "1700000000000", "1700000000000", 3, file.path)
        val repo = get<MyRepository>(MyRepository::class.java)
        offMain { repo.saveDocument(doc) }
        val activity = Robolectric.buildActivity(
            PdfViewInternalActivity::class.java,
            Intent(app, PdfViewInternalActivity::class.java).putExtra("key_document", doc)
        ).setup().get()
        val pdfView = activity.binding.pdfView
        waitUntil { pdfView.pageCount == 3 }

        // The page shown is kept under the PDF's path.
        val prefs = get<SharedPreferences>(SharedPreferences::class.java)
        pdfView.jumpTo(1)
        waitUntil { prefs.getInt(file.path, 0) == 1 }
        pdfView.jumpTo(2)
        waitUntil { prefs.getInt(file.path, 0) == 2 }

        // Rename from the menu.
        shadowOf(activity).clickMenuItem(R.id.action_rename)
        val rename = ShadowDialog.getLatestDialog() as AlertDialog
        rename.window!!.decorView.firstOf<EditText>()!!.setText("Receipt")
        rename.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        waitUntil { offMain { repo.findDocumentsByTitle("Receipt") }.isNotEmpty() }

        // View as image opens the document's pages in the batch screen.
        activity.binding.tvView5.performClick()
        val pages = shadowOf(activity).nextStartedActivity
        assertEquals("hm.scanner.two.arr.ui.batch.BatchActivity", pages.component!!.className)
        assertEquals("doc1", pages.getParcelableExtra<Document>("key_document")!!.docId)

        // Print hands the file to the print manager.
        activity.binding.tvModify.performClick()

        // Save a copy: the picker is asked for "<title>.pdf" and the PDF is written where it points.
        activity.binding.tvView4.performClick()
        val create = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_CREATE_DOCUMENT, create.action)
        assertEquals("Receipt.pdf", create.getStringExtra(Intent.EXTRA_TITLE))
        val copy = File(app.cacheDir, "copy.pdf")
        shadowOf(activity).receiveResult(create, Activity.RESULT_OK, Intent().setData(Uri.fromFile(copy)))
        waitUntil { copy.length() == file.length() }
        assertArrayEquals(file.readBytes(), copy.readBytes())
    }
}
