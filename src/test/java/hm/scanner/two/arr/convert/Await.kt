package hm.scanner.two.arr.convert

import android.os.Looper
import org.robolectric.Shadows.shadowOf

/** Runs the main looper until value() gives non-null (background work posts back to it). */
fun <T> await(value: () -> T?): T {
    repeat(300) {
        shadowOf(Looper.getMainLooper()).idle()
        value()?.let { return it }
        Thread.sleep(20)
    }
    error("timed out")
}
