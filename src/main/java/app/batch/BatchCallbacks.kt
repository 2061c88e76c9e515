/*
 * Three shared singleton callbacks, each taking one value and picked by kind: 0 dismisses a
 * dialog, 1 stores an interstitial ad pair in InterstitialHolder, and any other kind does nothing.
 * The argument is cast unchecked, so kinds 0 and 1 need the matching type.
 */
package app.batch

import android.content.DialogInterface
import com.welsavel.adsmanager.advanced.InterAdPair
import interstitial.InterstitialHolder

class BatchCallbacks(val kind: Int) : (Any) -> Unit {
    override fun invoke(p1: Any) {
        when (kind) {
            0 -> {
                var dialog = p1 as DialogInterface
                dialog.dismiss()
            }
            1 -> {
                var interAdPair = p1 as InterAdPair
                InterstitialHolder.interAdPair = interAdPair
            }
            // Text callback that ignores its value
            else -> {}
        }
    }

    companion object {
        @JvmField
        val DISMISS_DIALOG: BatchCallbacks = BatchCallbacks(0)
        @JvmField
        val SAVE_INTER_AD: BatchCallbacks = BatchCallbacks(1)
        @JvmField
        val IGNORE_TEXT: BatchCallbacks = BatchCallbacks(2)
    }
}
