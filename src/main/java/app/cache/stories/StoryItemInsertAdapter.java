/*
 * Binds every field of a StoryItemEntity onto a 63-parameter INSERT OR REPLACE statement for the
 * stories table. Plain strings, numbers and booleans are bound directly, with SQL NULL for null
 * values. Lists and nested objects are encoded to JSON text by converters held on the DAO. The
 * embed, credits, taxonomy, headlines and description objects are flattened into groups of
 * columns, and each group is bound all NULL when its object is null. Room's EntityInsertionAdapter
 * takes the statement from createQuery and calls bind for each entity passed to insert.
 */
package app.cache.stories;

import androidx.room.EntityInsertionAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;
import kotlinx.serialization.SerializationStrategy;
import kotlinx.serialization.builtins.BuiltinSerializersKt;
import kotlinx.serialization.json.Json;

import converters.ListConverter;

import jsonconverters.StoryItemConverter;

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
import com.bravevan.cache.database.entities.taxonomy.TaxonomyEntity;
import com.bravevan.cache.database.entities.taxonomy.TopicsEntity;
import com.bravevan.cache.database.entities.topstories.StoryItemEntity;
import com.bravevan.model.EmbedType;
import com.bravevan.model.StoryAdditionalProperties;
import com.bravevan.model.StoryDescription;
import com.bravevan.model.StoryEmbed;
import com.bravevan.model.StoryHeadline;
import com.bravevan.model.StoryItemBy;
import com.bravevan.model.StoryItemCredits;
import com.bravevan.model.TopStoryType;

import kotlinx.serialization.internal.ArrayListSerializer;
import kotlinx.serialization.internal.StringSerializer;
import kotlinx.serialization.json.JsonElement;
import kotlinx.serialization.json.JsonNull;

public final class StoryItemInsertAdapter extends EntityInsertionAdapter {
   public final StoriesDaoImpl database;

   /**
    * The DAO supplies every converter and Json instance used in bind. The AppDatabase_Impl goes to
    * the superclass as the database the statement runs on.
    */
   public StoryItemInsertAdapter(StoriesDaoImpl daoImpl, AppDatabase_Impl database) {
      super(database);
      this.database = daoImpl;
   }

   // storyId is bound through nullif so that 0 lets SQLite assign a new row id
   @Override
   public final String createQuery() {
      // This column order fixes the placeholder numbers used in bind: storyId is 1 and
      // description_basic is 63, so adding or moving a column means renumbering every later bind
      // call. OR REPLACE makes a row that clashes on a key or unique constraint replace the
      // existing row.
      return "INSERT OR REPLACE INTO `stories` (`storyId`,`id`,`type`,`level`,`treatment`,`url`,`summary`,`publishedDate`,`displayDate`,`authors`,`isPremium`,`label`,`tags`,`image`,`content`,`elements`,`citation`,`additionalProperties`,`caption`,`items`,`header`,`rows`,`subtitle`,`leadItem`,`secondaryItems`,`autoItems`,`headline`,`publishDate`,`ctaHeadline`,`ctaUrl`,`categoryId`,`topStoryType`,`websiteUrl`,`creditsIds`,`byLine`,`firstPublishDate`,`lastUpdatedDate`,`isSaved`,`viewDate`,`interests`,`embed_html`,`embed_type`,`embed_url`,`embed_thumbnailUrl`,`_creditsby`,`_taxonomytagsEntity`,`_taxonomytopicsEntity`,`_taxonomyauxiliariesEntity`,`_taxonomykeywordsEntity`,`_taxonomysectionsEntity`,`_taxonomynamedEntity`,`_taxonomyprimarySectionEntity`,`_taxonomycategoryEntity`,`_taxonomycontentTopicEntity`,`_taxonomyentityEntity`,`headlines_basic`,`headlines_mobile`,`headlines_native`,`headlines_print`,`headlines_tablet`,`headlines_web`,`headlines_metaTitle`,`description_basic`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
   }

