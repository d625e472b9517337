package rows

import androidx.viewbinding.ViewBinding

/** A list row showing a promotion, written from its caller (ProviderCallback kind 4 hides it): it holds its views. */
interface PromoRow {
    /**
     * The row's views; callers reach each child view through this binding.
     */
    val binding: ViewBinding
}
