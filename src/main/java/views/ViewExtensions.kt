package views

import android.view.View

fun View.show() {
    visibility = View.VISIBLE
}

fun View.hide() {
    visibility = View.GONE
}

fun View.gone() {
    visibility = View.GONE
}

fun View.invisible() {
    visibility = View.INVISIBLE
}

/** Lays out and redraws the view on the main thread, after what is queued there. */
fun View.doInMainThreadAsync() {
    post {
        requestLayout()
        invalidate()
    }
}
