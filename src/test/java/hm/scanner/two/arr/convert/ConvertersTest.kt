/*
 * Checks the three ways outside content becomes a scan document: a device PDF given as a PdfModel,
 * a PDF sent or viewed from another app (locked ones included), and images shared by another app.
 * Each test builds the converting activity from an intent and waits with await for the activity it
 * starts next. assertScanOpened then checks that intent's target, flags and document parcel, and
 * polls the repository until every page is stored as a decodable image. The last test also runs
 * the scan screen on that intent to show that pages keep the order they were shared in.
 */
package hm.scanner.two.arr.convert

import android.content.DialogInterface
import android.content.Intent
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import org.robolectric.shadows.ShadowDialog
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.net.Uri
import files.FileUtils
import hm.scanner.two.arr.data.models.Document
import hm.scanner.two.arr.data.models.Page
import hm.scanner.two.arr.scan.ScanRoute
import hm.scanner.two.arr.data.models.PdfModel
import hm.scanner.two.arr.ui.convertPdfToImagesInternal.PdfToImagesInternalActivity
import hm.scanner.two.arr.pdf.makeTestPdf
import hm.scanner.two.arr.ui.convertImgToPdfExternal.ConvertImgToPdfExternalActivity
import hm.scanner.two.arr.ui.convertPdfToImagesOutSide.PdfToImagesOutSideActivity
import hm.scanner.two.arr.ui.scanPhoto.ScanPhotoActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import repository.MyRepository
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking

/** PDF to scan pages (a device PDF, or one shared by another app) and shared images to a document. */
@RunWith(RobolectricTestRunner::class)
class ConvertersTest {
    private val app = RuntimeEnvironment.getApplication()

    @org.junit.Before
    fun forgetRoots() = hm.scanner.two.arr.pdf.forgetFileProviderRoots()

    @After
    fun stop() = stopKoin()

    /**
     * Lists the class names the manifest resolves an intent to, proving the app is offered as a
     * target for that share.
     */
    private fun routedTo(intent: Intent) =
        app.packageManager.queryIntentActivities(intent, 0).map { it.activityInfo.name }

    /** The scan screen opened (from outside: as a new task) with a document of [pages] pages, each a saved JPEG. */
    private fun assertScanOpened(intent: Intent, pages: Int, outside: Boolean = true): Document {
        assertEquals(ScanPhotoActivity::class.java.name, intent.component!!.className)
        // Flags must match exactly: from outside both NEW_TASK and CLEAR_TASK, from inside none at
        // all.
        assertEquals(if (outside) Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK else 0, intent.flags)
        assertEquals(outside, intent.getBooleanExtra("key_document_out_side_to_scan", false))
        val doc = intent.getParcelableExtra<Document>("key_document")!!
        assertEquals(pages, doc.noPages)
        val repo = GlobalContext.get().get<MyRepository>()
        // Pages are written in the background, so the repository is queried on IO each round until
        // the count matches; await gives up after 300 rounds of 20 ms sleeps plus looper idling.
        val saved = await { runBlocking(Dispatchers.IO) { repo.findPagesByDocId(doc.docId) }.takeIf { it.size == pages } }
        // Page numbers are zero-based and sorted here so query order is not relied on: three pages
        // must be exactly [0, 1, 2].
        assertEquals((0 until pages).toList(), saved.map { it.pageNo }.sorted())
        // decodeFile returns null for anything that is not an image, so every saved page must be a
        // real bitmap.
        saved.forEach { assertNotNull(BitmapFactory.decodeFile(it.filePath)) }
        return doc
    }

    @Test
    fun devicePdfBecomesScanPages() {
        val pdf = makeTestPdf(app, File(app.filesDir, "Download/Plan.pdf"), 3)
        val model = PdfModel(1, 0, 0, 0, 0, 0, "1", pdf.path, null, null, null, null)
        val start = Intent(app, PdfToImagesInternalActivity::class.java).putExtra("key_pdf_model", model).putExtra("user_came_from_screen", 0)
        val activity = Robolectric.buildActivity(PdfToImagesInternalActivity::class.java, start).setup().get()
        val scan = await { shadowOf(activity).nextStartedActivity }
        assertEquals(0, scan.getIntExtra("user_came_from_screen", -1))
        // A device PDF's document is titled with the file's hash from FileUtils.computeHash,
        // whereas a shared PDF keeps its file name, as the next test shows.
        assertEquals(FileUtils.computeHash(pdf), assertScanOpened(scan, 3, outside = false).title)
    }

    @Test
    fun sharedPdfBecomesScanPages() {
        val pdf = makeTestPdf(app, File(app.cacheDir, "in/Report.pdf"), 2)
        val send = Intent(Intent.ACTION_SEND).setType("application/pdf").putExtra(Intent.EXTRA_STREAM, Uri.fromFile(pdf))
        assertTrue(PdfToImagesOutSideActivity::class.java.name in routedTo(send))

        val activity = Robolectric.buildActivity(PdfToImagesOutSideActivity::class.java, send).setup().get()
        val doc = assertScanOpened(await { shadowOf(activity).nextStartedActivity }, 2)
        assertEquals("Report.pdf", doc.title)
        // The outside converter finishes itself once it has handed off to the scan screen.
        assertTrue(activity.isFinishing)
    }

