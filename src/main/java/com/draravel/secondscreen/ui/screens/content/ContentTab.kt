/*
 * Defines the tab bar's tabs with their label and icon resources and decides which tabs show.
 * RACES needs a news URL in the remote config and ACTIVITIES a shop URL; the other tabs always
 * show. availableTabs filters in declaration order, and pages and all() return that same list.
 * fromString maps a stored name back to a tab.
 */
package com.draravel.secondscreen.ui.screens.content

import com.draravel.secondscreen.R
import app.config2.RemoteConfigSource
import org.koin.core.component.KoinComponent

/**
 * Implements KoinComponent so isAvailable can fetch RemoteConfigSource from Koin, since an enum
 * has no injected constructor.
 */
enum class ContentTab : KoinComponent {
    HOME,
    NEAR,
    LEADERBOARD,
    RACES,
    ACTIVITIES,
    REWARDS,
    ;

    val labelRes: Int
        get() {
            return when (this) {
                HOME -> R.string.navbar_home
                NEAR -> R.string.navbar_near
                LEADERBOARD -> R.string.navbar_leaderboard
                RACES -> R.string.navbar_races
                ACTIVITIES -> R.string.navbar_activities
                REWARDS -> R.string.navbar_rewards
            }
        }

    val iconRes: Int
        get() {
            return when (this) {
                HOME -> R.drawable.navbar_home
                NEAR -> R.drawable.navbar_near
                LEADERBOARD -> R.drawable.navbar_leaderboard
                RACES -> R.drawable.navbar_races
                ACTIVITIES -> R.drawable.navbar_activities
                REWARDS -> R.drawable.navbar_rewards
            }
        }

    val isAvailable: Boolean
        get() {
            return when (this) {
                // The config is looked up on every read, so a config that arrives later changes
                // the result; a null config hides the tab.
                RACES -> {
                    val remoteConfigSource: RemoteConfigSource = getKoin().get()
                    remoteConfigSource.getRemoteConfig()?.newsUrl != null
                }
                ACTIVITIES -> {
                    val remoteConfigSource: RemoteConfigSource = getKoin().get()
                    remoteConfigSource.getRemoteConfig()?.shopUrl != null
                }
                else -> true
            }
        }

    companion object {
        /**
         * Falls back to HOME for null or any string that isn't an exact constant name; valueOf is
         * case-sensitive, so "home" also gives HOME.
         */
        fun fromString(str: String?): ContentTab {
            if (str == null) return HOME
            return try {
                valueOf(str)
            } catch (e: IllegalArgumentException) {
                HOME
            }
        }

        /**
         * Recomputed on every read, so positions shift when a tab drops out: without RACES,
         * ACTIVITIES moves from index 4 to 3.
         */
        val availableTabs: List<ContentTab>
            get() = values().filter { it.isAvailable }

        /**
         * The tab bar's pages: the available tabs. A page's index is its pager position and its
         * menu item's id.
         */
        val pages: List<ContentTab>
            get() = availableTabs

        fun all(): List<ContentTab> = pages
    }
}
