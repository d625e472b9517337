/*
 * Turns every row of a cursor into a StoryItemEntity and returns them as a list in cursor order.
 * Column positions are looked up by name once, before the row loop, and the same positions are
 * reused for every row. Each row is read column by column: plain text is copied as is, integer
 * flags become nullable Booleans, and text holding encoded lists or objects is decoded by
 * converter objects reached through the StoriesDaoImpl instance. Column groups that share a prefix
 * (embed_, _taxonomy, headlines_, description_) and the _creditsby column are folded into nested
 * objects. Each nested object is left null when every column in its group is null.
 */
package app.cache.stories;

import embedtype.EmbedTypeConverter;

import android.database.Cursor;

import com.bravevan.cache.database.entities.taxonomy.PrimarySectionEntity;
import com.bravevan.cache.database.entities.taxonomy.TaxonomyEntity;
import com.bravevan.cache.database.entities.topstories.StoryItemEntity;
import com.bravevan.model.EmbedType;
import com.bravevan.model.StoryAdditionalProperties;
import com.bravevan.model.StoryDescription;
import com.bravevan.model.StoryEmbed;
import com.bravevan.model.StoryHeadline;
import com.bravevan.model.StoryItemCredits;
import com.bravevan.model.TopStoryType;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import topstorytype.TopStoryTypeConverter;

/**
 * Each call to call() obtains its own cursor from the shared StoriesDaoImpl and query and closes
 * it before returning. The query object is kept for the lifetime of this instance, because
 * finalize() still uses it after call() has finished.
 */
public final class StoryItemCursorReader implements Callable<List<StoryItemEntity>> {
  /**
   * Supplies the database handle passed with the query and every converter used to decode the text
   * columns. Several of those converter instances are shared across columns; for example,
   * __converter decodes five different columns.
   */
  public final StoriesDaoImpl converters;
  /**
   * Passed unchanged with the database handle to get the cursor, and used again in finalize().
   */
  public final g4.n_2 query;

  /**
   * Both references are stored as given, with no null checks. A null argument only shows up when
   * call() or finalize() dereferences it.
   */
  public StoryItemCursorReader(final StoriesDaoImpl converters, final g4.n_2 query) {
    this.converters = converters;
    this.query  = query;
  }

