/*
 * Logging contract: a level, plus log taking a tag, priority, message and throwable.
 */
package app.imagepipeline

interface ImageLogger {
  val level: Int
  fun log(tag: String, priority: Int, message: String?, throwable: Throwable?)
}
