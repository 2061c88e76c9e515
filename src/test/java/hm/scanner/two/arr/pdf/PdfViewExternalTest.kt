package hm.scanner.two.arr.pdf

import android.content.DialogInterface
import android.content.Intent
import android.content.SharedPreferences
import android.net.Uri
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import com.google.android.material.bottomsheet.BottomSheetDialog
import hm.scanner.two.arr.R
import hm.scanner.two.arr.data.models.PdfModel
import hm.scanner.two.arr.ui.pdfViewExternal.PdfViewExternalActivity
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
import repository.MyRepository
import java.io.File

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class PdfViewExternalTest {
    private val app = RuntimeEnvironment.getApplication()

    @org.junit.Before
    fun forgetRoots() = hm.scanner.two.arr.pdf.forgetFileProviderRoots()

    @After
    fun tearDown() {
        stopKoin()
        forgetFileProviderRoots()
    }

    private fun isFav(repo: MyRepository): Int =
        repo.databaseDao.database.query("SELECT isFav FROM PdfModel WHERE idd = 7", null).use { it.moveToFirst(); it.getInt(0) }

    @Test
    fun showsDevicePdfAndMarksItRecentFavouriteNightAndShares() {
        val file = makeTestPdf(app, File(app.filesDir, "Download/manual.pdf"), 4)
        val model = PdfModel(7, 0, 0, 0, 0, 0, "7", file.path, file.length().toString(), "Download", "0", null)
        val repo = get<MyRepository>(MyRepository::class.java)
        offMain { repo.databaseDao.insertionAdapterOfPdfModel.insert(model) }
        val activity = Robolectric.buildActivity(
            PdfViewExternalActivity::class.java,
            Intent(app, PdfViewExternalActivity::class.java).putExtra("key_pdf_model", model)
        ).setup().get()
        val pdfView = activity.binding.pdfViewOutside
        waitUntil { pdfView.pageCount == 4 }
        assertEquals("manual", activity.supportActionBar?.title)
        waitUntil { offMain { recentSaved(repo, file) } }

        val prefs = get<SharedPreferences>(SharedPreferences::class.java)
        pdfView.jumpTo(3)
        waitUntil { prefs.getInt(Uri.fromFile(file).toString(), 0) == 3 }

        // Favourite from the "more" sheet.
        shadowOf(activity).clickMenuItem(R.id.action_more)
        (ShadowDialog.getLatestDialog() as BottomSheetDialog).findViewById<android.view.View>(R.id.tvFav)!!.performClick()
        waitUntil { offMain { isFav(repo) } == 1 }

        // Share hands the file on through the app's file provider.
        shadowOf(activity).clickMenuItem(R.id.action_share)
        val send = shadowOf(activity).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals("content", send.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)!!.scheme)

        // Night mode from the sheet's switch.
        shadowOf(activity).clickMenuItem(R.id.action_more)
        (ShadowDialog.getLatestDialog() as BottomSheetDialog).findViewById<android.view.View>(R.id.dividerView)!!.performClick()
        assertTrue(prefs.getBoolean("key_night_mode_view", false))
    }

    @Test
    fun lockedPdfPickedFromFilesAsksForItsPassword() {
        val file = makeTestPdf(app, File(app.filesDir, "Download/locked.pdf"), 2, "secret")
        val activity = Robolectric.buildActivity(
            PdfViewExternalActivity::class.java,
            Intent(app, PdfViewExternalActivity::class.java).putExtra("key_uri", Uri.fromFile(file))
        ).setup().get()
        waitUntil { ShadowDialog.getLatestDialog() is AlertDialog }
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        dialog.window!!.decorView.firstOf<EditText>()!!.setText("secret")
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        waitUntil { activity.binding.pdfViewOutside.pageCount == 2 }
    }

    private fun recentSaved(repo: MyRepository, file: File): Boolean =
        repo.databaseDao.database.query("SELECT COUNT(*) FROM RecentModel WHERE filePath = ?", arrayOf(file.path)).use { it.moveToFirst(); it.getInt(0) > 0 }
}
