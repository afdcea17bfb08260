/*
 * Parses a hex colour with Android's Color, adding '#' when absent.
 */
package app.result

import android.graphics.Color

fun String.parseHexColor() = Color.parseColor(if (startsWith('#')) this else "#$this")
