package com.bravevan.myapplication.ui.debug.affliateList

import app.affiliate.debug.AffiliateAdapter
import app.affiliate.debug.AffiliateLambda
import app.affiliate.debug.AffiliateViewModel
import app.di.InjectableFragment as BaseMviFragment
import app.ui.common.getNavBinding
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
import timber.log.Timber

class AffiliateFragment : BaseMviFragment() {

    // region Dependencies
    @Inject
    lateinit var deferredHolder: CampaignPreferences
    // endregion

    // viewModel
    private val lazyHolder = lazy { deferredHolder }
    val viewModel: AffiliateViewModel by viewModels()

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
        viewModel.affiliates.value = viewModel.affiliateKeys.keys.toList()
        // subscribe to events
        observeNonNull(viewModel.events, ::onHandleEvent)
        // subscribe to results
        observeNonNull(viewModel.affiliates, ::onHandleResult)
        // the router's home requests (AffiliateLambda kind 0 after a choice)
        observeNonNull(viewModel.router.homeRequests) { getNavBinding().run { navigate(openHome()) } }
    }

    /**
     * An affiliate was chosen (the view model's events carry nothing, so there is no report to show):
     * it is logged.
     */
    private fun onHandleEvent(event: Unit) {
        reportDebug("*** OnHandleEvent $event")
    }

    /**
     * Results are logged and listed (app/debug FragmentCallback kind 1): each delivery sets a new
     * adapter, and a tap chooses the affiliate (AffiliateLambda kind 0).
     */
    private fun onHandleResult(items: List<String>) {
        reportDebug("$CLASSTAG onHandleResult: $items")
        binding.recyclerView.adapter = AffiliateAdapter(deferredHolder, items, AffiliateLambda(this, 0))
    }

    private fun reportDebug(message: String) = Timber.d(message)

    private companion object {
        const val CLASSTAG = "AffiliateFragment"
    }

}
