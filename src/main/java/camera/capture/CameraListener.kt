/*
 * Looks for a document outline in each camera preview frame and shows it live. NV21 bytes become a
 * JPEG, then a rotated bitmap that is passed to SmartCropper.c with four point slots; the return
 * code is stored in activity.lastRequestCode. Views are updated through post, and a code of 0 also
 * runs CameraTaskRunnable mode 6. Frames are skipped while tutorialShown is true, and the save
 * coroutines clear that flag.
 */
package camera.capture

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.ImageFormat
import android.graphics.Point
import android.graphics.Rect
import android.graphics.YuvImage
import app.pdf.helpers.DocumentHelper
import com.otaliastudios.cameraview.frame.Frame as CameraFrame
import hm.scanner.two.arr.ui.camera.CameraActivity
import java.io.ByteArrayOutputStream
import logging.AppLogger
import me.pqpo.smartcropperlib.SmartCropper
import app.export.AppHelper
import app.export.QuadValidator.isValidQuad
import app.export.AppHelper.rotateBitmap90
import app.export.AppHelper.scalePoints

class CameraListener(private val activity: CameraActivity) {

    fun process(frame: CameraFrame) {
        // Only byte-array data can be wrapped as NV21 below.
        if (frame.dataClass == ByteArray::class.java && !activity.tutorialShown) {
            try {

                val layoutParams = activity.binding.cameraView.width
                val layoutHeightParams = activity.binding.cameraView.height

                // The longer side of the preview is always treated as its width
                val previewWidth = if (layoutParams < layoutHeightParams) {
                    layoutHeightParams
                } else {
                    layoutParams
                }
                // A 1080 by 1920 portrait view gives previewWidth 1920 and previewHeight 1080.
                val previewHeight = if (layoutParams < layoutHeightParams) {
                    layoutParams
                } else {
                    layoutHeightParams
                }

                val data = frame.getData<ByteArray>()
                val nv21Image = YuvImage(
                    data,
                    ImageFormat.NV21,
                    frame.size.width,
                    frame.size.height,
                    null
                )
                val baos = ByteArrayOutputStream()
                nv21Image.compressToJpeg(
                    Rect(0, 0, frame.size.width, frame.size.height), 100, baos
                )

                val bitmap = BitmapFactory.decodeByteArray(baos.toByteArray(), 0, baos.size())
                // A null decode makes bitmap!! throw, which the outer catch logs; the decoded
                // bitmap is recycled right after rotation and must not be used past this point.
                val matrix = rotateBitmap90(bitmap!!, Bitmap.Config.RGB_565)
                AppHelper.recycleBitmaps(bitmap)

                val cropperPoints = arrayOfNulls<Point>(4)

                // An exception from the cropper becomes -1, so the frame still passes null to
                // polygonView and updates the hint instead of stopping.
                activity.lastRequestCode = try {
                    SmartCropper.c(
                        matrix,
                        cropperPoints
                    )
                } catch (e: Exception) {
                    e.printStackTrace()
                    -1
                }
                // polygonView gets points only when isValidQuad accepts them and the code is zero
                // or more; otherwise it gets null.
                val polygon = if (isValidQuad(cropperPoints) && activity.lastRequestCode >= 0) {
                    scalePoints(
                        cropperPoints,
                        frame.size.width,
                        frame.size.height,
                        previewWidth, previewHeight
                    )
                } else {
                    null
                }
                // View.post runs the change on the UI thread, whatever thread delivers the frame.
                activity.binding.polygonView.post {
                    activity.binding.polygonView.setPoints(polygon)
                }

                activity.binding.tvCaptureTip.post(
                    UiUpdateTask(
                        activity,
                        DocumentHelper.getCaptureHint(activity.lastRequestCode, activity),
                        1
                    )
                )
                if (activity.lastRequestCode == 0) {
                    activity.runOnUiThread(
                        CameraTaskRunnable(activity, 6)
                    )
                }
            } catch (e: Exception) {
                // Errors are caught too, so a failing frame is logged rather than thrown to the
                // caller.
                AppLogger.logger.e(e)
            } catch (e: Error) {
                AppLogger.logger.e(e)
            }
        }
    }
}
