package hm.scanner.two.arr.scan

import android.Manifest
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.os.Looper
import androidx.preference.PreferenceManager
import com.otaliastudios.cameraview.FileCameraView
import hm.scanner.two.arr.ui.batch.BatchActivity
import hm.scanner.two.arr.ui.camera.CameraActivity
import hm.scanner.two.arr.ui.main.MainActivity
import hm.scanner.two.arr.ui.scanPhoto.ScanPhotoActivity
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The app's way to its scan screens: Main's camera entry, the camera's finish, the scan screen's edit intent. */
object ScanRoute {
    private val app get() = RuntimeEnvironment.getApplication()

    /** The camera's picture (a white page on a gray table, 100, 150 to 500, 650 of 600x800 and so in proportion), its permission and the tutorial already seen. */
    fun preparePicture(width: Int = 600, height: Int = 800) {
        val picture = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        Canvas(picture).apply {
            drawColor(Color.rgb(90, 90, 90))
            drawRect(width / 6f, height * 3 / 16f, width * 5 / 6f, height * 13 / 16f, Paint().apply { color = Color.WHITE })
        }
        // Main empties the cache directory when it starts.
        val file = File(app.getDir("camera", 0), "picture.jpg")
        file.outputStream().use { picture.compress(Bitmap.CompressFormat.JPEG, 95, it) }
        System.setProperty(FileCameraView.PICTURE_PROPERTY, file.path)
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        PreferenceManager.getDefaultSharedPreferences(app).edit()
            .putBoolean("tutorial_showed_on_camera_screen", true).commit()
    }

    /** The Main screen the route started from. */
    lateinit var main: MainActivity

    /** Main as LanguageActivity starts it. */
    fun openMain(): MainActivity {
        // Environment.isExternalStorageManager() looks the app up by its uid.
        shadowOf(app.packageManager).setPackagesForUid(android.os.Process.myUid(), app.packageName)
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE)
        val start = Intent(app, MainActivity::class.java)
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
        main = Robolectric.buildActivity(MainActivity::class.java, start).setup().get()
        return main
    }

    /** Main ([onMain] runs there first), then its camera button's screen. */
    fun openCamera(onMain: (MainActivity) -> Unit = {}): CameraActivity {
        onMain(openMain())
        main.binding.fabCamera.performClick()
        val intent = shadowOf(main).nextStartedActivity
        assertEquals(CameraActivity::class.java.name, intent.component!!.className)
        shadowOf(main).clearNextStartedActivities() // the start is logged as a request too
        return Robolectric.buildActivity(CameraActivity::class.java, intent).setup().get()
    }

    fun settle(what: String, done: () -> Boolean) {
        val end = System.currentTimeMillis() + 30_000
        while (!done()) {
            assertTrue("timed out: $what", System.currentTimeMillis() < end)
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100))
            Thread.sleep(10)
        }
    }

    /** Shoots [count] pictures without the crop screen, then the camera's finish and the scan screen it starts. */
    fun shootAndScan(camera: CameraActivity, count: Int): Intent {
        PreferenceManager.getDefaultSharedPreferences(app).edit()
            .putBoolean("adjust_borders_after_each_scan", false).commit()
        for (n in 1..count) {
            camera.binding.viewTakePicture.performClick()
            settle("page $n") { camera.binding.ilThumbnail.badge.text == "$n" }
        }
        return scan(camera)
    }

    /** The camera's finish with the pages taken, then the scan screen it starts and the edit screen's intent. */
    fun scan(camera: CameraActivity): Intent {
        camera.binding.ivImport.performClick()
        var scanIntent: Intent? = null
        settle("scan screen") { scanIntent = shadowOf(camera).nextStartedActivity; scanIntent != null }
        assertEquals(ScanPhotoActivity::class.java.name, scanIntent!!.component!!.className)
        val scan = Robolectric.buildActivity(ScanPhotoActivity::class.java, scanIntent).setup().get()
        var edit: Intent? = null
        settle("edit screen") { edit = shadowOf(scan).nextStartedActivity; edit != null }
        assertEquals(BatchActivity::class.java.name, edit!!.component!!.className)
        return edit!!
    }
}
