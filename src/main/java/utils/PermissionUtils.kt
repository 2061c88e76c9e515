package utils

import android.Manifest
import android.app.Activity
import android.content.pm.PackageManager
import android.provider.MediaStore
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.lifecycle.viewModelScope
import app.pdf.helpers.readPdfModel
import hm.scanner.two.arr.data.models.PdfModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import pdffiles.PdfFilesViewModel

/** Storage permission of the device-files screen (request code 9). */
object PermissionUtils {
    @JvmStatic
    fun hasPermission(activity: Activity): Boolean =
        ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED

    /** Asks for storage access under request code 9 (the other arguments are unused). */
    @JvmStatic
    fun request(activity: Activity, @Suppress("UNUSED_PARAMETER") flags: Int, @Suppress("UNUSED_PARAMETER") mask: Int) {
        ActivityCompat.requestPermissions(activity, arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE), 9)
    }
}

/** Storage access granted: the device's PDFs are read from MediaStore into the repository. */
object PermissionResultHandler {
    @JvmStatic
    fun onGranted(activity: Activity, viewModel: PdfFilesViewModel) {
        viewModel.viewModelScope.launch(Dispatchers.IO) {
            val list = ArrayList<PdfModel>()
            activity.contentResolver.query(
                MediaStore.Files.getContentUri("external"), null,
                MediaStore.Files.FileColumns.MIME_TYPE + "=? AND " + MediaStore.Files.FileColumns.SIZE + ">0",
                arrayOf("application/pdf"), MediaStore.Files.FileColumns.DATE_MODIFIED + " DESC"
            )?.use { while (it.moveToNext()) list.add(readPdfModel(it)) }
            viewModel.repo.refreshPdfModelStatus(list)
        }
    }
}
