package app.prefs

/**
 * The race screen layout the user picked: the basic grid or the advanced one with more data.
 */
enum class RaceLayoutMode {
    BASIC,
    ADVANCED
}
