/*
 * Contract for a keyed, suspending bitmap transformation that takes a size argument.
 */
package app.transform

import android.graphics.Bitmap
import r4.i_2

interface BitmapTransformer {
  val key: String

  suspend fun transform(
    input: Bitmap,
    size: i_2,
  ): Bitmap
}
