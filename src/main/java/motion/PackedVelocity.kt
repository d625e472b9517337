/*
 * Stores a 2D velocity as two float bit patterns in one long, laid out by MathUtils.pack. The
 * companion methods unpack, combine and repack those longs without allocating, and the class only
 * wraps the result for equality and printing.
 */
package motion

// Two floats packed into one long: x in the high 32 bits, y in the low 32 bits.
class PackedVelocity(packed: Long) {
    val packed: Long = packed

    override fun equals(other: Any?): Boolean {
        // Equality compares raw bits, so 0.0 and -0.0 are unequal, while NaNs with identical bits
        // are equal.
        return other is PackedVelocity && packed == other.packed
    }

    override fun hashCode(): Int {
        return packed.hashCode()
    }

    override fun toString(): String {
        return describe(packed)
    }

    companion object {
        @JvmStatic
        fun getX(packed: Long): Float {
            // An arithmetic shift followed by toInt keeps exactly the high 32 bits, which are x's
            // pattern.
            return Float.fromBits((packed shr 32).toInt())
        }

        @JvmStatic
        fun getY(packed: Long): Float {
            // The mask drops x, and toInt then reinterprets y's 32 bits.
            return Float.fromBits((packed and 0xFFFFFFFFL).toInt())
        }

        // Bit 1 of mask takes x from packed, bit 2 takes y from packed.
        @JvmStatic
        fun withComponents(x: Float, y: Float, mask: Int, packed: Long): Long {
            // withComponents(5f, 7f, 1, pack(1f, 2f)) returns pack(1f, 7f). Mask 0 uses both
            // arguments, and mask 3 reproduces packed.
            val value1 = if ((mask and 0x1) != 0) getX(packed) else x
            val value2 = if ((mask and 0x2) != 0) getY(packed) else y
            return MathUtils.pack(value1, value2)
        }

        @JvmStatic
        fun subtract(packed: Long, packed2: Long): Long {
            // Works on each component separately: (3, 4) minus (1, 1) packs (2, 3).
            val x = getX(packed) - getX(packed2)
            val y = getY(packed) - getY(packed2)
            return MathUtils.pack(x, y)
        }

        @JvmStatic
        fun add(packed: Long, packed2: Long): Long {
            val x = getX(packed) + getX(packed2)
            val y = getY(packed) + getY(packed2)
            return MathUtils.pack(x, y)
        }

        @JvmStatic
        fun scale(scaleFactor: Float, packed: Long): Long {
            // Both axes share one factor, so scale(2f, pack(1f, -3f)) gives pack(2f, -6f).
            val x = getX(packed) * scaleFactor
            val y = getY(packed) * scaleFactor
            return MathUtils.pack(x, y)
        }

        @JvmStatic
        fun describe(packed: Long): String {
            // For x = 3 and y = -4 this prints "(3.0, -4.0) px/sec".
            return "(${getX(packed)}, ${getY(packed)}) px/sec"
        }
    }
}
