package dao;

import com.bravevan.cache.database.AppDatabase_Impl;

import app.promotion.DaoContinuation;

import g4.n_2;

import statements.CampaignPreparedStatement;

import android.os.CancellationSignal;

import cache.json.ConfigJson;
import cache.json.StoryListParser;

import java.util.List;

/**
 * Owns the converters used by both the insertion adapter and the query callable, so stored and
 * read JSON share one configuration.
 */
public final class CampaignDaoImpl implements CategoryDao {
    public final AppDatabase_Impl database;
    public final CampaignEntityInsertionAdapter insertAdapter;
    public final ConfigJson bulletConverter = new ConfigJson(0);
    public final StoryListParser screenConverter = new StoryListParser(0);

    public CampaignDaoImpl(AppDatabase_Impl appDatabase_Impl) {
        this.database = appDatabase_Impl;
        this.insertAdapter = new CampaignEntityInsertionAdapter(this, appDatabase_Impl);
        // created for its constructor only; the instance is not kept
        new CampaignPreparedStatement(appDatabase_Impl, 1);
    }

    @Override // dao.CategoryDao
    public final Object insertAll(List list, InsertContinuation continuation) {
        InsertCampaignsCallable insertCampaignsCallable = new InsertCampaignsCallable(this, list);
        // The insert runs as a suspending call on the database, and the continuation receives the
        // result of InsertCampaignsCallable.
        return A7.b.q(database, insertCampaignsCallable, continuation);
    }

    @Override // dao.CategoryDao
    public final Object findById(String str, DaoContinuation daoContinuation) {
        // A null id binds SQL NULL, and `id=NULL` never matches, so findById(null) always yields
        // null.
        n_2 roomQuery = n_2.g(1, "SELECT * FROM Campaigns WHERE id=?");
        if (str == null) {
            roomQuery.M0(1);
        } else {
            roomQuery.u(1, str);
        }
        // A fresh cancellation signal per call lets the running query be cancelled together with
        // the calling coroutine.
        CancellationSignal cancellationSignal = new CancellationSignal();
        QueryCampaignCallable queryCampaignCallable = new QueryCampaignCallable(this, roomQuery);
        return A7.b.p(database, cancellationSignal, queryCampaignCallable, daoContinuation);
    }
}
