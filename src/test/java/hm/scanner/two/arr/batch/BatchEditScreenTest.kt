package hm.scanner.two.arr.batch

import android.app.AlertDialog as PlatformDialog
import android.content.DialogInterface
import android.content.Intent
import android.graphics.BitmapFactory
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import app.scanner.models.FilterResult
import com.tom_roush.pdfbox.pdmodel.PDDocument
import hm.scanner.two.arr.batch.BatchTestPages.document
import hm.scanner.two.arr.batch.BatchTestPages.io
import hm.scanner.two.arr.batch.BatchTestPages.openEdit
import hm.scanner.two.arr.batch.BatchTestPages.pages
import hm.scanner.two.arr.batch.BatchTestPages.repo
import hm.scanner.two.arr.batch.BatchTestPages.waitFor
import hm.scanner.two.arr.data.models.Document
import hm.scanner.two.arr.scan.ScanRoute
import hm.scanner.two.arr.ui.batch.BatchActivity
import hm.scanner.two.arr.ui.batchCropping.BatchCroppingActivity
import hm.scanner.two.arr.ui.ixlaLin.IxlaLinActivity
import hm.scanner.two.arr.ui.share.ShareActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import java.io.File
import app.pdf.helpers.DocumentHelper

/** The batch edit screen: reached from Main's camera entry, and opened as the scan screen opens it on pages the test makes. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class BatchEditScreenTest {

    @org.junit.Before
    fun forgetRoots() {
        hm.scanner.two.arr.pdf.forgetFileProviderRoots()
        guard.SaveClickGuard.enabled = true // a save tap holds it down for a second of an earlier test's looper clock
    }

    @After
    fun tearDown() = stopKoin()

    private fun size(path: String?) = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        .also { BitmapFactory.decodeFile(path, it) }.let { it.outWidth to it.outHeight }

    private fun clickDialogButton(which: Int) {
        val dialog = ShadowDialog.getLatestDialog()
        when (dialog) {
            is AlertDialog -> dialog.getButton(which).performClick()
            is PlatformDialog -> dialog.getButton(which).performClick()
        }
    }

    @Test
    fun filtersRotateDeleteAndRenameChangeThePages() {
        val (doc, _) = document("b1", 3, width = 60, height = 100)
        val activity = openEdit(doc, 3)

        // A colour filter on the current page: its final image is redrawn and its row names the filter.
        activity.onItemClick(FilterResult(android.graphics.Bitmap.createBitmap(4, 4, android.graphics.Bitmap.Config.ARGB_8888), "Gray"), 1)
        waitFor("the filter on page 1") { pages("b1")[0].filter == "Gray" }
        assertEquals(listOf(null, null), pages("b1").drop(1).map { it.filter })

        // The same filter on all pages.
        activity.binding.switchOption.isChecked = true
        activity.onItemClick(FilterResult(android.graphics.Bitmap.createBitmap(4, 4, android.graphics.Bitmap.Config.ARGB_8888), "Sketch"), 3)
        waitFor("the filter on all pages") { pages("b1").all { it.filter == "Sketch" } }

        // Rotate turns the current page's final image a quarter.
        activity.binding.tvFilter.performClick()
        waitFor("the turn") { size(pages("b1")[0].finalFilePath) == (100 to 60) }

        // Delete the current page: its row and files go, the others are renumbered.
        val deleted = pages("b1")[0]
        activity.binding.tvImport.performClick()
        clickDialogButton(DialogInterface.BUTTON_POSITIVE)
        waitFor("the delete") { pages("b1").map { it.pageNo } == listOf(1, 2) }
        assertTrue(!File(deleted.finalFilePath!!).exists())

        // Rename.
        activity.binding.btnShare.performClick()
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        (dialog.findViewById<EditText>(android.R.id.edit) ?: findEdit(dialog)).setText("Renamed")
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        waitFor("the new title") { io { repo.findDocumentsByTitle("Renamed") }.isNotEmpty() && activity.binding.tvTitle.text == "Renamed" }
    }

    private fun findEdit(dialog: AlertDialog): EditText {
        fun walk(v: android.view.View): EditText? = when (v) {
            is EditText -> v
            is android.view.ViewGroup -> (0 until v.childCount).firstNotNullOfOrNull { walk(v.getChildAt(it)) }
            else -> null
        }
        return walk(dialog.window!!.decorView)!!
    }

    @Test
    fun toolsOpenTheirScreensAndDiscardDeletesTheScan() {
        val (doc, pages) = document("b2", 2)
        val activity = openEdit(doc, 2)
        val shadow = shadowOf(activity)

        activity.binding.tvDone.performClick()
        assertEquals(IxlaLinActivity::class.java.name, shadow.nextStartedActivity.component!!.className)
        activity.binding.tvSave.performClick()
        val crop = shadow.nextStartedActivity
        assertEquals(BatchCroppingActivity::class.java.name, crop.component!!.className)
        assertEquals(pages[0].pageId, crop.getParcelableExtra<hm.scanner.two.arr.data.models.Page>("key_page")!!.pageId)
        activity.binding.tvAddPage.performClick()
        activity.binding.tvRename.performClick()
        assertEquals("hm.scanner.two.arr.ui.camera.CameraActivity", shadow.nextStartedActivity.component!!.className)

        activity.binding.ivAddImage.performClick()
        clickDialogButton(DialogInterface.BUTTON_POSITIVE)
        waitFor("the discarded scan") { activity.isFinishing && pages("b2").isEmpty() && io { repo.findDocumentsByTitle(doc.title) }.isEmpty() }
    }

    /** From Main's camera entry: two pictures scanned, then save writes a PDF of one page per image and Main opens its share screen. */
    @Test
    fun fromMainsCameraSaveWritesOnePdfPagePerImage() {
        ScanRoute.preparePicture()
        val edit = ScanRoute.shootAndScan(ScanRoute.openCamera(), 2)
        val activity = Robolectric.buildActivity(BatchActivity::class.java, edit).setup().get()
        val doc = activity.document!!
        waitFor("the pages") { activity.pages?.size == 2 }
        activity.binding.btnBack.performClick()
        waitFor("the saved document") {
            io { repo.findDocumentsByTitle(doc.title) }.firstOrNull()?.pdfPath?.isNotEmpty() == true
        }
        val saved = io { repo.findDocumentsByTitle(doc.title) }.first()
        assertEquals(2, saved.noPages)
        assertEquals(pages(doc.docId)[0].finalFilePath, saved.thumbPath)
        PDDocument.load(File(saved.pdfPath!!)).use { assertEquals(2, it.numberOfPages) }
        // Main, under the scan screens, opens the saved document's share screen.
        waitFor("the share screen") {
            activity.isFinishing && shadowOf(ScanRoute.main).peekNextStartedActivity()?.component?.className == ShareActivity::class.java.name
        }
        assertEquals(doc.docId, shadowOf(ScanRoute.main).nextStartedActivity.getParcelableExtra<Document>("key_document")!!.docId)
    }

    /** The system back asks before leaving the scan; cancel keeps the screen and its pages. */
    @Test
    fun backAsksBeforeLeaving() {
        val (doc, _) = document("b3", 2)
        val activity = openEdit(doc, 2)
        activity.onBackPressed()
        assertTrue(ShadowDialog.getLatestDialog().isShowing)
        assertFalse(activity.isFinishing)
        clickDialogButton(DialogInterface.BUTTON_NEGATIVE)
        assertFalse(activity.isFinishing)
        assertEquals(2, pages("b3").size)
    }

    /** The edit screen as the share screen's modify opens it, on a saved document of [count] pages and its PDF. */
    private fun openModify(id: String, count: Int): Pair<Document, BatchActivity> {
        val app = RuntimeEnvironment.getApplication()
        val (doc, pages) = document(id, count)
        doc.pdfPath = DocumentHelper.createPdf(pages.map { it.finalFilePath }, File(app.filesDir, "pdfs"), id)!!.path
        doc.thumbPath = pages[0].finalFilePath
        io { repo.updateDocument(doc) }
        val share = Robolectric.buildActivity(ShareActivity::class.java, Intent(app, ShareActivity::class.java).putExtra("key_document", doc)).setup().get()
        share.binding.sectionLayout.thirdView.performClick()
        val edit = Robolectric.buildActivity(BatchActivity::class.java, shadowOf(share).nextStartedActivity).setup().get()
        waitFor("the copied pages") { edit.pages?.size == count }
        return doc to edit
    }

    /** Modify opens the edit screen on a copy of each page, every time. */
    @Test
    fun modifyShowsEveryPage() {
        for (n in 1..4) {
            val (_, edit) = openModify("b6$n", 2)
            assertEquals(listOf("b6$n-p1_copy", "b6$n-p2_copy"), edit.pages!!.map { it.pageId })
        }
    }

    /** Modify a saved document, filter every page, save: each page keeps its filter and its place. */
    @Test
    fun modifySaveKeepsEachPagesFilterAndPlace() {
        val (_, edit) = openModify("b4", 8)
        edit.binding.switchOption.isChecked = true
        edit.onItemClick(FilterResult(android.graphics.Bitmap.createBitmap(4, 4, android.graphics.Bitmap.Config.ARGB_8888), "Gray"), 1)
        waitFor("the filter on the copies") { pages("b4_copy").size == 8 && pages("b4_copy").all { it.filter == "Gray" } }
        edit.binding.btnBack.performClick()
        waitFor("the stored pages") {
            edit.isFinishing && pages("b4_copy").isEmpty() && pages("b4").let { p -> p.size == 8 && p.all { it.filter == "Gray" } }
        }
        assertEquals((1..8).map { "b4-p$it" }, pages("b4").map { it.pageId })
        assertEquals((1..8).toList(), pages("b4").map { it.pageNo })
        assertTrue(pages("b4").all { File(it.finalFilePath!!).isFile })
    }

    /** Modify a saved document, delete a page, save: the document counts the pages its PDF has. */
    @Test
    fun modifySaveCountsThePagesLeft() {
        val (doc, edit) = openModify("b5", 3)
        val before = doc.pdfPath // the screen holds this very document and moves its PDF on save
        edit.binding.tvImport.performClick()
        clickDialogButton(DialogInterface.BUTTON_POSITIVE)
        waitFor("the delete") { edit.pages?.size == 2 }
        edit.binding.btnBack.performClick()
        waitFor("the rebuilt PDF") { io { repo.findDocumentsByTitle(doc.title) }.single().pdfPath != before }
        val saved = io { repo.findDocumentsByTitle(doc.title) }.single()
        PDDocument.load(File(saved.pdfPath!!)).use { assertEquals(2, it.numberOfPages) }
        assertEquals(2, saved.noPages)
    }

    /** Modify a saved document, add a page from the gallery, save: the PDF has the new page too. */
    @Test
    fun modifySaveKeepsAnAddedPage() {
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(android.Manifest.permission.READ_EXTERNAL_STORAGE)
        val (doc, edit) = openModify("b7", 2)
        val before = doc.pdfPath
        edit.binding.tvAddPage.performClick()
        edit.binding.tvCrop.performClick() // select from photos
        val picker = shadowOf(edit).nextStartedActivityForResult
        val picked = android.net.Uri.fromFile(File(BatchTestPages.jpeg(File(app.cacheDir, "picked.jpg"), 30, 40, android.graphics.Color.CYAN)))
        shadowOf(edit).receiveResult(picker.intent, android.app.Activity.RESULT_OK, Intent().putParcelableArrayListExtra("extra_result_selection", arrayListOf(picked)))
        var scanIntent: Intent? = null
        waitFor("the scan screen") { scanIntent = shadowOf(edit).nextStartedActivity; scanIntent != null }
        val scan = Robolectric.buildActivity(hm.scanner.two.arr.ui.scanPhoto.ScanPhotoActivity::class.java, scanIntent).setup().get()
        waitFor("the scanned page") { scan.isFinishing && edit.pages?.size == 3 && edit.pages!!.all { it.finalFilePath != null } }
        edit.binding.btnBack.performClick()
        waitFor("the rebuilt PDF") { io { repo.findDocumentsByTitle(doc.title) }.single().pdfPath != before }
        PDDocument.load(File(io { repo.findDocumentsByTitle(doc.title) }.single().pdfPath!!)).use { assertEquals(3, it.numberOfPages) }
        waitFor("the stored pages") { pages("b7").size == 3 }
        assertTrue(pages("b7").all { File(it.finalFilePath!!).isFile && File(it.filterFreeFilePath!!).isFile })
    }
}
