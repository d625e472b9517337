package app.cache.stories;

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

/**
 * Binds one StoryItemEntity into the 63 placeholders of the stories insert; placeholder order must
 * match the column list in c().
 */
public final class StoryItemInsertAdapter extends g4.g_2 {
   public final StoriesDaoImpl database;

   public StoryItemInsertAdapter(StoriesDaoImpl daoImpl, AppDatabase_Impl database) {
      super(database);
      this.database = daoImpl;
   }

   // storyId is bound through nullif so that 0 lets SQLite assign a new row id
   @Override
   public final String c() {
      // OR REPLACE means a row that collides on a unique key is deleted and rewritten, so every
      // column is overwritten, including isSaved and viewDate.
      return "INSERT OR REPLACE INTO `stories` (`storyId`,`id`,`type`,`level`,`treatment`,`url`,`summary`,`publishedDate`,`displayDate`,`authors`,`isPremium`,`label`,`tags`,`image`,`content`,`elements`,`citation`,`additionalProperties`,`caption`,`items`,`header`,`rows`,`subtitle`,`leadItem`,`secondaryItems`,`autoItems`,`headline`,`publishDate`,`ctaHeadline`,`ctaUrl`,`categoryId`,`topStoryType`,`websiteUrl`,`creditsIds`,`byLine`,`firstPublishDate`,`lastUpdatedDate`,`isSaved`,`viewDate`,`interests`,`embed_html`,`embed_type`,`embed_url`,`embed_thumbnailUrl`,`_creditsby`,`_taxonomytagsEntity`,`_taxonomytopicsEntity`,`_taxonomyauxiliariesEntity`,`_taxonomykeywordsEntity`,`_taxonomysectionsEntity`,`_taxonomynamedEntity`,`_taxonomyprimarySectionEntity`,`_taxonomycategoryEntity`,`_taxonomycontentTopicEntity`,`_taxonomyentityEntity`,`headlines_basic`,`headlines_mobile`,`headlines_native`,`headlines_print`,`headlines_tablet`,`headlines_web`,`headlines_metaTitle`,`description_basic`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
   }

