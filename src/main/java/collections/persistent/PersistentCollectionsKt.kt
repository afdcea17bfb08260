/*
 * Top-level factory functions that hand out a persistent map, list or ordered set from backing
 * objects.
 */
package collections.persistent

import n0.l_2
import o0.d_2
import p0.b_2

fun <K, V> persistentMapOf(): PersistentMap<K, V> = d_2.z.a()

fun <E> persistentListOf(): PersistentList<E> = l_2.b()

fun <E> persistentOrderedSetOf(): PersistentOrderedSet<E> = b_2.A.a()
