/*
 * PlatformLocale backed by java.util.Locale that reports its BCP 47 tag.
 */
package locale

import java.util.Locale

class JvmLocale(private val javaLocale: Locale) : PlatformLocale {
  override fun languageTag(): String = javaLocale.toLanguageTag()
  fun getJavaLocale(): Locale = javaLocale
}
