/*
 * Decides which Transparency value applies to a given Canvas.
 */
package app.transform

import android.graphics.Canvas

interface TransparencyResolver {
  fun resolveTransparency(canvas: Canvas): Transparency
}
