package app.pdfview

import com.welsavel.adsmanager.advanced.CombinedNativeAdPair

/**
 * Callback for a loaded native ad. It ignores the pair it receives.
 */
object NativeAdLoadedLogger : (CombinedNativeAdPair) -> Unit {
    override fun invoke(it: CombinedNativeAdPair) {
        // Nothing to do once the native ad has loaded.
    }
}
