package app.data.dao;

import hm.scanner.two.arr.data.db.ScannerDatabase;
import hm.scanner.two.arr.data.models.Document;
import hm.scanner.two.arr.data.models.FavouriteModel;
import hm.scanner.two.arr.data.models.Page;
import hm.scanner.two.arr.data.models.PdfModel;
import hm.scanner.two.arr.data.models.RecentModel;

import t0.h_2;

/**
 * The kind given here must match the entity passed to A, or the cast there throws
 * ClassCastException.
 */
public final class EntityInserter extends h_2 {
   // Selects which entity table this instance inserts into.
   public final int kind;

   public EntityInserter(ScannerDatabase db, int kind) {
      super(db);
      this.kind = kind;
   }

   /**
    * Kinds 0 to 3 pick a table; any other value falls through to RecentModel, the same mapping A
    * uses.
    */
   @Override
   public final String n() {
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
    * Slot indexes start at 1 and follow the column order in n(), so reordering columns there means
    * renumbering here.
    */
   @Override
   public final void A(x0.h_2 stmt, Object value) {
      switch(this.kind) {
      case 0: {
         Document document = (Document)value;
         String docId = document.docId;
         // A null string takes the q branch, so h only ever receives a non-null value.
         if(docId == null) {
            stmt.q(1);
         } else {
            stmt.h(1, docId);
         }

         String title = document.title;
         if(title == null) {
            stmt.q(2);
         } else {
            stmt.h(2, title);
         }

         String dateCreated = document.dateCreated;
         if(dateCreated == null) {
            stmt.q(3);
         } else {
            stmt.h(3, dateCreated);
         }

         String dateModified = document.dateModified;
         if(dateModified == null) {
            stmt.q(4);
         } else {
            stmt.h(4, dateModified);
         }

         // Numeric fields go to l with no null branch.
         stmt.l(5, document.noPages);
         String pdfPath = document.pdfPath;
         if(pdfPath == null) {
            stmt.q(6);
         } else {
            stmt.h(6, pdfPath);
         }

         String thumbPath = document.thumbPath;
         if(thumbPath == null) {
            stmt.q(7);
         } else {
            stmt.h(7, thumbPath);
         }

         // Slots 8 to 12 follow the column list: type, isFav, isRecent, dateRecent, dateFav.
         stmt.l(8, document.type);
         stmt.l(9, document.isFav);
         stmt.l(10, document.isRecent);
         stmt.l(11, document.dateRecent);
         stmt.l(12, document.dateFav);
         return;
      }
      case 1: {
         Page page = (Page)value;
         String pageId = page.pageId;
         if(pageId == null) {
            stmt.q(1);
         } else {
            stmt.h(1, pageId);
         }

         String docId = page.docId;
         if(docId == null) {
            stmt.q(2);
         } else {
            stmt.h(2, docId);
         }

         String croppingPoints = page.croppingPoints;
         if(croppingPoints == null) {
            stmt.q(3);
         } else {
            stmt.h(3, croppingPoints);
         }

         String filePath = page.filePath;
         if(filePath == null) {
            stmt.q(4);
         } else {
            stmt.h(4, filePath);
         }

         stmt.l(5, page.pageNo);
         String filter = page.filter;
         if(filter == null) {
            stmt.q(6);
         } else {
            stmt.h(6, filter);
         }

         // Rotation, size_index and page_scanned sit in slots 7 to 9, between filter and the two
         // trailing paths.
         stmt.l(7, page.rotation);
         stmt.l(8, page.sizeIndex);
         stmt.l(9, page.pageScanned);
         String filterFreeFilePath = page.filterFreeFilePath;
         if(filterFreeFilePath == null) {
            stmt.q(10);
         } else {
            stmt.h(10, filterFreeFilePath);
         }

         String finalFilePath = page.finalFilePath;
         if(finalFilePath == null) {
            stmt.q(11);
         } else {
            stmt.h(11, finalFilePath);
         }

         return;
      }
      case 2: {
         PdfModel pdfModel = (PdfModel)value;
         // idd takes slot 1 with no null branch; id is a separate string column in slot 2.
         stmt.l(1, pdfModel.idd);
         String id = pdfModel.id;
         if(id == null) {
            stmt.q(2);
         } else {
            stmt.h(2, id);
         }

         String data = pdfModel.data;
         if(data == null) {
            stmt.q(3);
         } else {
            stmt.h(3, data);
         }

         // _size and date are bound through the string path, matching their String fields.
         String size = pdfModel.size;
         if(size == null) {
            stmt.q(4);
         } else {
            stmt.h(4, size);
         }

         String bucketDisplayName = pdfModel.bucketDisplayName;
         if(bucketDisplayName == null) {
            stmt.q(5);
         } else {
            stmt.h(5, bucketDisplayName);
         }

         String date = pdfModel.date;
         if(date == null) {
            stmt.q(6);
         } else {
            stmt.h(6, date);
         }

         String bucketId = pdfModel.bucketId;
         if(bucketId == null) {
            stmt.q(7);
         } else {
            stmt.h(7, bucketId);
         }

         stmt.l(8, pdfModel.isSelected);
         stmt.l(9, pdfModel.isFav);
         stmt.l(10, pdfModel.isRecent);
         stmt.l(11, pdfModel.dateRecent);
         stmt.l(12, pdfModel.dateFav);
         return;
      }
      // FavouriteModel and RecentModel each bind two slots: the path, then one date.
      case 3: {
         FavouriteModel favouriteModel = (FavouriteModel)value;
         if(favouriteModel.getFilePath() == null) {
            stmt.q(1);
         } else {
            stmt.h(1, favouriteModel.getFilePath());
         }

         stmt.l(2, favouriteModel.getDateFav());
         return;
      }
      // Any kind other than 0 to 3 treats value as a RecentModel.
      default: {
         RecentModel recentModel = (RecentModel)value;
         if(recentModel.getFilePath() == null) {
            stmt.q(1);
         } else {
            stmt.h(1, recentModel.getFilePath());
         }

         stmt.l(2, recentModel.getDateRecent());
         return;
      }
      }
   }
}
