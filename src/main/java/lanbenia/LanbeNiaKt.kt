package lanbenia

import ads.AdType
import ads.loadNativeAdWithDefaults
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.provider.Settings
import base.BaseActivity
import common.DefaultConfig
import insets.InsetsControllerApi26
import insets.InsetsControllerApi30
import insets.InsetsControllerLegacy
import launcher.FileLauncher
import logging.AppLogger
import app.pdf2.ViewerViewModel
import viewhelpers.DecorViewHelper

/**
 * Chooses the insets controller by API level: 30 and up, 26 to 29, or older.
 */
fun Activity.hideSystemBars() {
    val window = this.window
    val decorView = this.window.decorView
    val decorViewHelper = DecorViewHelper(decorView)
    val sdkInt = Build.VERSION.SDK_INT
    val windowInsetsController: DefaultConfig
    if (sdkInt >= 30) {
        val api30Controller = InsetsControllerApi30(window.insetsController, decorViewHelper)
        windowInsetsController = api30Controller
        // The API 30 controller needs the window as well as the platform insets controller.
        api30Controller.window = window
    } else if (sdkInt >= 26) {
        windowInsetsController = InsetsControllerApi26(window, decorViewHelper)
    } else {
        windowInsetsController = InsetsControllerLegacy(window, decorViewHelper)
    }
    windowInsetsController.hide(7)
    windowInsetsController.updateBehavior()
}

/**
 * Loads under the "reading_native" placement; loaded ads go to the view model and failures are
 * dropped.
 */
fun Activity.showNativeAd(mViewModel: ViewerViewModel) {
    this.loadNativeAdWithDefaults(
        null,
        null,
        AdType.NATIVE_AD,
        mViewModel::onAdLoaded,
        NativeAdFailureLogger,
        "reading_native"
    )
}

fun BaseActivity.openAppSettings(pActivityResultLauncher: FileLauncher) {
    // Any failure to build or launch the settings intent is logged, not rethrown.
    try {
        val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS).apply {
            // The package URI makes the settings screen open this app's own details page.
            data = Uri.fromParts("package", packageName, null)
        }
        pActivityResultLauncher.launch(intent)
    } catch (e: Exception) {
        AppLogger.logger.e(e)
    }
}
