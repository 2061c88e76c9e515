package app.database

import android.database.sqlite.SQLiteOpenHelper
import android.os.Looper

/** A database that refuses work on the main thread and inside a suspending transaction. */
class AppDatabase(private val helper: SQLiteOpenHelper) {
    var inSuspendingTransaction = false

    fun openHelper(): SQLiteOpenHelper = helper

    fun checkNotMainThread() {
        check(Looper.myLooper() != Looper.getMainLooper()) { "Cannot access database on the main thread." }
    }

    fun checkNoSuspendingTransaction() {
        check(!inSuspendingTransaction) { "Cannot access database inside a suspending transaction." }
    }
}
