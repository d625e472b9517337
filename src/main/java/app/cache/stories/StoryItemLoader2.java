/*
 * Runs one database query and maps the first row of its cursor into a StoryItemEntity, or returns
 * null when the cursor has no rows. Nothing touches the database until call is invoked. The dao
 * supplies both the database the query runs against and the converter objects that turn stored
 * text back into lists and nested objects, while TopStoryTypeConverter and EmbedTypeConverter are
 * used statically. Every column index is looked up before the row is read, plain columns are
 * copied with a null check each, and groups of columns are folded back into StoryEmbed,
 * StoryItemCredits, TaxonomyEntity, StoryHeadline and StoryDescription. The cursor is closed and
 * the query released when call ends, whether it returns or throws.
 */
package app.cache.stories;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import converters.EmbedTypeConverter;

import android.database.Cursor;

import com.bravevan.cache.database.entities.taxonomy.PrimarySectionEntity;
import com.bravevan.cache.database.entities.taxonomy.TaxonomyEntity;
import com.bravevan.cache.database.entities.topstories.StoryItemEntity;
import com.bravevan.model.EmbedType;
import com.bravevan.model.StoryAdditionalProperties;
import com.bravevan.model.StoryDescription;
import com.bravevan.model.StoryHeadline;
import com.bravevan.model.TopStoryType;

import java.util.List;
import java.util.concurrent.Callable;

import topstorytype.TopStoryTypeConverter;

/**
 * Holds a dao and a prepared query and turns them into at most one entity per call; it keeps no
 * other state, so every value in the result comes from the cursor or from the dao's converters.
 */
public final class StoryItemLoader2 implements Callable<StoryItemEntity> {
    /**
     * Read for its database field, which the query runs against, and for the converter fields that
     * decode structured text columns; the same dao instance serves every conversion inside call.
     */
    public final StoriesDaoImpl dao;

    /**
     * Owned by this loader once passed in: call releases it in its finally block, so nothing else
     * should use the query after call runs, and a second call on the same instance would run a
     * query that has already been released.
     */
    public final RoomSQLiteQuery query;

    /**
     * Only stores the two references; no query runs here, so errors in the SQL or in the column
     * names surface only when call is invoked.
     */
    public StoryItemLoader2(final StoriesDaoImpl dao,
            final RoomSQLiteQuery query) {
        this.dao = dao;
        this.query = query;
    }

