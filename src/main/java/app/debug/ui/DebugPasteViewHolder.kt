/*
 * Backs a debug paste row. bind registers this holder as the edit text's cut/copy/paste listener
 * and attaches a PasteEditorActionListener. Later, onPaste replaces the field's text with the
 * clipboard's first item.
 */
package app.debug.ui

import android.content.ClipData
import android.content.ClipboardManager
import androidx.appcompat.app.AppCompatActivity
import app.paste.DebugPasteBinding
import app.ui.rows.ListItem
import com.bravevan.myapplication.utils.custom_view.CutCopyPasteEditText.OnCutCopyPasteListener

class DebugPasteViewHolder(
    val binding: DebugPasteBinding,
    val openDebugItem: (String) -> Unit
) : DebugItemViewHolder(binding.root), OnCutCopyPasteListener {

    override fun bind(item: ListItem) {
        binding.editText.setOnCutCopyPasteListener(this)
        binding.editText.setOnEditorActionListener(
            PasteEditorActionListener(this))
    }

    override fun onPaste() {
        val clipboard: ClipboardManager? =
            binding.root.context.getSystemService(AppCompatActivity.CLIPBOARD_SERVICE) as ClipboardManager?
        if (clipboard != null && clipboard.hasPrimaryClip() && clipboard.primaryClip != null) {
            val clip: ClipData = clipboard.primaryClip!!
            // Only item 0 is read; coerceToText turns non-text items such as URIs into text.
            val text = clip.getItemAt(0).coerceToText(binding.root.context).toString()
            binding.editText.setText(text.toString())
        }
    }
}
