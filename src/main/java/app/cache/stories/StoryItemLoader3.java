/*
 * Loads cached story rows into StoryItemEntity objects when invoked as a Callable, so the caller
 * picks the thread the read runs on. The call runs the held RoomQuery against the database owned
 * by the StoriesDaoImpl, looks up every column position by name, then walks the cursor one row at
 * a time. For each row it first builds the nested embed, credits, taxonomy, headline and
 * description objects, then passes them with the flat columns to one positional StoryItemEntity
 * constructor. Structured text columns are parsed through the same DAO's converter fields, and a
 * finally block closes the cursor and releases the query.
 */
package app.cache.stories;

import android.database.Cursor;

import com.bravevan.cache.database.AppDatabase_Impl;
import com.bravevan.cache.database.entities.taxonomy.TaxonomyEntity;
import com.bravevan.cache.database.entities.topstories.StoryItemEntity;
import com.bravevan.model.StoryDescription;
import com.bravevan.model.StoryEmbed;
import com.bravevan.model.StoryHeadline;
import com.bravevan.model.StoryItemCredits;

import sqlquery.RoomQuery;

import dbutil.CursorUtil;
import dbutil.DbUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Runs a story query and maps every row of the result into a {@link StoryItemEntity}.
 */
public final class StoryItemLoader3 implements Callable<List<StoryItemEntity>> {
    /**
     * Supplies both the database handle and every type converter used while mapping rows.
     */
    public final StoriesDaoImpl dao;
    /**
     * The statement that call runs; the finally block at the end of call releases it.
     */
    public final RoomQuery query;

    /**
     * Only stores both references; no query runs until call is invoked.
     */
    public StoryItemLoader3(StoriesDaoImpl dao, RoomQuery roomQuery) {
        this.dao = dao;
        this.query = roomQuery;
    }

