package hm.scanner.two.arr.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Point
import android.graphics.PointF
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import app.crop.touch.CropTouchListener
import app.crop.touch.PolygonTouchListener
import app.crop.touch.TouchStateListener
import androidx.core.content.ContextCompat
import hm.scanner.two.arr.R

/**
 * A crop outline: four corner handles joined by lines, with a handle on each edge. Points are
 * keyed by corner: 0 top-left, 1 top-right, 2 bottom-left, 3 bottom-right; a shape that is not a
 * quadrilateral around its centre gives fewer than four.
 */
class PolygonView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    val handles: List<ImageView>
    /** Edge handles: dragging one moves the edge's two corners across it. */
    val midHandles: List<ImageView>
    var touchStateListener: TouchStateListener? = null
    val dragListener: TouchStateListener? get() = touchStateListener
    var canvasView: View? = this
    var containerView: View? = this
    var linePaint: Paint? = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        strokeWidth = 2 * resources.displayMetrics.density
        color = ContextCompat.getColor(context, R.color.crop_line_valid)
    }
    var zoomPaint: Paint? = Paint(Paint.ANTI_ALIAS_FLAG)
    var zoomMatrix: Matrix? = null
    var matrixInitialized = false
    val matrixInit: Boolean get() = matrixInitialized
    var mZoomPointF = PointF()
    var mWidthDivider = 0
    var mHeightDivider = 0
    var swapZoomSide = false
    var zoomRadius = (60 * resources.displayMetrics.density).toInt()
    var mIsTouching = false

    init {
        setWillNotDraw(false)
        val size = resources.getDimensionPixelSize(R.dimen.cropping_point_width)
        handles = (1..4).map { i ->
            ImageView(context).apply {
                tag = "pointer$i"
                setImageResource(R.drawable.crop_handle)
                layoutParams = LayoutParams(size, size)
                setOnTouchListener(CropTouchListener(this@PolygonView))
                this@PolygonView.addView(this)
            }
        }
        midHandles = handles.indices.map { i ->
            ImageView(context).apply {
                setImageResource(R.drawable.crop_handle)
                layoutParams = LayoutParams(size, size)
                setOnTouchListener(PolygonTouchListener(this@PolygonView, handles[i], handles[(i + 1) % handles.size]))
                this@PolygonView.addView(this)
            }
        }
    }

    fun setMatrixInit(value: Boolean) {
        matrixInitialized = value
    }

    fun setCallback(listener: TouchStateListener) {
        touchStateListener = listener
    }

    /** Corner points (handle positions) by corner key; see the class comment. */
    var points: Map<Int, PointF>
        get() {
            val list = handles.map { PointF(it.x, it.y) }
            val cx = list.sumOf { it.x.toDouble() }.toFloat() / 4
            val cy = list.sumOf { it.y.toDouble() }.toFloat() / 4
            val ordered = HashMap<Int, PointF>()
            for (p in list) {
                val key = when {
                    p.x < cx && p.y < cy -> 0
                    p.x > cx && p.y < cy -> 1
                    p.x < cx && p.y > cy -> 2
                    p.x > cx && p.y > cy -> 3
                    else -> -1
                }
                if (key >= 0) ordered[key] = p
            }
            return ordered
        }
        set(value) {
            // Corner keys 0, 1, 3, 2 go round the outline, handle by handle.
            listOf(0, 1, 3, 2).forEachIndexed { i, key ->
                value[key]?.let { handles[i].x = it.x; handles[i].y = it.y }
            }
            invalidate()
        }

    /** Shows a detected quadrilateral (left-top, right-top, right-bottom, left-bottom), or hides the outline for null. */
    fun setPoints(quad: Array<Point?>?) {
        if (quad == null || quad.any { it == null }) {
            visibility = INVISIBLE
            return
        }
        val p = quad.map { PointF(it!!.x.toFloat(), it.y.toFloat()) }
        points = mapOf(0 to p[0], 1 to p[1], 3 to p[2], 2 to p[3])
        visibility = VISIBLE
    }

    fun setDrawRectangleEnable(enabled: Boolean) {
        visibility = if (enabled) VISIBLE else INVISIBLE
    }

    override fun dispatchDraw(canvas: Canvas) {
        val paint = linePaint
        if (paint != null) {
            for (i in handles.indices) {
                val a = handles[i]
                val b = handles[(i + 1) % handles.size]
                // The image sits a handle's width in from the view's edges (PolygonPointsUpdater), so
                // a corner (a handle's top-left) shows a handle's width right and down of it.
                canvas.drawLine(a.x + a.width, a.y + a.height, b.x + b.width, b.y + b.height, paint)
                midHandles[i].x = (a.x + b.x) / 2
                midHandles[i].y = (a.y + b.y) / 2
            }
        }
        super.dispatchDraw(canvas)
        // While a handle is dragged, a magnified view of the image under it shows in a corner.
        val matrix = zoomMatrix
        val zoom = zoomPaint
        if (mIsTouching && matrix != null && zoom?.shader != null) {
            val cx = if (swapZoomSide) width - zoomRadius.toFloat() else zoomRadius.toFloat()
            matrix.reset()
            matrix.postScale(2f, 2f, mZoomPointF.x, mZoomPointF.y)
            matrix.postTranslate(cx - mZoomPointF.x, zoomRadius - mZoomPointF.y)
            zoom.shader.setLocalMatrix(matrix)
            canvas.drawCircle(cx, zoomRadius.toFloat(), zoomRadius.toFloat(), zoom)
        }
    }
}
