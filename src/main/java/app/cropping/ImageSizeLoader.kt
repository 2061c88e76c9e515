/*
 * Implements a suspend function type over CoroutineScope, so an instance can be passed straight to
 * a coroutine builder. Invoking it runs load. load first fetches the page image at original size
 * through Glide, with disk caching and an ImageLoadListener. It then reads the pixel size of
 * imagePath without decoding pixels and stores it on the activity for PointsScaler.
 */
package app.cropping

import android.graphics.BitmapFactory
import app.batch.ImageLoadListener
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.Target.SIZE_ORIGINAL
import hm.scanner.two.arr.ui.cameraCropping.CameraCroppingActivity
import com.bumptech.glide.load.engine.DiskCacheStrategy
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation
import timber.log.Timber

class ImageSizeLoader(
	private val activity: CameraCroppingActivity,
	private val imagePath: String,
	@Suppress("UNUSED_PARAMETER") completion: Continuation<Unit>?
) : suspend (CoroutineScope) -> Unit {

	override suspend fun invoke(scope: CoroutineScope) = load()

	/**
	 * Preloads the page image, then reads the original image size from the given path
	 */
	fun load() {
		try {
			Glide.with(activity)
				.asBitmap().load(activity.page!!.filePath)
				.diskCacheStrategy(DiskCacheStrategy.ALL)
				.dontAnimate()
				.listener(ImageLoadListener(activity, 1))
				.submit(SIZE_ORIGINAL, SIZE_ORIGINAL).get()
		} catch (e: Exception) {
			Timber.e(e)
			// finish() does not return from load, so the bounds below are still read after a
			// failure.
			activity.finish()
		}

		// only the bounds are decoded, not the pixels
		val options = BitmapFactory.Options()
		options.inJustDecodeBounds = true
		BitmapFactory.decodeFile(imagePath, options)
		// For a 3000×4000 file, imageScaleY is 3000 and cropOffset is 4000; with a displayed width
		// of 750, PointsScaler's ratio is 3000 / 750 = 4.
		activity.imageScaleY = options.outWidth
		activity.cropOffset = options.outHeight
	}
}
