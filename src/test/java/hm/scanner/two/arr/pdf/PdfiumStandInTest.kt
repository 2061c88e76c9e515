package hm.scanner.two.arr.pdf

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.os.Looper
import android.os.ParcelFileDescriptor
import com.github.barteksc.pdfviewer.PDFView
import com.shockwave.pdfium.PdfPasswordException
import com.shockwave.pdfium.PdfiumCore
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.After
import org.junit.Test
import org.koin.core.context.stopKoin
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.io.File

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class PdfiumStandInTest {
    private val context = RuntimeEnvironment.getApplication()

    @After
    fun tearDown() = stopKoin()

    private fun darkPixels(bitmap: Bitmap): Int {
        var n = 0
        for (y in 0 until bitmap.height step 4) for (x in 0 until bitmap.width step 4)
            if (Color.red(bitmap.getPixel(x, y)) < 128) n++
        return n
    }

    private fun open(file: File) = ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY)

    @Test
    fun opensCountsRendersAndAsksForPassword() {
        val core = PdfiumCore(context)
        val plain = makeTestPdf(context, File(context.cacheDir, "plain.pdf"), 3)
        val doc = core.newDocument(open(plain), null)
        assertEquals(3, core.getPageCount(doc))
        core.openPage(doc, 1)
        assertEquals(595, core.getPageWidthPoint(doc, 1))
        assertEquals(841, core.getPageHeightPoint(doc, 1))
        val bitmap = Bitmap.createBitmap(298, 421, Bitmap.Config.ARGB_8888)
        core.renderPageBitmap(doc, bitmap, 1, 0, 0, 298, 421)
        assertTrue(darkPixels(bitmap) > 100)
        assertTrue(darkPixels(Bitmap.createBitmap(bitmap, 28, 20, 80, 24)) > 3) // "Page 2" in a standard font
        assertEquals(Color.WHITE, bitmap.getPixel(290, 410))
        core.closeDocument(doc)

        val locked = makeTestPdf(context, File(context.cacheDir, "locked.pdf"), 2, "secret")
        for (wrong in listOf(null, "guess")) {
            try {
                core.newDocument(open(locked), wrong)
                fail("opened with $wrong")
            } catch (expected: PdfPasswordException) {
            }
        }
        assertEquals(2, core.getPageCount(core.newDocument(open(locked), "secret")))
    }

    @Test
    fun pdfViewShowsPages() {
        val file = makeTestPdf(context, File(context.cacheDir, "view.pdf"), 4)
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val pdfView = PDFView(activity, null)
        activity.setContentView(pdfView)
        pdfView.measure(800, 1200)
        pdfView.layout(0, 0, 800, 1200)
        var loaded = 0
        pdfView.fromFile(file).onLoad { loaded = it }.load()
        val end = System.currentTimeMillis() + 20_000
        val shot = Bitmap.createBitmap(800, 1200, Bitmap.Config.ARGB_8888)
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            if (loaded > 0) {
                shot.eraseColor(Color.WHITE)
                pdfView.draw(Canvas(shot))
                if (darkPixels(shot) > 100) break
            }
            Thread.sleep(50)
        }
        assertEquals(4, loaded)
        assertEquals(4, pdfView.pageCount)
        assertTrue(darkPixels(shot) > 100)
        pdfView.jumpTo(2)
        assertEquals(2, pdfView.currentPage)
    }
}
