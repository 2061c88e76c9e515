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

/** The batch edit screen: reached from Main's camera entry, and opened as the scan screen opens it on pages the test makes. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class BatchEditScreenTest {

    @org.junit.Before
    fun forgetRoots() = hm.scanner.two.arr.pdf.forgetFileProviderRoots()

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
}
