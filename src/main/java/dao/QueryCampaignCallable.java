/*
 * Runs the single-campaign lookup built by CampaignDaoImpl.findById and turns its result into a
 * CampaignEntity, or null when no row matches. Column positions are looked up by name first. Then
 * the first row is read column by column, with bullets and both screens decoded from JSON text
 * through the DAO's shared converters, which reverses what CampaignEntityInsertionAdapter wrote.
 * The cursor is closed and the pooled query released in finally, so each instance serves one call
 * only.
 */
package dao;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import kotlinx.serialization.DeserializationStrategy;
import kotlinx.serialization.builtins.BuiltinSerializersKt;

import android.database.Cursor;

import com.bravevan.cache.database.AppDatabase_Impl;
import com.bravevan.cache.database.entities.campaign.BulletEntity;
import com.bravevan.cache.database.entities.campaign.CampaignEntity;
import com.bravevan.cache.database.entities.campaign.CampaignScreenEntity;

import java.util.List;
import java.util.concurrent.Callable;

import kotlinx.serialization.internal.ArrayListSerializer;

public final class QueryCampaignCallable implements Callable {
    public final CampaignDaoImpl dao;
    /**
     * Already bound with the id; this callable owns it and hands it back to Room's pool after use.
     */
    public final RoomSQLiteQuery statement;

    public QueryCampaignCallable(CampaignDaoImpl dao, RoomSQLiteQuery roomQuery) {
        this.dao = dao;
        this.statement = roomQuery;
    }

