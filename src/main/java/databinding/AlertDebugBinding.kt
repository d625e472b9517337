package databinding

import android.view.View
import androidx.compose.ui.platform.ComposeView
import androidx.viewbinding.ViewBinding

/** The views of layout alert_debug: a ComposeView that is both the root and the content. */
class AlertDebugBinding(private val rootView: ComposeView, val composeView: ComposeView) : ViewBinding {
    /**
     * The layout's root is the ComposeView itself, so both fields hold the same view.
     */
    override fun getRoot(): View = rootView
}
