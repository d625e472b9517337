/*
 * Narrows a native ad to one that always carries non-null video data.
 */
package com.sydalor.core

import kotlinx.serialization.Serializable

@Serializable
internal abstract class CoreNativeVideoAdAbstract : CoreNativeAdAbstract() {
    abstract val videoData: CoreVideoData
}
