package app.pdf.helpers

import android.app.Activity
import android.provider.MediaStore
import androidx.lifecycle.ViewModel
import app.export.PdfRefreshLambda
import hm.scanner.two.arr.data.models.PdfModel
import java.io.File

fun isValidFileName(name: String): Boolean = DocumentHelper.isValidFileName(name)

/** The device's PDFs as MediaStore lists them, or null when it can't be asked. */
fun queryPdfFiles(activity: Activity): List<PdfModel>? = activity.contentResolver.query(
    MediaStore.Files.getContentUri("external"),
    arrayOf(
        MediaStore.Files.FileColumns._ID, MediaStore.Files.FileColumns.DATA, MediaStore.Files.FileColumns.SIZE,
        MediaStore.Files.FileColumns.BUCKET_DISPLAY_NAME, MediaStore.Files.FileColumns.DATE_MODIFIED,
        MediaStore.Files.FileColumns.BUCKET_ID
    ),
    MediaStore.Files.FileColumns.MIME_TYPE + "=?", arrayOf("application/pdf"), null
)?.use { cursor ->
    val list = ArrayList<PdfModel>()
    while (cursor.moveToNext()) list.add(readPdfModel(cursor))
    list
}

/** Renames the device PDF's file to [newName].pdf, tells MediaStore, then refreshes [pdfModel] and the lists. */
fun renamePdfFile(activity: Activity, pdfModel: PdfModel, newName: String, viewModel: ViewModel) {
    val file = File(pdfModel.title!!)
    val target = File(file.parentFile, "$newName.pdf")
    if (target.exists() || !file.renameTo(target)) return
    android.media.MediaScannerConnection.scanFile(activity, arrayOf(file.path, target.path), null, null)
    pdfModel.title = target.path
    PdfRefreshLambda(activity, target.path, pdfModel, viewModel)()
}
