package datastore.corruption

import androidx.datastore.core.CorruptionException
import b3.a_2

/**
 * Data corruption handler which throws [CorruptionException] when
 * the data cannot be read.
 */
class ThrowingCorruptionHandler<T> : a_2<T> {
  /**
   * Rethrows the same exception, so a corrupt read fails the caller.
   */
  override suspend fun a(ex: CorruptionException): T {
    throw ex
  }
}
