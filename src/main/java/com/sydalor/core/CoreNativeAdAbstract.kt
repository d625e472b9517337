/*
 * Declares the fields a native ad exposes on top of CoreAdData. Only clickUrl is non-null; all
 * other text, image and content fields may be null.
 */
package com.sydalor.core

import kotlinx.serialization.Serializable

@Serializable
internal abstract class CoreNativeAdAbstract : CoreAdData() {
    abstract val headline: String?
    abstract val body: String?
    abstract val callToAction: String?
    abstract val advertiser: String?
    abstract val iconUrl: String?
    abstract val imageUrl: String?
    abstract val clickUrl: String
    abstract val content: ISIContent?
}
