package app.imagepipeline

import r4.Dimension
import r4.Size

private class LargeImagePolicy(logger: ImageLogger?) : ResizePolicy() {

  /**
   * Only sizes over 100px on both sides pass. A side of exactly 100px is rejected.
   */
  override fun supportsSize(size: Size): Boolean {
    // Dimensions that are not in pixels count as unbounded.
    return ((size.width as? Dimension.Pixels)?.px ?: Int.MAX_VALUE) > 100 &&
      ((size.height as? Dimension.Pixels)?.px ?: Int.MAX_VALUE) > 100
  }

  override fun supportsHardware() = HardwareSupport.isSupported(null)
}
