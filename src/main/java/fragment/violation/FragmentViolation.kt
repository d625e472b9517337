package fragment.violation

import androidx.fragment.app.Fragment

/**
 * Abstract class for all Fragment Violations
 */
abstract class FragmentViolation internal constructor(
    val fragment: Fragment,
    message: String
) :
    RuntimeException(message)
