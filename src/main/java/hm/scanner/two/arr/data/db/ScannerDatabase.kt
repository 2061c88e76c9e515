package hm.scanner.two.arr.data.db

import androidx.room.RoomDatabase

/** The app's Room database (tables PdfModel, Document, Page, FavouriteModel, RecentModel); ScannerDao reads and writes it. */
abstract class ScannerDatabase : RoomDatabase()
