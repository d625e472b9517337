package app.debug.ui

import android.view.KeyEvent
import android.widget.TextView

/**
 * The paste row's editor action (Done, Go or Enter): hands the field's text to the row's action.
 * Written from its caller (DebugPasteViewHolder); no first-commit file held it.
 */
class PasteEditorActionListener(private val holder: DebugPasteViewHolder) : TextView.OnEditorActionListener {
    override fun onEditorAction(view: TextView, actionId: Int, event: KeyEvent?): Boolean {
        // Runs for every action id and key event, not only Done.
        holder.openDebugItem(view.text.toString())
        // Returning true consumes the action, so the keyboard's default handling for it does not
        // run.
        return true
    }
}
