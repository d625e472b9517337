package app.debug.ui

import android.view.View

/** The views of the debug list's customer-info row (layout debug_customer_info): a the root, b, c, d its texts. */
class CustomerInfoBinding(val a: View, val b: View, val c: View, val d: View)
