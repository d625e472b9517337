/*
 * Shows a LinkItem's text in a simple row and attaches a click listener built from the constant 1,
 * this holder and the item.
 */
package app.ui.viewholder

import databinding.SimpleRowBinding
import settings.ListItem
import settings.LinkItem
import app.ui.handlers.PurchaseClickListener

class WebLinkHolder(
    val binding: SimpleRowBinding,
    val openWeb: (String) -> Unit
) : BaseHolder(binding.root) {

    override fun bind(item: ListItem) {
        binding.text.text = (item as LinkItem).text
        // A new listener is created on each bind, so a recycled row carries the item it currently
        // shows.
        binding.root.setOnClickListener(PurchaseClickListener(1, this, item))
    }
}
