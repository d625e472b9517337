/*
 * Caches stories for Room. Each read acquires a RoomSQLiteQuery and binds its arguments, then
 * takes one of three paths: a Flow that runs again whenever the stories table changes, a single
 * run on a coroutine through CoroutinesRoom.execute, or a blocking run on the caller's thread. The
 * loaders and callables are handed this DAO, whose public fields hold the JSON and type converters
 * for the nested columns. Both deletes go through runStatement, which wraps one shared statement
 * in a transaction.
 */
package app.cache.stories;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.CoroutinesRoom;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.bravevan.cache.database.AppDatabase_Impl;
import com.bravevan.cache.database.entities.taxonomy.AuxiliariesEntity;
import com.bravevan.cache.database.entities.taxonomy.CategoryEntity;
import com.bravevan.cache.database.entities.taxonomy.ContentTopicEntity;
import com.bravevan.cache.database.entities.taxonomy.EntityEntity;
import com.bravevan.cache.database.entities.taxonomy.InterestEntity;
import com.bravevan.cache.database.entities.taxonomy.KeywordsEntity;
import com.bravevan.cache.database.entities.taxonomy.NamedEntity;
import com.bravevan.cache.database.entities.taxonomy.PrimarySectionEntity;
import com.bravevan.cache.database.entities.taxonomy.SectionsEntity;
import com.bravevan.cache.database.entities.taxonomy.TagsEntity;
import com.bravevan.cache.database.entities.taxonomy.TopicsEntity;
import com.bravevan.cache.database.entities.topstories.StoriesWrapperEntity;
import com.bravevan.cache.database.entities.topstories.StoryItemEntity;
import com.bravevan.model.StoryAdditionalProperties;
import com.bravevan.model.StoryItemBy;

import converters.EmbedTypeConverter;
import converters.JsonConverter;
import converters.ListConverter;

import java.util.ArrayList;
import java.util.List;

import jsonconverters.StoryItemConverter;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.Flow;
import kotlinx.serialization.builtins.BuiltinSerializersKt;
import kotlinx.serialization.internal.StringSerializer;

import topstorytype.TopStoryTypeConverter;

/**
 * The stories DAO of AppDatabase_Impl: the stories table (one row per story, nested objects as JSON
 * columns) and the single-row topStories table. Writes go through the insert adapters and shared
 * statements beside this class; reads through StoryItemLoader (lists), StoryItemLoader2 (one row)
 * and StoriesWrapperQueryCallable.
 */
public final class StoriesDaoImpl implements StoriesDataSource {
   /**
    * The database that every query and statement runs against. The constructor builds all the
    * adapters and statements on it.
    */
   public final AppDatabase_Impl database;

   public final StoryItemInsertAdapter storyItemInsertionAdapter;

   public final StoryItemInsert storiesWrapperInsertionAdapter;

   public final UpdateStorySavedQuery storyItemUpdateAdapter;

   public final DeleteAllStoriesQuery deleteAllStoriesQuery;

   /**
    * A SharedSQLiteStatement reuses one compiled statement across calls. acquire hands it out and
    * release gives it back.
    */
   public final SharedSQLiteStatement clearStoriesQuery;

   public final ListConverter converter = new ListConverter();

   public final StoryItemConverter storyItemConverter = new StoryItemConverter();

   /**
    * Each JSON converter is built from a kotlinx.serialization serializer. For list types, the
    * element serializer is wrapped in ListSerializer.
    */
   public final JsonConverter<List<String>> tagListConverter = new JsonConverter<>(BuiltinSerializersKt.ListSerializer(StringSerializer.INSTANCE));

   public final JsonConverter<StoryAdditionalProperties> additionalPropertiesConverter = new JsonConverter<>(StoryAdditionalProperties.Companion.serializer());

   /**
    * The column holds a list of lists, so ListSerializer is applied twice around the story
    * serializer.
    */
   public final JsonConverter<List<List<StoryItemEntity>>> rowsConverter = new JsonConverter<>(BuiltinSerializersKt.ListSerializer(BuiltinSerializersKt.ListSerializer(StoryItemEntity.Companion.serializer())));

   /**
    * These two converters are shared singletons, not instances owned by this DAO.
    */
   public final TopStoryTypeConverter topStoryTypeConverter = TopStoryTypeConverter.INSTANCE;

   public final EmbedTypeConverter embedTypeConverter = EmbedTypeConverter.INSTANCE;

   public final JsonConverter<List<InterestEntity>> interestsConverter = new JsonConverter<>(BuiltinSerializersKt.ListSerializer(InterestEntity.Companion.serializer()));

