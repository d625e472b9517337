/*
 * Holds distinct longs in a growable primitive array; only the first size slots count.
 */
package app.metrics

internal class LongList {
    var size = 0
    var values =  LongArray(0)
    fun add(value: Long) {
        if (contains(value)) return
        val index = size
        if (index >= values.size) {
            // Capacity at least doubles, so starting from empty it goes 0, 1, 2, 4, 8.
            values = values.copyOf(maxOf(index + 1, values.size * 2))
        }
        values[index] = value
        if (index >= size) {
            size = index + 1
        }
    }

    operator fun contains(value: Long): Boolean {
        for (i in 0 until size) {
            if (values[i] == value) {
                return true
            }
        }
        return false
    }

    /**
     * Removes the single match while keeping order; the array never shrinks, and a missing value
     * changes nothing.
     */
    fun remove(value: Long) {
        for (i in 0 until size) {
            if (value == values[i]) {
                // Shift the tail down in the underlying primitive list
                for (j in i until size - 1) {
                    values[j] = values[j + 1]
                }
                size--
                return
            }
        }
    }
}
