/*
 * Shows the values of a BackingMap as a live collection view. Reads, iteration and removal go
 * straight to the map, so changes appear in both, while adding is refused because a value has no
 * key.
 */
package com.bralevex.library

class ValuesCollection<V>(private val backing: BackingMap<*, V>) : AbstractMutableCollection<V>(), MutableCollection<V> {

    override val size: Int get() = backing.size

    override fun add(element: V): Boolean {
        throw UnsupportedOperationException()
    }

    override fun addAll(elements: Collection<V>): Boolean {
        throw UnsupportedOperationException()
    }

    override fun clear(): Unit = backing.clear()

    override fun contains(element: V): Boolean = backing.containsValue(element)

    override fun isEmpty(): Boolean = backing.isEmpty()

    override fun iterator(): MutableIterator<V> = backing.valuesIterator()

    override fun remove(element: V): Boolean = backing.removeValue(element)

    override fun removeAll(elements: Collection<V>): Boolean {
        // Checks mutability first, then uses the inherited bulk removal, which removes through the
        // iterator.
        backing.checkIsMutable()
        return super.removeAll(elements)
    }

    override fun retainAll(elements: Collection<V>): Boolean {
        backing.checkIsMutable()
        return super.retainAll(elements)
    }
}
