/*
 * Supplies Room with a reusable statement that deletes every row in the stories table.
 */
package app.cache.stories;

import androidx.room.SharedSQLiteStatement;

import androidx.room.RoomDatabase;

public final class DeleteAllStoriesQuery extends SharedSQLiteStatement {
   @Override
   public final String createQuery() {
      return "DELETE FROM stories";
   }

   public DeleteAllStoriesQuery(RoomDatabase database) {
      super(database);
   }
}
