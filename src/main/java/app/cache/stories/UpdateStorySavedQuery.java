package app.cache.stories;

import androidx.room.RoomDatabase;

/**
 * Marks a story saved or unsaved by its id; categoryId is replaced only when a non-null one is
 * passed.
 */
public final class UpdateStorySavedQuery extends g4.p_2 {
   @Override
   public final String c() {
      return "UPDATE stories SET isSaved = ?, categoryId = CASE WHEN ? IS NOT NULL THEN ? ELSE categoryId END WHERE id = ?;";
   }

   public UpdateStorySavedQuery(RoomDatabase database) {
      super(database);
   }
}
