/*
 * Drives the camera screen through shooting, cropping, gallery import and scanning under
 * Robolectric with native graphics, and checks the page rows the repository keeps for the camera's
 * document. Before each test, FileProvider's cached roots are cleared and ScanRoute.preparePicture
 * is called; cameras are opened through ScanRoute. Robolectric launches nothing itself, so results
 * are passed between screens by hand. shootToCropScreen builds the crop activity from the intent
 * the shutter started, and returnToCamera feeds the crop screen's result back to the camera. Rows
 * are read on a worker thread through pages, every wait goes through ScanRoute.settle with a
 * label, and Koin is stopped after each test.
 */
package hm.scanner.two.arr.scan

import android.Manifest
import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PointF
import android.net.Uri
import android.os.Looper
import android.view.MotionEvent
import android.view.View
import androidx.preference.PreferenceManager
import com.otaliastudios.cameraview.FileCameraView
import com.otaliastudios.cameraview.controls.Flash
import files.FileUtils
import hm.scanner.two.arr.R
import hm.scanner.two.arr.data.models.Document
import hm.scanner.two.arr.data.models.Page
import hm.scanner.two.arr.ui.batch.BatchActivity
import hm.scanner.two.arr.ui.camera.CameraActivity
import hm.scanner.two.arr.ui.cameraCropping.CameraCroppingActivity
import hm.scanner.two.arr.ui.scanPhoto.ScanPhotoActivity
import java.io.File
import java.util.concurrent.Executors
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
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
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import repository.MyRepository

