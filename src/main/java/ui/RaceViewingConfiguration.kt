/*
 * Describes each race-viewing screen layout as an enum constant and derives from it everything a
 * screen needs: whether it is offered on the current device and orientation, its title and
 * description strings, column and span counts, aspect ratios, the grid of video, leaderboard, stat
 * and dial components, and a configuration view that wraps a dial or split-screen widget. The
 * nested DataKeySource classes choose which data key a component shows. That key is either fixed,
 * or picked from the current boat status, all boat statuses, the race status and a time.
 * resolveConfiguration picks the default constant from device class, orientation and the stored
 * layout mode, while availableConfigurations lists the constants whose isAvailable holds at that
 * moment. createView returns a ConfigurationView whose hooks forward later team and mode changes
 * to the widget it built, so callers keep that object and route changes through it.
 */
package ui

import android.annotation.SuppressLint
import android.app.Application
import android.content.Context
import android.content.res.Resources
import android.view.View
import app.prefs.RaceLayoutMode
import app.prefs.RaceStateStore
import app.race.tabs.VideoTab
import app.racedata.DataKeyResolver
import app.ui.util.isPortrait
import app.ui.util.isTabletOrTv
import com.draravel.secondscreen.R
import com.draravel.secondscreen.engine.contentfulapi.model.RaceDataType.DataKey
import com.draravel.secondscreen.engine.contentfulapi.model.Team
import com.draravel.secondscreen.engine.controllers.video.VideoController.VideoType
import com.draravel.secondscreen.engine.racedatapi.model.BoatStatus
import com.draravel.secondscreen.engine.racedatapi.model.BoatStatusState
import com.draravel.secondscreen.engine.racedatapi.model.RaceStatusState
import com.draravel.secondscreen.ui.screens.content.race.raceViewing.views.dial.LargeDialView
import com.draravel.secondscreen.ui.screens.content.race.raceViewing.views.grid.LegNumberAttachListener
import com.draravel.secondscreen.ui.screens.content.race.raceViewing.views.teamchoosing.TeamChoosingFlag
import com.draravel.secondscreen.ui.screens.content.race.raceViewing.views.grid.RaceViewComponent
import com.draravel.secondscreen.ui.screens.content.race.raceViewing.views.grid.RaceViewComponent.ComponentType
import org.koin.core.component.KoinComponent
import org.koin.core.component.get
import org.koin.core.component.inject
import race.viewing.split.SplitScreenView
import race.viewing.split.TabletSplitScreenView
import java.util.Date

/**
 * Each constant is also a Koin component so its getters can read the injected Application.
 * Per-layout behaviour lives in when-expressions over this; those without an else branch must stay
 * exhaustive, so adding a constant forces a new branch in each of them.
 */
enum class RaceViewingConfiguration : KoinComponent {

    BASIC,          // portrait
    ADVANCED,       // portrait

    TABLET,         // tablet / TV portrait
    SPLIT_SCREEN,   // phone split
    SPLIT_SCREEN_TABLET, // tablet split

    VIDEO_ONLY,     // phone landscape
    LANDSCAPE_DATA_AND_VIDEO,    // tablet / TV landscape
    ;

    /**
     * Resolved lazily through Koin on first access, so the Application must be registered before
     * any getter that needs it (isAvailable, resources) runs. The constants themselves can be
     * touched earlier.
     */
    val application: Application by inject()

    /**
     * Strategy for picking the DataKey a component displays. The stateless variants are singletons
     * reached through their companion instance. Simple is a data class, so two Simple sources with
     * the same key compare equal.
     */
    sealed class DataKeySource : DataKeyResolver {

        /** Used for rank. */
        class RankOrTimeSource private constructor() : DataKeySource() {

            /**
             * Shows rank only when every boat in the list has a positive rank; a null list falls
             * back to estimated race time. An empty list counts as all ranked, because all returns
             * true with no elements, so it yields RANK. Example: ranks 1, 2, 3 give RANK; ranks 1,
             * 0, 2 or 1, null, 2 give ESTIMATED_RACE_TIME.
             */
            override fun resolveDataKey(
                currentBoatStatus: BoatStatusState?,
                boatStatuses: List<BoatStatusState>?,
                raceStatus: RaceStatusState?,
                time: Date
            ): DataKey {
                return if (boatStatuses == null)
                    DataKey.ESTIMATED_RACE_TIME
                else {
                    // If any boat doesn't have an assigned rank we will show time and not rank
                    val allRanked = boatStatuses.all {
                        val rank = it.rank
                        rank != null && rank > 0
                    }
                    if (allRanked) DataKey.RANK else DataKey.ESTIMATED_RACE_TIME
                }
            }

