package app.debug.ui

import app.debug.DebugHelpAction
import app.ui.rows.ListItem
import debugalert.AlertDebugBinding

class AlertDebugViewHolder(val binding: AlertDebugBinding,
                           val openICustomAlertView: DebugHelpAction) :
        DebugItemViewHolder(binding.root) {

    /**
     * A fresh listener replaces the old one on every bind.
     */
    override fun bind(debugItem: ListItem) {
        binding.alertButton.let {
            it.setOnClickListener { openICustomAlertView() }


        }
    }

}
