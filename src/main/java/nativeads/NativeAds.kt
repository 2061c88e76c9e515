package nativeads

import android.app.Activity
import app.pdf2.ViewerViewModel

/**
 * The viewers' "reading_native" ad on leaving. Its loader (lanbenia.showNativeAd) is not in the
 * build yet; with the ad SDK stand-ins nothing loads, which is what this gives.
 */
fun showNativeAd(activity: Activity, viewModel: ViewerViewModel) {}