            companion object {
                /**
                 * The private constructor plus this shared instance means every user of
                 * rank-or-time holds the same object.
                 */
                val instance = RankOrTimeSource()
            }

        }

        /** Used for a single certain data key. */
        data class Simple(val dataKey: DataKey) : DataKeySource() {
            /**
             * Ignores all race state and returns the key the source was built with.
             */
            override fun resolveDataKey(
                currentBoatStatus: BoatStatusState?,
                boatStatuses: List<BoatStatusState>?,
                raceStatus: RaceStatusState?,
                time: Date
            ): DataKey {
                return dataKey
            }
        }

        /** Used for finish time. */
        class FinishTimeSource private constructor() : DataKeySource() {

            /**
             * Only the current boat is consulted. When its isStartAfter(time) reports true, the
             * estimated time to finish is shown; otherwise, including for a null boat status, the
             * estimated race time is shown.
             */
            override fun resolveDataKey(
                currentBoatStatus: BoatStatusState?,
                boatStatuses: List<BoatStatusState>?,
                raceStatus: RaceStatusState?,
                time: Date
            ): DataKey {
                return if (currentBoatStatus?.isStartAfter(time) == true) {
                    DataKey.ESTIMATED_TIME_TO_FINISH
                } else {
                    DataKey.ESTIMATED_RACE_TIME
                }
            }

            companion object {
                val instance = FinishTimeSource()
            }

        }

        /** Used for time to mark. */
        class TimeToMarkSource private constructor() : DataKeySource() {

            /**
             * Chooses by the boat's status. PRESTART gives time to start. A racing or finished
             * boat gives estimated race time, unless isStartAfter(time) is true; then the last leg
             * gives time to finish and any other leg gives time to mark. A null boat status or any
             * other status gives UNKNOWN.
             */
            override fun resolveDataKey(
                currentBoatStatus: BoatStatusState?,
                boatStatuses: List<BoatStatusState>?,
                raceStatus: RaceStatusState?,
                time: Date
            ): DataKey {
                val status = currentBoatStatus?.boatStatus
                return when {
                    status == BoatStatus.PRESTART -> {
                        DataKey.TIME_TO_START
                    }
                    status != null && (status.isRacing() || status == BoatStatus.FINISHED) -> {
                        // The non-null assertion cannot fail here, because status is only non-null
                        // when currentBoatStatus is. FINISHED boats take this same path, so they
                        // can still resolve to time to mark or to finish when isStartAfter(time)
                        // is true.
                        if (currentBoatStatus!!.isStartAfter(time)) {
                            val leg = currentBoatStatus.leg
                            // The leg counts as last only when it equals numberOfLegs; a null leg
                            // or a null race status fails the comparison and falls to time to
                            // mark. Example: leg 3 of 3 gives ESTIMATED_TIME_TO_FINISH, and leg 2
                            // of 3 gives ESTIMATED_TIME_TO_MARK.
                            if (leg != null && leg == raceStatus?.numberOfLegs) {
                                DataKey.ESTIMATED_TIME_TO_FINISH
                            } else {
                                DataKey.ESTIMATED_TIME_TO_MARK
                            }
                        } else {
                            DataKey.ESTIMATED_RACE_TIME
                        }
                    }
                    else -> DataKey.UNKNOWN
                }
            }

            companion object {
                val instance = TimeToMarkSource()
            }

        }
    }

    /**
     * False only for VIDEO_ONLY, whose grid holds nothing but the main video.
     */
    val hasData: Boolean
        get() = this != VIDEO_ONLY

    /**
     * Always true. It is passed as the last argument of every dial source set in this enum, both
     * in gridItems and in createView.
     */
    val isEnabled: Boolean
        get() {
            return true
        }

    /**
     * Builds a new Simple source on every read. Because Simple is a data class, it still equals
     * estimatedRaceTimeSource, which is created once per constant.
     */
    val raceTimeSource: DataKeySource
        get() = DataKeySource.Simple(DataKey.ESTIMATED_RACE_TIME)

