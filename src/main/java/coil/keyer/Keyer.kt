package coil.keyer

import q4.m_2

/**
 * Implementations may return null; FileKeyer and UriKeyer never do.
 */
interface Keyer<in T : Any> {

    /**
     * Returns the memory cache key for [data].
     */
    fun key(data: T, options: m_2): String?
}
