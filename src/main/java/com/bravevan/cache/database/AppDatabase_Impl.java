package com.bravevan.cache.database;

import androidx.room.DatabaseConfiguration;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;

import dao.CampaignDaoImpl;
import dao.CategoryDao;

import daos.TopStoriesDaoImpl;

import db.SupportSQLiteDatabase;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import migration.Migration;

import sqlite.SupportSQLiteOpenHelper;

import app.cache.stories.StoriesDaoImpl;
import app.cache.stories.StoriesDataSource;

import topstories.TopStoriesDao;

import tracking.InvalidationTracker;

import util.DBUtil;
import util.TableInfo;

/**
 * Opens the database, checks each table against its expected shape, and hands out one lazily
 * created DAO per kind.
 */
public final class AppDatabase_Impl extends AppDatabase {

    /**
     * Volatile so a DAO published under the lock is seen by readers that skip the lock.
     */
    public volatile TopStoriesDaoImpl topStoriesDao;

    public volatile StoriesDaoImpl storyDao;

    public volatile CampaignDaoImpl categoryDao;

    @Override
    public final InvalidationTracker d() {
        HashMap _columnsCategories;
        _columnsCategories = new HashMap(0);
        HashMap _columnsStories;
        _columnsStories = new HashMap(0);
        // Table names must match the CREATE statements below exactly, including the capital C in
        // Campaigns.
        return new InvalidationTracker(this, _columnsCategories, _columnsStories, "categories", "stories", "topStories", "Campaigns");
    }