    /**
     * Does all of its database work on the calling thread and may throw, either from
     * getColumnIndexOrThrow on a missing column or from any dao converter while decoding. Returns
     * the mapped first row, or null for an empty result.
     */
    @Override
    public StoryItemEntity call() throws Exception {
        // DBUtil.query runs the query against the dao's database; with false and null, no cursor
        // copy is requested and no cancellation signal is passed, so the cursor returned is read
        // directly and stays open until the finally block.
        final Cursor cursor = DBUtil.query(dao.database, query, false, null);
        // The try starts right after the cursor exists, so every exit below, including an
        // exception from a converter or a missing column, still reaches the close and release in
        // the finally block.
        try {
            // All column indices are resolved by name before any row is read.
            // getColumnIndexOrThrow fails when a name is absent from the result, so a query whose
            // projection lacks any of these columns throws here even when it returns no rows;
            // renaming a table column means changing its string here too.
            final int _cursorIndexOfStoryId = CursorUtil.getColumnIndexOrThrow(cursor, "storyId");
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(cursor, "id");
            final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(cursor, "type");
            final int _cursorIndexOfLevel = CursorUtil.getColumnIndexOrThrow(cursor, "level");
            final int _cursorIndexOfTreatment = CursorUtil.getColumnIndexOrThrow(cursor, "treatment");
            final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(cursor, "url");
            final int _cursorIndexOfSummary = CursorUtil.getColumnIndexOrThrow(cursor, "summary");
            final int _cursorIndexOfPublishedDate = CursorUtil.getColumnIndexOrThrow(cursor, "publishedDate");
            final int _cursorIndexOfDisplayDate = CursorUtil.getColumnIndexOrThrow(cursor, "displayDate");
            final int _cursorIndexOfAuthors = CursorUtil.getColumnIndexOrThrow(cursor, "authors");
            final int _cursorIndexOfIsPremium = CursorUtil.getColumnIndexOrThrow(cursor, "isPremium");
            final int _cursorIndexOfLabel = CursorUtil.getColumnIndexOrThrow(cursor, "label");
            final int _cursorIndexOfTags = CursorUtil.getColumnIndexOrThrow(cursor, "tags");
            final int _cursorIndexOfImage = CursorUtil.getColumnIndexOrThrow(cursor, "image");
            final int _cursorIndexOfContent = CursorUtil.getColumnIndexOrThrow(cursor, "content");
            final int _cursorIndexOfElements = CursorUtil.getColumnIndexOrThrow(cursor, "elements");
            final int _cursorIndexOfCitation = CursorUtil.getColumnIndexOrThrow(cursor, "citation");
            final int _cursorIndexOfAdditionalProperties = CursorUtil.getColumnIndexOrThrow(cursor, "additionalProperties");
            final int _cursorIndexOfCaption = CursorUtil.getColumnIndexOrThrow(cursor, "caption");
            final int _cursorIndexOfItems = CursorUtil.getColumnIndexOrThrow(cursor, "items");
            final int _cursorIndexOfHeader = CursorUtil.getColumnIndexOrThrow(cursor, "header");
            final int _cursorIndexOfRows = CursorUtil.getColumnIndexOrThrow(cursor, "rows");
            final int _cursorIndexOfSubtitle = CursorUtil.getColumnIndexOrThrow(cursor, "subtitle");
            final int _cursorIndexOfLeadItem = CursorUtil.getColumnIndexOrThrow(cursor, "leadItem");
            final int _cursorIndexOfSecondaryItems = CursorUtil.getColumnIndexOrThrow(cursor, "secondaryItems");
            final int _cursorIndexOfAutoItems = CursorUtil.getColumnIndexOrThrow(cursor, "autoItems");
            final int _cursorIndexOfHeadline = CursorUtil.getColumnIndexOrThrow(cursor, "headline");
            // publishDate is a separate column and field from publishedDate read earlier; the
            // names differ by only two letters, so keep them apart when editing either one.
            final int _cursorIndexOfPublishDate = CursorUtil.getColumnIndexOrThrow(cursor, "publishDate");
            final int _cursorIndexOfCtaHeadline = CursorUtil.getColumnIndexOrThrow(cursor, "ctaHeadline");
            final int _cursorIndexOfCtaUrl = CursorUtil.getColumnIndexOrThrow(cursor, "ctaUrl");
            final int _cursorIndexOfCategoryId = CursorUtil.getColumnIndexOrThrow(cursor, "categoryId");
            final int _cursorIndexOfTopStoryType = CursorUtil.getColumnIndexOrThrow(cursor, "topStoryType");
            final int _cursorIndexOfWebsiteUrl = CursorUtil.getColumnIndexOrThrow(cursor, "websiteUrl");
            final int _cursorIndexOfCreditsIds = CursorUtil.getColumnIndexOrThrow(cursor, "creditsIds");
            final int _cursorIndexOfByLine = CursorUtil.getColumnIndexOrThrow(cursor, "byLine");
            final int _cursorIndexOfFirstPublishDate = CursorUtil.getColumnIndexOrThrow(cursor, "firstPublishDate");
            final int _cursorIndexOfLastUpdatedDate = CursorUtil.getColumnIndexOrThrow(cursor, "lastUpdatedDate");
            final int _cursorIndexOfIsSaved = CursorUtil.getColumnIndexOrThrow(cursor, "isSaved");
            final int _cursorIndexOfViewDate = CursorUtil.getColumnIndexOrThrow(cursor, "viewDate");
            final int _cursorIndexOfInterests = CursorUtil.getColumnIndexOrThrow(cursor, "interests");
            // Columns with a prefix such as embed_, _taxonomy, headlines_ or description_ belong
            // to objects stored inline in the same row rather than to top-level fields; they are
            // regrouped into those objects further down.
            final int _cursorIndexOfEmbedHtml = CursorUtil.getColumnIndexOrThrow(cursor, "embed_html");
            final int _cursorIndexOfEmbedType = CursorUtil.getColumnIndexOrThrow(cursor, "embed_type");
            final int _cursorIndexOfEmbedUrl = CursorUtil.getColumnIndexOrThrow(cursor, "embed_url");
            final int _cursorIndexOfEmbedThumbnailUrl = CursorUtil.getColumnIndexOrThrow(cursor, "embed_thumbnailUrl");
            // _creditsby is the only column of the credits object, in the same way
            // description_basic is the only column of the description.
            final int _cursorIndexOfCreditsby = CursorUtil.getColumnIndexOrThrow(cursor, "_creditsby");
            final int _cursorIndexOfTaxonomytagsEntity = CursorUtil.getColumnIndexOrThrow(cursor, "_taxonomytagsEntity");
            final int _cursorIndexOfTaxonomytopicsEntity = CursorUtil.getColumnIndexOrThrow(cursor, "_taxonomytopicsEntity");
            final int _cursorIndexOfTaxonomyauxiliariesEntity = CursorUtil.getColumnIndexOrThrow(cursor, "_taxonomyauxiliariesEntity");
            final int _cursorIndexOfTaxonomykeywordsEntity = CursorUtil.getColumnIndexOrThrow(cursor, "_taxonomykeywordsEntity");
            final int _cursorIndexOfTaxonomysectionsEntity = CursorUtil.getColumnIndexOrThrow(cursor, "_taxonomysectionsEntity");
            final int _cursorIndexOfTaxonomynamedEntity = CursorUtil.getColumnIndexOrThrow(cursor, "_taxonomynamedEntity");
            final int _cursorIndexOfTaxonomyprimarySectionEntity = CursorUtil.getColumnIndexOrThrow(cursor, "_taxonomyprimarySectionEntity");
            final int _cursorIndexOfTaxonomycategoryEntity = CursorUtil.getColumnIndexOrThrow(cursor, "_taxonomycategoryEntity");
            final int _cursorIndexOfTaxonomycontentTopicEntity = CursorUtil.getColumnIndexOrThrow(cursor, "_taxonomycontentTopicEntity");
            final int _cursorIndexOfTaxonomyentityEntity = CursorUtil.getColumnIndexOrThrow(cursor, "_taxonomyentityEntity");
            final int _cursorIndexOfHeadlinesBasic = CursorUtil.getColumnIndexOrThrow(cursor, "headlines_basic");
            final int _cursorIndexOfHeadlinesMobile = CursorUtil.getColumnIndexOrThrow(cursor, "headlines_mobile");
            final int _cursorIndexOfHeadlinesNative = CursorUtil.getColumnIndexOrThrow(cursor, "headlines_native");
            final int _cursorIndexOfHeadlinesPrint = CursorUtil.getColumnIndexOrThrow(cursor, "headlines_print");
            final int _cursorIndexOfHeadlinesTablet = CursorUtil.getColumnIndexOrThrow(cursor, "headlines_tablet");
            final int _cursorIndexOfHeadlinesWeb = CursorUtil.getColumnIndexOrThrow(cursor, "headlines_web");
            final int _cursorIndexOfHeadlinesMetaTitle = CursorUtil.getColumnIndexOrThrow(cursor, "headlines_metaTitle");
            final int _cursorIndexOfDescriptionBasic = CursorUtil.getColumnIndexOrThrow(cursor, "description_basic");
            // Assigned on both branches of the if below, so the compiler checks that every path
            // sets it exactly once before the return.
            final StoryItemEntity _result;
            // Only the first row is mapped; any further rows the query returns are ignored, and an
            // empty result leaves _result null instead of throwing.
            if (cursor.moveToFirst()) {
                final int _tmpStoryId;
                // storyId and level are the only columns read straight into primitive ints with no
                // isNull check; every other column below passes through a null check first.
                _tmpStoryId = cursor.getInt(_cursorIndexOfStoryId);
                final String _tmpId;
                // Each nullable text column follows the same pattern: isNull first, and getString
                // only when a value is present, so a SQL NULL always becomes a Java null.
                if (cursor.isNull(_cursorIndexOfId)) {
                    _tmpId = null;
                } else {
                    _tmpId = cursor.getString(_cursorIndexOfId);
                }
                final String _tmpType;
                if (cursor.isNull(_cursorIndexOfType)) {
                    _tmpType = null;
                } else {
                    _tmpType = cursor.getString(_cursorIndexOfType);
                }
                final int _tmpLevel;
                _tmpLevel = cursor.getInt(_cursorIndexOfLevel);
                final String _tmpTreatment;
                if (cursor.isNull(_cursorIndexOfTreatment)) {
                    _tmpTreatment = null;
                } else {
                    _tmpTreatment = cursor.getString(_cursorIndexOfTreatment);
                }
                final String _tmpUrl;
                if (cursor.isNull(_cursorIndexOfUrl)) {
                    _tmpUrl = null;
                } else {
                    _tmpUrl = cursor.getString(_cursorIndexOfUrl);
                }
                final String _tmpSummary;
                if (cursor.isNull(_cursorIndexOfSummary)) {
                    _tmpSummary = null;
                } else {
                    _tmpSummary = cursor.getString(_cursorIndexOfSummary);
                }
                final String _tmpPublishedDate;
                if (cursor.isNull(_cursorIndexOfPublishedDate)) {
                    _tmpPublishedDate = null;
                } else {
                    _tmpPublishedDate = cursor.getString(_cursorIndexOfPublishedDate);
                }
                final String _tmpDisplayDate;
                if (cursor.isNull(_cursorIndexOfDisplayDate)) {
                    _tmpDisplayDate = null;
                } else {
                    _tmpDisplayDate = cursor.getString(_cursorIndexOfDisplayDate);
                }
                final String _tmpAuthors;
                if (cursor.isNull(_cursorIndexOfAuthors)) {
                    _tmpAuthors = null;
                } else {
                    _tmpAuthors = cursor.getString(_cursorIndexOfAuthors);
                }
                final Integer _tmp;
                // isPremium is stored as an integer and read into a boxed Integer so that a NULL
                // column survives as null instead of becoming a number.
                if (cursor.isNull(_cursorIndexOfIsPremium)) {
                    _tmp = null;
                } else {
                    _tmp = cursor.getInt(_cursorIndexOfIsPremium);
                }
                final Boolean _tmpIsPremium;
                // Maps the stored number to a three-state Boolean: NULL gives null, 0 gives false,
                // and any other value gives true, so a stored 1 and a stored 7 both read as true.
                if (_tmp == null) {
                    _tmpIsPremium = null;
                } else {
                    _tmpIsPremium = _tmp != 0;
                }
                final String _tmpLabel;
                if (cursor.isNull(_cursorIndexOfLabel)) {
                    _tmpLabel = null;
                } else {
                    _tmpLabel = cursor.getString(_cursorIndexOfLabel);
                }
                // Text columns that hold structured values are read in two steps: first the raw
                // string into a _tmp_N local, then a converter from the dao, which is skipped when
                // the string is null so the field stays null.
                final String _tmp_1;
                if (cursor.isNull(_cursorIndexOfTags)) {
                    _tmp_1 = null;
                } else {
                    _tmp_1 = cursor.getString(_cursorIndexOfTags);
                }
                final List _tmpTags;
                if (_tmp_1 == null) {
                    _tmpTags = null;
                } else {
                    // tags uses its own tagListConverter, separate from the shared converter used
                    // for elements, items, header, secondaryItems and autoItems.
                    _tmpTags = dao.tagListConverter.fromJson(_tmp_1);
                }
                final String _tmpImage;
                if (cursor.isNull(_cursorIndexOfImage)) {
                    _tmpImage = null;
                } else {
                    _tmpImage = cursor.getString(_cursorIndexOfImage);
                }
                final String _tmpContent;
                if (cursor.isNull(_cursorIndexOfContent)) {
                    _tmpContent = null;
                } else {
                    _tmpContent = cursor.getString(_cursorIndexOfContent);
                }
                final String _tmp_2;
                if (cursor.isNull(_cursorIndexOfElements)) {
                    _tmp_2 = null;
                } else {
                    _tmp_2 = cursor.getString(_cursorIndexOfElements);
                }
                final List _tmpElements;
                if (_tmp_2 == null) {
                    _tmpElements = null;
                } else {
                    // dao.converter.toList is shared by several list columns, so a change to what
                    // it returns affects elements, items, header, secondaryItems and autoItems at
                    // once.
                    _tmpElements = dao.converter.toList(_tmp_2);
                }
                final String _tmp_3;
                if (cursor.isNull(_cursorIndexOfCitation)) {
                    _tmp_3 = null;
                } else {
                    _tmp_3 = cursor.getString(_cursorIndexOfCitation);
                }
                final StoryItemEntity _tmpCitation;
                if (_tmp_3 == null) {
                    _tmpCitation = null;
                } else {
                    // citation holds a whole nested StoryItemEntity in a single text column,
                    // decoded by storyItemConverter; leadItem below goes through the same
                    // converter.
                    _tmpCitation = dao.storyItemConverter.toStoryItem(_tmp_3);
                }
                final String _tmp_4;
                if (cursor.isNull(_cursorIndexOfAdditionalProperties)) {
                    _tmp_4 = null;
                } else {
                    _tmp_4 = cursor.getString(_cursorIndexOfAdditionalProperties);
                }
                final StoryAdditionalProperties _tmpAdditionalProperties;
                // Unlike the guarded conversions around it, additionalProperties is handed to its
                // converter even when the column is NULL, so for a NULL column the entity holds
                // whatever fromJson returns for a null argument.
                _tmpAdditionalProperties = dao.additionalPropertiesConverter.fromJson(_tmp_4);
                final String _tmpCaption;
                if (cursor.isNull(_cursorIndexOfCaption)) {
                    _tmpCaption = null;
                } else {
                    _tmpCaption = cursor.getString(_cursorIndexOfCaption);
                }
                final String _tmp_5;
                if (cursor.isNull(_cursorIndexOfItems)) {
                    _tmp_5 = null;
                } else {
                    _tmp_5 = cursor.getString(_cursorIndexOfItems);
                }
                final List _tmpItems;
                if (_tmp_5 == null) {
                    _tmpItems = null;
                } else {
                    _tmpItems = dao.converter.toList(_tmp_5);
                }
                final String _tmp_6;
                if (cursor.isNull(_cursorIndexOfHeader)) {
                    _tmp_6 = null;
                } else {
                    _tmp_6 = cursor.getString(_cursorIndexOfHeader);
                }
                final List _tmpHeader;
                if (_tmp_6 == null) {
                    _tmpHeader = null;
                } else {
                    _tmpHeader = dao.converter.toList(_tmp_6);
                }
                final String _tmp_7;
                if (cursor.isNull(_cursorIndexOfRows)) {
                    _tmp_7 = null;
                } else {
                    _tmp_7 = cursor.getString(_cursorIndexOfRows);
                }
                final List _tmpRows;
                if (_tmp_7 == null) {
                    _tmpRows = null;
                } else {
                    // rows has its own rowsConverter rather than the shared list converter used
                    // for items and header.
                    _tmpRows = dao.rowsConverter.fromJson(_tmp_7);
                }
                final String _tmpSubtitle;
                if (cursor.isNull(_cursorIndexOfSubtitle)) {
                    _tmpSubtitle = null;
                } else {
                    _tmpSubtitle = cursor.getString(_cursorIndexOfSubtitle);
                }
                final String _tmp_8;
                if (cursor.isNull(_cursorIndexOfLeadItem)) {
                    _tmp_8 = null;
                } else {
                    _tmp_8 = cursor.getString(_cursorIndexOfLeadItem);
                }
                final StoryItemEntity _tmpLeadItem;
                if (_tmp_8 == null) {
                    _tmpLeadItem = null;
                } else {
                    // Same nested decode as citation: a NULL leadItem column gives a null lead
                    // item without calling the converter.
                    _tmpLeadItem = dao.storyItemConverter.toStoryItem(_tmp_8);
                }
                final String _tmp_9;
                if (cursor.isNull(_cursorIndexOfSecondaryItems)) {
                    _tmp_9 = null;
                } else {
                    _tmp_9 = cursor.getString(_cursorIndexOfSecondaryItems);
                }
                final List _tmpSecondaryItems;
                if (_tmp_9 == null) {
                    _tmpSecondaryItems = null;
                } else {
                    // secondaryItems and autoItems decode through the shared list converter, not
                    // through storyItemConverter, which is used only for the single leadItem and
                    // citation values.
                    _tmpSecondaryItems = dao.converter.toList(_tmp_9);
                }
                final String _tmp_10;
                if (cursor.isNull(_cursorIndexOfAutoItems)) {
                    _tmp_10 = null;
                } else {
                    _tmp_10 = cursor.getString(_cursorIndexOfAutoItems);
                }
                final List _tmpAutoItems;
                if (_tmp_10 == null) {
                    _tmpAutoItems = null;
                } else {
                    _tmpAutoItems = dao.converter.toList(_tmp_10);
                }
                final String _tmpHeadline;
                if (cursor.isNull(_cursorIndexOfHeadline)) {
                    _tmpHeadline = null;
                } else {
                    _tmpHeadline = cursor.getString(_cursorIndexOfHeadline);
                }
                final String _tmpPublishDate;
                if (cursor.isNull(_cursorIndexOfPublishDate)) {
                    _tmpPublishDate = null;
                } else {
                    _tmpPublishDate = cursor.getString(_cursorIndexOfPublishDate);
                }
                final String _tmpCtaHeadline;
                if (cursor.isNull(_cursorIndexOfCtaHeadline)) {
                    _tmpCtaHeadline = null;
                } else {
                    _tmpCtaHeadline = cursor.getString(_cursorIndexOfCtaHeadline);
                }
                final String _tmpCtaUrl;
                if (cursor.isNull(_cursorIndexOfCtaUrl)) {
                    _tmpCtaUrl = null;
                } else {
                    _tmpCtaUrl = cursor.getString(_cursorIndexOfCtaUrl);
                }
                final String _tmpCategoryId;
                if (cursor.isNull(_cursorIndexOfCategoryId)) {
                    _tmpCategoryId = null;
                } else {
                    _tmpCategoryId = cursor.getString(_cursorIndexOfCategoryId);
                }
                final String _tmp_11;
                if (cursor.isNull(_cursorIndexOfTopStoryType)) {
                    _tmp_11 = null;
                } else {
                    _tmp_11 = cursor.getString(_cursorIndexOfTopStoryType);
                }
                // topStoryType is converted with no null guard in front, so
                // TopStoryTypeConverter.toTopStoryType receives null when the column is NULL.
                final TopStoryType _tmpTopStoryType;
                _tmpTopStoryType = TopStoryTypeConverter.toTopStoryType(_tmp_11);
                final String _tmpWebsiteUrl;
                if (cursor.isNull(_cursorIndexOfWebsiteUrl)) {
                    _tmpWebsiteUrl = null;
                } else {
                    _tmpWebsiteUrl = cursor.getString(_cursorIndexOfWebsiteUrl);
                }
                final String _tmpCreditsIds;
                if (cursor.isNull(_cursorIndexOfCreditsIds)) {
                    _tmpCreditsIds = null;
                } else {
                    // creditsIds is kept as one plain string, unlike the credits object further
                    // down, whose _creditsby column is decoded into a list.
                    _tmpCreditsIds = cursor.getString(_cursorIndexOfCreditsIds);
                }
                final String _tmpByLine;
                if (cursor.isNull(_cursorIndexOfByLine)) {
                    _tmpByLine = null;
                } else {
                    _tmpByLine = cursor.getString(_cursorIndexOfByLine);
                }
                final String _tmpFirstPublishDate;
                if (cursor.isNull(_cursorIndexOfFirstPublishDate)) {
                    _tmpFirstPublishDate = null;
                } else {
                    _tmpFirstPublishDate = cursor.getString(_cursorIndexOfFirstPublishDate);
                }
                final String _tmpLastUpdatedDate;
                if (cursor.isNull(_cursorIndexOfLastUpdatedDate)) {
                    _tmpLastUpdatedDate = null;
                } else {
                    _tmpLastUpdatedDate = cursor.getString(_cursorIndexOfLastUpdatedDate);
                }
                final Integer _tmp_12;
                if (cursor.isNull(_cursorIndexOfIsSaved)) {
                    _tmp_12 = null;
                } else {
                    _tmp_12 = cursor.getInt(_cursorIndexOfIsSaved);
                }
                final Boolean _tmpIsSaved;
                // isSaved uses the same mapping as isPremium: NULL to null, 0 to false, anything
                // else to true.
                if (_tmp_12 == null) {
                    _tmpIsSaved = null;
                } else {
                    _tmpIsSaved = _tmp_12 != 0;
                }
                final Long _tmpViewDate;
                // viewDate is read with getLong into a boxed Long, so a NULL column stays null and
                // is not confused with a stored 0.
                if (cursor.isNull(_cursorIndexOfViewDate)) {
                    _tmpViewDate = null;
                } else {
                    _tmpViewDate = cursor.getLong(_cursorIndexOfViewDate);
                }
                final String _tmp_13;
                if (cursor.isNull(_cursorIndexOfInterests)) {
                    _tmp_13 = null;
                } else {
                    _tmp_13 = cursor.getString(_cursorIndexOfInterests);
                }
                final List _tmpInterests;
                if (_tmp_13 == null) {
                    _tmpInterests = null;
                } else {
                    // interests goes through interestsConverter and, like the other list columns,
                    // skips it entirely for NULL.
                    _tmpInterests = dao.interestsConverter.fromJson(_tmp_13);
                }
                // An embedded object is only built when at least one of its columns is set
                final com.bravevan.model.StoryEmbed _tmpEmbed;
                // Example: when only embed_url is set, this test passes and a StoryEmbed is built
                // with null html and thumbnail, the stored url, and whatever toEmbedType returns
                // for a null type; with all four columns NULL, embed stays null.
                if (!(cursor.isNull(_cursorIndexOfEmbedHtml) && cursor.isNull(_cursorIndexOfEmbedType) && cursor.isNull(_cursorIndexOfEmbedUrl) && cursor.isNull(_cursorIndexOfEmbedThumbnailUrl))) {
                    final String _tmpEmbedHtml;
                    if (cursor.isNull(_cursorIndexOfEmbedHtml)) {
                        _tmpEmbedHtml = null;
                    } else {
                        _tmpEmbedHtml = cursor.getString(_cursorIndexOfEmbedHtml);
                    }
                    final String _tmp_14;
                    if (cursor.isNull(_cursorIndexOfEmbedType)) {
                        _tmp_14 = null;
                    } else {
                        _tmp_14 = cursor.getString(_cursorIndexOfEmbedType);
                    }
                    final EmbedType _tmpEmbedType;
                    // embed_type is converted without a null guard, as topStoryType is, so a NULL
                    // type column still reaches EmbedTypeConverter.toEmbedType.
                    _tmpEmbedType = EmbedTypeConverter.toEmbedType(_tmp_14);
                    final String _tmpEmbedUrl;
                    if (cursor.isNull(_cursorIndexOfEmbedUrl)) {
                        _tmpEmbedUrl = null;
                    } else {
                        _tmpEmbedUrl = cursor.getString(_cursorIndexOfEmbedUrl);
                    }
                    final String _tmpEmbedThumbnailUrl;
                    if (cursor.isNull(_cursorIndexOfEmbedThumbnailUrl)) {
                        _tmpEmbedThumbnailUrl = null;
                    } else {
                        _tmpEmbedThumbnailUrl = cursor.getString(_cursorIndexOfEmbedThumbnailUrl);
                    }
                    // The four values go in html, type, url, thumbnail order, which is also the
                    // order the columns were read above.
                    _tmpEmbed = new com.bravevan.model.StoryEmbed(_tmpEmbedHtml,_tmpEmbedType,_tmpEmbedUrl,_tmpEmbedThumbnailUrl);
                } else  {
                    _tmpEmbed = null;
                }
                final com.bravevan.model.StoryItemCredits _tmpCredits;
                // Credits has a single column, so a StoryItemCredits is built exactly when
                // _creditsby is not NULL, and its list comes from creditsConverter.
                if (!(cursor.isNull(_cursorIndexOfCreditsby))) {
                    final String _tmp_15;
                    if (cursor.isNull(_cursorIndexOfCreditsby)) {
                        _tmp_15 = null;
                    } else {
                        _tmp_15 = cursor.getString(_cursorIndexOfCreditsby);
                    }
                    final List _tmpCreditsby;
                    if (_tmp_15 == null) {
                        _tmpCreditsby = null;
                    } else {
                        _tmpCreditsby = dao.creditsConverter.fromJson(_tmp_15);
                    }
                    _tmpCredits = new com.bravevan.model.StoryItemCredits(_tmpCreditsby);
                } else  {
                    _tmpCredits = null;
                }
                final TaxonomyEntity _tmpTaxonomy;
                // The taxonomy object is built if any of its ten columns is non-null; for example,
                // with only _taxonomytagsEntity set, a TaxonomyEntity is still created whose tags
                // list is decoded and whose other guarded parts are null.
                if (!(cursor.isNull(_cursorIndexOfTaxonomytagsEntity) && cursor.isNull(_cursorIndexOfTaxonomytopicsEntity) && cursor.isNull(_cursorIndexOfTaxonomyauxiliariesEntity) && cursor.isNull(_cursorIndexOfTaxonomykeywordsEntity) && cursor.isNull(_cursorIndexOfTaxonomysectionsEntity) && cursor.isNull(_cursorIndexOfTaxonomynamedEntity) && cursor.isNull(_cursorIndexOfTaxonomyprimarySectionEntity) && cursor.isNull(_cursorIndexOfTaxonomycategoryEntity) && cursor.isNull(_cursorIndexOfTaxonomycontentTopicEntity) && cursor.isNull(_cursorIndexOfTaxonomyentityEntity))) {
                    final String _tmp_16;
                    if (cursor.isNull(_cursorIndexOfTaxonomytagsEntity)) {
                        _tmp_16 = null;
                    } else {
                        _tmp_16 = cursor.getString(_cursorIndexOfTaxonomytagsEntity);
                    }
                    final List _tmpTaxonomytagsEntity;
                    if (_tmp_16 == null) {
                        _tmpTaxonomytagsEntity = null;
                    } else {
                        // Each taxonomy part has its own converter field on the dao, picked per
                        // column, so every part is decoded independently of the others.
                        _tmpTaxonomytagsEntity = dao.taxonomyTagsConverter.fromJson(_tmp_16);
                    }
                    final String _tmp_17;
                    if (cursor.isNull(_cursorIndexOfTaxonomytopicsEntity)) {
                        _tmp_17 = null;
                    } else {
                        _tmp_17 = cursor.getString(_cursorIndexOfTaxonomytopicsEntity);
                    }
                    final List _tmpTaxonomytopicsEntity;
                    if (_tmp_17 == null) {
                        _tmpTaxonomytopicsEntity = null;
                    } else {
                        _tmpTaxonomytopicsEntity = dao.topicsConverter.fromJson(_tmp_17);
                    }
                    final String _tmp_18;
                    if (cursor.isNull(_cursorIndexOfTaxonomyauxiliariesEntity)) {
                        _tmp_18 = null;
                    } else {
                        _tmp_18 = cursor.getString(_cursorIndexOfTaxonomyauxiliariesEntity);
                    }
                    final List _tmpTaxonomyauxiliariesEntity;
                    if (_tmp_18 == null) {
                        _tmpTaxonomyauxiliariesEntity = null;
                    } else {
                        _tmpTaxonomyauxiliariesEntity = dao.auxiliariesConverter.fromJson(_tmp_18);
                    }
                    final String _tmp_19;
                    if (cursor.isNull(_cursorIndexOfTaxonomykeywordsEntity)) {
                        _tmp_19 = null;
                    } else {
                        _tmp_19 = cursor.getString(_cursorIndexOfTaxonomykeywordsEntity);
                    }
                    final List _tmpTaxonomykeywordsEntity;
                    if (_tmp_19 == null) {
                        _tmpTaxonomykeywordsEntity = null;
                    } else {
                        _tmpTaxonomykeywordsEntity = dao.keywordsConverter.fromJson(_tmp_19);
                    }
                    final String _tmp_20;
                    if (cursor.isNull(_cursorIndexOfTaxonomysectionsEntity)) {
                        _tmp_20 = null;
                    } else {
                        _tmp_20 = cursor.getString(_cursorIndexOfTaxonomysectionsEntity);
                    }
                    final List _tmpTaxonomysectionsEntity;
                    if (_tmp_20 == null) {
                        _tmpTaxonomysectionsEntity = null;
                    } else {
                        _tmpTaxonomysectionsEntity = dao.sectionsConverter.fromJson(_tmp_20);
                    }
                    final String _tmp_21;
                    if (cursor.isNull(_cursorIndexOfTaxonomynamedEntity)) {
                        _tmp_21 = null;
                    } else {
                        _tmp_21 = cursor.getString(_cursorIndexOfTaxonomynamedEntity);
                    }
                    final List _tmpTaxonomynamedEntity;
                    if (_tmp_21 == null) {
                        _tmpTaxonomynamedEntity = null;
                    } else {
                        _tmpTaxonomynamedEntity = dao.namedConverter.fromJson(_tmp_21);
                    }
                    final String _tmp_22;
                    if (cursor.isNull(_cursorIndexOfTaxonomyprimarySectionEntity)) {
                        _tmp_22 = null;
                    } else {
                        _tmp_22 = cursor.getString(_cursorIndexOfTaxonomyprimarySectionEntity);
                    }
                    final PrimarySectionEntity _tmpTaxonomyprimarySectionEntity;
                    // The primary section is the one taxonomy part not guarded for NULL: the raw
                    // string, possibly null, goes to primarySectionConverter.fromJson, and the
                    // result is a single PrimarySectionEntity rather than a list.
                    _tmpTaxonomyprimarySectionEntity = dao.primarySectionConverter.fromJson(_tmp_22);
                    final String _tmp_23;
                    if (cursor.isNull(_cursorIndexOfTaxonomycategoryEntity)) {
                        _tmp_23 = null;
                    } else {
                        _tmp_23 = cursor.getString(_cursorIndexOfTaxonomycategoryEntity);
                    }
                    final List _tmpTaxonomycategoryEntity;
                    if (_tmp_23 == null) {
                        _tmpTaxonomycategoryEntity = null;
                    } else {
                        _tmpTaxonomycategoryEntity = dao.categoryConverter.fromJson(_tmp_23);
                    }
                    final String _tmp_24;
                    if (cursor.isNull(_cursorIndexOfTaxonomycontentTopicEntity)) {
                        _tmp_24 = null;
                    } else {
                        _tmp_24 = cursor.getString(_cursorIndexOfTaxonomycontentTopicEntity);
                    }
                    final List _tmpTaxonomycontentTopicEntity;
                    if (_tmp_24 == null) {
                        _tmpTaxonomycontentTopicEntity = null;
                    } else {
                        _tmpTaxonomycontentTopicEntity = dao.contentTopicConverter.fromJson(_tmp_24);
                    }
                    final String _tmp_25;
                    if (cursor.isNull(_cursorIndexOfTaxonomyentityEntity)) {
                        _tmp_25 = null;
                    } else {
                        _tmp_25 = cursor.getString(_cursorIndexOfTaxonomyentityEntity);
                    }
                    final List _tmpTaxonomyentityEntity;
                    if (_tmp_25 == null) {
                        _tmpTaxonomyentityEntity = null;
                    } else {
                        _tmpTaxonomyentityEntity = dao.entityConverter.fromJson(_tmp_25);
                    }
                    // Argument order must match the TaxonomyEntity constructor, which here follows
                    // the read order: tags, topics, auxiliaries, keywords, sections, named,
                    // primary section, category, content topic, entity.
                    _tmpTaxonomy = new TaxonomyEntity(_tmpTaxonomytagsEntity,_tmpTaxonomytopicsEntity,_tmpTaxonomyauxiliariesEntity,_tmpTaxonomykeywordsEntity,_tmpTaxonomysectionsEntity,_tmpTaxonomynamedEntity,_tmpTaxonomyprimarySectionEntity,_tmpTaxonomycategoryEntity,_tmpTaxonomycontentTopicEntity,_tmpTaxonomyentityEntity);
                } else  {
                    _tmpTaxonomy = null;
                }
                // The seven headline strings are read before the group test, whereas the embed and
                // taxonomy groups read their columns only inside their tests; either way an
                // all-NULL group ends up null.
                final String _tmpHeadlinesBasic;
                if (cursor.isNull(_cursorIndexOfHeadlinesBasic)) {
                    _tmpHeadlinesBasic = null;
                } else {
                    _tmpHeadlinesBasic = cursor.getString(_cursorIndexOfHeadlinesBasic);
                }
                final String _tmpHeadlinesMobile;
                if (cursor.isNull(_cursorIndexOfHeadlinesMobile)) {
                    _tmpHeadlinesMobile = null;
                } else {
                    _tmpHeadlinesMobile = cursor.getString(_cursorIndexOfHeadlinesMobile);
                }
                final String _tmpHeadlinesNative;
                if (cursor.isNull(_cursorIndexOfHeadlinesNative)) {
                    _tmpHeadlinesNative = null;
                } else {
                    _tmpHeadlinesNative = cursor.getString(_cursorIndexOfHeadlinesNative);
                }
                final String _tmpHeadlinesPrint;
                if (cursor.isNull(_cursorIndexOfHeadlinesPrint)) {
                    _tmpHeadlinesPrint = null;
                } else {
                    _tmpHeadlinesPrint = cursor.getString(_cursorIndexOfHeadlinesPrint);
                }
                final String _tmpHeadlinesTablet;
                if (cursor.isNull(_cursorIndexOfHeadlinesTablet)) {
                    _tmpHeadlinesTablet = null;
                } else {
                    _tmpHeadlinesTablet = cursor.getString(_cursorIndexOfHeadlinesTablet);
                }
                final String _tmpHeadlinesWeb;
                if (cursor.isNull(_cursorIndexOfHeadlinesWeb)) {
                    _tmpHeadlinesWeb = null;
                } else {
                    _tmpHeadlinesWeb = cursor.getString(_cursorIndexOfHeadlinesWeb);
                }
                final String _tmpHeadlinesMetaTitle;
                if (cursor.isNull(_cursorIndexOfHeadlinesMetaTitle)) {
                    _tmpHeadlinesMetaTitle = null;
                } else {
                    _tmpHeadlinesMetaTitle = cursor.getString(_cursorIndexOfHeadlinesMetaTitle);
                }
                final StoryHeadline _tmpHeadlines;
                // Example: with only headlines_web set, a StoryHeadline is built holding that one
                // string and six nulls; with all seven columns NULL, headlines stays null.
                if (!(cursor.isNull(_cursorIndexOfHeadlinesBasic) && cursor.isNull(_cursorIndexOfHeadlinesMobile) && cursor.isNull(_cursorIndexOfHeadlinesNative) && cursor.isNull(_cursorIndexOfHeadlinesPrint) && cursor.isNull(_cursorIndexOfHeadlinesTablet) && cursor.isNull(_cursorIndexOfHeadlinesWeb) && cursor.isNull(_cursorIndexOfHeadlinesMetaTitle))) {
                    _tmpHeadlines = new StoryHeadline(_tmpHeadlinesBasic,_tmpHeadlinesMobile,_tmpHeadlinesNative,_tmpHeadlinesPrint,_tmpHeadlinesTablet,_tmpHeadlinesWeb,_tmpHeadlinesMetaTitle);
                } else  {
                    _tmpHeadlines = null;
                }
                final StoryDescription _tmpDescription;
                // Description has a single column, so a StoryDescription exists exactly when
                // description_basic is not NULL.
                if (!(cursor.isNull(_cursorIndexOfDescriptionBasic))) {
                    final String _tmp_26;
                    if (cursor.isNull(_cursorIndexOfDescriptionBasic)) {
                        _tmp_26 = null;
                    } else {
                        _tmp_26 = cursor.getString(_cursorIndexOfDescriptionBasic);
                    }
                    _tmpDescription = new StoryDescription(_tmp_26);
                } else  {
                    _tmpDescription = null;
                }
                // The constructor takes its arguments in the entity's own order, not the order the
                // columns were read: embed sits after content, credits and taxonomy after
                // subtitle, and headlines and description after headline. Many neighbours share a
                // type, such as the String and List values, so a swapped pair still compiles; keep
                // this list matched to the StoryItemEntity constructor whenever a field is added
                // or moved.
                _result = new StoryItemEntity(_tmpStoryId,_tmpId,_tmpType,_tmpLevel,_tmpTreatment,_tmpUrl,_tmpSummary,_tmpPublishedDate,_tmpDisplayDate,_tmpAuthors,_tmpIsPremium,_tmpLabel,_tmpTags,_tmpImage,_tmpContent,_tmpEmbed,_tmpElements,_tmpCitation,_tmpAdditionalProperties,_tmpCaption,_tmpItems,_tmpHeader,_tmpRows,_tmpSubtitle,_tmpCredits,_tmpTaxonomy,_tmpLeadItem,_tmpSecondaryItems,_tmpAutoItems,_tmpHeadline,_tmpHeadlines,_tmpDescription,_tmpPublishDate,_tmpCtaHeadline,_tmpCtaUrl,_tmpCategoryId,_tmpTopStoryType,_tmpWebsiteUrl,_tmpCreditsIds,_tmpByLine,_tmpFirstPublishDate,_tmpLastUpdatedDate,_tmpIsSaved,_tmpViewDate,_tmpInterests);
            } else {
                // Reached when the cursor has no rows, so callers get null rather than an
                // exception when no story matches.
                _result = null;
            }
            // Returned from inside try, so the finally block still runs before the value reaches
            // the caller.
            return _result;
        } finally {
            // Runs on every exit, normal return or exception, so no cursor from this query
            // outlives the call.
            cursor.close();
            // The query is released after every run, also when reading fails
            query.release();
        }
    }
}
