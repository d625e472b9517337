package app.trial

import android.view.View

/** The views of the debug list's trial row (layout debug_open_trial): a the root, b_4 the button. */
class OpenTrialBinding(val a: View, val b_4: View)
