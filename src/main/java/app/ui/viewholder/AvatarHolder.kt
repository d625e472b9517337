/*
 * Shows an avatar item's name and initials, and routes taps on the share control to the change
 * action.
 */
package app.ui.viewholder

import actions.ChangeActionListener
import databinding.AvatarRowBinding
import settings.AvatarItem
import settings.ListItem

class AvatarHolder(
    val binding: AvatarRowBinding,
    val changeAction: ChangeActionListener
) : BaseHolder(binding.root) {

    override fun bind(item: ListItem) {
        binding.name.text = (item as AvatarItem).name

        // Only names longer than two characters set initials: "Ada" gives "Ad", while a name of
        // two or fewer characters leaves avatarInitials as it was.
        if (item.name.length > 2) {
            binding.avatar.avatarInitials = item.name.substring(0, 2)
        }

        binding.share.setOnClickListener { changeAction() }
    }
}
