/*
 * Gives Room the insert SQL and the field binding for one of five entity tables, chosen by an
 * integer kind fixed at construction. createQuery and bind switch on the same kind, and each
 * column list matches the bind positions for that kind one to one. INSERT OR REPLACE makes a row
 * that clashes with an existing one on a unique constraint replace it instead of failing. Kinds 0
 * to 3 are explicit, and every other value takes the RecentModel path in both methods.
 */
package app.data.dao;

import hm.scanner.two.arr.data.db.ScannerDatabase;
import hm.scanner.two.arr.data.models.Document;
import hm.scanner.two.arr.data.models.FavouriteModel;
import hm.scanner.two.arr.data.models.Page;
import hm.scanner.two.arr.data.models.PdfModel;
import hm.scanner.two.arr.data.models.RecentModel;

import androidx.room.EntityInsertionAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

public final class EntityInserter extends EntityInsertionAdapter {
   // Selects which entity table this instance inserts into.
   public final int kind;

   /**
    * kind must match the entity type later handed to bind, since bind casts value by kind and a
    * mismatch throws ClassCastException.
    */
   public EntityInserter(ScannerDatabase db, int kind) {
      super(db);
      this.kind = kind;
   }

   /**
    * Kinds 0 and 2 write 12 columns, kind 1 writes 11, and kind 3 and the default write 2; each
    * placeholder count equals the highest position bound for that kind.
    */
   @Override
   public final String createQuery() {
      switch(this.kind) {
      case 0:
         return "INSERT OR REPLACE INTO `Document` (`doc_id`,`title`,`date_created`,`date_modified`,`no_pages`,`pdf_path`,`thumb_path`,`type`,`isFav`,`isRecent`,`dateRecent`,`dateFav`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?)";
      case 1:
         return "INSERT OR REPLACE INTO `Page` (`page_id`,`doc_id`,`cropping_points`,`file_path`,`page_no`,`filter`,`rotation`,`size_index`,`page_scanned`,`filter_free_file_path`,`final_file_path`) VALUES (?,?,?,?,?,?,?,?,?,?,?)";
      case 2:
         return "INSERT OR REPLACE INTO `PdfModel` (`idd`,`id`,`_data`,`_size`,`bucket_display_name`,`date`,`bucket_id`,`isSelected`,`isFav`,`isRecent`,`dateRecent`,`dateFav`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?)";
      case 3:
         return "INSERT OR REPLACE INTO `FavouriteModel` (`filePath`,`dateFav`) VALUES (?,?)";
      default:
         return "INSERT OR REPLACE INTO `RecentModel` (`filePath`,`dateRecent`) VALUES (?,?)";
      }
   }

