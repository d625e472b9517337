package fragment.violation

import android.view.ViewGroup
import androidx.fragment.app.Fragment

/**
 * Container Type Use Violation
 */
class ContainerTypeViolation internal constructor(
    fragment: Fragment,
    val container: ViewGroup
) : FragmentViolation(
    fragment, "Attempting to add fragment $fragment to container " +
            "$container which is not a FragmentContainerView"
)
