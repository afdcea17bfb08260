/*
 * Builds the leaderboard entries for the screen from two remote sources, and exposes the season
 * leaderboard as a stream that respects the no-spoilers setting. loadItems fetches race events and
 * the season leaderboard in parallel and turns them into one list. The season entry comes first,
 * followed by one entry per event of the same season. loadLeaderboard fetches only the season
 * leaderboard and writes it into a shared state flow, which observeLeaderboard combines with the
 * setting. That stream stays null until loadLeaderboard succeeds, since loadItems never writes the
 * state.
 */
package app.leaderboard

import app.leaderboard.LeaderboardRepository.LeaderboardItem
import app.localevent.RaceEventRepository
import app.result.Result
import app.result.map
import app.result.peekSuccess
import app.result.runPairParallel
import com.draravel.secondscreen.R
import com.draravel.secondscreen.engine.contentfulapi.model.Leaderboard
import com.draravel.secondscreen.engine.contentfulapi.model.RaceEvent
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import leaderboard.LeaderboardSource
import settings.BooleanSetting
import settings.SettingsStore

internal class LeaderboardUsecaseImpl(
    private val leaderboardController: LeaderboardSource,
    private val raceEventController: RaceEventRepository,
    private val persistentSettings: SettingsStore,
    private val defaultDispatcher: CoroutineDispatcher = Dispatchers.Default
) : LeaderboardRepository {

    /**
     * Last season leaderboard from loadLeaderboard, kept unfiltered so the combined flow can show
     * it again once the no-spoilers setting is turned off.
     */
    private val leaderboardState = MutableStateFlow<Leaderboard?>(null)

    /**
     * Emits again whenever either the stored leaderboard or the setting changes; a true setting
     * value hides the leaderboard by emitting null.
     */
    private val latestLeaderboardState: Flow<Leaderboard?> = combine(
        leaderboardState,
        persistentSettings.observeValues(BooleanSetting.IS_NO_SPOILERS_MODE_ON)
    ) { leaderboard, spoilersOn -> leaderboard.takeUnless { spoilersOn } }

    private val scope = CoroutineScope(defaultDispatcher)

    private class StartDateComparator : Comparator<RaceEvent> {
        override fun compare(o1: RaceEvent, o2: RaceEvent): Int =
            compareValues(o2.startDateTime, o1.startDateTime)   // desc
    }

    /**
     * Example: with events from this season and earlier ones, only this season's events with a
     * leaderboard remain, newest first, each titled by the leaderboard's nav heading or else the
     * event's short name.
     */
    private fun buildSeasonItems(events: List<RaceEvent>): List<LeaderboardItem> {
        val season = leaderboardController.leaderboardSeason
        return events.sortedWith(StartDateComparator())
            .filter { it.eventSeason == season }
            .mapNotNull { event ->
                val lb = event.leaderboard ?: return@mapNotNull null
                LeaderboardItem(
                    name = LeaderboardItem.LeaderboardItemTitle.TextTitle(
                        lb.navHeading ?: event.shortName
                    ),
                    leaderboard = lb
                )
            }
    }

    override suspend fun loadItems(): Result<List<LeaderboardItem>, Throwable> {
        // The mapping below runs only on a successful result, and it needs both the events and the
        // season leaderboard.
        return runPairParallel(
            scope,
            { raceEventController.fetchRaceEvents() },
            { leaderboardController.fetchSeasonLeaderboard() }
        ).map { (events, leaderboard) ->
            listOf(
                LeaderboardItem(
                    name = leaderboard.navHeading?.let {
                        LeaderboardItem.LeaderboardItemTitle.TextTitle(it)
                    } ?: LeaderboardItem.LeaderboardItemTitle.ResourceTitle(R.string.screens_content_leaderboard_season_leaderboard_title),
                    leaderboard = leaderboard,
                    displaySubTitle = leaderboard.name != null
                )
            ) + buildSeasonItems(events)
        }
    }

    /**
     * The state is written before the setting check, so even when null is returned here, observers
     * receive the leaderboard once the setting is switched off.
     */
    override suspend fun loadLeaderboard(): Result<Leaderboard?, Throwable> =
        leaderboardController.fetchSeasonLeaderboard().peekSuccess {
            leaderboardState.value = it
        }.map {
            if (persistentSettings.get(BooleanSetting.IS_NO_SPOILERS_MODE_ON)) {
                null
            } else {
                it
            }
        }

    override fun observeLeaderboard(): Flow<Leaderboard?> = latestLeaderboardState
}
