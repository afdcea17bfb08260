/*
 * Declares a list whose edit methods each return a PersistentList; for a batch of edits, builder()
 * gives a MutableList whose build() turns the batch into a PersistentList.
 */
package collections.persistent

interface PersistentList<E> : ImmutableList<E>, PersistentCollection<E> {

    fun add(element: E): PersistentList<E>

    fun addAll(elements: Collection<E>): PersistentList<E>

    fun removeAt(index: Int): PersistentList<E>

    fun removeIf(predicate: (E) -> Boolean): PersistentList<E>

    fun set(index: Int, element: E): PersistentList<E>

    fun add(index: Int, element: E): PersistentList<E>

    fun builder(): PersistentListBuilder<E>

    interface PersistentListBuilder<E> : MutableList<E> {
        fun build(): PersistentList<E>
    }

    fun remove(element: E): PersistentList<E>

    fun removeAll(elements: Collection<E>): PersistentList<E>
}
