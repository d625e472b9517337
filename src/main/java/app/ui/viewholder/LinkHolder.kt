package app.ui.viewholder

import databinding.SimpleRowBinding
import settings.ListItem
import settings.OpenItem

class LinkHolder(
    val binding: SimpleRowBinding,
    val open: OpenItem
) : BaseHolder(binding.root) {

    override fun bind(item: ListItem) {
        // The text is a fixed resource, so every row of this type looks identical.
        binding.text.text = binding.root.context.getString(R.string.link)
        // Each bind replaces the listener.
        binding.root.setOnClickListener { open() }
    }
}
