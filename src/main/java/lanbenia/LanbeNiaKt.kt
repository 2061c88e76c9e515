/*
 * Activity helpers for a viewer screen: immersive system bars, a native ad whose load result is
 * passed to the view model, and opening this app's system settings page.
 */
package lanbenia

import ads.AdType
import ads.loadNativeAdWithDefaults
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.provider.Settings
import base.BaseActivity
import androidx.activity.result.ActivityResultLauncher
import androidx.core.view.WindowInsetsControllerCompat
import logging.AppLogger
import app.pdf2.ViewerViewModel

fun Activity.hideSystemBars() {
    val window = this.window
    val decorView = this.window.decorView
    val windowInsetsController = WindowInsetsControllerCompat(window, decorView)
    windowInsetsController.hide(7)
    // Bars hidden above come back only transiently when the user swipes from a screen edge.
    windowInsetsController.systemBarsBehavior = WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
}

fun Activity.showNativeAd(mViewModel: ViewerViewModel) {
    // Loads the ad with the reading_native placement. Success goes to onAdLoaded, and failure goes
    // to a logger that does nothing.
    loadNativeAdWithDefaults(
        this,
        null,
        null,
        AdType.NATIVE_AD,
        mViewModel::onAdLoaded,
        NativeAdFailureLogger,
        "reading_native",
        0
    )
}

fun BaseActivity<*>.openAppSettings(pActivityResultLauncher: ActivityResultLauncher<Intent>) {
    try {
        val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS).apply {
            // The package URI points the settings screen at this app's own details page.
            data = Uri.fromParts("package", packageName, null)
        }
        pActivityResultLauncher.launch(intent)
    } catch (e: Exception) {
        // Any failure, such as no activity being able to handle the intent, is logged and
        // swallowed.
        AppLogger.logger.e(e)
    }
}
