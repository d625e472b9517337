/*
 * Shows a promotional dialog whose heading, body and two button labels come from the
 * activity-scoped SubscribeViewModel. onViewCreated attaches the sheet's show listener, starts
 * loadPromo in the view model's scope, wires the buttons, and then observes viewModel.promo. Each
 * non-null promo fills the texts and hides the loading text. Continue opens the subscribe dialog
 * through navRouter, Close dismisses this dialog, and Back navigates back.
 */
package com.bravevan.myapplication.ui.payment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.viewModelScope
import binding.FragmentViewBindingProperty
import com.bravevan.myapplication.R
import com.bravevan.myapplication.databinding.FragmentPromoBinding
import app.ui.common.observeNonNull
import kotlinx.coroutines.launch
import app.subscription.SpecialOffer
import paywall.BasePromoFragment
import app.payment.subscribe.PromoBottomSheetShowListener
import app.payment.subscribe.SubscribeViewModel

class PromoFragment : BasePromoFragment() {
    private var binding: FragmentPromoBinding by FragmentViewBindingProperty()
    /**
     * activityViewModels returns the instance held by the hosting activity, so this is the same
     * SubscribeViewModel that SubscribeFragment gets in that activity.
     */
    private val viewModel: SubscribeViewModel by activityViewModels()

    override fun trackScreenView() {
        val analytics = analyticsTracker
        val activity = requireActivity()
        // Every registered tracker receives the promo-screen event.
        for (tracker in analytics.trackers) tracker.promoScreen(activity)
    }

    override fun showSpecialOffers(subscriptionPackages: List<SpecialOffer>?) {
        // not used here. only in SubscribeFragment
    }

    override fun setLoading(loading: Boolean) {
        // not used here. only in SubscribeFragment
    }

    override fun hideProgress() {
        binding.txtLoading.visibility = View.GONE
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        // Inflates with attachToParent false because the fragment system attaches the returned
        // root itself. The binding is assigned here, so it exists before onViewCreated reads it.
        binding = FragmentPromoBinding.inflate(layoutInflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireDialog().setOnShowListener(PromoBottomSheetShowListener(this))

        // Load the promo shown on this page
        with(viewModel) {
            // The load runs in viewModelScope rather than the view's scope. The screen only
            // changes when viewModel.promo emits below.
            viewModelScope.launch { loadPromo() }
        }

        binding.btnContinue.setOnClickListener {
            navRouter.openSubscribeDialog(null)
        }
        binding.btnClose.setOnClickListener {
            dismiss()
        }
        binding.btnBack.setOnClickListener {
            navRouter.goBack()
        }

        // Until a non-null promo arrives, the layout's own texts and the loading text stay
        // visible.
        observeNonNull(viewModel.promo) { promoItem ->
            binding.btnClose.text = promoItem.button1Text
            binding.btnContinue.text = promoItem.buttonText
            binding.txtHeading.text = promoItem.headerText
            binding.txtBody.text = promoItem.bodyText
            hideProgress()
        }
    }

    override fun getTheme(): Int = R.style.ThemeOverlay_AppTheme_BottomSheetDialog
}
