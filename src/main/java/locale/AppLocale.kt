/*
 * Wraps a PlatformLocale. The string constructor gets one from LocaleFactory.
 */
package locale

class AppLocale(val platformLocale: PlatformLocale) {
  constructor(languageTag: String) : this(LocaleFactory.instance().fromLanguageTag(languageTag))

  companion object
  val languageTag get() = platformLocale.languageTag()

  /**
   * Equality, hashCode and toString all use only the language tag, so wrappers over different
   * platform locales with the same tag are equal.
   */
  override fun equals(other: Any?): Boolean {
    if (other == null) return false
    else if (other !is AppLocale) return false
    else if (this === other) return true
    return languageTag == other.languageTag
  }

  override fun hashCode(): Int {
    return languageTag.hashCode()
  }

  override fun toString(): String {
    return languageTag
  }
}
