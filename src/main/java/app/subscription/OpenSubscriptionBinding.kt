package app.subscription

import android.view.View

/** The views of the debug list's subscriptions row (layout debug_open_subscriptions): a the root, b the button. */
class OpenSubscriptionBinding(val a: View, val b: View)
