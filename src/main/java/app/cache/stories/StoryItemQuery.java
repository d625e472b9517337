/*
 * Reads a query result into a list of StoryItemEntity objects, one per cursor row, and is meant to
 * be handed to whatever runs the Callable. The cursor comes from i4.b.b with the DAO's database
 * and the stored query. Column positions are resolved by name once, then every row is read with
 * isNull guards, so NULL columns become null fields. JSON columns are decoded through the DAO's
 * converters. Prefixed column groups (embed_, _taxonomy, headlines_, description_, _credits) are
 * rebuilt as nested objects that are null when every column of the group is NULL. The finally
 * block closes the cursor and calls h() on the query whether mapping succeeds or throws.
 */
package app.cache.stories;

import embeds.EmbedTypeConverter;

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

import items.StoryItemConverter;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import app.measurement.events.SerializationUtils;

public final class StoryItemQuery implements Callable<List<? extends StoryItemEntity>> {
    /**
     * Supplies the database handle and every JSON and enum converter used while mapping rows.
     */
    public final StoriesDaoImpl dao;
    /**
     * Passed to i4.b.b when call runs, and h() is called on it in the finally block after the
     * cursor is closed.
     */
    public final g4.n_2 query;

    public StoryItemQuery(StoriesDaoImpl storiesDaoImpl, g4.n_2 query) {
        this.dao = storiesDaoImpl;
        this.query = query;
    }

