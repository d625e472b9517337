package fragment.violation

import android.view.ViewGroup
import androidx.fragment.app.Fragment

/**
 * Container Tag Use Violation
 */
class ContainerTagViolation internal constructor(
    fragment: Fragment,
    val container: ViewGroup
) : FragmentViolation(
    fragment, "Attempting to use <fragment> tag to add fragment $fragment to " +
            "container $container"
)
