package app.cropping

import android.graphics.Point
import androidx.lifecycle.viewModelScope
import files.FileUtils
import hm.scanner.two.arr.ui.cameraCropping.CameraCroppingActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import timber.log.Timber

class PointsScaler(private val activity: CameraCroppingActivity) {
	/**
	 * Scale the points to the original image size and store them in the page
	 */
	suspend fun scale() {
		try {
			val clrdPoints = activity.binding.polygonOutline.points
			// With any count other than four, nothing is saved, but the toast still shows.
			if (clrdPoints.size == 4) {
				// This is the original width divided by the displayed width, used for both axes.
				// For example, 3000 / 750 = 4, so (100, 200) becomes (400, 800).
				val xRatio = activity.imageScaleY.toFloat() / activity.imageScaleX.toFloat()

				// getValue needs keys 0 to 3; a missing key throws and is logged below.
				val scaledClrdPoints = (0 until clrdPoints.size).map { index ->
					val pointF = clrdPoints.getValue(index)
					// scale points according to the original image size
					var scaledXPoint = pointF.x * xRatio
					var scaledYPoint = pointF.y * xRatio
					// keep the points inside the original image
					if (scaledXPoint > activity.imageScaleY.toFloat()) {
						scaledXPoint = activity.imageScaleY.toFloat()
					}
					if (scaledYPoint > activity.cropOffset.toFloat()) {
						scaledYPoint = activity.cropOffset.toFloat()
					}
					Point(scaledXPoint.toInt(), scaledYPoint.toInt())
				}.toMutableList()

				// the third point goes to the end
				val tlPoint = scaledClrdPoints[2]
				scaledClrdPoints.removeAt(2)
				scaledClrdPoints.add(tlPoint)

				activity.page!!.croppingPoints = FileUtils.convertPoints(scaledClrdPoints)

				val viewModel = activity.bindingLazy.value
				val page = activity.page!!
				// The save runs in its own job on the view model scope and is not awaited before
				// the toast.
				viewModel.viewModelScope.launch(Dispatchers.IO) {
					viewModel.repo.updatePage(page)
				}
			}
			withContext(Dispatchers.Main) { ContinueResultRunnable(activity).run() }
		} catch (e: Exception) {
			Timber.e(e)
		}
	}
}
