/*
 * Read-only Set that is also typed as a PersistentCollection.
 */
package collections.persistent

interface PersistentSet<E> : Set<E>, PersistentCollection<E>
