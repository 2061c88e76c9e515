package app.storage

import android.database.sqlite.SQLiteDatabase

/** A database opened for reading. */
class ReadableDatabase(val db: SQLiteDatabase)
