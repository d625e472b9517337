package dao;

import kotlin.Unit;

import androidx.room.RoomDatabase;

import java.util.List;
import java.util.concurrent.Callable;

/**
 * Inserts a batch of campaigns inside one transaction, so either the whole list is written or none
 * of it.
 */
public final class InsertCampaignsCallable implements Callable {
    public final CampaignDaoImpl dao;
    public final Object entities;

    public InsertCampaignsCallable(CampaignDaoImpl dao, List list) {
        this.dao = dao;
        this.entities = list;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() throws Exception {
        RoomDatabase appDatabase = this.dao.database;
        appDatabase.beginTransaction();
        try {
            this.dao.insertAdapter.insert((Iterable) this.entities);
            // Marks the transaction successful; if the insert throws, this is skipped and endTransaction() in
            // finally rolls back.
            appDatabase.setTransactionSuccessful();
            return Unit.INSTANCE;
        } finally {
            appDatabase.endTransaction();
        }
    }
}
