/*
 * Implements the app's Room database over four tables: categories, stories, topStories and
 * Campaigns. createOpenHelper gives RoomOpenHelper a delegate that builds or drops the tables and
 * stores the schema hash. On open, the delegate checks each live table against an expected
 * TableInfo, so a file whose schema differs from these definitions is rejected before any DAO
 * runs. The invalidation tracker watches the same four tables, and clearAllTables empties them in
 * one transaction. Three DAO accessors each build their implementation once, on first use, with
 * double-checked locking on this instance, and pass the database itself to it.
 */
package com.bravevan.cache.database;

import androidx.room.DatabaseConfiguration;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;

import dao.CampaignDaoImpl;
import dao.CategoryDao;

import daos.TopStoriesDaoImpl;

import androidx.sqlite.db.SupportSQLiteDatabase;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;

import androidx.sqlite.db.SupportSQLiteOpenHelper;

import app.cache.stories.StoriesDaoImpl;
import app.cache.stories.StoriesDataSource;

import app.cache.categories.TopStoriesDao;

import androidx.room.InvalidationTracker;

import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;

public final class AppDatabase_Impl extends AppDatabase {

    /**
     * Cached result of topStoriesDao(), null until the first call. It is volatile so the
     * accessor's unlocked null check sees a fully built instance once another thread has stored
     * it.
     */
    public volatile TopStoriesDaoImpl topStoriesDao;

    /**
     * Cached result of storyDao(), filled on first use under the same locking scheme.
     */
    public volatile StoriesDaoImpl storyDao;

    /**
     * Cached result of categoryDao(). It holds a CampaignDaoImpl, which the accessor returns typed
     * as CategoryDao.
     */
    public volatile CampaignDaoImpl categoryDao;

    @Override
    public final InvalidationTracker createInvalidationTracker() {
        // Room's tracker takes a shadow-table map and a view map before the table names. Both are
        // empty here, so no table is aliased to a shadow table and no view is tied to a table.
        HashMap _columnsCategories;
        _columnsCategories = new HashMap(0);
        HashMap _columnsStories;
        _columnsStories = new HashMap(0);
        // Observers can watch exactly these four names. They must match the table names in
        // createAllTables, including the capital C in Campaigns.
        return new InvalidationTracker(this, _columnsCategories, _columnsStories, "categories", "stories", "topStories", "Campaigns");
    }

