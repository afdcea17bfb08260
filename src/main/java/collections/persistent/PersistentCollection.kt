/*
 * Marker interface that puts persistent collections under Collection without adding members.
 */
package collections.persistent

interface PersistentCollection<E> : Collection<E>
