package holders

import androidx.viewbinding.ViewBinding

/** A list row showing a banner, written from its caller (SupplierCallback kind 6 hides it): it holds its views. */
interface BannerHolder {
    /**
     * Lets callers reach the row's views, such as its root.
     */
    val binding: ViewBinding
}
