package com.bravevan.myapplication.ui.debug.campaignList

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import binding.FragmentViewBindingProperty
import app.campaigns.ui.BaseListFragment
import app.campaigns.ui.CampaignListViewModel
import com.bravevan.myapplication.databinding.FragmentItemListBinding
import app.ui.common.observeNonNull
import app.home.BaseViewModelFragment

class CampaignListFragment : BaseListFragment() {

    // view binding: _must_ be a `var`
    private val bindingDelegate = FragmentViewBindingProperty<FragmentItemListBinding>()
    /**
     * The binding is assigned through the delegate's setter in onCreateView, which is why this has
     * to be a var.
     */
    private var binding by bindingDelegate

    // viewModel
    private val viewModel: CampaignListViewModel by viewModels()
    /**
     * Scoped to the host activity, so fragments in the same activity share this instance, unlike
     * the fragment-scoped viewModel above.
     */
    private val activityViewModel: BaseViewModelFragment by activityViewModels()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentItemListBinding.inflate(layoutInflater, container, false)
        return binding.root
    }

    /**
     * Loading and campaigns are handled by separate observers, so neither one waits for the other.
     */
    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        // subscribe to loading
        observeNonNull(viewModel.loading, ::onHandleMessage)
        // subscribe to dataset
        observeNonNull(viewModel.campaigns, ::onHandleData)
    }

}
