/*
 * Exercises PdfViewOutSideActivity, the viewer for a PDF handed in by another app. Each test
 * starts StartActivity with a VIEW or SEND intent through startAppWith, takes the intent the
 * splash starts next and launches the viewer from it. Files are generated in the cache's inbox
 * folder with a chosen page count, and the tests wait until the view has loaded that many pages.
 * The menu_info item opens the sheet with page-by-page, go-to-page, night-mode and edit-share
 * entries, while menu_delete starts a plain share.
 */
package hm.scanner.two.arr.pdf

import android.content.Intent
import android.content.SharedPreferences
import android.net.Uri
import android.view.View
import androidx.appcompat.app.AlertDialog
import com.google.android.material.bottomsheet.BottomSheetDialog
import hm.scanner.two.arr.R
import hm.scanner.two.arr.ui.pdfViewOutSideApp.PdfViewOutSideActivity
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
import java.io.File

/** The viewer of a PDF another app hands over: the app starts with VIEW or SEND and the splash opens it. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class PdfViewOutSideTest {
    private val app = RuntimeEnvironment.getApplication()

    @org.junit.Before
    fun forgetRoots() = forgetFileProviderRoots()

    @After
    fun tearDown() = stopKoin()

    private fun viewFromOtherApp(pages: Int): PdfViewOutSideActivity {
        val file = makeTestPdf(app, File(app.cacheDir, "inbox/report.pdf"), pages)
        // A VIEW intent with a file Uri and the PDF MIME type stands for another app opening the
        // file.
        val activity = launch(PdfViewOutSideActivity::class.java, startAppWith(Intent(Intent.ACTION_VIEW).setDataAndType(Uri.fromFile(file), "application/pdf")))
        waitUntil { activity.binding.pdfViewOutside.pageCount == pages }
        return activity
    }

    private fun sheetItem(activity: PdfViewOutSideActivity, id: Int): View {
        // menu_info opens a BottomSheetDialog; the !! fails the test if the sheet has no view with
        // that id.
        shadowOf(activity).clickMenuItem(R.id.menu_info)
        return (ShadowDialog.getLatestDialog() as BottomSheetDialog).findViewById(id)!!
    }

    @Test
    fun stepsThroughThePagesWithTheCounterAndKeepsThePage() {
        val activity = viewFromOtherApp(3)
        assertEquals("report", activity.supportActionBar?.title)
        val pdfView = activity.binding.pdfViewOutside
        val prefs = get<SharedPreferences>(SharedPreferences::class.java)
        for (page in 1..2) {
            pdfView.jumpTo(page)
            // The page is saved under the viewer intent's data Uri string as the key.
            waitUntil { prefs.getInt(activity.intent.data.toString(), 0) == page }
            assertEquals("${page + 1}", pdfView.pageCounter())
        }
    }

    @Test
    fun pageByPageFromTheSheetLaysThePagesSideBySide() {
        val activity = viewFromOtherApp(2)
        assertTrue(activity.binding.pdfViewOutside.isSwipeVertical)
        sheetItem(activity, R.id.tvPageByPage).performClick()
        // The horizontal layout applies from the next launch, so the viewer is built again with
        // the same intent.
        val again = launch(PdfViewOutSideActivity::class.java, activity.intent)
        waitUntil { again.binding.pdfViewOutside.pageCount == 2 }
        assertFalse(again.binding.pdfViewOutside.isSwipeVertical)
    }

    @Test
    fun goesToTheTypedPage() {
        val activity = viewFromOtherApp(3)
        sheetItem(activity, R.id.tvGoToPage).performClick()
        val pageDialog = ShadowDialog.getLatestDialog() as AlertDialog
        // The typed page is one-based, so typing 3 leads to the zero-based index 2.
        pageDialog.answer("3")
        waitUntil { activity.binding.pdfViewOutside.currentPage == 2 }
    }

    @Test
    fun nightModeFromTheSheet() {
        val activity = viewFromOtherApp(2)
        sheetItem(activity, R.id.dividerView).performClick()
        assertTrue(get<SharedPreferences>(SharedPreferences::class.java).getBoolean("key_night_mode_view", false))
    }

    @Test
    fun shareHandsTheFileOn() {
        val activity = viewFromOtherApp(2)
        shadowOf(activity).clickMenuItem(R.id.menu_delete)
        // The share is read without polling, so it must be started during the menu click itself.
        val send = shadowOf(activity).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, send.action)
        assertEquals("pdfscanner.documentscan.camerascanner.pdfcreator.provider", send.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)!!.authority)
    }

    @Test
    fun shareSignHandsAnEditorTheFileThroughTheProvider() {
        val activity = viewFromOtherApp(2)
        sheetItem(activity, R.id.fourthText).performClick()
        // The edit chooser wraps an ACTION_EDIT whose data Uri comes from the provider authority
        // the test expects.
        val edit = shadowOf(activity).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_EDIT, edit.action)
        assertEquals("pdfscanner.documentscan.camerascanner.pdfcreator.provider", edit.data!!.authority)
        // The grant flag lets the receiving editor read the content Uri.
        assertTrue(edit.flags and Intent.FLAG_GRANT_READ_URI_PERMISSION != 0)
        val served = app.contentResolver.openInputStream(edit.data!!)!!.use { it.readBytes() }
        // The provider must serve the same bytes as the file the viewer holds at filePath.
        assertTrue(File(activity.filePath!!).readBytes().contentEquals(served))
    }

    @Test
    fun aLockedPdfSentFromAnotherAppAsksForItsPassword() {
        val file = makeTestPdf(app, File(app.cacheDir, "inbox/locked.pdf"), 2, "secret")
        // A SEND intent passes the file under EXTRA_STREAM rather than as data.
        val send = Intent(Intent.ACTION_SEND).setType("application/pdf").putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file))
        val activity = launch(PdfViewOutSideActivity::class.java, startAppWith(send))
        waitUntil { ShadowDialog.getLatestDialog() is AlertDialog }
        val wrong = ShadowDialog.getLatestDialog() as AlertDialog
        wrong.answer("guess")
        // A wrong password leads to a new AlertDialog instance, so the wait compares identity
        // against the first dialog.
        waitUntil { ShadowDialog.getLatestDialog() !== wrong && ShadowDialog.getLatestDialog() is AlertDialog }
        val right = ShadowDialog.getLatestDialog() as AlertDialog
        right.answer("secret")
        waitUntil { activity.binding.pdfViewOutside.pageCount == 2 }
    }
}
