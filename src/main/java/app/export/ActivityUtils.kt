/*
 * Independent extension helpers for display formatting, launch-extra decoding, connectivity
 * checks, opening the gallery picker and sending the user to outside pages, the store and email.
 * They keep no state of their own. The four outward-linking helpers set AppFlags.adsEnabled to
 * false before starting another app, and the picker writes the shared GalleryConfigHolder.config
 * before MyGalleryActivity starts.
 */
package app.export

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.Uri

import androidx.core.os.ConfigurationCompat
import androidx.fragment.app.Fragment

import base.BaseActivity
import app.camera.CameraMode
import com.zhihu.matisse.engine.DefaultConfig
import com.zhihu.matisse.internal.entity.GalleryConfigHolder
import logging.AppLogger
import com.zhihu.matisse.MediaType
import ads.AppFlags

import com.zhihu.matisse.ui.MyGalleryActivity

import hm.scanner.two.arr.R

import java.lang.ref.Reference
import java.lang.ref.WeakReference
import java.text.DecimalFormat
import java.text.Format
import java.text.SimpleDateFormat
import java.util.Date
import java.util.EnumSet

/**
 * Uses the first locale of the current configuration, and the hour is 12-hour with no AM/PM
 * marker. Any failure is logged and the fixed text "new date" is returned instead.
 */
fun Context.formatFileTimestamp(timeInMillis: Long): String {
    return try {
        SimpleDateFormat(
            "dd-MM-yy h.mm.ss",
            ConfigurationCompat.getLocales(resources.configuration).get(0)
        ).format(Date(timeInMillis))
    } catch (e: Exception) {
        AppLogger.logger.e(e)
        "new date"
    }
}

/**
 * Returns null only when the intent has no extras. Bundle.getInt gives 0 for a missing key, so a
 * missing key, like any value outside 0 to 6, maps to DEVICE_FILE.
 */
fun Intent.getSourceScreen(): CameraMode? {
    extras?.run {
        return when (getInt("user_came_from_screen")) {
            0 -> CameraMode.DEVICE_FILE
            1 -> CameraMode.USER_CREATED_FILE
            2 -> CameraMode.HOME_CAMERA
            3 -> CameraMode.HOME_GALLERY
            4 -> CameraMode.OPEN_WITH_IMPORT_IMAGES
            5 -> CameraMode.OPEN_WITH_IMPORT_PDF
            6 -> CameraMode.OPEN_WITH_IMPORT_PDF_TO_IMAGES
            else -> CameraMode.DEVICE_FILE
        }
    }
    return null
}

/**
 * Reads the receiver as a byte count, so non-numeric text makes toLong throw. Below 1024^2 bytes
 * the result is in KB, below 1024^3 in MB and below 1024^4 in GB, with two decimals in the default
 * locale: "512" gives 0.50 KB and "1572864" gives 1.50 MB. A count of 1024^4 bytes or more gives
 * an empty string.
 */
fun String.formatFileSize(): String {
    val scaled: Float
    val length = toLong()
    val decimalFormat: Format = DecimalFormat("0.00")
    when {
        length.toFloat() < 1048576.0f -> {
            scaled = length.toFloat() / 1024.0f
            return decimalFormat.format(scaled) + " KB"
        }
        length.toFloat() < 1.0737418E9f -> {
            scaled = length.toFloat() / 1048576.0f
            return decimalFormat.format(scaled) + " MB"
        }
        length.toFloat() < 1.0995116E12f -> {
            scaled = length.toFloat() / 1.0737418E9f
            return decimalFormat.format(scaled) + " GB"
        }
        else -> {
            return ""
        }
    }
}

/**
 * Returns true only when the active network's capabilities exist and include a Wi-Fi, cellular,
 * Ethernet or VPN transport. A missing service, null capabilities or any other transport gives
 * false.
 */
fun BaseActivity<*>.isNetworkAvailable(): Boolean {
    val connectivityManager = getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?
    var available = false
    if (connectivityManager != null) {
        val networkCapabilities = connectivityManager.getNetworkCapabilities(connectivityManager.activeNetwork)
        if (networkCapabilities != null) {
            available = true
            if (!networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) && !networkCapabilities.hasTransport(
                    NetworkCapabilities.TRANSPORT_CELLULAR
                ) && !networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) && !networkCapabilities.hasTransport(
                    NetworkCapabilities.TRANSPORT_VPN
                )
            ) {
                return false
            }
        }
    }
    return available
}