    @Override
    public final SupportSQLiteOpenHelper e(DatabaseConfiguration configuration) {
        RoomOpenHelper _openCallback;
        // The delegate is built with 38. Any change to a table below has to move together with
        // this value and both hash strings passed at the end.
        _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(38) {
            @Override
            public final void a(SupportSQLiteDatabase db) {
                db.t("CREATE TABLE IF NOT EXISTS `categories` (`id` TEXT NOT NULL, `name` TEXT NOT NULL, `enabled` INTEGER NOT NULL, `subCategories` TEXT NOT NULL, `parentId` TEXT, `url` TEXT, PRIMARY KEY(`id`))");
                db.t("CREATE TABLE IF NOT EXISTS `stories` (`storyId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `id` TEXT NOT NULL, `type` TEXT, `level` INTEGER NOT NULL, `treatment` TEXT, `url` TEXT, `summary` TEXT, `publishedDate` TEXT, `displayDate` TEXT, `authors` TEXT, `isPremium` INTEGER, `label` TEXT, `tags` TEXT, `image` TEXT, `content` TEXT, `elements` TEXT, `citation` TEXT, `additionalProperties` TEXT, `caption` TEXT, `items` TEXT, `header` TEXT, `rows` TEXT, `subtitle` TEXT, `leadItem` TEXT, `secondaryItems` TEXT, `autoItems` TEXT, `headline` TEXT, `publishDate` TEXT, `ctaHeadline` TEXT, `ctaUrl` TEXT, `categoryId` TEXT, `topStoryType` TEXT, `websiteUrl` TEXT, `creditsIds` TEXT, `byLine` TEXT, `firstPublishDate` TEXT, `lastUpdatedDate` TEXT, `isSaved` INTEGER, `viewDate` INTEGER, `interests` TEXT, `embed_html` TEXT, `embed_type` TEXT, `embed_url` TEXT, `embed_thumbnailUrl` TEXT, `_creditsby` TEXT, `_taxonomytagsEntity` TEXT, `_taxonomytopicsEntity` TEXT, `_taxonomyauxiliariesEntity` TEXT, `_taxonomykeywordsEntity` TEXT, `_taxonomysectionsEntity` TEXT, `_taxonomynamedEntity` TEXT, `_taxonomyprimarySectionEntity` TEXT, `_taxonomycategoryEntity` TEXT, `_taxonomycontentTopicEntity` TEXT, `_taxonomyentityEntity` TEXT, `headlines_basic` TEXT, `headlines_mobile` TEXT, `headlines_native` TEXT, `headlines_print` TEXT, `headlines_tablet` TEXT, `headlines_web` TEXT, `headlines_metaTitle` TEXT, `description_basic` TEXT)");
                // Makes `id` unique in stories, while storyId stays the autoincrement key.
                // Inserting a second row with the same id breaks this constraint.
                db.t("CREATE UNIQUE INDEX IF NOT EXISTS `index_stories_id` ON `stories` (`id`)");
                db.t("CREATE TABLE IF NOT EXISTS `topStories` (`id` INTEGER NOT NULL, `elements` TEXT, `latest` TEXT, `curated_topStories` TEXT, `curated_news` TEXT, `curated_sports` TEXT, `curated_lifeAndCulture` TEXT, `auto_news` TEXT, `auto_sports` TEXT, `auto_lifeAndCulture` TEXT, PRIMARY KEY(`id`))");
                db.t("CREATE TABLE IF NOT EXISTS `Campaigns` (`type` TEXT, `id` TEXT NOT NULL, `name` TEXT, `primaryImageUrl` TEXT, `secondaryImageUrl` TEXT, `primaryButtonTitle` TEXT, `secondaryButtonTitle` TEXT, `primaryText` TEXT, `secondaryText` TEXT, `bullets` TEXT, `primaryButtonUrl` TEXT, `secondaryButtonUrl` TEXT, `version` TEXT, `reportingId` TEXT, `introScreen` TEXT, `outroScreen` TEXT, `surveyId` TEXT, `surveyVersion` TEXT, PRIMARY KEY(`id`))");
                // The master table stores the identity hash so that later opens can compare it
                // with the one expected here.
                db.t("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // INSERT OR REPLACE keeps a single row under the fixed id, so writing it again
                // overwrites the row instead of adding one.
                db.t("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'd2778eedba2adc883442ff5ad054737d')");
            }

            @Override
            public final void b(SupportSQLiteDatabase db) {
                db.t("DROP TABLE IF EXISTS `categories`");
                db.t("DROP TABLE IF EXISTS `stories`");
                db.t("DROP TABLE IF EXISTS `topStories`");
                db.t("DROP TABLE IF EXISTS `Campaigns`");
                // The callback list may be null. Each entry is only touched here, and nothing is
                // called on it.
                if (AppDatabase_Impl.this.g != null) {
                    int _size;
                    _size = AppDatabase_Impl.this.g.size();
                    int _i;
                    for (_i = 0; _i < _size; _i++) {
                        ((RoomDatabase.Callback) AppDatabase_Impl.this.g.get(_i)).getClass();
                    }
                }
            }

            @Override
            public final void c(SupportSQLiteDatabase db) {
                if (AppDatabase_Impl.this.g != null) {
                    int _size;
                    _size = AppDatabase_Impl.this.g.size();
                    int _i;
                    for (_i = 0; _i < _size; _i++) {
                        ((RoomDatabase.Callback) AppDatabase_Impl.this.g.get(_i)).getClass();
                    }
                }
            }

            @Override
            public final void d(SupportSQLiteDatabase db) {
                AppDatabase_Impl.this.a = db;
                AppDatabase_Impl.this.k(db);
                if (AppDatabase_Impl.this.g != null) {
                    int _size;
                    _size = AppDatabase_Impl.this.g.size();
                    int _i;
                    for (_i = 0; _i < _size; _i++) {
                        ((RoomDatabase.Callback) AppDatabase_Impl.this.g.get(_i)).a(db);
                    }
                }
            }

            @Override
            public final void e(SupportSQLiteDatabase db) {
                DBUtil.dropFtsSyncTriggers(db);
            }

            @Override
            public final RoomOpenHelper.ValidationResult f(SupportSQLiteDatabase db) {
                final HashMap _columnsCategories;
                _columnsCategories = new HashMap(6);
                // The first argument is 1 only for the primary-key column. The last argument
                // matches NOT NULL in the CREATE statement.
                _columnsCategories.put("id", new TableInfo.Column(1, 1, "id", "TEXT", null, true));
                _columnsCategories.put("name", new TableInfo.Column(0, 1, "name", "TEXT", null, true));
                _columnsCategories.put("enabled", new TableInfo.Column(0, 1, "enabled", "INTEGER", null, true));
                _columnsCategories.put("subCategories", new TableInfo.Column(0, 1, "subCategories", "TEXT", null, true));
                _columnsCategories.put("parentId", new TableInfo.Column(0, 1, "parentId", "TEXT", null, false));
                _columnsCategories.put("url", new TableInfo.Column(0, 1, "url", "TEXT", null, false));
                final HashSet _foreignKeysCategories;
                _foreignKeysCategories = new HashSet(0);
                final HashSet _indicesCategories;
                _indicesCategories = new HashSet(0);
                final TableInfo _infoCategories;
                _infoCategories = new TableInfo("categories", _columnsCategories, _foreignKeysCategories, _indicesCategories);
                final TableInfo _existingCategories;
                _existingCategories = TableInfo.read(db, "categories");
                // Any column, type, nullability, key or index difference fails the whole check.
                // Later tables are not examined.
                if (!_infoCategories.equals(_existingCategories)) {
                    return new RoomOpenHelper.ValidationResult("categories(com.bravevan.cache.database.entities.CategoryEntity).\n Expected:\n" + _infoCategories + "\n" + " Found:\n" + _existingCategories, false);
                }
                final HashMap _columnsStories;
                // The size 63 matches the column count of the stories CREATE statement. A column
                // added there also has to be added here.
                _columnsStories = new HashMap(63);
                // storyId is the key here. id only carries the unique index declared below.
                _columnsStories.put("storyId", new TableInfo.Column(1, 1, "storyId", "INTEGER", null, true));
                _columnsStories.put("id", new TableInfo.Column(0, 1, "id", "TEXT", null, true));
                _columnsStories.put("type", new TableInfo.Column(0, 1, "type", "TEXT", null, false));
                _columnsStories.put("level", new TableInfo.Column(0, 1, "level", "INTEGER", null, true));
                _columnsStories.put("treatment", new TableInfo.Column(0, 1, "treatment", "TEXT", null, false));
                _columnsStories.put("url", new TableInfo.Column(0, 1, "url", "TEXT", null, false));
                _columnsStories.put("summary", new TableInfo.Column(0, 1, "summary", "TEXT", null, false));
                _columnsStories.put("publishedDate", new TableInfo.Column(0, 1, "publishedDate", "TEXT", null, false));
                _columnsStories.put("displayDate", new TableInfo.Column(0, 1, "displayDate", "TEXT", null, false));
                _columnsStories.put("authors", new TableInfo.Column(0, 1, "authors", "TEXT", null, false));
                _columnsStories.put("isPremium", new TableInfo.Column(0, 1, "isPremium", "INTEGER", null, false));
                _columnsStories.put("label", new TableInfo.Column(0, 1, "label", "TEXT", null, false));
                _columnsStories.put("tags", new TableInfo.Column(0, 1, "tags", "TEXT", null, false));
                _columnsStories.put("image", new TableInfo.Column(0, 1, "image", "TEXT", null, false));
                _columnsStories.put("content", new TableInfo.Column(0, 1, "content", "TEXT", null, false));
                _columnsStories.put("elements", new TableInfo.Column(0, 1, "elements", "TEXT", null, false));
                _columnsStories.put("citation", new TableInfo.Column(0, 1, "citation", "TEXT", null, false));
                _columnsStories.put("additionalProperties", new TableInfo.Column(0, 1, "additionalProperties", "TEXT", null, false));
                _columnsStories.put("caption", new TableInfo.Column(0, 1, "caption", "TEXT", null, false));
                _columnsStories.put("items", new TableInfo.Column(0, 1, "items", "TEXT", null, false));
                _columnsStories.put("header", new TableInfo.Column(0, 1, "header", "TEXT", null, false));
                _columnsStories.put("rows", new TableInfo.Column(0, 1, "rows", "TEXT", null, false));
                _columnsStories.put("subtitle", new TableInfo.Column(0, 1, "subtitle", "TEXT", null, false));
                _columnsStories.put("leadItem", new TableInfo.Column(0, 1, "leadItem", "TEXT", null, false));
                _columnsStories.put("secondaryItems", new TableInfo.Column(0, 1, "secondaryItems", "TEXT", null, false));
                _columnsStories.put("autoItems", new TableInfo.Column(0, 1, "autoItems", "TEXT", null, false));
                _columnsStories.put("headline", new TableInfo.Column(0, 1, "headline", "TEXT", null, false));
                _columnsStories.put("publishDate", new TableInfo.Column(0, 1, "publishDate", "TEXT", null, false));
                _columnsStories.put("ctaHeadline", new TableInfo.Column(0, 1, "ctaHeadline", "TEXT", null, false));
                _columnsStories.put("ctaUrl", new TableInfo.Column(0, 1, "ctaUrl", "TEXT", null, false));
                _columnsStories.put("categoryId", new TableInfo.Column(0, 1, "categoryId", "TEXT", null, false));
                _columnsStories.put("topStoryType", new TableInfo.Column(0, 1, "topStoryType", "TEXT", null, false));
                _columnsStories.put("websiteUrl", new TableInfo.Column(0, 1, "websiteUrl", "TEXT", null, false));
                _columnsStories.put("creditsIds", new TableInfo.Column(0, 1, "creditsIds", "TEXT", null, false));
                _columnsStories.put("byLine", new TableInfo.Column(0, 1, "byLine", "TEXT", null, false));
                _columnsStories.put("firstPublishDate", new TableInfo.Column(0, 1, "firstPublishDate", "TEXT", null, false));
                _columnsStories.put("lastUpdatedDate", new TableInfo.Column(0, 1, "lastUpdatedDate", "TEXT", null, false));
                _columnsStories.put("isSaved", new TableInfo.Column(0, 1, "isSaved", "INTEGER", null, false));
                _columnsStories.put("viewDate", new TableInfo.Column(0, 1, "viewDate", "INTEGER", null, false));
                _columnsStories.put("interests", new TableInfo.Column(0, 1, "interests", "TEXT", null, false));
                _columnsStories.put("embed_html", new TableInfo.Column(0, 1, "embed_html", "TEXT", null, false));
                _columnsStories.put("embed_type", new TableInfo.Column(0, 1, "embed_type", "TEXT", null, false));
                _columnsStories.put("embed_url", new TableInfo.Column(0, 1, "embed_url", "TEXT", null, false));
                _columnsStories.put("embed_thumbnailUrl", new TableInfo.Column(0, 1, "embed_thumbnailUrl", "TEXT", null, false));
                _columnsStories.put("_creditsby", new TableInfo.Column(0, 1, "_creditsby", "TEXT", null, false));
                _columnsStories.put("_taxonomytagsEntity", new TableInfo.Column(0, 1, "_taxonomytagsEntity", "TEXT", null, false));
                _columnsStories.put("_taxonomytopicsEntity", new TableInfo.Column(0, 1, "_taxonomytopicsEntity", "TEXT", null, false));
                _columnsStories.put("_taxonomyauxiliariesEntity", new TableInfo.Column(0, 1, "_taxonomyauxiliariesEntity", "TEXT", null, false));
                _columnsStories.put("_taxonomykeywordsEntity", new TableInfo.Column(0, 1, "_taxonomykeywordsEntity", "TEXT", null, false));
                _columnsStories.put("_taxonomysectionsEntity", new TableInfo.Column(0, 1, "_taxonomysectionsEntity", "TEXT", null, false));
                _columnsStories.put("_taxonomynamedEntity", new TableInfo.Column(0, 1, "_taxonomynamedEntity", "TEXT", null, false));
                _columnsStories.put("_taxonomyprimarySectionEntity", new TableInfo.Column(0, 1, "_taxonomyprimarySectionEntity", "TEXT", null, false));
                _columnsStories.put("_taxonomycategoryEntity", new TableInfo.Column(0, 1, "_taxonomycategoryEntity", "TEXT", null, false));
                _columnsStories.put("_taxonomycontentTopicEntity", new TableInfo.Column(0, 1, "_taxonomycontentTopicEntity", "TEXT", null, false));
                _columnsStories.put("_taxonomyentityEntity", new TableInfo.Column(0, 1, "_taxonomyentityEntity", "TEXT", null, false));
                _columnsStories.put("headlines_basic", new TableInfo.Column(0, 1, "headlines_basic", "TEXT", null, false));
                _columnsStories.put("headlines_mobile", new TableInfo.Column(0, 1, "headlines_mobile", "TEXT", null, false));
                _columnsStories.put("headlines_native", new TableInfo.Column(0, 1, "headlines_native", "TEXT", null, false));
                _columnsStories.put("headlines_print", new TableInfo.Column(0, 1, "headlines_print", "TEXT", null, false));
                _columnsStories.put("headlines_tablet", new TableInfo.Column(0, 1, "headlines_tablet", "TEXT", null, false));
                _columnsStories.put("headlines_web", new TableInfo.Column(0, 1, "headlines_web", "TEXT", null, false));
                _columnsStories.put("headlines_metaTitle", new TableInfo.Column(0, 1, "headlines_metaTitle", "TEXT", null, false));
                _columnsStories.put("description_basic", new TableInfo.Column(0, 1, "description_basic", "TEXT", null, false));
                final HashSet _foreignKeysStories;
                _foreignKeysStories = new HashSet(0);
                final HashSet _indicesStories;
                _indicesStories = new HashSet(1);
                // Must match the CREATE UNIQUE INDEX statement, including the name, the uniqueness
                // and the ASC order, or validation fails.
                _indicesStories.add(new TableInfo.Index("index_stories_id", true, Arrays.asList("id"), Arrays.asList("ASC")));
                final TableInfo _infoStories;
                _infoStories = new TableInfo("stories", _columnsStories, _foreignKeysStories, _indicesStories);
                final TableInfo _existingStories;
                _existingStories = TableInfo.read(db, "stories");
                if (!_infoStories.equals(_existingStories)) {
                    return new RoomOpenHelper.ValidationResult("stories(com.bravevan.cache.database.entities.topstories.StoryItemEntity).\n Expected:\n" + _infoStories + "\n" + " Found:\n" + _existingStories, false);
                }
                final HashMap _columnsTopStories;
                _columnsTopStories = new HashMap(10);
                // topStories has an INTEGER key that is not autoincrement, so the caller supplies
                // the id.
                _columnsTopStories.put("id", new TableInfo.Column(1, 1, "id", "INTEGER", null, true));
                _columnsTopStories.put("elements", new TableInfo.Column(0, 1, "elements", "TEXT", null, false));
                _columnsTopStories.put("latest", new TableInfo.Column(0, 1, "latest", "TEXT", null, false));
                _columnsTopStories.put("curated_topStories", new TableInfo.Column(0, 1, "curated_topStories", "TEXT", null, false));
                _columnsTopStories.put("curated_news", new TableInfo.Column(0, 1, "curated_news", "TEXT", null, false));
                _columnsTopStories.put("curated_sports", new TableInfo.Column(0, 1, "curated_sports", "TEXT", null, false));
                _columnsTopStories.put("curated_lifeAndCulture", new TableInfo.Column(0, 1, "curated_lifeAndCulture", "TEXT", null, false));
                _columnsTopStories.put("auto_news", new TableInfo.Column(0, 1, "auto_news", "TEXT", null, false));
                _columnsTopStories.put("auto_sports", new TableInfo.Column(0, 1, "auto_sports", "TEXT", null, false));
                _columnsTopStories.put("auto_lifeAndCulture", new TableInfo.Column(0, 1, "auto_lifeAndCulture", "TEXT", null, false));
                final HashSet _foreignKeysTopStories;
                _foreignKeysTopStories = new HashSet(0);
                final HashSet _indicesTopStories;
                _indicesTopStories = new HashSet(0);
                final TableInfo _infoTopStories;
                _infoTopStories = new TableInfo("topStories", _columnsTopStories, _foreignKeysTopStories, _indicesTopStories);
                final TableInfo _existingTopStories;
                _existingTopStories = TableInfo.read(db, "topStories");
                if (!_infoTopStories.equals(_existingTopStories)) {
                    return new RoomOpenHelper.ValidationResult("topStories(com.bravevan.cache.database.entities.topstories.StoriesWrapperEntity).\n Expected:\n" + _infoTopStories + "\n" + " Found:\n" + _existingTopStories, false);
                }
                final HashMap _columnsCampaigns;
                _columnsCampaigns = new HashMap(18);
                _columnsCampaigns.put("type", new TableInfo.Column(0, 1, "type", "TEXT", null, false));
                // id is the Campaigns key even though it is not the first column. Column order
                // does not enter the comparison.
                _columnsCampaigns.put("id", new TableInfo.Column(1, 1, "id", "TEXT", null, true));
                _columnsCampaigns.put("name", new TableInfo.Column(0, 1, "name", "TEXT", null, false));
                _columnsCampaigns.put("primaryImageUrl", new TableInfo.Column(0, 1, "primaryImageUrl", "TEXT", null, false));
                _columnsCampaigns.put("secondaryImageUrl", new TableInfo.Column(0, 1, "secondaryImageUrl", "TEXT", null, false));
                _columnsCampaigns.put("primaryButtonTitle", new TableInfo.Column(0, 1, "primaryButtonTitle", "TEXT", null, false));
                _columnsCampaigns.put("secondaryButtonTitle", new TableInfo.Column(0, 1, "secondaryButtonTitle", "TEXT", null, false));
                _columnsCampaigns.put("primaryText", new TableInfo.Column(0, 1, "primaryText", "TEXT", null, false));
                _columnsCampaigns.put("secondaryText", new TableInfo.Column(0, 1, "secondaryText", "TEXT", null, false));
                _columnsCampaigns.put("bullets", new TableInfo.Column(0, 1, "bullets", "TEXT", null, false));
                _columnsCampaigns.put("primaryButtonUrl", new TableInfo.Column(0, 1, "primaryButtonUrl", "TEXT", null, false));
                _columnsCampaigns.put("secondaryButtonUrl", new TableInfo.Column(0, 1, "secondaryButtonUrl", "TEXT", null, false));
                _columnsCampaigns.put("version", new TableInfo.Column(0, 1, "version", "TEXT", null, false));
                _columnsCampaigns.put("reportingId", new TableInfo.Column(0, 1, "reportingId", "TEXT", null, false));
                _columnsCampaigns.put("introScreen", new TableInfo.Column(0, 1, "introScreen", "TEXT", null, false));
                _columnsCampaigns.put("outroScreen", new TableInfo.Column(0, 1, "outroScreen", "TEXT", null, false));
                _columnsCampaigns.put("surveyId", new TableInfo.Column(0, 1, "surveyId", "TEXT", null, false));
                _columnsCampaigns.put("surveyVersion", new TableInfo.Column(0, 1, "surveyVersion", "TEXT", null, false));
                final HashSet _foreignKeysCampaigns;
                _foreignKeysCampaigns = new HashSet(0);
                final HashSet _indicesCampaigns;
                _indicesCampaigns = new HashSet(0);
                final TableInfo _infoCampaigns;
                _infoCampaigns = new TableInfo("Campaigns", _columnsCampaigns, _foreignKeysCampaigns, _indicesCampaigns);
                final TableInfo _existingCampaigns;
                _existingCampaigns = TableInfo.read(db, "Campaigns");
                if (!_infoCampaigns.equals(_existingCampaigns)) {
                    return new RoomOpenHelper.ValidationResult("Campaigns(com.bravevan.cache.database.entities.campaign.CampaignEntity).\n Expected:\n" + _infoCampaigns + "\n" + " Found:\n" + _existingCampaigns, false);
                }
                // Reached only when all four tables match.
                return new RoomOpenHelper.ValidationResult(null, true);
            }
        }, "d2778eedba2adc883442ff5ad054737d", "dabb118cbf82769ad0557b2a1170fef7");
        final SupportSQLiteOpenHelper.Configuration _sqliteConfig;
        // Reuses the configuration's first two values and passes the two flags as false.
        _sqliteConfig = new SupportSQLiteOpenHelper.Configuration(configuration.a, configuration.b, _openCallback, false, false);
        final SupportSQLiteOpenHelper _helper;
        // The helper comes from the factory held in the configuration. This method only wires in
        // the callback.
        _helper = configuration.c.a(_sqliteConfig);
        return _helper;
    }

