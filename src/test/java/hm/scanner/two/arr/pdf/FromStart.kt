package hm.scanner.two.arr.pdf

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.github.barteksc.pdfviewer.PDFView
import com.github.barteksc.pdfviewer.scroll.DefaultScrollHandle
import hm.scanner.two.arr.R
import hm.scanner.two.arr.ui.main.MainActivity
import hm.scanner.two.arr.ui.start.StartActivity
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.util.concurrent.TimeUnit

/** Main as the language screen starts it. */
fun launchMain(): MainActivity {
    val app = RuntimeEnvironment.getApplication()
    shadowOf(app).grantPermissions(android.Manifest.permission.READ_EXTERNAL_STORAGE)
    return Robolectric.buildActivity(MainActivity::class.java, Intent(app, MainActivity::class.java)).setup().get()
}

/** Taps the first row of Main's Home list and gives the screen it starts. */
fun openFirstHomeRow(main: MainActivity): Intent {
    val list = main.supportFragmentManager.findFragmentByTag("f0")!!.requireView().findViewById<RecyclerView>(R.id.rvDocs)
    waitUntil { list.apply { measure(0, 0); layout(0, 0, 1000, 2000) }.childCount > 0 }
    list.getChildAt(0).findViewById<android.view.View>(R.id.viewItem).performClick()
    return shadowOf(main).nextStartedActivity
}

/** Starts the app with [intent] (a VIEW or SEND from another app) and gives the screen the splash moves on to. */
fun startAppWith(intent: Intent): Intent {
    val app = RuntimeEnvironment.getApplication()
    Robolectric.buildActivity(StartActivity::class.java, intent.setClass(app, StartActivity::class.java)).setup()
    var next: Intent? = null
    waitUntil { shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS); next = shadowOf(app).nextStartedActivity; next != null }
    return next!!
}

fun <T : Activity> launch(type: Class<T>, intent: Intent): T = Robolectric.buildActivity(type, intent).setup().get()

/** The page number the view's scroll handle shows. */
fun PDFView.pageCounter(): String = (0 until childCount).map { getChildAt(it) }
    .filterIsInstance<DefaultScrollHandle>().single().firstOf<TextView>()!!.text.toString()
