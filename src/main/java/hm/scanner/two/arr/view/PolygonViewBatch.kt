package hm.scanner.two.arr.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.PointF
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.core.content.ContextCompat
import app.crop.touch.CropTouchListener
import app.crop.touch.TouchStateListener
import hm.scanner.two.arr.R

/**
 * The crop outline of the batch cropping screen: four corner handles joined by lines, in the
 * coordinates of the shown image. Points are keyed by corner: 0 top-left, 1 top-right,
 * 2 bottom-left, 3 bottom-right.
 */
class PolygonViewBatch @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    val handles: List<ImageView>
    var touchStateListener: TouchStateListener? = null
    val dragListener: TouchStateListener? get() = touchStateListener
    var canvasView: View? = this
    var containerView: View? = this
    var linePaint: Paint? = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        strokeWidth = 2 * resources.displayMetrics.density
    }
    /** The outline paint and its normal colour. */
    var paint: Paint? get() = linePaint
        set(value) { linePaint = value }
    var validColor: Int? = ContextCompat.getColor(context, R.color.colorHighlight)
    var invalidColor: Int? = ContextCompat.getColor(context, R.color.holo_orange_light)
    var color: Int? = validColor
    var zoomPaint: Paint? = Paint(Paint.ANTI_ALIAS_FLAG)
    var zoomMatrix: Matrix? = null
    var matrixInitialized = false
    val matrixInit: Boolean get() = matrixInitialized
    @JvmField
    var mZoomPointF = PointF()
    var mWidthDivider = 0
    var mHeightDivider = 0
    var swapZoomSide = false
    var zoomRadius = (60 * resources.displayMetrics.density).toInt()
    var mIsTouching = false

    init {
        setWillNotDraw(false)
        linePaint?.color = validColor!!
        val size = resources.getDimensionPixelSize(R.dimen.cropping_point_width)
        handles = (1..4).map { i ->
            ImageView(context).apply {
                tag = "pointer$i"
                setImageResource(R.drawable.crop_handle)
                layoutParams = LayoutParams(size, size)
                setOnTouchListener(CropTouchListener(this@PolygonViewBatch))
                this@PolygonViewBatch.addView(this)
            }
        }
    }

    fun setCallback(listener: TouchStateListener) {
        touchStateListener = listener
    }

    fun setMatrixInit(value: Boolean) {
        matrixInitialized = value
    }

    fun setMZoomPointF(point: PointF) {
        mZoomPointF = point
    }

    /** Corner points (handle positions) by corner key; fewer than four when the shape is not a quadrilateral. */
    val points: Map<Int, PointF>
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

    fun setPoints(value: Map<Int, PointF>?) {
        // Corner keys 0, 1, 3, 2 go round the outline, handle by handle.
        listOf(0, 1, 3, 2).forEachIndexed { i, key ->
            value?.get(key)?.let { handles[i].x = it.x; handles[i].y = it.y }
        }
        invalidate()
    }

    override fun dispatchDraw(canvas: Canvas) {
        val paint = linePaint
        if (paint != null) {
            // The image sits _32sdp in from the view's edges (BatchViewSetup), so a corner (a
            // handle's top-left) shows that far right and down of it.
            val margin = resources.getDimension(R.dimen._32sdp)
            for (i in handles.indices) {
                val a = handles[i]
                val b = handles[(i + 1) % handles.size]
                canvas.drawLine(a.x + margin, a.y + margin, b.x + margin, b.y + margin, paint)
            }
        }
        super.dispatchDraw(canvas)
    }
}
