package app.pager

import android.view.View

/** A click that does nothing: it only keeps the click from reaching the views below. */
class NoOpClickListener(@Suppress("unused") private val kind: Int) : View.OnClickListener {
    override fun onClick(v: View?) {}
}
