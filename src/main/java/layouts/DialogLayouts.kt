package layouts

import com.afollestad.materialdialogs.MaterialDialog

/** Sets [layout] as [dialog]'s content (SupplierCallback kind 0: the sign-in sheet's loading dialog). */
fun setDialogLayout(dialog: MaterialDialog, layout: Int) {
    // Inflates [layout] by id into the dialog's content area; no ready view is passed.
    dialog.view.contentLayout.addCustomView(layout, null, false, false, false)
}
