/*
 * Common sealed type of the setting enums, letting stores branch over them exhaustively.
 */
package settings

sealed interface Setting<T> {
    val key: String
}
