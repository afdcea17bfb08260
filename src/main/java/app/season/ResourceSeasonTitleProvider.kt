/*
 * Builds season titles from the season_title string resource, with the year as its format
 * argument.
 */
package app.season

import android.content.Context
import com.draravel.secondscreen.R

class ResourceSeasonTitleProvider(
    private val context: Context
) : SeasonTitleProvider {

    override fun formatSeasonTitle(year: Int): String {
        return context.getString(R.string.season_title, year)
    }

}
