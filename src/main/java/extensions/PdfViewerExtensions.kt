package extensions

import android.view.View
import android.view.Window
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat

/** Cleared by a tap that must not repeat within a second; set again after it. */
var backPressed = true

fun View.hide() {
    visibility = View.GONE
}

/** Full screen: the system bars hide until swiped in. */
fun Window.setupScreenFlags(root: View) {
    WindowInsetsControllerCompat(this, root).let {
        it.systemBarsBehavior = WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
        it.hide(WindowInsetsCompat.Type.systemBars())
    }
}

/** Leaves full screen: the system bars show again. */
fun Window.resetScreenFlags(root: View) {
    WindowCompat.setDecorFitsSystemWindows(this, true)
    WindowInsetsControllerCompat(this, root).show(WindowInsetsCompat.Type.systemBars())
}
