/*
 * Bundles the options for opening a database and opens one through SQLiteOpenHelper, with no
 * cursor factory and the given error handler.
 */
package app.sqlite

import android.content.Context
import android.database.DatabaseErrorHandler
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper

/** How a database is opened. */
class DatabaseConfig(
    val context: Context,
    val name: String?,
    val useNoBackupDirectory: Boolean,
    val version: Int,
    val migrations: (SQLiteDatabase, Int, Int) -> Unit,
    val writeAheadLoggingEnabled: Boolean
)

/** Opens the database; an upgrade runs [migrations]. */
class DatabaseHelper(
    context: Context,
    name: String?,
    errorHandler: DatabaseErrorHandler,
    version: Int,
    private val migrations: (SQLiteDatabase, Int, Int) -> Unit
) : SQLiteOpenHelper(context, name, null, version, errorHandler) {
    /**
     * A new database gets no tables here; the platform calls onCreate, not onUpgrade, for it.
     */
    override fun onCreate(db: SQLiteDatabase) {}

    /**
     * Stored version 2, given 3: migrations(db, 2, 3).
     */
    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) = migrations(db, oldVersion, newVersion)
}
