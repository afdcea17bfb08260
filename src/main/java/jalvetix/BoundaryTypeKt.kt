/*
 * Finds the BoundaryType whose server name exactly equals this string, or null if none does.
 */
package jalvetix

fun String.fromServerName(): BoundaryType? {
    for (type in BoundaryType.values()) {
        if (type.serverName == this) {
            return type
        }
    }
    return null
}
