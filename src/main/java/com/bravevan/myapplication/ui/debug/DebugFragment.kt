package com.bravevan.myapplication.ui.debug

import android.app.ProgressDialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import com.bravevan.myapplication.databinding.FragmentDebugBinding
import config.ConfigEntry
import app.debug.DebugViewModel
import app.debug.HiltBaseFragment
import extensions.logScreenView
import extensions.observe
import helpers.DebugHelper
import app.preferences.CampaignPreferences
import app.ui.rows.ActionButtonItem
import app.ui.rows.ChoiceListItem
import app.ui.rows.CustomViewItem
import rows.DebugItem
import app.ui.rows.DetailItem
import app.ui.rows.DividerItem
import app.ui.rows.EmptyStateItem
import app.ui.rows.FooterItem
import app.ui.rows.HeaderItem
import rows.InfoItem
import app.ui.rows.LabelItem
import app.ui.rows.MessageItem
import app.ui.rows.ProfileItem
import app.ui.rows.ProgressItem
import app.ui.rows.SectionTitleItem
import app.ui.rows.SingleButtonItem
import app.ui.rows.SliderItem
import app.ui.rows.SwitchItem
import app.ui.rows.SwitchRowItem
import app.ui.rows.TextValueItem
import app.ui.rows.ThumbnailItem
import settings.DebugSettings
import app.analytics.tracking.AnalyticsTracker
import util.AutoClearedValue
import javax.inject.Inject

class DebugFragment : HiltBaseFragment() {

    @Inject
    lateinit var analytics: AnalyticsTracker

    @Inject
    lateinit var helper: DebugHelper

    @Inject
    lateinit var tracker: CampaignPreferences

    @Inject
    lateinit var debugSettings: DebugSettings

    private var binding: FragmentDebugBinding by AutoClearedValue()
    /**
     * The dialog is built on first use because requireContext() would throw before the fragment is
     * attached.
     */
    private val progressDialogLazy = lazy { ProgressDialog(requireContext()) }
    private val viewModel by viewModels<DebugViewModel>()
    private val progressDialog by progressDialogLazy

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        binding = FragmentDebugBinding.inflate(layoutInflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        logScreenView("Developer Screen")

        val list = analytics.getTrackedEntries(requireActivity())
        // A missing config entry or missing "muid" key both yield an empty string for the label
        // row.
        val muid = ConfigEntry.contentEntry?.getString("muid", null).orEmpty()
        val payloadPayloadDebugParams = analytics.getTrackingParameters(requireActivity())

        // Row order here is display order; the headers between rows separate the sections, so
        // insert new rows next to the header they belong under.
        val newList = buildList<DebugItem> {
            add(HeaderItem())
            add(FooterItem())
            add(HeaderItem())
            add(HeaderItem())
            add(ActionButtonItem())
            add(HeaderItem())
            add(HeaderItem())
            add(ThumbnailItem())
            add(HeaderItem())
            add(LabelItem(muid))
            add(HeaderItem())
            add(HeaderItem())
            // A missing "bcid" parameter shows as the text "null", since toString() is called on
            // the nullable lookup.
            add(TextValueItem(payloadPayloadDebugParams["bcid"].toString()))
            add(HeaderItem())
            add(DividerItem())
            // When no tracked entries are returned, the choice row receives null instead of an
            // empty list.
            add(ChoiceListItem(list?.map { it.name }))
            add(ProfileItem())
            add(HeaderItem())
            add(EmptyStateItem())
            add(HeaderItem())
            add(SwitchRowItem())
            add(HeaderItem())
            add(SwitchItem())
            add(SliderItem())
            add(CustomViewItem())
            add(HeaderItem())
            add(SectionTitleItem())
            add(HeaderItem())
            add(SingleButtonItem())
            add(HeaderItem())
            add(ProgressItem())
            add(HeaderItem())
            // The AUDIENCE preference falls back to a fixed message when unset.
            add(
                MessageItem(
                    viewModel.debugRepository.sharedPreferences.getString("AUDIENCE", null)
                        ?: "Not able to retrieve it"
                )
            )
            add(HeaderItem())
            add(DetailItem())
            add(HeaderItem())
            add(InfoItem())
            add(HeaderItem())
        }

        // The full list is handed to the view model once per view creation, so a recreated view
        // rebuilds every row from current values.
        viewModel.items.j(newList)

        // The empty observers keep these LiveData streams active for the view's lifetime without
        // reacting here.
        with(viewModel) {
            observe(notificationEvent) { _ -> }
            observe(customTimeEvent) { _ -> }
            observe(navigationEvent) { _ -> }
            observe(permissionEvent) { _ -> }
            observe(items) { _ -> }
        }
    }
}
