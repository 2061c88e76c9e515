package hm.scanner.two.arr.pdf

import android.content.DialogInterface
import android.content.Intent
import android.content.SharedPreferences
import android.net.Uri
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import com.google.android.material.bottomsheet.BottomSheetDialog
import hm.scanner.two.arr.R
import hm.scanner.two.arr.ui.pdfViewOutSideApp.PdfViewOutSideActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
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
import java.io.File

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class PdfViewOutSideTest {
    private val app = RuntimeEnvironment.getApplication()

    @org.junit.Before
    fun forgetRoots() = hm.scanner.two.arr.pdf.forgetFileProviderRoots()

    @After
    fun tearDown() {
        stopKoin()
        forgetFileProviderRoots()
    }

    private fun open(file: File) = Robolectric.buildActivity(
        PdfViewOutSideActivity::class.java,
        Intent(app, PdfViewOutSideActivity::class.java).setData(Uri.fromFile(file))
    ).setup().get()

    @Test
    fun showsPagesGoesToPageNightModeAndShares() {
        val file = makeTestPdf(app, File(app.filesDir, "inbox/report.pdf"), 3)
        val activity = open(file)
        val pdfView = activity.binding.pdfViewOutside
        waitUntil { pdfView.pageCount == 3 }
        assertEquals("report", activity.supportActionBar?.title)

        val prefs = get<SharedPreferences>(SharedPreferences::class.java)
        pdfView.jumpTo(2)
        waitUntil { prefs.getInt(Uri.fromFile(file).toString(), 0) == 2 }

        // Go to page 2 from the info sheet.
        shadowOf(activity).clickMenuItem(R.id.menu_info)
        (ShadowDialog.getLatestDialog() as BottomSheetDialog).findViewById<android.view.View>(R.id.tvGoToPage)!!.performClick()
        val pageDialog = ShadowDialog.getLatestDialog() as AlertDialog
        pageDialog.window!!.decorView.firstOf<EditText>()!!.setText("2")
        pageDialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        waitUntil { pdfView.currentPage == 1 }

        // Night mode from the sheet's switch.
        shadowOf(activity).clickMenuItem(R.id.menu_info)
        (ShadowDialog.getLatestDialog() as BottomSheetDialog).findViewById<android.view.View>(R.id.dividerView)!!.performClick()
        assertTrue(prefs.getBoolean("key_night_mode_view", false))

        // Share hands the file on through the app's file provider.
        shadowOf(activity).clickMenuItem(R.id.menu_delete)
        val chooser = shadowOf(activity).nextStartedActivity
        val send = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, send.action)
        assertEquals("content", send.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)!!.scheme)
    }

    @Test
    fun lockedPdfAsksForItsPassword() {
        val file = makeTestPdf(app, File(app.filesDir, "inbox/locked.pdf"), 2, "secret")
        val activity = open(file)
        waitUntil { ShadowDialog.getLatestDialog() is AlertDialog }
        val wrong = ShadowDialog.getLatestDialog() as AlertDialog
        wrong.window!!.decorView.firstOf<EditText>()!!.setText("guess")
        wrong.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        waitUntil { ShadowDialog.getLatestDialog() !== wrong && ShadowDialog.getLatestDialog() is AlertDialog }
        val right = ShadowDialog.getLatestDialog() as AlertDialog
        right.window!!.decorView.firstOf<EditText>()!!.setText("secret")
        right.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        waitUntil { activity.binding.pdfViewOutside.pageCount == 2 }
    }
}
