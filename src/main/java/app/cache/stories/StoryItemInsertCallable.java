/*
 * Hands one StoryItemEntity to the DAO's story insertion adapter inside a transaction on the DAO's
 * Room database, so a failure while binding or writing leaves no change behind.
 */
package app.cache.stories;

import kotlin.Unit;

import androidx.room.RoomDatabase;

import com.bravevan.cache.database.entities.topstories.StoryItemEntity;

import java.util.concurrent.Callable;

/**
 * Inserts or replaces a single story inside its own transaction and yields Unit.INSTANCE on success.
 */
public final class StoryItemInsertCallable implements Callable {
   public final StoriesDaoImpl database;
   public final StoryItemEntity item;

   public StoryItemInsertCallable(StoriesDaoImpl daoImpl, StoryItemEntity item) {
      this.database = daoImpl;
      this.item = item;
   }

   @Override
   public final Object call() throws Exception {
      RoomDatabase database = this.database.database;
      database.beginTransaction();

      Unit result;
      try {
         this.database.storyItemInsertionAdapter.insert(this.item);
         // Reached only when insert returns. If insert throws, endTransaction in the finally block
         // rolls back and the exception reaches the caller.
         database.setTransactionSuccessful();
         result = Unit.INSTANCE;
      } finally {
         database.endTransaction();
      }

      return result;
   }
}