    val estimatedRaceTimeSource: DataKeySource = DataKeySource.Simple(DataKey.ESTIMATED_RACE_TIME)

    /**
     * Constant true. It is passed as the third Leaderboard argument in every leaderboard below,
     * after primaryDataSource and rankSource.
     */
    val primary: Boolean = true

    /**
     * The shared finish-time singleton, so every leaderboard in every constant resolves its
     * primary value with the same object.
     */
    private val primaryDataSource: DataKeySource = DataKeySource.FinishTimeSource.instance

    val rankSource: DataKeySource = DataKeySource.RankOrTimeSource.instance

    /**
     * Phone layouts are offered in any orientation, tablet and TV layouts only in their matching
     * orientation, and video-only in landscape on any device. Example: a phone in landscape gets
     * BASIC, ADVANCED, SPLIT_SCREEN and VIDEO_ONLY; a tablet in portrait gets TABLET and
     * SPLIT_SCREEN_TABLET. Nothing is cached; each read re-evaluates.
     */
    val isAvailable: Boolean
        get() {
            return when (this) {
                BASIC, ADVANCED, SPLIT_SCREEN -> {
                    application.isTabletOrTv().not()
                }
                TABLET, SPLIT_SCREEN_TABLET -> {
                    application.isTabletOrTv() && resources.isPortrait
                }
                LANDSCAPE_DATA_AND_VIDEO -> {
                    application.isTabletOrTv() && resources.isPortrait.not()
                }
                VIDEO_ONLY -> {
                    resources.isPortrait.not()
                }
            }

        }

    /**
     * Read from the injected Application on every access; isAvailable relies on it for
     * orientation.
     */
    val resources: Resources
        get() { return application.resources }

    /**
     * Always the camera tab, whatever the configuration.
     */
    val defaultVideoSource: VideoTab
        get() {
            return VideoTab.CAMERA
        }

    /**
     * Main-video width in units times 16:9, divided by the extra columns. For SPLIT_SCREEN_TABLET,
     * with 4 units and 5 extra columns: 4 × 16/9 / 5 ≈ 1.42.
     */
    val defaultAspectRatio: Float
        get() = (videoUnits * (16F / 9F)) / extraColumns.toFloat()


    /**
     * String resources for the layout chooser. This when has no else, so a new constant needs its
     * own title here and its own description in descriptionRes.
     */
    val titleRes: Int
        get() {
            return when (this) {
                BASIC -> R.string.screens_content_race_race_viewing_configuration_basic_title
                ADVANCED -> R.string.screens_content_race_race_viewing_configuration_advanced_title
                SPLIT_SCREEN -> R.string.screens_content_race_race_viewing_configuration_split_screen_title
                TABLET -> R.string.screens_content_race_race_viewing_configuration_tablet_title
                SPLIT_SCREEN_TABLET -> R.string.screens_content_race_race_viewing_configuration_split_screen_tablet_title
                LANDSCAPE_DATA_AND_VIDEO -> R.string.screens_content_race_race_viewing_configuration_landscape_data_and_video_title
                VIDEO_ONLY -> R.string.screens_content_race_race_viewing_configuration_video_only_title
            }
        }

    val descriptionRes: Int
        get() {
            return when (this) {
                BASIC -> R.string.screens_content_race_race_viewing_configuration_basic_description
                ADVANCED -> R.string.screens_content_race_race_viewing_configuration_advanced_description
                SPLIT_SCREEN -> R.string.screens_content_race_race_viewing_configuration_split_screen_description
                TABLET -> R.string.screens_content_race_race_viewing_configuration_tablet_description
                SPLIT_SCREEN_TABLET -> R.string.screens_content_race_race_viewing_configuration_split_screen_tablet_description
                LANDSCAPE_DATA_AND_VIDEO -> R.string.screens_content_race_race_viewing_configuration_landscape_data_and_video_description
                VIDEO_ONLY -> R.string.screens_content_race_race_viewing_configuration_video_only_description
            }
        }

    /**
     * Width and height in grid cells of the main video built by videoGridItem, so the main video
     * is square in cells. This is a different number from videoUnits, which feeds the aspect
     * ratios; for example, ADVANCED spans 2 cells but counts 3 units.
     */
    val videoSpan: Int
        get() {
            return when (this) {
                BASIC -> 3
                ADVANCED, SPLIT_SCREEN, SPLIT_SCREEN_TABLET -> 2
                TABLET, LANDSCAPE_DATA_AND_VIDEO -> 4
                VIDEO_ONLY -> 1
            }
        }

