/*
 * Sealed base; its subclasses answer whether a Size is supported and whether hardware is
 * supported.
 */
package app.imagepipeline

import r4.Size

sealed class ResizePolicy {

  abstract fun supportsSize(size: Size): Boolean

  abstract fun supportsHardware(): Boolean
}
