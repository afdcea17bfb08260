/*
 * Lists the activity categories, each pairing a title string resource with an icon drawable.
 * ActivitiesViewModel.findCategory matches these titles against activity tags and tries the
 * categories in the order they are declared here, so reordering the entries changes which category
 * wins.
 */
package activities2

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.draravel.secondscreen.R

enum class ActivityCategory(
    @StringRes val titleId: Int,
    @DrawableRes val iconId: Int,
) {
    DISCOVER(
        titleId = R.string.activities_discover_title,
        iconId = R.drawable.ic_discover
    ),
    WATCH(
        titleId = R.string.activities_watch_title,
        iconId = R.drawable.ic_watch
    ),
    RACE_DAY(
        titleId = R.string.activities_race_day_title,
        iconId = R.drawable.ic_race_day
    ),
    LEARN(
        titleId = R.string.activities_learn_title,
        iconId = R.drawable.ic_learn
    ),
    LISTEN(
        titleId = R.string.activities_listen_title,
        iconId = R.drawable.ic_listen
    ),
    READ(
        titleId = R.string.activities_read_title,
        iconId = R.drawable.ic_read
    ),
    COMPLETED(
        titleId = R.string.activities_completed_title,
        iconId = R.drawable.ic_tick
    )
}
