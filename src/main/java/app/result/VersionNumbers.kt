/*
 * Splits on '.' and '-' into longs, turning non-numeric parts into 0.
 */
package app.result

fun String.splitVersion() = split('.', '-').map { try { it.toLong() } catch (e: NumberFormatException) { 0L } }
