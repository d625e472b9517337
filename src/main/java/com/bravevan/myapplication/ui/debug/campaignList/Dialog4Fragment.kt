package com.bravevan.myapplication.ui.debug.campaignList

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.activityViewModels
import app.home.BaseViewModelFragment

/**
 * The preview of a "Dialog4" campaign (destination dialog4), written from its one caller: the debug
 * campaign list stores the tapped campaign on the activity's view model
 * ([BaseViewModelFragment.dialogCampaign]) and navigates here; the dialog shows that campaign.
 */
class Dialog4Fragment : DialogFragment() {

    /**
     * Activity-scoped, so it holds the campaign the list stored before navigating here.
     */
    private val activityViewModel: BaseViewModelFragment by activityViewModels()

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // With no campaign stored, the title is empty and each field prints as "null".
        val campaign = activityViewModel.dialogCampaign
        return AlertDialog.Builder(requireContext())
            .setTitle(campaign?.title)
            .setMessage("Type : ${campaign?.type}\nAffiliate: ${campaign?.affiliate}\nId: ${campaign?.id}")
            .setPositiveButton("Close", null)
            .create()
    }
}
