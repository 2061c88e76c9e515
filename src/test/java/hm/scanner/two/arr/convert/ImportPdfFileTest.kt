/*
 * Follows a PDF import from the main screen. Two PDFs of 2 and 1 pages are registered in the fake
 * MediaStore, storage read permission is granted, and MainActivity is started so it stores them in
 * the PdfModel table. Main's menu sheet then opens the import screen. Tapping the Plan row starts
 * the converter, which in turn opens the scan screen with a two-page document.
 */
package hm.scanner.two.arr.convert

import android.app.Dialog
import android.content.Intent
import android.view.View
import android.widget.TextView
import app.databinding.ImportPdfFileBinding
import hm.scanner.two.arr.R
import app.pdf.helpers.DocumentHelper
import hm.scanner.two.arr.data.db.ScannerDatabase
import hm.scanner.two.arr.data.models.PdfModel
import hm.scanner.two.arr.pdf.makeTestPdf
import hm.scanner.two.arr.ui.convertPdfToImagesInternal.PdfToImagesInternalActivity
import hm.scanner.two.arr.ui.importPdfFile.ImportPdfFileActivity
import hm.scanner.two.arr.ui.main.MainActivity
import hm.scanner.two.arr.ui.scanPhoto.ScanPhotoActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking

/** Import a PDF: Main's menu sheet lists the device PDFs that MediaStore holds; a tap converts one into scan pages. */
@RunWith(RobolectricTestRunner::class)
class ImportPdfFileTest {
    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun forgetRoots() = hm.scanner.two.arr.pdf.forgetFileProviderRoots()

    @After
    fun stop() = stopKoin()

    @Test
    fun menuListsDevicePdfsAndATapConvertsOne() {
        val pdfs = listOf("Plan" to 2, "Memo" to 1).map { (name, pages) -> makeTestPdf(app, File(app.filesDir, "Download/$name.pdf"), pages) }
        FakeMediaProvider.install().rows += pdfs.mapIndexed { i, f ->
            mapOf("_id" to (i + 1).toString(), "_data" to f.path, "_size" to f.length().toString(), "mime_type" to "application/pdf",
                "bucket_display_name" to "Download", "date_modified" to "$i", "bucket_id" to "7")
        }
        // Maps the process uid to the app's package, and the next line grants storage read
        // permission, both before Main starts and reads MediaStore.
        shadowOf(app.packageManager).setPackagesForUid(android.os.Process.myUid(), app.packageName)
        shadowOf(app).grantPermissions(android.Manifest.permission.READ_EXTERNAL_STORAGE)
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Main's start stores MediaStore's PDFs; the import screen lists what is stored.
        val db = GlobalContext.get().get<ScannerDatabase>()
        // Counts the stored rows with a raw query on IO; use closes the cursor.
        val stored = { runBlocking(Dispatchers.IO) { db.query("SELECT * FROM PdfModel", null).use { it.count } } }
        // Each scan empties the table on another dispatcher while it refills it, so one that lands
        // last may leave it short: scan again as Main's start does until both rows stand.
        for (scan in 1..5) {
            // await throws once its rounds run out, runCatching turns that into a failure, and the
            // loop then asks Main to scan again, up to five times.
            if (runCatching { await { stored().takeIf { it == 2 } } }.isSuccess) break
            DocumentHelper.launchWithViewModel(main, main.getHomeViewModel())
        }
        // After the retries both rows must be stored, or the test fails here.
        assertEquals(2, stored())
        // The menu opens a dialog whose import entry starts the import screen.
        main.binding.ivMenu.performClick()
        (ShadowDialog.getLatestDialog() as Dialog).findViewById<View>(R.id.menuImportPdf).performClick()
        val open = shadowOf(main).nextStartedActivity
        assertEquals(ImportPdfFileActivity::class.java.name, open.component!!.className)

        val activity = Robolectric.buildActivity(ImportPdfFileActivity::class.java, open).setup().get()
        val list = (activity.binding as ImportPdfFileBinding).recyclerView
        val rows = await { list.apply { measure(0, 0); layout(0, 0, 1000, 2000) }.takeIf { it.childCount == 2 } }
        // Row order is not fixed, so the Plan row is found by its title prefix.
        val row = (0 until 2).map { rows.getChildAt(it) }.single { it.findViewById<TextView>(R.id.tvTitle).text.startsWith("Plan") }
        row.findViewById<View>(R.id.viewItem).performClick()

        val convert = shadowOf(activity).nextStartedActivity
        assertEquals(PdfToImagesInternalActivity::class.java.name, convert.component!!.className)
        // PdfModel.title carries the chosen file's path, here Plan's.
        assertEquals(pdfs[0].path, convert.getParcelableExtra<PdfModel>("key_pdf_model")!!.title)
        assertTrue(activity.isFinishing)
        val converter = Robolectric.buildActivity(PdfToImagesInternalActivity::class.java, convert).setup().get()
        val scan = await { shadowOf(converter).nextStartedActivity }
        assertEquals(ScanPhotoActivity::class.java.name, scan.component!!.className)
        // Plan has two pages, so the scan document must report two.
        assertEquals(2, scan.getParcelableExtra<hm.scanner.two.arr.data.models.Document>("key_document")!!.noPages)
    }
}
