/*
 * Turns a dialog and a follow-up action into a one-argument callback that ignores its argument and
 * dismisses the dialog first.
 */
package app.auth0

import com.afollestad.materialdialogs.MaterialDialog

/** Dismisses [dialog] and then runs [action]. */
class DismissThenCallback(@JvmField val dialog: MaterialDialog, @JvmField val action: Function0<*>) : Function1<Any?, Any?> {

    override fun invoke(arg: Any?): Any? {
        dialog.dismiss()
        action.invoke()
        // The action's own result is dropped, so callers always get Unit.
        return Unit
    }
}
