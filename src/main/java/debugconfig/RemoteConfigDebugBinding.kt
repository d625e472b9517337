package debugconfig

import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout

/** The views of the debug list's Remote Config row (layout debug_remote_config). */
class RemoteConfigDebugBinding(val root: ConstraintLayout, val text: TextView)
