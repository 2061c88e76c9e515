/*
 * Shows the loaded page: the shared bitmap goes into the image view, and the activity's points go
 * into the polygon outline view, which is made visible and sized around the image.
 */
package app.ralsano

import android.graphics.drawable.Drawable
import android.view.Gravity
import android.widget.FrameLayout
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import hm.scanner.two.arr.R
import hm.scanner.two.arr.ui.batchCropping.BatchCroppingActivity

class BatchViewSetup(val activity: BatchCroppingActivity) {

    fun setup() {
        activity.binding.polygonOutlineBatch.setMatrixInit(false)

        // Both caches are skipped, so the view is loaded from the bitmap now in sharedBitmap.
        Glide.with(activity.applicationContext)
            .`as`(Drawable::class.java).load(BatchCroppingActivity.sharedBitmap).diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true).into(activity.binding.imageView)

        // The margin is added on each side. With 40 px and a 540 by 720 scaled image, the outline
        // view is 620 by 800.
        val px = activity.getResources().getDimension(R.dimen._32sdp)
        val targetFoc = activity.binding.polygonOutlineBatch
        targetFoc.setPoints(activity.pointFs)
        targetFoc.visibility = android.view.View.VISIBLE

        // The outline view is the scaled image size plus the margin on each side
        targetFoc.setLayoutParams(
            FrameLayout.LayoutParams(
                (activity.pageState!!.scaledImageWidth.toInt() + px.toInt() * 2),
                (activity.pageState!!.scaledImageHeight.toInt() + px.toInt() * 2)
            )
                .apply {
                    gravity = Gravity.CENTER
                }
        )
    }
}
