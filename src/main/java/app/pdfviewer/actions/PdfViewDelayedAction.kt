/*
 * A Runnable that, when posted, applies one change to the viewer's ad state according to its
 * action number. It can mark the activity ready for an ad, clear the loading flag, show the
 * interstitial or defer it, or hide the loading overlay.
 */
package app.pdfviewer.actions

import ads.AdHolder
import android.view.View
import app.databinding.PdfViewInternalBinding
import hm.scanner.two.arr.ui.pdfViewInternal.PdfViewInternalActivity

class PdfViewDelayedAction(
    val activity: PdfViewInternalActivity,
    val action: Int
) : Runnable {
    override fun run() {
        when (action) {
            0 -> {
                activity.readyForAd = true
            }

            1 -> {
                activity.adLoading = false
            }

            2 -> {
                // A paused activity only gets pendingAd set instead of showing the ad; when
                // interAd is null, nothing at all happens.
                if (activity.resumed) {
                    AdHolder.interAd?.showAd(
                        activity,
                        "russian_region_scanner"
                    )
                } else {
                    activity.pendingAd = true
                }
            }

            else -> {
                activity.binding<PdfViewInternalBinding>().ilAdLoading.root.visibility =
                    View.GONE
            }
        }
    }
}