    @Override // java.util.concurrent.Callable
    public List<StoryItemEntity> call() throws Exception {
        // Local alias for the DAO, used below for every converter lookup as well as the database
        // handle.
        StoriesDaoImpl storiesDaoImpl = this.dao;
        AppDatabase_Impl appDatabase_Impl = storiesDaoImpl.__db;
        RoomQuery roomQuery = this.query;
        // The statement runs outside the try, so if this line throws, the finally block with close
        // and release is never entered.
        Cursor query = DbUtil.query(appDatabase_Impl, roomQuery);
        try {
            // Each position is looked up once by column name before the loop, so the mapping does
            // not depend on the column order of the SELECT, but each name here has to match a
            // column the query returns.
            int columnIndex = CursorUtil.getColumnIndex(query, "storyId");
            int columnIndex2 = CursorUtil.getColumnIndex(query, "id");
            int columnIndex3 = CursorUtil.getColumnIndex(query, "type");
            // Like storyId, level is read with getInt and has no null check, unlike most other
            // columns.
            int columnIndex4 = CursorUtil.getColumnIndex(query, "level");
            int columnIndex5 = CursorUtil.getColumnIndex(query, "treatment");
            int columnIndex6 = CursorUtil.getColumnIndex(query, "url");
            int columnIndex7 = CursorUtil.getColumnIndex(query, "summary");
            int columnIndex8 = CursorUtil.getColumnIndex(query, "publishedDate");
            int columnIndex9 = CursorUtil.getColumnIndex(query, "displayDate");
            int columnIndex10 = CursorUtil.getColumnIndex(query, "authors");
            // Stored as an integer: any non-zero value becomes true, zero becomes false, and NULL
            // stays null.
            int columnIndex11 = CursorUtil.getColumnIndex(query, "isPremium");
            int columnIndex12 = CursorUtil.getColumnIndex(query, "label");
            int columnIndex13 = CursorUtil.getColumnIndex(query, "tags");
            int columnIndex14 = CursorUtil.getColumnIndex(query, "image");
            int columnIndex15 = CursorUtil.getColumnIndex(query, "content");
            // elements, items, header, secondaryItems and autoItems are all parsed by the same
            // generic converter.fromJson.
            int columnIndex16 = CursorUtil.getColumnIndex(query, "elements");
            // citation and leadItem share storyItemConverter.
            int columnIndex17 = CursorUtil.getColumnIndex(query, "citation");
            // additionalProperties is handed to its converter even when NULL, so the result for an
            // empty column is whatever that converter returns for null.
            int columnIndex18 = CursorUtil.getColumnIndex(query, "additionalProperties");
            int columnIndex19 = CursorUtil.getColumnIndex(query, "caption");
            int columnIndex20 = CursorUtil.getColumnIndex(query, "items");
            int columnIndex21 = CursorUtil.getColumnIndex(query, "header");
            int columnIndex22 = CursorUtil.getColumnIndex(query, "rows");
            int columnIndex23 = CursorUtil.getColumnIndex(query, "subtitle");
            int columnIndex24 = CursorUtil.getColumnIndex(query, "leadItem");
            int columnIndex25 = CursorUtil.getColumnIndex(query, "secondaryItems");
            int columnIndex26 = CursorUtil.getColumnIndex(query, "autoItems");
            int columnIndex27 = CursorUtil.getColumnIndex(query, "headline");
            int columnIndex28 = CursorUtil.getColumnIndex(query, "publishDate");
            int columnIndex29 = CursorUtil.getColumnIndex(query, "ctaHeadline");
            int columnIndex30 = CursorUtil.getColumnIndex(query, "ctaUrl");
            int columnIndex31 = CursorUtil.getColumnIndex(query, "categoryId");
            // topStoryType is likewise passed to its converter as null when the column is NULL,
            // not skipped.
            int columnIndex32 = CursorUtil.getColumnIndex(query, "topStoryType");
            int columnIndex33 = CursorUtil.getColumnIndex(query, "websiteUrl");
            int columnIndex34 = CursorUtil.getColumnIndex(query, "creditsIds");
            int columnIndex35 = CursorUtil.getColumnIndex(query, "byLine");
            int columnIndex36 = CursorUtil.getColumnIndex(query, "firstPublishDate");
            int columnIndex37 = CursorUtil.getColumnIndex(query, "lastUpdatedDate");
            // Same integer-to-Boolean rule as isPremium: non-zero is true, zero is false, NULL is
            // null.
            int columnIndex38 = CursorUtil.getColumnIndex(query, "isSaved");
            // viewDate is read with getLong and boxed, so a NULL column gives a null Long rather
            // than 0.
            int columnIndex39 = CursorUtil.getColumnIndex(query, "viewDate");
            int columnIndex40 = CursorUtil.getColumnIndex(query, "interests");
            // The embed_ columns feed the StoryEmbed built per row; the embed type string goes
            // through embedTypeConverter even when it is null.
            int columnIndex41 = CursorUtil.getColumnIndex(query, "embed_html");
            int columnIndex42 = CursorUtil.getColumnIndex(query, "embed_type");
            int columnIndex43 = CursorUtil.getColumnIndex(query, "embed_url");
            int columnIndex44 = CursorUtil.getColumnIndex(query, "embed_thumbnailUrl");
            // The _creditsby and _taxonomy columns feed the credits and taxonomy objects built
            // inside the loop.
            int columnIndex45 = CursorUtil.getColumnIndex(query, "_creditsby");
            int columnIndex46 = CursorUtil.getColumnIndex(query, "_taxonomytagsEntity");
            int columnIndex47 = CursorUtil.getColumnIndex(query, "_taxonomytopicsEntity");
            int columnIndex48 = CursorUtil.getColumnIndex(query, "_taxonomyauxiliariesEntity");
            int columnIndex49 = CursorUtil.getColumnIndex(query, "_taxonomykeywordsEntity");
            int columnIndex50 = CursorUtil.getColumnIndex(query, "_taxonomysectionsEntity");
            int columnIndex51 = CursorUtil.getColumnIndex(query, "_taxonomynamedEntity");
            int columnIndex52 = CursorUtil.getColumnIndex(query, "_taxonomyprimarySectionEntity");
            int columnIndex53 = CursorUtil.getColumnIndex(query, "_taxonomycategoryEntity");
            int columnIndex54 = CursorUtil.getColumnIndex(query, "_taxonomycontentTopicEntity");
            int columnIndex55 = CursorUtil.getColumnIndex(query, "_taxonomyentityEntity");
            // The seven headlines_ columns form StoryHeadline; description_basic alone forms
            // StoryDescription.
            int columnIndex56 = CursorUtil.getColumnIndex(query, "headlines_basic");
            int columnIndex57 = CursorUtil.getColumnIndex(query, "headlines_mobile");
            int columnIndex58 = CursorUtil.getColumnIndex(query, "headlines_native");
            int columnIndex59 = CursorUtil.getColumnIndex(query, "headlines_print");
            int columnIndex60 = CursorUtil.getColumnIndex(query, "headlines_tablet");
            int columnIndex61 = CursorUtil.getColumnIndex(query, "headlines_web");
            int columnIndex62 = CursorUtil.getColumnIndex(query, "headlines_metaTitle");
            int columnIndex63 = CursorUtil.getColumnIndex(query, "description_basic");
            // Presized to the row count; an empty result returns this empty list, not null.
            ArrayList arrayList = new ArrayList(query.getCount());
            // moveToNext advances from before the first row, so each row is visited once and the
            // loop ends when it returns false.
            while (query.moveToNext()) {
                // Embedded objects are only created when at least one of their columns is set.
                StoryEmbed embed =
                        (query.isNull(columnIndex41) && query.isNull(columnIndex42) && query.isNull(columnIndex43) && query.isNull(columnIndex44))
                                ? null
                                : new StoryEmbed(
                                        query.isNull(columnIndex41) ? null : query.getString(columnIndex41),
                                        storiesDaoImpl.embedTypeConverter.toEmbedType(query.isNull(columnIndex42) ? null : query.getString(columnIndex42)),
                                        query.isNull(columnIndex43) ? null : query.getString(columnIndex43),
                                        query.isNull(columnIndex44) ? null : query.getString(columnIndex44)
                                );

                // Credits exist only when _creditsby holds a value; the stored text is parsed by
                // creditsConverter and wrapped, so a NULL column gives a null creditsBy rather
                // than an empty wrapper.
                StoryItemCredits creditsBy =
                        query.isNull(columnIndex45)
                                ? null
                                : new StoryItemCredits(
                                        query.isNull(columnIndex45) ? null : storiesDaoImpl.creditsConverter.fromString(query.getString(columnIndex45))
                                );

                // Taxonomy is built if any of its ten columns has a value. For example, with only
                // _taxonomycategoryEntity set, the category is parsed and the other nine stay
                // null, except primarySection, which is handed to its converter in every case,
                // with null when its column is NULL, so its value then depends on what that
                // converter returns for null.
                TaxonomyEntity taxonomyEntity =
                        (query.isNull(columnIndex46)
                                && query.isNull(columnIndex47)
                                && query.isNull(columnIndex48)
                                && query.isNull(columnIndex49)
                                && query.isNull(columnIndex50)
                                && query.isNull(columnIndex51)
                                && query.isNull(columnIndex52)
                                && query.isNull(columnIndex53)
                                && query.isNull(columnIndex54)
                                && query.isNull(columnIndex55))
                                ? null
                                : new TaxonomyEntity(
                                        query.isNull(columnIndex46) ? null : storiesDaoImpl.taxonomyTagsConverter.fromString(query.getString(columnIndex46)),
                                        query.isNull(columnIndex47) ? null : storiesDaoImpl.topicsConverter.fromString(query.getString(columnIndex47)),
                                        query.isNull(columnIndex48) ? null : storiesDaoImpl.auxiliariesConverter.fromString(query.getString(columnIndex48)),
                                        query.isNull(columnIndex49) ? null : storiesDaoImpl.keywordsConverter.fromString(query.getString(columnIndex49)),
                                        query.isNull(columnIndex50) ? null : storiesDaoImpl.sectionsConverter.fromString(query.getString(columnIndex50)),
                                        query.isNull(columnIndex51) ? null : storiesDaoImpl.namedConverter.fromString(query.getString(columnIndex51)),
                                        storiesDaoImpl.primarySectionConverter.fromString(
                                                query.isNull(columnIndex52) ? null : query.getString(columnIndex52)
                                        ),
                                        query.isNull(columnIndex53) ? null : storiesDaoImpl.categoryConverter.fromString(query.getString(columnIndex53)),
                                        query.isNull(columnIndex54) ? null : storiesDaoImpl.contentTopicConverter.fromString(query.getString(columnIndex54)),
                                        query.isNull(columnIndex55) ? null : storiesDaoImpl.entityConverter.fromString(query.getString(columnIndex55))
                                );

                // Same rule as the embed: all seven headline variants NULL gives a null headline,
                // while a single one, say headlines_web alone, yields an object with the other six
                // fields null.
                StoryHeadline headlineObject =
                        (query.isNull(columnIndex56)
                                && query.isNull(columnIndex57)
                                && query.isNull(columnIndex58)
                                && query.isNull(columnIndex59)
                                && query.isNull(columnIndex60)
                                && query.isNull(columnIndex61)
                                && query.isNull(columnIndex62))
                                ? null
                                : new StoryHeadline(
                                        query.isNull(columnIndex56) ? null : query.getString(columnIndex56),
                                        query.isNull(columnIndex57) ? null : query.getString(columnIndex57),
                                        query.isNull(columnIndex58) ? null : query.getString(columnIndex58),
                                        query.isNull(columnIndex59) ? null : query.getString(columnIndex59),
                                        query.isNull(columnIndex60) ? null : query.getString(columnIndex60),
                                        query.isNull(columnIndex61) ? null : query.getString(columnIndex61),
                                        query.isNull(columnIndex62) ? null : query.getString(columnIndex62)
                                );

                // The description wraps the single description_basic string and exists only when
                // that column holds a value.
                StoryDescription headerDescription =
                        query.isNull(columnIndex63)
                                ? null
                                : new StoryDescription(
                                        query.isNull(columnIndex63) ? null : query.getString(columnIndex63)
                                );

                // Arguments are positional and do not follow column index order: the nested
                // objects built above sit among the flat columns, with embed after content,
                // creditsBy and taxonomy after subtitle, and headlineObject and headerDescription
                // between headline and publishDate. Any change to the StoryItemEntity constructor
                // has to be mirrored here argument by argument, or values land in the wrong
                // fields.
                StoryItemEntity entity = new StoryItemEntity(
                        query.getInt(columnIndex),
                        query.isNull(columnIndex2) ? null : query.getString(columnIndex2),
                        query.isNull(columnIndex3) ? null : query.getString(columnIndex3),
                        query.getInt(columnIndex4),
                        query.isNull(columnIndex5) ? null : query.getString(columnIndex5),
                        query.isNull(columnIndex6) ? null : query.getString(columnIndex6),
                        query.isNull(columnIndex7) ? null : query.getString(columnIndex7),
                        query.isNull(columnIndex8) ? null : query.getString(columnIndex8),
                        query.isNull(columnIndex9) ? null : query.getString(columnIndex9),
                        query.isNull(columnIndex10) ? null : query.getString(columnIndex10),
                        query.isNull(columnIndex11) ? null : Boolean.valueOf(query.getInt(columnIndex11) != 0),
                        query.isNull(columnIndex12) ? null : query.getString(columnIndex12),
                        query.isNull(columnIndex13) ? null : storiesDaoImpl.tagListConverter.fromString(query.getString(columnIndex13)),
                        query.isNull(columnIndex14) ? null : query.getString(columnIndex14),
                        (query.isNull(columnIndex15) ? null : query.getString(columnIndex15)),
                        embed,
                        (query.isNull(columnIndex16) ? null : storiesDaoImpl.converter.fromJson(query.getString(columnIndex16))),
                        query.isNull(columnIndex17) ? null : storiesDaoImpl.storyItemConverter.fromString(query.getString(columnIndex17)),
                        storiesDaoImpl.additionalPropertiesConverter.fromString(query.isNull(columnIndex18) ? null : query.getString(columnIndex18)),
                        query.isNull(columnIndex19) ? null : query.getString(columnIndex19),
                        (query.isNull(columnIndex20) ? null : storiesDaoImpl.converter.fromJson(query.getString(columnIndex20))),
                        (query.isNull(columnIndex21) ? null : storiesDaoImpl.converter.fromJson(query.getString(columnIndex21))),
                        query.isNull(columnIndex22) ? null : storiesDaoImpl.rowsConverter.fromString(query.getString(columnIndex22)),
                        query.isNull(columnIndex23) ? null : query.getString(columnIndex23),
                        creditsBy,
                        taxonomyEntity,
                        query.isNull(columnIndex24) ? null : storiesDaoImpl.storyItemConverter.fromString(query.getString(columnIndex24)),
                        (query.isNull(columnIndex25) ? null : storiesDaoImpl.converter.fromJson(query.getString(columnIndex25))),
                        (query.isNull(columnIndex26) ? null : storiesDaoImpl.converter.fromJson(query.getString(columnIndex26))),
                        query.isNull(columnIndex27) ? null : query.getString(columnIndex27),
                        headlineObject,
                        headerDescription,
                        query.isNull(columnIndex28) ? null : query.getString(columnIndex28),
                        query.isNull(columnIndex29) ? null : query.getString(columnIndex29),
                        query.isNull(columnIndex30) ? null : query.getString(columnIndex30),
                        query.isNull(columnIndex31) ? null : query.getString(columnIndex31),
                        storiesDaoImpl.topStoryTypeConverter.toTopStoryType(query.isNull(columnIndex32) ? null : query.getString(columnIndex32)),
                        query.isNull(columnIndex33) ? null : query.getString(columnIndex33),
                        query.isNull(columnIndex34) ? null : query.getString(columnIndex34),
                        query.isNull(columnIndex35) ? null : query.getString(columnIndex35),
                        query.isNull(columnIndex36) ? null : query.getString(columnIndex36),
                        query.isNull(columnIndex37) ? null : query.getString(columnIndex37),
                        query.isNull(columnIndex38)
                                ? null
                                : Boolean.valueOf(query.getInt(columnIndex38) != 0),
                        query.isNull(columnIndex39) ? null : Long.valueOf(query.getLong(columnIndex39)),
                        (query.isNull(columnIndex40) ? null : storiesDaoImpl.interestsConverter.fromString(query.getString(columnIndex40)))
                );

                // Rows are appended in cursor order, so the list keeps whatever order the query
                // returns.
                arrayList.add(entity);
            }
            // Returning inside the try still runs the finally block before the caller receives the
            // list.
            return arrayList;
        } finally {
            // Runs on success and on any exception thrown by a converter or constructor, closing
            // the cursor first and then releasing the statement.
            query.close();
            roomQuery.release();
        }
    }
}
