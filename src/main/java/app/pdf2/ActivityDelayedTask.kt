/*
 * Runs one deferred step on the external PDF viewer, chosen by an integer code fixed at
 * construction. Codes 0 and 1 do nothing. Code 2 shows the held interstitial only while the
 * activity is resumed. Any other code hides the ad-loading overlay.
 */
package app.pdf2

import interstitial.AdHolder
import android.view.View
import app.databinding.IlAdLoadingBinding
import com.welsavel.adsmanager.advanced.InterAdPair
import hm.scanner.two.arr.ui.pdfViewExternal.PdfViewExternalActivity
import logging.AppLogger

class ActivityDelayedTask(
    private val activity: PdfViewExternalActivity,
    private val action: Int
) : Runnable {

    override fun run() {
        when (action) {
            // Nothing to do for this action
            0 -> {
            }

            // Nothing to do for this action
            1 -> {
            }

            2 -> {
                val resumed: Boolean = activity.resumed
                // When the activity is not resumed, no ad is shown and finishOnResume is set on
                // the activity instead.
                if (resumed) {
                    val ad: InterAdPair? = AdHolder.interAd
                    // If no interstitial is held in AdHolder, nothing is shown or logged.
                    if (ad != null) {
                        ad.showAd(activity, "russian_region_scanner")
                        val logger = AppLogger.logger
                        logger.tag("Dfile_Back_InterAd")
                        logger.log("Will be logged upon backpress or pressing back icon inside the file")
                    }
                } else {
                    activity.finishOnResume = true
                }
            }

            else -> {
                // The default branch covers every code above 2 and removes the loading overlay
                // from layout.
                val adLoadingBinding = activity.binding.ilAdLoading
                val root: View = adLoadingBinding.root
                root.setVisibility(View.GONE)
            }
        }
    }
}
