/*
 * Sets the saved flag on story rows whose id matches, and optionally replaces their categoryId,
 * through the DAO's shared update statement. call acquires the statement, binds four parameters in
 * query order, runs the update in a transaction and then releases the statement. It returns the
 * number of rows changed.
 */
package app.cache.stories;

import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import androidx.room.RoomDatabase;

import java.util.concurrent.Callable;

public final class UpdateStorySavedCallable implements Callable {
   public final StoriesDaoImpl database;
   public final boolean isSaved;
   public final String storyId;
   public final String categoryId;

   /**
    * The constructor takes categoryId before storyId. Swapping the two arguments would match rows
    * on the wrong value.
    */
   public UpdateStorySavedCallable(StoriesDaoImpl database, boolean isSaved, String categoryId, String storyId) {
      this.database = database;
      this.isSaved = isSaved;
      this.categoryId = categoryId;
      this.storyId = storyId;
   }

   @Override
   public final Object call() throws Exception {
      SharedSQLiteStatement updateStatement = this.database.storyItemUpdateAdapter;
      SupportSQLiteStatement statement = updateStatement.acquire();
      statement.bindLong(1, (long)(isSaved ? 1 : 0));
      // categoryId is bound twice: once for the IS NOT NULL check and once as the new value
      if (this.categoryId == null) {
         statement.bindNull(2);
      } else {
         statement.bindString(2, this.categoryId);
      }

      if (this.categoryId == null) {
         statement.bindNull(3);
      } else {
         statement.bindString(3, this.categoryId);
      }

      // A null storyId binds NULL, and id = NULL is never true in SQL, so the update changes no
      // rows and returns 0.
      if (this.storyId == null) {
         statement.bindNull(4);
      } else {
         statement.bindString(4, this.storyId);
      }

      RoomDatabase database = this.database.database;
      database.beginTransaction();

      Integer result;
      try {
         result = statement.executeUpdateDelete();
         database.setTransactionSuccessful();
      } finally {
         database.endTransaction();
         // Releasing in the finally block frees the statement for the next acquire, even when the
         // update throws.
         updateStatement.release(statement);
      }

      return result;
   }
}
