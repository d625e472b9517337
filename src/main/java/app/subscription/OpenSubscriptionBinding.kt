package app.subscription

import androidx.appcompat.widget.AppCompatButton
import androidx.constraintlayout.widget.ConstraintLayout

/** The views of the debug list's subscriptions row (layout debug_open_subscriptions): the root and the button. */
class OpenSubscriptionBinding(val root: ConstraintLayout, val button: AppCompatButton)
