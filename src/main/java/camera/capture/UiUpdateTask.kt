/*
 * A Runnable that applies one UI change to the camera screen, chosen by mode; the capture code
 * posts it or runs it on the UI thread.
 */
package camera.capture

import com.bumptech.glide.Glide
import com.nex3z.notificationbadge.NotificationBadge
import hm.scanner.two.arr.ui.camera.CameraActivity
import imagecache.ImageDiskCacheStrategy
import logging.AppLogger

class UiUpdateTask(
    private val activity: CameraActivity,
    private val text: String,
    private val mode: Int
) : Runnable {
    override fun run() {
        // Mode 0 treats text as an image path for the thumbnail and sets the badge to pageCount,
        // logging any failure. Any other mode shows text as the capture tip at full opacity.
        when (mode) {
            0 -> {
                try {
                    Glide.with(activity)
                        .load(text)
                        .centerCrop()
                        .diskCacheStrategy(ImageDiskCacheStrategy.forThumbnails)
                        .dontAnimate()
                        .into(activity.binding.ilThumbnail.ivThumbnail)

                    activity.binding.ilThumbnail.badge.setText(activity.pageCount.toString())
                } catch (e: Exception) {
                    AppLogger.logger.e(e)
                } catch (e: Error) {
                    AppLogger.logger.e(e)
                }
            }
            else -> {
                activity.binding.tvCaptureTip.alpha = 1f
                activity.binding.tvCaptureTip.text = text
            }
        }
    }
}
