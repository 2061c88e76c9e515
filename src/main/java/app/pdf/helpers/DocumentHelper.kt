package app.pdf.helpers

import android.content.Context
import android.net.Uri
import android.provider.MediaStore

/** Shared document, dialog and file helpers. */
object DocumentHelper {

    /** The file path behind a content uri (MediaStore's data column), or null when it has none. */
    @JvmStatic
    fun getFilePathFromUri(context: Context, uri: Uri): String? =
        context.contentResolver.query(uri, arrayOf(MediaStore.MediaColumns.DATA), null, null, null)?.use {
            if (it.moveToFirst()) it.getString(0) else null
        }
}