    /**
     * Width of the leaderboard cell in every grid that has one. VIDEO_ONLY's 0 is never used,
     * because its grid holds only the video.
     */
    private val columnSpan: Int
        get() {
            return when (this) {
                BASIC, ADVANCED, SPLIT_SCREEN -> 1
                TABLET, SPLIT_SCREEN_TABLET, LANDSCAPE_DATA_AND_VIDEO -> 2
                VIDEO_ONLY -> 0
            }
        }

    /**
     * Data column count per layout. It also serves as gridColumns for every constant except TABLET
     * and SPLIT_SCREEN_TABLET, and as the base of totalColumns.
     */
    val dataColumns: Int
        get() {
            return when (this) {
                BASIC, ADVANCED -> 5
                SPLIT_SCREEN -> 2
                TABLET -> 9
                SPLIT_SCREEN_TABLET -> 4
                LANDSCAPE_DATA_AND_VIDEO -> 6
                VIDEO_ONLY -> 1
            }
        }

    /**
     * Columns added beside the data columns. Only the tablet split layout has any, which makes its
     * totalColumns 4 + 5 = 9.
     */
    val extraColumns: Int
        get() {
            return when (this) {
                SPLIT_SCREEN_TABLET -> 5
                else -> 0
            }
        }

    /**
     * Denominator for gridAspectRatio: the two tablet portrait layouts use a fixed 6, and every
     * other layout uses its dataColumns.
     */
    private val gridColumns: Int
        get() {
            return when (this) {
                TABLET, SPLIT_SCREEN_TABLET -> 6
                else -> dataColumns
            }
        }

    /**
     * Denominator for tabletAspectRatio; it is set only for the two tablet portrait layouts.
     */
    private val tabletColumns: Int
        get() {
            return when (this) {
                TABLET, SPLIT_SCREEN_TABLET -> 3
                else -> 0
            }
        }

    private val totalColumns: Int
        get() {
            return dataColumns + extraColumns
        }

    /**
     * Video width in units, scaled by 16:9, divided by the columns left after the video units are
     * taken from totalColumns. Example: BASIC is 3 × 16/9 / (5 − 3) ≈ 2.67; TABLET is 4 × 16/9 /
     * (9 − 4) ≈ 1.42.
     */
    val aspectRatio: Float
        get() = (videoUnits * (16F / 9F)) / (totalColumns - videoUnits).toFloat()

    /**
     * Same numerator over gridColumns. Example: TABLET is 4 × 16/9 / 6 ≈ 1.19, BASIC is 3 × 16/9 /
     * 5 ≈ 1.07, and LANDSCAPE_DATA_AND_VIDEO is 6 × 16/9 / 6 ≈ 1.78.
     */
    val gridAspectRatio: Float
        get() = (videoUnits * (16F / 9F)) / gridColumns.toFloat()

    /**
     * Same numerator over tabletColumns; for TABLET and SPLIT_SCREEN_TABLET it is 4 × 16/9 / 3 ≈
     * 2.37.
     */
    val tabletAspectRatio: Float
        get() = (videoUnits * (16F / 9F)) / tabletColumns.toFloat()

    /**
     * Covers the phone and tablet split layouts, the two that createView builds with a second
     * team.
     */
    val isSplitScreen: Boolean
        get() {
            return this == SPLIT_SCREEN || this == SPLIT_SCREEN_TABLET
        }

    /**
     * Width of the main video in column units, used by the aspect-ratio getters; it is not the
     * cell span used in the grid.
     */
    val videoUnits: Int
        get() {
            return when (this) {
                BASIC, ADVANCED, SPLIT_SCREEN -> 3
                TABLET, SPLIT_SCREEN_TABLET -> 4
                LANDSCAPE_DATA_AND_VIDEO -> 6
                VIDEO_ONLY -> 1
            }
        }

    /**
     * A square main-video cell of videoSpan by videoSpan. Every grid list starts with it, so the
     * main video always comes first.
     */
    val videoGridItem: RaceViewComponent
        get() = RaceViewComponent(
            ComponentType.Video(VideoType.MAIN),
            width = videoSpan,
            height = videoSpan,
        )

