package app.views

import android.content.Context
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import android.widget.GridLayout

/** A view drawn along [path]. */
class PathView(context: Context, val path: String?) : View(context)

/** A grid whose column count comes from data. */
class GridContainerView(context: Context) : GridLayout(context)

/** Decides whether a layout takes a touch from its children. */
fun interface InterceptTouchListener {
    fun onInterceptTouchEvent(view: View, event: MotionEvent): Boolean
}

/** Takes every touch. */
object InterceptAllTouchListener : InterceptTouchListener {
    override fun onInterceptTouchEvent(view: View, event: MotionEvent): Boolean = true
}

/** A layout whose children's touches an [InterceptTouchListener] may take. */
class InterceptingLayout(context: Context) : FrameLayout(context) {
    private var interceptListener: InterceptTouchListener? = null

    fun setOnInterceptTouchEventListener(listener: InterceptTouchListener?) {
        interceptListener = listener
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean =
        interceptListener?.onInterceptTouchEvent(this, ev) ?: super.onInterceptTouchEvent(ev)
}
