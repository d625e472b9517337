/*
 * Shows the fixed open-text string resource in a simple row and invokes the OpenPageListener on
 * tap; the bound item is never read.
 */
package app.ui.viewholder

import app.feeds.OpenPageListener
import com.bravevan.myapplication.R
import databinding.SimpleRowBinding
import settings.ListItem

class OpenTextHolder(
    val binding: SimpleRowBinding,
    val open: OpenPageListener
) : BaseHolder(binding.root) {

    override fun bind(item: ListItem) {
        binding.text.text = binding.root.context.getString(R.string.open_text)
        binding.root.setOnClickListener { open() }
    }
}
