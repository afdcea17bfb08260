/*
 * Base holder for a fixed set of enum values.
 */
package app.racedata3

open class EnumSetHolder<T : Enum<T>>(
    val values: Set<T>,
)
