/*
 * Resize policy whose size check and hardware check both return the fixed allowHardware flag.
 */
package app.imagepipeline

import r4.Size

private class FixedResizePolicy(private val allowHardware: Boolean) : ResizePolicy() {

  override fun supportsSize(size: Size): Boolean {
    return allowHardware
  }

  override fun supportsHardware() = allowHardware
}
