package fragment.violation

import androidx.fragment.app.Fragment

/**
 * Generic Fragment Use Violation
 */
class GenericFragmentViolation internal constructor(
    fragment: Fragment,
    message: String
) : FragmentViolation(fragment, message)
