/*
 * One click listener class serves two buttons and picks its behavior from the action value fixed
 * at construction. Crop checks the polygon's points and, if they are valid, scales and saves them
 * on the IO dispatcher. Retake returns a result to the caller and closes the activity.
 */
package app.cropping

import android.app.Activity
import android.content.Intent
import android.view.Gravity
import android.view.View
import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import hm.scanner.two.arr.R
import hm.scanner.two.arr.ui.cameraCropping.CameraCroppingActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import utils.BatchCroppingUtils

/**
 * Shared by the crop and retake buttons: action 0 retakes, and any other value crops.
 */
class CropActionListener(
	private val activity: CameraCroppingActivity,
	private val action: Int
) : View.OnClickListener {

	override fun onClick(v: View?) {
		when (action) {
			0 -> retakeAction()
			else -> cropAction()
		}
	}


	/**
	 * Validates the cropping points and scales them in the background
	 */
	private fun cropAction() {
		val polygon = activity.binding.polygonOutline
		val clrdPoints = polygon.points
		if (BatchCroppingUtils.validate(clrdPoints)) {
			// scale() is suspend and switches to Main by itself to continue once the points are
			// stored.
			activity.lifecycleScope.launch(Dispatchers.IO) {
				PointsScaler(activity).scale()
			}
		} else {
			// Invalid points leave the screen open with only a short message.
			Toast.makeText(
				activity,
				activity.getString(R.string.cropping_points_not_valid),
				Toast.LENGTH_SHORT
			).apply {
				show()
				setGravity(Gravity.CENTER, 0, 0)
			}
		}
	}


	private fun retakeAction() {
		val returnIntent = Intent().apply {
			// The caller reads this flag and the page to know that a retake, not a crop, ended the
			// screen.
			putExtra("key_retake_clicked", true)
			putExtra("key_page_cam_cropping_to_cam", activity.page)
		}

		// RESULT_OK is used for retake as well, so the caller tells the two apart by the extra.
		activity.setResult(Activity.RESULT_OK, returnIntent)
		activity.finish()
	}
}
