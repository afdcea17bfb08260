/*
 * Numeric helpers: truncation toward zero, and the side opposite an angle.
 */
package app.result

import kotlin.math.abs
import kotlin.math.floor
import kotlin.math.sign
import kotlin.math.tan

fun Double.truncate(): Double {
    return sign(this) * floor(abs(this))
}

/**
 * Angle is in degrees: 10f at 45 gives about 10.
 */
fun Float.oppositeLength(angle: Float): Float {
    return (this * tan(Math.PI * angle / 180.0)).toFloat()
}
