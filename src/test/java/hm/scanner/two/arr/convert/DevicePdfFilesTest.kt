/*
 * Exercises the device PDF list screen end to end. Two one-page PDFs are created in
 * filesDir/Download and registered as MediaStore rows through FakeMediaProvider. The screen is
 * handed a granted permission result directly, and its RecyclerView is laid out by hand until both
 * rows exist. Open, share, rename, delete and search then run in sequence on the same activity,
 * and the later file checks depend on what the earlier steps left in the folder.
 */
package hm.scanner.two.arr.convert

import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Looper
import android.view.View
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import hm.scanner.two.arr.R
import hm.scanner.two.arr.data.models.PdfModel
import hm.scanner.two.arr.pdf.makeTestPdf
import hm.scanner.two.arr.ui.devicePdfFiles.DevicePdfFilesActivity
import hm.scanner.two.arr.ui.pdfViewExternal.PdfViewExternalActivity
import hm.scanner.two.arr.ui.search.SearchActivity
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
import org.robolectric.fakes.RoboMenuItem
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.io.File

@RunWith(RobolectricTestRunner::class)
class DevicePdfFilesTest {
    @org.junit.Before
    fun forgetRoots() = hm.scanner.two.arr.pdf.forgetFileProviderRoots()

    @After
    fun stop() = stopKoin()

    @Test
    fun listsDevicePdfsAndRunsTheirActions() {
        val app = RuntimeEnvironment.getApplication()
        val pdfs = listOf("Invoice", "Notes").map { makeTestPdf(app, File(app.filesDir, "Download/$it.pdf"), 1) }
        // date_modified differs per row (index 0 and 1); every other column describes a PDF in the
        // same Download bucket.
        FakeMediaProvider.install().rows += pdfs.mapIndexed { i, f ->
            mapOf("_id" to (i + 1).toString(), "_data" to f.path, "_size" to f.length().toString(), "mime_type" to "application/pdf",
                "bucket_display_name" to "Download", "date_modified" to "$i", "bucket_id" to "7")
        }
        val activity = Robolectric.buildActivity(DevicePdfFilesActivity::class.java).setup().get()
        // Calls the permission callback with request code 9 and a granted result, as if the user
        // had allowed access.
        activity.onRequestPermissionsResult(9, arrayOf(""), intArrayOf(PackageManager.PERMISSION_GRANTED))
        val list = activity.findViewById<RecyclerView>(R.id.rv_pdf)
        // Views are not laid out on their own here, so each round measures and lays out the list
        // until the adapter's two rows are children.
        val rows = await { list.apply { measure(0, 0); layout(0, 0, 1000, 2000) }.takeIf { it.childCount == 2 } }

        rows.getChildAt(0).performClick()
        val viewer = shadowOf(activity).nextStartedActivity
        assertEquals(PdfViewExternalActivity::class.java.name, viewer.component!!.className)
        // Row order is not fixed by this test, so the model's title is only required to be one of
        // the two paths.
        assertTrue(viewer.getParcelableExtra<PdfModel>("key_pdf_model")!!.title in pdfs.map { it.path })

        rows.getChildAt(0).findViewById<View>(R.id.iv_pdf_share).performClick()
        val shared = shadowOf(activity).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals("application/pdf", shared.type)
        // The shared stream is a content uri from the app's FileProvider authority, not a raw file
        // uri.
        assertEquals("pdfscanner.documentscan.camerascanner.pdfcreator.provider", shared.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)!!.authority)

        rows.getChildAt(0).findViewById<View>(R.id.iv_pdf_rename).performClick()
        val rename = ShadowDialog.getLatestDialog() as AlertDialog
        val field = rename.window!!.decorView.touchables.filterIsInstance<EditText>().single()
        // The rename field starts with the row's current name without extension, which tells which
        // file row 0 is.
        val renamed = pdfs.single { it.nameWithoutExtension == field.text.toString() }
        // The name of the folder's other PDF is refused, and both files stay.
        field.setText((pdfs - renamed).single().nameWithoutExtension)
        rename.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // After the refused name the folder still holds exactly the two original files, and the
        // toast asks for a valid name.
        assertEquals(pdfs.map { it.name }.sorted(), renamed.parentFile!!.list()!!.sorted())
        assertEquals(activity.getString(R.string.enter_valid_name), ShadowToast.getTextOfLatestToast())
        field.setText("Renamed")
        rename.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // Leaving out the untouched file, only Renamed.pdf remains, so the rename kept the .pdf
        // extension.
        assertEquals(listOf("Renamed.pdf"), renamed.parentFile!!.list()!!.filter { it != (pdfs - renamed).single().name })

        rows.getChildAt(1).findViewById<View>(R.id.iv_pdf_delete).performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // After the delete is confirmed, one of the two files is gone.
        assertEquals(1, renamed.parentFile!!.list()!!.size)

        // Passes a RoboMenuItem carrying the search id straight to the menu handler, with no menu
        // inflated.
        activity.onOptionsItemSelected(RoboMenuItem(R.id.action_search))
        val search = shadowOf(activity).nextStartedActivity
        assertEquals(SearchActivity::class.java.name, search.component!!.className)
        assertTrue(search.getBooleanExtra("key_user_from_device_pdf_files_to_search", false))
    }
}