   public final JsonConverter<List<StoryItemBy>> creditsConverter = new JsonConverter<>(BuiltinSerializersKt.ListSerializer(StoryItemBy.Companion.serializer()));

   public final JsonConverter<List<TagsEntity>> taxonomyTagsConverter = new JsonConverter<>(BuiltinSerializersKt.ListSerializer(TagsEntity.Companion.serializer()));

   public final JsonConverter<List<TopicsEntity>> topicsConverter = new JsonConverter<>(BuiltinSerializersKt.ListSerializer(TopicsEntity.Companion.serializer()));

   public final JsonConverter<List<AuxiliariesEntity>> auxiliariesConverter = new JsonConverter<>(BuiltinSerializersKt.ListSerializer(AuxiliariesEntity.Companion.serializer()));

   public final JsonConverter<List<KeywordsEntity>> keywordsConverter = new JsonConverter<>(BuiltinSerializersKt.ListSerializer(KeywordsEntity.Companion.serializer()));

   public final JsonConverter<List<SectionsEntity>> sectionsConverter = new JsonConverter<>(BuiltinSerializersKt.ListSerializer(SectionsEntity.Companion.serializer()));

   public final JsonConverter<List<NamedEntity>> namedConverter = new JsonConverter<>(BuiltinSerializersKt.ListSerializer(NamedEntity.Companion.serializer()));

   public final JsonConverter<PrimarySectionEntity> primarySectionConverter = new JsonConverter<>(PrimarySectionEntity.Companion.serializer());

   public final JsonConverter<List<CategoryEntity>> categoryConverter = new JsonConverter<>(BuiltinSerializersKt.ListSerializer(CategoryEntity.Companion.serializer()));

   public final JsonConverter<List<ContentTopicEntity>> contentTopicConverter = new JsonConverter<>(BuiltinSerializersKt.ListSerializer(ContentTopicEntity.Companion.serializer()));

   public final JsonConverter<List<EntityEntity>> entityConverter = new JsonConverter<>(BuiltinSerializersKt.ListSerializer(EntityEntity.Companion.serializer()));

   /**
    * Field initializers run before this body, so every converter field is already set when this
    * DAO is handed to the insert adapters.
    */
   public StoriesDaoImpl(AppDatabase_Impl database) {
      this.database = database;
      this.storyItemInsertionAdapter = new StoryItemInsertAdapter(this, database);
      this.storiesWrapperInsertionAdapter = new StoryItemInsert(this, database);
      this.storyItemUpdateAdapter = new UpdateStorySavedQuery(database);
      this.deleteAllStoriesQuery = new DeleteAllStoriesQuery(database);
      // Saved stories survive clearStories; deleteAll removes them too.
      this.clearStoriesQuery = new SharedSQLiteStatement(database) {
         @Override
         public String createQuery() {
            // NULL is checked on its own because `isSaved = 0` is not true for a NULL column in
            // SQL. Without that check, rows never flagged would survive the clear.
            return "DELETE FROM stories WHERE isSaved IS NULL OR isSaved = 0";
         }
      };
   }

   @Override
   public Flow<List<StoryItemEntity>> getStoriesFlow(String categoryId) {
      RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM stories WHERE categoryId = ?", 1);
      query.bindString(1, categoryId);
      // false means the read runs without a transaction. The table array tells Room which
      // invalidations make the flow run the loader again and emit a new list.
      return CoroutinesRoom.createFlow(database, false, new String[]{"stories"}, new StoryItemLoader(this, query));
   }

   @Override
   public ArrayList<String> getStoryIds(String categoryId) {
      RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT id FROM stories WHERE categoryId = ?", 1);
      query.bindString(1, categoryId);
      // This is a blocking read, so it throws if called while a suspending transaction is active.
      database.assertNotSuspendingTransaction();
      // false skips copying the cursor into memory. null means there is no cancellation signal.
      Cursor cursor = DBUtil.query(database, query, false, null);
      try {
         // The cursor's count presizes the list. A category with no rows gives an empty list, not
         // null.
         ArrayList<String> ids = new ArrayList<>(cursor.getCount());
         while (cursor.moveToNext()) {
            // Column 0 is id, the only column selected.
            ids.add(cursor.getString(0));
         }
         return ids;
      } finally {
         // Closing the cursor and releasing the query happen on every path, including exceptions,
         // so the query goes back to RoomSQLiteQuery's pool.
         cursor.close();
         query.release();
      }
   }