  /**
   * Builds the result row by row in cursor order. If the cursor has no rows, the result is an
   * empty list, not null. An exception from a converter stops the loop, and the partially filled
   * list is dropped. The cursor is still closed by the finally block in that case.
   */
  @Override
  public List<StoryItemEntity> call() throws Exception {
    // The cursor is obtained outside the try block, so if this call throws there is nothing to
    // close and the finally block never runs.
    final Cursor _cursor = i4.b.b(converters.__db, query);
    // Everything from the index lookups through the row loop sits inside this try block. The
    // cursor is therefore closed on every exit path, including failures inside a converter.
    try {
      // Each returned int is used as a column position in every get and isNull call below. Looking
      // them up once avoids repeating the name lookups for each of the many rows and columns.
      final int _cursorIndexOfStoryId = i4.a_2.a(_cursor, "storyId");
      final int _cursorIndexOfId = i4.a_2.a(_cursor, "id");
      final int _cursorIndexOfType = i4.a_2.a(_cursor, "type");
      final int _cursorIndexOfLevel = i4.a_2.a(_cursor, "level");
      final int _cursorIndexOfTreatment = i4.a_2.a(_cursor, "treatment");
      final int _cursorIndexOfUrl = i4.a_2.a(_cursor, "url");
      final int _cursorIndexOfSummary = i4.a_2.a(_cursor, "summary");
      final int _cursorIndexOfPublishedDate = i4.a_2.a(_cursor, "publishedDate");
      final int _cursorIndexOfDisplayDate = i4.a_2.a(_cursor, "displayDate");
      final int _cursorIndexOfAuthors = i4.a_2.a(_cursor, "authors");
      final int _cursorIndexOfIsPremium = i4.a_2.a(_cursor, "isPremium");
      final int _cursorIndexOfLabel = i4.a_2.a(_cursor, "label");
      final int _cursorIndexOfTags = i4.a_2.a(_cursor, "tags");
      final int _cursorIndexOfImage = i4.a_2.a(_cursor, "image");
      final int _cursorIndexOfContent = i4.a_2.a(_cursor, "content");
      final int _cursorIndexOfElements = i4.a_2.a(_cursor, "elements");
      final int _cursorIndexOfCitation = i4.a_2.a(_cursor, "citation");
      final int _cursorIndexOfAdditionalProperties = i4.a_2.a(_cursor, "additionalProperties");
      final int _cursorIndexOfCaption = i4.a_2.a(_cursor, "caption");
      final int _cursorIndexOfItems = i4.a_2.a(_cursor, "items");
      final int _cursorIndexOfHeader = i4.a_2.a(_cursor, "header");
      final int _cursorIndexOfRows = i4.a_2.a(_cursor, "rows");
      final int _cursorIndexOfSubtitle = i4.a_2.a(_cursor, "subtitle");
      final int _cursorIndexOfLeadItem = i4.a_2.a(_cursor, "leadItem");
      final int _cursorIndexOfSecondaryItems = i4.a_2.a(_cursor, "secondaryItems");
      final int _cursorIndexOfAutoItems = i4.a_2.a(_cursor, "autoItems");
      final int _cursorIndexOfHeadline = i4.a_2.a(_cursor, "headline");
      final int _cursorIndexOfPublishDate = i4.a_2.a(_cursor, "publishDate");
      final int _cursorIndexOfCtaHeadline = i4.a_2.a(_cursor, "ctaHeadline");
      final int _cursorIndexOfCtaUrl = i4.a_2.a(_cursor, "ctaUrl");
      final int _cursorIndexOfCategoryId = i4.a_2.a(_cursor, "categoryId");
      final int _cursorIndexOfTopStoryType = i4.a_2.a(_cursor, "topStoryType");
      final int _cursorIndexOfWebsiteUrl = i4.a_2.a(_cursor, "websiteUrl");
      final int _cursorIndexOfCreditsIds = i4.a_2.a(_cursor, "creditsIds");
      final int _cursorIndexOfByLine = i4.a_2.a(_cursor, "byLine");
      final int _cursorIndexOfFirstPublishDate = i4.a_2.a(_cursor, "firstPublishDate");
      final int _cursorIndexOfLastUpdatedDate = i4.a_2.a(_cursor, "lastUpdatedDate");
      final int _cursorIndexOfIsSaved = i4.a_2.a(_cursor, "isSaved");
      final int _cursorIndexOfViewDate = i4.a_2.a(_cursor, "viewDate");
      final int _cursorIndexOfInterests = i4.a_2.a(_cursor, "interests");
      final int _cursorIndexOfEmbedHtml = i4.a_2.a(_cursor, "embed_html");
      final int _cursorIndexOfEmbedType = i4.a_2.a(_cursor, "embed_type");
      final int _cursorIndexOfEmbedUrl = i4.a_2.a(_cursor, "embed_url");
      final int _cursorIndexOfEmbedThumbnailUrl = i4.a_2.a(_cursor, "embed_thumbnailUrl");
      final int _cursorIndexOfCreditsBy = i4.a_2.a(_cursor, "_creditsby");
      final int _cursorIndexOfTaxonomytagsEntity = i4.a_2.a(_cursor, "_taxonomytagsEntity");
      final int _cursorIndexOfTaxonomytopicsEntity = i4.a_2.a(_cursor, "_taxonomytopicsEntity");
      final int _cursorIndexOfTaxonomyauxiliariesEntity = i4.a_2.a(_cursor, "_taxonomyauxiliariesEntity");
      final int _cursorIndexOfTaxonomykeywordsEntity = i4.a_2.a(_cursor, "_taxonomykeywordsEntity");
      final int _cursorIndexOfTaxonomysectionsEntity = i4.a_2.a(_cursor, "_taxonomysectionsEntity");
      final int _cursorIndexOfTaxonomynamedEntity = i4.a_2.a(_cursor, "_taxonomynamedEntity");
      final int _cursorIndexOfTaxonomyprimarySectionEntity = i4.a_2.a(_cursor, "_taxonomyprimarySectionEntity");
      final int _cursorIndexOfTaxonomycategoryEntity = i4.a_2.a(_cursor, "_taxonomycategoryEntity");
      final int _cursorIndexOfTaxonomycontentTopicEntity = i4.a_2.a(_cursor, "_taxonomycontentTopicEntity");
      final int _cursorIndexOfTaxonomyentityEntity = i4.a_2.a(_cursor, "_taxonomyentityEntity");
      final int _cursorIndexOfHeadlineBasic = i4.a_2.a(_cursor, "headlines_basic");
      final int _cursorIndexOfHeadlineMobile = i4.a_2.a(_cursor, "headlines_mobile");
      final int _cursorIndexOfHeadlineNative = i4.a_2.a(_cursor, "headlines_native");
      final int _cursorIndexOfHeadlinePrint = i4.a_2.a(_cursor, "headlines_print");
      final int _cursorIndexOfHeadlineTablet = i4.a_2.a(_cursor, "headlines_tablet");
      final int _cursorIndexOfHeadlineWeb = i4.a_2.a(_cursor, "headlines_web");
      final int _cursorIndexOfHeadlineMetaTitle = i4.a_2.a(_cursor, "headlines_metaTitle");
      final int _cursorIndexOfDescBasic = i4.a_2.a(_cursor, "description_basic");
      // The list is given an initial capacity equal to the cursor's row count, so adding one
      // entity per row does not need to grow the backing array.
      final List<StoryItemEntity> _result = new ArrayList<StoryItemEntity>(_cursor.getCount());
      // moveToNext() returns false once the last row has been passed. This loop therefore visits
      // each row exactly once, starting from the cursor's initial position.
      while(_cursor.moveToNext()) {
        final StoryItemEntity _item;
        final int storyId;
        // storyId and level are read as primitive ints with no isNull check. Every other column in
        // the row goes through an isNull check first.
        storyId = _cursor.getInt(_cursorIndexOfStoryId);
        final String id;
        if (_cursor.isNull(_cursorIndexOfId)) {
          id = null;
        } else {
          id = _cursor.getString(_cursorIndexOfId);
        }
        final String type;
        if (_cursor.isNull(_cursorIndexOfType)) {
          type = null;
        } else {
          type = _cursor.getString(_cursorIndexOfType);
        }
        final int level;
        level = _cursor.getInt(_cursorIndexOfLevel);
        final String treatment;
        if (_cursor.isNull(_cursorIndexOfTreatment)) {
          treatment = null;
        } else {
          treatment = _cursor.getString(_cursorIndexOfTreatment);
        }
        final String url;
        if (_cursor.isNull(_cursorIndexOfUrl)) {
          url = null;
        } else {
          url = _cursor.getString(_cursorIndexOfUrl);
        }
        final String summary;
        if (_cursor.isNull(_cursorIndexOfSummary)) {
          summary = null;
        } else {
          summary = _cursor.getString(_cursorIndexOfSummary);
        }
        final String publishedDate;
        if (_cursor.isNull(_cursorIndexOfPublishedDate)) {
          publishedDate = null;
        } else {
          publishedDate = _cursor.getString(_cursorIndexOfPublishedDate);
        }
        final String displayDate;
        if (_cursor.isNull(_cursorIndexOfDisplayDate)) {
          displayDate = null;
        } else {
          displayDate = _cursor.getString(_cursorIndexOfDisplayDate);
        }
        final String authors;
        if (_cursor.isNull(_cursorIndexOfAuthors)) {
          authors = null;
        } else {
          authors = _cursor.getString(_cursorIndexOfAuthors);
        }
        // The flag is read first as a nullable Integer, so that a NULL column stays
        // distinguishable from 0.
        final Integer _tmp_2;
        if (_cursor.isNull(_cursorIndexOfIsPremium)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getInt(_cursorIndexOfIsPremium);
        }
        // The integer becomes a Boolean by comparing it with zero. For example, 0 gives false,
        // while 1 or 5 gives true, and NULL gives null instead of false.
        final Boolean isPremium;
        if (_tmp_2 == null) {
          isPremium = null;
        } else {
          isPremium = _tmp_2 != 0;
        }
        final String label;
        if (_cursor.isNull(_cursorIndexOfLabel)) {
          label = null;
        } else {
          label = _cursor.getString(_cursorIndexOfLabel);
        }
        // This is the shape used for every decoded column: read the text, and call the converter
        // only when the text is non-null. A NULL column becomes a null list, not an empty one.
        final List tags;
        final String _tmp_3;
        if (_cursor.isNull(_cursorIndexOfTags)) {
          _tmp_3 = null;
        } else {
          _tmp_3 = _cursor.getString(_cursorIndexOfTags);
        }
        if (_tmp_3 == null) {
          tags = null;
        } else {
          tags = converters.__tagListConverter.fromString(_tmp_3);
        }
        final String image;
        if (_cursor.isNull(_cursorIndexOfImage)) {
          image = null;
        } else {
          image = _cursor.getString(_cursorIndexOfImage);
        }
        final String content;
        if (_cursor.isNull(_cursorIndexOfContent)) {
          content = null;
        } else {
          content = _cursor.getString(_cursorIndexOfContent);
        }
        final List elements;
        final String _tmp_4;
        if (_cursor.isNull(_cursorIndexOfElements)) {
          _tmp_4 = null;
        } else {
          _tmp_4 = _cursor.getString(_cursorIndexOfElements);
        }
        if (_tmp_4 == null) {
          elements = null;
        } else {
          // elements, items, header, secondaryItems and autoItems are all decoded by the same
          // __converter.fromJson. Changing that converter affects all five fields.
          elements = converters.__converter.fromJson(_tmp_4);
        }
        final StoryItemEntity citation;
        final String _tmp_5;
        if (_cursor.isNull(_cursorIndexOfCitation)) {
          _tmp_5 = null;
        } else {
          _tmp_5 = _cursor.getString(_cursorIndexOfCitation);
        }
        if (_tmp_5 == null) {
          citation = null;
        } else {
          // citation, and leadItem further down, are decoded by the story item converter into a
          // nested StoryItemEntity. That nested entity is built by the converter, not by this row
          // loop.
          citation = converters.__storyItemConverter.toStoryItem(_tmp_5);
        }
        final StoryAdditionalProperties additionalProperties;
        final String _tmp_6;
        if (_cursor.isNull(_cursorIndexOfAdditionalProperties)) {
          _tmp_6 = null;
        } else {
          _tmp_6 = _cursor.getString(_cursorIndexOfAdditionalProperties);
        }
        // Unlike the list columns above, the converter is called even when the column is NULL.
        // Whatever it returns for a null argument becomes the field value.
        additionalProperties = converters.__additionalPropertiesConverter.toAdditionalProperties(_tmp_6);
        final String caption;
        if (_cursor.isNull(_cursorIndexOfCaption)) {
          caption = null;
        } else {
          caption = _cursor.getString(_cursorIndexOfCaption);
        }
        final List items;
        final String _tmp_7;
        if (_cursor.isNull(_cursorIndexOfItems)) {
          _tmp_7 = null;
        } else {
          _tmp_7 = _cursor.getString(_cursorIndexOfItems);
        }
        if (_tmp_7 == null) {
          items = null;
        } else {
          items = converters.__converter.fromJson(_tmp_7);
        }
        final List header;
        final String _tmp_8;
        if (_cursor.isNull(_cursorIndexOfHeader)) {
          _tmp_8 = null;
        } else {
          _tmp_8 = _cursor.getString(_cursorIndexOfHeader);
        }
        if (_tmp_8 == null) {
          header = null;
        } else {
          header = converters.__converter.fromJson(_tmp_8);
        }
        final List rows;
        final String _tmp_9;
        if (_cursor.isNull(_cursorIndexOfRows)) {
          _tmp_9 = null;
        } else {
          _tmp_9 = _cursor.getString(_cursorIndexOfRows);
        }
        if (_tmp_9 == null) {
          rows = null;
        } else {
          // rows uses its own converter rather than __converter, though it follows the same
          // null-skip pattern.
          rows = converters.__rowsConverter.toRows(_tmp_9);
        }
        final String subtitle;
        if (_cursor.isNull(_cursorIndexOfSubtitle)) {
          subtitle = null;
        } else {
          subtitle = _cursor.getString(_cursorIndexOfSubtitle);
        }
        final StoryItemEntity leadItem;
        final String _tmp_10;
        if (_cursor.isNull(_cursorIndexOfLeadItem)) {
          _tmp_10 = null;
        } else {
          _tmp_10 = _cursor.getString(_cursorIndexOfLeadItem);
        }
        if (_tmp_10 == null) {
          leadItem = null;
        } else {
          leadItem = converters.__storyItemConverter.toStoryItem(_tmp_10);
        }
        final List secondaryItems;
        final String _tmp_11;
        if (_cursor.isNull(_cursorIndexOfSecondaryItems)) {
          _tmp_11 = null;
        } else {
          _tmp_11 = _cursor.getString(_cursorIndexOfSecondaryItems);
        }
        if (_tmp_11 == null) {
          secondaryItems = null;
        } else {
          secondaryItems = converters.__converter.fromJson(_tmp_11);
        }
        final List autoItems;
        final String _tmp_12;
        if (_cursor.isNull(_cursorIndexOfAutoItems)) {
          _tmp_12 = null;
        } else {
          _tmp_12 = _cursor.getString(_cursorIndexOfAutoItems);
        }
        if (_tmp_12 == null) {
          autoItems = null;
        } else {
          autoItems = converters.__converter.fromJson(_tmp_12);
        }
        final String headline;
        if (_cursor.isNull(_cursorIndexOfHeadline)) {
          headline = null;
        } else {
          headline = _cursor.getString(_cursorIndexOfHeadline);
        }
        final String publishDate;
        if (_cursor.isNull(_cursorIndexOfPublishDate)) {
          publishDate = null;
        } else {
          publishDate = _cursor.getString(_cursorIndexOfPublishDate);
        }
        final String ctaHeadline;
        if (_cursor.isNull(_cursorIndexOfCtaHeadline)) {
          ctaHeadline = null;
        } else {
          ctaHeadline = _cursor.getString(_cursorIndexOfCtaHeadline);
        }
        final String ctaUrl;
        if (_cursor.isNull(_cursorIndexOfCtaUrl)) {
          ctaUrl = null;
        } else {
          ctaUrl = _cursor.getString(_cursorIndexOfCtaUrl);
        }
        final String categoryId;
        if (_cursor.isNull(_cursorIndexOfCategoryId)) {
          categoryId = null;
        } else {
          categoryId = _cursor.getString(_cursorIndexOfCategoryId);
        }
        // The topStoryType text is read into a temporary; NULL stays null.
        final String _tmp_13;
        if (_cursor.isNull(_cursorIndexOfTopStoryType)) {
          _tmp_13 = null;
        } else {
          _tmp_13 = _cursor.getString(_cursorIndexOfTopStoryType);
        }
        final TopStoryType topStoryType;
        // The static converter receives the text directly, including null, so how a NULL column
        // maps to a TopStoryType is decided entirely inside TopStoryTypeConverter.
        topStoryType = TopStoryTypeConverter.toTopStoryType(_tmp_13);
        final String websiteUrl;
        if (_cursor.isNull(_cursorIndexOfWebsiteUrl)) {
          websiteUrl = null;
        } else {
          websiteUrl = _cursor.getString(_cursorIndexOfWebsiteUrl);
        }
        final String creditsIds;
        if (_cursor.isNull(_cursorIndexOfCreditsIds)) {
          creditsIds = null;
        } else {
          creditsIds = _cursor.getString(_cursorIndexOfCreditsIds);
        }
        final String byLine;
        if (_cursor.isNull(_cursorIndexOfByLine)) {
          byLine = null;
        } else {
          byLine = _cursor.getString(_cursorIndexOfByLine);
        }
        final String firstPublishDate;
        if (_cursor.isNull(_cursorIndexOfFirstPublishDate)) {
          firstPublishDate = null;
        } else {
          firstPublishDate = _cursor.getString(_cursorIndexOfFirstPublishDate);
        }
        final String lastUpdatedDate;
        if (_cursor.isNull(_cursorIndexOfLastUpdatedDate)) {
          lastUpdatedDate = null;
        } else {
          lastUpdatedDate = _cursor.getString(_cursorIndexOfLastUpdatedDate);
        }
        // isSaved follows the same Integer-then-Boolean path as isPremium: NULL becomes null, 0
        // becomes false, and any other value becomes true.
        final Integer _tmp_14;
        if (_cursor.isNull(_cursorIndexOfIsSaved)) {
          _tmp_14 = null;
        } else {
          _tmp_14 = _cursor.getInt(_cursorIndexOfIsSaved);
        }
        final Boolean isSaved;
        if (_tmp_14 == null) {
          isSaved = null;
        } else {
          isSaved = _tmp_14 != 0;
        }
        // viewDate is read as a nullable Long through getLong, so values beyond the int range are
        // kept.
        final Long viewDate;
        if (_cursor.isNull(_cursorIndexOfViewDate)) {
          viewDate = null;
        } else {
          viewDate = _cursor.getLong(_cursorIndexOfViewDate);
        }
        final List interests;
        final String _tmp_15;
        if (_cursor.isNull(_cursorIndexOfInterests)) {
          _tmp_15 = null;
        } else {
          _tmp_15 = _cursor.getString(_cursorIndexOfInterests);
        }
        if (_tmp_15 == null) {
          interests = null;
        } else {
          // interests is decoded by its own converter and is only decoded when the column is
          // non-null.
          interests = converters.__interestsConverter.toInterests(_tmp_15);
        }
        final StoryEmbed embed;
        final Boolean _tmpIsNull;
        // The embed is built only when at least one of its four columns is non-null. The && chain
        // stops at the first non-null column.
        _tmpIsNull = _cursor.isNull(_cursorIndexOfEmbedHtml) && _cursor.isNull(_cursorIndexOfEmbedType) && _cursor.isNull(_cursorIndexOfEmbedUrl) && _cursor.isNull(_cursorIndexOfEmbedThumbnailUrl);
        if (_tmpIsNull) {
          embed = null;
        } else {
          final String embedHtml;
          if (_cursor.isNull(_cursorIndexOfEmbedHtml)) {
            embedHtml = null;
          } else {
            embedHtml = _cursor.getString(_cursorIndexOfEmbedHtml);
          }
          final String _tmp_16;
          if (_cursor.isNull(_cursorIndexOfEmbedType)) {
            _tmp_16 = null;
          } else {
            _tmp_16 = _cursor.getString(_cursorIndexOfEmbedType);
          }
          final EmbedType embedType;
          // embed_type is passed to the static converter even when NULL. An embed with only
          // embed_url set therefore still receives whatever toEmbedType(null) returns.
          embedType = EmbedTypeConverter.toEmbedType(_tmp_16);
          final String embedUrl;
          if (_cursor.isNull(_cursorIndexOfEmbedUrl)) {
            embedUrl = null;
          } else {
            embedUrl = _cursor.getString(_cursorIndexOfEmbedUrl);
          }
          final String embedThumbnailUrl;
          if (_cursor.isNull(_cursorIndexOfEmbedThumbnailUrl)) {
            embedThumbnailUrl = null;
          } else {
            embedThumbnailUrl = _cursor.getString(_cursorIndexOfEmbedThumbnailUrl);
          }
          // For example, a row with only embed_url set yields a StoryEmbed with a null html and a
          // null thumbnail URL, its url set, and its type taken from toEmbedType(null).
          embed = new StoryEmbed(embedHtml,embedType,embedUrl,embedThumbnailUrl);
        }
        final StoryItemCredits credits;
        final Boolean _tmpIsNull_1;
        // credits depends on the single _creditsby column: a NULL column gives null credits, and
        // otherwise a StoryItemCredits wrapping the decoded list.
        _tmpIsNull_1 = _cursor.isNull(_cursorIndexOfCreditsBy);
        if (!_tmpIsNull_1) {
          final List credits_1;
          final String _tmp_17;
          if (_cursor.isNull(_cursorIndexOfCreditsBy)) {
            _tmp_17 = null;
          } else {
            _tmp_17 = _cursor.getString(_cursorIndexOfCreditsBy);
          }
          if (_tmp_17 == null) {
            credits_1 = null;
          } else {
            credits_1 = converters.__credsConverter.toCredits(_tmp_17);
          }
          credits = new StoryItemCredits(credits_1);
        } else {
          credits = null;
        }
        final TaxonomyEntity taxonomy;
        final Boolean _tmpIsNull_2;
        // The taxonomy is built when any of its ten columns is non-null. For example, a row with
        // only keywords present yields a TaxonomyEntity whose keywords list is set and whose other
        // lists are null. Its primarySection is still whatever the converter returns for null.
        _tmpIsNull_2 = _cursor.isNull(_cursorIndexOfTaxonomytagsEntity) && _cursor.isNull(_cursorIndexOfTaxonomytopicsEntity) && _cursor.isNull(_cursorIndexOfTaxonomyauxiliariesEntity) && _cursor.isNull(_cursorIndexOfTaxonomykeywordsEntity) && _cursor.isNull(_cursorIndexOfTaxonomysectionsEntity) && _cursor.isNull(_cursorIndexOfTaxonomynamedEntity) && _cursor.isNull(_cursorIndexOfTaxonomyprimarySectionEntity) && _cursor.isNull(_cursorIndexOfTaxonomycategoryEntity) && _cursor.isNull(_cursorIndexOfTaxonomycontentTopicEntity) && _cursor.isNull(_cursorIndexOfTaxonomyentityEntity);
        if (_tmpIsNull_2) {
          taxonomy = null;
        } else {
          final List tags_1;
          final String _tmp_18;
          if (_cursor.isNull(_cursorIndexOfTaxonomytagsEntity)) {
            _tmp_18 = null;
          } else {
            _tmp_18 = _cursor.getString(_cursorIndexOfTaxonomytagsEntity);
          }
          if (_tmp_18 == null) {
            tags_1 = null;
          } else {
            tags_1 = converters.__taxonomyTagsConverter.toTags(_tmp_18);
          }
          final List topics;
          final String _tmp_19;
          if (_cursor.isNull(_cursorIndexOfTaxonomytopicsEntity)) {
            _tmp_19 = null;
          } else {
            _tmp_19 = _cursor.getString(_cursorIndexOfTaxonomytopicsEntity);
          }
          if (_tmp_19 == null) {
            topics = null;
          } else {
            topics = converters.__topicsConverter.toTopics(_tmp_19);
          }
          final List auxiliaries;
          final String _tmp_20;
          if (_cursor.isNull(_cursorIndexOfTaxonomyauxiliariesEntity)) {
            _tmp_20 = null;
          } else {
            _tmp_20 = _cursor.getString(_cursorIndexOfTaxonomyauxiliariesEntity);
          }
          if (_tmp_20 == null) {
            auxiliaries = null;
          } else {
            auxiliaries = converters.__auxiliariesConverter.toAuxiliaries(_tmp_20);
          }
          final List keywords;
          final String _tmp_21;
          if (_cursor.isNull(_cursorIndexOfTaxonomykeywordsEntity)) {
            _tmp_21 = null;
          } else {
            _tmp_21 = _cursor.getString(_cursorIndexOfTaxonomykeywordsEntity);
          }
          if (_tmp_21 == null) {
            keywords = null;
          } else {
            keywords = converters.__keywordsConverter.toKeywords(_tmp_21);
          }
          final List sections;
          final String _tmp_22;
          if (_cursor.isNull(_cursorIndexOfTaxonomysectionsEntity)) {
            _tmp_22 = null;
          } else {
            _tmp_22 = _cursor.getString(_cursorIndexOfTaxonomysectionsEntity);
          }
          if (_tmp_22 == null) {
            sections = null;
          } else {
            sections = converters.__sectionsConverter.toSections(_tmp_22);
          }
          final List namedEntities;
          final String _tmp_23;
          if (_cursor.isNull(_cursorIndexOfTaxonomynamedEntity)) {
            _tmp_23 = null;
          } else {
            _tmp_23 = _cursor.getString(_cursorIndexOfTaxonomynamedEntity);
          }
          if (_tmp_23 == null) {
            namedEntities = null;
          } else {
            namedEntities = converters.__namedConverter.toNamedEntities(_tmp_23);
          }
          final PrimarySectionEntity primarySection;
          final String _tmp_24;
          if (_cursor.isNull(_cursorIndexOfTaxonomyprimarySectionEntity)) {
            _tmp_24 = null;
          } else {
            _tmp_24 = _cursor.getString(_cursorIndexOfTaxonomyprimarySectionEntity);
          }
          // As with additionalProperties, the primary section converter receives the raw text even
          // when it is null. The other nine taxonomy parts skip their converter on null.
          primarySection = converters.__primarySectionConverter.toPrimarySection(_tmp_24);
          final List categories;
          final String _tmp_25;
          if (_cursor.isNull(_cursorIndexOfTaxonomycategoryEntity)) {
            _tmp_25 = null;
          } else {
            _tmp_25 = _cursor.getString(_cursorIndexOfTaxonomycategoryEntity);
          }
          if (_tmp_25 == null) {
            categories = null;
          } else {
            categories = converters.__categoryConverter.toCategories(_tmp_25);
          }
          final List contentTopics;
          final String _tmp_26;
          if (_cursor.isNull(_cursorIndexOfTaxonomycontentTopicEntity)) {
            _tmp_26 = null;
          } else {
            _tmp_26 = _cursor.getString(_cursorIndexOfTaxonomycontentTopicEntity);
          }
          if (_tmp_26 == null) {
            contentTopics = null;
          } else {
            contentTopics = converters.__contentTopicConverter.toContentTopics(_tmp_26);
          }
          final List entities;
          final String _tmp_27;
          if (_cursor.isNull(_cursorIndexOfTaxonomyentityEntity)) {
            _tmp_27 = null;
          } else {
            _tmp_27 = _cursor.getString(_cursorIndexOfTaxonomyentityEntity);
          }
          if (_tmp_27 == null) {
            entities = null;
          } else {
            entities = converters.__entityConverter.toEntities(_tmp_27);
          }
          // The ten decoded parts are passed by position, so this order must match the
          // TaxonomyEntity constructor's parameter order.
          taxonomy = new TaxonomyEntity(tags_1,topics,auxiliaries,keywords,sections,namedEntities,primarySection,categories,contentTopics,entities);
        }
        final StoryHeadline headlines;
        final Boolean _tmpIsNull_3;
        // The headline group follows the same rule across its seven headlines_ columns. The result
        // is null only when all seven are NULL, and any single non-null column creates a
        // StoryHeadline with the rest null.
        _tmpIsNull_3 = _cursor.isNull(_cursorIndexOfHeadlineBasic) && _cursor.isNull(_cursorIndexOfHeadlineMobile) && _cursor.isNull(_cursorIndexOfHeadlineNative) && _cursor.isNull(_cursorIndexOfHeadlinePrint) && _cursor.isNull(_cursorIndexOfHeadlineTablet) && _cursor.isNull(_cursorIndexOfHeadlineWeb) && _cursor.isNull(_cursorIndexOfHeadlineMetaTitle);
        if (_tmpIsNull_3) {
          headlines = null;
        } else {
          final String basic;
          if (_cursor.isNull(_cursorIndexOfHeadlineBasic)) {
            basic = null;
          } else {
            basic = _cursor.getString(_cursorIndexOfHeadlineBasic);
          }
          final String mobile;
          if (_cursor.isNull(_cursorIndexOfHeadlineMobile)) {
            mobile = null;
          } else {
            mobile = _cursor.getString(_cursorIndexOfHeadlineMobile);
          }
          final String native_;
          if (_cursor.isNull(_cursorIndexOfHeadlineNative)) {
            native_ = null;
          } else {
            native_ = _cursor.getString(_cursorIndexOfHeadlineNative);
          }
          final String print;
          if (_cursor.isNull(_cursorIndexOfHeadlinePrint)) {
            print = null;
          } else {
            print = _cursor.getString(_cursorIndexOfHeadlinePrint);
          }
          final String tablet;
          if (_cursor.isNull(_cursorIndexOfHeadlineTablet)) {
            tablet = null;
          } else {
            tablet = _cursor.getString(_cursorIndexOfHeadlineTablet);
          }
          final String web;
          if (_cursor.isNull(_cursorIndexOfHeadlineWeb)) {
            web = null;
          } else {
            web = _cursor.getString(_cursorIndexOfHeadlineWeb);
          }
          final String metaTitle;
          if (_cursor.isNull(_cursorIndexOfHeadlineMetaTitle)) {
            metaTitle = null;
          } else {
            metaTitle = _cursor.getString(_cursorIndexOfHeadlineMetaTitle);
          }
          headlines = new StoryHeadline(basic,mobile,native_,print,tablet,web,metaTitle);
        }
        final StoryDescription description;
        final Boolean _tmpIsNull_4;
        // description depends only on description_basic: NULL gives a null description, and
        // otherwise the text is wrapped in a StoryDescription.
        _tmpIsNull_4 = _cursor.isNull(_cursorIndexOfDescBasic);
        if (!_tmpIsNull_4) {
          final String basic_1;
          if (_cursor.isNull(_cursorIndexOfDescBasic)) {
            basic_1 = null;
          } else {
            basic_1 = _cursor.getString(_cursorIndexOfDescBasic);
          }
          description = new StoryDescription(basic_1);
        } else {
          description = null;
        }
        // Arguments are positional and follow the constructor's order, not the order in which the
        // columns were read. For example, embed sits between content and elements, and credits and
        // taxonomy come before leadItem. When adding a column, match the constructor signature.
        _item = new StoryItemEntity(storyId,id,type,level,treatment,url,summary,publishedDate,displayDate,authors,isPremium,label,tags,image,content,embed,elements,citation,additionalProperties,caption,items,header,rows,subtitle,credits,taxonomy,leadItem,secondaryItems,autoItems,headline,headlines,description,publishDate,ctaHeadline,ctaUrl,categoryId,topStoryType,websiteUrl,creditsIds,byLine,firstPublishDate,lastUpdatedDate,isSaved,viewDate,interests);
        // Entities are appended in cursor order, so the list keeps whatever ordering the query
        // produced.
        _result.add(_item);
      }
      // The list is returned from inside the try block, so the cursor is closed after the return
      // value has been computed.
      return _result;
    } finally {
      // Closing here means the caller never holds the cursor.
      _cursor.close();
    }
  }

  // Releases the query once this callable is collected.
  @Override
  public final void finalize() {
    // Unlike the cursor, the query object is not touched at the end of call(). Calling call()
    // again on the same instance keeps reusing the same query until this runs.
    query.h();
  }
}