   /**
    * Positions are 1-based. Each String field is checked first, so a null is stored as SQL NULL
    * through bindNull and never passed to bindString. Numeric fields go straight to bindLong.
    */
   @Override
   public final void bind(SupportSQLiteStatement stmt, Object value) {
      switch(this.kind) {
      case 0: {
         // Document follows column order doc_id to dateFav, so position 5 is no_pages and 8 is
         // type.
         Document document = (Document)value;
         String docId = document.docId;
         if(docId == null) {
            stmt.bindNull(1);
         } else {
            stmt.bindString(1, docId);
         }

         String title = document.title;
         if(title == null) {
            stmt.bindNull(2);
         } else {
            stmt.bindString(2, title);
         }

         String dateCreated = document.dateCreated;
         if(dateCreated == null) {
            stmt.bindNull(3);
         } else {
            stmt.bindString(3, dateCreated);
         }

         String dateModified = document.dateModified;
         if(dateModified == null) {
            stmt.bindNull(4);
         } else {
            stmt.bindString(4, dateModified);
         }

         stmt.bindLong(5, document.noPages);
         String pdfPath = document.pdfPath;
         if(pdfPath == null) {
            stmt.bindNull(6);
         } else {
            stmt.bindString(6, pdfPath);
         }

         String thumbPath = document.thumbPath;
         if(thumbPath == null) {
            stmt.bindNull(7);
         } else {
            stmt.bindString(7, thumbPath);
         }

         // Positions 9 to 12 take isFav, isRecent, dateRecent and dateFav as integers, stored
         // unchanged in whatever unit the model holds.
         stmt.bindLong(8, document.type);
         stmt.bindLong(9, document.isFav);
         stmt.bindLong(10, document.isRecent);
         stmt.bindLong(11, document.dateRecent);
         stmt.bindLong(12, document.dateFav);
         return;
      }
      case 1: {
         // Page fills 11 columns; page_no, rotation, size_index and page_scanned are integers at
         // positions 5, 7, 8 and 9.
         Page page = (Page)value;
         String pageId = page.pageId;
         if(pageId == null) {
            stmt.bindNull(1);
         } else {
            stmt.bindString(1, pageId);
         }

         String docId = page.docId;
         if(docId == null) {
            stmt.bindNull(2);
         } else {
            stmt.bindString(2, docId);
         }

         String croppingPoints = page.croppingPoints;
         if(croppingPoints == null) {
            stmt.bindNull(3);
         } else {
            stmt.bindString(3, croppingPoints);
         }

         String filePath = page.filePath;
         if(filePath == null) {
            stmt.bindNull(4);
         } else {
            stmt.bindString(4, filePath);
         }

         stmt.bindLong(5, page.pageNo);
         String filter = page.filter;
         if(filter == null) {
            stmt.bindNull(6);
         } else {
            stmt.bindString(6, filter);
         }

         stmt.bindLong(7, page.rotation);
         stmt.bindLong(8, page.sizeIndex);
         stmt.bindLong(9, page.pageScanned);
         // Positions 10 and 11 take the last two path fields, and either may be null.
         String filterFreeFilePath = page.filterFreeFilePath;
         if(filterFreeFilePath == null) {
            stmt.bindNull(10);
         } else {
            stmt.bindString(10, filterFreeFilePath);
         }

         String finalFilePath = page.finalFilePath;
         if(finalFilePath == null) {
            stmt.bindNull(11);
         } else {
            stmt.bindString(11, finalFilePath);
         }

         return;
      }
      case 2: {
         // PdfModel binds idd first, then six String fields in order into id through bucket_id, so
         // position 2 gets docId and position 7 gets thumbPath.
         PdfModel pdfModel = (PdfModel)value;
         stmt.bindLong(1, pdfModel.idd);
         String id = pdfModel.docId;
         if(id == null) {
            stmt.bindNull(2);
         } else {
            stmt.bindString(2, id);
         }

         String data = pdfModel.title;
         if(data == null) {
            stmt.bindNull(3);
         } else {
            stmt.bindString(3, data);
         }

         String size = pdfModel.dateCreated;
         if(size == null) {
            stmt.bindNull(4);
         } else {
            stmt.bindString(4, size);
         }

         String bucketDisplayName = pdfModel.dateModified;
         if(bucketDisplayName == null) {
            stmt.bindNull(5);
         } else {
            stmt.bindString(5, bucketDisplayName);
         }

         String date = pdfModel.pdfPath;
         if(date == null) {
            stmt.bindNull(6);
         } else {
            stmt.bindString(6, date);
         }

         String bucketId = pdfModel.thumbPath;
         if(bucketId == null) {
            stmt.bindNull(7);
         } else {
            stmt.bindString(7, bucketId);
         }

         // isSelected at position 8 is the column that DeleteUpdateStatement kinds 3 and 4 reset
         // and set and kind 5 deletes by.
         stmt.bindLong(8, pdfModel.isSelected);
         stmt.bindLong(9, pdfModel.isFav);
         stmt.bindLong(10, pdfModel.isRecent);
         stmt.bindLong(11, pdfModel.dateRecent);
         stmt.bindLong(12, pdfModel.dateFav);
         return;
      }
      case 3: {
         // The getter is called once for the null check and again to bind, so both calls must
         // return the same value.
         FavouriteModel favouriteModel = (FavouriteModel)value;
         if(favouriteModel.getFilePath() == null) {
            stmt.bindNull(1);
         } else {
            stmt.bindString(1, favouriteModel.getFilePath());
         }

         stmt.bindLong(2, favouriteModel.getDateFav());
         return;
      }
      default: {
         // Any kind other than 0 to 3 treats value as a RecentModel, matching the default branch
         // of createQuery.
         RecentModel recentModel = (RecentModel)value;
         if(recentModel.getFilePath() == null) {
            stmt.bindNull(1);
         } else {
            stmt.bindString(1, recentModel.getFilePath());
         }

         stmt.bindLong(2, recentModel.getDateRecent());
         return;
      }
      }
   }
}