   @Override
   public Object updateStory(String id, boolean isSaved, String categoryId, Continuation<? super Integer> continuation) {
      // true runs the update in a transaction. The callable takes isSaved, categoryId and id in a
      // different order from this method's parameters, so keep the two matched when changing
      // either.
      return CoroutinesRoom.execute(database, true, new UpdateStorySavedCallable(this, isSaved, categoryId, id), continuation);
   }

   @Override
   public StoriesWrapperEntity getWrapper() {
      // ORDER BY id with LIMIT 1 picks the row with the lowest id if the table holds more than
      // one.
      RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM topStories ORDER BY id LIMIT 1", 0);
      database.assertNotSuspendingTransaction();
      try {
         return (StoriesWrapperEntity) new StoriesWrapperQueryCallable(this, query).call();
      } catch (RuntimeException e) {
         throw e;
      } catch (Exception e) {
         throw new RuntimeException(e);
      }
   }

   @Override
   public Object saveWrapper(StoriesWrapperEntity wrapper, Continuation<? super Unit> continuation) {
      // Runs the insert callable inside a transaction on Room's coroutine path.
      return CoroutinesRoom.execute(database, true, new StoriesWrapperInsertCallable(this, wrapper), continuation);
   }

   @Override
   public Object getStory(String id, Continuation<? super StoryItemEntity> continuation) {
      RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM stories WHERE id = ?", 1);
      query.bindString(1, id);
      // A fresh CancellationSignal lets Room stop the query if the calling coroutine is cancelled.
      // false means no transaction.
      return CoroutinesRoom.execute(database, false, new CancellationSignal(), new StoryItemLoader2(this, query), continuation);
   }

   @Override
   public Object saveStory(StoryItemEntity storyItem, Continuation<? super Unit> continuation) {
      // Runs the insert callable inside a transaction on Room's coroutine path.
      return CoroutinesRoom.execute(database, true, new StoryItemInsertCallable(this, storyItem), continuation);
   }

   @Override
   public void clearStories() {
      // Runs synchronously on the caller's thread, unlike the suspending writes above.
      runStatement(clearStoriesQuery);
   }

   @Override
   public void deleteAll() {
      runStatement(deleteAllStoriesQuery);
   }

   @Override
   public Object getStoryById(long id, Continuation<? super StoryItemEntity> continuation) {
      // Looks up the numeric storyId column, bound with bindLong, not the string id that getStory
      // matches.
      RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM stories WHERE storyId = ?", 1);
      query.bindLong(1, id);
      return CoroutinesRoom.execute(database, false, new CancellationSignal(), new StoryItemLoader2(this, query), continuation);
   }

   @Override
   public Object getAllStories(Continuation<? super List<StoryItemEntity>> continuation) {
      RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM stories", 0);
      // Uses the same list loader as the flows, but runs it once instead of observing the table.
      return CoroutinesRoom.execute(database, false, new CancellationSignal(), new StoryItemLoader(this, query), continuation);
   }

   @Override
   public Flow<List<StoryItemEntity>> observeAll() {
      RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM stories", 0);
      // Has no ORDER BY, so row order is whatever SQLite returns. observeLatest gives the sorted
      // view.
      return CoroutinesRoom.createFlow(database, false, new String[]{"stories"}, new StoryItemLoader(this, query));
   }

   /** All stories, the most recently published first. */
   @Override
   public Flow<List<StoryItemEntity>> observeLatest() {
      // Rows that share a publishedDate have no defined order among themselves.
      RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM stories ORDER BY publishedDate DESC", 0);
      return CoroutinesRoom.createFlow(database, false, new String[]{"stories"}, new StoryItemLoader(this, query));
   }

   // Runs a parameterless shared statement in its own transaction.
   private void runStatement(SharedSQLiteStatement sharedStatement) {
      database.assertNotSuspendingTransaction();
      // acquire comes before the transaction, so if acquiring fails, no transaction is left open.
      SupportSQLiteStatement statement = sharedStatement.acquire();
      try {
         // The inner finally always ends the transaction. The transaction rolls back unless
         // setTransactionSuccessful ran.
         database.beginTransaction();
         try {
            statement.executeUpdateDelete();
            // Marked successful only after the delete completes. If executeUpdateDelete throws,
            // endTransaction rolls the delete back.
            database.setTransactionSuccessful();
         } finally {
            database.endTransaction();
         }
      } finally {
         // Runs after endTransaction on every path, so the shared statement is free for the next
         // call.
         sharedStatement.release(statement);
      }
   }
}
