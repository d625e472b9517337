package dao;

import com.bravevan.cache.database.AppDatabase_Impl;
import com.bravevan.cache.database.entities.campaign.BulletEntity;
import com.bravevan.cache.database.entities.campaign.CampaignEntity;
import com.bravevan.cache.database.entities.campaign.CampaignScreenEntity;

import cache.json.ConfigJson;
import cache.json.StoryListParser;

import g4.g_2;

import java.util.List;

import kotlinx.serialization.internal.ArrayListSerializer;

import o4.f_2;

import rk.i_2;

/**
 * Binds one CampaignEntity to the Campaigns insert statement; each column index in e() must match
 * its position in the column list returned by c().
 */
public final class CampaignEntityInsertionAdapter extends g_2 {
    public final CampaignDaoImpl dao;

    public CampaignEntityInsertionAdapter(CampaignDaoImpl dao, AppDatabase_Impl appDatabase_Impl) {
        super(appDatabase_Impl);
        this.dao = dao;
    }

    @Override
    public final String c() {
        // INSERT OR REPLACE means a row whose key already exists is overwritten, not rejected, so
        // reinserting a campaign replaces every column.
        return "INSERT OR REPLACE INTO `Campaigns` (`type`,`id`,`name`,`primaryImageUrl`,`secondaryImageUrl`,`primaryButtonTitle`,`secondaryButtonTitle`,`primaryText`,`secondaryText`,`bullets`,`primaryButtonUrl`,`secondaryButtonUrl`,`version`,`reportingId`,`introScreen`,`outroScreen`,`surveyId`,`surveyVersion`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
    }

    @Override
    public final void e(f_2 statement, Object item) {
        // Nullable text fields bind SQL NULL through M0 rather than passing null to u; the query
        // side reads NULL back as null.
        CampaignEntity entity = (CampaignEntity) item;
        if (entity.type == null) {
            statement.M0(1);
        } else {
            statement.u(1, entity.type);
        }
        if (entity.id == null) {
            statement.M0(2);
        } else {
            statement.u(2, entity.id);
        }
        if (entity.name == null) {
            statement.M0(3);
        } else {
            statement.u(3, entity.name);
        }
        if (entity.primaryImageUrl == null) {
            statement.M0(4);
        } else {
            statement.u(4, entity.primaryImageUrl);
        }
        if (entity.secondaryImageUrl == null) {
            statement.M0(5);
        } else {
            statement.u(5, entity.secondaryImageUrl);
        }
        if (entity.primaryButtonTitle == null) {
            statement.M0(6);
        } else {
            statement.u(6, entity.primaryButtonTitle);
        }
        if (entity.secondaryButtonTitle == null) {
            statement.M0(7);
        } else {
            statement.u(7, entity.secondaryButtonTitle);
        }
        if (entity.primaryText == null) {
            statement.M0(8);
        } else {
            statement.u(8, entity.primaryText);
        }
        if (entity.secondaryText == null) {
            statement.M0(9);
        } else {
            statement.u(9, entity.secondaryText);
        }
        // Bullets are stored as a JSON array in column 10 and always bound through u, with no null
        // branch; a null list is handed to the serializer as-is.
        ConfigJson bulletConverter = this.dao.bulletConverter;
        kotlinx.serialization.json.a_2 json = bulletConverter.json;
        // The nullable list serializer wraps the element list serializer, matching the nullable
        // deserializer used when reading the row back.
        i_2 serializer = (i_2) sk.a_2.d(new ArrayListSerializer(BulletEntity.Companion.serializer()));
        List bullets = entity.bullets;
        statement.u(10, json.a(serializer, bullets));
        if (entity.primaryButtonUrl == null) {
            statement.M0(11);
        } else {
            statement.u(11, entity.primaryButtonUrl);
        }
        if (entity.secondaryButtonUrl == null) {
            statement.M0(12);
        } else {
            statement.u(12, entity.secondaryButtonUrl);
        }
        if (entity.version == null) {
            statement.M0(13);
        } else {
            statement.u(13, entity.version);
        }
        if (entity.reportingId == null) {
            statement.M0(14);
        } else {
            statement.u(14, entity.reportingId);
        }
        // Intro and outro screens share one converter and serializer, each stored as a JSON object
        // in columns 15 and 16.
        StoryListParser stringConverter = this.dao.screenConverter;
        json = stringConverter.json;
        CampaignScreenEntity.Companion companion = CampaignScreenEntity.Companion;
        serializer = (i_2) sk.a_2.d(companion.serializer());
        statement.u(15, json.a(serializer, entity.introScreen));
        stringConverter = this.dao.screenConverter;
        json = stringConverter.json;
        serializer = (i_2) sk.a_2.d(companion.serializer());
        statement.u(16, json.a(serializer, entity.outroScreen));
        // Columns 17 and 18 close the list; a new column must be added both to c() and here at the
        // same position.
        if (entity.surveyId == null) {
            statement.M0(17);
        } else {
            statement.u(17, entity.surveyId);
        }
        if (entity.surveyVersion == null) {
            statement.M0(18);
        } else {
            statement.u(18, entity.surveyVersion);
        }
    }
}
