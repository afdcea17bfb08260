/*
 * Creates a fresh fragment for each content tab; the when has no else branch, so any new tab needs
 * a branch here.
 */
package app.content

import androidx.fragment.app.Fragment
import activities2.ActivitiesFragment
import app.home.HomeTabsFragment
import app.rewards.RewardsFragment
import com.draravel.secondscreen.ui.screens.content.ContentTab
import com.draravel.secondscreen.ui.screens.content.near.NearFragment
import home.NewHomeFragment

fun ContentTab.createFragment(): Fragment = when (this) {
    ContentTab.HOME -> NewHomeFragment()
    ContentTab.NEAR -> NearFragment()
    // Leaderboard and races share HomeTabsFragment and differ only in the integer passed in.
    ContentTab.LEADERBOARD -> HomeTabsFragment(1)
    ContentTab.RACES -> HomeTabsFragment(0)
    ContentTab.ACTIVITIES -> ActivitiesFragment()
    ContentTab.REWARDS -> RewardsFragment()
}
