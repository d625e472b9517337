/*
 * Fills a simple row with the help string resource and calls open when the row is tapped; the item
 * is never read.
 */
package app.ui.viewholder

import com.bravevan.myapplication.R
import databinding.SimpleRowBinding
import settings.ListItem

class HelpHolder(
    val binding: SimpleRowBinding,
    val open: () -> Unit
) : BaseHolder(binding.root) {

    override fun bind(item: ListItem) {
        binding.text.text = binding.root.context.getString(R.string.help)
        binding.root.setOnClickListener { open() }
    }
}
