/*
 * Saves each edited page back to disk and to its page record, one page at a time, then closes the
 * progress dialog and the activity on the main thread. For each page it loads the full-size image
 * and either crops it with the stored points and rotates it, or only rotates it. It then writes an
 * unfiltered and a filtered JPEG and passes the updated record to the view model.
 */
package app.ralsano

import android.app.Dialog
import android.graphics.Bitmap
import android.graphics.Point
import utils.BatchCroppingUtils
import app.export.BitmapSaver
import app.export.CropperInit
import com.bumptech.glide.load.resource.bitmap.TransformationUtils as BitmapRotator
import com.bumptech.glide.load.engine.DiskCacheStrategy
import logging.AppLogger
import kotlinx.coroutines.withContext
import app.pdf.helpers.DocumentHelper
import files.FileUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.Target
import hm.scanner.two.arr.ui.batchCropping.BatchCroppingActivity
import kotlinx.coroutines.Dispatchers
import me.pqpo.smartcropperlib.SmartCropper
import java.io.File

suspend fun BatchCroppingActivity.cropPagesCoroutine(progressDialog: Dialog, activity: BatchCroppingActivity) {

    // iterate through pages
    for ((index, croppingPage) in activity.croppingPages.withIndex()) {

        // only handle files whose points or rotation were changed
        if (!File(croppingPage.filePath).isFile ||
            !(croppingPage.croppingPointsChanged || croppingPage.rotationChanged)
        ) {
            continue
        }

        var colorBitmap: Bitmap
        try {
            // get() blocks until Glide finishes, so this must run off the main thread; both caches
            // are bypassed so the file is read from disk at its original size.
            colorBitmap = Glide.with(activity).asBitmap()
                .load(croppingPage.filePath)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .skipMemoryCache(true)
                .submit(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL).get()
        } catch (exc: Exception) {
            AppLogger.logger.e(exc)
            continue
        } catch (err: Error) {
            AppLogger.logger.e(err)
            continue
        }

        var cropperBitmap: Bitmap
        val pointsChanged = croppingPage.croppingPointsChanged
        val finalFilePath = croppingPage.finalFilePath

        val filterIndex = croppingPage.filter
        val filterFreeFilePath = croppingPage.filterFreeFilePath


        // crop and save bitmap if points were changed
        if (pointsChanged) {

            // crop bitmap with new points
            try {
                val cropperMode = CropperInit.DEFAULT_MODE
                SmartCropper.b()
                val encodedPoints = croppingPage.croppingPoints
                val decodedPoints = FileUtils.stringToPoints(encodedPoints!!)
                // Only a list of exactly four points is cropped; with any other count no file is
                // written, but the record update below still runs.
                if (decodedPoints.size == 4) {
                    val points = arrayOf<Point>(
                        decodedPoints[0], decodedPoints[1],
                        decodedPoints[2], decodedPoints[3]
                    )
                    // A null result skips the page without a record update.
                    cropperBitmap = SmartCropper.a(colorBitmap, points) ?: continue
                    cropperBitmap = BitmapRotator.rotateImage(
                        cropperBitmap, croppingPage.rotation
                    )
                    // The unfiltered result goes to filterFreeFilePath before the filter is
                    // applied, and the filtered one goes to finalFilePath.
                    BitmapSaver.saveBitmapAsJpegDefault(cropperBitmap, filterFreeFilePath)
                    cropperBitmap = BatchCroppingUtils.applyFilter(activity, filterIndex, cropperBitmap)
                    BitmapSaver.saveBitmapAsJpegDefault(cropperBitmap, finalFilePath)
                }
            } catch (exc: Exception) {
                AppLogger.logger.e(exc)
                continue
            } catch (err: Error) {
                AppLogger.logger.e(err)
                continue
            }
        } else { // only rotate bitmap
            if (croppingPage.rotationChanged) {
                try {
                    cropperBitmap = BitmapRotator.rotateImage(colorBitmap, croppingPage.rotation)
                    BitmapSaver.saveBitmapAsJpegDefault(cropperBitmap, filterFreeFilePath)
                    cropperBitmap = BatchCroppingUtils.applyFilter(activity, filterIndex, cropperBitmap)
                    BitmapSaver.saveBitmapAsJpegDefault(cropperBitmap, finalFilePath)
                } catch (exc: Exception) {
                    AppLogger.logger.e(exc)
                    continue
                } catch (err: Error) {
                    AppLogger.logger.e(err)
                    continue
                }
            }
        }

        // update page in database
        try {
            // The index matches pages because loadPagesCoroutine fills croppingPages from pages in
            // the same order; only points and rotation are copied into the record.
            val dbPage = activity.pages[index]
            dbPage.croppingPoints = croppingPage.croppingPoints
            dbPage.rotation = croppingPage.rotation
            activity.viewModel.processPage(dbPage)
        } catch (exc: Exception) {
            AppLogger.logger.e(exc)
        } catch (err: Error) {
            AppLogger.logger.e(err)
        }
    }

    withContext(Dispatchers.Main) { DocumentHelper.dismissDialogSafely(progressDialog); activity.finish() }
}
