package picture

import android.graphics.Bitmap
import android.graphics.BitmapFactory

/** Decodes a captured picture's bytes; null when they are not an image. */
fun decodeFile(data: ByteArray?): Bitmap? =
    if (data == null) null else BitmapFactory.decodeByteArray(data, 0, data.size)
