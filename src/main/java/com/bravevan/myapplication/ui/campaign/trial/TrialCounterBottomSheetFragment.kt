/*
 * Shows a trial-status bottom sheet whose text follows the view model's days-left value.
 * onCreateView inflates the binding, and onViewCreated then registers the observers followed by
 * the close listener; both read that binding, so they depend on the view already being inflated.
 * When the sheet is dismissed for any reason, the campaign held by the view model at that moment
 * is logged as a click through the injected analytics tracker.
 */
package com.bravevan.myapplication.ui.campaign.trial

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import com.bravevan.myapplication.R
import com.bravevan.myapplication.databinding.BottomSheetTrialCounterBinding
import app.analytics.tracking.AnalyticsTracker
import app.di.InjectableDialogFragment as BottomSheetBase
import app.ui.handlers.TrialCounterViewmodel as TrialCounterViewModel
import binding.FragmentViewBindingProperty as AutoClearedValue
import java.util.Date
import javax.inject.Inject

class TrialCounterBottomSheetFragment : BottomSheetBase() {
    /**
     * Assigned in onCreateView; the observers, the close listener and their callbacks all read it
     * afterwards.
     */
    var binding: BottomSheetTrialCounterBinding by AutoClearedValue()
    private val viewModel by viewModels<TrialCounterViewModel>()

    @Inject lateinit var analytics: AnalyticsTracker

    private fun View.onViewCreated() {
        setObservers()
        setListeners()
    }

    private fun View.setListeners() {
        binding.ivClose.setOnClickListener { dismiss() }
    }

    private fun View.setObservers() {
        viewModel.campaign.observe(viewLifecycleOwner) {}
        // A positive count selects the in-trial strings and formats the number into the days-left
        // text, so 3 gives the days-left string with 3; 0 or a negative count selects the three
        // completed strings, which take no number.
        viewModel.daysLeft.observe(viewLifecycleOwner) { daysLeft ->
            if (daysLeft > 0) {
                binding.txveqtPackageExpired.text = getString(R.string.txt_trial_expired)
                binding.txveDaysLeft.text = getString(R.string.txt_trial_days_left, daysLeft)
                binding.txveTrialCountInfo.text = getString(R.string.txt_trial_info)
            } else {
                binding.txveqtPackageExpired.text = getString(R.string.txt_trial_complete)
                binding.txveDaysLeft.text = getString(R.string.txt_trial_completed_days_left)
                binding.txveTrialCountInfo.text = getString(R.string.txt_trial_completed_info)
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // Inflated without attaching to the container, because the fragment returns the root
        // itself.
        binding = BottomSheetTrialCounterBinding.inflate(layoutInflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        view.onViewCreated()
    }

    override fun onDismiss(dialog: DialogInterface) {
        // Calls super first, then logs, so closing with the close icon is tracked the same way as
        // any other dismissal.
        super.onDismiss(dialog)
        trackShowCampaign()
    }

    private fun trackShowCampaign() {
        // Nothing is logged while campaign has no value; a null id is sent as an empty string.
        viewModel.campaign.value?.let { campaign ->
            analytics.logClick(
                requireActivity(),
                campaign.id ?: "",
                campaign.title,
                false,
                Date(),
            )
        }
    }
}
