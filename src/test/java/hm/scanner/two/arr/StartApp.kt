/*
 * Resolves the launcher activity through the package manager, then loops: each screen is built
 * with Robolectric, the main looper is advanced in 500 ms steps until the app records a newly
 * started activity, and that intent is followed. Both loops share one looper-time budget, so the
 * chain stops after 15 000 ms even if screens keep starting. The last built activity's decor view
 * is then drawn into a bitmap and saved.
 */
package hm.scanner.two.arr

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import java.io.File
import java.util.concurrent.TimeUnit
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/**
 * Starts the app as a phone would: the launcher activity found through its intent filter, run
 * until it settles (following each screen it starts), then writes what the screen shows to
 * target/start-screen.png and prints the activity it ended on.
 * Run: mvn -B -o test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class StartApp {
    @Test
    fun start() {
        val app = RuntimeEnvironment.getApplication()
        val main = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.packageName)
        // first() throws if the manifest declares no launcher activity for this package.
        val launcher = app.packageManager.queryIntentActivities(main, 0).first().activityInfo
        var intent: Intent? = Intent(main).setClassName(launcher.packageName, launcher.name)
        var activity: Activity? = null
        var elapsed = 0L
        // elapsed counts looper time, not wall time: 31 steps of 500 ms (0 through 15 000) at most
        // across all screens.
        while (intent != null && elapsed <= 15_000) {
            val type = try {
                Class.forName(intent.component!!.className).asSubclass(Activity::class.java)
            } catch (e: ClassNotFoundException) {
                println("StartApp: next screen ${intent.component!!.className} is not in the build yet")
                break
            }
            activity = Robolectric.buildActivity(type, intent).setup().get()
            // Cleared so the inner loop waits for this activity's own next start instead of
            // reusing the intent it was built from.
            intent = null
            while (intent == null && elapsed <= 15_000) {
                shadowOf(Looper.getMainLooper()).idleFor(500, TimeUnit.MILLISECONDS)
                elapsed += 500
                // The short real sleep gives work on other threads time to run between looper
                // steps.
                Thread.sleep(20)
                intent = shadowOf(app).nextStartedActivity
            }
        }
        // activity is set on the first pass unless the launcher class itself cannot be loaded, in
        // which case the !! throws.
        val decor = activity!!.window.decorView
        // The decor's laid-out size sets the bitmap size; at the configured 360 x 640 dp and xhdpi
        // (2 px per dp), a full-screen decor is 720 x 1280.
        val bitmap = Bitmap.createBitmap(decor.width, decor.height, Bitmap.Config.ARGB_8888)
        decor.draw(Canvas(bitmap))
        val png = File("target/start-screen.png")
        // Quality 100 is ignored for PNG, which is lossless.
        png.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("StartApp: ended on ${activity.javaClass.name}; screen written to ${png.absolutePath}")
    }
}
