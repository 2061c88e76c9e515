/*
 * Lets the user drag a handle view of a crop polygon so that two corner handles move with it along
 * one axis. The constructor used fixes mode, which selects whether onTouch casts the container to
 * PolygonView or PolygonViewBatch; both branches run the same steps. ACTION_DOWN records where
 * inside the view the finger landed and where the view sat. Each ACTION_MOVE turns the finger's
 * offset from that point into a shift of both corner handles, with half of it applied to the
 * dragged view, kept inside the container. ACTION_UP sets the outline color from the point count,
 * and every event ends with a redraw.
 */
package app.crop.touch

import android.graphics.PointF
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import compat.ColorResolver
import hm.scanner.two.arr.R
import hm.scanner.two.arr.view.PolygonView
import hm.scanner.two.arr.view.PolygonViewBatch
import kotlin.math.abs

class PolygonTouchListener : View.OnTouchListener {

    /**
     * 0 for the PolygonView constructor, 1 for PolygonViewBatch; it is set only there, so the cast
     * that onTouch makes always matches the object stored in polygonView.
     */
    val mode: Int
    val polygonView: FrameLayout
    val startHandle: ImageView?
    val endHandle: ImageView?
    val dragOffset = PointF()
    /**
     * Position of the dragged view, taken at ACTION_DOWN and refreshed after each accepted step,
     * so a second step in the same move event builds on the first.
     */
    var lastPosition = PointF()

    constructor(polygonView: PolygonView, startHandle: ImageView?, endHandle: ImageView?) {
        this.mode = 0
        this.polygonView = polygonView
        this.startHandle = startHandle
        this.endHandle = endHandle
    }

    constructor(polygonView: PolygonViewBatch, startHandle: ImageView?, endHandle: ImageView?) {
        this.mode = 1
        this.polygonView = polygonView
        this.startHandle = startHandle
        this.endHandle = endHandle
    }

