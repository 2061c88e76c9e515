package nativeads

import android.app.Activity
import app.pdf2.ViewerViewModel
import lanbenia.showNativeAd as loadReadingNativeAd

/** The viewers' "reading_native" ad on leaving: lanbenia.showNativeAd as the viewers call it. */
fun showNativeAd(activity: Activity, viewModel: ViewerViewModel) = activity.loadReadingNativeAd(viewModel)
