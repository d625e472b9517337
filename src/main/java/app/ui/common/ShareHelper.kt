package app.ui.common

import android.content.Context
import android.content.Intent

/** Shares a link as text through the system's share sheet. */
object ShareHelper {

    /**
     * Offers [text] to the apps that take shared text, in a chooser titled [title]. [newTask] starts
     * the chooser in a new task (for a context that is not an activity); a non-empty [packageName]
     * offers it to that app only.
     */
    @JvmStatic
    fun shareLink(context: Context, text: String, title: String, newTask: Boolean, packageName: String) {
        val send = Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, text)
        // With a package set, the chooser offers only that app.
        if (packageName.isNotEmpty()) send.setPackage(packageName)
        val chooser = Intent.createChooser(send, title)
        // A context that is not an activity needs FLAG_ACTIVITY_NEW_TASK, or startActivity throws.
        if (newTask) chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(chooser)
    }
}
