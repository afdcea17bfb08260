/*
 * String settings with nullable defaults, where the favorite team starts unset.
 */
package settings

enum class StringSetting(override val key: String, val defaultValue: String?): Setting<String> {
    FAVORITE_TEAM_ID("favorite_team_id", null)
}
