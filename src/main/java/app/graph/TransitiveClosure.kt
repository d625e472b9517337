package app.graph

/**
 * A set of directed edges over some number of vertices,
 * represented by an `n * n` bit matrix.
 * There is an edge from `i` to `j` if the `i + size * j`th bits is set.
 *
 * Use [addEdge] and [connectReversed] for building the relation and [isSet] to ask
 * whether there is an edge between two nodes.
 *
 * @property size vertex count
 * @property matrix edge set
 */
class TransitiveClosure(val size: Int) {
    val matrix = BooleanArray(size * size)

    fun isSet(bits: BooleanArray, source: Int, dest: Int): Boolean {
        // The layout is column-major by destination. With size 3, source 1 and dest 2 give index
        // 7.
        val index = size * dest + source
        return bits[index]
    }



    /**
     * This returns true only if the edge was new. The early return stops the recursion, because
     * each edge is set at most once.
     */
    fun connect(source: Int, dest: Int): Boolean {
        val matrix = this.matrix

        // Check if there's nothing new after adding the edge
        if (isSet(matrix, source, dest)) return false

        // Add the new edge
        val index = size * dest + source
        matrix[index] = true

        // Propagate to existing edges
        for (next in 0 until size) {
            // Edges source to dest and dest to next imply source to next.
            if (isSet(matrix, dest, next)) {
                connect(source, next)
            }
        }
        for (previous in 0 until size) {
            // Edges previous to source and source to dest imply previous to dest, which keeps the
            // matrix transitively closed.
            if (isSet(matrix, previous, source)) {
                connect(previous, dest)
            }
        }

        return true
    }
    fun addEdge(source: Int, dest: Int) {
        // Indices are checked only here, while connect itself trusts its arguments.
        require(source in 0 until size)
        require(dest in 0 until size)

        connect(source, dest)
    }

    fun connectReversed(source: Int, dest: Int) {
        require(source in 0 until size)
        require(dest in 0 until size)

        // This stores the edge dest to source.
        connect(dest, source)
    }
    override fun toString(): String {
        val n = size
        val sourceWidth = (n - 1).toString().length
        // This is the filler for an empty cell, as wide as a "source_dest" label.
        val first = "".padStart(sourceWidth * 2 + 1, '.')
        return buildString {
            (0 until n).joinTo(this, " ", "".padEnd(sourceWidth + 1, ' ')) { dest ->
                dest.toString().padStart(sourceWidth, '_')
            }
            for (source in 0 until n) {
                val rowLabel = source.toString().padStart(sourceWidth, '_')
                append('\n')

                source.toString().run {
                    for (x in 0..(sourceWidth - length)) append(' ')
                    append(this)
                    append(' ')
                }

                (0 until n).joinTo(this, " ") { dest ->
                    if (isSet(matrix, source, dest)) rowLabel + "_" + dest.toString().padStart(sourceWidth, '_') else first
                }
            }
        }
    }
}
