package app.widgets

import android.content.Context
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatTextView

/** Holds the error counter. */
class CounterContainer(context: Context) : FrameLayout(context)

/** A text view that ends cut text with [ellipsis] instead of "…". */
class EllipsizedTextView(context: Context) : AppCompatTextView(context) {
    var ellipsis: CharSequence = "…"
        private set

    fun setEllipsis(text: CharSequence) {
        ellipsis = text
        requestLayout()
    }
}
