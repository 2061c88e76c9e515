package app.common

import android.content.Context
import android.content.res.Resources
import java.text.DateFormat
import java.util.Date
import java.util.Locale

object AppUtils {
    fun deviceLanguage(): Locale = Resources.getSystem().configuration.locales[0]

    /** A stored date in milliseconds, as a date and time of the device's locale; other text as it is. */
    fun formatDate(context: Context, millis: String?): String? {
        val time = millis?.toLongOrNull() ?: return millis
        return DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.SHORT, context.resources.configuration.locales[0])
            .format(Date(time))
    }
}
