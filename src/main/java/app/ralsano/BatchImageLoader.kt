/*
 * Loads one page image for the batch cropping screen, fits it to the image container and stores it
 * in the activity's shared bitmap. It then gives the page state a scaled size and a set of outline
 * points. The points come from the state's cached map, from stored cropping points scaled to the
 * bitmap, or from outline detection. BatchViewSetup then runs on the main thread and reads those
 * values, so every state write must happen before it.
 */
package app.ralsano

import android.graphics.Point
import android.graphics.PointF
import android.net.Uri
import hm.scanner.two.arr.ui.batchCropping.BatchCroppingActivity
import java.io.File
import java.util.ArrayList
import java.util.HashMap
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import files.FileUtils
import utils.BatchCroppingUtils
import logging.AppLogger
import com.bumptech.glide.Glide

class BatchImageLoader(
    private val activity: BatchCroppingActivity,
    private val filePath: String,
) {

    /**
     * The Glide get() call blocks until the image is decoded, so this runs off the main thread.
     * Any Exception or Error is logged and ends the load without showing the page.
     */
    suspend fun load() {
        try {
            val layoutWidth = activity.binding.imageContainer.width
            val layoutHeight = activity.binding.imageContainer.height

            val targetHeight = layoutHeight
            // The request is square, with both sides set to the container height; resizeBitmap
            // then fits the result to the full container.
            val original = Glide.with(activity)
                .asBitmap()
                .load(Uri.fromFile(File(filePath)))
                .submit(targetHeight, targetHeight)
                .get()

            BatchCroppingActivity.sharedBitmap = original
            BatchCroppingActivity.sharedBitmap =
                if (original != null)
                    BatchCroppingUtils.resizeBitmap(original, layoutWidth, layoutHeight)
                else
                    null

            // With no bitmap the method returns here, so no points are set and the view is not set
            // up.
            BatchCroppingActivity.sharedBitmap ?: return

            // Take the bitmap size as the scaled size when it is not known yet
            if ((activity.pageState?.scaledImageWidth != 0.0f) && (activity.pageState?.scaledImageHeight != 0.0f)) {
            } else {
                // This branch runs when either scaled dimension is still zero. The updated state
                // is written back into croppingPages at the current page index.
                activity.pageState?.scaledImageWidth =
                    BatchCroppingActivity.sharedBitmap!!.width.toFloat()
                activity.pageState?.scaledImageHeight =
                    BatchCroppingActivity.sharedBitmap!!.height.toFloat()
                activity.croppingPages[activity.pageIndex] = activity.pageState!!
            }

        // A page that already has a points map reuses it, so scaling or detection happens only on
        // its first load.
        if (activity.pageState!!.pointsMap == null) {
            var srcPoints: HashMap<Int, PointF>
            val fp = activity.pageState?.filePath
            if (activity.pageState == null || fp == null) {
                srcPoints = BatchCroppingUtils.getOutlinePoints(
                    BatchCroppingActivity.sharedBitmap!!,
                    activity.binding.polygonOutlineBatch,
                    false
                )
            } else {
                val points =
                    FileUtils.stringToPoints(activity.pageState?.croppingPoints ?: "")
                // Stored points are in original image pixels. For example, a scaled width of 540
                // over an original width of 1080 gives 0.5, so (800, 1200) becomes (400, 600).
                val ratio =
                    activity.pageState!!.scaledImageWidth / activity.pageState!!.originalImageWidth
                val pointsList = ArrayList<Point>()
                for (i in 0 until points.size) {
                    var originalPoint = points[i]
                    var pointX = originalPoint!!.x * ratio
                    var pointY = originalPoint.y * ratio
                    // Each scaled coordinate is capped at the original width or height, then
                    // truncated to an int.
                    if (pointX > activity.pageState!!.originalImageWidth) {
                        pointX = activity.pageState!!.originalImageWidth
                    }
                    if (pointY > activity.pageState!!.originalImageHeight) {
                        pointY = activity.pageState!!.originalImageHeight
                    }
                    pointsList.add(Point(pointX.toInt(), pointY.toInt()))
                }

                // Only exactly four stored points are used. Any other count, including an empty
                // string, falls back to detection with the true flag.
                srcPoints =
                    if (pointsList.size == 4)
                        BatchCroppingUtils.getOutlinePointsFromList(
                            BatchCroppingActivity.sharedBitmap,
                            listOf(
                                PointF(
                                    pointsList[0].x.toFloat(),
                                    pointsList[0].y.toFloat()
                                ),
                                PointF(
                                    pointsList[1].x.toFloat(),
                                    pointsList[1].y.toFloat()
                                ),
                                PointF(
                                    pointsList[2].x.toFloat(),
                                    pointsList[2].y.toFloat()
                                ),
                                PointF(
                                    pointsList[3].x.toFloat(),
                                    pointsList[3].y.toFloat()
                                )
                            ),
                            activity.binding.polygonOutlineBatch
                        )
                    else
                        BatchCroppingUtils.getOutlinePoints(
                            BatchCroppingActivity.sharedBitmap!!,
                            activity.binding.polygonOutlineBatch,
                            true
                        )
            }
                // Storing the points on the page state makes a later load of this page take the
                // else path.
                activity.pointFs = srcPoints
                activity.pageState?.pointsMap = srcPoints
            } else {
                activity.pointFs = activity.pageState!!.pointsMap!!
            }

            // View work must run on the main thread.
            withContext(Dispatchers.Main) {
                BatchViewSetup(activity).setup()
            }
        } catch (e: Exception) {
            AppLogger.logger.e(e)
        } catch (e: Error) {
            AppLogger.logger.e(e)
        }
    }
}
