/*
 * Room writes Documents, Pages and PdfModels through this adapter: createQuery picks the SQL by
 * kind, and bind fills its placeholders from the entity. Delete kinds bind only the key. Update
 * kinds reuse an EntityInserter to bind the columns, then bind the key again for WHERE. The kind
 * is fixed when the object is built, so each instance serves one query.
 */
package app.data.dao;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

import hm.scanner.two.arr.data.db.ScannerDatabase;
import hm.scanner.two.arr.data.models.Document;
import hm.scanner.two.arr.data.models.Page;
import hm.scanner.two.arr.data.models.PdfModel;

/**
 * Room's delete and update adapters. Kinds: 0, 1, 2 delete a Document, Page or PdfModel by its key;
 * 3, 4, 5 update every column of one, found by its key.
 */
public final class EntityWriter extends EntityDeletionOrUpdateAdapter {
   public final int kind;
   private final EntityInserter columns;

   /**
    * The delete kinds leave columns null, and only kinds 3 to 5 read it.
    */
   public EntityWriter(ScannerDatabase db, int kind) {
      super(db);
      this.kind = kind;
      // The update kinds bind the entity's columns the way its insert does.
      this.columns = kind >= 3 ? new EntityInserter(db, kind - 3) : null;
   }

   @Override
   public final String createQuery() {
      // Any kind above 4 falls to the default, the PdfModel update.
      switch(this.kind) {
      case 0:
         return "DELETE FROM `Document` WHERE `doc_id` = ?";
      case 1:
         return "DELETE FROM `Page` WHERE `page_id` = ?";
      case 2:
         return "DELETE FROM `PdfModel` WHERE `idd` = ?";
      // OR ABORT makes a constraint violation undo this statement and raise an error.
      case 3:
         return "UPDATE OR ABORT `Document` SET `doc_id` = ?,`title` = ?,`date_created` = ?,`date_modified` = ?,`no_pages` = ?,`pdf_path` = ?,`thumb_path` = ?,`type` = ?,`isFav` = ?,`isRecent` = ?,`dateRecent` = ?,`dateFav` = ? WHERE `doc_id` = ?";
      case 4:
         return "UPDATE OR ABORT `Page` SET `page_id` = ?,`doc_id` = ?,`cropping_points` = ?,`file_path` = ?,`page_no` = ?,`filter` = ?,`rotation` = ?,`size_index` = ?,`page_scanned` = ?,`filter_free_file_path` = ?,`final_file_path` = ? WHERE `page_id` = ?";
      default:
         return "UPDATE OR ABORT `PdfModel` SET `idd` = ?,`id` = ?,`_data` = ?,`_size` = ?,`bucket_display_name` = ?,`date` = ?,`bucket_id` = ?,`isSelected` = ?,`isFav` = ?,`isRecent` = ?,`dateRecent` = ?,`dateFav` = ? WHERE `idd` = ?";
      }
   }

   @Override
   public final void bind(SupportSQLiteStatement stmt, Object value) {
      switch(this.kind) {
      case 0:
         stmt.bindString(1, ((Document)value).docId);
         return;
      case 1:
         stmt.bindString(1, ((Page)value).pageId);
         return;
      case 2:
         stmt.bindLong(1, ((PdfModel)value).idd);
         return;
      // For a Document, placeholders 1 to 12 take the SET columns and 13 takes doc_id for WHERE.
      case 3:
         columns.bind(stmt, value);
         stmt.bindString(13, ((Document)value).docId);
         return;
      // Page sets 11 columns, so its key binds at 12.
      case 4:
         columns.bind(stmt, value);
         stmt.bindString(12, ((Page)value).pageId);
         return;
      // PdfModel's key idd is a long and binds at 13, after its 12 SET columns.
      default:
         columns.bind(stmt, value);
         stmt.bindLong(13, ((PdfModel)value).idd);
      }
   }
}
