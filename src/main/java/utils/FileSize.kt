package utils

import java.text.DecimalFormat

/** A byte count given as text, in KB, MB or GB with two decimals ("1536" gives "1.50 KB"). */
fun String.formatFileSize(): String {
    val bytes = toDouble()
    val format = DecimalFormat("0.00")
    return when {
        bytes < 1024.0 * 1024 -> format.format(bytes / 1024) + " KB"
        bytes < 1024.0 * 1024 * 1024 -> format.format(bytes / (1024 * 1024)) + " MB"
        else -> format.format(bytes / (1024 * 1024 * 1024)) + " GB"
    }
}

fun fileSize(bytes: String): String = bytes.formatFileSize()
