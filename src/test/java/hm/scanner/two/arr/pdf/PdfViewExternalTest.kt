/*
 * Exercises PdfViewExternalActivity, the viewer for device PDFs, on generated PDFs rendered in
 * native graphics mode. Most tests insert a PdfModel row for a four-page test file and launch the
 * viewer with it as the key_pdf_model extra; two go through Main's Files tab picker and launch
 * whatever intent Main starts. Results are read back from SharedPreferences page keys, from the
 * RecentModel, PdfModel and FavouriteModel tables through raw SQL, from started share intents and
 * from the dialogs the bottom sheet opens. Koin is stopped after each test.
 */
package hm.scanner.two.arr.pdf

import android.content.Intent
import android.content.SharedPreferences
import android.net.Uri
import android.view.View
import androidx.appcompat.app.AlertDialog
import app.databinding.MainBinding
import com.google.android.material.bottomsheet.BottomSheetDialog
import hm.scanner.two.arr.R
import hm.scanner.two.arr.data.models.PdfModel
import hm.scanner.two.arr.ui.pdfViewExternal.PdfViewExternalActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.koin.java.KoinJavaComponent.get
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import repository.MyRepository
import utils.formatFileSize
import java.io.File

/** The viewer of device PDFs, opened as Main's Files tab opens a listed or a picked PDF. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class PdfViewExternalTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * Looked up on every access, so it works only while Koin's global context runs.
     */
    private val repo get() = get<MyRepository>(MyRepository::class.java)
    /**
     * Set by openListed and read by count(), so count() may be used only after openListed.
     */
    private lateinit var file: File

    @org.junit.Before
    fun forgetRoots() = forgetFileProviderRoots()

    @After
    fun tearDown() = stopKoin()

    /** A listed device PDF, opened with the intent the Files tab's row makes. */
    private fun openListed(): PdfViewExternalActivity {
        file = makeTestPdf(app, File(app.filesDir, "Download/manual.pdf"), 4)
        val model = PdfModel(7, 0, 0, 0, 0, 0, "7", file.path, file.length().toString(), "Download", "0", null)
        // Stored without Main's start, whose MediaStore scan (empty here) clears the table at a time of its own.
        offMain { repo.databaseDao.insertionAdapterOfPdfModel.insert(model) }
        val activity = launch(PdfViewExternalActivity::class.java, Intent(app, PdfViewExternalActivity::class.java).putExtra("key_pdf_model", model))
        // The viewer loads pages asynchronously, so the test waits until all four are counted.
        waitUntil { activity.binding.pdfViewOutside.pageCount == 4 }
        return activity
    }

    /**
     * The action_more menu item opens a BottomSheetDialog; the !! fails the test if the sheet has
     * no view with that id.
     */
    private fun sheetItem(activity: PdfViewExternalActivity, id: Int): View {
        shadowOf(activity).clickMenuItem(R.id.action_more)
        return (ShadowDialog.getLatestDialog() as BottomSheetDialog).findViewById(id)!!
    }

    /**
     * Runs the query off the main thread with the test file's path as its only bind argument and
     * returns the first column of the first row, so each SQL passed must have exactly one
     * placeholder and return one row.
     */
    private fun count(sql: String): Int = offMain { repo.databaseDao.database.query(sql, arrayOf(file.path)).use { it.moveToFirst(); it.getInt(0) } }

    @Test
    fun stepsThroughThePagesWithTheCounterAndMarksThePdfRecent() {
        val activity = openListed()
        // The title is the file name without its extension.
        assertEquals("manual", activity.supportActionBar?.title)
        // Opening the file adds exactly one RecentModel row for its path.
        waitUntil { count("SELECT COUNT(*) FROM RecentModel WHERE filePath = ?") == 1 }
        val pdfView = activity.binding.pdfViewOutside
        val prefs = get<SharedPreferences>(SharedPreferences::class.java)
        for (page in 1..3) {
            pdfView.jumpTo(page)
            // Each page reached is saved under the file's file-Uri string as the key; a page of 0
            // could not be told apart from the default, so the loop starts at 1.
            waitUntil { prefs.getInt(Uri.fromFile(file).toString(), 0) == page }
            // The counter shows one-based numbers, so page index 2 reads as 3.
            assertEquals("${page + 1}", pdfView.pageCounter())
        }
    }

    @Test
    fun favouriteFromTheSheet() {
        val activity = openListed()
        sheetItem(activity, R.id.tvFav).performClick()
        // The star is set on the PdfModel row and also stored in FavouriteModel.
        waitUntil { count("SELECT isFav FROM PdfModel WHERE _data = ?") == 1 }
        // The device list is rebuilt from MediaStore on each start, its stars from FavouriteModel.
        waitUntil { count("SELECT COUNT(*) FROM FavouriteModel WHERE filePath = ?") == 1 }
    }

    @Test
    fun goesToTheTypedPage() {
        val activity = openListed()
        sheetItem(activity, R.id.tvGoToPage).performClick()
        val pageDialog = ShadowDialog.getLatestDialog() as AlertDialog
        // The typed page number is one-based and currentPage is zero-based, so typing 3 leads to
        // index 2.
        pageDialog.answer("3")
        waitUntil { activity.binding.pdfViewOutside.currentPage == 2 }
    }

    @Test
    fun pageByPageFromTheSheetLaysThePagesSideBySide() {
        val activity = openListed()
        assertTrue(activity.binding.pdfViewOutside.isSwipeVertical)
        sheetItem(activity, R.id.tvPageByPage).performClick()
        // The layout choice takes effect on the next launch, so the viewer is built again with the
        // same intent before swiping is checked.
        val again = launch(PdfViewExternalActivity::class.java, activity.intent)
        waitUntil { again.binding.pdfViewOutside.pageCount == 4 }
        assertFalse(again.binding.pdfViewOutside.isSwipeVertical)
    }

    @Test
    fun fileInfoFromTheSheet() {
        val activity = openListed()
        sheetItem(activity, R.id.tvFileInfo).performClick()
        val info = (ShadowDialog.getLatestDialog() as AlertDialog).findViewById<android.widget.TextView>(android.R.id.message)!!.text
        // The info message has three lines: the name without its extension, the formatted size and
        // the full path.
        assertEquals("manual\n${file.length().toString().formatFileSize()}\n${file.path}", info.toString())
    }

    @Test
    fun shareHandsTheFileOn() {
        val activity = openListed()
        shadowOf(activity).clickMenuItem(R.id.action_share)
        var chooser: Intent? = null
        waitUntil { chooser = shadowOf(activity).nextStartedActivity; chooser != null }
        val send = chooser!!.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        // The shared stream must be a content Uri from the provider authority the test expects.
        assertEquals("pdfscanner.documentscan.camerascanner.pdfcreator.provider", send.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)!!.authority)
    }

    @Test
    fun nightModeFromTheSheet() {
        val activity = openListed()
        sheetItem(activity, R.id.dividerView).performClick()
        // The night-mode entry stores key_night_mode_view as true.
        assertTrue(get<SharedPreferences>(SharedPreferences::class.java).getBoolean("key_night_mode_view", false))
    }

    /** Picks [pdf] with the Files tab's open-a-file button and opens the viewer it starts. */
    private fun pickInFilesTab(pdf: File): PdfViewExternalActivity {
        // Opens Main on the Files tab, taps the open-file button, answers the picker with pdf's
        // file Uri and launches the viewer from the intent Main starts next. Clearing the shared
        // queue of started intents afterwards keeps Main's other starts out of later
        // nextStartedActivity reads made on the viewer.
        val main = launchMain()
        (main.binding as MainBinding).contentLayout.viewPager.setCurrentItem(1, false)
        shadowOf(android.os.Looper.getMainLooper()).idle()
        main.supportFragmentManager.findFragmentByTag("f1")!!.requireView().findViewById<View>(R.id.txtCopyLink).performClick()
        val picker = shadowOf(main).nextStartedActivityForResult.intent
        shadowOf(main).receiveResult(picker, android.app.Activity.RESULT_OK, Intent().setData(Uri.fromFile(pdf)))
        var viewer: Intent? = null
        waitUntil { viewer = shadowOf(main).nextStartedActivity; viewer != null }
        shadowOf(main).clearNextStartedActivities()
        return launch(PdfViewExternalActivity::class.java, viewer!!)
    }

    @Test
    fun aPdfPickedInTheFilesTabIsSharedFromTheViewer() {
        val picked = makeTestPdf(app, File(app.filesDir, "Download/picked.pdf"), 2)
        val activity = pickInFilesTab(picked)
        waitUntil { activity.binding.pdfViewOutside.pageCount == 2 }
        sheetItem(activity, R.id.fourthText).performClick()
        var chooser: Intent? = null
        waitUntil { chooser = shadowOf(activity).nextStartedActivity; chooser != null }
        val stream = chooser!!.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)!!
        // The chooser's stream must serve exactly the bytes of the picked file.
        assertTrue(app.contentResolver.openInputStream(stream)!!.use { it.readBytes() }.contentEquals(picked.readBytes()))
    }

    @Test
    fun aLockedPdfPickedInTheFilesTabAsksForItsPassword() {
        val locked = makeTestPdf(app, File(app.filesDir, "Download/locked.pdf"), 2, "secret")
        val activity = pickInFilesTab(locked)
        // Opening a locked file shows a password dialog, which appears asynchronously and is
        // therefore polled for.
        waitUntil { ShadowDialog.getLatestDialog() is AlertDialog }
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        dialog.answer("secret")
        waitUntil { activity.binding.pdfViewOutside.pageCount == 2 }
    }

    @Test
    fun cancellingThePasswordClosesTheViewer() {
        val locked = makeTestPdf(app, File(app.filesDir, "Download/locked2.pdf"), 1, "secret")
        // Launched with key_uri alone, without a PdfModel, just as a picked file is passed.
        val activity = launch(PdfViewExternalActivity::class.java, Intent(app, PdfViewExternalActivity::class.java).putExtra("key_uri", Uri.fromFile(locked)))
        waitUntil { ShadowDialog.getLatestDialog() is AlertDialog }
        // Cancelling the password dialog finishes the viewer.
        ShadowDialog.getLatestDialog().cancel()
        waitUntil { activity.isFinishing }
    }
}
