/*
 * Supplies the display title for a season year.
 */
package app.season

interface SeasonTitleProvider {

    fun formatSeasonTitle(year: Int): String

}
