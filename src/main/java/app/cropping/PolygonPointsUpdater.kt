/*
 * Shows the shared current bitmap in the image view. When points are given, it places them on the
 * polygon overlay and sizes the overlay to the bitmap plus one point-width margin on each side. It
 * is built with the bitmap's displayed size, and update must run on the main thread because it
 * changes views and layout.
 */
package app.cropping

import android.graphics.PointF
import android.graphics.drawable.Drawable
import android.view.Gravity
import android.widget.FrameLayout
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import hm.scanner.two.arr.R
import hm.scanner.two.arr.ui.cameraCropping.CameraCroppingActivity
import com.bumptech.glide.load.engine.DiskCacheStrategy
import views.doInMainThreadAsync

class PolygonPointsUpdater(
	private val activity: CameraCroppingActivity,
	private val points: Map<Int, PointF>?,
	private val width: Float,
	private val height: Float
) {

	fun update() {
		val bitmap = CameraCroppingActivity.currentBitmap ?: return
		// A missing or recycled bitmap leaves the screen unchanged, since there is nothing that
		// can be drawn.
		if (bitmap.isRecycled) return

		val polygon = activity.binding.polygonOutline
		polygon.setMatrixInit(false)
		Glide.with(activity.applicationContext)
			.`as`(Drawable::class.java)
			.load(bitmap)
			.apply(RequestOptions()
				.diskCacheStrategy(DiskCacheStrategy.ALL))
			.diskCacheStrategy(DiskCacheStrategy.ALL)
			.dontAnimate()
			.into(activity.binding.imageView)

		// With null points the image is still shown, but the overlay keeps its earlier points and
		// size.
		points?.also { clrdPoints ->

			val viewWidth = activity.resources.getDimension(R.dimen.cropping_point_width).toInt()
			val polygonOutline = activity.binding.polygonOutline

			polygonOutline.apply {
				this.points = clrdPoints
				doInMainThreadAsync()
				// For example, a 750×1000 bitmap with a 20 px point width gives a 790×1040
				// overlay.
				val newLay = FrameLayout.LayoutParams(
					this@PolygonPointsUpdater.width.toInt() + 2 * viewWidth,
					this@PolygonPointsUpdater.height.toInt() + 2 * viewWidth
				)
				// Centering splits the added margin equally on both sides of the bitmap.
				newLay.gravity = Gravity.CENTER
				layoutParams = newLay
			}
		}
	}
}
