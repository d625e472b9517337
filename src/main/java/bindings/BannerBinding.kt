package bindings

import android.view.View
import androidx.viewbinding.ViewBinding

/** The views of a banner row as SupplierCallback kind 6 uses them: the banner's container. */
interface BannerBinding : ViewBinding {
    /**
     * The banner is placed in this view, which need not be the root.
     */
    val bannerContainer: View
}
