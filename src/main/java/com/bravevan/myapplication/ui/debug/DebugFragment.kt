/*
 * Builds a developer screen as a fixed list of row items and hands it to a list adapter wired with
 * handlers. onViewCreated logs the screen view, then reads screen elements and user identifiers
 * from analytics and a stored muid. It assembles the rows in a fixed order and stores them on the
 * view model's items. Observers registered afterwards route each event stream to a handler bound
 * to this fragment. The items observer builds a new RowAdapter from the injected config and
 * preferences, the rows, and a positional list of callbacks.
 */
package com.bravevan.myapplication.ui.debug

import android.app.ProgressDialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import com.bravevan.myapplication.databinding.FragmentDebugBinding
import muid.MuidPreferences
import app.debug.DebugHelpAction
import app.debug.DelegatingLambda
import app.debug.FragmentActionLambda
import app.debug.NavigationLambda
import app.debug.RefreshLambda
import app.debug.DebugInfoAction
import app.debug.DebugToastAction
import app.debug.DebugViewModel
import app.ui.rows.RowAdapter
import config.AdvanceRemoteConfig
import app.di.InjectableFragment
import extensions.logScreenView
import extensions.observe
import helpers.DebugHelper
import app.preferences.CampaignPreferences
import app.ui.rows.ActionButtonItem
import app.ui.rows.ChoiceListItem
import app.ui.rows.CustomViewItem
import app.ui.rows.ListItem as DebugItem
import app.ui.rows.DetailItem
import app.ui.rows.DividerItem
import app.ui.rows.EmptyStateItem
import app.ui.rows.FooterItem
import app.ui.rows.HeaderItem
import app.ui.rows.ThreeLabelItem as InfoItem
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
import config.DebugSettings
import app.analytics.tracking.AnalyticsTracker
import binding.FragmentViewBindingProperty as AutoClearedValue
import javax.inject.Inject

class DebugFragment : InjectableFragment() {

    @Inject
    lateinit var analytics: AnalyticsTracker

    @Inject
    lateinit var helper: DebugHelper

    /**
     * Despite the name, these campaign preferences are only passed to RowAdapter.
     */
    @Inject
    lateinit var tracker: CampaignPreferences

    @Inject
    lateinit var debugSettings: DebugSettings

    @Inject
    lateinit var remoteConfig: AdvanceRemoteConfig

    var binding: FragmentDebugBinding by AutoClearedValue()
    /**
     * The dialog is created on the first read of progressDialog, not at construction, because
     * requireContext throws while the fragment is not attached.
     */
    private val progressDialogLazy = lazy { ProgressDialog(requireContext()) }
    val viewModel by viewModels<DebugViewModel>()
    val progressDialog by progressDialogLazy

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

        // May be null; the choice row below then receives null rather than a list of names.
        val list = analytics.getScreenElements(requireActivity())
        // Either a missing entry or a missing "muid" key yields an empty string for the label row.
        val muid = MuidPreferences.contentEntry?.getString("muid", null).orEmpty()
        val payloadPayloadDebugParams = analytics.getUserIdentifiers(requireActivity())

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
            // If "bcid" is absent, the lookup gives null, and null.toString() puts the literal
            // text "null" in the row.
            add(TextValueItem(payloadPayloadDebugParams["bcid"].toString()))
            add(HeaderItem())
            add(DividerItem())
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
            // The stored "AUDIENCE" value is read directly from the repository's shared
            // preferences, and a fixed message is shown when it is missing.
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

        // The list is stored before the observers are attached, so the items observer below
        // receives it as its first value.
        viewModel.items.value = newList

        // Each stream goes to the debug kind of the merged lambda that handles it (DebugHandlers.kt);
        // the rows go to the list's adapter.
        with(viewModel) {
            observe(notificationEvent, ArcIdErrorHandlerImpl(this@DebugFragment))
            observe(customTimeEvent, RefreshHandlerImpl(this@DebugFragment))
            observe(navigationEvent, OpenStoryHandlerImpl(this@DebugFragment))
            // Permission events are received and ignored.
            observe(permissionEvent) { _ -> }
            // Each emitted list replaces the whole adapter instead of updating the existing one.
            // The arguments are positional, so their order must match RowAdapter's constructor,
            // and the empty lambdas are no-op callbacks for those slots.
            observe(items) { rows ->
                binding.recyclerView.adapter = RowAdapter(
                    remoteConfig,
                    tracker,
                    rows,
                    { _ -> },
                    PasteLinkHandlerImpl(this@DebugFragment),
                    FragmentActionLambda(this@DebugFragment, 0),
                    NavigationLambda(this@DebugFragment, 0),
                    RefreshLambda(this@DebugFragment, 0),
                    ObserveTrialHandlerImpl(this@DebugFragment),
                    LoadArticleHandlerImpl(this@DebugFragment),
                    { DelegatingLambda(0, this@DebugFragment)() },
                    DebugInfoAction(this@DebugFragment),
                    DebugHelpAction(this@DebugFragment),
                    DebugToastAction(this@DebugFragment),
                    {},
                    AddCustomFeedHandlerImpl(this@DebugFragment),
                )
            }
        }
    }
}
