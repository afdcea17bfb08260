/*
 * Gives every ImmutableList a subList that returns a view over the list, not a copy; a sublist of
 * a view maps its range back onto the first source, so views never stack.
 */
package collections.persistent

import kl.c_2
import q0.d_2

interface ImmutableList<E> : List<E>, PersistentCollection<E> {

    override fun subList(startIndex: Int, endIndex: Int): ImmutableList<E> = SubList(this, startIndex, endIndex)

    // View of the elements of source from startIndex until endIndex.
    private class SubList<E>(
        private val source: ImmutableList<E>,
        startIndex: Int,
        endIndex: Int
    ) : c_2<E>(), ImmutableList<E> {
        private var _size = endIndex - startIndex
        private val offset = startIndex
        private val endIndex = endIndex

        init {
            d_2.c(startIndex, endIndex, source.size)
        }

        override fun subList(startIndex: Int, endIndex: Int): ImmutableList<E> {
            d_2.c(startIndex, endIndex, _size)
            val accessOffset = offset
            // Shifts the requested range by offset into source positions, e.g. offset 2 with
            // subList(1, 3) gives SubList(source, 3, 5).
            return SubList(source, startIndex + accessOffset, accessOffset + endIndex)
        }

        override fun get(index: Int): E {
            d_2.a(index, _size)
            // Index 0 of the view reads source[offset].
            return source[offset + index]
        }

        override val size: Int
            get() = _size
    }
}