/** Camera → crop → scan, from the main screen's camera entry (HOME_CAMERA). */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ScanFlowTest {

    /**
     * Getters, so each test reads its own application and preferences.
     */
    private val app get() = RuntimeEnvironment.getApplication()
    private val prefs get() = PreferenceManager.getDefaultSharedPreferences(app)

    @Before
    fun setUp() {
        // FileProvider keeps the roots it first built, and each test has a new files folder, so
        // the cache is cleared before the camera shares any file.
        hm.scanner.two.arr.pdf.forgetFileProviderRoots()
        ScanRoute.preparePicture()
    }

    @After
    fun tearDown() = stopKoin()

    private fun startCamera(): CameraActivity = ScanRoute.openCamera()

    private fun settle(what: String, done: () -> Boolean) = ScanRoute.settle(what, done)

    /**
     * Blocks on a fresh single-thread executor, so repository calls run off the main thread while
     * the test waits for their result.
     */
    private fun <T> io(block: () -> T): T = Executors.newSingleThreadExecutor().submit(block).get()

    /**
     * Sorted by pageNo so that list order is page order in the checks below.
     */
    private fun pages(docId: String): List<Page> =
        io { GlobalContext.get().get<MyRepository>().findPagesByDocId(docId) }.sortedBy { it.pageNo }

    /** Shutter, then the crop screen the camera opens for the new page. */
    private fun shootToCropScreen(activity: CameraActivity): Pair<Intent, CameraCroppingActivity> {
        // The shutter starts the crop screen for a result, so the started intent is polled; the
        // lambda also keeps it in started for the caller.
        activity.binding.viewTakePicture.performClick()
        var started: Intent? = null
        settle("crop screen") { started = shadowOf(activity).nextStartedActivityForResult?.intent; started != null }
        assertEquals(CameraCroppingActivity::class.java.name, started!!.component!!.className)
        // Built by hand from the same intent, then held until corners and scales are set, as in
        // the crop tests.
        val crop = Robolectric.buildActivity(CameraCroppingActivity::class.java, started).setup().get()
        settle("corners shown") { crop.binding.polygonView.points.size == 4 && crop.imageScaleY > 0 }
        // The request intent is returned too, because the camera can only receive the result
        // through it.
        return started!! to crop
    }

    private fun returnToCamera(activity: CameraActivity, request: Intent, crop: Activity) {
        settle("crop screen done") { crop.isFinishing }
        val result = shadowOf(crop)
        // Robolectric matches a result to the startActivityForResult call by its intent, so the
        // original request intent is passed back with the crop screen's code and data.
        shadowOf(activity).receiveResult(request, result.resultCode, result.resultIntent)
        // A second of looper time lets the camera handle the result, including any work it posts
        // with a delay.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1))
    }

    @Test
    fun twoPicturesAreCountedOnTheBadge() {
        // commit() rather than apply() writes the value before the camera starts, so with the flag
        // false the shutter skips the crop screen.
        prefs.edit().putBoolean("adjust_borders_after_each_scan", false).commit()
        val activity = startCamera()
        activity.binding.viewTakePicture.performClick()
        // Each shot waits for its badge count before the next one, so the second shot starts after
        // the first page is counted.
        settle("first page") { activity.binding.ilThumbnail.badge.text == "1" }
        activity.binding.viewTakePicture.performClick()
        settle("second page") { activity.binding.ilThumbnail.badge.text == "2" }
        // The badge reaching 2 does not wait for the rows, so they are polled as well; pageNo then
        // follows shot order.
        settle("rows") { pages(activity.document.docId).size == 2 }
        assertEquals(listOf(1, 2), pages(activity.document.docId).map { it.pageNo })
    }

    @Test
    fun cropByMovingCornersThenRetakeAnother() {
        val activity = startCamera()
        val (request, crop) = shootToCropScreen(activity)
        // Drag the top-left corner 20 px right and down, then crop.
        val handle = crop.binding.polygonView.handles[0]
        // Same drag as in the crop tests: down at (5, 5), move and lift at (25, 25), 20 px on each
        // axis.
        for ((action, at) in listOf(MotionEvent.ACTION_DOWN to 5f, MotionEvent.ACTION_MOVE to 25f, MotionEvent.ACTION_UP to 25f)) {
            handle.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, at, at, 0))
        }
        val moved = crop.binding.polygonView.points.getValue(0)
        crop.binding.btnCrop.performClick()
        returnToCamera(activity, request, crop)
        val docId = activity.document.docId
        // singleOrNull gives null while the row is missing or there is more than one, so the wait
        // also holds out for exactly one page.
        settle("points stored") { pages(docId).singleOrNull()?.croppingPoints != null }
        val stored = FileUtils.stringToPoints(pages(docId).single().croppingPoints!!)
        // As in the crop tests, the stored corners are the shown ones times imageScaleY /
        // imageScaleX, truncated to Int.
        val ratio = crop.imageScaleY / crop.imageScaleX
        assertEquals(4, stored.size)
        assertEquals((moved.x * ratio).toInt(), stored[0].x)
        assertEquals((moved.y * ratio).toInt(), stored[0].y)

        // A second picture, retaken: its page is dropped again.
        val (request2, crop2) = shootToCropScreen(activity)
        // The second shot adds its row before the crop screen answers; retaking then deletes it,
        // leaving one row and a pageCount of 1.
        settle("second row") { pages(docId).size == 2 }
        crop2.binding.btnCancel.performClick()
        returnToCamera(activity, request2, crop2)
        settle("retaken page removed") { pages(docId).size == 1 }
        assertEquals(1, activity.pageCount)
    }

    @Test
    fun finishScansEveryPageThenOpensTheEditScreen() {
        val activity = startCamera()
        // The intent ScanRoute.shootAndScan gives is the edit screen's; the save test below builds
        // the edit screen from it, while here only its user_came_from_screen extra is checked.
        val edit = ScanRoute.shootAndScan(activity, 2)
        assertEquals(2, edit.getIntExtra("user_came_from_screen", -1))
        val docId = activity.document.docId
        // Rows are polled until every one is marked scanned, so their files are read only after
        // that.
        settle("rows saved") { pages(docId).all { it.pageScanned == 1 } }
        for (page in pages(docId)) {
            // Cropped to the white page found on the gray table (4:5, white near its corners),
            // and filtered into its own file.
            val cropped = BitmapFactory.decodeFile(page.filterFreeFilePath)
            assertNotNull(cropped)
            // A 400x500 crop gives exactly 0.8, and anything from 0.77 to 0.83 passes.
            assertEquals(0.8, cropped.width.toDouble() / cropped.height, 0.03)
            // The pixel a twentieth in from the top-left must have red above 200, near white, so
            // the crop starts on the sheet rather than around it.
            assertTrue(Color.red(cropped.getPixel(cropped.width / 20, cropped.height / 20)) > 200)
            assertTrue(File(page.finalFilePath!!).isFile)
            assertEquals(4, FileUtils.stringToPoints(page.croppingPoints!!).size)
        }
    }

    /**
     * Six distinct colours, so each page can be matched to its image by its centre pixel alone.
     */
    private val colors = listOf(Color.RED, Color.GREEN, Color.BLUE, Color.YELLOW, Color.CYAN, Color.MAGENTA)

    /** Small images of one colour each, as a gallery hands them over (quick to copy, several in one millisecond). */
    private fun galleryImages(): ArrayList<Uri> = ArrayList(colors.mapIndexed { n, color ->
        val file = File(app.getDir("gallery", 0), "$n.jpg")
        // Files 0.jpg to 5.jpg in the app's gallery folder, each one colour, handed over as file:
        // URIs in colour order.
        val image = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).apply { eraseColor(color) }
        file.outputStream().use { image.compress(Bitmap.CompressFormat.JPEG, 95, it) }
        Uri.fromFile(file)
    })

    /** Each page, in page order, shows its own image of the ones chosen, in the order chosen. */
    private fun assertPagesShowTheColours(docId: String) {
        // The centre pixel of each page's image, in pageNo order.
        val shown = pages(docId).map { BitmapFactory.decodeFile(it.filePath).run { getPixel(width / 2, height / 2) } }
        assertEquals(colors.size, shown.size)
        for ((color, pixel) in colors.zip(shown)) {
            // Each channel may differ by less than 40 to allow for JPEG compression; on failure
            // the message shows both colours in hex.
            val near = listOf(Color::red, Color::green, Color::blue).all { Math.abs(it(color) - it(pixel)) < 40 }
            assertTrue("${Integer.toHexString(pixel)} for ${Integer.toHexString(color)}", near)
        }
    }

    @Test
    fun galleryImagesBecomePages() {
        // The media-images permission is granted first, and the gallery picker is then expected as
        // the next activity started for a result.
        shadowOf(app).grantPermissions("android.permission.READ_MEDIA_IMAGES")
        val activity = startCamera()
        activity.binding.ivGallery.performClick()
        val picker = shadowOf(activity).nextStartedActivityForResult
        assertEquals(10, picker.requestCode)
        // A video among the picks is refused with a toast; the images become pages.
        val video = Uri.fromFile(File(app.getDir("gallery", 0), "clip.mp4").apply { writeBytes(ByteArray(64)) })
        // The selection goes back under extra_result_selection as an ArrayList of Uris, in the
        // order the pages are expected.
        val result = Intent().putParcelableArrayListExtra("extra_result_selection", ArrayList(galleryImages() + video))
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, result)
        // The badge reaching six means the images were counted and the video was not.
        settle("imported") { activity.binding.ilThumbnail.badge.text == "${colors.size}" }
        assertEquals(app.getString(R.string.unsupported_file_type), ShadowToast.getTextOfLatestToast())
        settle("rows") { pages(activity.document.docId).size == colors.size }
        assertEquals(colors.size, activity.pageCount)
        shadowOf(activity).clearNextStartedActivities() // the gallery's start
        ScanRoute.scan(activity)
        settle("rows scanned") { pages(activity.document.docId).all { it.pageScanned == 1 } }
        assertPagesShowTheColours(activity.document.docId)
    }

    @Test
    fun imagesImportedFromMainsMenuReachTheEditScreenInTheOrderChosen() {
        val main = ScanRoute.openMain()
        // The import is started only once main's outputFile is set, which happens after setup, so
        // it is polled first.
        settle("output folder") { main.outputFile != null }
        main.binding.ivMenu.performClick()
        (ShadowDialog.getLatestDialog() as Dialog).findViewById<View>(R.id.menuImportImages).performClick()
        val picker = shadowOf(main).nextStartedActivityForResult
        val result = Intent().putParcelableArrayListExtra("extra_result_selection", galleryImages())
        shadowOf(main).receiveResult(picker.intent, Activity.RESULT_OK, result)
        var scan: Intent? = null
        // nextStartedActivity removes each intent it returns, so the poll stops at the first
        // ScanPhotoActivity start and drops any start before it.
        settle("scan screen") { scan = shadowOf(main).nextStartedActivity; scan?.component?.className == ScanPhotoActivity::class.java.name }
        val scanScreen = Robolectric.buildActivity(ScanPhotoActivity::class.java, scan).setup().get()
        var edit: Intent? = null
        // The scan screen starts the edit screen by itself once it is done, so its next started
        // intent is polled.
        settle("edit screen") { edit = shadowOf(scanScreen).nextStartedActivity; edit != null }
        // The edit intent carries the Document under key_document, and its docId finds the rows to
        // check.
        val docId = edit!!.getParcelableExtra<Document>("key_document")!!.docId
        settle("rows saved") { pages(docId).all { it.pageScanned == 1 } }
        assertPagesShowTheColours(docId)
    }

    @Test
    fun savingTheScanClosesTheCameraItWasTakenWith() {
        // A document saved on the edit screen before: no camera is open to close.
        val (saved, _) = hm.scanner.two.arr.batch.BatchTestPages.document("earlier", 1)
        // An edit screen opened through BatchTestPages is saved with btnBack, so a document exists
        // whose save has no camera behind it.
        hm.scanner.two.arr.batch.BatchTestPages.openEdit(saved, 1).binding.btnBack.performClick()
        // The earlier save lands in the repository later, so it is polled by title before the
        // camera test begins.
        settle("earlier document saved") { io { GlobalContext.get().get<MyRepository>().findDocumentsByTitle(saved.title) }.isNotEmpty() }

        val camera = startCamera()
        val edit = Robolectric.buildActivity(BatchActivity::class.java, ScanRoute.shootAndScan(camera, 2)).setup().get()
        // The camera is still open after the scan and stays so until the edit screen saves.
        assertFalse(camera.isFinishing)
        settle("edit screen pages") { edit.pages?.size == 2 }
        edit.binding.btnBack.performClick()
        // Saving on the edit screen closes the camera the pages came from; this happens after the
        // tap, so it is polled.
        settle("camera closed") { camera.isFinishing }
        // Closed, not left behind to take the saved pages with it on back.
        assertEquals(2, pages(camera.document.docId).size)
        // The save button takes taps again a second after one (a guard shared with later tests).
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1))
    }

    @Test
    fun cornersFromTheCropScreenCropTheScannedPage() {
        ScanRoute.preparePicture(1200, 1600)
        val activity = startCamera()
        val (request, crop) = shootToCropScreen(activity)
        // The corners are accepted as found, with no drag, so the scan crops by the detected
        // outline.
        crop.binding.btnCrop.performClick()
        returnToCamera(activity, request, crop)
        val docId = activity.document.docId
        settle("corners stored") { pages(docId).singleOrNull()?.croppingPoints != null }
        shadowOf(activity).clearNextStartedActivities() // the crop screen's start
        ScanRoute.scan(activity)
        settle("page scanned") { pages(docId).single().pageScanned == 1 }
        // The edit screen's page is the white page, white up to its corners, not the gray table.
        val page = BitmapFactory.decodeFile(pages(docId).single().filterFreeFilePath)
        assertEquals(0.8, page.width.toDouble() / page.height, 0.03)
        // Checks pixels a twentieth in from the top-left and bottom-right; on a 400x500 page these
        // are (20, 25) and (380, 475).
        for ((x, y) in listOf(page.width / 20 to page.height / 20, page.width * 19 / 20 to page.height * 19 / 20)) {
            assertTrue("white at $x, $y", Color.red(page.getPixel(x, y)) > 200)
        }
    }

    @Test
    fun flashButtonsSetTheCameraFlash() {
        val camera = startCamera().binding
        // Two taps on ivFlash go to TORCH and back to OFF, so ivFlashMode's ON is reached from
        // OFF.
        camera.ivFlash.performClick()
        assertEquals(Flash.TORCH, camera.viewCam.flash)
        camera.ivFlash.performClick()
        assertEquals(Flash.OFF, camera.viewCam.flash)
        camera.ivFlashMode.performClick()
        assertEquals(Flash.ON, camera.viewCam.flash)
    }

    @Test
    fun cropOutlineLiesOnThePageCorners() {
        val (_, crop) = shootToCropScreen(startCamera())
        val outline = crop.binding.polygonView
        val ends = ArrayList<PointF>()
        // A Canvas subclass that records where each drawLine starts captures the outline's
        // segments without reading pixels; other drawing calls do not touch the list.
        outline.draw(object : Canvas(Bitmap.createBitmap(outline.width, outline.height, Bitmap.Config.ARGB_8888)) {
            override fun drawLine(startX: Float, startY: Float, stopX: Float, stopY: Float, paint: Paint) {
                ends += PointF(startX, startY)
            }
        })
        // Each line starts at a corner of the white page (100, 150 to 500, 650 of the 600x800 picture)
        // as shown; the outline and the fitted image are both centred in the preview.
        val scale = 600f / crop.imageScaleX
        val shown = ends.map { PointF(300 + (it.x - outline.width / 2f) * scale, 400 + (it.y - outline.height / 2f) * scale) }
        // Exactly four segments are drawn, one per side of the outline.
        assertEquals(4, shown.size)
        for ((x, y) in listOf(100f to 150f, 500f to 150f, 500f to 650f, 100f to 650f)) {
            // Each expected corner must lie within 6 px, on both axes, of some segment start.
            assertTrue("corner $x, $y in $shown", shown.any { Math.abs(it.x - x) < 6 && Math.abs(it.y - y) < 6 })
        }
    }
}
