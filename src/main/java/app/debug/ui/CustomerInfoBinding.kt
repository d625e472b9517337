package app.debug.ui

import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout

/** The views of the debug list's customer-info row (layout debug_customer_info): the root, its user id, active subscriptions and details texts. */
class CustomerInfoBinding(val root: ConstraintLayout, val userId: TextView, val activeSubscriptions: TextView, val details: TextView)
