/*
 * The possible transparency outcomes: unchanged, translucent or opaque.
 */
package app.transform

enum class Transparency { UNCHANGED, TRANSLUCENT, OPAQUE }
