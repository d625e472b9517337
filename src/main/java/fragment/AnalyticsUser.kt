package fragment

import android.app.Activity

/**
 * The screen an analytics event comes from: callers pass their activity (requireActivity(), the
 * activity itself), and the BlueConic events are created with it.
 */
typealias AnalyticsUser = Activity
