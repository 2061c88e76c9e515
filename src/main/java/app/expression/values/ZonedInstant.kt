/*
 * Pairs an epoch-millisecond value with a time zone. Ordering, equality and hashing use the millis
 * minus the zone's raw offset, while printing shows the calendar fields of that zone.
 */
package app.expression.values

import java.util.Calendar
import java.util.SimpleTimeZone
import java.util.TimeZone

class ZonedInstant(val millis: Long, val timezone: TimeZone) : Comparable<ZonedInstant> {

    /**
     * The calendar is built on the first toString() call only, and NONE mode means its creation
     * does no locking.
     */
    private val calendar by lazy(LazyThreadSafetyMode.NONE) {
        Calendar.getInstance(timezone).also { it.timeInMillis = millis }
    }

    /**
     * The raw offset leaves out daylight saving. For example, 3,600,000 ms in a zone with a +1h
     * raw offset gives 0, which equals 0 ms in UTC.
     */
    private val utcMillis: Long = millis - timezone.rawOffset

    override fun compareTo(other: ZonedInstant): Int {
        return utcMillis.compareTo(other.utcMillis)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ZonedInstant) return false
        return utcMillis == other.utcMillis
    }

    override fun hashCode(): Int {
        // Folds the high 32 bits into the low ones; equal instants hash alike because both use
        // utcMillis.
        return (utcMillis xor (utcMillis ushr 32)).toInt()
    }

    // Output format: "yyyy-MM-dd HH:mm:ss"
    override fun toString(): String {
        val zeroPad = "0"
        return calendar.run {
            get(Calendar.YEAR).toString() + '-' +
                    (get(Calendar.MONTH) + 1).toString().padStart(2, zeroPad[0]) + '-' +
                    get(Calendar.DAY_OF_MONTH).toString().padStart(2, zeroPad[0]) + ' ' +
                    get(Calendar.HOUR_OF_DAY).toString().padStart(2, zeroPad[0]) + ':' +
                    get(Calendar.MINUTE).toString().padStart(2, zeroPad[0]) + ':' +
                    get(Calendar.SECOND).toString().padStart(2, zeroPad[0])
        }
    }

    companion object {
        val UTC: TimeZone = SimpleTimeZone(0, "UTC")
    }
}
