package app.survey

import androidx.lifecycle.ViewModel
import app.ui.common.LiveEvent

/** Tells the host activity when a survey's views are ready and when the survey shows. */
class ProductViewModel : ViewModel() {
    /**
     * Both are LiveEvents, so each signal reaches one observer once and is not replayed.
     */
    val viewsReady = LiveEvent<Unit>()
    val visible = LiveEvent<Unit>()
}
