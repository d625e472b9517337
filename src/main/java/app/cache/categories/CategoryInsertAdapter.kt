package app.cache.categories

import app.net.callback.TopStoriesDaoImpl
import cache.json.ConfigJson
import com.bravevan.cache.database.AppDatabase_Impl
import com.bravevan.cache.database.entities.CategoryEntity
import g4.g_2
import kotlinx.serialization.internal.ArrayListSerializer
import o4.f_2

@Suppress("UNCHECKED_CAST")
internal class CategoryInsertAdapter(
    internal val dao: TopStoriesDaoImpl,
    `__db`: AppDatabase_Impl
) : g_2(
    `__db`
) {
    /**
     * Placeholder order here must match the bind indices 1 to 6 in e(). An existing row with the
     * same id is replaced, not duplicated.
     */
    override fun c(): String {
        return "INSERT OR REPLACE INTO `categories` (`id`,`name`,`enabled`,`subCategories`,`parentId`,`url`) VALUES (?,?,?,?,?,?)"
    }

    public override fun e(stmt: f_2, typeEntity: Any) {
        // Only CategoryEntity values may be passed; anything else fails this cast.
        val statement = typeEntity as CategoryEntity
        val id: String? = statement.id
        if (id == null) {
            // Null fields go through M0, and non-null strings through u, at the same index.
            stmt.M0(1)
        } else {
            stmt.u(1, id)
        }
        val name: String? = statement.name
        if (name == null) {
            stmt.M0(2)
        } else {
            stmt.u(2, name)
        }

        // Push boolean
        stmt.V(3, (if (statement.enabled) 1 else 0).toLong())

        // Sub-categories are stored as a JSON array
        val configJson: ConfigJson = this@CategoryInsertAdapter.dao.configJson as ConfigJson
        // The list is stored as one JSON text column and decoded the same way on read.
        stmt.u(4, configJson.json.encodeToString(ArrayListSerializer(CategoryEntity.serializer()), statement.subCategories))

        val parentId: String? = statement.parentId
        if (parentId == null) {
            stmt.M0(5)
        } else {
            stmt.u(5, parentId)
        }

        // Push url
        val url: String? = statement.url
        if (url == null) {
            stmt.M0(6)
        } else {
            stmt.u(6, url)
        }
    }
}
