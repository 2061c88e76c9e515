/*
 * A callback that ignores the loaded native ad pair.
 */
package app.pdf2

import com.welsavel.adsmanager.advanced.CombinedNativeAdPair

object NativeAdLoadedLogger : (CombinedNativeAdPair) -> Unit {
    override fun invoke(p1: CombinedNativeAdPair) {
    }
}
