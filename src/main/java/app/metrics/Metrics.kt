package app.metrics

import android.database.sqlite.SQLiteDatabase

/** Timing of one call. */
interface TimingState

class DefaultTimingState(val callEndReported: Boolean) : TimingState

/** Counts who holds the database open. */
class OpenTracker(val openHelper: Any) {
    var database: Any? = null
    var openCount = 0
    val openThreads: MutableSet<Any?> = mutableSetOf()
}

/** Opens the database through [tracker] and hands it on wrapped. */
class DatabaseAccess(val tracker: OpenTracker, private val wrapper: (SQLiteDatabase) -> Any?) {
    fun wrap(database: SQLiteDatabase): Any? = wrapper(database)
}

class DatabaseHolder(val access: DatabaseAccess)
