/*
 * Runs one prepared Room query against the DAO's database and maps every result row into a
 * StoryItemEntity, returning them in cursor order. The DAO passed in supplies both the database
 * handle and the many JSON and list converters that turn text columns back into lists, nested
 * stories and property objects. Plain columns are read directly. Column groups for embed, credits,
 * taxonomy, headlines and description are rebuilt as nested objects. The prepared query is not
 * released after a call, so call can run more than once; release happens only in finalize.
 */
package app.cache.stories;

import converters.EmbedTypeConverter;

import converters.ListConverter;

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

import jsonconverters.StoryItemConverter;

import androidx.room.RoomSQLiteQuery;

import androidx.room.util.CursorUtil;

import androidx.room.util.DBUtil;

import topstorytype.TopStoryTypeConverter;

/**
 * Implements Callable so a caller can run the read whenever it chooses. The result is a fully
 * built list rather than a live cursor, so nothing stays open after call returns.
 */
public final class StoryItemLoader implements Callable<List<StoryItemEntity>> {
  /**
   * Owning DAO, read for its database and its converter instances. Every converter used during row
   * mapping is taken from here, so each loader shares the DAO's converter state.
   */
  public final StoriesDaoImpl dao;
  /**
   * Prepared query whose result set must contain every column name looked up in call; it is kept
   * until finalize so repeated calls can reuse it.
   */
  public final RoomSQLiteQuery query;

  /**
   * Stores the DAO and query as given, with no copying or checks; a null argument fails only
   * later, inside call.
   */
  public StoryItemLoader(StoriesDaoImpl dao, RoomSQLiteQuery query) {
    this.dao = dao;
    this.query = query;
  }

