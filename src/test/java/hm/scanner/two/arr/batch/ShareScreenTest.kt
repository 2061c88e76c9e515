/*
 * Drives the share screen for one saved document under Robolectric. The test builds a three-page
 * document, renders its pages into a PDF, stores the paths, and opens ShareActivity with the
 * document as a parcel extra. It then clicks each action in turn and reads the intent that was
 * started, through the activity's shadow. Choosers wrap the real send intent in EXTRA_INTENT, so a
 * local helper unwraps it. The save-to-device action only writes once a faked picker result is fed
 * back to the activity.
 */
package hm.scanner.two.arr.batch

import android.app.Activity
import android.content.Intent
import android.net.Uri
import app.pdf.helpers.DocumentHelper
import hm.scanner.two.arr.batch.BatchTestPages.document
import hm.scanner.two.arr.batch.BatchTestPages.io
import hm.scanner.two.arr.batch.BatchTestPages.repo
import hm.scanner.two.arr.batch.BatchTestPages.waitFor
import hm.scanner.two.arr.ui.batch.BatchActivity
import hm.scanner.two.arr.ui.pdfViewInternal.PdfViewInternalActivity
import hm.scanner.two.arr.ui.share.ShareActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File

/** The share screen after a save: title, page count and each action's intent with the right file. */
@RunWith(RobolectricTestRunner::class)
class ShareScreenTest {

    @org.junit.Before
    fun setUp() = hm.scanner.two.arr.pdf.forgetFileProviderRoots()

    @After
    fun tearDown() = stopKoin()

    @Test
    fun showsTheDocumentAndSendsItsFiles() {
        val app = RuntimeEnvironment.getApplication()
        // Gives a document and its three pages; the pages' finalFilePath images are what the PDF
        // is built from.
        val (doc, pages) = document("s1", 3)
        // The PDF lands in filesDir/pdfs under the name "s1", which is why the PDF share below
        // expects a uri ending in s1.pdf; the !! fails the test at once if createPdf returns null.
        val pdf = DocumentHelper.createPdf(pages.map { it.finalFilePath }, File(app.filesDir, "pdfs"), "s1")!!
        doc.pdfPath = pdf.path
        doc.thumbPath = pages[0].finalFilePath
        // Stores the PDF and thumbnail paths so the stored row matches the parcel handed to the
        // screen.
        io { repo.updateDocument(doc) }

        val intent = Intent(app, ShareActivity::class.java)
            .putExtra("key_document", doc).putExtra("user_came_from_screen", 2)
        val activity = Robolectric.buildActivity(ShareActivity::class.java, intent).setup().get()
        val shadow = shadowOf(activity)
        // The info text shows the page count as a plain string, so three pages read "3".
        waitFor("title and page count") {
            activity.binding.titleText.text == doc.title && activity.binding.infoText.text == "3"
        }

        // Each call pops one started intent, so every action must start exactly one chooser; the
        // chooser's EXTRA_INTENT holds the send intent that is checked.
        fun chosen(): Intent {
            var next: Intent? = null
            waitFor("a chooser") { next = shadow.nextStartedActivity; next != null }
            return next!!.getParcelableExtra(Intent.EXTRA_INTENT)!!
        }

        activity.binding.secondaryActionText.performClick() // share the PDF
        chosen().let {
            assertEquals(Intent.ACTION_SEND, it.action)
            assertEquals("application/pdf", it.type)
            assertTrue(it.getParcelableExtra<Uri>(Intent.EXTRA_STREAM).toString().endsWith("s1.pdf"))
        }
        activity.binding.sectionLayout.secondView.performClick() // share the pages as images
        chosen().let {
            assertEquals(Intent.ACTION_SEND_MULTIPLE, it.action)
            assertEquals(3, it.getParcelableArrayListExtra<Uri>(Intent.EXTRA_STREAM)!!.size)
        }
        activity.binding.sectionLayout.fourthView.performClick() // email with the PDF
        chosen().let {
            assertEquals("message/rfc822", it.type)
            // The email attaches a copy named after the title, with spaces percent-encoded ("My
            // Doc" becomes "My%20Doc.pdf"), unlike the plain share, which sends s1.pdf.
            assertTrue(it.getParcelableArrayListExtra<Uri>(Intent.EXTRA_STREAM)!!.single().toString().endsWith(doc.title.replace(" ", "%20") + ".pdf"))
        }

        activity.binding.sectionLayout.fifthView.performClick() // save to the device
        // Filled by the wait below with the started-for-result request, so the result can be sent
        // back to that same intent.
        var request: org.robolectric.shadows.ShadowActivity.IntentForResult? = null
        waitFor("the picker") { // the share launcher's choosers were started for a result too
            request = shadow.nextStartedActivityForResult; request?.intent?.action == Intent.ACTION_CREATE_DOCUMENT
        }
        val target = File(app.cacheDir, "picked.pdf")
        // Answers the picker with a file uri in the cache dir; the screen then writes the PDF to
        // that target.
        shadow.receiveResult(request!!.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(target)))
        // Equal length to the source PDF is taken as proof that the copy finished.
        waitFor("the copy on the device") { target.length() == pdf.length() }
        com.tom_roush.pdfbox.pdmodel.PDDocument.load(target).use { assertEquals(3, it.numberOfPages) } // one page per image

        activity.binding.sectionLayout.thirdView.performClick() // modify
        // Read without waiting, so the modify and viewer actions start their screens on the click
        // itself.
        shadow.nextStartedActivity.let {
            assertEquals(BatchActivity::class.java.name, it.component!!.className)
            assertTrue(it.getBooleanExtra("key_user_from_viewer", false))
        }
        activity.binding.actionText.performClick() // open in the viewer
        assertEquals(PdfViewInternalActivity::class.java.name, shadow.nextStartedActivity.component!!.className)
    }
}
