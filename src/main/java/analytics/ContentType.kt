/*
 * Content categories passed to trackContent; titles serve as string keys.
 */
package analytics

enum class ContentType(override val title: String) : TitledKey {
    RACE_EVENT("raceEvent"),
    RACE_DAY("raceDay"),
    LEADERBOARD_ROW("leaderboardRow");
}
