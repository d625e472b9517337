/*
 * Pairs the DAO with one wrapper so the write can be deferred and run later through call, using
 * the DAO's Room database and its wrapper insertion adapter.
 */
package app.cache.stories;

import kotlin.Unit;

import androidx.room.RoomDatabase;

import com.bravevan.cache.database.entities.topstories.StoriesWrapperEntity;

import java.util.concurrent.Callable;

/**
 * Inserts one StoriesWrapperEntity inside its own transaction and yields Unit.INSTANCE on success.
 */
public final class StoriesWrapperInsertCallable implements Callable {
   public final StoriesDaoImpl database;
   public final StoriesWrapperEntity wrapper;

   public StoriesWrapperInsertCallable(StoriesDaoImpl database, StoriesWrapperEntity wrapper) {
      this.database = database;
      this.wrapper = wrapper;
   }

   @Override
   public final Object call() throws Exception {
      RoomDatabase database = this.database.database;
      database.beginTransaction();

      Unit result;
      try {
         this.database.storiesWrapperInsertionAdapter.insert(this.wrapper);
         // Reached only when insert returns normally. If insert throws, the finally block ends the
         // transaction without this mark, which rolls the insert back, and the exception reaches
         // the caller.
         database.setTransactionSuccessful();
         result = Unit.INSTANCE;
      } finally {
         database.endTransaction();
      }

      return result;
   }
}
