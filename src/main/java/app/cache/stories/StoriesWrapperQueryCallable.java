/*
 * Reads at most one stories wrapper row from a Room query and rebuilds a StoriesWrapperEntity from
 * it. Each list column holds JSON text that the DAO's ListConverter turns back into a List, and
 * SQL NULL becomes a null list without calling the converter. The curated and auto columns are
 * grouped into nested CuratedEntity and AutoEntity objects, and each object is built only when at
 * least one of its columns is non-null. The bound query is kept after each call and released only
 * on finalize, so the same instance can run call more than once.
 */
package app.cache.stories;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import converters.ListConverter;

import android.database.Cursor;

import com.bravevan.cache.database.entities.topstories.AutoEntity;
import com.bravevan.cache.database.entities.topstories.CuratedEntity;
import com.bravevan.cache.database.entities.topstories.StoriesWrapperEntity;

import java.util.List;
import java.util.concurrent.Callable;

public final class StoriesWrapperQueryCallable implements Callable {
   public final StoriesDaoImpl database;
   public final RoomSQLiteQuery query;

   public StoriesWrapperQueryCallable(StoriesDaoImpl database, RoomSQLiteQuery query) {
      this.database = database;
      this.query = query;
   }

   @Override
   public final Object call() throws Exception {
      // The false argument tells DBUtil not to copy the cursor into memory, and null means no
      // cancellation signal. The cursor stays tied to the live query until the finally block
      // closes it.
      Cursor cursor = DBUtil.query(this.database.database, this.query, false, null);

      StoriesWrapperEntity wrapper;
      try {
         // Indices are looked up by column name, so the SELECT may list columns in any order. A
         // missing column throws IllegalArgumentException before any row is read.
         int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
         int elementsIndex = CursorUtil.getColumnIndexOrThrow(cursor, "elements");
         int latestIndex = CursorUtil.getColumnIndexOrThrow(cursor, "latest");
         int curatedTopStoriesIndex = CursorUtil.getColumnIndexOrThrow(cursor, "curated_topStories");
         int curatedNewsIndex = CursorUtil.getColumnIndexOrThrow(cursor, "curated_news");
         int curatedSportsIndex = CursorUtil.getColumnIndexOrThrow(cursor, "curated_sports");
         int curatedLifeAndCultureIndex = CursorUtil.getColumnIndexOrThrow(cursor, "curated_lifeAndCulture");
         int autoNewsIndex = CursorUtil.getColumnIndexOrThrow(cursor, "auto_news");
         int autoSportsIndex = CursorUtil.getColumnIndexOrThrow(cursor, "auto_sports");
         int autoLifeAndCultureIndex = CursorUtil.getColumnIndexOrThrow(cursor, "auto_lifeAndCulture");
         // An empty result returns null, and the finally block still closes the cursor. Only the
         // first row is read, so any further rows are ignored.
         if (!cursor.moveToFirst()) {
            return null;
         }

         int id = cursor.getInt(idIndex);
         // columnJson is reused as scratch for every column below. Each block assigns it in both
         // branches before use, so a value from an earlier column never carries over.
         String columnJson;
         if (cursor.isNull(elementsIndex)) {
            columnJson = null;
         } else {
            columnJson = cursor.getString(elementsIndex);
         }

         ListConverter converter = this.database.converter;
         List elements;
         if (columnJson == null) {
            elements = null;
         } else {
            elements = converter.fromJson(columnJson);
         }

         if (cursor.isNull(latestIndex)) {
            columnJson = null;
         } else {
            columnJson = cursor.getString(latestIndex);
         }

         List latest;
         if (columnJson == null) {
            latest = null;
         } else {
            latest = converter.fromJson(columnJson);
         }

         CuratedEntity curated;
         // curated is null only when all four curated columns are NULL. If only curated_news holds
         // JSON, the result is CuratedEntity(null, news, null, null), not a null object.
         if (cursor.isNull(curatedTopStoriesIndex) && cursor.isNull(curatedNewsIndex) && cursor.isNull(curatedSportsIndex) && cursor.isNull(curatedLifeAndCultureIndex)) {
            curated = null;
         } else {
            if (cursor.isNull(curatedTopStoriesIndex)) {
               columnJson = null;
            } else {
               columnJson = cursor.getString(curatedTopStoriesIndex);
            }

            List topStories;
            if (columnJson == null) {
               topStories = null;
            } else {
               topStories = converter.fromJson(columnJson);
            }

            if (cursor.isNull(curatedNewsIndex)) {
               columnJson = null;
            } else {
               columnJson = cursor.getString(curatedNewsIndex);
            }

            List news;
            if (columnJson == null) {
               news = null;
            } else {
               news = converter.fromJson(columnJson);
            }

            if (cursor.isNull(curatedSportsIndex)) {
               columnJson = null;
            } else {
               columnJson = cursor.getString(curatedSportsIndex);
            }

            List sports;
            if (columnJson == null) {
               sports = null;
            } else {
               sports = converter.fromJson(columnJson);
            }

            if (cursor.isNull(curatedLifeAndCultureIndex)) {
               columnJson = null;
            } else {
               columnJson = cursor.getString(curatedLifeAndCultureIndex);
            }

            List lifeAndCulture;
            if (columnJson == null) {
               lifeAndCulture = null;
            } else {
               lifeAndCulture = converter.fromJson(columnJson);
            }

            curated = new CuratedEntity(topStories, news, sports, lifeAndCulture);
         }

         AutoEntity auto;
         // The same rule applies to the three auto columns: AutoEntity is null only when none of
         // them has a value.
         if (cursor.isNull(autoNewsIndex) && cursor.isNull(autoSportsIndex) && cursor.isNull(autoLifeAndCultureIndex)) {
            auto = null;
         } else {
            if (cursor.isNull(autoNewsIndex)) {
               columnJson = null;
            } else {
               columnJson = cursor.getString(autoNewsIndex);
            }

            List news;
            if (columnJson == null) {
               news = null;
            } else {
               news = converter.fromJson(columnJson);
            }

            if (cursor.isNull(autoSportsIndex)) {
               columnJson = null;
            } else {
               columnJson = cursor.getString(autoSportsIndex);
            }

            List sports;
            if (columnJson == null) {
               sports = null;
            } else {
               sports = converter.fromJson(columnJson);
            }

            if (cursor.isNull(autoLifeAndCultureIndex)) {
               columnJson = null;
            } else {
               columnJson = cursor.getString(autoLifeAndCultureIndex);
            }

            List lifeAndCulture;
            if (columnJson == null) {
               lifeAndCulture = null;
            } else {
               lifeAndCulture = converter.fromJson(columnJson);
            }

            auto = new AutoEntity(news, sports, lifeAndCulture);
         }

         // The constructor takes id, curated, auto, elements, latest, which is not the order the
         // columns were read in. Keep this call in step with StoriesWrapperEntity if its
         // parameters move.
         wrapper = new StoriesWrapperEntity(id, curated, auto, elements, latest);
      } finally {
         cursor.close();
      }

      return wrapper;
   }

   @Override
   public final void finalize() {
      // The bound query goes back to Room only when the garbage collector finalizes this callable,
      // not after each call.
      this.query.release();
   }
}
