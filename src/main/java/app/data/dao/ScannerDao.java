package app.data.dao;

import hm.scanner.two.arr.data.db.ScannerDatabase;
import hm.scanner.two.arr.data.models.Page;

import storage.DatabaseConnection;

public final class ScannerDao {
   public final DatabaseConnection database;
   public final EntityInserter documentByIdQuery;
   public final DeleteUpdateStatement documentCounter;
   public final DeleteUpdateStatement documentExistsQuery;
   public final EntityWriter documentRemover;
   public final EntityInserter documentsQuery;
   public final EntityWriter documentUpdater;
   public final EntityWriter documentWriter;
   public final EntityInserter favoriteDocumentsQuery;
   public final DeleteUpdateStatement pageCounter;
   public final DeleteUpdateStatement pageExistsQuery;
   public final DeleteUpdateStatement pageNumberQuery;
   public final EntityWriter pageRemover;
   public final EntityWriter pageUpdater;
   public final EntityWriter pageWriter;
   public final EntityInserter pagesQuery;
   public final EntityInserter recentDocumentsQuery;

   /**
    * The number passed to each helper selects its variant inside that class, and the same number
    * means different things in different classes. For example, 2 picks the favorite documents
    * query in EntityInserter but the document writer in EntityWriter.
    */
   public ScannerDao(ScannerDatabase database) {
      this.database = database;
      this.documentsQuery = new EntityInserter(database, 0);
      this.recentDocumentsQuery = new EntityInserter(database, 1);
      this.favoriteDocumentsQuery = new EntityInserter(database, 2);
      this.documentByIdQuery = new EntityInserter(database, 3);
      this.pagesQuery = new EntityInserter(database, 4);
      this.documentWriter = new EntityWriter(database, 2);
      this.pageWriter = new EntityWriter(database, 3);
      this.documentUpdater = new EntityWriter(database, 4);
      this.pageUpdater = new EntityWriter(database, 5);
      this.documentRemover = new EntityWriter(database, 0);
      this.pageRemover = new EntityWriter(database, 1);
      this.documentCounter = new DeleteUpdateStatement(database, 0);
      this.pageCounter = new DeleteUpdateStatement(database, 1);
      this.pageNumberQuery = new DeleteUpdateStatement(database, 2);
      new DeleteUpdateStatement(database, 3);
      new DeleteUpdateStatement(database, 4);
      new DeleteUpdateStatement(database, 5);
      this.pageExistsQuery = new DeleteUpdateStatement(database, 6);
      new DeleteUpdateStatement(database, 7);
      this.documentExistsQuery = new DeleteUpdateStatement(database, 8);
      new DeleteUpdateStatement(database, 9);
   }

   public final void insertPage(Page page) {
      DatabaseConnection _connection = this.database;
      // Runs before beginTransaction, so if it throws, no transaction has been opened.
      _connection.assertNotMainThread();
      _connection.beginTransaction();

      try {
         EntityWriter writer = this.pageWriter;
         writer.write(page);
         // Reached only when write returns normally. A throwing write skips this, so
         // endTransaction closes the transaction without marking it successful.
         _connection.setTransactionSuccessful();
      } finally {
         // Pairs with beginTransaction on every path, including when write throws.
         _connection.endTransaction();
      }

   }

}
