/*
 * Shows the fixed link string resource in a simple row and invokes the open lambda when the row is
 * tapped; the bound item is never read.
 */
package app.ui.viewholder

import databinding.SimpleRowBinding
import settings.ListItem
import com.bravevan.myapplication.R
import settings.SubscriberActionLambda

class LinkHolder(
    val binding: SimpleRowBinding,
    val open: SubscriberActionLambda
) : BaseHolder(binding.root) {

    override fun bind(item: ListItem) {
        binding.text.text = binding.root.context.getString(R.string.link)
        binding.root.setOnClickListener { open() }
    }
}