    @Override
    public final List f(LinkedHashMap autoMigrationSpecs) {
        List _autoMigrationResult;
        _autoMigrationResult = Arrays.asList(new Migration[0]);
        return _autoMigrationResult;
    }

    @Override
    public final Set<Class<Object>> h() {
        HashSet _set;
        _set = new HashSet();
        return _set;
    }

    @Override
    public final Map<Class<?>, List<Class<?>>> i() {
        HashMap _typeConvertersMap;
        _typeConvertersMap = new HashMap();
        _typeConvertersMap.put(TopStoriesDao.class, Collections.emptyList());
        _typeConvertersMap.put(StoriesDataSource.class, Collections.emptyList());
        _typeConvertersMap.put(CategoryDao.class, Collections.emptyList());
        return _typeConvertersMap;
    }

    @Override
    public final CategoryDao categoryDao() {
        // The field is typed CampaignDaoImpl even though the method returns CategoryDao.
        if (categoryDao != null) {
            return categoryDao;
        }
        CampaignDaoImpl _result;
        synchronized (this) {
            if (categoryDao == null) {
                categoryDao = new CampaignDaoImpl(this);
            }
            // The result is read inside the lock, so a caller that lost the race still gets the
            // instance that won.
            _result = categoryDao;
        }
        return _result;
    }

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
