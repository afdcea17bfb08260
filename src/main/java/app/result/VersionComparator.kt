/*
 * Compares version strings numerically part by part via splitVersion. A null string reads as all
 * zeros, so "1.0" equals "1".
 */
package app.result

// Missing parts count as zero; the higher version sorts first
object VersionComparator : Comparator<String?> {

    override fun compare(o1: String?, o2: String?): Int {
        val parts1 = o1?.splitVersion().orEmpty()
        val parts2 = o2?.splitVersion().orEmpty()

        val maxPieces = maxOf(parts1.size, parts2.size)
        for (minorVersion in 0..maxPieces) {
            val a = parts1.getOrElse(minorVersion) { 0L }
            val b = parts2.getOrElse(minorVersion) { 0L }
            // For "1.2" against "1.10", part 1 gives diff 10 - 2 > 0 and returns 1, so "1.10"
            // sorts first.
            val diff = b - a
            if (diff != 0L) {
                return if (diff < 0L) -1 else 1
            }
        }
        return 0
    }
}
