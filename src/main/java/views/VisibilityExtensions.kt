/*
 * Extension functions that remove a view from layout or show it again.
 */
package views

import android.view.View

fun View.makeGone() {
    visibility = View.GONE
}

fun View.makeVisible() {
    visibility = View.VISIBLE
}
