/*
 * Writes CategoryEntity rows into the categories table for Room, where INSERT OR REPLACE makes a
 * conflicting row replace the stored one. bind fills placeholders 1 to 6 in the column order of
 * createQuery: null strings become SQL NULL, enabled becomes 1 or 0, and subCategories becomes
 * JSON text. CategoryQueryCallable reads these columns back by name.
 */
package app.cache.categories

import daos.TopStoriesDaoImpl
import cache.json.ConfigJson
import com.bravevan.cache.database.AppDatabase_Impl
import com.bravevan.cache.database.entities.CategoryEntity
import androidx.room.EntityInsertionAdapter
import androidx.sqlite.db.SupportSQLiteStatement
import kotlinx.serialization.builtins.ListSerializer

@Suppress("UNCHECKED_CAST")
internal class CategoryInsertAdapter(
    internal val dao: TopStoriesDaoImpl,
    `__db`: AppDatabase_Impl
) : EntityInsertionAdapter<Any>(
    `__db`
) {
    override fun createQuery(): String {
        return "INSERT OR REPLACE INTO `categories` (`id`,`name`,`enabled`,`subCategories`,`parentId`,`url`) VALUES (?,?,?,?,?,?)"
    }

    public override fun bind(stmt: SupportSQLiteStatement, typeEntity: Any) {
        // Any other entity type fails this cast with ClassCastException before anything is bound.
        val statement = typeEntity as CategoryEntity
        val id: String? = statement.id
        if (id == null) {
            stmt.bindNull(1)
        } else {
            stmt.bindString(1, id)
        }
        val name: String? = statement.name
        if (name == null) {
            stmt.bindNull(2)
        } else {
            stmt.bindString(2, name)
        }

        // Push boolean
        stmt.bindLong(3, (if (statement.enabled) 1 else 0).toLong())

        // Sub-categories are stored as a JSON array
        val configJson: ConfigJson = this@CategoryInsertAdapter.dao.configJson as ConfigJson
        // Nested sub-categories are encoded recursively with the same serializer
        // CategoryQueryCallable decodes with; an empty list is stored as [] rather than NULL.
        stmt.bindString(4, configJson.json.encodeToString(ListSerializer(CategoryEntity.serializer()), statement.subCategories))

        val parentId: String? = statement.parentId
        if (parentId == null) {
            stmt.bindNull(5)
        } else {
            stmt.bindString(5, parentId)
        }

        // Push url
        val url: String? = statement.url
        if (url == null) {
            stmt.bindNull(6)
        } else {
            stmt.bindString(6, url)
        }
    }
}
