/*
 * Tests the crop screen that follows a camera picture, under Robolectric with native graphics so
 * that real bitmaps are drawn, compressed and decoded. openCropScreen writes a 600x800 JPEG with a
 * white sheet on gray and saves a Page row through the Koin-provided repository on a worker
 * thread. It then starts the crop activity with that page and waits until four corners and the
 * image scales are set. The tests drag a corner handle and crop, expecting the stored corners to
 * be the shown ones times imageScaleY / imageScaleX. A corner dragged past the middle must be
 * refused with a toast, and retake must hand the page back. One test instead uses the main menu's
 * settings to turn border adjusting off, then expects a shot to open no crop screen.
 */
package hm.scanner.two.arr.scan

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.os.Looper
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import androidx.preference.PreferenceFragmentCompat
import files.FileUtils
import hm.scanner.two.arr.R
import hm.scanner.two.arr.data.models.Page
import hm.scanner.two.arr.ui.cameraCropping.CameraCroppingActivity
import hm.scanner.two.arr.ui.setting.SettingActivity
import java.io.File
import java.util.concurrent.Executors
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertFalse
import org.robolectric.shadows.ShadowToast
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import repository.MyRepository

/** The crop screen the camera opens after each picture: move a corner and crop, or retake. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class CameraCroppingTest {

    /**
     * Both are getters, so each use reads the current test's application and Koin context rather
     * than one kept from an earlier test.
     */
    private val app get() = RuntimeEnvironment.getApplication()
    private val repository get() = GlobalContext.get().get<MyRepository>()

    @After
    fun tearDown() = stopKoin()

    /**
     * Runs block on a fresh single-thread executor and blocks until it returns; an exception
     * thrown inside comes back wrapped by Future.get().
     */
    private fun <T> io(block: () -> T): T = Executors.newSingleThreadExecutor().submit(block).get()

    /**
     * Polls done and advances the main looper by 100 ms each round, so delayed posts fire while
     * the short sleep gives worker threads time; it fails, naming what, after 30 s of wall time.
     */
    private fun settle(what: String, done: () -> Boolean) {
        val end = System.currentTimeMillis() + 30_000
        while (!done()) {
            assertTrue("timed out: $what", System.currentTimeMillis() < end)
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100))
            Thread.sleep(10)
        }
    }

    /** A page whose picture is a white sheet on a gray table, saved as the camera saves it. */
    private fun openCropScreen(): CameraCroppingActivity {
        // The sheet spans (100, 150) to (500, 650): 400x500 pixels inside the 600x800 picture, a
        // 0.8 width-to-height ratio.
        val picture = Bitmap.createBitmap(600, 800, Bitmap.Config.ARGB_8888)
        Canvas(picture).apply {
            drawColor(Color.rgb(90, 90, 90))
            drawRect(100f, 150f, 500f, 650f, Paint().apply { color = Color.WHITE })
        }
        val file = File(app.filesDir, "page.jpg")
        // JPEG at quality 95, so the decoded picture is close to the drawn one but not exact.
        file.outputStream().use { picture.compress(Bitmap.CompressFormat.JPEG, 95, it) }
        val page = Page(pageId = "1", docId = "doc", filePath = file.path, pageNo = 1)
        // The row is saved before the screen opens, because cropping is expected to update this
        // row, looked up below by docId "doc".
        io { repository.savePage(page) }
        val intent = Intent(app, CameraCroppingActivity::class.java).putExtra("key_page_cam_to_cam_cropping", page)
        val crop = Robolectric.buildActivity(CameraCroppingActivity::class.java, intent).setup().get()
        // Both conditions are needed: the tests read all four points and divide by the scales,
        // which must already be set.
        settle("corners shown") { crop.binding.polygonView.points.size == 4 && crop.imageScaleY > 0 }
        return crop
    }

    @Test
    fun movedCornersAreStoredAndTheCameraGoesOn() {
        val crop = openCropScreen()
        // The page was found on the table: its corners are inside the picture, not at its edges.
        val found = crop.binding.polygonView.points.getValue(0)
        assertTrue(found.x > 0 && found.y > 0)
        // Drag the top-left corner 20 px right and down.
        val handle = crop.binding.polygonView.handles[0]
        // In the handle's own coordinates the touch goes down at (5, 5), then moves and lifts at
        // (25, 25), so the corner should shift by exactly 20 px on each axis.
        for ((action, at) in listOf(MotionEvent.ACTION_DOWN to 5f, MotionEvent.ACTION_MOVE to 25f, MotionEvent.ACTION_UP to 25f)) {
            handle.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, at, at, 0))
        }
        val moved = crop.binding.polygonView.points.getValue(0)
        assertEquals(found.x + 20f, moved.x)
        assertEquals(found.y + 20f, moved.y)
        crop.binding.btnCrop.performClick()
        // Cropping does not finish the activity at once, so the looper is run until it does.
        settle("back to the camera") { crop.isFinishing }

        val result = shadowOf(crop)
        assertEquals(Activity.RESULT_OK, result.resultCode)
        assertTrue(result.resultIntent.getBooleanExtra("key_continue_clicked", false))
        // Stored corners are expected to be the shown ones times this ratio, truncated to Int;
        // with a ratio of 2, a corner shown at (120.5, 170) is stored as (241, 340).
        val ratio = crop.imageScaleY / crop.imageScaleX
        // The row is written after the screen finishes, so it is polled until croppingPoints is
        // filled; single() also fails if cropping added a row instead of updating one.
        settle("row updated") { io { repository.findPagesByDocId("doc") }.single().croppingPoints != null }
        val stored = FileUtils.stringToPoints(io { repository.findPagesByDocId("doc") }.single().croppingPoints!!)
        assertEquals(4, stored.size)
        assertEquals((moved.x * ratio).toInt(), stored[0].x)
        assertEquals((moved.y * ratio).toInt(), stored[0].y)
    }

    @Test
    fun theSettingSwitchedOffLetsTheCameraSkipTheCropScreen() {
        ScanRoute.preparePicture()
        // The block is handed the main activity: it opens the menu, then settings, and taps the
        // preference titled by pref_adjust_borders_after_each_scan to switch it off before the
        // shutter is pressed.
        val camera = ScanRoute.openCamera { main ->
            main.binding.ivMenu.performClick()
            (ShadowDialog.getLatestDialog() as Dialog).findViewById<View>(R.id.menuSettings).performClick()
            // Robolectric does not launch started activities itself, so the settings screen is
            // built by hand from the intent that main started.
            val settings = Robolectric.buildActivity(SettingActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
            shadowOf(Looper.getMainLooper()).idle()
            val list = (settings.supportFragmentManager.findFragmentById(R.id.settings) as PreferenceFragmentCompat).listView
            // Preferences are rows of the fragment's list; single() picks the one whose title
            // matches and fails if none or several do.
            val title = settings.getString(R.string.pref_adjust_borders_after_each_scan)
            (0 until list.childCount).map { list.getChildAt(it) }
                .single { it.findViewById<TextView>(android.R.id.title).text == title }.performClick()
        }
        camera.binding.viewTakePicture.performClick()
        // With the setting off, the shot is expected to count the page on the thumbnail badge
        // without passing through a crop screen.
        settle("page counted") { camera.binding.ilThumbnail.badge.text == "1" }
        // Nothing was started for a result, so no crop screen was opened.
        assertNull(shadowOf(camera).nextStartedActivityForResult)
    }

    @Test
    fun aCornerDraggedPastTheMiddleIsRefused() {
        val crop = openCropScreen()
        val found = crop.binding.polygonView.points
        // Drag the top-left corner 10 px past the middle of the page found.
        val dx = (found.getValue(0).x + found.getValue(3).x) / 2 + 10 - found.getValue(0).x
        val dy = (found.getValue(0).y + found.getValue(3).y) / 2 + 10 - found.getValue(0).y
        val handle = crop.binding.polygonView.handles[0]
        // The factor at is 0 for the press and 1 for the move and lift, so the touch goes down at
        // (5, 5) and ends at (5 + dx, 5 + dy).
        for ((action, at) in listOf(MotionEvent.ACTION_DOWN to 0f, MotionEvent.ACTION_MOVE to 1f, MotionEvent.ACTION_UP to 1f)) {
            handle.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 5 + at * dx, 5 + at * dy, 0))
        }
        crop.binding.btnCrop.performClick()
        assertEquals(app.getString(R.string.cropping_points_not_valid), ShadowToast.getTextOfLatestToast())
        // The refusal comes before any finish, so the screen stays open for another try.
        assertFalse(crop.isFinishing)
    }

    @Test
    fun retakeHandsThePageBack() {
        val crop = openCropScreen()
        // btnCancel is the retake action: it finishes the screen with key_retake_clicked set and
        // the same page under key_page_cam_cropping_to_cam.
        crop.binding.btnCancel.performClick()
        val result = shadowOf(crop)
        assertTrue(crop.isFinishing)
        assertTrue(result.resultIntent.getBooleanExtra("key_retake_clicked", false))
        assertEquals("1", result.resultIntent.getParcelableExtra<Page>("key_page_cam_cropping_to_cam")!!.pageId)
    }
}
