// Stand-in for Firebase Realtime Database (com.google.firebase:firebase-database is not served): an in-memory tree that keeps what is written.
package com.google.firebase.database

/**
 * One database per process, held in memory. Nodes are maps of child key to node or leaf value;
 * leaves are String, Boolean, Long or Double, as the real database hands them back.
 */
class FirebaseDatabase private constructor() {
    private val root = HashMap<String, Any?>()

    fun getReference(): DatabaseReference = DatabaseReference(this, emptyList())

    /** A deep copy of the value at [path], or null when nothing is stored there. */
    @Synchronized
    internal fun read(path: List<String>): Any? {
        var node: Any? = root
        for (key in path) {
            node = (node as? Map<*, *>)?.get(key) ?: return null
        }
        return if (node === root && root.isEmpty()) null else copy(node)
    }

    /** Replaces the value at [path]; null (or an empty map) removes it. */
    @Synchronized
    internal fun write(path: List<String>, value: Any?) {
        val normalized = normalize(value)
        if (path.isEmpty()) {
            root.clear()
            @Suppress("UNCHECKED_CAST")
            (normalized as? Map<String, Any?>)?.let { root.putAll(it) }
            return
        }
        // Walk down, turning leaves on the way into nodes, as a write below a leaf replaces it.
        val parents = ArrayList<MutableMap<String, Any?>>()
        var node: MutableMap<String, Any?> = root
        for (key in path.dropLast(1)) {
            parents.add(node)
            @Suppress("UNCHECKED_CAST")
            val next = node[key] as? MutableMap<String, Any?>
            node = next ?: HashMap<String, Any?>().also { node[key] = it }
        }
        if (normalized == null) node.remove(path.last()) else node[path.last()] = normalized
        // Empty nodes do not exist in the database: prune them upwards.
        var depth = path.size - 1
        while (depth > 0 && node.isEmpty()) {
            val parent = parents[depth - 1]
            parent.remove(path[depth - 1])
            node = parent
            depth--
        }
    }

    /**
     * Lists and bean objects throw here; the SDK stores a list as a node keyed by index and a bean
     * by its properties.
     */
    private fun normalize(value: Any?): Any? =
        when (value) {
            null -> null
            is String, is Boolean -> value
            is Byte, is Short, is Int, is Long -> (value as Number).toLong()
            is Float, is Double -> (value as Number).toDouble()
            is Map<*, *> -> {
                val node = HashMap<String, Any?>()
                for ((k, v) in value) {
                    normalize(v)?.let { node[k.toString()] = it }
                }
                node.ifEmpty { null }
            }
            else -> throw DatabaseException("Values of type ${value.javaClass.name} are not supported")
        }

    private fun copy(node: Any?): Any? =
        if (node is Map<*, *>) {
            HashMap<String, Any?>().also { out -> node.forEach { (k, v) -> out[k as String] = copy(v) } }
        } else {
            node
        }

    companion object {
        private val instance = FirebaseDatabase()

        @JvmStatic
        fun getInstance(): FirebaseDatabase = instance
    }
}
