package com.bravevan.myapplication.ui.debug.campaignList

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import binding.FragmentViewBindingProperty
import android.widget.Toast
import app.campaigns.ui.CampaignAdapter
import app.campaigns.ui.CampaignListViewModel
import app.di.InjectableFragment as BaseListFragment
import app.ui.common.getNavBinding
import com.bravevan.myapplication.R
import com.bravevan.myapplication.databinding.FragmentItemListBinding
import app.ui.common.observeNonNull
import app.home.BaseViewModelFragment
import model.Campaign
import util.NavigationHelper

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

    /** The loading state (campaigns/ui DebugActionHandler kind 0): the spinner shows instead of the list while loading. */
    private fun onHandleMessage(loading: Boolean?) {
        if (loading == true) {
            binding.recyclerView.visibility = View.GONE
            binding.progressBar.visibility = View.VISIBLE
        } else {
            binding.recyclerView.visibility = View.VISIBLE
            binding.progressBar.visibility = View.GONE
        }
    }

    /** The campaigns (CampaignActionHandler kind 0): each delivery sets a new adapter. */
    private fun onHandleData(campaigns: List<Campaign?>?) {
        binding.recyclerView.adapter = CampaignAdapter(campaigns.orEmpty().filterNotNull(), ::onCampaignClicked)
    }

    /**
     * A campaign tap (app/debug ClickCallback kind 1). Type strings match exactly and
     * case-sensitively. Any other type only shows a toast.
     */
    private fun onCampaignClicked(item: Campaign) {
        when (item.type) {
            "Dialog4" -> {
                // The campaign is stored on the view model before navigation starts.
                activityViewModel.dialogCampaign = item
                NavigationHelper.navigate(R.id.action_campaignList2_to_dialog4, getNavBinding().navController())
            }
            "Survey" -> {
                val vm = activityViewModel
                vm.surveyCampaign = item; vm.openSurvey.send(item)
            }
            else ->
                Toast.makeText(requireContext(), "Campaign not supported yet", Toast.LENGTH_LONG).show()
        }
    }
}
