/*
 * Converts the outline drawn on screen into image coordinates for the current page and stores
 * them, with the view points, in its page state.
 */
package app.ralsano

import android.graphics.Point
import utils.BatchCroppingUtils
import logging.AppLogger
import files.FileUtils
import hm.scanner.two.arr.ui.batchCropping.BatchCroppingActivity

fun BatchCroppingActivity.scalePointsCoroutine(activity: BatchCroppingActivity) {

    activity.isModified = true
    val pageState = activity.pageState ?: return

    val polygonPoints = activity.binding.polygonOutlineBatch.points
    if (BatchCroppingUtils.arePointsValid(polygonPoints)) {

        try {
            // scale points
            val scaledWidth = pageState.originalImageWidth / pageState.scaledImageWidth
            val scaledPoints = ArrayList<Point>()
            for (pointIndex in 0 until polygonPoints.size) {
                val polygonPoint = polygonPoints.getValue(pointIndex)
                var scaledPointX = polygonPoint.x * scaledWidth
                var scaledPointY = polygonPoint.y * scaledWidth
                if (scaledPointX > pageState.originalImageWidth) {
                    scaledPointX = pageState.originalImageWidth
                }
                if (scaledPointY > pageState.originalImageHeight) {
                    scaledPointY = pageState.originalImageHeight
                }
                val scaledPoint = Point(scaledPointX.toInt(), scaledPointY.toInt())
                scaledPoints.add(scaledPoint)
            }

            // move the third point to the end
            val swappedPoints = ArrayList<Point>()
            var savedPoint: Point? = null
            var index = 0
            for (point in scaledPoints) {
                // For four points p0, p1, p2, p3 the stored order becomes p0, p1, p3, p2, which is
                // the order cropPagesCoroutine passes to the cropper; with fewer than three points
                // savedPoint stays null and the !! throws, which the catch below handles.
                if (index == 2) {
                    savedPoint = point
                } else {
                    swappedPoints.add(point)
                }
                index++
            }
            swappedPoints.add(savedPoint!!)
            pageState.pointsMap = activity.binding.polygonOutlineBatch.points
            pageState.croppingPointsChanged = true
            pageState.croppingPoints = FileUtils.pointsToString(swappedPoints)
            activity.croppingPages[activity.pageIndex] = pageState
        } catch (exc: Exception) {
            AppLogger.logger.e(exc)
        } catch (err: Error) {
            AppLogger.logger.e(err)
        }
    }
}