    @Override
    public List<? extends StoryItemEntity> call() throws Exception {
        StoriesDaoImpl dao = this.dao;
        // The cursor is obtained before the try block, so if this call throws, neither close nor
        // this.query.h() runs.
        Cursor queryResult = i4.b.b(dao.database, this.query);
        try {
            // Each position comes from i4.a_2.a given the column name exactly as it appears in the
            // result, including the underscore-prefixed credits and taxonomy names. All of them
            // are computed once here and reused for every row.
            int storyIdIndex = i4.a_2.a(queryResult, "storyId");
            int idIndex = i4.a_2.a(queryResult, "id");
            int typeIndex = i4.a_2.a(queryResult, "type");
            int levelIndex = i4.a_2.a(queryResult, "level");
            int treatmentIndex = i4.a_2.a(queryResult, "treatment");
            int urlIndex = i4.a_2.a(queryResult, "url");
            int summaryIndex = i4.a_2.a(queryResult, "summary");
            int publishedDateIndex = i4.a_2.a(queryResult, "publishedDate");
            int displayDateIndex = i4.a_2.a(queryResult, "displayDate");
            int authorsIndex = i4.a_2.a(queryResult, "authors");
            int isPremiumIndex = i4.a_2.a(queryResult, "isPremium");
            int labelIndex = i4.a_2.a(queryResult, "label");
            int tagsIndex = i4.a_2.a(queryResult, "tags");
            int imageIndex = i4.a_2.a(queryResult, "image");
            int contentIndex = i4.a_2.a(queryResult, "content");
            int elementsIndex = i4.a_2.a(queryResult, "elements");
            int citationIndex = i4.a_2.a(queryResult, "citation");
            int additionalPropertiesIndex = i4.a_2.a(queryResult, "additionalProperties");
            int captionIndex = i4.a_2.a(queryResult, "caption");
            int itemsIndex = i4.a_2.a(queryResult, "items");
            int headerIndex = i4.a_2.a(queryResult, "header");
            int rowsIndex = i4.a_2.a(queryResult, "rows");
            int subtitleIndex = i4.a_2.a(queryResult, "subtitle");
            int leadItemIndex = i4.a_2.a(queryResult, "leadItem");
            int secondaryItemsIndex = i4.a_2.a(queryResult, "secondaryItems");
            int autoItemsIndex = i4.a_2.a(queryResult, "autoItems");
            int headlineIndex = i4.a_2.a(queryResult, "headline");
            int publishDateIndex = i4.a_2.a(queryResult, "publishDate");
            int ctaHeadlineIndex = i4.a_2.a(queryResult, "ctaHeadline");
            int ctaUrlIndex = i4.a_2.a(queryResult, "ctaUrl");
            int categoryIdIndex = i4.a_2.a(queryResult, "categoryId");
            int topStoryTypeIndex = i4.a_2.a(queryResult, "topStoryType");
            int websiteUrlIndex = i4.a_2.a(queryResult, "websiteUrl");
            int creditsIdsIndex = i4.a_2.a(queryResult, "creditsIds");
            int byLineIndex = i4.a_2.a(queryResult, "byLine");
            int firstPublishDateIndex = i4.a_2.a(queryResult, "firstPublishDate");
            int lastUpdatedDateIndex = i4.a_2.a(queryResult, "lastUpdatedDate");
            int isSavedIndex = i4.a_2.a(queryResult, "isSaved");
            int viewDateIndex = i4.a_2.a(queryResult, "viewDate");
            int interestsIndex = i4.a_2.a(queryResult, "interests");
            int embedHtmlIndex = i4.a_2.a(queryResult, "embed_html");
            int embedTypeIndex = i4.a_2.a(queryResult, "embed_type");
            int embedUrlIndex = i4.a_2.a(queryResult, "embed_url");
            int embedThumbnailUrlIndex = i4.a_2.a(queryResult, "embed_thumbnailUrl");
            int creditsByIndex = i4.a_2.a(queryResult, "_creditsby");
            int taxonomyTagsIndex = i4.a_2.a(queryResult, "_taxonomytagsEntity");
            int taxonomyTopicsIndex = i4.a_2.a(queryResult, "_taxonomytopicsEntity");
            int taxonomyAuxiliariesIndex = i4.a_2.a(queryResult, "_taxonomyauxiliariesEntity");
            int taxonomyKeywordsIndex = i4.a_2.a(queryResult, "_taxonomykeywordsEntity");
            int taxonomySectionsIndex = i4.a_2.a(queryResult, "_taxonomysectionsEntity");
            int taxonomyNamedIndex = i4.a_2.a(queryResult, "_taxonomynamedEntity");
            int taxonomyPrimarySectionIndex = i4.a_2.a(queryResult, "_taxonomyprimarySectionEntity");
            int taxonomyCategoryIndex = i4.a_2.a(queryResult, "_taxonomycategoryEntity");
            int taxonomyContentTopicIndex = i4.a_2.a(queryResult, "_taxonomycontentTopicEntity");
            int taxonomyEntityIndex = i4.a_2.a(queryResult, "_taxonomyentityEntity");
            int headlinesBasicIndex = i4.a_2.a(queryResult, "headlines_basic");
            int headlinesMobileIndex = i4.a_2.a(queryResult, "headlines_mobile");
            int headlinesNativeIndex = i4.a_2.a(queryResult, "headlines_native");
            int headlinesPrintIndex = i4.a_2.a(queryResult, "headlines_print");
            int headlinesTabletIndex = i4.a_2.a(queryResult, "headlines_tablet");
            int headlinesWebIndex = i4.a_2.a(queryResult, "headlines_web");
            int headlinesMetaTitleIndex = i4.a_2.a(queryResult, "headlines_metaTitle");
            int descriptionBasicIndex = i4.a_2.a(queryResult, "description_basic");
            // Presized to the row count so the list never grows while rows are added. A query with
            // no rows yields an empty list, not null.
            List<StoryItemEntity> stories = new ArrayList<>(queryResult.getCount());
            // The cursor starts before the first row, so the first moveToNext lands on row one,
            // and the loop ends once the last row has been read.
            while (queryResult.moveToNext()) {
                // storyId and level are read without an isNull guard, unlike the other columns.
                int storyId = queryResult.getInt(storyIdIndex);
                String id = queryResult.isNull(idIndex) ? null : queryResult.getString(idIndex);
                String type = queryResult.isNull(typeIndex) ? null : queryResult.getString(typeIndex);
                int level = queryResult.getInt(levelIndex);
                String treatment = queryResult.isNull(treatmentIndex) ? null : queryResult.getString(treatmentIndex);
                String url = queryResult.isNull(urlIndex) ? null : queryResult.getString(urlIndex);
                String summary = queryResult.isNull(summaryIndex) ? null : queryResult.getString(summaryIndex);
                String publishedDate = queryResult.isNull(publishedDateIndex) ? null : queryResult.getString(publishedDateIndex);
                String displayDate = queryResult.isNull(displayDateIndex) ? null : queryResult.getString(displayDateIndex);
                String authors = queryResult.isNull(authorsIndex) ? null : queryResult.getString(authorsIndex);
                Integer isPremiumValue = queryResult.isNull(isPremiumIndex) ? null : queryResult.getInt(isPremiumIndex);
                // The stored integer maps to a three-state Boolean: NULL gives null, 0 gives
                // false, and any other value gives true, so 1 and 2 both give true.
                Boolean isPremium = isPremiumValue == null ? null : isPremiumValue.intValue() != 0;
                String label = queryResult.isNull(labelIndex) ? null : queryResult.getString(labelIndex);
                String tagsJson = queryResult.isNull(tagsIndex) ? null : queryResult.getString(tagsIndex);
                // JSON columns go to their converter only when non-NULL. A NULL column leaves the
                // field null, without an empty list.
                List tags = tagsJson == null ? null : dao.tagsConverter.fromJson(tagsJson);
                String image = queryResult.isNull(imageIndex) ? null : queryResult.getString(imageIndex);
                String content = queryResult.isNull(contentIndex) ? null : queryResult.getString(contentIndex);
                String elementsJson = queryResult.isNull(elementsIndex) ? null : queryResult.getString(elementsIndex);
                // This one converter decodes elements, items, header, secondaryItems and
                // autoItems, and is the same converter the insert side uses for its list columns.
                ListConverter converter = dao.converter;
                List elements = elementsJson == null ? null : converter.fromJson(elementsJson);
                String citationJson = queryResult.isNull(citationIndex) ? null : queryResult.getString(citationIndex);
                // Decodes a single nested StoryItemEntity, used for both citation and leadItem.
                StoryItemConverter storyItemConverter = dao.storyItemConverter;
                StoryItemEntity citation = citationJson == null ? null : storyItemConverter.fromJson(citationJson);
                String additionalPropertiesJson = queryResult.isNull(additionalPropertiesIndex) ? null : queryResult.getString(additionalPropertiesIndex);
                // No null guard here, so the converter receives the raw value even when the column
                // is NULL and decides the result itself.
                StoryAdditionalProperties additionalProperties = dao.additionalPropertiesConverter.fromJson(additionalPropertiesJson);
                String caption = queryResult.isNull(captionIndex) ? null : queryResult.getString(captionIndex);
                String itemsJson = queryResult.isNull(itemsIndex) ? null : queryResult.getString(itemsIndex);
                List items = itemsJson == null ? null : converter.fromJson(itemsJson);
                String headerJson = queryResult.isNull(headerIndex) ? null : queryResult.getString(headerIndex);
                List header = headerJson == null ? null : converter.fromJson(headerJson);
                String rowsJson = queryResult.isNull(rowsIndex) ? null : queryResult.getString(rowsIndex);
                // rows has its own converter, not the shared list converter.
                List rows = rowsJson == null ? null : dao.rowsConverter.fromJson(rowsJson);
                String subtitle = queryResult.isNull(subtitleIndex) ? null : queryResult.getString(subtitleIndex);
                String leadItemJson = queryResult.isNull(leadItemIndex) ? null : queryResult.getString(leadItemIndex);
                StoryItemEntity leadItem = leadItemJson == null ? null : storyItemConverter.fromJson(leadItemJson);
                String secondaryItemsJson = queryResult.isNull(secondaryItemsIndex) ? null : queryResult.getString(secondaryItemsIndex);
                List secondaryItems = secondaryItemsJson == null ? null : converter.fromJson(secondaryItemsJson);
                String autoItemsJson = queryResult.isNull(autoItemsIndex) ? null : queryResult.getString(autoItemsIndex);
                List autoItems = autoItemsJson == null ? null : converter.fromJson(autoItemsJson);
                // This plain headline column is separate from the headlines_ group read further
                // down into StoryHeadline.
                String headlineText = queryResult.isNull(headlineIndex) ? null : queryResult.getString(headlineIndex);
                String publishDate = queryResult.isNull(publishDateIndex) ? null : queryResult.getString(publishDateIndex);
                String ctaHeadline = queryResult.isNull(ctaHeadlineIndex) ? null : queryResult.getString(ctaHeadlineIndex);
                String ctaUrl = queryResult.isNull(ctaUrlIndex) ? null : queryResult.getString(ctaUrlIndex);
                String categoryId = queryResult.isNull(categoryIdIndex) ? null : queryResult.getString(categoryIdIndex);
                String topStoryTypeValue = queryResult.isNull(topStoryTypeIndex) ? null : queryResult.getString(topStoryTypeIndex);
                // null check on the converter instance
                dao.topStoryTypeConverter.getClass();
                // The possibly-null string is mapped by the static
                // SerializationUtils.toTopStoryType. The converter instance above is only touched,
                // not used for the mapping.
                TopStoryType topStoryType = SerializationUtils.toTopStoryType(topStoryTypeValue);
                String websiteUrl = queryResult.isNull(websiteUrlIndex) ? null : queryResult.getString(websiteUrlIndex);
                String creditsIds = queryResult.isNull(creditsIdsIndex) ? null : queryResult.getString(creditsIdsIndex);
                String byLine = queryResult.isNull(byLineIndex) ? null : queryResult.getString(byLineIndex);
                String firstPublishDate = queryResult.isNull(firstPublishDateIndex) ? null : queryResult.getString(firstPublishDateIndex);
                String lastUpdatedDate = queryResult.isNull(lastUpdatedDateIndex) ? null : queryResult.getString(lastUpdatedDateIndex);
                Integer isSavedValue = queryResult.isNull(isSavedIndex) ? null : queryResult.getInt(isSavedIndex);
                Boolean isSaved = isSavedValue == null ? null : isSavedValue.intValue() != 0;
                // Boxed so that a NULL viewDate stays null instead of becoming 0.
                Long viewDate = queryResult.isNull(viewDateIndex) ? null : Long.valueOf(queryResult.getLong(viewDateIndex));
                String interestsJson = queryResult.isNull(interestsIndex) ? null : queryResult.getString(interestsIndex);
                List interests = interestsJson == null ? null : dao.interestsConverter.fromJson(interestsJson);
                StoryEmbed storyEmbed;
                // The embed is null only when all four embed columns are NULL. If any one is set,
                // for example only embed_url, the result is StoryEmbed(null, getEmbedType(null),
                // url, null), with the missing parts null.
                if (queryResult.isNull(embedHtmlIndex) && queryResult.isNull(embedTypeIndex)
                        && queryResult.isNull(embedUrlIndex) && queryResult.isNull(embedThumbnailUrlIndex)) {
                    storyEmbed = null;
                } else {
                    String embedHtml = queryResult.isNull(embedHtmlIndex) ? null : queryResult.getString(embedHtmlIndex);
                    String embedTypeValue = queryResult.isNull(embedTypeIndex) ? null : queryResult.getString(embedTypeIndex);
                    // null check on the converter instance
                    dao.embedTypeConverter.getClass();
                    // The type string, which may be null, is mapped by the static
                    // EmbedTypeConverter.getEmbedType.
                    EmbedType embedType = EmbedTypeConverter.getEmbedType(embedTypeValue);
                    String embedUrl = queryResult.isNull(embedUrlIndex) ? null : queryResult.getString(embedUrlIndex);
                    String embedThumbnailUrl = queryResult.isNull(embedThumbnailUrlIndex) ? null : queryResult.getString(embedThumbnailUrlIndex);
                    storyEmbed = new StoryEmbed(embedHtml, embedType, embedUrl, embedThumbnailUrl);
                }
                StoryItemCredits storyItemCredits;
                // Credits exist only when the _creditsby column is non-NULL, in which case its
                // JSON is decoded into the credits list.
                if (!queryResult.isNull(creditsByIndex)) {
                    String creditsByJson = queryResult.isNull(creditsByIndex) ? null : queryResult.getString(creditsByIndex);
                    List creditsBy = creditsByJson == null ? null : dao.creditsConverter.fromJson(creditsByJson);
                    storyItemCredits = new StoryItemCredits(creditsBy);
                } else {
                    storyItemCredits = null;
                }
                TaxonomyEntity taxonomyEntity;
                // The taxonomy is null only when all ten taxonomy columns are NULL. If, say, only
                // the keywords column holds JSON, a TaxonomyEntity is still built, with eight null
                // lists and primarySection taken from its converter given null.
                if (queryResult.isNull(taxonomyTagsIndex) && queryResult.isNull(taxonomyTopicsIndex)
                        && queryResult.isNull(taxonomyAuxiliariesIndex) && queryResult.isNull(taxonomyKeywordsIndex)
                        && queryResult.isNull(taxonomySectionsIndex) && queryResult.isNull(taxonomyNamedIndex)
                        && queryResult.isNull(taxonomyPrimarySectionIndex) && queryResult.isNull(taxonomyCategoryIndex)
                        && queryResult.isNull(taxonomyContentTopicIndex) && queryResult.isNull(taxonomyEntityIndex)) {
                    taxonomyEntity = null;
                } else {
                    String taxonomyTagsJson = queryResult.isNull(taxonomyTagsIndex) ? null : queryResult.getString(taxonomyTagsIndex);
                    List taxonomyTags = taxonomyTagsJson == null ? null : dao.taxonomyTagsConverter.fromJson(taxonomyTagsJson);
                    String topicsJson = queryResult.isNull(taxonomyTopicsIndex) ? null : queryResult.getString(taxonomyTopicsIndex);
                    List topics = topicsJson == null ? null : dao.topicsConverter.fromJson(topicsJson);
                    String auxiliariesJson = queryResult.isNull(taxonomyAuxiliariesIndex) ? null : queryResult.getString(taxonomyAuxiliariesIndex);
                    List auxiliaries = auxiliariesJson == null ? null : dao.auxiliariesConverter.fromJson(auxiliariesJson);
                    String keywordsJson = queryResult.isNull(taxonomyKeywordsIndex) ? null : queryResult.getString(taxonomyKeywordsIndex);
                    List keywords = keywordsJson == null ? null : dao.keywordsConverter.fromJson(keywordsJson);
                    String sectionsJson = queryResult.isNull(taxonomySectionsIndex) ? null : queryResult.getString(taxonomySectionsIndex);
                    List sections = sectionsJson == null ? null : dao.sectionsConverter.fromJson(sectionsJson);
                    String namedJson = queryResult.isNull(taxonomyNamedIndex) ? null : queryResult.getString(taxonomyNamedIndex);
                    List named = namedJson == null ? null : dao.namedConverter.fromJson(namedJson);
                    String primarySectionJson = queryResult.isNull(taxonomyPrimarySectionIndex) ? null : queryResult.getString(taxonomyPrimarySectionIndex);
                    // Like additionalProperties, this converter is called without a null guard and
                    // receives null when the column is NULL.
                    PrimarySectionEntity primarySection = dao.primarySectionConverter.fromJson(primarySectionJson);
                    String categoryJson = queryResult.isNull(taxonomyCategoryIndex) ? null : queryResult.getString(taxonomyCategoryIndex);
                    List category = categoryJson == null ? null : dao.categoryConverter.fromJson(categoryJson);
                    String contentTopicJson = queryResult.isNull(taxonomyContentTopicIndex) ? null : queryResult.getString(taxonomyContentTopicIndex);
                    List contentTopic = contentTopicJson == null ? null : dao.contentTopicConverter.fromJson(contentTopicJson);
                    String entityJson = queryResult.isNull(taxonomyEntityIndex) ? null : queryResult.getString(taxonomyEntityIndex);
                    List entity = entityJson == null ? null : dao.entityConverter.fromJson(entityJson);
                    taxonomyEntity = new TaxonomyEntity(taxonomyTags, topics, auxiliaries, keywords, sections, named,
                            primarySection, category, contentTopic, entity);
                }
                StoryHeadline storyHeadline;
                // The headline object is null only when all seven headlines_ columns are NULL.
                // Otherwise each variant is copied as text, with NULL columns giving null
                // variants.
                if (queryResult.isNull(headlinesBasicIndex) && queryResult.isNull(headlinesMobileIndex)
                        && queryResult.isNull(headlinesNativeIndex) && queryResult.isNull(headlinesPrintIndex)
                        && queryResult.isNull(headlinesTabletIndex) && queryResult.isNull(headlinesWebIndex)
                        && queryResult.isNull(headlinesMetaTitleIndex)) {
                    storyHeadline = null;
                } else {
                    String basic = queryResult.isNull(headlinesBasicIndex) ? null : queryResult.getString(headlinesBasicIndex);
                    String mobile = queryResult.isNull(headlinesMobileIndex) ? null : queryResult.getString(headlinesMobileIndex);
                    String nativeHeadline = queryResult.isNull(headlinesNativeIndex) ? null : queryResult.getString(headlinesNativeIndex);
                    String print = queryResult.isNull(headlinesPrintIndex) ? null : queryResult.getString(headlinesPrintIndex);
                    String tablet = queryResult.isNull(headlinesTabletIndex) ? null : queryResult.getString(headlinesTabletIndex);
                    String web = queryResult.isNull(headlinesWebIndex) ? null : queryResult.getString(headlinesWebIndex);
                    String metaTitle = queryResult.isNull(headlinesMetaTitleIndex) ? null : queryResult.getString(headlinesMetaTitleIndex);
                    storyHeadline = new StoryHeadline(basic, mobile, nativeHeadline, print, tablet, web, metaTitle);
                }
                StoryDescription storyDescription;
                // A description is built only when description_basic is non-NULL, so a row without
                // it gets a null StoryDescription instead of one wrapping null.
                if (!queryResult.isNull(descriptionBasicIndex)) {
                    String descriptionBasic = null;
                    if (!queryResult.isNull(descriptionBasicIndex)) {
                        descriptionBasic = queryResult.getString(descriptionBasicIndex);
                    }
                    storyDescription = new StoryDescription(descriptionBasic);
                } else {
                    storyDescription = null;
                }
                // Arguments follow the constructor's parameter order, not the order the columns
                // were read. For instance, storyEmbed sits between content and elements, and
                // storyItemCredits between subtitle and taxonomyEntity, so moving any argument
                // would shift every field after it.
                stories.add(new StoryItemEntity(storyId, id, type, level, treatment, url, summary, publishedDate,
                        displayDate, authors, isPremium, label, tags, image, content, storyEmbed, elements, citation,
                        additionalProperties, caption, items, header, rows, subtitle, storyItemCredits, taxonomyEntity,
                        leadItem, secondaryItems, autoItems, headlineText, storyHeadline, storyDescription, publishDate,
                        ctaHeadline, ctaUrl, categoryId, topStoryType, websiteUrl, creditsIds, byLine,
                        firstPublishDate, lastUpdatedDate, isSaved, viewDate, interests));
            }
            return stories;
        } finally {
            // Runs on both paths, so a converter that throws part way through a row still leaves
            // the cursor closed.
            queryResult.close();
            // Called after close on every path once the cursor was obtained, including when
            // mapping throws.
            this.query.h();
        }
    }
}
