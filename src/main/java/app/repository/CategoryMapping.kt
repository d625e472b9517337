package app.repository

import app.category.Category2
import com.bravevan.cache.database.entities.CategoryEntity
import com.bravevan.networkcore.remote.response.category.RemoteCategory

/** A served category as it is cached, under [parentId]; its sub-categories keep it as their parent. */
fun RemoteCategory.toCategoryEntity(parentId: String?): CategoryEntity = CategoryEntity(
    id = id,
    name = name,
    enabled = enabled,
    subCategories = subCategories.mapTo(ArrayList()) { it.toCategoryEntity(id) },
    parentId = parentId,
    url = url,
)

/** A cached category as the navigation shows it; its name is also its toolbar title. */
fun CategoryEntity.toCategory(): Category2 = Category2(
    id = id.orEmpty(),
    name = name.orEmpty(),
    enabled = enabled,
    subCategories = subCategories.map { it.toCategory() },
    parentId = parentId,
    toolbarTitle = name.orEmpty(),
    url = url,
)
