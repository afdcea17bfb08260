/*
 * indexOfFirst and indexOfLast variants that return null instead of -1 when nothing matches.
 */
package app.result

fun <T> List<T>.indexOfFirstOrNull(predicate: (T) -> Boolean): Int? =
    indexOfFirst(predicate).takeIf { it >= 0 }

fun <T> List<T>.indexOfLastOrNull(predicate: (T) -> Boolean): Int? =
    indexOfLast(predicate).takeIf { it >= 0 }
