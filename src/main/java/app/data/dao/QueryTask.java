/*
 * Runs one prepared Room query against the DAO's database and turns the cursor rows into model
 * objects, with the integer kind given at construction choosing both the code path and the model.
 * call() is the entry point: kind 3 is mapped inline to at most one Document or null, and every
 * other kind is handed to queryAll(), which switches on kind again and returns a list of Document,
 * Page or PdfModel objects. Each run opens and closes its own cursor, but the statement itself is
 * kept and is released only in finalize(). Nothing in call() or queryAll() releases it, so the
 * same task can run its query again until it is finalized.
 */
package app.data.dao;

import android.database.Cursor;

import hm.scanner.two.arr.data.models.Document;
import hm.scanner.two.arr.data.models.Page;
import hm.scanner.two.arr.data.models.PdfModel;

import java.util.ArrayList;
import java.util.concurrent.Callable;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

/**
 * Implements the raw Callable so that call() can return either a list or a single Document,
 * depending on kind.
 */
public final class QueryTask implements Callable {
   // Selects which query this task runs and which model its rows are mapped to.
   public final int kind;
   /**
    * Only its database field is read here, as the connection every query runs on.
    */
   public final ScannerDao dao;
   /**
    * Query run by every branch; this class binds no arguments to it, so any binding must already
    * be done before it is passed in.
    */
   public final RoomSQLiteQuery statement;

   /**
    * Stores the three values without checks; a null dao or statement fails only later, when call()
    * reads dao.database or finalize() releases the statement.
    */
   public QueryTask(ScannerDao dao, RoomSQLiteQuery statement, int kind) {
      this.kind = kind;
      this.dao = dao;
      this.statement = statement;
   }

