/*
 * Implements TopStoriesDao over the categories table. It keeps one reusable DELETE statement,
 * reads through a query callable and writes through an insertion adapter, all run on database. The
 * adapter and the callable are each handed this DAO, and every write runs inside a transaction.
 */
package daos

import androidx.room.CoroutinesRoom
import androidx.room.RoomSQLiteQuery
import androidx.room.SharedSQLiteStatement
import app.cache.categories.CategoryInsertAdapter
import app.cache.categories.CategoryQueryCallable
import app.cache.categories.TopStoriesDao
import cache.json.ConfigJson
import com.bravevan.cache.database.AppDatabase_Impl
import com.bravevan.cache.database.entities.CategoryEntity
import java.util.ArrayList

/**
 * The categories DAO of AppDatabase_Impl (table categories). Sub-categories are stored as JSON
 * through [configJson], by CategoryInsertAdapter and read back by CategoryQueryCallable.
 */
class TopStoriesDaoImpl(val database: AppDatabase_Impl) : TopStoriesDao {

    val configJson = ConfigJson(0)

    /**
     * This is declared after configJson, so configJson is already initialised when the adapter is
     * built with this.
     */
    private val insertAdapter = CategoryInsertAdapter(this, database)

    private val deleteAllStatement = object : SharedSQLiteStatement(database) {
        override fun createQuery(): String = "DELETE FROM categories"
    }

    override fun deleteAll() {
        // deleteAll blocks, so Room rejects the call when it is made inside a suspending
        // transaction.
        database.assertNotSuspendingTransaction()
        // The shared statement is acquired once per call. The outer finally releases it even when
        // the delete or the transaction throws.
        val statement = deleteAllStatement.acquire()
        try {
            database.beginTransaction()
            try {
                statement.executeUpdateDelete()
                database.setTransactionSuccessful()
            } finally {
                database.endTransaction()
            }
        } finally {
            deleteAllStatement.release(statement)
        }
    }

    override suspend fun getAll(): List<CategoryEntity> {
        // The query has no bind arguments, so the count is 0.
        val query = RoomSQLiteQuery.acquire("SELECT * FROM categories", 0)
        // false means no transaction is used. CoroutinesRoom runs the callable off the caller's
        // thread and returns its list.
        return CoroutinesRoom.execute(database, false, null, CategoryQueryCallable(this, query))
    }

    override suspend fun insertAll(categories: ArrayList<CategoryEntity>) {
        // true runs the block in Room's transaction context. The explicit begin and end around the
        // insert nest inside it, so a failed insert rolls back the whole batch.
        CoroutinesRoom.execute(database, true) {
            database.beginTransaction()
            try {
                insertAdapter.insert(categories)
                database.setTransactionSuccessful()
            } finally {
                database.endTransaction()
            }
        }
    }
}
