/*
 * Four shared instances differ only by mode: modes 0 and 2 expect a CombinedNativeAdPair, modes 1
 * and 3 a String.
 */
package app.share

import com.welsavel.adsmanager.advanced.CombinedNativeAdPair

/** Native ad callbacks of the share screen; they only check their argument. */
class ShareLogLambda(@JvmField val mode: Int) : Function1<Any?, Unit> {

    override fun invoke(value: Any?) {
        when (mode) {
            // The cast is the only effect, so an argument of another type, or null, throws.
            0, 2 -> {
                val list = value as CombinedNativeAdPair
            }
            else -> {
                val str = value as String
            }
        }
    }

    companion object {
        @JvmField val NATIVE_AD_LOADED = ShareLogLambda(0)
        @JvmField val STRING_SINK = ShareLogLambda(1)
        @JvmField val NATIVE_AD_LOADED_ALT = ShareLogLambda(2)
        @JvmField val STRING_SINK_ALT = ShareLogLambda(3)
    }
}