    /**
     * Builds a fresh list, in display order, on each read, so callers should not rely on the
     * identity of the list or its components. Schematic videos are 2 × 2 cells, dials are 2 wide
     * and 3 high, leaderboards are columnSpan wide and 2 high, and stats use the component's
     * default size.
     */
    val gridItems: List<RaceViewComponent>
        get() {
            return when (this) {
                // Main video, schematic, then leaderboard, with no stat cells.
                BASIC -> {
                    listOf(
                        videoGridItem,
                        RaceViewComponent(
                            ComponentType.Video(VideoType.SCHEMATIC),
                            width = 2,
                            height = 2,
                        ),
                        RaceViewComponent(
                            ComponentType.Leaderboard(
                                primaryDataSource,
                                rankSource,
                                primary
                            ),
                            width = columnSpan,
                            height = 2,
                        ),
                    )
                }
                // Unlike BASIC, the leaderboard comes before the schematic, followed by five
                // single-key stats.
                ADVANCED -> {
                    listOf(
                        videoGridItem,
                        RaceViewComponent(
                            ComponentType.Leaderboard(
                                primaryDataSource,
                                rankSource,
                                primary
                            ),
                            width = columnSpan,
                            height = 2,
                        ),
                        RaceViewComponent(
                            ComponentType.Video(VideoType.SCHEMATIC),
                            width = 2,
                            height = 2,
                        ),
                        RaceViewComponent(
                            ComponentType.Stat(
                                DataKeySource.Simple(DataKey.RIDE_TIME)
                            )
                        ),
                        RaceViewComponent(
                            ComponentType.Stat(
                                DataKeySource.Simple(DataKey.RIDE_HEIGHT)
                            )
                        ),
                        RaceViewComponent(
                            ComponentType.Stat(
                                DataKeySource.Simple(DataKey.PITCH)
                            )
                        ),
                        RaceViewComponent(
                            ComponentType.Stat(
                                DataKeySource.Simple(DataKey.ROLL)
                            )
                        ),
                        RaceViewComponent(
                            ComponentType.Stat(
                                DataKeySource.Simple(DataKey.DISTANCE_TO_LEADER)
                            )
                        ),
                    )
                }
                // Only the main video and the leaderboard; the dial and the second team come from
                // the split view that createView builds.
                SPLIT_SCREEN -> listOf(
                    videoGridItem,
                    RaceViewComponent(
                        ComponentType.Leaderboard(
                            primaryDataSource,
                            rankSource,
                            primary
                        ),
                        width = columnSpan,
                        height = 2,
                    ),
                )
                // Nothing but the main video, which matches hasData being false.
                VIDEO_ONLY -> {
                    listOf(
                        videoGridItem,
                    )
                }
                // The dial sits after the RIDE_TIME and DISTANCE_TO_LEADER stats and before four
                // more stats. Its time-to-mark slot uses TimeToMarkSource, and its race time comes
                // from raceTimeSource.
                TABLET -> {
                    listOf(
                        videoGridItem,
                        RaceViewComponent(
                            ComponentType.Video(VideoType.SCHEMATIC),
                            width = 2,
                            height = 2,
                        ),
                        RaceViewComponent(
                            ComponentType.Leaderboard(
                                primaryDataSource,
                                rankSource,
                                primary
                            ),
                            width = columnSpan,
                            height = 2,
                        ),
                        RaceViewComponent(
                            ComponentType.Stat(
                                DataKeySource.Simple(DataKey.RIDE_TIME)
                            )
                        ),
                        RaceViewComponent(
                            ComponentType.Stat(
                                DataKeySource.Simple(DataKey.DISTANCE_TO_LEADER)
                            )
                        ),
                        RaceViewComponent(
                            ComponentType.Dial(
                                DataKeySource.Simple(DataKey.BOAT_SPEED),
                                DataKeySource.Simple(DataKey.DIRECTION_FROM_WIND),
                                DataKeySource.Simple(DataKey.LED_COLOR),
                                DataKeySource.Simple(DataKey.VMG),
                                DataKeySource.Simple(DataKey.WIND_SPEED),
                                DataKeySource.TimeToMarkSource.instance,
                                raceTimeSource,
                                isEnabled,
                            ),
                            width = 2,
                            height = 3,
                        ),
                        RaceViewComponent(
                            ComponentType.Stat(
                                DataKeySource.Simple(DataKey.RIDE_HEIGHT)
                            )
                        ),
                        RaceViewComponent(
                            ComponentType.Stat(
                                DataKeySource.Simple(DataKey.PENALTY_COUNT)
                            )
                        ),
                        RaceViewComponent(
                            ComponentType.Stat(
                                DataKeySource.Simple(DataKey.PITCH)
                            )
                        ),
                        RaceViewComponent(
                            ComponentType.Stat(
                                DataKeySource.Simple(DataKey.ROLL)
                            )
                        ),
                    )
                }
                // Main, secondary and schematic videos plus the leaderboard. The stats and dial
                // for this layout go into the TabletSplitScreenView data in createView instead.
                SPLIT_SCREEN_TABLET -> {
                    listOf(
                        videoGridItem,
                        RaceViewComponent(
                            ComponentType.Video(VideoType.SECONDARY),
                            width = 2,
                            height = 2,
                        ),
                        RaceViewComponent(
                            ComponentType.Video(VideoType.SCHEMATIC),
                            width = 2,
                            height = 2,
                        ),
                        RaceViewComponent(
                            ComponentType.Leaderboard(
                                primaryDataSource,
                                rankSource,
                                primary
                            ),
                            width = columnSpan,
                            height = 2,
                        ),
                    )
                }
                // After the main video come six stats, then the dial, the schematic and the
                // leaderboard.
                LANDSCAPE_DATA_AND_VIDEO -> {
                    listOf(
                        videoGridItem,
                        RaceViewComponent(
                            ComponentType.Stat(
                                DataKeySource.Simple(DataKey.PENALTY_COUNT)
                            )
                        ),
                        RaceViewComponent(
                            ComponentType.Stat(
                                DataKeySource.Simple(DataKey.RUDDER_ANGLE)
                            )
                        ),
                        RaceViewComponent(
                            ComponentType.Stat(
                                DataKeySource.Simple(DataKey.RIDE_HEIGHT)
                            )
                        ),
                        RaceViewComponent(
                            ComponentType.Stat(
                                DataKeySource.Simple(DataKey.RIDE_TIME)
                            )
                        ),
                        RaceViewComponent(
                            ComponentType.Stat(
                                DataKeySource.Simple(DataKey.PITCH)
                            ),
                        ),
                        RaceViewComponent(
                            ComponentType.Stat(
                                DataKeySource.Simple(DataKey.ROLL)
                            )
                        ),
                        RaceViewComponent(
                            ComponentType.Dial(
                                DataKeySource.Simple(DataKey.BOAT_SPEED),
                                DataKeySource.Simple(DataKey.DIRECTION_FROM_WIND),
                                DataKeySource.Simple(DataKey.LED_COLOR),
                                DataKeySource.Simple(DataKey.VMG),
                                DataKeySource.Simple(DataKey.WIND_SPEED),
                                DataKeySource.TimeToMarkSource.instance,
                                raceTimeSource,
                                isEnabled,
                            ),
                            width = 2,
                            height = 3,
                        ),
                        RaceViewComponent(
                            ComponentType.Video(type = VideoType.SCHEMATIC),
                            width = 2,
                            height = 2,
                        ),
                        RaceViewComponent(
                            ComponentType.Leaderboard(
                                primaryDataSource,
                                rankSource,
                                primary,
                            ),
                            width = columnSpan,
                            height = 2,
                        ),
                    )
                }
            }
        }

