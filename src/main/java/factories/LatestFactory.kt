package factories

import android.app.Activity
import android.app.Dialog

/** Ties dialogs to the activity that shows them. */
object LatestFactory {
    /**
     * The owner is what Dialog.getOwnerActivity returns later.
     */
    fun attach(dialog: Dialog, activity: Activity) = dialog.setOwnerActivity(activity)
}
