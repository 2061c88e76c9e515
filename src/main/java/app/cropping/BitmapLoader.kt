/*
 * Loads the image file through Glide into the activity's shared static currentBitmap and resizes
 * it to the container view's size. It then gets polygon points for that bitmap and passes them,
 * with the bitmap's size, to PolygonPointsUpdater on the main thread. The Glide get() call blocks,
 * so load is meant to run on a background dispatcher.
 */
package app.cropping

import android.net.Uri
import com.bumptech.glide.Glide
import hm.scanner.two.arr.ui.cameraCropping.CameraCroppingActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import timber.log.Timber
import utils.BatchCroppingUtils
import java.io.File

class BitmapLoader(
	private val activity: CameraCroppingActivity,
	private val filePath: String,
) {

	/**
	 * Load a bitmap from the given path
	 */
	suspend fun load() {

		try {
			val imageView = activity.binding.container

			val width = imageView.width
			val height = imageView.height

			// get() blocks the calling coroutine's thread until Glide has decoded the file.
			CameraCroppingActivity.currentBitmap = Glide.with(activity)
				.asBitmap()
				.load(Uri.fromFile(File(filePath)))
				.submit(height, height)
				.get()

			// If Glide produced null, currentBitmap stays null, and the !! below throws into the
			// catch.
			CameraCroppingActivity.currentBitmap = CameraCroppingActivity.currentBitmap?.let {
				BatchCroppingUtils.resizeBitmap(it, width, height)
			}

			val bitmapWidth = CameraCroppingActivity.currentBitmap!!.width.toFloat()
			val bitmapHeight = CameraCroppingActivity.currentBitmap!!.height.toFloat()
			// PointsScaler later divides the original width by this displayed width to map points
			// back.
			activity.imageScaleX = bitmapWidth

			val bmPoints = BatchCroppingUtils.getPolygonPoints(
				CameraCroppingActivity.currentBitmap,
				activity.binding.polygonOutline
			)

			// The polygon and image views may only be touched on the main thread.
			withContext(Dispatchers.Main) {
				PolygonPointsUpdater(activity, bmPoints, bitmapWidth, bitmapHeight).update()
			}
		} catch (e: Exception) {
			Timber.e(e)
		} catch (e: Error) {
			Timber.e(e)
		}
	}
}
