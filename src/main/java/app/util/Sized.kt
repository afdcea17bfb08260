/*
 * A single method that reports an element count.
 */
package app.util

interface Sized {
    fun size(): Int
}
