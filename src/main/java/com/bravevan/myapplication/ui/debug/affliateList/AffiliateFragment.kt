package com.bravevan.myapplication.ui.debug.affliateList

import app.affiliate.debug.AffiliateViewModel
import app.affiliate.debug.BaseMviFragment
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import binding.FragmentViewBindingProperty
import com.bravevan.myapplication.databinding.FragmentAffiliateBinding
import app.ui.common.observeNonNull
import javax.inject.Inject
import app.preferences.CampaignPreferences

class AffiliateFragment : BaseMviFragment() {

    // region Dependencies
    @Inject
    lateinit var deferredHolder: CampaignPreferences
    // endregion

    // viewModel
    private val lazyHolder = lazy { deferredHolder }
    private val viewModel: AffiliateViewModel by viewModels()

    // region View binding
    private val bindingDelegate = FragmentViewBindingProperty<FragmentAffiliateBinding>()
    /**
     * The binding is assigned in onCreateView and read only after that, from onViewCreated and the
     * handlers. It must not be read before the view exists.
     */
    private var binding: FragmentAffiliateBinding by bindingDelegate
    // endregion

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        binding = FragmentAffiliateBinding.inflate(layoutInflater, container, false)
        return binding.root
    }


    /**
     * The affiliate keys are published before either observer is attached, so the results observer
     * starts from a list that is already filled in.
     */
    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        // publish the keys of the available affiliates
        viewModel.affiliates.value = viewModel.availableAffiliates.keys.toList()
        // subscribe to events
        observeNonNull(viewModel.events, ::onHandleEvent)
        // subscribe to results
        observeNonNull(viewModel.affiliates, ::onHandleResult)
    }

    /**
     * Each event is logged first and then shown, anchored to the recycler so that it sits above
     * the list.
     */
    private fun onHandleEvent(event: AffiliateEvent) {
        when (event) {
            is AffiliateEvent.Report -> event.excerpt()
                .also { reportDebug("*** OnHandleEvent $it") }
                .show(requireView(), anchorView = binding.recycler)
                .setAnchorView(binding.recycler)
        }
    }

    /**
     * Results are only logged here. Nothing in the view reacts to the list.
     */
    private fun onHandleResult(items: List<String>) {
        reportDebug("$CLASSTAG onHandleResult: $items")
    }

}
