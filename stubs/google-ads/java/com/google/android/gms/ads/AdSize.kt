// Stand-in for Google Mobile Ads (play-services-ads has no usable served version): an ad size in dp.
package com.google.android.gms.ads

class AdSize(val width: Int, val height: Int) {
    override fun equals(other: Any?): Boolean = other is AdSize && other.width == width && other.height == height

    override fun hashCode(): Int = 31 * width + height

    override fun toString(): String = "${width}x$height"

    companion object {
        @JvmField
        val MEDIUM_RECTANGLE = AdSize(300, 250)
    }
}
