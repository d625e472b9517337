// Stand-in for the sponsored-content (Nativo-style) SDK's utilities (not served): which slide of each story ad was last tracked.
package net.sydalor.sdk.utils

import java.util.concurrent.ConcurrentHashMap

object NtvUtils {
    /** Story key to the number of the last slide tracked; a story shown again resumes from it. */
    @JvmField
    val trackedSlides: MutableMap<Int, Int> = ConcurrentHashMap()
}
