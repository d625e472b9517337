package screens

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.analytics.tracking.AnalyticsTracker
import com.bravevan.myapplication.R
import settings.CampaignStore

/** The settings list's subscriber row (SubscriberSetting): tells the reader the subscription is active. */
@Composable
fun Content(prefs: CampaignStore, analytics: AnalyticsTracker) {
    // A fixed label with 16dp padding; the row shows no stored value and takes no tap here.
    Text(stringResource(R.string.settings_subscriber), Modifier.padding(16.dp))
}
