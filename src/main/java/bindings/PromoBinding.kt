package bindings

import android.view.View
import androidx.viewbinding.ViewBinding

/** The views of a promotion row as ProviderCallback kind 4 uses them: the promotion's container. */
interface PromoBinding : ViewBinding {
    /**
     * The promotion is placed in this view, which need not be the root.
     */
    val promoContainer: View
}
