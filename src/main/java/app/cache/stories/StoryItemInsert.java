/*
 * Writes a StoriesWrapperEntity as one row of the topStories table. Room calls createQuery for the
 * statement text and bind for each entity to fill its ten placeholders. Every list-valued field is
 * stored as JSON text produced by the DAO's shared converter. The optional curated and auto groups
 * are flattened into their own prefixed columns.
 */
package app.cache.stories;

import androidx.room.EntityInsertionAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.bravevan.cache.database.AppDatabase_Impl;
import com.bravevan.cache.database.entities.topstories.AutoEntity;
import com.bravevan.cache.database.entities.topstories.CuratedEntity;
import com.bravevan.cache.database.entities.topstories.StoriesWrapperEntity;

public final class StoryItemInsert extends EntityInsertionAdapter {
    /**
     * Used only to reach its converter while binding, so the DAO's converter must be non-null
     * before any insert runs.
     */
    public final StoriesDaoImpl dao;

    public StoryItemInsert(StoriesDaoImpl storiesDaoImpl, AppDatabase_Impl appDatabase) {
        super(appDatabase);
        this.dao = storiesDaoImpl;
    }

    @Override
    public final String createQuery() {
        // With OR REPLACE, a row that clashes on a key or unique constraint overwrites the stored
        // row instead of aborting. The column order here fixes the 1-based placeholder indexes
        // used in bind.
        return "INSERT OR REPLACE INTO `topStories` (`id`,`elements`,`latest`,`curated_topStories`,`curated_news`,`curated_sports`,`curated_lifeAndCulture`,`auto_news`,`auto_sports`,`auto_lifeAndCulture`) VALUES (?,?,?,?,?,?,?,?,?,?)";
    }

    @Override
    public final void bind(SupportSQLiteStatement sqlStatement, Object o) {
        StoriesWrapperEntity storiesWrapperEntity = (StoriesWrapperEntity) o;
        sqlStatement.bindLong(1, storiesWrapperEntity.id);
        sqlStatement.bindString(2, this.dao.converter.toJson(storiesWrapperEntity.elements));
        sqlStatement.bindString(3, this.dao.converter.toJson(storiesWrapperEntity.latest));
        CuratedEntity curatedEntity = storiesWrapperEntity.curated;
        // When the curated group is absent, all four curated columns become NULL instead of JSON
        // text.
        if (curatedEntity != null) {
            sqlStatement.bindString(4, this.dao.converter.toJson(curatedEntity.topStories));
            sqlStatement.bindString(5, this.dao.converter.toJson(curatedEntity.news));
            sqlStatement.bindString(6, this.dao.converter.toJson(curatedEntity.sports));
            sqlStatement.bindString(7, this.dao.converter.toJson(curatedEntity.lifeAndCulture));
        } else {
            sqlStatement.bindNull(4);
            sqlStatement.bindNull(5);
            sqlStatement.bindNull(6);
            sqlStatement.bindNull(7);
        }
        AutoEntity autoEntity = storiesWrapperEntity.auto;
        if (autoEntity != null) {
            sqlStatement.bindString(8, this.dao.converter.toJson(autoEntity.news));
            sqlStatement.bindString(9, this.dao.converter.toJson(autoEntity.sports));
            sqlStatement.bindString(10, this.dao.converter.toJson(autoEntity.lifeAndCulture));
            // Returning here keeps the NULL bindings below for the case where the auto group is
            // absent.
            return;
        }
        sqlStatement.bindNull(8);
        sqlStatement.bindNull(9);
        sqlStatement.bindNull(10);
    }
}
