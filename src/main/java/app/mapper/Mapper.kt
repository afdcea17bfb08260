package app.mapper

import q4.m_2

/**
 * An interface that transforms data.
 */
interface Mapper<T : Any, out V : Any> {

    /** Convert [data] to a [V]. */
    fun map(data: T, options: m_2): V?
}