    /**
     * Reads at most one row, and any further rows the query returns are ignored.
     */
    @Override // java.util.concurrent.Callable
    public final Object call() throws Exception {
        AppDatabase_Impl appDatabase = this.dao.database;
        RoomSQLiteQuery query = this.statement;
        // false skips copying the cursor into memory, and null attaches no cancellation signal at
        // this point.
        Cursor cursor = DBUtil.query(appDatabase, query, false, null);
        try {
            // Each lookup throws IllegalArgumentException if the column is missing from the
            // result, before any row is read; the finally block still closes the cursor.
            int typeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "type");
            int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
            int nameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "name");
            int primaryImageUrlIndex = CursorUtil.getColumnIndexOrThrow(cursor, "primaryImageUrl");
            int secondaryImageUrlIndex = CursorUtil.getColumnIndexOrThrow(cursor, "secondaryImageUrl");
            int primaryButtonTitleIndex = CursorUtil.getColumnIndexOrThrow(cursor, "primaryButtonTitle");
            int secondaryButtonTitleIndex = CursorUtil.getColumnIndexOrThrow(cursor, "secondaryButtonTitle");
            int primaryTextIndex = CursorUtil.getColumnIndexOrThrow(cursor, "primaryText");
            int secondaryTextIndex = CursorUtil.getColumnIndexOrThrow(cursor, "secondaryText");
            // bullets, introScreen and outroScreen hold JSON text that is decoded further down
            // rather than used as strings.
            int bulletsIndex = CursorUtil.getColumnIndexOrThrow(cursor, "bullets");
            int primaryButtonUrlIndex = CursorUtil.getColumnIndexOrThrow(cursor, "primaryButtonUrl");
            int secondaryButtonUrlIndex = CursorUtil.getColumnIndexOrThrow(cursor, "secondaryButtonUrl");
            int versionIndex = CursorUtil.getColumnIndexOrThrow(cursor, "version");
            int reportingIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "reportingId");
            int introScreenIndex = CursorUtil.getColumnIndexOrThrow(cursor, "introScreen");
            int outroScreenIndex = CursorUtil.getColumnIndexOrThrow(cursor, "outroScreen");
            int surveyIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "surveyId");
            int surveyVersionIndex = CursorUtil.getColumnIndexOrThrow(cursor, "surveyVersion");
            CampaignEntity campaignEntity;
            // An empty result makes moveToFirst return false, and the method then returns null
            // rather than throwing.
            if (cursor.moveToFirst()) {
                String type;
                // Every text column is read the same way: SQL NULL becomes a Java null, and
                // anything else becomes its string value.
                if (cursor.isNull(typeIndex)) {
                    type = null;
                } else {
                    type = cursor.getString(typeIndex);
                }
                String id;
                if (cursor.isNull(idIndex)) {
                    id = null;
                } else {
                    id = cursor.getString(idIndex);
                }
                String name;
                if (cursor.isNull(nameIndex)) {
                    name = null;
                } else {
                    name = cursor.getString(nameIndex);
                }
                String primaryImageUrl;
                if (cursor.isNull(primaryImageUrlIndex)) {
                    primaryImageUrl = null;
                } else {
                    primaryImageUrl = cursor.getString(primaryImageUrlIndex);
                }
                String secondaryImageUrl;
                if (cursor.isNull(secondaryImageUrlIndex)) {
                    secondaryImageUrl = null;
                } else {
                    secondaryImageUrl = cursor.getString(secondaryImageUrlIndex);
                }
                String primaryButtonTitle;
                if (cursor.isNull(primaryButtonTitleIndex)) {
                    primaryButtonTitle = null;
                } else {
                    primaryButtonTitle = cursor.getString(primaryButtonTitleIndex);
                }
                String secondaryButtonTitle;
                if (cursor.isNull(secondaryButtonTitleIndex)) {
                    secondaryButtonTitle = null;
                } else {
                    secondaryButtonTitle = cursor.getString(secondaryButtonTitleIndex);
                }
                String primaryText;
                if (cursor.isNull(primaryTextIndex)) {
                    primaryText = null;
                } else {
                    primaryText = cursor.getString(primaryTextIndex);
                }
                String secondaryText;
                if (cursor.isNull(secondaryTextIndex)) {
                    secondaryText = null;
                } else {
                    secondaryText = cursor.getString(secondaryTextIndex);
                }
                String bulletsJson;
                if (cursor.isNull(bulletsIndex)) {
                    bulletsJson = null;
                } else {
                    bulletsJson = cursor.getString(bulletsIndex);
                }
                // Null text gives a null list without calling the converter. The stored text null,
                // which the adapter writes for a null list, also decodes to null, and [] gives an
                // empty list. Malformed JSON makes decodeFromString throw, which aborts the whole
                // read.
                List bullets = bulletsJson == null ? null : (List) this.dao.bulletConverter.getJson().decodeFromString((DeserializationStrategy) BuiltinSerializersKt.getNullable(new ArrayListSerializer(BulletEntity.Companion.serializer())), bulletsJson);
                String primaryButtonUrl;
                if (cursor.isNull(primaryButtonUrlIndex)) {
                    primaryButtonUrl = null;
                } else {
                    primaryButtonUrl = cursor.getString(primaryButtonUrlIndex);
                }
                String secondaryButtonUrl;
                if (cursor.isNull(secondaryButtonUrlIndex)) {
                    secondaryButtonUrl = null;
                } else {
                    secondaryButtonUrl = cursor.getString(secondaryButtonUrlIndex);
                }
                String version;
                if (cursor.isNull(versionIndex)) {
                    version = null;
                } else {
                    version = cursor.getString(versionIndex);
                }
                String reportingId;
                if (cursor.isNull(reportingIdIndex)) {
                    reportingId = null;
                } else {
                    reportingId = cursor.getString(reportingIdIndex);
                }
                String introScreenJson;
                if (cursor.isNull(introScreenIndex)) {
                    introScreenJson = null;
                } else {
                    introScreenJson = cursor.getString(introScreenIndex);
                }
                // Decoded with the same nullable CampaignScreenEntity serializer the adapter
                // encoded with, so text the adapter wrote reads back as a screen or as null.
                CampaignScreenEntity introScreen = introScreenJson == null ? null : (CampaignScreenEntity) this.dao.screenConverter.getJson().decodeFromString((DeserializationStrategy) BuiltinSerializersKt.getNullable(CampaignScreenEntity.Companion.serializer()), introScreenJson);
                String outroScreenJson;
                if (cursor.isNull(outroScreenIndex)) {
                    outroScreenJson = null;
                } else {
                    outroScreenJson = cursor.getString(outroScreenIndex);
                }
                // The outro screen takes the same path as the intro screen, reading its own
                // column.
                CampaignScreenEntity outroScreen = outroScreenJson == null ? null : (CampaignScreenEntity) this.dao.screenConverter.getJson().decodeFromString((DeserializationStrategy) BuiltinSerializersKt.getNullable(CampaignScreenEntity.Companion.serializer()), outroScreenJson);
                String surveyId;
                if (cursor.isNull(surveyIdIndex)) {
                    surveyId = null;
                } else {
                    surveyId = cursor.getString(surveyIdIndex);
                }
                // Same null handling as the other columns, written with a default value instead of
                // an else branch.
                String surveyVersion = null;
                if (!cursor.isNull(surveyVersionIndex)) {
                    surveyVersion = cursor.getString(surveyVersionIndex);
                }
                // Arguments must follow the CampaignEntity constructor order; swapping two String
                // arguments would still compile and quietly mix up fields.
                campaignEntity = new CampaignEntity(type, id, name, primaryImageUrl, secondaryImageUrl, primaryButtonTitle, secondaryButtonTitle, primaryText, secondaryText, bullets, primaryButtonUrl, secondaryButtonUrl, version, reportingId, introScreen, outroScreen, surveyId, surveyVersion);
            } else {
                campaignEntity = null;
            }
            // Either the single decoded row or null; callers of findById get this value through
            // the coroutine.
            return campaignEntity;
        } finally {
            // Runs on success and on any exception, so the cursor is closed whether decoding
            // succeeds or fails.
            cursor.close();
            // Returns the query to Room's pool, so it must not be used again after this call.
            this.statement.release();
        }
    }
}
