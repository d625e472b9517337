/*
 * Reads category rows for Room by running the given query on dao.database and turning each cursor
 * row into a CategoryEntity. Columns are found by name, so the query may select them in any order
 * but must include all six. The cursor is closed and the statement released in finally, whether
 * mapping ends normally or throws, so each instance serves a single call.
 */
package app.cache.categories

import daos.TopStoriesDaoImpl
import cache.json.ConfigJson
import com.bravevan.cache.database.AppDatabase_Impl
import com.bravevan.cache.database.entities.CategoryEntity
import androidx.room.RoomSQLiteQuery
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.query
import kotlinx.serialization.builtins.ListSerializer
import java.util.concurrent.Callable

@Suppress("KDocUnresolvedReference", "KotlinConstantConditions", "KDocUnresolvedReference")
internal class CategoryQueryCallable(
    internal val dao: TopStoriesDaoImpl,
    internal val _statement: RoomSQLiteQuery
) : Callable<List<CategoryEntity>> {
    override fun call(): List<CategoryEntity> {
        val _db = this.dao.database as AppDatabase_Impl
        val cursor = query(_db, _statement, false, null)
        try {
            // Looked up once before the loop; a missing column throws IllegalArgumentException
            // here, before any row is read.
            val _cursorIndexOfId = getColumnIndexOrThrow(cursor, "id")
            val _cursorIndexOfName = getColumnIndexOrThrow(cursor, "name")
            val _cursorIndexOfEnabled = getColumnIndexOrThrow(cursor, "enabled")
            val _cursorIndexOfSubCategories = getColumnIndexOrThrow(cursor, "subCategories")
            val _cursorIndexOfParentId = getColumnIndexOrThrow(cursor, "parentId")
            val _cursorIndexOfUrl = getColumnIndexOrThrow(cursor, "url")
            // Sized to the row count so the list need not grow while it fills.
            val _result = ArrayList<CategoryEntity>(cursor.count)
            while (cursor.moveToNext()) {
                val _item: CategoryEntity
                val _tmpId: String?
                if (cursor.isNull(_cursorIndexOfId)) {
                    _tmpId = null
                } else {
                    _tmpId = cursor.getString(_cursorIndexOfId)
                }
                val _tmpName: String?
                if (cursor.isNull(_cursorIndexOfName)) {
                    _tmpName = null
                } else {
                    _tmpName = cursor.getString(_cursorIndexOfName)
                }
                val _tmpEnabled: Boolean
                // Reverses the 1 or 0 stored by CategoryInsertAdapter: any nonzero value, e.g. 1,
                // reads as true, and 0 reads as false.
                _tmpEnabled = cursor.getInt(_cursorIndexOfEnabled) != 0
                val _tmpSubCategories: ArrayList<CategoryEntity>
                val _tmp: String?
                if (cursor.isNull(_cursorIndexOfSubCategories)) {
                    _tmp = null
                } else {
                    _tmp = cursor.getString(_cursorIndexOfSubCategories)
                }
                // Sub-categories are stored as a JSON array
                val configJson = this.dao.configJson as ConfigJson
                // A NULL subCategories value reaches !! and throws NullPointerException; a stored
                // "[]" decodes to an empty list, copied into a new ArrayList for the constructor.
                _tmpSubCategories = ArrayList(configJson.json.decodeFromString(ListSerializer(CategoryEntity.serializer()), _tmp!!))
                val _tmpParentId: String?
                if (cursor.isNull(_cursorIndexOfParentId)) {
                    _tmpParentId = null
                } else {
                    _tmpParentId = cursor.getString(_cursorIndexOfParentId)
                }
                val _tmpUrl: String?
                if (cursor.isNull(_cursorIndexOfUrl)) {
                    _tmpUrl = null
                } else {
                    _tmpUrl = cursor.getString(_cursorIndexOfUrl)
                }
                _item = CategoryEntity(_tmpId, _tmpName, _tmpEnabled, _tmpSubCategories, _tmpParentId, _tmpUrl)
                _result.add(_item)
            }
            return _result
        } finally {
            cursor.close()
            // release returns the query object to Room's shared pool, so _statement must not be
            // used after call returns.
            _statement.release()
        }
    }
}