  /**
   * Opens a cursor, resolves every column index once, then walks the rows, decoding each into a
   * StoryItemEntity. Any exception from a column lookup or a converter stops the read and
   * propagates to the caller, and the cursor is still closed by the finally block.
   */
  @Override
  public final List<StoryItemEntity> call() throws Exception {
    // Local copy of the field, used throughout the loop to reach the converters.
    StoriesDaoImpl dao = this.dao;
    // The false argument asks Room not to copy the result into memory first, and null means no
    // cancellation signal, so the loop reads straight from the live cursor.
    Cursor cursor = DBUtil.query(dao.database, this.query, false, null);
    // Everything after the cursor opens sits in this try so that the cursor is closed on both
    // normal return and failure.
    try {
      // Each index is looked up by name once, before the loop, and the lookup throws if the column
      // is absent. So a query that omits any one of these columns fails here, before any row is
      // read.
      int storyIdColumn = CursorUtil.getColumnIndexOrThrow(cursor, "storyId");
      int idColumn = CursorUtil.getColumnIndexOrThrow(cursor, "id");
      int typeColumn = CursorUtil.getColumnIndexOrThrow(cursor, "type");
      int levelColumn = CursorUtil.getColumnIndexOrThrow(cursor, "level");
      int treatmentColumn = CursorUtil.getColumnIndexOrThrow(cursor, "treatment");
      int urlColumn = CursorUtil.getColumnIndexOrThrow(cursor, "url");
      int summaryColumn = CursorUtil.getColumnIndexOrThrow(cursor, "summary");
      int publishedDateColumn = CursorUtil.getColumnIndexOrThrow(cursor, "publishedDate");
      int displayDateColumn = CursorUtil.getColumnIndexOrThrow(cursor, "displayDate");
      int authorsColumn = CursorUtil.getColumnIndexOrThrow(cursor, "authors");
      int isPremiumColumn = CursorUtil.getColumnIndexOrThrow(cursor, "isPremium");
      int labelColumn = CursorUtil.getColumnIndexOrThrow(cursor, "label");
      int tagsColumn = CursorUtil.getColumnIndexOrThrow(cursor, "tags");
      int imageColumn = CursorUtil.getColumnIndexOrThrow(cursor, "image");
      int contentColumn = CursorUtil.getColumnIndexOrThrow(cursor, "content");
      int elementsColumn = CursorUtil.getColumnIndexOrThrow(cursor, "elements");
      int citationColumn = CursorUtil.getColumnIndexOrThrow(cursor, "citation");
      int additionalPropertiesColumn = CursorUtil.getColumnIndexOrThrow(cursor, "additionalProperties");
      int captionColumn = CursorUtil.getColumnIndexOrThrow(cursor, "caption");
      int itemsColumn = CursorUtil.getColumnIndexOrThrow(cursor, "items");
      int headerColumn = CursorUtil.getColumnIndexOrThrow(cursor, "header");
      int rowsColumn = CursorUtil.getColumnIndexOrThrow(cursor, "rows");
      int subtitleColumn = CursorUtil.getColumnIndexOrThrow(cursor, "subtitle");
      int leadItemColumn = CursorUtil.getColumnIndexOrThrow(cursor, "leadItem");
      int secondaryItemsColumn = CursorUtil.getColumnIndexOrThrow(cursor, "secondaryItems");
      int autoItemsColumn = CursorUtil.getColumnIndexOrThrow(cursor, "autoItems");
      int headlineColumn = CursorUtil.getColumnIndexOrThrow(cursor, "headline");
      int publishDateColumn = CursorUtil.getColumnIndexOrThrow(cursor, "publishDate");
      int ctaHeadlineColumn = CursorUtil.getColumnIndexOrThrow(cursor, "ctaHeadline");
      int ctaUrlColumn = CursorUtil.getColumnIndexOrThrow(cursor, "ctaUrl");
      int categoryIdColumn = CursorUtil.getColumnIndexOrThrow(cursor, "categoryId");
      int topStoryTypeColumn = CursorUtil.getColumnIndexOrThrow(cursor, "topStoryType");
      int websiteUrlColumn = CursorUtil.getColumnIndexOrThrow(cursor, "websiteUrl");
      int creditsIdsColumn = CursorUtil.getColumnIndexOrThrow(cursor, "creditsIds");
      int byLineColumn = CursorUtil.getColumnIndexOrThrow(cursor, "byLine");
      int firstPublishDateColumn = CursorUtil.getColumnIndexOrThrow(cursor, "firstPublishDate");
      int lastUpdatedDateColumn = CursorUtil.getColumnIndexOrThrow(cursor, "lastUpdatedDate");
      int isSavedColumn = CursorUtil.getColumnIndexOrThrow(cursor, "isSaved");
      int viewDateColumn = CursorUtil.getColumnIndexOrThrow(cursor, "viewDate");
      int interestsColumn = CursorUtil.getColumnIndexOrThrow(cursor, "interests");
      int embedHtmlColumn = CursorUtil.getColumnIndexOrThrow(cursor, "embed_html");
      int embedTypeColumn = CursorUtil.getColumnIndexOrThrow(cursor, "embed_type");
      int embedUrlColumn = CursorUtil.getColumnIndexOrThrow(cursor, "embed_url");
      int embedThumbnailUrlColumn = CursorUtil.getColumnIndexOrThrow(cursor, "embed_thumbnailUrl");
      int creditsByColumn = CursorUtil.getColumnIndexOrThrow(cursor, "_creditsby");
      int taxonomyTagsColumn = CursorUtil.getColumnIndexOrThrow(cursor, "_taxonomytagsEntity");
      int taxonomyTopicsColumn = CursorUtil.getColumnIndexOrThrow(cursor, "_taxonomytopicsEntity");
      int taxonomyAuxiliariesColumn = CursorUtil.getColumnIndexOrThrow(cursor, "_taxonomyauxiliariesEntity");
      int taxonomyKeywordsColumn = CursorUtil.getColumnIndexOrThrow(cursor, "_taxonomykeywordsEntity");
      int taxonomySectionsColumn = CursorUtil.getColumnIndexOrThrow(cursor, "_taxonomysectionsEntity");
      int taxonomyNamedColumn = CursorUtil.getColumnIndexOrThrow(cursor, "_taxonomynamedEntity");
      int taxonomyPrimarySectionColumn = CursorUtil.getColumnIndexOrThrow(cursor, "_taxonomyprimarySectionEntity");
      int taxonomyCategoryColumn = CursorUtil.getColumnIndexOrThrow(cursor, "_taxonomycategoryEntity");
      int taxonomyContentTopicColumn = CursorUtil.getColumnIndexOrThrow(cursor, "_taxonomycontentTopicEntity");
      int taxonomyEntityColumn = CursorUtil.getColumnIndexOrThrow(cursor, "_taxonomyentityEntity");
      int headlinesBasicColumn = CursorUtil.getColumnIndexOrThrow(cursor, "headlines_basic");
      int headlinesMobileColumn = CursorUtil.getColumnIndexOrThrow(cursor, "headlines_mobile");
      int headlinesNativeColumn = CursorUtil.getColumnIndexOrThrow(cursor, "headlines_native");
      int headlinesPrintColumn = CursorUtil.getColumnIndexOrThrow(cursor, "headlines_print");
      int headlinesTabletColumn = CursorUtil.getColumnIndexOrThrow(cursor, "headlines_tablet");
      int headlinesWebColumn = CursorUtil.getColumnIndexOrThrow(cursor, "headlines_web");
      int headlinesMetaTitleColumn = CursorUtil.getColumnIndexOrThrow(cursor, "headlines_metaTitle");
      int descriptionBasicColumn = CursorUtil.getColumnIndexOrThrow(cursor, "description_basic");
      // Capacity is set from the row count to avoid regrowth; zero rows yield an empty list, never
      // null.
      ArrayList arrayList = new ArrayList(cursor.getCount());
      // moveToNext starts before the first row, so the first call lands on row one and the loop
      // ends after the last row.
      while (cursor.moveToNext()) {
        // Read with getInt and no null check, unlike most columns, so this column and level are
        // expected to hold a value in every row.
        int storyId = cursor.getInt(storyIdColumn);
        String id = cursor.isNull(idColumn) ? null : cursor.getString(idColumn);
        String type = cursor.isNull(typeColumn) ? null : cursor.getString(typeColumn);
        int level = cursor.getInt(levelColumn);
        String treatment = cursor.isNull(treatmentColumn) ? null : cursor.getString(treatmentColumn);
        String url = cursor.isNull(urlColumn) ? null : cursor.getString(urlColumn);
        String summary = cursor.isNull(summaryColumn) ? null : cursor.getString(summaryColumn);
        String publishedDate = cursor.isNull(publishedDateColumn) ? null : cursor.getString(publishedDateColumn);
        String displayDate = cursor.isNull(displayDateColumn) ? null : cursor.getString(displayDateColumn);
        String authors = cursor.isNull(authorsColumn) ? null : cursor.getString(authorsColumn);
        // Booleans are stored as integers and read in three states: NULL gives null, 0 gives
        // false, and any other value, such as 1 or 2, gives true.
        Integer isPremiumValue = cursor.isNull(isPremiumColumn) ? null : Integer.valueOf(cursor.getInt(isPremiumColumn));
        Boolean isPremium = isPremiumValue == null ? null : Boolean.valueOf(isPremiumValue.intValue() != 0);
        String label = cursor.isNull(labelColumn) ? null : cursor.getString(labelColumn);
        String tagsString = cursor.isNull(tagsColumn) ? null : cursor.getString(tagsColumn);
        // Each JSON-backed column follows the same pattern: a NULL column stays null and skips the
        // converter, so converters only ever see non-null text here.
        List tags = tagsString == null ? null : dao.tagListConverter.fromJson(tagsString);
        String image = cursor.isNull(imageColumn) ? null : cursor.getString(imageColumn);
        String content = cursor.isNull(contentColumn) ? null : cursor.getString(contentColumn);
        String elementsString = cursor.isNull(elementsColumn) ? null : cursor.getString(elementsColumn);
        // One shared list converter decodes five columns: elements, items, header, secondaryItems
        // and autoItems.
        ListConverter converter = dao.converter;
        List elements = elementsString == null ? null : converter.toList(elementsString);
        String citationString = cursor.isNull(citationColumn) ? null : cursor.getString(citationColumn);
        // Decodes text into a nested StoryItemEntity; used for both citation and leadItem, so a
        // story row can carry whole stories inside it.
        StoryItemConverter storyItemConverter = dao.storyItemConverter;
        StoryItemEntity citation = citationString == null ? null : storyItemConverter.toStoryItem(citationString);
        String additionalPropertiesString = cursor.isNull(additionalPropertiesColumn) ? null : cursor.getString(additionalPropertiesColumn);
        // Unlike the guarded columns, this converter is called even when the column is NULL, so
        // its own null handling decides what additionalProperties becomes.
        StoryAdditionalProperties additionalProperties = dao.additionalPropertiesConverter.fromJson(additionalPropertiesString);
        String caption = cursor.isNull(captionColumn) ? null : cursor.getString(captionColumn);
        String itemsString = cursor.isNull(itemsColumn) ? null : cursor.getString(itemsColumn);
        List items = itemsString == null ? null : converter.toList(itemsString);
        String headerString = cursor.isNull(headerColumn) ? null : cursor.getString(headerColumn);
        List header = headerString == null ? null : converter.toList(headerString);
        String rowsString = cursor.isNull(rowsColumn) ? null : cursor.getString(rowsColumn);
        // Rows use a separate converter from header, even though both come from table-like
        // columns.
        List rows = rowsString == null ? null : dao.rowsConverter.fromJson(rowsString);
        String subtitle = cursor.isNull(subtitleColumn) ? null : cursor.getString(subtitleColumn);
        String leadItemString = cursor.isNull(leadItemColumn) ? null : cursor.getString(leadItemColumn);
        StoryItemEntity leadItem = leadItemString == null ? null : storyItemConverter.toStoryItem(leadItemString);
        String secondaryItemsString = cursor.isNull(secondaryItemsColumn) ? null : cursor.getString(secondaryItemsColumn);
        List secondaryItems = secondaryItemsString == null ? null : converter.toList(secondaryItemsString);
        String autoItemsString = cursor.isNull(autoItemsColumn) ? null : cursor.getString(autoItemsColumn);
        List autoItems = autoItemsString == null ? null : converter.toList(autoItemsString);
        String headlineText = cursor.isNull(headlineColumn) ? null : cursor.getString(headlineColumn);
        String publishDate = cursor.isNull(publishDateColumn) ? null : cursor.getString(publishDateColumn);
        String ctaHeadline = cursor.isNull(ctaHeadlineColumn) ? null : cursor.getString(ctaHeadlineColumn);
        String ctaUrl = cursor.isNull(ctaUrlColumn) ? null : cursor.getString(ctaUrlColumn);
        String categoryId = cursor.isNull(categoryIdColumn) ? null : cursor.getString(categoryIdColumn);
        String topStoryTypeString = cursor.isNull(topStoryTypeColumn) ? null : cursor.getString(topStoryTypeColumn);
        // The raw string, possibly null, goes straight to the converter, so a NULL column's
        // mapping depends entirely on that converter.
        TopStoryType topStoryType = TopStoryTypeConverter.toTopStoryType(topStoryTypeString);
        String websiteUrl = cursor.isNull(websiteUrlColumn) ? null : cursor.getString(websiteUrlColumn);
        String creditsIds = cursor.isNull(creditsIdsColumn) ? null : cursor.getString(creditsIdsColumn);
        String byLine = cursor.isNull(byLineColumn) ? null : cursor.getString(byLineColumn);
        String firstPublishDate = cursor.isNull(firstPublishDateColumn) ? null : cursor.getString(firstPublishDateColumn);
        String lastUpdatedDate = cursor.isNull(lastUpdatedDateColumn) ? null : cursor.getString(lastUpdatedDateColumn);
        // Same three-state decoding as isPremium: NULL stays null, 0 is false, anything else is
        // true.
        Integer isSavedValue = cursor.isNull(isSavedColumn) ? null : Integer.valueOf(cursor.getInt(isSavedColumn));
        Boolean isSaved = isSavedValue == null ? null : Boolean.valueOf(isSavedValue.intValue() != 0);
        // Boxed so that a NULL column stays null rather than reading as 0.
        Long viewDate = cursor.isNull(viewDateColumn) ? null : Long.valueOf(cursor.getLong(viewDateColumn));
        String interestsString = cursor.isNull(interestsColumn) ? null : cursor.getString(interestsColumn);
        // Interests reuse the guarded pattern: NULL skips the converter and yields a null list.
        List interests = interestsString == null ? null : dao.interestsConverter.fromJson(interestsString);
        // Embedded objects are null only when all of their columns are null.
        StoryEmbed storyEmbed;
        // Example: if only embed_url holds a value, the group is not all null, so a StoryEmbed is
        // still built, with html, type and thumbnail passed as null or as whatever the type
        // converter returns for null.
        if (cursor.isNull(embedHtmlColumn) && cursor.isNull(embedTypeColumn) && cursor.isNull(embedUrlColumn) && cursor.isNull(embedThumbnailUrlColumn)) {
          storyEmbed = null;
        } else {
          String embedHtml = cursor.isNull(embedHtmlColumn) ? null : cursor.getString(embedHtmlColumn);
          String embedTypeString = cursor.isNull(embedTypeColumn) ? null : cursor.getString(embedTypeColumn);
          // The type string is handed to its converter even when null, matching how topStoryType
          // is handled.
          EmbedType embedType = EmbedTypeConverter.toEmbedType(embedTypeString);
          String embedUrl = cursor.isNull(embedUrlColumn) ? null : cursor.getString(embedUrlColumn);
          String embedThumbnailUrl = cursor.isNull(embedThumbnailUrlColumn) ? null : cursor.getString(embedThumbnailUrlColumn);
          storyEmbed = new StoryEmbed(embedHtml, embedType, embedUrl, embedThumbnailUrl);
        }
        StoryItemCredits storyItemCredits;
        // Credits form a one-column group: a non-null _creditsby column yields a StoryItemCredits
        // wrapping the decoded list, otherwise credits are null.
        if (!cursor.isNull(creditsByColumn)) {
          String creditsByString = cursor.isNull(creditsByColumn) ? null : cursor.getString(creditsByColumn);
          List creditsBy = creditsByString == null ? null : dao.creditsConverter.fromJson(creditsByString);
          storyItemCredits = new StoryItemCredits(creditsBy);
        } else {
          storyItemCredits = null;
        }
        TaxonomyEntity taxonomyEntity;
        // Taxonomy is null only when all ten of its columns are NULL. If even one, such as
        // keywords, has text, a TaxonomyEntity is built with the other nine fields left null.
        if (cursor.isNull(taxonomyTagsColumn) && cursor.isNull(taxonomyTopicsColumn) && cursor.isNull(taxonomyAuxiliariesColumn) && cursor.isNull(taxonomyKeywordsColumn) && cursor.isNull(taxonomySectionsColumn) && cursor.isNull(taxonomyNamedColumn) && cursor.isNull(taxonomyPrimarySectionColumn) && cursor.isNull(taxonomyCategoryColumn) && cursor.isNull(taxonomyContentTopicColumn) && cursor.isNull(taxonomyEntityColumn)) {
          taxonomyEntity = null;
        } else {
          String taxonomyTagsString = cursor.isNull(taxonomyTagsColumn) ? null : cursor.getString(taxonomyTagsColumn);
          List taxonomyTags = taxonomyTagsString == null ? null : dao.taxonomyTagsConverter.fromJson(taxonomyTagsString);
          String topicsString = cursor.isNull(taxonomyTopicsColumn) ? null : cursor.getString(taxonomyTopicsColumn);
          List topics = topicsString == null ? null : dao.topicsConverter.fromJson(topicsString);
          String auxiliariesString = cursor.isNull(taxonomyAuxiliariesColumn) ? null : cursor.getString(taxonomyAuxiliariesColumn);
          List auxiliaries = auxiliariesString == null ? null : dao.auxiliariesConverter.fromJson(auxiliariesString);
          String keywordsString = cursor.isNull(taxonomyKeywordsColumn) ? null : cursor.getString(taxonomyKeywordsColumn);
          List keywords = keywordsString == null ? null : dao.keywordsConverter.fromJson(keywordsString);
          String sectionsString = cursor.isNull(taxonomySectionsColumn) ? null : cursor.getString(taxonomySectionsColumn);
          List sections = sectionsString == null ? null : dao.sectionsConverter.fromJson(sectionsString);
          String namedString = cursor.isNull(taxonomyNamedColumn) ? null : cursor.getString(taxonomyNamedColumn);
          List named = namedString == null ? null : dao.namedConverter.fromJson(namedString);
          String primarySectionString = cursor.isNull(taxonomyPrimarySectionColumn) ? null : cursor.getString(taxonomyPrimarySectionColumn);
          // As with additionalProperties, the primary section converter receives the string even
          // when it is null, while the other taxonomy columns are guarded.
          PrimarySectionEntity primarySection = dao.primarySectionConverter.fromJson(primarySectionString);
          String categoryString = cursor.isNull(taxonomyCategoryColumn) ? null : cursor.getString(taxonomyCategoryColumn);
          List categories = categoryString == null ? null : dao.categoryConverter.fromJson(categoryString);
          String contentTopicString = cursor.isNull(taxonomyContentTopicColumn) ? null : cursor.getString(taxonomyContentTopicColumn);
          List contentTopics = contentTopicString == null ? null : dao.contentTopicConverter.fromJson(contentTopicString);
          String entityString = cursor.isNull(taxonomyEntityColumn) ? null : cursor.getString(taxonomyEntityColumn);
          List entities = entityString == null ? null : dao.entityConverter.fromJson(entityString);
          taxonomyEntity = new TaxonomyEntity(taxonomyTags, topics, auxiliaries, keywords, sections, named, primarySection, categories, contentTopics, entities);
        }
        StoryHeadline storyHeadline;
        // Seven headline variants form one group; a single non-null variant, say headlines_web, is
        // enough to build a StoryHeadline with the other six null.
        if (cursor.isNull(headlinesBasicColumn) && cursor.isNull(headlinesMobileColumn) && cursor.isNull(headlinesNativeColumn) && cursor.isNull(headlinesPrintColumn) && cursor.isNull(headlinesTabletColumn) && cursor.isNull(headlinesWebColumn) && cursor.isNull(headlinesMetaTitleColumn)) {
          storyHeadline = null;
        } else {
          String headlinesBasic = cursor.isNull(headlinesBasicColumn) ? null : cursor.getString(headlinesBasicColumn);
          String headlinesMobile = cursor.isNull(headlinesMobileColumn) ? null : cursor.getString(headlinesMobileColumn);
          String headlinesNative = cursor.isNull(headlinesNativeColumn) ? null : cursor.getString(headlinesNativeColumn);
          String headlinesPrint = cursor.isNull(headlinesPrintColumn) ? null : cursor.getString(headlinesPrintColumn);
          String headlinesTablet = cursor.isNull(headlinesTabletColumn) ? null : cursor.getString(headlinesTabletColumn);
          String headlinesWeb = cursor.isNull(headlinesWebColumn) ? null : cursor.getString(headlinesWebColumn);
          String headlinesMetaTitle = cursor.isNull(headlinesMetaTitleColumn) ? null : cursor.getString(headlinesMetaTitleColumn);
          storyHeadline = new StoryHeadline(headlinesBasic, headlinesMobile, headlinesNative, headlinesPrint, headlinesTablet, headlinesWeb, headlinesMetaTitle);
        }
        StoryDescription storyDescription;
        // Description is a one-column group built only when description_basic holds text.
        if (!cursor.isNull(descriptionBasicColumn)) {
          storyDescription = new StoryDescription(cursor.isNull(descriptionBasicColumn) ? null : cursor.getString(descriptionBasicColumn));
        } else {
          storyDescription = null;
        }
        // Arguments follow the constructor's parameter order, not the column order above; for
        // example, storyEmbed goes right after content, and credits and taxonomy go before
        // leadItem. Many neighbours are Strings, so swapping two still compiles but silently
        // misassigns fields.
        arrayList.add(new StoryItemEntity(storyId, id, type, level, treatment, url, summary, publishedDate, displayDate, authors, isPremium, label, tags, image, content, storyEmbed, elements, citation, additionalProperties, caption, items, header, rows, subtitle, storyItemCredits, taxonomyEntity, leadItem, secondaryItems, autoItems, headlineText, storyHeadline, storyDescription, publishDate, ctaHeadline, ctaUrl, categoryId, topStoryType, websiteUrl, creditsIds, byLine, firstPublishDate, lastUpdatedDate, isSaved, viewDate, interests));
      }
      // Rows are added in cursor order, so the list keeps whatever ordering the query imposes.
      return arrayList;
    } finally {
      // Runs after return or on any exception, so an early failure in a column lookup or converter
      // never leaves the cursor open.
      cursor.close();
    }
  }

  /**
   * The query is released here, when the loader is finalized, not at the end of call, so its
   * prepared state lasts as long as this object.
   */
  @Override
  public final void finalize() {
    this.query.release();
  }
}
