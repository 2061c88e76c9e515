/*
 * Stands in for MediaStore in Robolectric tests: install registers it under MediaStore's
 * authority, and tests append rows as column maps. query turns those rows into a MatrixCursor.
 * Writes change nothing.
 */
package hm.scanner.two.arr.convert

import android.content.ContentProvider
import android.content.ContentValues
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri
import android.provider.MediaStore
import org.robolectric.Robolectric

/** MediaStore rows for a test: each row a column map; a query gets the columns it asks for. */
class FakeMediaProvider : ContentProvider() {
    val rows = mutableListOf<Map<String, Any?>>()

    override fun onCreate() = true

    override fun query(uri: Uri, projection: Array<String>?, selection: String?, args: Array<String>?, sort: String?): Cursor {
        // When the last path segment is a number, only rows whose _id value equals that Long are
        // returned; otherwise every row is.
        val id = uri.lastPathSegment?.toLongOrNull()
        // Columns come from the projection, else the first row's keys, else just "_id" when there
        // are no rows.
        val cols = projection ?: rows.firstOrNull()?.keys?.toTypedArray() ?: arrayOf("_id")
        return MatrixCursor(cols).apply {
            // Selection, arguments and sort order are not applied, and a key a row lacks gives a
            // null cell.
            rows.filter { id == null || it["_id"] == id }.forEach { row -> addRow(cols.map { row[it] }) }
        }
    }

    /**
     * Inserts return null, and deletes and updates report 0 rows.
     */
    override fun getType(uri: Uri): String? = null
    override fun insert(uri: Uri, values: ContentValues?): Uri? = null
    override fun delete(uri: Uri, selection: String?, args: Array<String>?) = 0
    override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<String>?) = 0

    companion object {
        fun install(): FakeMediaProvider =
            Robolectric.buildContentProvider(FakeMediaProvider::class.java).create(MediaStore.AUTHORITY).get()
    }
}
