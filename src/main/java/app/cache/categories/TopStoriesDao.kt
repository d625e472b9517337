/*
 * Declares category storage: a blocking deleteAll plus suspending getAll and bulk insertAll.
 */
package app.cache.categories

import com.bravevan.cache.database.entities.CategoryEntity
import java.util.ArrayList

interface TopStoriesDao {

    fun deleteAll()

    suspend fun getAll(): List<CategoryEntity>

    suspend fun insertAll(categories: ArrayList<CategoryEntity>)
}
