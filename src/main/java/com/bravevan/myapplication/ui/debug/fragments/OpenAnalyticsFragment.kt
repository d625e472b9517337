/*
 * Hosts the analytics event list in a ComposeView. The fragment passes itself to
 * AnalyticsListContent, which reads the injected tracker's adapters during composition.
 */
package com.bravevan.myapplication.ui.debug.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import app.analytics.tracking.AnalyticsTracker
import debug.BaseComposeFragment
import javax.inject.Inject
import app.ui.theme.ToggleBanner

class OpenAnalyticsFragment : BaseComposeFragment() {

    /**
     * This must be injected before the content first composes, because reading an unset lateinit
     * property throws.
     */
    @Inject
    lateinit var analytics: AnalyticsTracker

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View =
        ComposeView(requireContext()).apply {
            setContent {
                // The list is drawn inside ToggleBanner with isSelected set to false.
                ToggleBanner.show(isSelected = false) {
                    AnalyticsListContent(this@OpenAnalyticsFragment)
                }
            }
        }
}
