package fragment.violation

import androidx.fragment.app.Fragment

/**
 * Fragment Violation with a given message
 */
class FragmentMessageViolation internal constructor(
    fragment: Fragment,
    message: String
) : FragmentViolation(fragment, message)
