package app.files

import android.content.Context
import androidx.core.os.ConfigurationCompat
import java.text.DateFormat
import java.util.Date

object PathUtils {
    /**
     * A device PDF's row keeps MediaStore's date (seconds) in pdfPath; this gives it as a date in the
     * user's locale. A value that is no number (already shown as a date) stays as it is.
     */
    @JvmStatic
    fun formatDate(context: Context, value: String): String {
        val seconds = value.toLongOrNull() ?: return value
        val locale = ConfigurationCompat.getLocales(context.resources.configuration).get(0)
        return DateFormat.getDateInstance(DateFormat.MEDIUM, locale).format(Date(seconds * 1000))
    }
}
