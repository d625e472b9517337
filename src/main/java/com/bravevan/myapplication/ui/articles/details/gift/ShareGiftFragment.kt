package com.bravevan.myapplication.ui.articles.details.gift

import M7.SubtitleClickListener
import Q3.ResultObserver
import S3.ViewStateObserver
import V3.PromoClickObserver
import V6.MultiActionHandler
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.viewModels
import app.ui.viewholder.ViewHolderClickListener
import com.google.android.gms.internal.ads.Y30
import com.google.android.material.button.MaterialButton
import ke.NavExtensions
import o7.BaseShareGiftFragment
import o7.ShareGiftViewModel

/**
 * Shows the share-gift screen; its title, button text and promo clicks all come from LiveData on
 * ShareGiftViewModel.
 */
class ShareGiftFragment : BaseShareGiftFragment() {

    private val viewModel by viewModels<ShareGiftViewModel>()
    private var binding: Y30? = null

    override fun getTheme(): Int = 2132083103

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Binds the required views; a missing one fails with its resource name.
        val view = layoutInflater.inflate(2131558442, container, false)
        // Checks run in a fixed order, and missingId always holds the ID being looked up, so the
        // error names the first absent view.
        var missingId = 2131361961
        val textView = NavExtensions.findChildViewById(view, 2131361961) as TextView?
        if (textView != null) {
            missingId = 2131362047
            val topClose = NavExtensions.findChildViewById(view, 2131362047) as ImageView?
            if (topClose != null) {
                missingId = 2131362225
                if ((NavExtensions.findChildViewById(view, 2131362225) as ImageView?) != null) {
                    missingId = 2131362227
                    val button = NavExtensions.findChildViewById(view, 2131362227) as MaterialButton?
                    if (button != null) {
                        missingId = 2131362787
                        if ((NavExtensions.findChildViewById(view, 2131362787) as TextView?) != null) {
                            val layout = view as ConstraintLayout
                            // Only the text view, close icon and share button are kept; the other
                            // two views are just checked for presence.
                            binding = Y30(layout, textView, topClose, button)
                            return layout
                        }
                    }
                }
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Observers use viewLifecycleOwner, so they stop when the view is destroyed, even if the
        // fragment itself stays alive.
        viewModel.promoClickEvent.observe(viewLifecycleOwner, MultiActionHandler(this, 4))
        viewModel.giftedTitle.observe(viewLifecycleOwner, ViewStateObserver(2))
        viewModel.shareButtonText.observe(viewLifecycleOwner, ResultObserver(1))
        viewModel.defaultPromoClickEvent.observe(viewLifecycleOwner, PromoClickObserver(this, 6))

        (binding?.c as MaterialButton?)?.setOnClickListener(SubtitleClickListener(this, 2))
        (binding?.b as ImageView?)?.setOnClickListener(ViewHolderClickListener(this, 2))
    }
}
