package com.bravevan.myapplication.ui.debug.payment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import app.payment.subscribe.SubscribeViewModel
import app.subscription.SpecialOffer
import app.subscription.SpecialOfferCard
import app.ui.binding.FrameComposeViewBinding
import app.ui.common.getNavBinding
import app.ui.common.observeNonNull

/**
 * The debug list of the subscription offers (the debug menu's Subscriptions row), written from its
 * callers: each list of plans billing sends is drawn in the compose view (FragmentActionHandler
 * kind 2), and a tapped plan opens the subscribe sheet for that offer (app/debug FragmentCallback
 * kind 2). The plans are the subscribe sheet's, from the activity's SubscribeViewModel.
 */
class DebugSubscriptionItemListFragment : Fragment() {

    val viewModel: SubscribeViewModel by activityViewModels()

    lateinit var binding: FrameComposeViewBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val composeView = ComposeView(requireContext())
        binding = FrameComposeViewBinding(FrameLayout(requireContext()).apply { addView(composeView) }, composeView)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Recomposes the subscription list each time a new list arrives.
        observeNonNull(viewModel.showPlans) { list ->
            binding.composeView.setContent {
                SubscriptionItemList(list)
            }
        }
    }

    @Composable
    fun SubscriptionItemList(items: List<*>) {
        Column {
            items.forEach { item ->
                val offer = item as SpecialOffer
                SpecialOfferCard(offer, isSelected = false, onClick = { openSubscription(offer) })
            }
        }
    }

    /** Null is passed as the first argument, and only the offer id selects the subscription. */
    private fun openSubscription(value: SpecialOffer) {
        val nav = getNavBinding()
        nav.openSubscription(null, value.identifier)
    }
}
