/*
 * Helpers for a mutable list of weak references: adding wraps the element, iteration first prunes
 * collected entries, and removal matches referents with equals.
 */
package app.result

import java.lang.ref.WeakReference

fun <T> MutableList<WeakReference<T>>.addReference(element: T) {
    add(WeakReference(element))
}

fun <T> MutableList<WeakReference<T>>.removeClearedReferences() {
    removeAll { it.get() == null }
}

fun <T> MutableList<WeakReference<T>>.forEachReferent(action: (T) -> Unit) {
    removeClearedReferences()
    // A referent collected after pruning is skipped by the null check.
    forEach { it.get()?.let(action) }
}

fun <T> MutableList<WeakReference<T>>.removeReferencesTo(element: T) {
    removeAll { it.get() == element }
}
