package com.bravevan.myapplication.ui.campaign.trial

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import app.analytics.tracking.AnalyticsTracker
import app.billing.revenuecat.RevenuecatEvent
import app.payment.subscribe.toSpecialOffer
import app.ui.handlers.ActionClickListener
import app.ui.handlers.PurchaseClickListener
import app.ui.handlers.TrialCampaignViewModel
import binding.FragmentViewBindingProperty
import com.bravevan.myapplication.databinding.BottomSheetTrialBinding
import kotlinx.coroutines.launch
import paywall.PaywallFragment
import javax.inject.Inject

/**
 * The free-trial offer sheet (nav destination trialCampaignScreen), written from what its callers
 * use of it (PurchaseClickListener and ActionClickListener kind 0, and the other app/ui/handlers kinds 0): the offering
 * [TrialCampaignViewModel.offerId] names is selected in billing, its first plan is the trial the
 * button buys through [billingViewModel]; the store's answer comes back through [PaywallFragment].
 */
class TrialBottomSheetFragment : PaywallFragment() {
    @Inject
    lateinit var analytics: AnalyticsTracker

    var binding: BottomSheetTrialBinding by FragmentViewBindingProperty()

    val trialCampaignViewModel by viewModels<TrialCampaignViewModel>()

    /**
     * The sheet's billing side as its handlers use it: a product is bought through billing
     * (PurchaseClickListener kind 0); a close tap closes the sheet (ActionClickListener kind 0).
     */
    inner class TrialBilling {
        fun purchase(productId: String) = billing.purchase(productId)
        fun onCloseClick() = dismiss()
    }

    val billingViewModel = TrialBilling()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = BottomSheetTrialBinding.inflate(layoutInflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.btnClose.setOnClickListener(ActionClickListener(this, 0))
        // Each offerId value starts one more collector and one more selection in the view's scope;
        // all of them end with the view.
        trialCampaignViewModel.offerId.observe(viewLifecycleOwner) { offerId ->
            viewLifecycleOwner.lifecycleScope.launch {
                // Another offering billing selects (the subscribe plans) is swapped for the trial's.
                billing.events.collect { event ->
                    if (event is RevenuecatEvent.Offerings) {
                        // The sheet shows the first plan of the matching offering. An empty or
                        // null plan list shows nothing.
                        if (event.selection.id == offerId) showOffer(event.selection.offerings?.firstOrNull()?.toSpecialOffer())
                        else billing.selectOffering(offerId)
                    }
                }
            }
            // lifecycleScope runs on Main.immediate, so the collector above is already listening
            // when this selection's reply comes.
            viewLifecycleOwner.lifecycleScope.launch { billing.selectOffering(offerId) }
        }
    }

    private fun showOffer(offer: app.subscription.SpecialOffer?) {
        // Without an offer the button and texts keep what they had.
        if (offer == null) return
        binding.bodyText.text = offer.description
        binding.footnoteText.text = offer.price
        // The button is enabled only once a plan is shown, so a purchase always has an offer.
        binding.subscribeButton.isEnabled = true
        binding.subscribeButton.setOnClickListener(PurchaseClickListener(0, this, offer))
    }

    /**
     * A completed purchase closes the sheet.
     */
    override fun onPurchased() {
        dismiss()
    }

    override fun onPurchaseError(message: String) {
        Toast.makeText(requireContext(), message, Toast.LENGTH_LONG).show()
    }

    /**
     * A restore result changes nothing on this sheet.
     */
    override fun onRestored(found: Boolean) = Unit
}
