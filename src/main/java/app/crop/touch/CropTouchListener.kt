/*
 * Drags one crop-corner handle view across a polygon crop overlay and keeps the overlay's touch
 * state and zoom-preview data in step with the drag. One listener serves either a PolygonView
 * (camera mode) or a PolygonViewBatch (batch mode). The constructor records which one, and onTouch
 * casts the stored FrameLayout back to that type and runs the same steps in either branch. Each
 * event first prepares the zoom paint's bitmap shader if needed and records the handle position
 * for the zoom preview. Down then remembers the touch point, move shifts the handle within the
 * canvas, and up recolours the lines by point count. A second pass sets the touching flag from the
 * action, notifies the listener and redraws.
 */
package app.crop.touch

import android.annotation.SuppressLint
import android.graphics.BitmapShader
import android.graphics.Matrix
import android.graphics.PointF
import android.graphics.Shader
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import compat.ColorResolver
import hm.scanner.two.arr.ui.batchCropping.BatchCroppingActivity
import hm.scanner.two.arr.ui.cameraCropping.CameraCroppingActivity
import hm.scanner.two.arr.view.PolygonView
import hm.scanner.two.arr.view.PolygonViewBatch
import logging.AppLogger
import hm.scanner.two.arr.R

class CropTouchListener : View.OnTouchListener {
      @SuppressLint("ClickableViewAccessibility")
      override fun onTouch(v: View, event: MotionEvent): Boolean {
            when (mode) {
                  MODE_CAMERA -> {
                        // Zoom setup runs while matrixInit reports false: it marks the overlay
                        // initialized, gives it a fresh matrix and, only when the activity holds a
                        // bitmap, binds that bitmap to the zoom paint.
                        if (!(view as PolygonView).matrixInit) {
                              try {
                                    view.matrixInitialized = true
                                    view.zoomMatrix = Matrix()
                                    CameraCroppingActivity.currentBitmap
                                          ?.let {
                                                // CLAMP on both axes repeats the bitmap's edge
                                                // pixels, so a zoom circle near the image border
                                                // shows stretched edge colour instead of empty
                                                // space.
                                                view.zoomPaint?.shader =
                                                      BitmapShader(
                                                            it,
                                                            Shader.TileMode.CLAMP,
                                                            Shader.TileMode.CLAMP,
                                                      )
                                          }
                              } catch (e: Exception) {
                                    // A setup failure is only logged, and the touch is still
                                    // handled so dragging keeps working without a zoom image.
                                    AppLogger.logger.e(e)
                              }
                        }

                        // The zoom preview follows the handle's top-left position, refreshed on
                        // every event before the action is handled.
                        view.mZoomPointF = PointF(v.x, v.y)
                        // Integer halves of the overlay size, e.g. width 1000 gives 500, splitting
                        // the view into left/right and top/bottom regions.
                        view.mWidthDivider = view.width / 2
                        view.mHeightDivider = view.height / 2

                        // True when the handle sits in the upper-left area of the view
                        view.swapZoomSide =
                              (v.x < view.mWidthDivider || v.y < view.mHeightDivider) &&
                                    v.y < view.zoomRadius * 2 &&
                                    v.x < view.mWidthDivider

                        // A handle without a tag gets an empty id, so it can never match
                        // "pointer1" below.
                        val id = if (v.tag != null) v.tag.toString() else ""
                        when (event.action) {
                              MotionEvent.ACTION_DOWN -> {
                                    view.mIsTouching = true
                                    view.touchStateListener?.onTouchStateChanged(view.mIsTouching)
                                    // On down, the position-based value just computed is replaced:
                                    // the zoom side is swapped only when the handle's tag is
                                    // exactly "pointer1".
                                    with(view) { swapZoomSide = id.compareTo("pointer1") == 0 }
                                    // event.x and event.y are relative to the handle itself, so
                                    // this is where inside the handle the finger landed.
                                    mDownPoint.x = event.x
                                    mDownPoint.y = event.y
                                    mStartPoint = PointF(v.x, v.y)
                                    view.canvasView!!.invalidate()
                              }
                              MotionEvent.ACTION_MOVE -> {
                                    view.mIsTouching = true
                                    view.touchStateListener?.onTouchStateChanged(view.mIsTouching)

                                    val downPoint = PointF()
                                    // Because event coordinates are local to the handle, which has
                                    // moved, the delta is the travel since the last move. Example:
                                    // handle at x=100, finger down at 20, finger moves 10px right,
                                    // so event.x=30, delta=10 and the new x=110. The next 10px
                                    // again reads 30 relative to x=110.
                                    downPoint.x = event.x - mDownPoint.x
                                    downPoint.y = event.y - mDownPoint.y

                                    // Move the handle only while it stays inside the canvas
                                    if (
                                          mStartPoint.x + downPoint.x + v.width < view.canvasView!!.width &&
                                                mStartPoint.y + downPoint.y + v.height < view.canvasView!!.height
                                    ) {
                                          // Both tests are strict and cover both axes together, so
                                          // a handle that would touch or cross any canvas edge
                                          // does not move at all for this event, on either axis.
                                          if (
                                                mStartPoint.x + downPoint.x > 0 &&
                                                      mStartPoint.y + downPoint.y > 0
                                          ) {
                                                v.x = mStartPoint.x + downPoint.x
                                                v.y = mStartPoint.y + downPoint.y
                                                // Saving the accepted position makes the next move's
                                                // delta build on it. A rejected move leaves the old
                                                // start point in place.
                                                mStartPoint = PointF(v.x, v.y)
                                          }
                                    }
                                    view.canvasView!!.invalidate()
                              }
                              MotionEvent.ACTION_UP -> {
                                    view.mIsTouching = false
                                    view.touchStateListener?.onTouchStateChanged(view.mIsTouching)

                                    // Line colour on release depends only on whether the overlay
                                    // holds exactly four points; any other count draws in orange.
                                    view.linePaint!!.color =
                                          if (view.points.size == 4) {
                                                ColorResolver.resolveColor(
                                                      view.context,
                                                      R.color.textColorLightPrimary,
                                                )
                                          } else {
                                                ColorResolver.resolveColor(
                                                      view.context,
                                                      android.R.color.holo_orange_light,
                                                )
                                          }
                                    view.canvasView!!.invalidate()
                              }
                        }
                  }
                  else -> {
                        // Batch mode repeats the camera-mode steps on PolygonViewBatch, using the
                        // batch activity's bitmap and the overlay's own colours.
                        if (!(view as PolygonViewBatch).matrixInit) {
                              try {
                                    view.matrixInitialized = true
                                    view.zoomMatrix = Matrix()
                                    BatchCroppingActivity.currentBitmap
                                          ?.let {
                                                view.zoomPaint?.shader =
                                                      BitmapShader(
                                                            it,
                                                            Shader.TileMode.CLAMP,
                                                            Shader.TileMode.CLAMP,
                                                      )
                                          }
                              } catch (e: Exception) {
                                    AppLogger.logger.e(e)
                              }
                        }

                        view.mZoomPointF = PointF(v.x, v.y)
                        view.mWidthDivider = view.width / 2
                        view.mHeightDivider = view.height / 2

                        // True when the handle sits in the upper-left area of the view
                        view.swapZoomSide =
                              (v.x < view.mWidthDivider || v.y < view.mHeightDivider) &&
                                    v.y < view.zoomRadius * 2 &&
                                    v.x < view.mWidthDivider

                        val id = if (v.tag != null) v.tag.toString() else ""
                        when (event.action) {
                              MotionEvent.ACTION_DOWN -> {
                                    view.mIsTouching = true
                                    view.touchStateListener?.onTouchStateChanged(view.mIsTouching)
                                    with(view) { swapZoomSide = id.compareTo("pointer1") == 0 }
                                    mDownPoint.x = event.x
                                    mDownPoint.y = event.y
                                    mStartPoint = PointF(v.x, v.y)
                                    view.canvasView!!.invalidate()
                              }
                              MotionEvent.ACTION_MOVE -> {
                                    view.mIsTouching = true
                                    view.touchStateListener?.onTouchStateChanged(view.mIsTouching)

                                    val downPoint = PointF()
                                    downPoint.x = event.x - mDownPoint.x
                                    downPoint.y = event.y - mDownPoint.y

                                    // Move the handle only while it stays inside the canvas
                                    if (
                                          mStartPoint.x + downPoint.x + v.width < view.canvasView!!.width &&
                                                mStartPoint.y + downPoint.y + v.height < view.canvasView!!.height
                                    ) {
                                          if (
                                                mStartPoint.x + downPoint.x > 0 &&
                                                      mStartPoint.y + downPoint.y > 0
                                          ) {
                                                v.x = mStartPoint.x + downPoint.x
                                                v.y = mStartPoint.y + downPoint.y
                                                mStartPoint = PointF(v.x, v.y)
                                          }
                                    }
                                    view.canvasView!!.invalidate()
                              }
                              MotionEvent.ACTION_UP -> {
                                    view.mIsTouching = false
                                    view.touchStateListener?.onTouchStateChanged(view.mIsTouching)

                                    view.linePaint!!.color =
                                          if (view.points.size == 4) {
                                                // Batch mode takes the valid/invalid colours from
                                                // the overlay, and the `!!` throws if either colour
                                                // is unset.
                                                view.validColor!!
                                          } else {
                                                view.invalidColor!!
                                          }
                                    view.canvasView!!.invalidate()
                              }
                        }
                  }
            }

            // Runs after every event, including actions the first block ignores, such as cancel.
            // For down, move and up, the listener is therefore notified a second time with the
            // same value.
            when (mode) {
                  MODE_CAMERA -> {
                        view as PolygonView
                        // 1 is MotionEvent.ACTION_UP and 3 is ACTION_CANCEL, so only a release or
                        // cancel clears the touching flag and every other action sets it.
                        view.mIsTouching = event.action != 3 && event.action != 1
                        view.touchStateListener?.onTouchStateChanged(view.mIsTouching)
                        view.canvasView!!.invalidate()
                  }
                  else -> {
                        view as PolygonViewBatch
                        view.mIsTouching = event.action != 3 && event.action != 1
                        view.touchStateListener?.onTouchStateChanged(view.mIsTouching)
                        view.canvasView!!.invalidate()
                  }
            }

            // Consuming every event, down included, is what keeps the following move and up events
            // coming to this handle.
            return true
      }

      companion object {
            private const val MODE_CAMERA = 0
            private const val MODE_BATCH = 1
      }

      /**
       * The mode set here must match the overlay's real type, because onTouch casts view back by
       * mode alone.
       */
      constructor(view: PolygonView) {
            this.view = view
            mode = MODE_CAMERA
      }

      constructor(view: PolygonViewBatch) {
            this.view = view
            mode = MODE_BATCH
      }

      /**
       * Only MODE_CAMERA is tested; any other value, including MODE_BATCH, takes the batch branch.
       */
      val mode: Int
      val view: FrameLayout
      /**
       * Mutated in place on each down and never replaced, unlike mStartPoint, which gets a new
       * PointF each time it changes.
       */
      val mDownPoint = PointF()
      var mStartPoint = PointF()
}
