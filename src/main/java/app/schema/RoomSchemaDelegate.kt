/*
 * Supplies Room's open helper with the scanner database schema. It creates and drops five entity
 * tables plus Room's master table, attaches the generated database object to each opened
 * connection, and checks an existing file's tables against the expected column layout.
 * RoomOpenHelper calls these overrides in its own order: createAllTables then onCreate on a fresh
 * file, dropAllTables during a destructive migration, onValidateSchema to accept or reject an
 * existing file, onPostMigrate after migrations, and onOpen once the connection is ready. Every
 * method branches on variant, but each value runs the same statements. The identity hash written
 * into room_master_table is what Room reads back on later opens.
 */
package app.schema

import androidx.room.RoomDatabase
import androidx.room.RoomOpenHelper
import androidx.room.RoomOpenHelper.ValidationResult
import androidx.room.util.dropFtsSyncTriggers
import androidx.room.util.TableInfo
import androidx.sqlite.db.SupportSQLiteDatabase
import hm.scanner.two.arr.data.db.ScannerDatabase_Impl

/**
 * The scanner database's open-helper delegate, as Room generates it. variant 0 was WorkManager's
 * WorkDatabase schema merged in by R8 (now WorkSchemaDelegate.kt, out of the build); pass 1.
 */
class RoomSchemaDelegate(val database: RoomDatabase, version: Int, val variant: Int) :
    RoomOpenHelper.Delegate(version) {
    /**
     * Runs only on a fresh file, before onCreate. IF NOT EXISTS turns each statement into a no-op
     * when the table is already present, so a rerun keeps existing rows.
     */
    override fun createAllTables(db: SupportSQLiteDatabase) {
        when (variant) {
            else -> {
                // PdfModel is keyed on the integer idd. isSelected, isFav, isRecent, dateRecent
                // and dateFav are NOT NULL, so every insert must supply a value for them, while
                // all the TEXT columns may be null.
                db.execSQL("CREATE TABLE IF NOT EXISTS `PdfModel` (`idd` INTEGER NOT NULL, `id` TEXT, `_data` TEXT, `_size` TEXT, `bucket_display_name` TEXT, `date` TEXT, `bucket_id` TEXT, `isSelected` INTEGER NOT NULL, `isFav` INTEGER NOT NULL, `isRecent` INTEGER NOT NULL, `dateRecent` INTEGER NOT NULL, `dateFav` INTEGER NOT NULL, PRIMARY KEY(`idd`))")
                // Document uses the text doc_id as its key. Unlike PdfModel, title and both date
                // columns are required, while pdf_path and thumb_path may be null.
                db.execSQL("CREATE TABLE IF NOT EXISTS `Document` (`doc_id` TEXT NOT NULL, `title` TEXT NOT NULL, `date_created` TEXT NOT NULL, `date_modified` TEXT NOT NULL, `no_pages` INTEGER NOT NULL, `pdf_path` TEXT, `thumb_path` TEXT, `type` INTEGER NOT NULL, `isFav` INTEGER NOT NULL, `isRecent` INTEGER NOT NULL, `dateRecent` INTEGER NOT NULL, `dateFav` INTEGER NOT NULL, PRIMARY KEY(`doc_id`))")
                // Page stores its owner's doc_id but declares no FOREIGN KEY, so SQLite neither
                // checks that the document exists nor removes pages when a Document row is
                // deleted.
                db.execSQL("CREATE TABLE IF NOT EXISTS `Page` (`page_id` TEXT NOT NULL, `doc_id` TEXT NOT NULL, `cropping_points` TEXT, `file_path` TEXT NOT NULL, `page_no` INTEGER NOT NULL, `filter` TEXT, `rotation` INTEGER NOT NULL, `size_index` INTEGER NOT NULL, `page_scanned` INTEGER NOT NULL, `filter_free_file_path` TEXT, `final_file_path` TEXT, PRIMARY KEY(`page_id`))")
                // filePath is the primary key, so each path has at most one favourite row. A
                // second insert for the same path conflicts unless the caller's insert replaces
                // the row.
                db.execSQL("CREATE TABLE IF NOT EXISTS `FavouriteModel` (`filePath` TEXT NOT NULL, `dateFav` INTEGER NOT NULL, PRIMARY KEY(`filePath`))")
                // Same shape as FavouriteModel: one row per filePath, holding the time it was
                // recently used.
                db.execSQL("CREATE TABLE IF NOT EXISTS `RecentModel` (`filePath` TEXT NOT NULL, `dateRecent` INTEGER NOT NULL, PRIMARY KEY(`filePath`))")
                db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
                // INSERT OR REPLACE on a fixed id keeps exactly one row, so rerunning this
                // overwrites the hash instead of adding a second row. The quoted hash has to
                // change whenever any CREATE statement above changes.
                db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '0ba04bb80ce2d535f256b72b109abd8a')")
            }
        }
    }

    /**
     * Drops the five entity tables but leaves room_master_table in place. IF EXISTS lets this run
     * on a partly created file without raising errors.
     */
    override fun dropAllTables(db: SupportSQLiteDatabase) {
        when (variant) {
            else -> {
                db.execSQL("DROP TABLE IF EXISTS `PdfModel`")
                db.execSQL("DROP TABLE IF EXISTS `Document`")
                db.execSQL("DROP TABLE IF EXISTS `Page`")
                db.execSQL("DROP TABLE IF EXISTS `FavouriteModel`")
                db.execSQL("DROP TABLE IF EXISTS `RecentModel`")
                // The cast throws ClassCastException if database is any other RoomDatabase
                // subclass. onCreate and onOpen make the same cast.
                val _db = database as ScannerDatabase_Impl
                val callbacks = _db.callbacks
                if (callbacks != null) for (callback in callbacks) {
                    // the callbacks have no work to do on a destructive migration
                }
            }
        }
    }

    /**
     * Called right after createAllTables on a new file, so the tables already exist by the time it
     * runs.
     */
    override fun onCreate(db: SupportSQLiteDatabase) {
        when (variant) {
            else -> {
                val _db = database as ScannerDatabase_Impl
                val callbacks = _db.callbacks
                if (callbacks != null) for (callback in callbacks) {
                    // the callbacks have no work to do on creation
                }
            }
        }
    }

    /**
     * The steps run in a fixed order. The connection is stored on the database object first, then
     * internal initialization runs, and only after that are the open callbacks notified.
     */
    override fun onOpen(db: SupportSQLiteDatabase) {
        when (variant) {
            else -> {
                (database as ScannerDatabase_Impl).database = db
                (database as ScannerDatabase_Impl).internalInitialize(db)
                // Callbacks are read after internalInitialize, so each one sees a database that
                // already holds this connection.
                val callbacks = (database as ScannerDatabase_Impl).callbacks
                if (callbacks != null) {
                    for (callback in callbacks) {
                        // Every callback receives the same connection. If one throws, the later
                        // callbacks are skipped and the exception leaves onOpen.
                        callback.onOpen(db)
                    }
                }
            }
        }
    }

    /**
     * Runs after migrations finish. dropFtsSyncTriggers is Room's helper that removes FTS sync
     * triggers found in the file. Variant 0 and all other values make the same call.
     */
    override fun onPostMigrate(db: SupportSQLiteDatabase) {
        when (variant) {
            0 -> dropFtsSyncTriggers(db)
            else -> dropFtsSyncTriggers(db)
        }
    }

    /**
     * Compares the five tables in a fixed order (PdfModel, Document, Page, FavouriteModel,
     * RecentModel) and returns at the first mismatch, so the message describes only that table.
     * The result is true only if all five match.
     */
    override fun onValidateSchema(db: SupportSQLiteDatabase): ValidationResult {
        return when (variant) {
            else -> {
                // The map's capacity equals the column count of 12. Each Column takes the name,
                // declared type, NOT NULL flag, primary-key position (0 means not part of the
                // key), default value, and origin.
                val _columnsPdfModel = HashMap<String, TableInfo.Column>(12)
                // Primary-key position 1 matches PRIMARY KEY(`idd`) in createAllTables. Adding a
                // column means editing the CREATE statement, this map and the identity hash
                // together.
                _columnsPdfModel.put("idd", TableInfo.Column("idd", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsPdfModel.put("id", TableInfo.Column("id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsPdfModel.put("_data", TableInfo.Column("_data", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsPdfModel.put("_size", TableInfo.Column("_size", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsPdfModel.put(
                    "bucket_display_name",
                    TableInfo.Column("bucket_display_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsPdfModel.put("date", TableInfo.Column("date", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsPdfModel.put("bucket_id", TableInfo.Column("bucket_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsPdfModel.put(
                    "isSelected",
                    TableInfo.Column("isSelected", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsPdfModel.put("isFav", TableInfo.Column("isFav", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsPdfModel.put("isRecent", TableInfo.Column("isRecent", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsPdfModel.put("dateRecent", TableInfo.Column("dateRecent", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsPdfModel.put("dateFav", TableInfo.Column("dateFav", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                // The empty foreign-key and index sets mean the file must have none either. An
                // index added only in SQL would make validation fail.
                val _foreignKeysPdfModel = HashSet<TableInfo.ForeignKey>(0)
                val _indicesPdfModel = HashSet<TableInfo.Index>(0)
                val _infoPdfModel = TableInfo("PdfModel", _columnsPdfModel, _foreignKeysPdfModel, _indicesPdfModel)
                // Reads the live file's actual layout for comparison.
                val _existingPdfModel = TableInfo.read(db, "PdfModel")
                // Example: a file whose PdfModel lacks dateFav yields 11 columns against the
                // expected 12, so the tables differ and the result names PdfModel with both
                // layouts printed. Room turns a false result into an error carrying this text.
                if (!_infoPdfModel.equals(_existingPdfModel)) {
                    return ValidationResult(
                        false,
                        ("PdfModel(hm.scanner.two.arr.data.models.PdfModel).\n"
                                + " Expected:\n"
                                + _infoPdfModel
                                + "\n"
                                + " Found:\n"
                                + _existingPdfModel))
                }
                // Document also has 12 columns, with doc_id as the only key column at position 1.
                val _columnsDocument = HashMap<String, TableInfo.Column>(12)
                _columnsDocument.put("doc_id", TableInfo.Column("doc_id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsDocument.put("title", TableInfo.Column("title", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsDocument.put("date_created", TableInfo.Column("date_created", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsDocument.put("date_modified", TableInfo.Column("date_modified", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsDocument.put("no_pages", TableInfo.Column("no_pages", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsDocument.put("pdf_path", TableInfo.Column("pdf_path", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsDocument.put("thumb_path", TableInfo.Column("thumb_path", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsDocument.put("type", TableInfo.Column("type", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsDocument.put("isFav", TableInfo.Column("isFav", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsDocument.put("isRecent", TableInfo.Column("isRecent", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsDocument.put("dateRecent", TableInfo.Column("dateRecent", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsDocument.put("dateFav", TableInfo.Column("dateFav", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                val _foreignKeysDocument = HashSet<TableInfo.ForeignKey>(0)
                val _indicesDocument = HashSet<TableInfo.Index>(0)
                val _infoDocument = TableInfo("Document", _columnsDocument, _foreignKeysDocument, _indicesDocument)
                val _existingDocument = TableInfo.read(db, "Document")
                if (!_infoDocument.equals(_existingDocument)) {
                    return ValidationResult(
                        false,
                        ("Document(hm.scanner.two.arr.data.models.Document).\n"
                                + " Expected:\n"
                                + _infoDocument
                                + "\n"
                                + " Found:\n"
                                + _existingDocument))
                }
                // Page has 11 columns, with page_id as its sole key.
                val _columnsPage = HashMap<String, TableInfo.Column>(11)
                _columnsPage.put("page_id", TableInfo.Column("page_id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
                // doc_id is required but not part of the key, and no foreign-key entry is
                // expected, matching the CREATE statement.
                _columnsPage.put("doc_id", TableInfo.Column("doc_id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsPage.put(
                    "cropping_points",
                    TableInfo.Column("cropping_points", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsPage.put("file_path", TableInfo.Column("file_path", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsPage.put("page_no", TableInfo.Column("page_no", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsPage.put("filter", TableInfo.Column("filter", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsPage.put("rotation", TableInfo.Column("rotation", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsPage.put("size_index", TableInfo.Column("size_index", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsPage.put(
                    "page_scanned",
                    TableInfo.Column("page_scanned", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsPage.put(
                    "filter_free_file_path",
                    TableInfo.Column("filter_free_file_path", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsPage.put(
                    "final_file_path",
                    TableInfo.Column("final_file_path", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
                val _foreignKeysPage = HashSet<TableInfo.ForeignKey>(0)
                val _indicesPage = HashSet<TableInfo.Index>(0)
                val _infoPage = TableInfo("Page", _columnsPage, _foreignKeysPage, _indicesPage)
                val _existingPage = TableInfo.read(db, "Page")
                if (!_infoPage.equals(_existingPage)) {
                    return ValidationResult(
                        false,
                        ("Page(hm.scanner.two.arr.data.models.Page).\n"
                                + " Expected:\n"
                                + _infoPage
                                + "\n"
                                + " Found:\n"
                                + _existingPage))
                }
                // Two columns, with filePath as the sole key at position 1.
                val _columnsFavouriteModel = HashMap<String, TableInfo.Column>(2)
                _columnsFavouriteModel.put("filePath", TableInfo.Column("filePath", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsFavouriteModel.put("dateFav", TableInfo.Column("dateFav", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                val _foreignKeysFavouriteModel = HashSet<TableInfo.ForeignKey>(0)
                val _indicesFavouriteModel = HashSet<TableInfo.Index>(0)
                val _infoFavouriteModel = TableInfo("FavouriteModel", _columnsFavouriteModel, _foreignKeysFavouriteModel, _indicesFavouriteModel)
                val _existingFavouriteModel = TableInfo.read(db, "FavouriteModel")
                if (!_infoFavouriteModel.equals(_existingFavouriteModel)) {
                    return ValidationResult(
                        false,
                        ("FavouriteModel(hm.scanner.two.arr.data.models.FavouriteModel).\n"
                                + " Expected:\n"
                                + _infoFavouriteModel
                                + "\n"
                                + " Found:\n"
                                + _existingFavouriteModel))
                }
                // Mirrors FavouriteModel, with dateRecent in place of dateFav.
                val _columnsRecentModel = HashMap<String, TableInfo.Column>(2)
                _columnsRecentModel.put("filePath", TableInfo.Column("filePath", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsRecentModel.put("dateRecent", TableInfo.Column("dateRecent", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                val _foreignKeysRecentModel = HashSet<TableInfo.ForeignKey>(0)
                val _indicesRecentModel = HashSet<TableInfo.Index>(0)
                val _infoRecentModel = TableInfo("RecentModel", _columnsRecentModel, _foreignKeysRecentModel, _indicesRecentModel)
                val _existingRecentModel = TableInfo.read(db, "RecentModel")
                if (!_infoRecentModel.equals(_existingRecentModel)) {
                    return ValidationResult(
                        false,
                        ("RecentModel(hm.scanner.two.arr.data.models.RecentModel).\n"
                                + " Expected:\n"
                                + _infoRecentModel
                                + "\n"
                                + " Found:\n"
                                + _existingRecentModel))
                }
                // Reached only when all five tables matched, so Room accepts the file and goes on
                // to open it.
                return ValidationResult(true, null)
            }
        }
    }
}
