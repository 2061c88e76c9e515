/*
 * Connects ScannerDatabase to SQLite through Room: createOpenHelper wraps RoomSchemaDelegate in a
 * RoomOpenHelper together with the schema version and identity hash, and the configured factory
 * builds the helper from that. The invalidation tracker and clearAllTables list the same five
 * tables, so a new entity table has to be added in both places.
 */
package hm.scanner.two.arr.data.db

import androidx.room.DatabaseConfiguration
import androidx.room.InvalidationTracker
import androidx.room.RoomOpenHelper
import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.sqlite.db.SupportSQLiteOpenHelper
import app.schema.RoomSchemaDelegate

/** What Room's processor would generate for ScannerDatabase, with RoomSchemaDelegate as its schema. */
class ScannerDatabase_Impl : ScannerDatabase() {

    /** The open database, set by RoomSchemaDelegate.onOpen. */
    var database: SupportSQLiteDatabase?
        get() = mDatabase
        set(value) {
            mDatabase = value
        }

    val callbacks: List<Callback>? get() = mCallbacks

    fun internalInitialize(db: SupportSQLiteDatabase) = internalInitInvalidationTracker(db)

    override fun createOpenHelper(config: DatabaseConfiguration): SupportSQLiteOpenHelper {
        // VERSION and IDENTITY_HASH travel with the delegate, and RoomOpenHelper checks the stored
        // hash against IDENTITY_HASH when it opens the file.
        val callback = RoomOpenHelper(config, RoomSchemaDelegate(this, VERSION, 1), IDENTITY_HASH)
        val configuration = SupportSQLiteOpenHelper.Configuration.builder(config.context)
            .name(config.name).callback(callback).build()
        return config.sqliteOpenHelperFactory.create(configuration)
    }

    override fun createInvalidationTracker(): InvalidationTracker =
        InvalidationTracker(this, HashMap(0), HashMap(0), "PdfModel", "Document", "Page", "FavouriteModel", "RecentModel")

    override fun clearAllTables() {
        // Room throws here on the main thread unless main-thread queries were allowed when the
        // database was built.
        assertNotMainThread()
        val db = openHelper.writableDatabase
        try {
            beginTransaction()
            for (table in arrayOf("PdfModel", "Document", "Page", "FavouriteModel", "RecentModel")) {
                db.execSQL("DELETE FROM `$table`")
            }
            setTransactionSuccessful()
        } finally {
            endTransaction()
            // Runs in finally, after the transaction has ended, so the WAL is checkpointed even
            // when a DELETE failed.
            db.query("PRAGMA wal_checkpoint(FULL)").close()
            // SQLite refuses VACUUM inside a transaction, so it is skipped while an outer
            // transaction is still open.
            if (!db.inTransaction()) db.execSQL("VACUUM")
        }
    }

    companion object {
        const val VERSION = 1
        const val IDENTITY_HASH = "0ba04bb80ce2d535f256b72b109abd8a"
    }
}