fun Activity.openGalleryPicker() {
    val activityRef: Reference<Activity> = WeakReference(this)
    val fragmentRef: Reference<Fragment> = WeakReference(null)
    val formats = EnumSet.of(MediaType.JPEG, MediaType.PNG)
    GalleryConfigHolder.config.apply {
        // reset to defaults first, then apply the picker settings
        themeResId = R.style.GalleryTheme
        spanCount = 3
        thumbnailSize = 0
        thumbnailScale = 0.5f
        imageEngine = DefaultConfig()
        showCameraOption = true
        maxSelectable = Int.MAX_VALUE
        countable = true
        mimeTypes = formats
        isSingleSelect = true
        screenOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
        enableAnimation = true
        maxVideoDuration = 5000
        // Later assignments in this block override earlier ones, so thumbnailSize ends as this
        // dimension and thumbnailScale ends as 0.85.
        thumbnailSize = this@openGalleryPicker.resources.getDimensionPixelSize(R.dimen.picker_gallery_vertical_margin)
        thumbnailScale = 0.85f
        imageEngine = DefaultConfig()
    }
    // fragmentRef was created holding null, so the activity starts the picker and receives its
    // result with request code 10.
    activityRef.get()?.let { activity ->
        val intent = Intent(activity, MyGalleryActivity::class.java)
        val fragment = fragmentRef.get()
        if (fragment != null) {
            fragment.startActivityForResult(intent, 10)
        } else {
            activity.startActivityForResult(intent, 10)
        }
    }
}

/**
 * If no app handles the link, the exception is logged but adsEnabled stays false.
 * openTermsConditions follows the same flow.
 */
fun BaseActivity<*>.openAppWebsite() {
    try {
        AppFlags.adsEnabled = false
        startActivity(
            Intent(
                Intent.ACTION_VIEW,
                Uri.parse("https://publisher.example/pdf-scanner-app/")
            )
        )
    } catch (e: Exception) {
        AppLogger.logger.e(e)
    }
}

fun BaseActivity<*>.openTermsConditions() {
    try {
        AppFlags.adsEnabled = false
        startActivity(
            Intent(
                Intent.ACTION_VIEW,
                Uri.parse("https://publisher.example/terms-conditions/")
            )
        )
    } catch (e: Exception) {
        AppLogger.logger.e(e)
    }
}

/**
 * Aims a market details URI for this app's package at the store app's package. Error is caught as
 * well, so any failure only prints a stack trace.
 */
fun Activity.rateApp() {
    try {
        AppFlags.adsEnabled = false
        startActivity(
            Intent(
                "android.intent.action.VIEW",
                Uri.parse("market://details?id=" + packageName)
            ).setPackage("com.android.vending")
        )
    } catch (e: java.lang.Exception) {
        e.printStackTrace()
    } catch (e: java.lang.Error) {
        e.printStackTrace()
    }
}

/**
 * Tries up to three targets in turn: the first mail package, then a second one if that is missing,
 * then no package so that any app handling message/rfc822 can take it.
 */
fun Activity.sendFeedbackEmail() {
    try {
        AppFlags.adsEnabled = false
        val intent = Intent(Intent.ACTION_SEND)
        intent.putExtra("android.intent.extra.EMAIL", arrayOf("support@publisher.example"))
        intent.putExtra("android.intent.extra.SUBJECT", getString(R.string.app_name) + "  Feedback")
        intent.putExtra("android.intent.extra.TEXT", "")
        intent.type = "message/rfc822"
        intent.setPackage("com.google.android.gm")
        try {
            startActivity(intent)
        } catch (activityNotFoundException: Exception) {
            // Only ActivityNotFoundException moves on to the next target. Other failures are
            // logged with no further attempt, and a failure of the last attempt reaches the outer
            // catch.
            if (activityNotFoundException is ActivityNotFoundException) {
                try {
                    intent.setPackage("com.google.android.gm.lite")
                    startActivity(intent)
                } catch (e: Exception) {
                    if (e is ActivityNotFoundException) {
                        intent.setPackage(null)
                        startActivity(intent)
                    } else {
                        AppLogger.logger.e(e)
                    }
                }
            } else {
                AppLogger.logger.e(activityNotFoundException)
            }
        }
    } catch (e: Exception) {
        AppLogger.logger.e(e)
    }
}