   @Override
   public final void e(o4.f_2 statement, Object item) {
      // Each bind index here is the position of its column in the INSERT text; adding or moving a
      // column means renumbering every later index.
      StoryItemEntity value = (StoryItemEntity) item;
      // storyId is bound unconditionally; the SQL turns a 0 into NULL so SQLite assigns the row
      // id.
      statement.V(1, value.storyId);
      if (value.id == null) {
         statement.M0(2);
      } else {
         statement.u(2, value.id);
      }

      if (value.type == null) {
         statement.M0(3);
      } else {
         statement.u(3, value.type);
      }

      statement.V(4, value.level);
      if (value.treatment == null) {
         statement.M0(5);
      } else {
         statement.u(5, value.treatment);
      }

      if (value.url == null) {
         statement.M0(6);
      } else {
         statement.u(6, value.url);
      }

      if (value.summary == null) {
         statement.M0(7);
      } else {
         statement.u(7, value.summary);
      }

      if (value.publishedDate == null) {
         statement.M0(8);
      } else {
         statement.u(8, value.publishedDate);
      }

      if (value.displayDate == null) {
         statement.M0(9);
      } else {
         statement.u(9, value.displayDate);
      }

      if (value.authors == null) {
         statement.M0(10);
      } else {
         statement.u(10, value.authors);
      }

      // Nullable Boolean is stored as 1, 0 or NULL so an unknown flag stays distinct from false.
      Integer premiumValue;
      if (value.isPremium == null) {
         premiumValue = null;
      } else {
         premiumValue = value.isPremium ? 1 : 0;
      }

      if (premiumValue == null) {
         statement.M0(11);
      } else {
         statement.V(11, premiumValue);
      }

      if (value.label == null) {
         statement.M0(12);
      } else {
         statement.u(12, value.label);
      }

      // Tags are always written as JSON text, never NULL, since u is called without a null check.
      kotlinx.serialization.json.a_2 tagListJson = this.database.tagListConverter.jsonFormat;
      tagListJson.getClass();
      statement.u(13, tagListJson.a((rk.i_2) sk.a_2.d(new ArrayListSerializer<>(StringSerializer.INSTANCE)), value.tags));
      if (value.image == null) {
         statement.M0(14);
      } else {
         statement.u(14, value.image);
      }

      if (value.content == null) {
         statement.M0(15);
      } else {
         statement.u(15, value.content);
      }

      ListConverter converter = this.database.converter;
      // elements, items, header, secondaryItems and autoItems all share one ListConverter
      // instance, so their JSON shape is identical.
      statement.u(16, converter.toJson(value.elements));
      StoryItemEntity citation = value.citation;
      StoryItemConverter storyItemConverter = this.database.storyItemConverter;
      // citation and leadItem are each a nested StoryItemEntity serialized whole into a single
      // text column.
      kotlinx.serialization.json.a_2 citationJson = (kotlinx.serialization.json.o_2) storyItemConverter.json;
      citationJson.getClass();
      StoryItemEntity.Companion companion = StoryItemEntity.Companion;
      statement.u(17, citationJson.a((rk.i_2) sk.a_2.d(companion.serializer()), citation));
      kotlinx.serialization.json.a_2 additionalPropertiesJson = (kotlinx.serialization.json.o_2) this.database.additionalPropertiesConverter.json;
      additionalPropertiesJson.getClass();
      statement.u(18, additionalPropertiesJson.a((rk.i_2) sk.a_2.d(StoryAdditionalProperties.Companion.serializer()), value.additionalProperties));
      if (value.caption == null) {
         statement.M0(19);
      } else {
         statement.u(19, value.caption);
      }

      statement.u(20, converter.toJson(value.items));
      statement.u(21, converter.toJson(value.header));
      kotlinx.serialization.json.o_2 rowsJson = this.database.rowsConverter.json;
      rowsJson.getClass();
      rk.i_2 rowsSerializer = (rk.i_2) sk.a_2.d(new ArrayListSerializer<>(new ArrayListSerializer<>(companion.serializer())));
      // rows is a list of lists of stories; it is encoded to a JsonElement first so a JSON null
      // becomes the literal text "null".
      JsonElement rowsElement = vk.X_2.a(rowsJson, value.rows, rowsSerializer);
      String rowsText;
      if (rowsElement instanceof JsonNull) {
         rowsText = "null";
      } else {
         rowsText = rowsElement.toString();
      }

      // rowsText is never null at this point, so column 22 always gets text, "null" included.
      if (rowsText == null) {
         statement.M0(22);
      } else {
         statement.u(22, rowsText);
      }

      if (value.subtitle == null) {
         statement.M0(23);
      } else {
         statement.u(23, value.subtitle);
      }

      kotlinx.serialization.json.a_2 leadItemJson = (kotlinx.serialization.json.o_2) storyItemConverter.json;
      leadItemJson.getClass();
      statement.u(24, leadItemJson.a((rk.i_2) sk.a_2.d(companion.serializer()), value.leadItem));
      statement.u(25, converter.toJson(value.secondaryItems));
      statement.u(26, converter.toJson(value.autoItems));
      if (value.headline == null) {
         statement.M0(27);
      } else {
         statement.u(27, value.headline);
      }

      if (value.publishDate == null) {
         statement.M0(28);
      } else {
         statement.u(28, value.publishDate);
      }

      if (value.ctaHeadline == null) {
         statement.M0(29);
      } else {
         statement.u(29, value.ctaHeadline);
      }

      if (value.ctaUrl == null) {
         statement.M0(30);
      } else {
         statement.u(30, value.ctaUrl);
      }

      if (value.categoryId == null) {
         statement.M0(31);
      } else {
         statement.u(31, value.categoryId);
      }

      // The enum is stored by name(), so renaming a TopStoryType constant orphans rows already
      // cached under the old name.
      this.database.topStoryTypeConverter.getClass();
      TopStoryType data = value.topStoryType;
      // Declared outside the embed block so it stays null when embed or its type is absent.
      String embedTypeName = null;
      String topStoryTypeName;
      if (data == null) {
         topStoryTypeName = null;
      } else {
         topStoryTypeName = data.name();
      }

      if (topStoryTypeName == null) {
         statement.M0(32);
      } else {
         statement.u(32, topStoryTypeName);
      }

      if (value.websiteUrl == null) {
         statement.M0(33);
      } else {
         statement.u(33, value.websiteUrl);
      }

      if (value.creditsIds == null) {
         statement.M0(34);
      } else {
         statement.u(34, value.creditsIds);
      }

      if (value.byLine == null) {
         statement.M0(35);
      } else {
         statement.u(35, value.byLine);
      }

      if (value.firstPublishDate == null) {
         statement.M0(36);
      } else {
         statement.u(36, value.firstPublishDate);
      }

      if (value.lastUpdatedDate == null) {
         statement.M0(37);
      } else {
         statement.u(37, value.lastUpdatedDate);
      }

      Integer savedValue;
      if (value.isSaved == null) {
         savedValue = null;
      } else {
         savedValue = value.isSaved ? 1 : 0;
      }

      if (savedValue == null) {
         statement.M0(38);
      } else {
         statement.V(38, savedValue);
      }

      Long viewDate = value.viewDate;
      if (viewDate == null) {
         statement.M0(39);
      } else {
         statement.V(39, viewDate);
      }

      kotlinx.serialization.json.a_2 interestsJson = (kotlinx.serialization.json.o_2) this.database.interestsConverter.json;
      interestsJson.getClass();
      statement.u(40, interestsJson.a((rk.i_2) sk.a_2.d(new ArrayListSerializer<>(InterestEntity.Companion.serializer())), value.interests));
      StoryEmbed embed = value.embed;
      // Embed fields are flattened into four columns; a missing embed nulls all four rather than
      // leaving stale values.
      if (embed != null) {
         if (embed.html == null) {
            statement.M0(41);
         } else {
            statement.u(41, embed.html);
         }

         // EmbedType is stored by constant name, like topStoryType.
         this.database.embedTypeConverter.getClass();
         EmbedType embedType = embed.type;
         if (embedType != null) {
            embedTypeName = embedType.name();
         }

         if (embedTypeName == null) {
            statement.M0(42);
         } else {
            statement.u(42, embedTypeName);
         }

         if (embed.url == null) {
            statement.M0(43);
         } else {
            statement.u(43, embed.url);
         }

         if (embed.thumbnailUrl == null) {
            statement.M0(44);
         } else {
            statement.u(44, embed.thumbnailUrl);
         }
      } else {
         statement.M0(41);
         statement.M0(42);
         statement.M0(43);
         statement.M0(44);
      }

      StoryItemCredits credits = value.credits;
      // Only credits.by is persisted; a null credits object writes NULL, while a present one with
      // an empty list writes "[]".
      if (credits != null) {
         kotlinx.serialization.json.a_2 creditsJson = (kotlinx.serialization.json.o_2) this.database.creditsConverter.json;
         creditsJson.getClass();
         statement.u(45, creditsJson.a((rk.i_2) sk.a_2.d(new ArrayListSerializer<>(StoryItemBy.Companion.serializer())), credits.by));
      } else {
         statement.M0(45);
      }

      TaxonomyEntity taxonomy = value.taxonomy;
      // Ten taxonomy lists go into ten JSON columns 46 to 55; primarySection alone is a single
      // object, not a list.
      if (taxonomy != null) {
         kotlinx.serialization.json.a_2 tagsJson = this.database.taxonomyTagsConverter.jsonFormat;
         tagsJson.getClass();
         statement.u(46, tagsJson.a((rk.i_2) sk.a_2.d(new ArrayListSerializer<>(TagsEntity.Companion.serializer())), taxonomy.tags));
         kotlinx.serialization.json.a_2 topicsJson = (kotlinx.serialization.json.o_2) this.database.topicsConverter.json;
         topicsJson.getClass();
         statement.u(47, topicsJson.a((rk.i_2) sk.a_2.d(new ArrayListSerializer<>(TopicsEntity.Companion.serializer())), taxonomy.topics));
         kotlinx.serialization.json.a_2 auxiliariesJson = this.database.auxiliariesConverter.jsonFormat;
         auxiliariesJson.getClass();
         statement.u(48, auxiliariesJson.a((rk.i_2) sk.a_2.d(new ArrayListSerializer<>(AuxiliariesEntity.Companion.serializer())), taxonomy.auxiliaries));
         kotlinx.serialization.json.a_2 keywordsJson = (kotlinx.serialization.json.o_2) this.database.keywordsConverter.jsonFormat;
         keywordsJson.getClass();
         statement.u(49, keywordsJson.a((rk.i_2) sk.a_2.d(new ArrayListSerializer<>(KeywordsEntity.Companion.serializer())), taxonomy.keywords));
         kotlinx.serialization.json.a_2 sectionsJson = (kotlinx.serialization.json.o_2) this.database.sectionsConverter.json;
         sectionsJson.getClass();
         statement.u(50, sectionsJson.a((rk.i_2) sk.a_2.d(new ArrayListSerializer<>(SectionsEntity.Companion.serializer())), taxonomy.sections));
         kotlinx.serialization.json.a_2 namedJson = (kotlinx.serialization.json.o_2) this.database.namedConverter.json;
         namedJson.getClass();
         statement.u(51, namedJson.a((rk.i_2) sk.a_2.d(new ArrayListSerializer<>(NamedEntity.Companion.serializer())), taxonomy.namedEntities));
         kotlinx.serialization.json.a_2 primarySectionJson = (kotlinx.serialization.json.o_2) this.database.primarySectionConverter.json;
         primarySectionJson.getClass();
         statement.u(52, primarySectionJson.a((rk.i_2) sk.a_2.d(PrimarySectionEntity.Companion.serializer()), taxonomy.primarySection));
         kotlinx.serialization.json.a_2 categoryJson = this.database.categoryConverter.jsonFormat;
         categoryJson.getClass();
         statement.u(53, categoryJson.a((rk.i_2) sk.a_2.d(new ArrayListSerializer<>(CategoryEntity.Companion.serializer())), taxonomy.categories));
         kotlinx.serialization.json.a_2 contentTopicJson = (kotlinx.serialization.json.o_2) this.database.contentTopicConverter.json;
         contentTopicJson.getClass();
         statement.u(54, contentTopicJson.a((rk.i_2) sk.a_2.d(new ArrayListSerializer<>(ContentTopicEntity.Companion.serializer())), taxonomy.contentTopics));
         kotlinx.serialization.json.a_2 entityJson = (kotlinx.serialization.json.o_2) this.database.entityConverter.json;
         entityJson.getClass();
         statement.u(55, entityJson.a((rk.i_2) sk.a_2.d(new ArrayListSerializer<>(EntityEntity.Companion.serializer())), taxonomy.entities));
      } else {
         statement.M0(46);
         statement.M0(47);
         statement.M0(48);
         statement.M0(49);
         statement.M0(50);
         statement.M0(51);
         statement.M0(52);
         statement.M0(53);
         statement.M0(54);
         statement.M0(55);
      }

      StoryHeadline headlines = value.headlines;
      // Headline variants map one per column 56 to 62; nativeHeadline is stored under
      // headlines_native.
      if (headlines != null) {
         if (headlines.basic == null) {
            statement.M0(56);
         } else {
            statement.u(56, headlines.basic);
         }

         if (headlines.mobile == null) {
            statement.M0(57);
         } else {
            statement.u(57, headlines.mobile);
         }

         if (headlines.nativeHeadline == null) {
            statement.M0(58);
         } else {
            statement.u(58, headlines.nativeHeadline);
         }

         if (headlines.print == null) {
            statement.M0(59);
         } else {
            statement.u(59, headlines.print);
         }

         if (headlines.tablet == null) {
            statement.M0(60);
         } else {
            statement.u(60, headlines.tablet);
         }

         if (headlines.web == null) {
            statement.M0(61);
         } else {
            statement.u(61, headlines.web);
         }

         if (headlines.metaTitle == null) {
            statement.M0(62);
         } else {
            statement.u(62, headlines.metaTitle);
         }
      } else {
         statement.M0(56);
         statement.M0(57);
         statement.M0(58);
         statement.M0(59);
         statement.M0(60);
         statement.M0(61);
         statement.M0(62);
      }

      StoryDescription description = value.description;
      // Only description.basic is kept; other description fields are not stored.
      if (description != null) {
         if (description.basic == null) {
            statement.M0(63);
         } else {
            statement.u(63, description.basic);
         }
      } else {
         statement.M0(63);
      }
   }
}
