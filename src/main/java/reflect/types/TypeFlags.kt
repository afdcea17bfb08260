/*
 * Holds an immutable set of boolean flags plus optional fallback instances that pickOption chooses
 * between by variance. Each property reads one constructor flag, and copyWithFlexible rebuilds an
 * instance with only the second flag forced to true. The companion supplies shared presets built
 * on DEFAULT and DEFAULT_INVERTED.
 */
package reflect.types

import org.jetbrains.kotlin.types.Variance

/**
 * inOption and invariantOption default to the defaultOption argument, so passing only
 * defaultOption makes all three the same instance.
 */
class TypeFlags constructor(
        private val isDefaultFlags: Boolean = true,
        private val isInVarianceFlags: Boolean = true,
        private val isInvariantFlags: Boolean = false,
        private val isProjectionFlags: Boolean = false,
        private val isFlexibleFlags: Boolean = false,
        private val defaultOption: TypeFlags? = null,
        private val isLenientFlags: Boolean = true,
        private val inOption: TypeFlags? = defaultOption,
        private val invariantOption: TypeFlags? = defaultOption,
        private val isInvertedFlags: Boolean = false,
) {
    val isLenientTypeFlags: Boolean get() = isLenientFlags

    val isRecursiveTypeFlags: Boolean get() = isInvertedFlags

    val isFlexiblePlatformTypeFlags: Boolean get() = isInVarianceFlags

    val isDefaultNonFlexiblePlatformTypeFlags: Boolean get() = isDefaultFlags

    val isOmittedTypeFlags: Boolean get() = isInvariantFlags

    fun pickOption(effectiveVariance: Variance, sameForBounds: Boolean): TypeFlags {
        // Returns this only when sameForBounds and isInvariantFlags are both true. Otherwise it
        // returns the option for the variance, with OUT_VARIANCE using defaultOption, or this if
        // that option is null. Example: FALLBACK_SUBSTITUTABLE with sameForBounds false and
        // IN_VARIANCE gives DEFAULT, but with sameForBounds true it gives itself.
        return if (!sameForBounds || !isInvariantFlags) {
            val option = when (effectiveVariance) {
                Variance.IN_VARIANCE -> inOption
                Variance.INVARIANT -> invariantOption
                else -> defaultOption
            }
            option ?: this
        } else {
            this
        }
    }

    fun copyWithFlexible(): TypeFlags {
        // The option references are passed through unchanged, so options picked from the copy keep
        // their own flag values.
        return TypeFlags(
                isDefaultFlags,
                true,
                isInvariantFlags,
                isProjectionFlags,
                isFlexibleFlags,
                defaultOption,
                isLenientFlags,
                inOption,
                invariantOption,
                isInvertedFlags
        )
    }

    companion object {
        @JvmField
        val DEFAULT = TypeFlags()
        @JvmField
        val DEFAULT_INVERTED = TypeFlags(isInvertedFlags = true)
        @JvmField
        val FLEXIBLE = TypeFlags(isInVarianceFlags = true)
        @JvmField
        val FALLBACK_DEFAULT = TypeFlags(isDefaultFlags = false, isInVarianceFlags = false, defaultOption = DEFAULT)
        @JvmField
        val FALLBACK_INVERTED = TypeFlags(isDefaultFlags = false, isInVarianceFlags = false, defaultOption = DEFAULT_INVERTED, isInvertedFlags = true)
        @JvmField
        val FALLBACK_FLEXIBLE = TypeFlags(isDefaultFlags = false, isInVarianceFlags = true, defaultOption = DEFAULT)
        @JvmField
        val FALLBACK_DEFINITELY_NOT_NULL = TypeFlags(isProjectionFlags = true, defaultOption = DEFAULT)
        @JvmField
        val FALLBACK_DEFINITELY_NOT_NULL_STRICT = TypeFlags(isProjectionFlags = true, defaultOption = DEFAULT, isLenientFlags = false)
        @JvmField
        val FALLBACK_SUBSTITUTABLE = TypeFlags(isDefaultFlags = false, isInVarianceFlags = false, isInvariantFlags = true, defaultOption = DEFAULT)
    }
}
