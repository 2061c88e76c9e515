/*
 * Performs one of two UI steps on the share screen, chosen by mode. Mode 0 shows the cached
 * interstitial only while the activity is resumed and logs an ad event named after how the user
 * reached the screen; when the activity is not resumed it records pendingAdShow instead. Any other
 * mode swaps the ad loading overlay for the main content.
 */
package app.share

import android.view.View
import app.camera.CameraMode
import hm.scanner.two.arr.ui.share.ShareActivity
import interstitial.InterstitialHolder
import logging.AppLogger

/** Mode 0 shows the interstitial ad when the screen is resumed; any other mode hides the ad loading view and shows the content. */
class ShareUiRunnable(
    @JvmField val activity: ShareActivity,
    @JvmField val mode: Int,
) : Runnable {

    override fun run() {
        when (mode) {
            0 -> {
                // resumed is read when run executes, not when the runnable is created.
                if (activity.resumed) {
                    val interstitial = InterstitialHolder.ad
                    // With no interstitial cached, nothing is shown or logged and pendingAdShow is
                    // left unchanged.
                    if (interstitial != null) {
                        interstitial.showAd(activity, "russian_region_scanner")
                        // Each of the seven listed source types logs its own event name with the
                        // same message; any other value logs nothing.
                        when (activity.sourceType) {
                            CameraMode.DEVICE_FILE -> {
                                AppLogger.logAd("Dfile_Edit_Save_Inter")
                                AppLogger.logMessage("Will be logged upon when user click on save in import edit screen")
                            }
                            CameraMode.USER_CREATED_FILE -> {
                                AppLogger.logAd("Ufile_Edit_Save_Inter")
                                AppLogger.logMessage("Will be logged upon when user click on save in import edit screen")
                            }
                            CameraMode.HOME_CAMERA -> {
                                AppLogger.logAd("Hom_Cam_Edit_Save_Inter")
                                AppLogger.logMessage("Will be logged upon when user click on save in import edit screen")
                            }
                            CameraMode.HOME_GALLERY -> {
                                AppLogger.logAd("Hom_Glry_Edit_Save_Inter")
                                AppLogger.logMessage("Will be logged upon when user click on save in import edit screen")
                            }
                            CameraMode.OPEN_WITH_IMPORT_IMAGES -> {
                                AppLogger.logAd("OW_Impt_Imgs_Edit_Save_Inter")
                                AppLogger.logMessage("Will be logged upon when user click on save in import edit screen")
                            }
                            CameraMode.OPEN_WITH_IMPORT_PDF -> {
                                AppLogger.logAd("OW_Impt_Pdf_Edit_Save_Inter")
                                AppLogger.logMessage("Will be logged upon when user click on save in import edit screen")
                            }
                            CameraMode.OPEN_WITH_IMPORT_PDF_TO_IMAGES -> {
                                AppLogger.logAd("OW_Impt_Pdf2Img_Edit_Save_Inter")
                                AppLogger.logMessage("Will be logged upon when user click on save in import edit screen")
                            }
                            else -> Unit
                        }
                    }
                } else {
                    // Only the flag is set here; whether an interstitial is cached is not checked
                    // on this path.
                    activity.pendingAdShow = true
                }
            }
            else -> {
                // GONE rather than INVISIBLE also frees the space the loading view held.
                activity.binding.ilAdLoading.root.visibility = View.GONE
                activity.binding.llRoot.visibility = View.VISIBLE
            }
        }
    }
}
