/*
 * Keeps a running sum, maximum and count of long samples, from which an average is computed on
 * request.
 */
package app.analytics

import kotlin.math.max

class RunningStats {
    var totalValue: Long = 0
        private set
    var maxValue: Long = 0
        private set
    var sampleCount = 0
        private set

    /**
     * Integer division truncates, so a total of 10 over 3 samples gives 3; callers check
     * sampleCount > 0 first.
     */
    fun getAverage() = totalValue / sampleCount

    fun add(value: Long) {
        totalValue += value
        ++sampleCount
        maxValue = max(maxValue, value)
    }

}
