/*
 * Prepares MainActivity's storage state. It creates the private image folder and stores it as
 * outputFile, starts colour-filter setup on IO, warns when free space is low, and seeds a default
 * colour filter when none is saved. saveScannedPagesCoroutine dereferences outputFile with !!, so
 * this must run first.
 */
package app.data.documents

import android.os.Environment
import android.os.StatFs
import androidx.lifecycle.viewModelScope
import app.pdf.helpers.DocumentHelper
import hm.scanner.two.arr.R
import hm.scanner.two.arr.ui.main.MainActivity
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import logging.AppLogger
import utils.ViewUtils

suspend fun prepareStorageCoroutine(activity: MainActivity) {
    if (ViewUtils.isEligible(activity)) {
        val homeViewModel = activity.getHomeViewModel()
        DocumentHelper.launchWithViewModel(activity, homeViewModel)
    }

    val outputDir = File(activity.filesDir, "PDF Scanner/.pics")
    if (!outputDir.exists()) outputDir.mkdirs()
    // Set on every call, whether the folder already existed or was just created.
    activity.outputFile = outputDir

    val viewModel = activity.getHomeViewModel()
    viewModel.viewModelScope.launch(
        Dispatchers.IO,
        block = InitColorFilterCoroutine(viewModel)
    )

    // Less than 300MB of free internal storage
    val dataDir = Environment.getDataDirectory()
    val stat = StatFs(dataDir.path)
    // Free bytes are block size times available blocks; for example, 4096 × 50,000 = 204,800,000,
    // which is below 300,000,000, so the warning fires.
    if (stat.blockSizeLong * stat.availableBlocksLong < 300000000L) {

        val logger = AppLogger.logger
        logger.tag("LOW_STORAGE_DEVICE")
        logger.e("user with low storage less than 300MB")
        // The toast is moved to the main thread because this coroutine may be running elsewhere.
        withContext(Dispatchers.Main) { showToastCoroutine(activity) }

    }

    // Any saved non-empty value is kept; only an empty string triggers the default.
    if (activity.getHomeViewModel().repository.getColorFilterType().isNotEmpty()) return
    val homeViewModel = activity.getHomeViewModel()

    val string = activity.getString(R.string.magic_filter_1)

    val d = homeViewModel.repository
    // apply writes asynchronously, so the function returns before the value reaches disk.
    d.preferences.sharedPreferences.edit().putString("key_color_filter_type", string).apply()
}
