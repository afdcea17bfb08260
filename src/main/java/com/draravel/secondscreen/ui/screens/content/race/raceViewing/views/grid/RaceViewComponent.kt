/*
 * Describes one grid entry: what it shows and its size, with width and height defaulting to 1. The
 * data-class variants of ComponentType carry the data sources each kind of view needs, and the
 * grid cell maps each variant to a matching view in getContentForComponent. Because they are data
 * classes, entries with equal fields compare equal.
 */
package com.draravel.secondscreen.ui.screens.content.race.raceViewing.views.grid

import com.draravel.secondscreen.engine.controllers.video.VideoController
import ui.RaceViewingConfiguration

data class RaceViewComponent(
    val componentType: ComponentType,
    val width: Int = 1,
    val height: Int = 1
) {
    sealed class ComponentType {
        data class Stat(val type: RaceViewingConfiguration.DataKeySource) : ComponentType()
        data class Video(val type: VideoController.VideoType) : ComponentType()
        /**
         * score, order and ascending are handed together to LeaderboardView.setDataSources.
         */
        data class Leaderboard(
            val score: RaceViewingConfiguration.DataKeySource,
            val order: RaceViewingConfiguration.DataKeySource,
            val ascending: Boolean
        ) : ComponentType()

        /**
         * Every field is passed, in this order, to LargeDialView.setAllDataSources.
         */
        data class Dial(
            val dial: RaceViewingConfiguration.DataKeySource,
            val boat: RaceViewingConfiguration.DataKeySource,

            val color: RaceViewingConfiguration.DataKeySource,

            val bottomRight: RaceViewingConfiguration.DataKeySource,
            val bottomLeft: RaceViewingConfiguration.DataKeySource,
            val topLeft: RaceViewingConfiguration.DataKeySource,

            val teamOrder: RaceViewingConfiguration.DataKeySource,
            val ascending: Boolean

        ) : ComponentType()
    }
}