    /**
     * Builds the helper that owns the database file. The delegate supplies schema creation,
     * validation and open hooks, and RoomOpenHelper calls them when the helper actually opens the
     * file. Opening happens on the first getWritableDatabase or getReadableDatabase, not in this
     * method.
     */
    @Override
    public final SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        RoomOpenHelper _openCallback;
        // 38 is the schema version given to the delegate. RoomOpenHelper compares it with the
        // version stored in the file to decide whether to create, migrate or just open. The two
        // strings after the delegate are the identity hash and the legacy hash, which are checked
        // against room_master_table.
        _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(38) {
            // Called by RoomOpenHelper to build the schema from scratch. The column lists here
            // must stay identical to the expectations in onValidateSchema, or the next open
            // reports a mismatch.
            @Override
            public final void createAllTables(SupportSQLiteDatabase db) {
                db.execSQL("CREATE TABLE IF NOT EXISTS `categories` (`id` TEXT NOT NULL, `name` TEXT NOT NULL, `enabled` INTEGER NOT NULL, `subCategories` TEXT NOT NULL, `parentId` TEXT, `url` TEXT, PRIMARY KEY(`id`))");
                // storyId is the autoincrementing row key, while the text id is kept unique by the
                // index created next. Only storyId, id and level are NOT NULL; every other column
                // is nullable.
                db.execSQL("CREATE TABLE IF NOT EXISTS `stories` (`storyId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `id` TEXT NOT NULL, `type` TEXT, `level` INTEGER NOT NULL, `treatment` TEXT, `url` TEXT, `summary` TEXT, `publishedDate` TEXT, `displayDate` TEXT, `authors` TEXT, `isPremium` INTEGER, `label` TEXT, `tags` TEXT, `image` TEXT, `content` TEXT, `elements` TEXT, `citation` TEXT, `additionalProperties` TEXT, `caption` TEXT, `items` TEXT, `header` TEXT, `rows` TEXT, `subtitle` TEXT, `leadItem` TEXT, `secondaryItems` TEXT, `autoItems` TEXT, `headline` TEXT, `publishDate` TEXT, `ctaHeadline` TEXT, `ctaUrl` TEXT, `categoryId` TEXT, `topStoryType` TEXT, `websiteUrl` TEXT, `creditsIds` TEXT, `byLine` TEXT, `firstPublishDate` TEXT, `lastUpdatedDate` TEXT, `isSaved` INTEGER, `viewDate` INTEGER, `interests` TEXT, `embed_html` TEXT, `embed_type` TEXT, `embed_url` TEXT, `embed_thumbnailUrl` TEXT, `_creditsby` TEXT, `_taxonomytagsEntity` TEXT, `_taxonomytopicsEntity` TEXT, `_taxonomyauxiliariesEntity` TEXT, `_taxonomykeywordsEntity` TEXT, `_taxonomysectionsEntity` TEXT, `_taxonomynamedEntity` TEXT, `_taxonomyprimarySectionEntity` TEXT, `_taxonomycategoryEntity` TEXT, `_taxonomycontentTopicEntity` TEXT, `_taxonomyentityEntity` TEXT, `headlines_basic` TEXT, `headlines_mobile` TEXT, `headlines_native` TEXT, `headlines_print` TEXT, `headlines_tablet` TEXT, `headlines_web` TEXT, `headlines_metaTitle` TEXT, `description_basic` TEXT)");
                // Under this unique index, a second row with the same id breaks the constraint.
                // onValidateSchema expects the same index name, the unique flag and the single
                // ascending column.
                db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_stories_id` ON `stories` (`id`)");
                // topStories keys on an integer id, and every other column is nullable TEXT.
                db.execSQL("CREATE TABLE IF NOT EXISTS `topStories` (`id` INTEGER NOT NULL, `elements` TEXT, `latest` TEXT, `curated_topStories` TEXT, `curated_news` TEXT, `curated_sports` TEXT, `curated_lifeAndCulture` TEXT, `auto_news` TEXT, `auto_sports` TEXT, `auto_lifeAndCulture` TEXT, PRIMARY KEY(`id`))");
                // Campaigns keys on a text id, which is its only NOT NULL column.
                db.execSQL("CREATE TABLE IF NOT EXISTS `Campaigns` (`type` TEXT, `id` TEXT NOT NULL, `name` TEXT, `primaryImageUrl` TEXT, `secondaryImageUrl` TEXT, `primaryButtonTitle` TEXT, `secondaryButtonTitle` TEXT, `primaryText` TEXT, `secondaryText` TEXT, `bullets` TEXT, `primaryButtonUrl` TEXT, `secondaryButtonUrl` TEXT, `version` TEXT, `reportingId` TEXT, `introScreen` TEXT, `outroScreen` TEXT, `surveyId` TEXT, `surveyVersion` TEXT, PRIMARY KEY(`id`))");
                // Room keeps the schema identity in this table, so a later open can tell whether
                // the file matches this code's schema.
                db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // INSERT OR REPLACE overwrites the same row instead of adding another, so
                // rebuilding the tables leaves one stored hash. That hash equals the identity hash
                // passed to RoomOpenHelper.
                db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'd2778eedba2adc883442ff5ad054737d')");
            }

            // Drops all four tables. None of them declares a foreign key, so the drop order does
            // not matter.
            @Override
            public final void dropAllTables(SupportSQLiteDatabase db) {
                db.execSQL("DROP TABLE IF EXISTS `categories`");
                db.execSQL("DROP TABLE IF EXISTS `stories`");
                db.execSQL("DROP TABLE IF EXISTS `topStories`");
                db.execSQL("DROP TABLE IF EXISTS `Campaigns`");
                // Each registered callback is touched with getClass() only, so no callback method
                // runs here.
                if (AppDatabase_Impl.this.mCallbacks != null) {
                    int _size;
                    _size = AppDatabase_Impl.this.mCallbacks.size();
                    int _i;
                    for (_i = 0; _i < _size; _i++) {
                        ((RoomDatabase.Callback) AppDatabase_Impl.this.mCallbacks.get(_i)).getClass();
                    }
                }
            }

            // Runs for a newly created database and does no schema work itself. As in
            // dropAllTables, the loop only calls getClass() on each callback, so no callback's
            // onCreate is invoked.
            @Override
            public final void onCreate(SupportSQLiteDatabase db) {
                if (AppDatabase_Impl.this.mCallbacks != null) {
                    int _size;
                    _size = AppDatabase_Impl.this.mCallbacks.size();
                    int _i;
                    for (_i = 0; _i < _size; _i++) {
                        ((RoomDatabase.Callback) AppDatabase_Impl.this.mCallbacks.get(_i)).getClass();
                    }
                }
            }

            // Called each time the database opens, after any create or migration step.
            @Override
            public final void onOpen(SupportSQLiteDatabase db) {
                // The order matters. The connection is stored and the invalidation tracker
                // installed before any callback's onOpen, so a callback that queries already has
                // change tracking in place.
                AppDatabase_Impl.this.mDatabase = db;
                AppDatabase_Impl.this.internalInitInvalidationTracker(db);
                // Unlike dropAllTables and onCreate, this loop calls each callback's onOpen with
                // the open database, in registration order.
                if (AppDatabase_Impl.this.mCallbacks != null) {
                    int _size;
                    _size = AppDatabase_Impl.this.mCallbacks.size();
                    int _i;
                    for (_i = 0; _i < _size; _i++) {
                        ((RoomDatabase.Callback) AppDatabase_Impl.this.mCallbacks.get(_i)).onOpen(db);
                    }
                }
            }

            // Called before any migration runs, and removes any full-text-search sync triggers in
            // the file. Judging by the CREATE statements, none of the four tables is a full-text
            // table.
            @Override
            public final void onPreMigrate(SupportSQLiteDatabase db) {
                DBUtil.dropFtsSyncTriggers(db);
            }

            // Rebuilds the expected shape of each table from these column lists and compares it
            // with what TableInfo.read finds in the file. Tables are checked in the order
            // categories, stories, topStories, Campaigns. The first mismatch returns a failed
            // result carrying both shapes, and the result is valid only when all four match.
            // Changing a column in createAllTables but not here, or the reverse, fails this check.
            @Override
            public final RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase db) {
                final HashMap _columnsCategories;
                // Capacity 6 matches the six columns put below. The map is keyed by column name,
                // so insertion order plays no part in the comparison.
                _columnsCategories = new HashMap(6);
                // The fourth argument is 1 only for the primary-key column. The third argument
                // matches NOT NULL in the CREATE statement.
                _columnsCategories.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, 1));
                _columnsCategories.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, 1));
                _columnsCategories.put("enabled", new TableInfo.Column("enabled", "INTEGER", true, 0, null, 1));
                _columnsCategories.put("subCategories", new TableInfo.Column("subCategories", "TEXT", true, 0, null, 1));
                _columnsCategories.put("parentId", new TableInfo.Column("parentId", "TEXT", false, 0, null, 1));
                _columnsCategories.put("url", new TableInfo.Column("url", "TEXT", false, 0, null, 1));
                final HashSet _foreignKeysCategories;
                // No foreign keys and no indices are expected on categories, so an index added in
                // SQL alone would make the comparison fail.
                _foreignKeysCategories = new HashSet(0);
                final HashSet _indicesCategories;
                _indicesCategories = new HashSet(0);
                final TableInfo _infoCategories;
                _infoCategories = new TableInfo("categories", _columnsCategories, _foreignKeysCategories, _indicesCategories);
                final TableInfo _existingCategories;
                // Reads the live table's columns, foreign keys and indices from the open file.
                _existingCategories = TableInfo.read(db, "categories");
                // equals compares columns, foreign keys and indices together. Any difference in
                // type, nullability, primary-key position or index fails it.
                if (!_infoCategories.equals(_existingCategories)) {
                    // For example, if the file's categories table lacked url, the message would
                    // list six columns under Expected and five under Found.
                    return new RoomOpenHelper.ValidationResult(false, "categories(com.bravevan.cache.database.entities.CategoryEntity).\n Expected:\n" + _infoCategories + "\n" + " Found:\n" + _existingCategories);
                }
                final HashMap _columnsStories;
                // 63 entries, one per column in the stories CREATE statement.
                _columnsStories = new HashMap(63);
                // storyId is the only primary-key column, at position 1. The text id on the next
                // line is not part of the key.
                _columnsStories.put("storyId", new TableInfo.Column("storyId", "INTEGER", true, 1, null, 1));
                _columnsStories.put("id", new TableInfo.Column("id", "TEXT", true, 0, null, 1));
                _columnsStories.put("type", new TableInfo.Column("type", "TEXT", false, 0, null, 1));
                // level is the one NOT NULL column besides storyId and id, so it is the only other
                // entry with true here.
                _columnsStories.put("level", new TableInfo.Column("level", "INTEGER", true, 0, null, 1));
                _columnsStories.put("treatment", new TableInfo.Column("treatment", "TEXT", false, 0, null, 1));
                _columnsStories.put("url", new TableInfo.Column("url", "TEXT", false, 0, null, 1));
                _columnsStories.put("summary", new TableInfo.Column("summary", "TEXT", false, 0, null, 1));
                _columnsStories.put("publishedDate", new TableInfo.Column("publishedDate", "TEXT", false, 0, null, 1));
                _columnsStories.put("displayDate", new TableInfo.Column("displayDate", "TEXT", false, 0, null, 1));
                _columnsStories.put("authors", new TableInfo.Column("authors", "TEXT", false, 0, null, 1));
                _columnsStories.put("isPremium", new TableInfo.Column("isPremium", "INTEGER", false, 0, null, 1));
                _columnsStories.put("label", new TableInfo.Column("label", "TEXT", false, 0, null, 1));
                _columnsStories.put("tags", new TableInfo.Column("tags", "TEXT", false, 0, null, 1));
                _columnsStories.put("image", new TableInfo.Column("image", "TEXT", false, 0, null, 1));
                _columnsStories.put("content", new TableInfo.Column("content", "TEXT", false, 0, null, 1));
                _columnsStories.put("elements", new TableInfo.Column("elements", "TEXT", false, 0, null, 1));
                _columnsStories.put("citation", new TableInfo.Column("citation", "TEXT", false, 0, null, 1));
                _columnsStories.put("additionalProperties", new TableInfo.Column("additionalProperties", "TEXT", false, 0, null, 1));
                _columnsStories.put("caption", new TableInfo.Column("caption", "TEXT", false, 0, null, 1));
                _columnsStories.put("items", new TableInfo.Column("items", "TEXT", false, 0, null, 1));
                _columnsStories.put("header", new TableInfo.Column("header", "TEXT", false, 0, null, 1));
                _columnsStories.put("rows", new TableInfo.Column("rows", "TEXT", false, 0, null, 1));
                _columnsStories.put("subtitle", new TableInfo.Column("subtitle", "TEXT", false, 0, null, 1));
                _columnsStories.put("leadItem", new TableInfo.Column("leadItem", "TEXT", false, 0, null, 1));
                _columnsStories.put("secondaryItems", new TableInfo.Column("secondaryItems", "TEXT", false, 0, null, 1));
                _columnsStories.put("autoItems", new TableInfo.Column("autoItems", "TEXT", false, 0, null, 1));
                _columnsStories.put("headline", new TableInfo.Column("headline", "TEXT", false, 0, null, 1));
                _columnsStories.put("publishDate", new TableInfo.Column("publishDate", "TEXT", false, 0, null, 1));
                _columnsStories.put("ctaHeadline", new TableInfo.Column("ctaHeadline", "TEXT", false, 0, null, 1));
                _columnsStories.put("ctaUrl", new TableInfo.Column("ctaUrl", "TEXT", false, 0, null, 1));
                _columnsStories.put("categoryId", new TableInfo.Column("categoryId", "TEXT", false, 0, null, 1));
                _columnsStories.put("topStoryType", new TableInfo.Column("topStoryType", "TEXT", false, 0, null, 1));
                _columnsStories.put("websiteUrl", new TableInfo.Column("websiteUrl", "TEXT", false, 0, null, 1));
                _columnsStories.put("creditsIds", new TableInfo.Column("creditsIds", "TEXT", false, 0, null, 1));
                _columnsStories.put("byLine", new TableInfo.Column("byLine", "TEXT", false, 0, null, 1));
                _columnsStories.put("firstPublishDate", new TableInfo.Column("firstPublishDate", "TEXT", false, 0, null, 1));
                _columnsStories.put("lastUpdatedDate", new TableInfo.Column("lastUpdatedDate", "TEXT", false, 0, null, 1));
                _columnsStories.put("isSaved", new TableInfo.Column("isSaved", "INTEGER", false, 0, null, 1));
                _columnsStories.put("viewDate", new TableInfo.Column("viewDate", "INTEGER", false, 0, null, 1));
                _columnsStories.put("interests", new TableInfo.Column("interests", "TEXT", false, 0, null, 1));
                _columnsStories.put("embed_html", new TableInfo.Column("embed_html", "TEXT", false, 0, null, 1));
                _columnsStories.put("embed_type", new TableInfo.Column("embed_type", "TEXT", false, 0, null, 1));
                _columnsStories.put("embed_url", new TableInfo.Column("embed_url", "TEXT", false, 0, null, 1));
                _columnsStories.put("embed_thumbnailUrl", new TableInfo.Column("embed_thumbnailUrl", "TEXT", false, 0, null, 1));
                _columnsStories.put("_creditsby", new TableInfo.Column("_creditsby", "TEXT", false, 0, null, 1));
                _columnsStories.put("_taxonomytagsEntity", new TableInfo.Column("_taxonomytagsEntity", "TEXT", false, 0, null, 1));
                _columnsStories.put("_taxonomytopicsEntity", new TableInfo.Column("_taxonomytopicsEntity", "TEXT", false, 0, null, 1));
                _columnsStories.put("_taxonomyauxiliariesEntity", new TableInfo.Column("_taxonomyauxiliariesEntity", "TEXT", false, 0, null, 1));
                _columnsStories.put("_taxonomykeywordsEntity", new TableInfo.Column("_taxonomykeywordsEntity", "TEXT", false, 0, null, 1));
                _columnsStories.put("_taxonomysectionsEntity", new TableInfo.Column("_taxonomysectionsEntity", "TEXT", false, 0, null, 1));
                _columnsStories.put("_taxonomynamedEntity", new TableInfo.Column("_taxonomynamedEntity", "TEXT", false, 0, null, 1));
                _columnsStories.put("_taxonomyprimarySectionEntity", new TableInfo.Column("_taxonomyprimarySectionEntity", "TEXT", false, 0, null, 1));
                _columnsStories.put("_taxonomycategoryEntity", new TableInfo.Column("_taxonomycategoryEntity", "TEXT", false, 0, null, 1));
                _columnsStories.put("_taxonomycontentTopicEntity", new TableInfo.Column("_taxonomycontentTopicEntity", "TEXT", false, 0, null, 1));
                _columnsStories.put("_taxonomyentityEntity", new TableInfo.Column("_taxonomyentityEntity", "TEXT", false, 0, null, 1));
                _columnsStories.put("headlines_basic", new TableInfo.Column("headlines_basic", "TEXT", false, 0, null, 1));
                _columnsStories.put("headlines_mobile", new TableInfo.Column("headlines_mobile", "TEXT", false, 0, null, 1));
                _columnsStories.put("headlines_native", new TableInfo.Column("headlines_native", "TEXT", false, 0, null, 1));
                _columnsStories.put("headlines_print", new TableInfo.Column("headlines_print", "TEXT", false, 0, null, 1));
                _columnsStories.put("headlines_tablet", new TableInfo.Column("headlines_tablet", "TEXT", false, 0, null, 1));
                _columnsStories.put("headlines_web", new TableInfo.Column("headlines_web", "TEXT", false, 0, null, 1));
                _columnsStories.put("headlines_metaTitle", new TableInfo.Column("headlines_metaTitle", "TEXT", false, 0, null, 1));
                _columnsStories.put("description_basic", new TableInfo.Column("description_basic", "TEXT", false, 0, null, 1));
                final HashSet _foreignKeysStories;
                _foreignKeysStories = new HashSet(0);
                final HashSet _indicesStories;
                // Exactly one index is expected on stories.
                _indicesStories = new HashSet(1);
                // The arguments are the name, the unique flag, the columns and their orders. They
                // must mirror the CREATE UNIQUE INDEX statement, so changing either side alone
                // fails validation.
                _indicesStories.add(new TableInfo.Index("index_stories_id", true, Arrays.asList("id"), Arrays.asList("ASC")));
                final TableInfo _infoStories;
                _infoStories = new TableInfo("stories", _columnsStories, _foreignKeysStories, _indicesStories);
                final TableInfo _existingStories;
                _existingStories = TableInfo.read(db, "stories");
                if (!_infoStories.equals(_existingStories)) {
                    return new RoomOpenHelper.ValidationResult(false, "stories(com.bravevan.cache.database.entities.topstories.StoryItemEntity).\n Expected:\n" + _infoStories + "\n" + " Found:\n" + _existingStories);
                }
                final HashMap _columnsTopStories;
                // 10 columns, matching the topStories CREATE statement. Only id is NOT NULL, and
                // it is the key.
                _columnsTopStories = new HashMap(10);
                _columnsTopStories.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
                _columnsTopStories.put("elements", new TableInfo.Column("elements", "TEXT", false, 0, null, 1));
                _columnsTopStories.put("latest", new TableInfo.Column("latest", "TEXT", false, 0, null, 1));
                _columnsTopStories.put("curated_topStories", new TableInfo.Column("curated_topStories", "TEXT", false, 0, null, 1));
                _columnsTopStories.put("curated_news", new TableInfo.Column("curated_news", "TEXT", false, 0, null, 1));
                _columnsTopStories.put("curated_sports", new TableInfo.Column("curated_sports", "TEXT", false, 0, null, 1));
                _columnsTopStories.put("curated_lifeAndCulture", new TableInfo.Column("curated_lifeAndCulture", "TEXT", false, 0, null, 1));
                _columnsTopStories.put("auto_news", new TableInfo.Column("auto_news", "TEXT", false, 0, null, 1));
                _columnsTopStories.put("auto_sports", new TableInfo.Column("auto_sports", "TEXT", false, 0, null, 1));
                _columnsTopStories.put("auto_lifeAndCulture", new TableInfo.Column("auto_lifeAndCulture", "TEXT", false, 0, null, 1));
                final HashSet _foreignKeysTopStories;
                _foreignKeysTopStories = new HashSet(0);
                final HashSet _indicesTopStories;
                _indicesTopStories = new HashSet(0);
                final TableInfo _infoTopStories;
                _infoTopStories = new TableInfo("topStories", _columnsTopStories, _foreignKeysTopStories, _indicesTopStories);
                final TableInfo _existingTopStories;
                _existingTopStories = TableInfo.read(db, "topStories");
                if (!_infoTopStories.equals(_existingTopStories)) {
                    return new RoomOpenHelper.ValidationResult(false, "topStories(com.bravevan.cache.database.entities.topstories.StoriesWrapperEntity).\n Expected:\n" + _infoTopStories + "\n" + " Found:\n" + _existingTopStories);
                }
                final HashMap _columnsCampaigns;
                // 18 columns, matching the Campaigns CREATE statement.
                _columnsCampaigns = new HashMap(18);
                // type comes first in the table but is nullable, and id on the next line is the
                // key. Map order is irrelevant, because only names and attributes are compared.
                _columnsCampaigns.put("type", new TableInfo.Column("type", "TEXT", false, 0, null, 1));
                _columnsCampaigns.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, 1));
                _columnsCampaigns.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, 1));
                _columnsCampaigns.put("primaryImageUrl", new TableInfo.Column("primaryImageUrl", "TEXT", false, 0, null, 1));
                _columnsCampaigns.put("secondaryImageUrl", new TableInfo.Column("secondaryImageUrl", "TEXT", false, 0, null, 1));
                _columnsCampaigns.put("primaryButtonTitle", new TableInfo.Column("primaryButtonTitle", "TEXT", false, 0, null, 1));
                _columnsCampaigns.put("secondaryButtonTitle", new TableInfo.Column("secondaryButtonTitle", "TEXT", false, 0, null, 1));
                _columnsCampaigns.put("primaryText", new TableInfo.Column("primaryText", "TEXT", false, 0, null, 1));
                _columnsCampaigns.put("secondaryText", new TableInfo.Column("secondaryText", "TEXT", false, 0, null, 1));
                _columnsCampaigns.put("bullets", new TableInfo.Column("bullets", "TEXT", false, 0, null, 1));
                _columnsCampaigns.put("primaryButtonUrl", new TableInfo.Column("primaryButtonUrl", "TEXT", false, 0, null, 1));
                _columnsCampaigns.put("secondaryButtonUrl", new TableInfo.Column("secondaryButtonUrl", "TEXT", false, 0, null, 1));
                _columnsCampaigns.put("version", new TableInfo.Column("version", "TEXT", false, 0, null, 1));
                _columnsCampaigns.put("reportingId", new TableInfo.Column("reportingId", "TEXT", false, 0, null, 1));
                _columnsCampaigns.put("introScreen", new TableInfo.Column("introScreen", "TEXT", false, 0, null, 1));
                _columnsCampaigns.put("outroScreen", new TableInfo.Column("outroScreen", "TEXT", false, 0, null, 1));
                _columnsCampaigns.put("surveyId", new TableInfo.Column("surveyId", "TEXT", false, 0, null, 1));
                _columnsCampaigns.put("surveyVersion", new TableInfo.Column("surveyVersion", "TEXT", false, 0, null, 1));
                final HashSet _foreignKeysCampaigns;
                _foreignKeysCampaigns = new HashSet(0);
                final HashSet _indicesCampaigns;
                _indicesCampaigns = new HashSet(0);
                final TableInfo _infoCampaigns;
                _infoCampaigns = new TableInfo("Campaigns", _columnsCampaigns, _foreignKeysCampaigns, _indicesCampaigns);
                final TableInfo _existingCampaigns;
                _existingCampaigns = TableInfo.read(db, "Campaigns");
                if (!_infoCampaigns.equals(_existingCampaigns)) {
                    return new RoomOpenHelper.ValidationResult(false, "Campaigns(com.bravevan.cache.database.entities.campaign.CampaignEntity).\n Expected:\n" + _infoCampaigns + "\n" + " Found:\n" + _existingCampaigns);
                }
                // Reached only when all four tables match. The message is null because nothing
                // failed.
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, "d2778eedba2adc883442ff5ad054737d", "dabb118cbf82769ad0557b2a1170fef7");
        final SupportSQLiteOpenHelper.Configuration _sqliteConfig;
        // The two false arguments are useNoBackupDirectory and allowDataLossOnRecovery. The file
        // name comes straight from the Room configuration.
        _sqliteConfig = new SupportSQLiteOpenHelper.Configuration(configuration.context, configuration.name, _openCallback, false, false);
        final SupportSQLiteOpenHelper _helper;
        // The factory in the Room configuration chooses the concrete helper, and this method
        // returns it without opening the database.
        _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
        return _helper;
    }

    @Override
    public final List<Migration> getAutoMigrations(Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
        List _autoMigrationResult;
        // No auto-migrations exist, so version changes rely on whatever migrations the
        // configuration supplies.
        _autoMigrationResult = Arrays.asList(new Migration[0]);
        return _autoMigrationResult;
    }

    @Override
    public final Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
        HashSet _set;
        // Empty, so the builder need not register any AutoMigrationSpec.
        _set = new HashSet();
        return _set;
    }

    @Override
    public final Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        HashMap _typeConvertersMap;
        _typeConvertersMap = new HashMap();
        // The keys are the DAO types returned by the accessors below. Each maps to an empty list,
        // so none of them needs a type-converter class registered on the builder.
        _typeConvertersMap.put(TopStoriesDao.class, Collections.emptyList());
        _typeConvertersMap.put(StoriesDataSource.class, Collections.emptyList());
        _typeConvertersMap.put(CategoryDao.class, Collections.emptyList());
        return _typeConvertersMap;
    }

    /**
     * Empties all four tables in one transaction, then checkpoints the log and compacts the file.
     */
    @Override
    public void clearAllTables() {
        // Room throws here when called on the main thread, unless main-thread queries were
        // allowed.
        super.assertNotMainThread();
        // Opens the database if it is not already open.
        final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            // Going through super rather than _db lets Room keep its invalidation tracker in step
            // with the transaction.
            super.beginTransaction();
            _db.execSQL("DELETE FROM `categories`");
            _db.execSQL("DELETE FROM `stories`");
            _db.execSQL("DELETE FROM `topStories`");
            _db.execSQL("DELETE FROM `Campaigns`");
            // Without this mark, endTransaction rolls the deletes back.
            super.setTransactionSuccessful();
        } finally {
            // endTransaction runs even if a DELETE throws. A failure then undoes all four deletes
            // instead of leaving some tables cleared.
            super.endTransaction();
            // The checkpoint runs whether or not the deletes committed. Its result cursor is
            // closed at once, because only the checkpoint's side effect is wanted.
            _db.query("PRAGMA wal_checkpoint(FULL)").close();
            // VACUUM cannot run inside a transaction. It is therefore skipped when the caller
            // still holds an outer transaction, for example when clearAllTables is called from
            // inside one.
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM");
            }
        }
    }

    /**
     * Returns one shared DAO instance, created on first use. The instance is a CampaignDaoImpl
     * built on this database.
     */
    @Override
    public final CategoryDao categoryDao() {
        // Fast path: once the field is set, no lock is taken.
        if (categoryDao != null) {
            return categoryDao;
        }
        CampaignDaoImpl _result;
        synchronized (this) {
            // Checked again under the lock. When two threads both saw null, only the first creates
            // the instance and the second reuses it.
            if (categoryDao == null) {
                categoryDao = new CampaignDaoImpl(this);
            }
            // Read inside the lock, so the returned value is the one this block saw stored.
            _result = categoryDao;
        }
        return _result;
    }

    /**
     * Same double-checked creation as categoryDao(), caching a TopStoriesDaoImpl.
     */
    @Override
    public final TopStoriesDao topStoriesDao() {
        if (topStoriesDao != null) {
            return topStoriesDao;
        }
        TopStoriesDaoImpl _result;
        synchronized (this) {
            if (topStoriesDao == null) {
                topStoriesDao = new TopStoriesDaoImpl(this);
            }
            _result = topStoriesDao;
        }
        return _result;
    }

    /**
     * Same pattern again, caching a StoriesDaoImpl and returning it as a StoriesDataSource.
     */
    @Override
    public final StoriesDataSource storyDao() {
        if (storyDao != null) {
            return storyDao;
        }
        StoriesDaoImpl _result;
        synchronized (this) {
            if (storyDao == null) {
                storyDao = new StoriesDaoImpl(this);
            }
            _result = storyDao;
        }
        return _result;
    }
}
