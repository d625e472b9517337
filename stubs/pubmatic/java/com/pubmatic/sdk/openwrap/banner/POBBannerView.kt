// Stand-in for PubMatic OpenWrap (not served): an empty banner view; it shows no ad.
package com.pubmatic.sdk.openwrap.banner

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

class POBBannerView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs)
