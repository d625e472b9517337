/*
 * Shows a LabelSetting's label in a button row and calls the SettingChangeListener on tap; items
 * of any other type fail the cast.
 */
package app.ui.viewholder

import listeners.SettingChangeListener
import rows.ButtonDebugBinding
import settings.ListItem
import settings.LabelSetting

class SubtitleChangeHolder(
    val binding: ButtonDebugBinding,
    val changeAction: SettingChangeListener
) : BaseHolder(binding.root) {

    override fun bind(item: ListItem) {
        binding.text.text = (item as LabelSetting).label
        binding.root.setOnClickListener { changeAction() }
    }
}
