package app.pdf.helpers

import android.database.Cursor
import android.provider.MediaStore.Files.FileColumns
import hm.scanner.two.arr.data.models.PdfModel

/** A device PDF from a MediaStore files row (the columns PdfScanLoader asks for; absent ones stay null). */
fun readPdfModel(cursor: Cursor): PdfModel {
    fun text(column: String) = cursor.getColumnIndex(column).let { if (it < 0) null else cursor.getString(it) }
    val id = text(FileColumns._ID)
    return PdfModel(
        id!!.toInt(), 0, 0, 0, 0, 0, id, text(FileColumns.DATA), text(FileColumns.SIZE),
        text(FileColumns.BUCKET_DISPLAY_NAME), text(FileColumns.DATE_MODIFIED), text(FileColumns.BUCKET_ID)
    )
}
