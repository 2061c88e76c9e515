/*
 * Handles every click on the batch cropping screen, choosing the work by the integer given at
 * construction: 0 goes back, 1 and 2 detect the crop outline with the detection flag off or on, 3
 * crops all pages in the background, 4 rotates the current page, 5 moves to the previous page and
 * any other value moves to the next. All branches act directly on the activity's shared state: the
 * outline view, croppingPages with pageIndex and pageState, and the isBusy flag that the page
 * arrows check.
 */
package app.ralsano

import android.os.Handler
import android.view.View
import android.widget.Toast
import utils.BatchCroppingUtils
import androidx.lifecycle.lifecycleScope
import logging.AppLogger
import app.pdf.helpers.DocumentHelper
import hm.scanner.two.arr.R
import hm.scanner.two.arr.ui.batchCropping.BatchCroppingActivity
import kotlinx.coroutines.Dispatchers

class ButtonClickListener(private val activity: BatchCroppingActivity, private val action: Int) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (action){
            0 -> { // back
                activity.onBackPressed()
            }
            1 -> { // detect points

                // isBusy is true only while detection runs synchronously here, and it is cleared
                // at the end whether or not a bitmap was present.
                activity.isBusy = true
                val originalBitmap = BatchCroppingActivity.sharedBitmap
                if (originalBitmap != null) {
                    activity.binding.polygonOutlineBatch.setMatrixInit(false)

                    val points = BatchCroppingUtils.detectPoints(
                        originalBitmap, activity.binding.polygonOutlineBatch, false
                    )
                    // Both nullable fields must be set or this throws; the paint is reset to the
                    // view's colour before the new points are drawn.
                    activity.binding.polygonOutlineBatch.paint!!.color = activity.binding.polygonOutlineBatch.color!!
                    activity.binding.polygonOutlineBatch.invalidate()
                    activity.binding.polygonOutlineBatch.setPoints(points)

                    activity.scalePoints()
                }
                activity.isBusy = false
            }
            2 -> { // detect points with the flag set
                activity.isBusy = true
                val originalBitmap = BatchCroppingActivity.sharedBitmap
                if (originalBitmap != null) {
                    activity.binding.polygonOutlineBatch.setMatrixInit(false)

                    val points = BatchCroppingUtils.detectPoints(
                        originalBitmap, activity.binding.polygonOutlineBatch, true
                    )
                    activity.binding.polygonOutlineBatch.paint!!.color = activity.binding.polygonOutlineBatch.color!!
                    activity.binding.polygonOutlineBatch.invalidate()
                    activity.binding.polygonOutlineBatch.setPoints(points)

                    activity.scalePoints()
                }
                activity.isBusy = false
            }
            3 -> { // crop all pages
                if (BatchCroppingUtils.arePointsValid(activity.binding.polygonOutlineBatch.points)) {
                    val progressDialog = DocumentHelper.createDefaultProcessingDialog(
                        activity, null, 3
                    )
                    // Pages are processed on Dispatchers.IO in the activity's lifecycle scope, and
                    // cropPagesCoroutine dismisses the dialog and finishes the activity when it is
                    // done.
                    DocumentHelper.launchCoroutine(
                        activity.lifecycleScope, Dispatchers.IO, 0,
                        { activity.cropPagesCoroutine(progressDialog, activity) }, 2
                    )
                } else {
                    val message = activity.getString(R.string.cropping_points_not_valid)
                    val toast =
                        Toast.makeText(activity, message, Toast.LENGTH_SHORT)
                    toast.show()
                }
            }
            4 -> { // rotate
                if (BatchCroppingUtils.arePointsValid(activity.binding.polygonOutlineBatch.points)) {
                    // Without a current page state the click does nothing and isBusy stays
                    // unchanged.
                    val pageState = activity.pageState ?: return
                    activity.isBusy = true

                    // rotate 90 degrees
                    pageState.viewRotation += 90f
                    // rotation wraps to stay in 0, 90, 180 or 270 for saving, while viewRotation
                    // keeps growing so the animation always turns the same way: after four clicks
                    // from zero, rotation is 0 and viewRotation is 360.
                    pageState.rotation += 90
                    if (pageState.rotation == 360)
                        pageState.rotation = 0

                    activity.binding.imageView.animate()
                        .rotation(pageState.viewRotation)
                    pageState.rotationChanged = true
                    // Writing the state back and setting rotationChanged makes cropPagesCoroutine
                    // process this page even when its points were never changed.
                    activity.croppingPages[activity.pageIndex] = pageState
                    activity.isModified = true

                    val runnable = Runnable { activity.isBusy = false }
                    // isBusy is cleared 350 ms later on this thread's looper, so the page arrows
                    // stay blocked while the rotation animates.
                    Handler().postDelayed(runnable, 350)
                } else {
                    val message = activity.getString(R.string.cropping_points_not_valid)
                    val toast =
                        Toast.makeText(activity, message, Toast.LENGTH_SHORT)
                    toast.show()
                }
            }
            5 -> { // previous
                // The invalid-points toast is shown both when the activity is busy and when the
                // outline fails validation.
                if (activity.isBusy || !BatchCroppingUtils.arePointsValid(
                        activity.binding.polygonOutlineBatch.points)
                ) {
                    val message = activity.getString(R.string.cropping_points_not_valid)
                    val toast =
                        Toast.makeText(activity, message, Toast.LENGTH_SHORT)
                    toast.show()
                } else {
                    try {
                        val newIndex = activity.pageIndex - 1
                        // Moving back stops at the first page, and the image view takes the new
                        // page's viewRotation so each page shows its own saved turn.
                        if (newIndex >= 0) {
                            activity.pageIndex = newIndex
                            activity.pageState = activity.croppingPages[activity.pageIndex]
                            activity.updateArrows()
                            activity.binding.imageView.rotation = activity.pageState!!.viewRotation
                            activity.updateTitle()
                        }
                    } catch (exc: Exception) {
                        // Any exception while switching pages is only logged.
                        AppLogger.logger.e(exc)
                    }
                }
            }
            else -> { // next
                if (activity.isBusy ||
                    !BatchCroppingUtils.arePointsValid(activity.binding.polygonOutlineBatch.points)
                ) {
                    val message = activity.getString(R.string.cropping_points_not_valid)
                    val toast =
                        Toast.makeText(activity, message, Toast.LENGTH_SHORT)
                    toast.show()
                } else {
                    val newIndex = activity.pageIndex + 1
                    // Moving forward stops at pageCount - 1; this branch has no try block, so an
                    // exception here leaves onClick.
                    if (newIndex < activity.pageCount) {
                        activity.pageIndex = newIndex
                        activity.pageState = activity.croppingPages[activity.pageIndex]
                        activity.updateArrows()
                        activity.binding.imageView.rotation = activity.pageState!!.viewRotation
                        activity.updateTitle()
                    }
                }
            }
        }
    }
}