    /**
     * Builds the widget shown beside the grid for this layout and registers fragment as its
     * listeners; layouts without such a widget share the empty view. mainTeamMode is applied to
     * the first team only. Keep the returned object, because later team or mode changes reach the
     * widget only through its hooks.
     */
    fun createView(
        context: Context,
        fragment: Callback,
        mainTeam: Team?,
        secondTeam: Team?,
        mainTeamMode: SelectionMode,
    ): ConfigurationView {
        return when (this) {
            BASIC,
            ADVANCED -> {
                // Both portrait phone layouts share one large dial that shows only the main team,
                // with the fragment as its flag, education and info listener.
                ConfigurationView.DialConfigurationView(
                    dialView = LargeDialView(context).apply {
                        this.team = mainTeam

                        teamChoosingFlagListener = fragment

                        educationListener = fragment
                        infoClickedListener = fragment

                        // The same sources, in the same order, as the Dial components in the
                        // tablet grids, so the dial is fed identical keys on every layout.
                        setAllDataSources(
                            DataKeySource.Simple(DataKey.BOAT_SPEED),
                            DataKeySource.Simple(DataKey.DIRECTION_FROM_WIND),
                            DataKeySource.Simple(DataKey.LED_COLOR),
                            DataKeySource.Simple(DataKey.VMG),
                            DataKeySource.Simple(DataKey.WIND_SPEED),
                            DataKeySource.TimeToMarkSource.instance,
                            raceTimeSource,
                            isEnabled,
                        )

                        teamMode = mainTeamMode
                    }
                )
            }
            // The split phone view takes both teams. Unlike the dial and the tablet split, it gets
            // no info-click listener.
            SPLIT_SCREEN -> {
                ConfigurationView.SplitConfigurationView(
                    splitView = SplitScreenView(context).apply {
                        this.team1 = mainTeam
                        this.team2 = secondTeam

                        educationListener = fragment
                        teamChoosingFlagListener = fragment

                        // Three single sources, then a list of five sources ending with time to
                        // mark, then raceTimeSource and isEnabled.
                        setDataSources(
                            DataKeySource.Simple(DataKey.BOAT_SPEED),
                            DataKeySource.Simple(DataKey.DIRECTION_FROM_WIND),
                            DataKeySource.Simple(DataKey.LED_COLOR),
                            listOf(
                                DataKeySource.Simple(DataKey.BOAT_SPEED),
                                DataKeySource.Simple(DataKey.VMG),
                                DataKeySource.Simple(DataKey.WIND_SPEED),
                                DataKeySource.Simple(DataKey.RIDE_HEIGHT),
                                DataKeySource.TimeToMarkSource.instance,
                            ),
                            raceTimeSource,
                            isEnabled,
                        )

                        team1Mode = mainTeamMode
                    }
                )
            }
            // No widget for tablet portrait, because its dial already lives in gridItems.
            TABLET -> {
                ConfigurationView.EmptyConfigurationView.instance
            }
            // The tablet split also registers the fragment for video clicks. It receives its stats
            // and dial as a component list rather than through a data-source call.
            SPLIT_SCREEN_TABLET -> {
                ConfigurationView.SplitTabletConfigurationView(
                    splitView = TabletSplitScreenView(context).apply {
                        this.team1 = mainTeam
                        this.team2 = secondTeam

                        educationListener = fragment
                        teamChoosingFlagListener = fragment
                        infoClickedListener = fragment
                        videoClickListener = fragment

                        data = listOf(
                            RaceViewComponent(ComponentType.Stat(DataKeySource.Simple(DataKey.RIDE_HEIGHT))),
                            RaceViewComponent(ComponentType.Stat(DataKeySource.Simple(DataKey.RIDE_TIME))),
                            RaceViewComponent(ComponentType.Stat(DataKeySource.Simple(DataKey.PITCH))),
                            RaceViewComponent(ComponentType.Stat(DataKeySource.Simple(DataKey.ROLL))),
                            RaceViewComponent(
                                componentType = ComponentType.Dial(
                                    DataKeySource.Simple(DataKey.BOAT_SPEED),
                                    DataKeySource.Simple(DataKey.DIRECTION_FROM_WIND),
                                    DataKeySource.Simple(DataKey.LED_COLOR),
                                    DataKeySource.Simple(DataKey.VMG),
                                    DataKeySource.Simple(DataKey.WIND_SPEED),
                                    DataKeySource.TimeToMarkSource.instance,
                                    raceTimeSource,
                                    isEnabled,
                                ),
                                width = 2,
                                height = 3,
                            ),
                        )

                        team1Mode = mainTeamMode
                    }
                )
            }
            // Tablet landscape and video-only layouts return the same empty instance, whose view
            // is null.
            LANDSCAPE_DATA_AND_VIDEO -> {
                ConfigurationView.EmptyConfigurationView.instance
            }
            VIDEO_ONLY -> {
                ConfigurationView.EmptyConfigurationView.instance
            }
        }
    }