   @Override
   public final void bind(SupportSQLiteStatement statement, Object item) {
      // The cast expects insert to be given only StoryItemEntity values; anything else fails here
      // with ClassCastException.
      StoryItemEntity value = (StoryItemEntity) item;
      // storyId and level are primitives, so they are bound without a null check.
      statement.bindLong(1, value.storyId);
      if (value.id == null) {
         statement.bindNull(2);
      } else {
         statement.bindString(2, value.id);
      }

      if (value.type == null) {
         statement.bindNull(3);
      } else {
         statement.bindString(3, value.type);
      }

      statement.bindLong(4, value.level);
      if (value.treatment == null) {
         statement.bindNull(5);
      } else {
         statement.bindString(5, value.treatment);
      }

      if (value.url == null) {
         statement.bindNull(6);
      } else {
         statement.bindString(6, value.url);
      }

      if (value.summary == null) {
         statement.bindNull(7);
      } else {
         statement.bindString(7, value.summary);
      }

      if (value.publishedDate == null) {
         statement.bindNull(8);
      } else {
         statement.bindString(8, value.publishedDate);
      }

      if (value.displayDate == null) {
         statement.bindNull(9);
      } else {
         statement.bindString(9, value.displayDate);
      }

      if (value.authors == null) {
         statement.bindNull(10);
      } else {
         statement.bindString(10, value.authors);
      }

      Integer premiumValue;
      // isPremium is stored as a nullable integer: true binds 1, false binds 0 and null binds SQL
      // NULL, so the three states stay distinct.
      if (value.isPremium == null) {
         premiumValue = null;
      } else {
         premiumValue = value.isPremium ? 1 : 0;
      }

      if (premiumValue == null) {
         statement.bindNull(11);
      } else {
         statement.bindLong(11, premiumValue);
      }

      if (value.label == null) {
         statement.bindNull(12);
      } else {
         statement.bindString(12, value.label);
      }

      Json tagListJson = this.database.tagListConverter.json;
      // getClass() on the Json instance throws NullPointerException if the converter holds none,
      // before anything is encoded for this column.
      tagListJson.getClass();
      // The nullable list serializer turns a null tags list into the JSON text null, so column 13
      // always receives a string and never SQL NULL. A list of "a" and "b" is stored as the JSON
      // array text ["a","b"].
      statement.bindString(13, tagListJson.encodeToString((SerializationStrategy) BuiltinSerializersKt.getNullable(new ArrayListSerializer<>(StringSerializer.INSTANCE)), value.tags));
      if (value.image == null) {
         statement.bindNull(14);
      } else {
         statement.bindString(14, value.image);
      }

      if (value.content == null) {
         statement.bindNull(15);
      } else {
         statement.bindString(15, value.content);
      }

      ListConverter converter = this.database.converter;
      // elements, items, header, secondaryItems and autoItems all go through the DAO's one
      // ListConverter, so these five columns share its JSON format.
      statement.bindString(16, converter.toJson(value.elements));
      StoryItemEntity citation = value.citation;
      StoryItemConverter storyItemConverter = this.database.storyItemConverter;
      Json citationJson = storyItemConverter.json;
      citationJson.getClass();
      // The StoryItemEntity serializer is fetched once and reused for citation, rows and leadItem,
      // because all three hold nested stories of the same type.
      StoryItemEntity.Companion companion = StoryItemEntity.Companion;
      // A story can hold another whole story as its citation. The nested object is stored as JSON
      // text in one column, and a null citation is stored as the text null.
      statement.bindString(17, citationJson.encodeToString((SerializationStrategy) BuiltinSerializersKt.getNullable(companion.serializer()), citation));
      Json additionalPropertiesJson = this.database.additionalPropertiesConverter.json;
      additionalPropertiesJson.getClass();
      statement.bindString(18, additionalPropertiesJson.encodeToString((SerializationStrategy) BuiltinSerializersKt.getNullable(StoryAdditionalProperties.Companion.serializer()), value.additionalProperties));
      if (value.caption == null) {
         statement.bindNull(19);
      } else {
         statement.bindString(19, value.caption);
      }

      statement.bindString(20, converter.toJson(value.items));
      statement.bindString(21, converter.toJson(value.header));
      Json rowsJson = this.database.rowsConverter.json;
      rowsJson.getClass();
      SerializationStrategy rowsSerializer = (SerializationStrategy) BuiltinSerializersKt.getNullable(new ArrayListSerializer<>(new ArrayListSerializer<>(companion.serializer())));
      // rows is a list of lists of stories, so [[a, b], [c]] becomes a JSON array holding two
      // arrays. It is first encoded to a JsonElement. A JsonNull element is written as the text
      // null, and any other element is written by its own toString.
      JsonElement rowsElement = rowsJson.encodeToJsonElement(rowsSerializer, value.rows);
      String rowsText;
      if (rowsElement instanceof JsonNull) {
         rowsText = "null";
      } else {
         rowsText = rowsElement.toString();
      }

      if (rowsText == null) {
         statement.bindNull(22);
      } else {
         statement.bindString(22, rowsText);
      }

      if (value.subtitle == null) {
         statement.bindNull(23);
      } else {
         statement.bindString(23, value.subtitle);
      }

      Json leadItemJson = storyItemConverter.json;
      leadItemJson.getClass();
      // leadItem shares the citation converter's Json, while secondaryItems and autoItems go
      // through the list converter. Nested items of one story are therefore encoded by different
      // converters.
      statement.bindString(24, leadItemJson.encodeToString((SerializationStrategy) BuiltinSerializersKt.getNullable(companion.serializer()), value.leadItem));
      statement.bindString(25, converter.toJson(value.secondaryItems));
      statement.bindString(26, converter.toJson(value.autoItems));
      if (value.headline == null) {
         statement.bindNull(27);
      } else {
         statement.bindString(27, value.headline);
      }

      if (value.publishDate == null) {
         statement.bindNull(28);
      } else {
         statement.bindString(28, value.publishDate);
      }

      if (value.ctaHeadline == null) {
         statement.bindNull(29);
      } else {
         statement.bindString(29, value.ctaHeadline);
      }

      if (value.ctaUrl == null) {
         statement.bindNull(30);
      } else {
         statement.bindString(30, value.ctaUrl);
      }

      if (value.categoryId == null) {
         statement.bindNull(31);
      } else {
         statement.bindString(31, value.categoryId);
      }

      // The converter is only null-checked here. The enum is stored by its constant name, so
      // renaming a TopStoryType constant changes what new rows store.
      this.database.topStoryTypeConverter.getClass();
      TopStoryType data = value.topStoryType;
      // embedTypeName starts as null, so it stays null and column 42 gets SQL NULL when an embed
      // exists but its type is null.
      String embedTypeName = null;
      String topStoryTypeName;
      if (data == null) {
         topStoryTypeName = null;
      } else {
         topStoryTypeName = data.name();
      }

      if (topStoryTypeName == null) {
         statement.bindNull(32);
      } else {
         statement.bindString(32, topStoryTypeName);
      }

      if (value.websiteUrl == null) {
         statement.bindNull(33);
      } else {
         statement.bindString(33, value.websiteUrl);
      }

      if (value.creditsIds == null) {
         statement.bindNull(34);
      } else {
         statement.bindString(34, value.creditsIds);
      }

      if (value.byLine == null) {
         statement.bindNull(35);
      } else {
         statement.bindString(35, value.byLine);
      }

      if (value.firstPublishDate == null) {
         statement.bindNull(36);
      } else {
         statement.bindString(36, value.firstPublishDate);
      }

      if (value.lastUpdatedDate == null) {
         statement.bindNull(37);
      } else {
         statement.bindString(37, value.lastUpdatedDate);
      }

      Integer savedValue;
      if (value.isSaved == null) {
         savedValue = null;
      } else {
         savedValue = value.isSaved ? 1 : 0;
      }

      if (savedValue == null) {
         statement.bindNull(38);
      } else {
         statement.bindLong(38, savedValue);
      }

      // viewDate is a boxed Long and is bound as an integer, or as NULL when absent.
      Long viewDate = value.viewDate;
      if (viewDate == null) {
         statement.bindNull(39);
      } else {
         statement.bindLong(39, viewDate);
      }

      Json interestsJson = this.database.interestsConverter.json;
      interestsJson.getClass();
      // interests is encoded as a JSON array of InterestEntity objects, and a null list again
      // becomes the text null.
      statement.bindString(40, interestsJson.encodeToString((SerializationStrategy) BuiltinSerializersKt.getNullable(new ArrayListSerializer<>(InterestEntity.Companion.serializer())), value.interests));
      StoryEmbed embed = value.embed;
      // The embed object is flattened into columns 41 to 44. A null embed binds all four as NULL,
      // and a present embed whose fields are all null binds the same four NULLs.
      if (embed != null) {
         if (embed.html == null) {
            statement.bindNull(41);
         } else {
            statement.bindString(41, embed.html);
         }

         this.database.embedTypeConverter.getClass();
         EmbedType embedType = embed.type;
         if (embedType != null) {
            embedTypeName = embedType.name();
         }

         if (embedTypeName == null) {
            statement.bindNull(42);
         } else {
            statement.bindString(42, embedTypeName);
         }

         if (embed.url == null) {
            statement.bindNull(43);
         } else {
            statement.bindString(43, embed.url);
         }

         if (embed.thumbnailUrl == null) {
            statement.bindNull(44);
         } else {
            statement.bindString(44, embed.thumbnailUrl);
         }
      } else {
         statement.bindNull(41);
         statement.bindNull(42);
         statement.bindNull(43);
         statement.bindNull(44);
      }

      StoryItemCredits credits = value.credits;
      // Only credits.by is stored, as JSON in column 45. A null credits object binds SQL NULL, but
      // credits with a null by list bind the text null.
      if (credits != null) {
         Json creditsJson = this.database.creditsConverter.json;
         creditsJson.getClass();
         statement.bindString(45, creditsJson.encodeToString((SerializationStrategy) BuiltinSerializersKt.getNullable(new ArrayListSerializer<>(StoryItemBy.Companion.serializer())), credits.by));
      } else {
         statement.bindNull(45);
      }

      TaxonomyEntity taxonomy = value.taxonomy;
      // Each of the ten taxonomy parts gets its own column, 46 to 55, and its own converter.
      // primarySectionEntity is the only single object here rather than a list. A null taxonomy
      // binds all ten columns as NULL.
      if (taxonomy != null) {
         Json tagsJson = this.database.taxonomyTagsConverter.json;
         tagsJson.getClass();
         statement.bindString(46, tagsJson.encodeToString((SerializationStrategy) BuiltinSerializersKt.getNullable(new ArrayListSerializer<>(TagsEntity.Companion.serializer())), taxonomy.tagsEntity));
         Json topicsJson = this.database.topicsConverter.json;
         topicsJson.getClass();
         statement.bindString(47, topicsJson.encodeToString((SerializationStrategy) BuiltinSerializersKt.getNullable(new ArrayListSerializer<>(TopicsEntity.Companion.serializer())), taxonomy.topicsEntity));
         Json auxiliariesJson = this.database.auxiliariesConverter.json;
         auxiliariesJson.getClass();
         statement.bindString(48, auxiliariesJson.encodeToString((SerializationStrategy) BuiltinSerializersKt.getNullable(new ArrayListSerializer<>(AuxiliariesEntity.Companion.serializer())), taxonomy.auxiliariesEntity));
         Json keywordsJson = this.database.keywordsConverter.json;
         keywordsJson.getClass();
         statement.bindString(49, keywordsJson.encodeToString((SerializationStrategy) BuiltinSerializersKt.getNullable(new ArrayListSerializer<>(KeywordsEntity.Companion.serializer())), taxonomy.keywordsEntity));
         Json sectionsJson = this.database.sectionsConverter.json;
         sectionsJson.getClass();
         statement.bindString(50, sectionsJson.encodeToString((SerializationStrategy) BuiltinSerializersKt.getNullable(new ArrayListSerializer<>(SectionsEntity.Companion.serializer())), taxonomy.sectionsEntity));
         Json namedJson = this.database.namedConverter.json;
         namedJson.getClass();
         statement.bindString(51, namedJson.encodeToString((SerializationStrategy) BuiltinSerializersKt.getNullable(new ArrayListSerializer<>(NamedEntity.Companion.serializer())), taxonomy.namedEntity));
         Json primarySectionJson = this.database.primarySectionConverter.json;
         primarySectionJson.getClass();
         statement.bindString(52, primarySectionJson.encodeToString((SerializationStrategy) BuiltinSerializersKt.getNullable(PrimarySectionEntity.Companion.serializer()), taxonomy.primarySectionEntity));
         Json categoryJson = this.database.categoryConverter.json;
         categoryJson.getClass();
         statement.bindString(53, categoryJson.encodeToString((SerializationStrategy) BuiltinSerializersKt.getNullable(new ArrayListSerializer<>(CategoryEntity.Companion.serializer())), taxonomy.categoryEntity));
         Json contentTopicJson = this.database.contentTopicConverter.json;
         contentTopicJson.getClass();
         statement.bindString(54, contentTopicJson.encodeToString((SerializationStrategy) BuiltinSerializersKt.getNullable(new ArrayListSerializer<>(ContentTopicEntity.Companion.serializer())), taxonomy.contentTopicEntity));
         Json entityJson = this.database.entityConverter.json;
         entityJson.getClass();
         statement.bindString(55, entityJson.encodeToString((SerializationStrategy) BuiltinSerializersKt.getNullable(new ArrayListSerializer<>(EntityEntity.Companion.serializer())), taxonomy.entityEntity));
      } else {
         statement.bindNull(46);
         statement.bindNull(47);
         statement.bindNull(48);
         statement.bindNull(49);
         statement.bindNull(50);
         statement.bindNull(51);
         statement.bindNull(52);
         statement.bindNull(53);
         statement.bindNull(54);
         statement.bindNull(55);
      }

      StoryHeadline headlines = value.headlines;
      // The seven headline variants map to columns 56 to 62 in field order, and nativeHeadline
      // goes to headlines_native.
      if (headlines != null) {
         if (headlines.basic == null) {
            statement.bindNull(56);
         } else {
            statement.bindString(56, headlines.basic);
         }

         if (headlines.mobile == null) {
            statement.bindNull(57);
         } else {
            statement.bindString(57, headlines.mobile);
         }

         if (headlines.nativeHeadline == null) {
            statement.bindNull(58);
         } else {
            statement.bindString(58, headlines.nativeHeadline);
         }

         if (headlines.print == null) {
            statement.bindNull(59);
         } else {
            statement.bindString(59, headlines.print);
         }

         if (headlines.tablet == null) {
            statement.bindNull(60);
         } else {
            statement.bindString(60, headlines.tablet);
         }

         if (headlines.web == null) {
            statement.bindNull(61);
         } else {
            statement.bindString(61, headlines.web);
         }

         if (headlines.metaTitle == null) {
            statement.bindNull(62);
         } else {
            statement.bindString(62, headlines.metaTitle);
         }
      } else {
         statement.bindNull(56);
         statement.bindNull(57);
         statement.bindNull(58);
         statement.bindNull(59);
         statement.bindNull(60);
         statement.bindNull(61);
         statement.bindNull(62);
      }

      StoryDescription description = value.description;
      // Only description.basic is stored. A null description and a null basic both bind NULL to
      // column 63.
      if (description != null) {
         if (description.basic == null) {
            statement.bindNull(63);
         } else {
            statement.bindString(63, description.basic);
         }
      } else {
         statement.bindNull(63);
      }
   }
}
