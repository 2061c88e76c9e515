/*
 * Keeps the database together with a set of per-entity write helpers, all built once in the
 * constructor, and offers transactional insert and delete for Page rows. insertPage and deletePage
 * each wrap one helper call in beginTransaction, setTransactionSuccessful and endTransaction. The
 * change is therefore kept only when the helper returns normally, and if the helper throws,
 * endTransaction runs without the success mark.
 */
package app.data.dao;

import hm.scanner.two.arr.data.db.ScannerDatabase;
import hm.scanner.two.arr.data.models.Page;

public final class ScannerDao {
   /**
    * Also the connection that QueryTask reads through this field, so queries and writes share one
    * database.
    */
   public final ScannerDatabase database;
   public final EntityInserter insertionAdapterOfFavouriteModel;
   public final DeleteUpdateStatement documentCounter;
   public final DeleteUpdateStatement preparedStmtOfDeleteRecentByFilePath;
   public final EntityWriter deletionAdapterOfDocument;
   public final EntityInserter insertionAdapterOfDocument;
   public final EntityWriter updateAdapterOfDocument;
   public final EntityWriter deletionAdapterOfPdfModel;
   public final EntityInserter insertionAdapterOfPdfModel;
   public final DeleteUpdateStatement pageCounter;
   public final DeleteUpdateStatement preparedStmtOfDeleteByFilePath;
   public final DeleteUpdateStatement preparedStmtOfClearAll;
   public final EntityWriter deletionAdapterOfPage;
   public final EntityWriter updateAdapterOfPage;
   public final EntityWriter updateAdapterOfPdfModel;
   public final EntityInserter insertionAdapterOfRecentModel;
   public final EntityInserter insertionAdapterOfPage;

   /**
    * The number passed to each helper selects its variant inside that class, and the same number
    * means different things in different classes. For example, 2 picks the PdfModel insert in
    * EntityInserter but the PdfModel delete in EntityWriter.
    */
   public ScannerDao(ScannerDatabase database) {
      this.database = database;
      this.insertionAdapterOfDocument = new EntityInserter(database, 0);
      this.insertionAdapterOfPage = new EntityInserter(database, 1);
      this.insertionAdapterOfPdfModel = new EntityInserter(database, 2);
      this.insertionAdapterOfFavouriteModel = new EntityInserter(database, 3);
      this.insertionAdapterOfRecentModel = new EntityInserter(database, 4);
      this.deletionAdapterOfPdfModel = new EntityWriter(database, 2);
      this.updateAdapterOfDocument = new EntityWriter(database, 3);
      this.updateAdapterOfPage = new EntityWriter(database, 4);
      this.updateAdapterOfPdfModel = new EntityWriter(database, 5);
      this.deletionAdapterOfDocument = new EntityWriter(database, 0);
      this.deletionAdapterOfPage = new EntityWriter(database, 1);
      this.documentCounter = new DeleteUpdateStatement(database, 0);
      this.pageCounter = new DeleteUpdateStatement(database, 1);
      this.preparedStmtOfClearAll = new DeleteUpdateStatement(database, 2);
      new DeleteUpdateStatement(database, 3);
      new DeleteUpdateStatement(database, 4);
      new DeleteUpdateStatement(database, 5);
      this.preparedStmtOfDeleteByFilePath = new DeleteUpdateStatement(database, 6);
      new DeleteUpdateStatement(database, 7);
      this.preparedStmtOfDeleteRecentByFilePath = new DeleteUpdateStatement(database, 8);
      new DeleteUpdateStatement(database, 9);
   }

   public final void insertPage(Page page) {
      ScannerDatabase _connection = this.database;
      // The thread check runs before beginTransaction, so a rejected call never opens a
      // transaction.
      _connection.assertNotMainThread();
      _connection.beginTransaction();

      try {
         EntityInserter writer = this.insertionAdapterOfPage;
         writer.insert(page);
         // Reached only if insert returns normally; if it throws, endTransaction in finally closes
         // the transaction without this mark.
         _connection.setTransactionSuccessful();
      } finally {
         _connection.endTransaction();
      }

   }

   /**
    * Guards with assertNotSuspendingTransaction instead of the main-thread check that insertPage
    * uses.
    */
   public final void deletePage(Page page) {
      ScannerDatabase _connection = this.database;
      _connection.assertNotSuspendingTransaction();
      _connection.beginTransaction();
      try {
         // Uses the helper built with number 1, stored in deletionAdapterOfPage; the success mark
         // follows only if handle returns normally.
         this.deletionAdapterOfPage.handle(page);
         _connection.setTransactionSuccessful();
      } finally {
         _connection.endTransaction();
      }
   }
}
