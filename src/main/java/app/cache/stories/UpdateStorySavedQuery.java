/*
 * Supplies Room with a reusable UPDATE that sets isSaved on rows matched by id and changes
 * categoryId only when a non-null value is bound.
 */
package app.cache.stories;

import androidx.room.SharedSQLiteStatement;

import androidx.room.RoomDatabase;

public final class UpdateStorySavedQuery extends SharedSQLiteStatement {
   @Override
   public final String createQuery() {
      return "UPDATE stories SET isSaved = ?, categoryId = CASE WHEN ? IS NOT NULL THEN ? ELSE categoryId END WHERE id = ?;";
   }

   public UpdateStorySavedQuery(RoomDatabase database) {
      super(database);
   }
}
