package app.ui.viewholder

import app.debug.RefreshLambda
import app.stories.ValueHolder
import settings.ListItem

class ActionHolder(
    val binding: ValueHolder,
    val changeAction: RefreshLambda
) : BaseHolder(binding.root) {

    override fun bind(item: ListItem) {
        // The item isn't used; every row of this type triggers the same action.
        binding.root.setOnClickListener { changeAction() }
    }
}
