/*
 * Displays a NameItem as its first and last name joined by one space.
 */
package app.ui.viewholder

import names.NameRowBinding
import settings.ListItem
import settings.NameItem

class NameHolder(
    val binding: NameRowBinding
) : BaseHolder(binding.root) {

    override fun bind(item: ListItem) {
        val nameItem = item as NameItem
        // For example, "Ada" and "Lovelace" give "Ada Lovelace", and an empty last name leaves a
        // trailing space.
        binding.name.text = nameItem.firstName + " " + nameItem.lastName
    }
}
