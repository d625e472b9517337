/*
 * Holds float helpers for motion code: linear interpolation, a fast cube root, and packing two
 * floats into one long. PackedVelocity reads that packing back.
 */
package motion

object MathUtils {
    /**
     * The fraction is not clamped, so lerp(10, 20, 0.25) = 0.75*10 + 0.25*20 = 12.5, and a
     * fraction of 2 gives 30.
     */
    @JvmStatic
    fun lerp(start: Float, stop: Float, fraction: Float): Float {
        return (1 - fraction) * start + fraction * stop
    }

    /**
     * The fraction comes first. lerpInt(0.5f, 0, 3) is 0 + round(1.5) = 2.
     */
    @JvmStatic
    fun lerpInt(fraction: Float, start: Int, stop: Int): Int {
        return start + Math.round((stop - start).toDouble() * fraction).toInt()
    }

    @JvmStatic
    fun cbrt(arg: Float): Float {
        val bits = (arg.toRawBits().toLong() and 0x1FFFFFFFF) / 3 + 709952852
        var result = Float.fromBits(bits.toInt()) // Initial estimate
        // For arg 8, an estimate of 2.5 becomes about 2.093 after one step, and converges toward
        // 2.
        repeat(2) {   // Performs additional iterations of Newton's method
            // Performs one iteration of Newton's method
            result -= (result - arg / (result * result)) * 0.33333333333f
        }
        return result
    }

    /**
     * The mask matters because toLong sign-extends y's bits, and for a negative y those bits would
     * overwrite x.
     */
    @JvmStatic
    fun pack(x: Float, y: Float): Long {
        return (x.toRawBits().toLong() shl 32) or
                (y.toRawBits().toLong() and 0xFFFFFFFF)
    }
}
