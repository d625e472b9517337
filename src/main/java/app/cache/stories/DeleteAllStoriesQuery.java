package app.cache.stories;

import androidx.room.RoomDatabase;

/**
 * Clears the whole stories table, saved stories included.
 */
public final class DeleteAllStoriesQuery extends g4.p_2 {
   @Override
   public final String c() {
      return "DELETE FROM stories";
   }

   public DeleteAllStoriesQuery(RoomDatabase database) {
      super(database);
   }
}
