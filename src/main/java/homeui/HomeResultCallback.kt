package homeui

import android.content.Intent
import hm.scanner.two.arr.ui.pdfViewExternal.PdfViewExternalActivity
import android.os.Build
import android.os.Environment
import androidx.activity.result.ActivityResult
import app.pdf.helpers.DocumentHelper
import callback.ResultCallback
import hm.scanner.two.arr.ui.main.fragments.home.HomeFragment

/**
 * Results for the home list: mode 0 returns from the all-files-access settings (then the device
 * PDFs are read), any other mode from the PDF picker (the picked PDF opens in the external viewer).
 */
class HomeResultCallback(val fragment: HomeFragment, val mode: Int) : ResultCallback<Any> {

    override fun onActivityResult(output: Any) {
        val result = output as ActivityResult
        val activity = fragment.activity ?: return
        when (mode) {
            0 -> if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && Environment.isExternalStorageManager()) {
                DocumentHelper.launchWithViewModel(activity, fragment.viewModel)
            }

            else -> result.data?.data?.let { uri ->
                activity.startActivity(Intent(activity, PdfViewExternalActivity::class.java).putExtra("key_uri", uri))
            }
        }
    }
}
