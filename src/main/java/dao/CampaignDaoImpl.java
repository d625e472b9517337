/*
 * Implements the campaign DAO over Room, with each insert and each single-row lookup packaged as a
 * Callable that CoroutinesRoom runs as a suspending call, handing the Continuation straight
 * through. The insert adapter and the two JSON converters are built once per DAO and shared,
 * because the adapter and both callables reach them through their dao field.
 */
package dao;

import androidx.room.CoroutinesRoom;
import androidx.room.RoomSQLiteQuery;
import kotlin.coroutines.Continuation;

import com.bravevan.cache.database.AppDatabase_Impl;

import android.os.CancellationSignal;

import cache.json.ConfigJson;
import cache.json.StoryListParser;

import java.util.List;

public final class CampaignDaoImpl implements CategoryDao {
    public final AppDatabase_Impl database;
    /**
     * Created with this DAO so that its bind step can read the converters declared below.
     */
    public final CampaignEntityInsertionAdapter insertAdapter;
    public final ConfigJson bulletConverter = new ConfigJson(0);
    public final StoryListParser screenConverter = new StoryListParser(0);

    public CampaignDaoImpl(AppDatabase_Impl appDatabase_Impl) {
        this.database = appDatabase_Impl;
        this.insertAdapter = new CampaignEntityInsertionAdapter(this, appDatabase_Impl);
    }

    @Override // dao.CategoryDao
    public final Object insertAll(List list, Continuation continuation) {
        InsertCampaignsCallable insertCampaignsCallable = new InsertCampaignsCallable(this, list);
        // true runs the callable inside a transaction, on top of the one InsertCampaignsCallable
        // opens itself.
        return CoroutinesRoom.execute(database, true, insertCampaignsCallable, continuation);
    }

    @Override // dao.CategoryDao
    public final Object findById(String str, Continuation daoContinuation) {
        RoomSQLiteQuery roomQuery = RoomSQLiteQuery.acquire("SELECT * FROM Campaigns WHERE id=?", 1);
        // A null id binds SQL NULL, and id=NULL matches no row, so such a lookup ends with a null
        // result.
        if (str == null) {
            roomQuery.bindNull(1);
        } else {
            roomQuery.bindString(1, str);
        }
        CancellationSignal cancellationSignal = new CancellationSignal();
        QueryCampaignCallable queryCampaignCallable = new QueryCampaignCallable(this, roomQuery);
        // false means no wrapping transaction, and the signal lets coroutine cancellation cancel
        // the running query.
        return CoroutinesRoom.execute(database, false, cancellationSignal, queryCampaignCallable, daoContinuation);
    }
}
