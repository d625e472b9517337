/*
 * Implements contains and remove for a map's entry view by casting itself to EntrySet and
 * delegating to its backing, so every subclass must be an EntrySet.
 */
package app.collections

import Ij.h_2

abstract class EntrySetBase<E : Map.Entry<K, V>, K, V> : h_2<E>() {
    override fun contains(element: E): Boolean {
        return (this as EntrySet<K, V>).backing.containsEntry(element)
    }

    override fun remove(element: E): Boolean {
        val entry = element
        val backing = (this as EntrySet<K, V>).backing
        backing.checkMutable()
        // A negative index means the key is absent.
        val index = backing.indexOfKey(entry.key)
        // only remove when the stored value matches the entry's value
        if (index < 0 || backing.valuesArray!![index] != entry.value) {
            return false
        }
        backing.removeAt(index)
        return true
    }
}
