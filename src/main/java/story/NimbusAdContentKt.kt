/*
 * Shows a story item's ad in Compose as a centred "advertisement" label above the ad view. The
 * item's view is used as the ad. NimbusBannerFactory loads it once per item through
 * LaunchedEffect, and AndroidView embeds it. The AndroidView factory also logs an impression for
 * pageType with every analytics adapter. The ad's size comes from item.cardStyle.
 */
package story

import bids.AdBid
import ads.NimbusBannerFactory
import android.view.ViewGroup
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import app.analytics.tracking.AnalyticsTracker
import com.bravevan.domain.ads.nimbus.AdPosition
import com.bravevan.domain.model.analytics.PageType
import com.bravevan.domain.model.ui.stories.StoryItem
import com.bravevan.myapplication.R

@Composable
fun NimbusAdContent(
  adProvider: NimbusBannerFactory,
  item: StoryItem,
  analytics: AnalyticsTracker,
  pageType: PageType,
  adUnitIdOverride: String? = null,
  adUnitIdSubOverride: String? = null,
  adPosition: AdPosition,
  enabled: Boolean = true,
) {
  // remember is keyed on item, so a new item's view replaces the cached one and a later load
  // targets that view.
  val adBid = remember(item) { item.view as AdBid? }
  // Keyed on item, so the load runs again only when item changes, not on each recomposition.
  LaunchedEffect(item) {
    adProvider.loadInView(
      view = adBid as ViewGroup,
      adSize = item.cardStyle,
      adPosition = adPosition,
      pageType = pageType,
      destinationFullUrl = adUnitIdOverride,
      templateId = adUnitIdSubOverride,
    )
  }

  Column(
    modifier = Modifier
      .padding(top = 10.dp)
      .then(Modifier.fillMaxWidth()),
    verticalArrangement = Arrangement.Center,
    horizontalAlignment = Alignment.CenterHorizontally
  ) {
    Text(
      text = stringResource(R.string.advertisement),
      modifier = Modifier.fillMaxWidth(),
      color = MaterialTheme.colorScheme.onSurface.copy(alpha = 0.8f),
      fontSize = 12.sp,
      textAlign = TextAlign.Center,
    )

    // AndroidView calls factory only when it creates its view, so one impression is logged per
    // creation, not per recomposition.
    AndroidView(
      factory = {
        // Detaches the ad view from any previous parent before handing it to Compose.
        val adView = adBid as ViewGroup
        (adView.parent as? ViewGroup)?.removeView(adView)
        val location = pageType.name
        for (adapter in analytics.adapters) {
          adapter.logTabAdImpressionAt(location)
        }
        adView
      },
      modifier = Modifier
        .width(item.cardStyle.width.dp)
        .heightIn(min = item.cardStyle.height.dp)
        .padding(top = 10.dp)
    )

  }
}