    /** What createView registers the fragment as. */
    interface Callback : RaceDataView, TeamChoosingFlag.TeamChoosingListener, LargeDialView.InfoClickListener,
        LegNumberAttachListener.ComponentContent.VideoContent.VideoClickListener

    /**
     * Pairs the built widget with hooks that keep it in step with team selection. view is null
     * only for EmptyConfigurationView, so callers must handle a missing view.
     */
    sealed class ConfigurationView(
        val view: View?,
    ) {

        class DialConfigurationView(
            private val dialView: LargeDialView,
        ) : ConfigurationView(dialView) {

            /**
             * Calls the base hook first, then pushes the team onto the dial. The dial has no
             * second team, so onSecondTeamChanged keeps the base no-op.
             */
            override fun onTeamChanged(team: Team?) {
                super.onTeamChanged(team)

                dialView.team = team
            }

            override fun onTeamModeChanged(teamMode: SelectionMode) {
                super.onTeamModeChanged(teamMode)

                dialView.teamMode = teamMode
            }
        }

        class SplitConfigurationView(
            private val splitView: SplitScreenView,
        ) : ConfigurationView(splitView) {

            /**
             * The main team maps to team1 of the split view and the second team to team2.
             */
            override fun onTeamChanged(team: Team?) {
                super.onTeamChanged(team)

                splitView.team1 = team
            }

            override fun onSecondTeamChanged(team: Team?) {
                super.onSecondTeamChanged(team)

                splitView.team2 = team
            }

            /**
             * Only team1Mode follows mode changes; the second team's mode is never set here.
             */
            override fun onTeamModeChanged(teamMode: SelectionMode) {
                super.onTeamModeChanged(teamMode)

                splitView.team1Mode = teamMode
            }

        }

        class SplitTabletConfigurationView(
            private val splitView: TabletSplitScreenView,
        ) : ConfigurationView(splitView) {

            /**
             * Mirrors SplitConfigurationView for the tablet split widget: the main team goes to
             * team1, the second team to team2, and the mode to team1Mode.
             */
            override fun onTeamChanged(team: Team?) {
                super.onTeamChanged(team)

                splitView.team1 = team
            }

            override fun onSecondTeamChanged(team: Team?) {
                super.onSecondTeamChanged(team)

                splitView.team2 = team
            }

            override fun onTeamModeChanged(teamMode: SelectionMode) {
                super.onTeamModeChanged(teamMode)

                splitView.team1Mode = teamMode
            }

        }

        /**
         * One shared instance with a null view; the lint suppression covers keeping it in a static
         * companion field.
         */
        @SuppressLint("StaticFieldLeak")
        class EmptyConfigurationView private constructor() : ConfigurationView(null) {

            companion object {
                val instance = EmptyConfigurationView()
            }
        }

        /**
         * The base hooks do nothing, so the empty view ignores every change and each subclass
         * overrides only what its widget supports.
         */
        open fun onTeamChanged(team: Team?) {
            // Do nothing
        }

        open fun onSecondTeamChanged(team: Team?) {
            // Do nothing
        }

        open fun onTeamModeChanged(teamMode: SelectionMode) {
            // Do nothing
        }
    }

