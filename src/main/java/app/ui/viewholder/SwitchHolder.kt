package app.ui.viewholder

import com.bravevan.myapplication.ui.setting.Key
import settings.ListItem
import settings.SwitchSetting
import switches.SwitchRowBinding

class SwitchHolder(
    val binding: SwitchRowBinding,
    val changeAction: (Key, Boolean) -> Unit
) : BaseHolder(binding.root) {

    override fun bind(item: ListItem) {
        // The cast fails unless the item is a SwitchSetting; later lines use the smart-cast item.
        binding.switch.text = (item as SwitchSetting).title
        binding.switch.setOnCheckedChangeListener(null)
        binding.switch.isChecked = item.enabled
        // The listener gets the key of the item captured at this bind, so toggles report the
        // currently shown setting.
        binding.switch.setOnCheckedChangeListener { _, isChecked ->
            changeAction(item.key, isChecked)
        }
    }
}
