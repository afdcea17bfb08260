package app.imagepipeline

/** An abstraction over the system clock. */
object Clock {
  private var source: () -> Long = System::currentTimeMillis

  /**
   * Reads the source on every access. By default the value is epoch milliseconds.
   */
  val now: Long
    get() = source()

}