    /**
     * The companion is its own Koin component, so resolveConfiguration can fetch Context and
     * RaceStateStore without going through an enum constant.
     */
    companion object : KoinComponent {

        /**
         * A tablet or TV gets TABLET in portrait and LANDSCAPE_DATA_AND_VIDEO otherwise; a phone
         * in landscape gets VIDEO_ONLY. A phone in portrait gets BASIC when the stored layout mode
         * is BASIC, and ADVANCED for any other stored mode. The split layouts are never returned
         * here; they are only offered through availableConfigurations.
         */
        fun resolveConfiguration(
            isPortrait: Boolean,
        ): RaceViewingConfiguration {
            val isTabletOrTv = get<Context>().isTabletOrTv()

            return when {
                isTabletOrTv && isPortrait -> {
                    TABLET
                }
                isTabletOrTv && isPortrait.not() -> {
                    LANDSCAPE_DATA_AND_VIDEO
                }
                isPortrait -> {
                    // The stored layout state is read fresh on each call.
                    if (get<RaceStateStore>().getState() == RaceLayoutMode.BASIC) {
                        BASIC
                    } else {
                        ADVANCED
                    }
                }
                else -> {
                    VIDEO_ONLY
                }
            }
        }

        /**
         * Filters all constants by isAvailable, in declaration order, on every read. Example: a
         * phone in portrait yields BASIC, ADVANCED and SPLIT_SCREEN.
         */
        val availableConfigurations: List<RaceViewingConfiguration>
            get() {
                return values().filter {
                    it.isAvailable
                }
            }
    }

}
