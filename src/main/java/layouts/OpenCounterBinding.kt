package layouts

import android.view.View

/** The views of the debug list's reload row (layout debug_open_counter): manager the root, callback the button. */
class OpenCounterBinding(val manager: View, val callback: View)
