/*
 * Dispatches on mode to one MainActivity reaction: showing a native ad in the main ad container,
 * opening the share screen and saving in the background, applying premium state, opening app
 * settings from a dialog button, republishing the splash native ad, or finishing a confirmed
 * result. The argument p1 is cast to a type that depends on mode, so each instance must be given
 * the matching argument or the cast throws.
 */
package app.data.documents

import ads.AdUtils
import ads.AppFlags
import ads.inflateNativeAdView
import android.content.DialogInterface
import android.os.Handler
import android.os.Looper
import android.widget.FrameLayout
import androidx.lifecycle.viewModelScope
import app.databinding.MainBinding
import cache.SharedCache
import app.camera.CameraMode
import com.welsavel.adsmanager.advanced.CombinedNativeAdPair
import com.google.android.gms.ads.nativead.NativeAd
import hm.scanner.two.arr.R
import hm.scanner.two.arr.ui.main.MainActivity
import hm.scanner.two.arr.ui.share.ShareActivity
import kotlin.jvm.internal.Lambda
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import navigation.IntentUtils
import permissions.openAppSettings
import ui.NativeAdPostAction

/**
 * mode is fixed at construction; any value other than 0 to 5 falls into the else branch, which
 * expects a Boolean.
 */
class MainActionLambda(val mode: Int, val activity: MainActivity) : Lambda<Any?>(1),
    Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? {
        when (mode) {
            0 -> {
                // A null ad returns quietly, while a non-NativeAd argument throws
                // ClassCastException.
                val ad = p1 as NativeAd? ?: return Unit
                val adView = activity.inflateNativeAdView(R.layout.main_native)
                // If inflation yields no view, the ad is dropped without being shown.
                if (adView != null) {
                    val mainBinding = activity.binding as MainBinding
                    (mainBinding.contentLayout.adContainer as FrameLayout).post(
                        NativeAdPostAction(
                            21,
                            mainBinding.contentLayout.adContainer as FrameLayout,
                            ad,
                            adView
                        )
                    )
                }
                return Unit
            }

            1 -> {
                val pair = p1 as Pair<*, *>? ?: return Unit
                // While an ad is showing, both the navigation and the save are skipped.
                if (!AppFlags.adShowing) {
                    IntentUtils.launchActivity(
                        activity,
                        ShareActivity::class.java,
                        arrayOf(
                            kotlin.Pair("key_document", pair.first),
                            kotlin.Pair("user_came_from_screen", (pair.second as CameraMode).ordinal)
                        )
                    )
                    val homeViewModel = activity.getHomeViewModel()
                    // The save starts only after the share screen has been requested and runs on
                    // the IO dispatcher.
                    homeViewModel.viewModelScope.launch(
                        Dispatchers.IO,
                        block = SaveBlock(homeViewModel)
                    )
                }
            }

            2 -> {
                // Cast to non-null Boolean, so a null argument throws here.
                val v = p1 as Boolean
                run {
                    AdUtils.setPremium(activity, v)
                    val homeViewModel = activity.getHomeViewModel()
                    homeViewModel.repository.preferences.setBoolean("is_premium", v)
                    // The tutorial is posted 500 ms later only when premium is turned on; turning
                    // it off just stores false.
                    if (v) Handler(Looper.getMainLooper()).postDelayed(
                        TutorialRunnable(2, activity),
                        500
                    )
                }
            }

            3 -> {
                // The dialog is only type-checked; both dialog modes open the same settings flow.
                p1 as DialogInterface
                activity.openAppSettings(activity.galleryLauncher)
            }

            4 -> {
                p1 as DialogInterface
                activity.openAppSettings(activity.galleryLauncher)
            }

            5 -> {
                val pair = p1 as CombinedNativeAdPair
                val homeViewModel = activity.getHomeViewModel()
                // Throws if the pair carries no AdMob ad.
                val ad = pair.admobNativeAd!!
                val repository = homeViewModel.repository
                // Reset first so observers are notified even for the same ad
                repository.splashNativeAd.value = null
                repository.splashNativeAd.value = ad
                return Unit
            }

            else -> {
                // A false result does nothing; on true, SharedCache is cleared and setAoaDisabled
                // is reset to false after the result is handled.
                if (p1 as Boolean) {
                    activity.handleConfirmedResult()
                    SharedCache.value = null
                    AdUtils.setAoaDisabled(activity, false)
                }
            }
        }
        return Unit
    }
}
