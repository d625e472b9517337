/*
 * States CategoryManager emits, carrying the built navigation list when loaded.
 */
package category

sealed class CategoryState {
    data class CategoryLoaded(val list: ArrayList<*>) : CategoryState()
}