    override fun onTouch(v: View, event: MotionEvent): Boolean {
        when (mode) {
            0 -> {
                val action = event.action
                val polygon = polygonView as PolygonView
                // Updated on every event before the action is checked, so it always holds the
                // dragged view's latest position.
                polygon.mZoomPointF = PointF(v.x, v.y)
                when (action) {
                    MotionEvent.ACTION_DOWN -> {
                        polygon.dragListener?.onTouchStateChanged(true)
                        dragOffset.x = event.x
                        dragOffset.y = event.y
                        lastPosition = PointF(v.x, v.y)
                        polygon.containerView!!.invalidate()
                    }
                    MotionEvent.ACTION_UP -> {
                        polygon.dragListener?.onTouchStateChanged(false)
                        // Exactly four points gives the green outline; any other count gives
                        // holo_orange_light.
                        val color = if (polygon.points.size == 4) {
                            ColorResolver.resolveColor(polygon.context, R.color.green)
                        } else {
                            ColorResolver.resolveColor(polygon.context, android.R.color.holo_orange_light)
                        }
                        polygon.linePaint!!.color = color
                    }
                    MotionEvent.ACTION_MOVE -> {
                        polygon.dragListener?.onTouchStateChanged(true)
                        // Both handles must be non-null here, because the next line dereferences
                        // them with !! and throws on null.
                        val newPos = PointF(event.x - dragOffset.x, event.y - dragOffset.y)
                        // the edge between the two corner handles decides the drag direction
                        val shouldDragVertically = abs(startHandle!!.x - endHandle!!.x) > abs(startHandle.y - endHandle.y)
                        // Example: start at (0,100) and end at (200,110) give |dx| 200 > |dy| 10,
                        // so this vertical branch runs and only y coordinates change.
                        if (shouldDragVertically) {
                            // Each handle is checked on its own, so one corner can move while the
                            // other stays. Example: container height 1000, view height 40, handle
                            // y 950, shift 20 gives 950+20+40 = 1010, which is not below 1000, so
                            // that handle stays.
                            if (endHandle.y + newPos.y + v.height < polygon.containerView!!.height && endHandle.y + newPos.y > 0) {
                                // Each accepted handle adds half the shift to the view. If both
                                // pass, a shift of 20 moves the view by 10 and then 10 more, 20 in
                                // total; if only one passes, the view moves 10.
                                v.y = lastPosition.y + newPos.y / 2
                                lastPosition = PointF(v.x, v.y)
                                endHandle.y = endHandle.y + newPos.y
                            }
                            if (startHandle.y + newPos.y + v.height < polygon.containerView!!.height && startHandle.y + newPos.y > 0) {
                                v.y = lastPosition.y + newPos.y / 2
                                lastPosition = PointF(v.x, v.y)
                                startHandle.y = startHandle.y + newPos.y
                            }
                        } else {
                            if (endHandle.x + newPos.x + v.width < polygon.containerView!!.width && endHandle.x + newPos.x > 0) {
                                v.x = lastPosition.x + newPos.x / 2
                                lastPosition = PointF(v.x, v.y)
                                endHandle.x = endHandle.x + newPos.x
                            }
                            if (startHandle.x + newPos.x + v.width < polygon.containerView!!.width && startHandle.x + newPos.x > 0) {
                                v.x = lastPosition.x + newPos.x / 2
                                lastPosition = PointF(v.x, v.y)
                                startHandle.x = startHandle.x + newPos.x
                            }
                        }
                        polygon.containerView!!.invalidate()
                    }
                }
                // Runs for every action, including ones with no branch above such as
                // ACTION_CANCEL.
                polygon.containerView!!.invalidate()
            }
            else -> {
                // Same steps as mode 0, except that ACTION_UP takes its colors from the batch
                // view's fields instead of resources.
                val action = event.action
                val batch = polygonView as PolygonViewBatch
                batch.mZoomPointF = PointF(v.x, v.y)
                when (action) {
                    MotionEvent.ACTION_DOWN -> {
                        batch.dragListener?.onTouchStateChanged(true)
                        dragOffset.x = event.x
                        dragOffset.y = event.y
                        lastPosition = PointF(v.x, v.y)
                        batch.containerView!!.invalidate()
                    }
                    MotionEvent.ACTION_UP -> {
                        batch.dragListener?.onTouchStateChanged(false)
                        // validColor and invalidColor must be set before the first ACTION_UP,
                        // since !! throws on null.
                        val color = if (batch.points.size == 4) {
                            batch.validColor!!
                        } else {
                            batch.invalidColor!!
                        }
                        batch.linePaint!!.color = color
                    }
                    MotionEvent.ACTION_MOVE -> {
                        batch.dragListener?.onTouchStateChanged(true)
                        val newPos = PointF(event.x - dragOffset.x, event.y - dragOffset.y)
                        // the edge between the two corner handles decides the drag direction
                        val shouldDragVertically = abs(startHandle!!.x - endHandle!!.x) > abs(startHandle.y - endHandle.y)
                        if (shouldDragVertically) {
                            if (endHandle.y + newPos.y + v.height < batch.containerView!!.height && endHandle.y + newPos.y > 0) {
                                v.y = lastPosition.y + newPos.y / 2
                                lastPosition = PointF(v.x, v.y)
                                endHandle.y = endHandle.y + newPos.y
                            }
                            if (startHandle.y + newPos.y + v.height < batch.containerView!!.height && startHandle.y + newPos.y > 0) {
                                v.y = lastPosition.y + newPos.y / 2
                                lastPosition = PointF(v.x, v.y)
                                startHandle.y = startHandle.y + newPos.y
                            }
                        } else {
                            if (endHandle.x + newPos.x + v.width < batch.containerView!!.width && endHandle.x + newPos.x > 0) {
                                v.x = lastPosition.x + newPos.x / 2
                                lastPosition = PointF(v.x, v.y)
                                endHandle.x = endHandle.x + newPos.x
                            }
                            if (startHandle.x + newPos.x + v.width < batch.containerView!!.width && startHandle.x + newPos.x > 0) {
                                v.x = lastPosition.x + newPos.x / 2
                                lastPosition = PointF(v.x, v.y)
                                startHandle.x = startHandle.x + newPos.x
                            }
                        }
                        batch.containerView!!.invalidate()
                    }
                }
                batch.containerView!!.invalidate()
            }
        }
        // Returning true claims the gesture at ACTION_DOWN, so the later MOVE and UP events are
        // sent to this listener.
        return true
    }
}
