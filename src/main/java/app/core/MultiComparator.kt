/*
 * Compares by the mode fixed at construction. Mode 0 orders files newest-modified first, 1 orders
 * ints with -1 ahead of every other value, and any other mode orders layout nodes by a float and
 * then by H().
 */
package app.core

import androidx.compose.ui.node.LayoutNode
import java.io.File
import java.util.Comparator

class MultiComparator(val type: Int) : Comparator<Any> {
    override fun compare(o1: Any, o2: Any): Int {
        when (type) {
            0 -> return (o2 as File).lastModified().compareTo((o1 as File).lastModified())
            1 -> {
                val left = o1 as Int
                val right = o2 as Int
                // Traced for mode 1: (-1, 5) gives -1, (5, -1) gives 1, (-1, -1) gives 0 and (3,
                // 8) gives -5.
                return if (left == -1)
                    if (right == -1) 0 else -1
                else if (right == -1) 1 else left - right
            }
        }

        val layoutNode0: LayoutNode = o1 as LayoutNode
        val layoutNode1: LayoutNode = o2 as LayoutNode

        val d0: Float = layoutNode0.w0.p.v0
        val d1: Float = layoutNode1.w0.p.v0
        return if (d0 == d1) layoutNode0.H().compareTo(layoutNode1.H()) else d0.compareTo(d1)
    }
}