    @Test
    fun lockedPdfAsksForItsPassword() {
        val pdf = makeTestPdf(app, File(app.cacheDir, "in/Locked.pdf"), 1, password = "secret")
        val view = Intent(Intent.ACTION_VIEW).setDataAndType(Uri.fromFile(pdf), "application/pdf")
        val activity = Robolectric.buildActivity(PdfToImagesOutSideActivity::class.java, view).setup().get()
        // The password dialog is already up when setup returns, so it is read without waiting.
        val ask = ShadowDialog.getLatestDialog() as AlertDialog
        // The dialog's only EditText among its touchables takes the password.
        ask.window!!.decorView.touchables.filterIsInstance<EditText>().single().setText("secret")
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        assertScanOpened(await { shadowOf(activity).nextStartedActivity }, 1)
    }

    @Test
    fun sharedLockedPdfWithAWrongPasswordSaysSoAndStays() {
        val pdf = makeTestPdf(app, File(app.cacheDir, "in/Locked.pdf"), 1, password = "secret")
        val send = Intent(Intent.ACTION_SEND).setType("application/pdf").putExtra(Intent.EXTRA_STREAM, Uri.fromFile(pdf))
        val activity = Robolectric.buildActivity(PdfToImagesOutSideActivity::class.java, send).setup().get()
        // One toast is shown on opening, before any password is typed; the wrong guess below must
        // add a second.
        assertEquals(1, ShadowToast.shownToastCount())
        val ask = ShadowDialog.getLatestDialog() as AlertDialog
        ask.window!!.decorView.touchables.filterIsInstance<EditText>().single().setText("guess")
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // Waits until the toast count reaches 2, then checks that the screen stayed open instead
        // of moving on.
        await { ShadowToast.getLatestToast().takeIf { ShadowToast.shownToastCount() == 2 } }
        assertFalse(activity.isFinishing)
    }

    @Test
    fun sharedImagesBecomeOneDocument() {
        // Two solid 40×60 JPEGs in cacheDir/in; mkdirs creates the folder on the first image.
        val images = listOf(Color.RED, Color.BLUE).mapIndexed { i, color ->
            File(app.cacheDir, "in/photo$i.jpg").apply {
                parentFile!!.mkdirs()
                outputStream().use { Bitmap.createBitmap(40, 60, Bitmap.Config.ARGB_8888).apply { eraseColor(color) }.compress(Bitmap.CompressFormat.JPEG, 90, it) }
            }
        }
        val send = Intent(Intent.ACTION_SEND_MULTIPLE).setType("image/jpeg")
            .putParcelableArrayListExtra(Intent.EXTRA_STREAM, ArrayList(images.map { Uri.fromFile(it) }))
        assertTrue(ConvertImgToPdfExternalActivity::class.java.name in routedTo(send))

        val activity = Robolectric.buildActivity(ConvertImgToPdfExternalActivity::class.java, send).setup().get()
        val doc = assertScanOpened(await { shadowOf(activity).nextStartedActivity }, 2)
        // Only the fixed prefix of the generated title is checked, not what follows it.
        assertTrue(doc.title.startsWith("PDF Scanner "))
    }

    @Test
    fun sharedImagesKeepTheirOrderThroughTheScan() {
        // Three images told apart by their shapes: 3:4, square, 5:4.
        val images = (0..2).map { i ->
            File(app.cacheDir, "in/page$i.jpg").apply {
                parentFile!!.mkdirs()
                // Widths 300, 400 and 500 at a height of 400 make shapes of 3:4, square and 5:4.
                outputStream().use { Bitmap.createBitmap(300 + 100 * i, 400, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, it) }
            }
        }
        val send = Intent(Intent.ACTION_SEND_MULTIPLE).setType("image/jpeg")
            .putParcelableArrayListExtra(Intent.EXTRA_STREAM, ArrayList(images.map { Uri.fromFile(it) }))
        val activity = Robolectric.buildActivity(ConvertImgToPdfExternalActivity::class.java, send).setup().get()
        val scan = await { shadowOf(activity).nextStartedActivity }
        val doc = scan.getParcelableExtra<Document>("key_document")!!
        // The scan screen gets the same intent the converter started, so it processes that
        // document's pages.
        Robolectric.buildActivity(ScanPhotoActivity::class.java, scan).setup()
        val repo = GlobalContext.get().get<MyRepository>()
        var pages = emptyList<Page>()
        // Polls until all three pages are stored and each has pageScanned set to 1.
        ScanRoute.settle("pages scanned") {
            pages = runBlocking(Dispatchers.IO) { repo.findPagesByDocId(doc.docId) }
            pages.size == 3 && pages.all { it.pageScanned == 1 }
        }
        // The scan numbers the pages in the order it reads them: the order shared.
        val shapes = pages.sortedBy { it.pageNo }.map { page ->
            BitmapFactory.Options().apply { inJustDecodeBounds = true; BitmapFactory.decodeFile(page.filePath, this) }.let { Math.round(it.outWidth * 4f / it.outHeight) }
        }
        // Each shape is round(4 × width / height): 300×400 gives 3, 400×400 gives 4, 500×400 gives
        // 5, so pageNo order must match the order shared.
        assertEquals(listOf(3, 4, 5), shapes)
    }
}
