/*
 * Abstract generic class that implements a_2<T> and adds no members.
 */
package datastore.corruption

import b3.a_2

abstract class EmptyCorruptionHandler<T> : a_2<T>
