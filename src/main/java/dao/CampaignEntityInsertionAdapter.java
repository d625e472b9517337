/*
 * Writes CampaignEntity objects into the Campaigns table for the DAO's insert path. Room prepares
 * the statement from createQuery and calls bind for each entity, so bind must fill all eighteen
 * placeholders in the order of the column list. Plain text fields go in as strings or SQL NULL,
 * while bullets and the intro and outro screens are turned into JSON text with the converters held
 * by the owning DAO, the same ones QueryCampaignCallable uses to read them back.
 */
package dao;

import androidx.room.EntityInsertionAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;
import kotlinx.serialization.SerializationStrategy;
import kotlinx.serialization.builtins.BuiltinSerializersKt;
import kotlinx.serialization.json.Json;

import com.bravevan.cache.database.AppDatabase_Impl;
import com.bravevan.cache.database.entities.campaign.BulletEntity;
import com.bravevan.cache.database.entities.campaign.CampaignEntity;
import com.bravevan.cache.database.entities.campaign.CampaignScreenEntity;

import cache.json.ConfigJson;
import cache.json.StoryListParser;

import java.util.List;

import kotlinx.serialization.internal.ArrayListSerializer;


public final class CampaignEntityInsertionAdapter extends EntityInsertionAdapter {
    /**
     * Owning DAO, read only for its converters during bind.
     */
    public final CampaignDaoImpl dao;

    public CampaignEntityInsertionAdapter(CampaignDaoImpl dao, AppDatabase_Impl appDatabase_Impl) {
        super(appDatabase_Impl);
        this.dao = dao;
    }

    /**
     * OR REPLACE makes SQLite delete a conflicting row and insert this one, so inserting a
     * campaign that already exists overwrites it instead of failing. The column order here fixes
     * the placeholder index each value gets in bind.
     */
    @Override
    public final String createQuery() {
        return "INSERT OR REPLACE INTO `Campaigns` (`type`,`id`,`name`,`primaryImageUrl`,`secondaryImageUrl`,`primaryButtonTitle`,`secondaryButtonTitle`,`primaryText`,`secondaryText`,`bullets`,`primaryButtonUrl`,`secondaryButtonUrl`,`version`,`reportingId`,`introScreen`,`outroScreen`,`surveyId`,`surveyVersion`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
    }

    /**
     * Placeholder indexes are 1-based: type is 1, id is 2, and so on up to surveyVersion at 18.
     */
    @Override
    public final void bind(SupportSQLiteStatement statement, Object item) {
        CampaignEntity entity = (CampaignEntity) item;
        // Each nullable string is bound as SQL NULL when absent, so the reader's isNull check
        // turns it back into null.
        if (entity.type == null) {
            statement.bindNull(1);
        } else {
            statement.bindString(1, entity.type);
        }
        if (entity.id == null) {
            statement.bindNull(2);
        } else {
            statement.bindString(2, entity.id);
        }
        if (entity.name == null) {
            statement.bindNull(3);
        } else {
            statement.bindString(3, entity.name);
        }
        if (entity.primaryImageUrl == null) {
            statement.bindNull(4);
        } else {
            statement.bindString(4, entity.primaryImageUrl);
        }
        if (entity.secondaryImageUrl == null) {
            statement.bindNull(5);
        } else {
            statement.bindString(5, entity.secondaryImageUrl);
        }
        if (entity.primaryButtonTitle == null) {
            statement.bindNull(6);
        } else {
            statement.bindString(6, entity.primaryButtonTitle);
        }
        if (entity.secondaryButtonTitle == null) {
            statement.bindNull(7);
        } else {
            statement.bindString(7, entity.secondaryButtonTitle);
        }
        if (entity.primaryText == null) {
            statement.bindNull(8);
        } else {
            statement.bindString(8, entity.primaryText);
        }
        if (entity.secondaryText == null) {
            statement.bindNull(9);
        } else {
            statement.bindString(9, entity.secondaryText);
        }
        ConfigJson bulletConverter = this.dao.bulletConverter;
        Json json = bulletConverter.getJson();
        // The serializer is a nullable list of BulletEntity and is rebuilt on every bind call.
        // With it, a null bullets list encodes to the JSON text null, so column 10 always gets a
        // string and never SQL NULL; the reader decodes that text back to null.
        SerializationStrategy serializer = (SerializationStrategy) BuiltinSerializersKt.getNullable(new ArrayListSerializer(BulletEntity.Companion.serializer()));
        List bullets = entity.bullets;
        // For an empty list this stores [], and for a null list the four characters null.
        statement.bindString(10, json.encodeToString(serializer, bullets));
        if (entity.primaryButtonUrl == null) {
            statement.bindNull(11);
        } else {
            statement.bindString(11, entity.primaryButtonUrl);
        }
        if (entity.secondaryButtonUrl == null) {
            statement.bindNull(12);
        } else {
            statement.bindString(12, entity.secondaryButtonUrl);
        }
        if (entity.version == null) {
            statement.bindNull(13);
        } else {
            statement.bindString(13, entity.version);
        }
        if (entity.reportingId == null) {
            statement.bindNull(14);
        } else {
            statement.bindString(14, entity.reportingId);
        }
        // Intro and outro screens share one converter and the same nullable CampaignScreenEntity
        // serializer, so a missing screen is likewise stored as the text null.
        StoryListParser stringConverter = this.dao.screenConverter;
        json = stringConverter.getJson();
        CampaignScreenEntity.Companion companion = CampaignScreenEntity.Companion;
        serializer = (SerializationStrategy) BuiltinSerializersKt.getNullable(companion.serializer());
        statement.bindString(15, json.encodeToString(serializer, entity.introScreen));
        stringConverter = this.dao.screenConverter;
        json = stringConverter.getJson();
        serializer = (SerializationStrategy) BuiltinSerializersKt.getNullable(companion.serializer());
        // Same encoding as the intro screen, bound to column 16.
        statement.bindString(16, json.encodeToString(serializer, entity.outroScreen));
        // The last two columns go back to plain nullable text, matching surveyId and surveyVersion
        // at the end of the column list.
        if (entity.surveyId == null) {
            statement.bindNull(17);
        } else {
            statement.bindString(17, entity.surveyId);
        }
        if (entity.surveyVersion == null) {
            statement.bindNull(18);
        } else {
            statement.bindString(18, entity.surveyVersion);
        }
    }
}