   /**
    * Opens a cursor for the statement, resolves each needed column index by name, then walks all
    * rows into a presized list. The element type follows kind: Document for 0, 1 and 2, Page for
    * 4, PdfModel for 5, 6 and every other value. Every branch closes its cursor in finally,
    * whether the mapping succeeds or throws, and an empty result yields an empty list, never null.
    */
   public final ArrayList queryAll() {
      int kind = this.kind;
      RoomSQLiteQuery _statement = this.statement;
      ScannerDao dao = this.dao;
      // Kinds 0, 1 and 2 run identical mapping code, as do 5, 6 and default; what can make their
      // rows differ is only the SQL of the statement passed in.
      switch(kind) {
      case 0: {
         // false asks Room not to copy the cursor first and null passes no cancellation signal, so
         // the query cannot be cancelled from here.
         Cursor _cursor = DBUtil.query(dao.database, _statement, false, null);
         ArrayList<Document> _result;
         try {
            // All twelve lookups run before the first row is read, so a result that lacks any of
            // these column names throws from getColumnIndexOrThrow before anything is added, and
            // the finally block still closes the cursor.
            int _columnIndexOfDocId = CursorUtil.getColumnIndexOrThrow(_cursor, "doc_id");
            int _columnIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
            int _columnIndexOfDateCreated = CursorUtil.getColumnIndexOrThrow(_cursor, "date_created");
            int _columnIndexOfDateModified = CursorUtil.getColumnIndexOrThrow(_cursor, "date_modified");
            int _columnIndexOfNoPages = CursorUtil.getColumnIndexOrThrow(_cursor, "no_pages");
            int _columnIndexOfPdfPath = CursorUtil.getColumnIndexOrThrow(_cursor, "pdf_path");
            int _columnIndexOfThumbPath = CursorUtil.getColumnIndexOrThrow(_cursor, "thumb_path");
            int _columnIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
            int _columnIndexOfIsFav = CursorUtil.getColumnIndexOrThrow(_cursor, "isFav");
            int _columnIndexOfIsRecent = CursorUtil.getColumnIndexOrThrow(_cursor, "isRecent");
            int _columnIndexOfDateRecent = CursorUtil.getColumnIndexOrThrow(_cursor, "dateRecent");
            int _columnIndexOfDateFav = CursorUtil.getColumnIndexOrThrow(_cursor, "dateFav");
            // Presized from the row count: with 3 rows the list starts with capacity 3 and never
            // grows, and with 0 rows the loop is skipped and an empty list is returned.
            _result = new ArrayList<>(_cursor.getCount());

            // A fresh cursor sits before its first row, so moveToNext visits every row once, in
            // the order the query returns them.
            while(_cursor.moveToNext()) {
               // Text columns are null-checked so that SQL NULL becomes a Java null; the numeric
               // columns below are read with getInt or getLong and no check.
               String _tmpDocId = _cursor.isNull(_columnIndexOfDocId) ? null : _cursor.getString(_columnIndexOfDocId);
               String _tmpTitle = _cursor.isNull(_columnIndexOfTitle) ? null : _cursor.getString(_columnIndexOfTitle);
               String _tmpDateCreated = _cursor.isNull(_columnIndexOfDateCreated) ? null : _cursor.getString(_columnIndexOfDateCreated);
               String _tmpDateModified = _cursor.isNull(_columnIndexOfDateModified) ? null : _cursor.getString(_columnIndexOfDateModified);
               int _tmpNoPages = _cursor.getInt(_columnIndexOfNoPages);
               String _tmpPdfPath = _cursor.isNull(_columnIndexOfPdfPath) ? null : _cursor.getString(_columnIndexOfPdfPath);
               String _tmpThumbPath = _cursor.isNull(_columnIndexOfThumbPath) ? null : _cursor.getString(_columnIndexOfThumbPath);
               int _tmpType = _cursor.getInt(_columnIndexOfType);
               int _tmpIsFav = _cursor.getInt(_columnIndexOfIsFav);
               int _tmpIsRecent = _cursor.getInt(_columnIndexOfIsRecent);
               // dateRecent and dateFav are read as long rather than int, so values above
               // 2147483647 are kept whole.
               long _tmpDateRecent = _cursor.getLong(_columnIndexOfDateRecent);
               long _tmpDateFav = _cursor.getLong(_columnIndexOfDateFav);
               // The Document constructor takes the six numeric values first (no_pages, type,
               // isFav, isRecent, dateRecent, dateFav) and then the six strings (doc_id, title,
               // date_created, date_modified, pdf_path, thumb_path), which is not the order they
               // are read above; a new column must be passed at the constructor's position, not
               // its read position.
               _result.add(new Document(_tmpNoPages, _tmpType, _tmpIsFav, _tmpIsRecent, _tmpDateRecent, _tmpDateFav, _tmpDocId, _tmpTitle, _tmpDateCreated, _tmpDateModified, _tmpPdfPath, _tmpThumbPath));
            }
         } finally {
            // Closed in finally so the cursor is released even if a lookup or a constructor
            // throws.
            _cursor.close();
         }

         return _result;
      }
      // Same columns and constructor order as kind 0.
      case 1: {
         Cursor _cursor = DBUtil.query(dao.database, _statement, false, null);
         ArrayList<Document> _result;
         try {
            int _columnIndexOfDocId = CursorUtil.getColumnIndexOrThrow(_cursor, "doc_id");
            int _columnIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
            int _columnIndexOfDateCreated = CursorUtil.getColumnIndexOrThrow(_cursor, "date_created");
            int _columnIndexOfDateModified = CursorUtil.getColumnIndexOrThrow(_cursor, "date_modified");
            int _columnIndexOfNoPages = CursorUtil.getColumnIndexOrThrow(_cursor, "no_pages");
            int _columnIndexOfPdfPath = CursorUtil.getColumnIndexOrThrow(_cursor, "pdf_path");
            int _columnIndexOfThumbPath = CursorUtil.getColumnIndexOrThrow(_cursor, "thumb_path");
            int _columnIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
            int _columnIndexOfIsFav = CursorUtil.getColumnIndexOrThrow(_cursor, "isFav");
            int _columnIndexOfIsRecent = CursorUtil.getColumnIndexOrThrow(_cursor, "isRecent");
            int _columnIndexOfDateRecent = CursorUtil.getColumnIndexOrThrow(_cursor, "dateRecent");
            int _columnIndexOfDateFav = CursorUtil.getColumnIndexOrThrow(_cursor, "dateFav");
            // Presized from the row count, exactly as in kind 0.
            _result = new ArrayList<>(_cursor.getCount());

            while(_cursor.moveToNext()) {
               String _tmpDocId = _cursor.isNull(_columnIndexOfDocId) ? null : _cursor.getString(_columnIndexOfDocId);
               String _tmpTitle = _cursor.isNull(_columnIndexOfTitle) ? null : _cursor.getString(_columnIndexOfTitle);
               String _tmpDateCreated = _cursor.isNull(_columnIndexOfDateCreated) ? null : _cursor.getString(_columnIndexOfDateCreated);
               String _tmpDateModified = _cursor.isNull(_columnIndexOfDateModified) ? null : _cursor.getString(_columnIndexOfDateModified);
               int _tmpNoPages = _cursor.getInt(_columnIndexOfNoPages);
               String _tmpPdfPath = _cursor.isNull(_columnIndexOfPdfPath) ? null : _cursor.getString(_columnIndexOfPdfPath);
               String _tmpThumbPath = _cursor.isNull(_columnIndexOfThumbPath) ? null : _cursor.getString(_columnIndexOfThumbPath);
               int _tmpType = _cursor.getInt(_columnIndexOfType);
               int _tmpIsFav = _cursor.getInt(_columnIndexOfIsFav);
               int _tmpIsRecent = _cursor.getInt(_columnIndexOfIsRecent);
               long _tmpDateRecent = _cursor.getLong(_columnIndexOfDateRecent);
               long _tmpDateFav = _cursor.getLong(_columnIndexOfDateFav);
               _result.add(new Document(_tmpNoPages, _tmpType, _tmpIsFav, _tmpIsRecent, _tmpDateRecent, _tmpDateFav, _tmpDocId, _tmpTitle, _tmpDateCreated, _tmpDateModified, _tmpPdfPath, _tmpThumbPath));
            }
         } finally {
            _cursor.close();
         }

         return _result;
      }
      // Same columns and constructor order as kind 0.
      case 2: {
         Cursor _cursor = DBUtil.query(dao.database, _statement, false, null);
         ArrayList<Document> _result;
         try {
            int _columnIndexOfDocId = CursorUtil.getColumnIndexOrThrow(_cursor, "doc_id");
            int _columnIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
            int _columnIndexOfDateCreated = CursorUtil.getColumnIndexOrThrow(_cursor, "date_created");
            int _columnIndexOfDateModified = CursorUtil.getColumnIndexOrThrow(_cursor, "date_modified");
            int _columnIndexOfNoPages = CursorUtil.getColumnIndexOrThrow(_cursor, "no_pages");
            int _columnIndexOfPdfPath = CursorUtil.getColumnIndexOrThrow(_cursor, "pdf_path");
            int _columnIndexOfThumbPath = CursorUtil.getColumnIndexOrThrow(_cursor, "thumb_path");
            int _columnIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
            int _columnIndexOfIsFav = CursorUtil.getColumnIndexOrThrow(_cursor, "isFav");
            int _columnIndexOfIsRecent = CursorUtil.getColumnIndexOrThrow(_cursor, "isRecent");
            int _columnIndexOfDateRecent = CursorUtil.getColumnIndexOrThrow(_cursor, "dateRecent");
            int _columnIndexOfDateFav = CursorUtil.getColumnIndexOrThrow(_cursor, "dateFav");
            // Presized from the row count, exactly as in kind 0.
            _result = new ArrayList<>(_cursor.getCount());

            while(_cursor.moveToNext()) {
               String _tmpDocId = _cursor.isNull(_columnIndexOfDocId) ? null : _cursor.getString(_columnIndexOfDocId);
               String _tmpTitle = _cursor.isNull(_columnIndexOfTitle) ? null : _cursor.getString(_columnIndexOfTitle);
               String _tmpDateCreated = _cursor.isNull(_columnIndexOfDateCreated) ? null : _cursor.getString(_columnIndexOfDateCreated);
               String _tmpDateModified = _cursor.isNull(_columnIndexOfDateModified) ? null : _cursor.getString(_columnIndexOfDateModified);
               int _tmpNoPages = _cursor.getInt(_columnIndexOfNoPages);
               String _tmpPdfPath = _cursor.isNull(_columnIndexOfPdfPath) ? null : _cursor.getString(_columnIndexOfPdfPath);
               String _tmpThumbPath = _cursor.isNull(_columnIndexOfThumbPath) ? null : _cursor.getString(_columnIndexOfThumbPath);
               int _tmpType = _cursor.getInt(_columnIndexOfType);
               int _tmpIsFav = _cursor.getInt(_columnIndexOfIsFav);
               int _tmpIsRecent = _cursor.getInt(_columnIndexOfIsRecent);
               long _tmpDateRecent = _cursor.getLong(_columnIndexOfDateRecent);
               long _tmpDateFav = _cursor.getLong(_columnIndexOfDateFav);
               _result.add(new Document(_tmpNoPages, _tmpType, _tmpIsFav, _tmpIsRecent, _tmpDateRecent, _tmpDateFav, _tmpDocId, _tmpTitle, _tmpDateCreated, _tmpDateModified, _tmpPdfPath, _tmpThumbPath));
            }
         } finally {
            _cursor.close();
         }

         return _result;
      }
      // Maps page rows; unlike the Document branches, the Page constructor takes its eleven values
      // in the same order they are read below, so read order and argument order line up.
      case 4: {
         Cursor _cursor = DBUtil.query(dao.database, _statement, false, null);
         ArrayList<Page> _result;
         try {
            int _columnIndexOfPageId = CursorUtil.getColumnIndexOrThrow(_cursor, "page_id");
            int _columnIndexOfDocId = CursorUtil.getColumnIndexOrThrow(_cursor, "doc_id");
            int _columnIndexOfCroppingPoints = CursorUtil.getColumnIndexOrThrow(_cursor, "cropping_points");
            int _columnIndexOfFilePath = CursorUtil.getColumnIndexOrThrow(_cursor, "file_path");
            int _columnIndexOfPageNo = CursorUtil.getColumnIndexOrThrow(_cursor, "page_no");
            // filter is read as nullable text, while page_no, rotation, size_index and
            // page_scanned are ints read without a null check.
            int _columnIndexOfFilter = CursorUtil.getColumnIndexOrThrow(_cursor, "filter");
            int _columnIndexOfRotation = CursorUtil.getColumnIndexOrThrow(_cursor, "rotation");
            int _columnIndexOfSizeIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "size_index");
            int _columnIndexOfPageScanned = CursorUtil.getColumnIndexOrThrow(_cursor, "page_scanned");
            int _columnIndexOfFilterFreeFilePath = CursorUtil.getColumnIndexOrThrow(_cursor, "filter_free_file_path");
            int _columnIndexOfFinalFilePath = CursorUtil.getColumnIndexOrThrow(_cursor, "final_file_path");
            // Presized from the row count; 0 rows give an empty Page list.
            _result = new ArrayList<>(_cursor.getCount());

            while(_cursor.moveToNext()) {
               String _tmpPageId = _cursor.isNull(_columnIndexOfPageId) ? null : _cursor.getString(_columnIndexOfPageId);
               String _tmpDocId = _cursor.isNull(_columnIndexOfDocId) ? null : _cursor.getString(_columnIndexOfDocId);
               String _tmpCroppingPoints = _cursor.isNull(_columnIndexOfCroppingPoints) ? null : _cursor.getString(_columnIndexOfCroppingPoints);
               String _tmpFilePath = _cursor.isNull(_columnIndexOfFilePath) ? null : _cursor.getString(_columnIndexOfFilePath);
               int _tmpPageNo = _cursor.getInt(_columnIndexOfPageNo);
               String _tmpFilter = _cursor.isNull(_columnIndexOfFilter) ? null : _cursor.getString(_columnIndexOfFilter);
               int _tmpRotation = _cursor.getInt(_columnIndexOfRotation);
               int _tmpSizeIndex = _cursor.getInt(_columnIndexOfSizeIndex);
               int _tmpPageScanned = _cursor.getInt(_columnIndexOfPageScanned);
               String _tmpFilterFreeFilePath = _cursor.isNull(_columnIndexOfFilterFreeFilePath) ? null : _cursor.getString(_columnIndexOfFilterFreeFilePath);
               String _tmpFinalFilePath = _cursor.isNull(_columnIndexOfFinalFilePath) ? null : _cursor.getString(_columnIndexOfFinalFilePath);
               // Argument order matches the eleven reads above, from page_id through
               // final_file_path.
               _result.add(new Page(_tmpPageId, _tmpDocId, _tmpCroppingPoints, _tmpFilePath, _tmpPageNo, _tmpFilter, _tmpRotation, _tmpSizeIndex, _tmpPageScanned, _tmpFilterFreeFilePath, _tmpFinalFilePath));
            }
         } finally {
            _cursor.close();
         }

         return _result;
      }
      // Maps rows to PdfModel; _columnIndexOfPreId holds the index of column idd and
      // _columnIndexOfDisplayName holds bucket_display_name.
      case 5: {
         Cursor _cursor = DBUtil.query(dao.database, _statement, false, null);
         ArrayList<PdfModel> _result;
         try {
            int _columnIndexOfPreId = CursorUtil.getColumnIndexOrThrow(_cursor, "idd");
            int _columnIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            int _columnIndexOfData = CursorUtil.getColumnIndexOrThrow(_cursor, "_data");
            int _columnIndexOfSize = CursorUtil.getColumnIndexOrThrow(_cursor, "_size");
            int _columnIndexOfDisplayName = CursorUtil.getColumnIndexOrThrow(_cursor, "bucket_display_name");
            int _columnIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
            int _columnIndexOfBucketId = CursorUtil.getColumnIndexOrThrow(_cursor, "bucket_id");
            int _columnIndexOfIsSelected = CursorUtil.getColumnIndexOrThrow(_cursor, "isSelected");
            int _columnIndexOfIsFav = CursorUtil.getColumnIndexOrThrow(_cursor, "isFav");
            int _columnIndexOfIsRecent = CursorUtil.getColumnIndexOrThrow(_cursor, "isRecent");
            int _columnIndexOfDateRecent = CursorUtil.getColumnIndexOrThrow(_cursor, "dateRecent");
            int _columnIndexOfDateFav = CursorUtil.getColumnIndexOrThrow(_cursor, "dateFav");
            // Presized from the row count; 0 rows give an empty PdfModel list.
            _result = new ArrayList<>(_cursor.getCount());

            while(_cursor.moveToNext()) {
               // idd is read as an int with no null check, while id, _data, _size, date and
               // bucket_id are read as text, so PdfModel receives _size and date as strings.
               int _tmpPreId = _cursor.getInt(_columnIndexOfPreId);
               String _tmpId = _cursor.isNull(_columnIndexOfId) ? null : _cursor.getString(_columnIndexOfId);
               String _tmpData = _cursor.isNull(_columnIndexOfData) ? null : _cursor.getString(_columnIndexOfData);
               String _tmpSize = _cursor.isNull(_columnIndexOfSize) ? null : _cursor.getString(_columnIndexOfSize);
               String _tmpDisplayName = _cursor.isNull(_columnIndexOfDisplayName) ? null : _cursor.getString(_columnIndexOfDisplayName);
               String _tmpDate = _cursor.isNull(_columnIndexOfDate) ? null : _cursor.getString(_columnIndexOfDate);
               String _tmpBucketId = _cursor.isNull(_columnIndexOfBucketId) ? null : _cursor.getString(_columnIndexOfBucketId);
               int _tmpIsSelected = _cursor.getInt(_columnIndexOfIsSelected);
               int _tmpIsFav = _cursor.getInt(_columnIndexOfIsFav);
               int _tmpIsRecent = _cursor.getInt(_columnIndexOfIsRecent);
               long _tmpDateRecent = _cursor.getLong(_columnIndexOfDateRecent);
               long _tmpDateFav = _cursor.getLong(_columnIndexOfDateFav);
               // Constructor order puts idd, isSelected, isFav, isRecent, dateRecent and dateFav
               // first, then id, _data, _size, bucket_display_name, date and bucket_id, which
               // differs from the read order above.
               _result.add(new PdfModel(_tmpPreId, _tmpIsSelected, _tmpIsFav, _tmpIsRecent, _tmpDateRecent, _tmpDateFav, _tmpId, _tmpData, _tmpSize, _tmpDisplayName, _tmpDate, _tmpBucketId));
            }
         } finally {
            _cursor.close();
         }

         return _result;
      }
      // Same columns and constructor order as kind 5.
      case 6: {
         Cursor _cursor = DBUtil.query(dao.database, _statement, false, null);
         ArrayList<PdfModel> _result;
         try {
            int _columnIndexOfPreId = CursorUtil.getColumnIndexOrThrow(_cursor, "idd");
            int _columnIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            int _columnIndexOfData = CursorUtil.getColumnIndexOrThrow(_cursor, "_data");
            int _columnIndexOfSize = CursorUtil.getColumnIndexOrThrow(_cursor, "_size");
            int _columnIndexOfDisplayName = CursorUtil.getColumnIndexOrThrow(_cursor, "bucket_display_name");
            int _columnIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
            int _columnIndexOfBucketId = CursorUtil.getColumnIndexOrThrow(_cursor, "bucket_id");
            int _columnIndexOfIsSelected = CursorUtil.getColumnIndexOrThrow(_cursor, "isSelected");
            int _columnIndexOfIsFav = CursorUtil.getColumnIndexOrThrow(_cursor, "isFav");
            int _columnIndexOfIsRecent = CursorUtil.getColumnIndexOrThrow(_cursor, "isRecent");
            int _columnIndexOfDateRecent = CursorUtil.getColumnIndexOrThrow(_cursor, "dateRecent");
            int _columnIndexOfDateFav = CursorUtil.getColumnIndexOrThrow(_cursor, "dateFav");
            _result = new ArrayList<>(_cursor.getCount());

            while(_cursor.moveToNext()) {
               int _tmpPreId = _cursor.getInt(_columnIndexOfPreId);
               String _tmpId = _cursor.isNull(_columnIndexOfId) ? null : _cursor.getString(_columnIndexOfId);
               String _tmpData = _cursor.isNull(_columnIndexOfData) ? null : _cursor.getString(_columnIndexOfData);
               String _tmpSize = _cursor.isNull(_columnIndexOfSize) ? null : _cursor.getString(_columnIndexOfSize);
               String _tmpDisplayName = _cursor.isNull(_columnIndexOfDisplayName) ? null : _cursor.getString(_columnIndexOfDisplayName);
               String _tmpDate = _cursor.isNull(_columnIndexOfDate) ? null : _cursor.getString(_columnIndexOfDate);
               String _tmpBucketId = _cursor.isNull(_columnIndexOfBucketId) ? null : _cursor.getString(_columnIndexOfBucketId);
               int _tmpIsSelected = _cursor.getInt(_columnIndexOfIsSelected);
               int _tmpIsFav = _cursor.getInt(_columnIndexOfIsFav);
               int _tmpIsRecent = _cursor.getInt(_columnIndexOfIsRecent);
               long _tmpDateRecent = _cursor.getLong(_columnIndexOfDateRecent);
               long _tmpDateFav = _cursor.getLong(_columnIndexOfDateFav);
               _result.add(new PdfModel(_tmpPreId, _tmpIsSelected, _tmpIsFav, _tmpIsRecent, _tmpDateRecent, _tmpDateFav, _tmpId, _tmpData, _tmpSize, _tmpDisplayName, _tmpDate, _tmpBucketId));
            }
         } finally {
            _cursor.close();
         }

         return _result;
      }
      // Reached for any kind not listed above, including negative values; kind 3 lands here only
      // if queryAll() is called directly, since call() maps kind 3 itself.
      default: {
         Cursor _cursor = DBUtil.query(dao.database, _statement, false, null);
         ArrayList<PdfModel> _result;
         try {
            int _columnIndexOfPreId = CursorUtil.getColumnIndexOrThrow(_cursor, "idd");
            int _columnIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            int _columnIndexOfData = CursorUtil.getColumnIndexOrThrow(_cursor, "_data");
            int _columnIndexOfSize = CursorUtil.getColumnIndexOrThrow(_cursor, "_size");
            int _columnIndexOfDisplayName = CursorUtil.getColumnIndexOrThrow(_cursor, "bucket_display_name");
            int _columnIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
            int _columnIndexOfBucketId = CursorUtil.getColumnIndexOrThrow(_cursor, "bucket_id");
            int _columnIndexOfIsSelected = CursorUtil.getColumnIndexOrThrow(_cursor, "isSelected");
            int _columnIndexOfIsFav = CursorUtil.getColumnIndexOrThrow(_cursor, "isFav");
            int _columnIndexOfIsRecent = CursorUtil.getColumnIndexOrThrow(_cursor, "isRecent");
            int _columnIndexOfDateRecent = CursorUtil.getColumnIndexOrThrow(_cursor, "dateRecent");
            int _columnIndexOfDateFav = CursorUtil.getColumnIndexOrThrow(_cursor, "dateFav");
            _result = new ArrayList<>(_cursor.getCount());

            while(_cursor.moveToNext()) {
               int _tmpPreId = _cursor.getInt(_columnIndexOfPreId);
               String _tmpId = _cursor.isNull(_columnIndexOfId) ? null : _cursor.getString(_columnIndexOfId);
               String _tmpData = _cursor.isNull(_columnIndexOfData) ? null : _cursor.getString(_columnIndexOfData);
               String _tmpSize = _cursor.isNull(_columnIndexOfSize) ? null : _cursor.getString(_columnIndexOfSize);
               String _tmpDisplayName = _cursor.isNull(_columnIndexOfDisplayName) ? null : _cursor.getString(_columnIndexOfDisplayName);
               String _tmpDate = _cursor.isNull(_columnIndexOfDate) ? null : _cursor.getString(_columnIndexOfDate);
               String _tmpBucketId = _cursor.isNull(_columnIndexOfBucketId) ? null : _cursor.getString(_columnIndexOfBucketId);
               int _tmpIsSelected = _cursor.getInt(_columnIndexOfIsSelected);
               int _tmpIsFav = _cursor.getInt(_columnIndexOfIsFav);
               int _tmpIsRecent = _cursor.getInt(_columnIndexOfIsRecent);
               long _tmpDateRecent = _cursor.getLong(_columnIndexOfDateRecent);
               long _tmpDateFav = _cursor.getLong(_columnIndexOfDateFav);
               _result.add(new PdfModel(_tmpPreId, _tmpIsSelected, _tmpIsFav, _tmpIsRecent, _tmpDateRecent, _tmpDateFav, _tmpId, _tmpData, _tmpSize, _tmpDisplayName, _tmpDate, _tmpBucketId));
            }
         } finally {
            _cursor.close();
         }

         return _result;
      }
      }
   }

   /**
    * Dispatches on kind: the list kinds delegate to queryAll(), and only kind 3 is mapped inline.
    * The return type is Object, so a caller must cast to ArrayList or Document according to the
    * kind it constructed the task with.
    */
   @Override
   public final Object call() {
      switch(this.kind) {
      case 0:
         return this.queryAll();
      case 1:
         return this.queryAll();
      case 2:
         return this.queryAll();
      case 3:
         // Kind 3 opens its own cursor on the same statement with the same arguments as
         // queryAll().
         Cursor _cursor = DBUtil.query(this.dao.database, this.statement, false, null);

         Document _result;
         try {
            // The local names here do not match their columns: _columnIndexOfIsNull is doc_id,
            // _columnIndexOfidd is title, _columnIndexOfId is date_created, _columnIndexOfData is
            // date_modified, _columnIndexOfSize is no_pages and _columnIndexOfString is pdf_path;
            // go by the string argument when editing.
            int _columnIndexOfIsNull = CursorUtil.getColumnIndexOrThrow(_cursor, "doc_id");
            int _columnIndexOfidd = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
            int _columnIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "date_created");
            int _columnIndexOfData = CursorUtil.getColumnIndexOrThrow(_cursor, "date_modified");
            int _columnIndexOfSize = CursorUtil.getColumnIndexOrThrow(_cursor, "no_pages");
            int _columnIndexOfString = CursorUtil.getColumnIndexOrThrow(_cursor, "pdf_path");
            int _columnIndexOfThumb = CursorUtil.getColumnIndexOrThrow(_cursor, "thumb_path");
            int _columnIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
            int _columnIndexOfIsFav = CursorUtil.getColumnIndexOrThrow(_cursor, "isFav");
            int _columnIndexOfIsRecent = CursorUtil.getColumnIndexOrThrow(_cursor, "isRecent");
            int _columnIndexOfDocumentRecent = CursorUtil.getColumnIndexOrThrow(_cursor, "dateRecent");
            int _columnIndexOfDocumentFav = CursorUtil.getColumnIndexOrThrow(_cursor, "dateFav");
            // moveToFirst reads only the first row, so further rows are ignored, and an empty
            // result makes this branch return null rather than throw.
            if (_cursor.moveToFirst()) {
               String _tmpDocId;
               // The same NULL-to-null rule as in the list branches, written as if/else.
               if (!_cursor.isNull(_columnIndexOfIsNull)) {
                  _tmpDocId = _cursor.getString(_columnIndexOfIsNull);
               } else {
                  _tmpDocId = null;
               }

               String _tmpTitle;
               if (!_cursor.isNull(_columnIndexOfidd)) {
                  _tmpTitle = _cursor.getString(_columnIndexOfidd);
               } else {
                  _tmpTitle = null;
               }

               String _tmpDateCreated;
               if (!_cursor.isNull(_columnIndexOfId)) {
                  _tmpDateCreated = _cursor.getString(_columnIndexOfId);
               } else {
                  _tmpDateCreated = null;
               }

               String _tmpDateModified;
               if (!_cursor.isNull(_columnIndexOfData)) {
                  _tmpDateModified = _cursor.getString(_columnIndexOfData);
               } else {
                  _tmpDateModified = null;
               }

               // no_pages, read through the index stored in _columnIndexOfSize.
               int _tmpNoPages = _cursor.getInt(_columnIndexOfSize);
               String _tmpPdfPath;
               if (!_cursor.isNull(_columnIndexOfString)) {
                  _tmpPdfPath = _cursor.getString(_columnIndexOfString);
               } else {
                  _tmpPdfPath = null;
               }

               String _tmpThumbPath;
               if (!_cursor.isNull(_columnIndexOfThumb)) {
                  _tmpThumbPath = _cursor.getString(_columnIndexOfThumb);
               } else {
                  _tmpThumbPath = null;
               }

               int _tmpType = _cursor.getInt(_columnIndexOfType);
               int _tmpIsFav = _cursor.getInt(_columnIndexOfIsFav);
               int _tmpIsRecent = _cursor.getInt(_columnIndexOfIsRecent);
               long _tmpDateRecent = _cursor.getLong(_columnIndexOfDocumentRecent);
               long _tmpDateFav = _cursor.getLong(_columnIndexOfDocumentFav);
               // Same constructor order as the list branches: numbers first, then strings.
               _result = new Document(_tmpNoPages, _tmpType, _tmpIsFav, _tmpIsRecent, _tmpDateRecent, _tmpDateFav, _tmpDocId, _tmpTitle, _tmpDateCreated, _tmpDateModified, _tmpPdfPath, _tmpThumbPath);
            } else {
               // No row matched, so callers of kind 3 must handle a null result.
               _result = null;
            }
         } finally {
            // Closed in finally, so the cursor is released on the null path and on exceptions too.
            _cursor.close();
         }

         return _result;
      case 4:
         return this.queryAll();
      case 5:
         return this.queryAll();
      case 6:
         return this.queryAll();
      // Every kind not matched above, including negative values, goes to queryAll()'s default
      // branch and yields a PdfModel list.
      default:
         return this.queryAll();
      }
   }

   /**
    * Calls release() on the statement when the garbage collector finalizes this task. Every branch
    * does the same thing, so kind has no effect on cleanup, and when this happens depends on the
    * collector rather than on any call into this class.
    */
   @Override
   public final void finalize() {
      int kind = this.kind;
      RoomSQLiteQuery statement = this.statement;
      switch(kind) {
      case 0:
         statement.release();
         break;
      case 1:
         statement.release();
         break;
      case 2:
         statement.release();
         break;
      case 3:
         statement.release();
         break;
      case 4:
         statement.release();
         break;
      case 5:
         statement.release();
         break;
      case 6:
         statement.release();
         break;
      default:
         statement.release();
      }

   }
}
