/*
 * Holds one category node whose subCategories nest further Category2 values, with a nullable
 * parentId and optional tab type and url defaults.
 */
package app.category

import com.bravevan.domain.model.ui.categories.TabType

data class Category2(
    val id: String,
    val name: String,
    val enabled: Boolean,
    val subCategories: List<Category2>,
    val parentId: String?,
    val toolbarTitle: String,
    val isTopStory: Boolean = false,
    val tabType: TabType = TabType.UNKNOWN,
    val url: String? = null,
) {
    /**
     * Labels the output Category, not Category2, and prints subCategories through their own
     * toString.
     */
    override fun toString(): String =
        "Category(id=$id, name=$name, enabled=$enabled, subCategories=$subCategories, parentId=$parentId, " +
            "toolbarTitle=$toolbarTitle, isTopStory=$isTopStory, tabType=$tabType, url=$url)"
}
