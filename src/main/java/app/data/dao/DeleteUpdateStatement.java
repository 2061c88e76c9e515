/*
 * Holds one fixed SQL update or delete per instance, chosen by kind; Room compiles it once and
 * reuses it. Kinds 0, 1, 6 and 8 carry ? placeholders the caller must bind before running, while
 * the rest run with no arguments.
 */
package app.data.dao;

import androidx.room.SharedSQLiteStatement;

import hm.scanner.two.arr.data.db.ScannerDatabase;

public final class DeleteUpdateStatement extends SharedSQLiteStatement {
   // Selects which statement this instance represents.
   public final int kind;

   public DeleteUpdateStatement(ScannerDatabase db, int kind) {
      super(db);
      this.kind = kind;
   }

   @Override
   public final String createQuery() {
      // Kinds 0 to 8 are matched explicitly; any other value, negative included, falls to the
      // default and empties RecentModel.
      switch(this.kind) {
      case 0:
         return "UPDATE Document SET isFav = ?, dateFav = ? WHERE doc_id = ?";
      case 1:
         return "UPDATE Document SET isRecent = ? WHERE doc_id = ?";
      case 2:
         return "DELETE FROM PdfModel";
      case 3:
         return "UPDATE PdfModel SET isSelected = 0";
      case 4:
         return "UPDATE PdfModel SET isSelected = 1";
      case 5:
         return "DELETE FROM PdfModel WHERE isSelected IN (1)";
      case 6:
         return "DELETE  FROM FavouriteModel WHERE filePath IN (?)";
      case 7:
         return "DELETE FROM FavouriteModel";
      case 8:
         return "DELETE  FROM RecentModel WHERE filePath IN (?)";
      default:
         return "DELETE FROM RecentModel";
      }
   }
}
