/*
 * Renders a vertically scrollable list of the event strings held by the tracker's Firebase
 * adapter, with 8dp gaps and a gray divider around each entry.
 */
package com.bravevan.myapplication.ui.debug.fragments

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import tracking.AnalyticsAdapter
import analytics.FirebaseAnalyticsTracker

@Composable
internal fun AnalyticsListContent(fragment: OpenAnalyticsFragment) {
    Column(
        modifier = Modifier.verticalScroll(rememberScrollState()),
    ) {
        // Takes the first adapter that is a FirebaseAnalyticsTracker and is also an
        // AnalyticsAdapter. If there is none, or its loggedEvents is null, the !! throws during
        // composition.
        val loggedEvents =
            (fragment.analytics.adapters.firstOrNull {
                it is FirebaseAnalyticsTracker
            } as? AnalyticsAdapter)?.loggedEvents!!
        // An empty list leaves the column blank, and each event adds five children.
        for (value in loggedEvents) {
            Spacer(modifier = Modifier.height(8.dp))
            Text(text = value)
            Spacer(modifier = Modifier.height(8.dp))
            HorizontalDivider(thickness = 3.dp, color = Color.Gray)
            Spacer(modifier = Modifier.height(8.dp))
        }
    }
}
